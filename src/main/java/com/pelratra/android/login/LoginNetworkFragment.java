/*
 * A headless fragment, retained across configuration changes, that does network-side login work
 * for LoginSignupActivity. It forwards Google ID tokens and Naver access tokens to the activity's
 * SocialLoginHelper, reports closing and aborting to LoginController, and runs the forgot-password
 * request. That request runs on the io scheduler and is observed on main, and its outcome becomes
 * a dialog queued through addPendingAction or a general error sent back to the activity. The
 * activity looks this fragment up by TAG, so the fragment must be added under that tag before
 * these calls. googleAccountEmail and googleTokenFetchRunCount survive in the saved-state Bundle
 * and are cleared by resetParams.
 */
package com.pelratra.android.login;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pelratra.android.AppResources;
import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.common.view.tab.BaseFragment;
import com.pelratra.android.core.user.login.LoginController;
import com.pelratra.android.core.user.login.LoginResponseException;
import com.pelratra.android.core.util.RxUtils;

import schedulers.SchedulersProvider;

import di.ServiceLocator;

public class LoginNetworkFragment extends BaseFragment {

    /**
     * Bundle keys that save the two Google fields below in onSaveInstanceState and restore them in
     * onCreate.
     */
    private static final String KEY_GOOGLE_ACCOUNT_EMAIL = "com.pelratra.android.login.LoginNetworkFragmet.KEY_GOOGLE_ACCOUNT_EMAIL";
    private static final String KEY_GOOGLE_TOKEN_FETCH_RUN = "com.pelratra.android.login.LoginNetworkFragmet.KEY_GOOGLE_TOKEN_FETCH_RUN";

    /**
     * LoginSignupActivity adds the fragment under this tag and finds it again with the same value.
     */
    public static final String TAG = "LoginNetworkFragment.TAG";

    private String googleAccountEmail;
    private int googleTokenFetchRunCount = 0;
    private final SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);

    /**
     * Returns null while the fragment is detached, which is why the public entry points check it
     * before use.
     */
    private LoginSignupActivity getLoginActivity() {
        return (LoginSignupActivity) getActivity();
    }

    /**
     * Wrapped in addPendingAction rather than shown directly, and placed in the child fragment
     * manager.
     */
    void showInstructionsSent() {
        addPendingAction(() -> SimpleDialog.showDialog(getChildFragmentManager(),
                getString(AppResources.StringResources.TRANSPARENT_MESSAGE_BOX_TITTLE_LABEL),
                getString(AppResources.StringResources.TRANSPARENT_MESSAGE_BOX_BODY_MESSAGE)));
    }

    void showNoMatchingEmail() {
        // There was no account for the email provided
        addPendingAction(() -> SimpleDialog.showDialog(getFragmentManager(), getString(AppResources.StringResources.LOGIN_SCREEN_MESSAGE_EMAIL_NO_MATCH)));
        // This runs at once, outside the pending action that shows the dialog.
        getLoginActivity().reEnableAllButtons();
    }

    /**
     * The false argument is passed on unchanged, and the call is skipped when no activity is
     * attached.
     */
    public void forwardNaverTokenToR9(String naverToken) {
        if (getLoginActivity() != null) {
            getLoginActivity().getSocialLoginDelegate().startNaverLoginWithR9(naverToken, false);
        }
    }

    public void notifyLoginScreensClosed() {
        ServiceLocator.get(LoginController.class).loginScreensClosed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment and its subscriptions across activity
        // recreation, and the Bundle restore below covers recreation of the process.
        setRetainInstance(true);

        if (savedInstanceState != null) {
            googleAccountEmail = savedInstanceState.getString(KEY_GOOGLE_ACCOUNT_EMAIL);
            googleTokenFetchRunCount = savedInstanceState.getInt(KEY_GOOGLE_TOKEN_FETCH_RUN);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_GOOGLE_ACCOUNT_EMAIL, googleAccountEmail);
        outState.putInt(KEY_GOOGLE_TOKEN_FETCH_RUN, googleTokenFetchRunCount);
    }

    /**
     * This path is taken after a successful handleGoogleSignIn in the activity, and it does
     * nothing if the activity has gone.
     */
    public void passIdToken(GoogleSignInAccount account) {
        String token = account.getIdToken();
        if (getLoginActivity() != null) {
            getLoginActivity().getSocialLoginDelegate().startGoogleLoginWithR9(token, false);
        }
    }

    /**
     * Called from LoginSignupActivity.onLoginAborted to drop the Google state and tell
     * LoginController that the attempt was aborted.
     */
    public void resetParams() {
        googleAccountEmail = null;
        googleTokenFetchRunCount = 1;
        ServiceLocator.get(LoginController.class).loginAborted();
    }

    /**
     * On success, showInstructionsSent queues the confirmation dialog. On error, a
     * LoginResponseException is treated as an unknown email and any other exception goes to the
     * activity's general error handling. Nothing is shown if the activity is gone by then.
     */
    public void sendForgotPasswordInstructions(String email) {
        addSubscription(ServiceLocator.get(LoginController.class)
                .sendForgotPasswordInstructions(email)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::showInstructionsSent, RxUtils.rx3LogExceptions(e -> {
                    if (getLoginActivity() != null) {
                        if (e instanceof LoginResponseException) {
                            showNoMatchingEmail();
                        } else {
                            getLoginActivity().onGeneralError();
                        }
                    }
                })));
    }
}
