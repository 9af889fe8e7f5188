/*
 * Turns each LoginState from the activity into an outcome: on success, finishing with RESULT_OK;
 * on errors and redirects, dialogs, re-enabled buttons and abort handling. onLoginStateUpdated
 * dispatches on the state, sending errors to handleError and redirects to handleRedirect. Both of
 * those pick a dialog from the state's RedirectAction and LoginType. Dialogs are queued through
 * the activity's addPendingAction, and the error and redirect paths end in reEnableAllButtons or
 * onLoginAborted. Combinations with no handling here throw IllegalStateException.
 */
package com.pelratra.android.login;

import android.content.Intent;

import com.pelratra.android.AppResources;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.core.user.login.LoginType;
import com.pelratra.android.core.user.login.LoginState;
import com.pelratra.android.core.user.login.RedirectAction;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.login.dialogs.ConfirmPasswordDialog;
import com.pelratra.android.login.dialogs.ConnectWithGoogleDialog;
import com.pelratra.android.trips.common.jobs.TripRefreshJob;

import connectivity.DeviceConnectivity;

import analytics.FirebaseAnalyticsLoginTracker;

import tracking.RequestSource;

import di.ServiceLocator;

public class ResponseHandlerDelegate {

    private final AppConfig appConfig = ServiceLocator.get(AppConfig.class);
    private final DeviceConnectivity networkStateManager = ServiceLocator.get(DeviceConnectivity.class);
    private final FirebaseAnalyticsLoginTracker firebaseAnalyticsLoginTracker = ServiceLocator.get(FirebaseAnalyticsLoginTracker.class);

    /**
     * The owning activity, through which every UI action, result and reset here goes.
     */
    private final LoginSignupActivity activity;

    public ResponseHandlerDelegate(LoginSignupActivity activity) {
        this.activity = activity;
    }

    /**
     * With no redirect action, the error is shown as a plain message. Otherwise CONFIRM_PASSWORD
     * is handled only for GOOGLE and shows the dialog with the error message. USER_ACCOUNT_LOCKED
     * shows the locked sheet, LINK_EXISTING_ACCOUNT opens the link dialog, and NONE falls back to
     * the plain message.
     */
    private void handleError(LoginState loginState) {
        RedirectAction redirectAction = loginState.getRedirectAction();
        String errorMessage = loginState.getErrorMessage();
        if (redirectAction == null) {
            onError(errorMessage);
        } else {
            LoginType loginMethod = loginState.getLoginMethod();
            String kayakEmail = loginState.getRedirectKayakEmail();
            String socialEmail = loginState.getRedirectSocialEmail();
            String speakeasyAccount = loginState.getRedirectToken();
            String maskedUserEmail = loginState.getEncodedUid();

            switch (redirectAction) {
                case CONFIRM_PASSWORD:
                    switch (loginMethod) {
                        case GOOGLE:
                            activity.addPendingAction(() -> ConfirmPasswordDialog.showWith(loginMethod, activity.getSupportFragmentManager(), socialEmail, speakeasyAccount, errorMessage));
                            break;
                        case NAVER:
                        case KAYAK:
                        case STORED:
                        case TOKEN:
                            throw new IllegalStateException("You must handle confirm password errors for: " + loginMethod);
                    }
                    // Reached only for GOOGLE, or for a method the inner switch does not list,
                    // because the listed others throw.
                    activity.reEnableAllButtons();
                    break;
                case USER_ACCOUNT_LOCKED:
                    activity.addPendingAction(() -> {
                        // Uses kayakEmail when it is non-null and socialEmail otherwise, and
                        // re-enables the buttons only once the pending action runs.
                        new MagicFlowLoginAction.ShowAccountLockedSheet(kayakEmail != null ? kayakEmail : socialEmail, maskedUserEmail).execute(activity, null);
                        activity.reEnableAllButtons();
                    });
                    break;
                case LINK_EXISTING_ACCOUNT:
                    // SocialParams carries the social email and the redirect token into the link
                    // dialog.
                    SocialLoginHelper.SocialParams socialParams = new SocialLoginHelper.SocialParams(socialEmail, speakeasyAccount);
                    activity.getSocialLoginDelegate().showLinkDialog(loginMethod, kayakEmail, socialParams, errorMessage);
                    activity.reEnableAllButtons();
                    break;
                case NONE:
                    onError(errorMessage);
                    break;
                default:
                    throw new IllegalStateException("Unknown redirect action" + redirectAction);
            }
        }
    }

    /**
     * Unlike handleError, the confirm password dialog here gets a null error message, and
     * LINK_EXISTING_ACCOUNT shows ConnectWithGoogleDialog for the social email.
     */
    private void handleRedirect(LoginState loginState) {
        LoginType loginMethod = loginState.getLoginMethod();
        RedirectAction redirectAction = loginState.getRedirectAction();
        String socialEmail = loginState.getRedirectSocialEmail();
        String speakeasyAccount = loginState.getRedirectToken();
        switch (redirectAction) {
            case CONFIRM_PASSWORD:
                switch (loginMethod) {
                    case GOOGLE:
                        activity.addPendingAction(() -> ConfirmPasswordDialog.showWith(loginMethod, activity.getSupportFragmentManager(), socialEmail, speakeasyAccount, null));
                        activity.reEnableAllButtons();
                        // Returns early because the buttons were just re-enabled, so the shared
                        // call at the end is skipped.
                        return;
                    case NAVER:
                    case KAYAK:
                    case STORED:
                    case TOKEN:
                        throw new IllegalStateException("You must handle confirming password for: " + loginMethod);
                }
                break;
            case LINK_EXISTING_ACCOUNT:
                activity.addPendingAction(() -> ConnectWithGoogleDialog.withEmail(socialEmail).show(activity.getSupportFragmentManager(), ConnectWithGoogleDialog.TAG));
                break;
            case NONE:
                switch (loginMethod) {
                    case GOOGLE:
                    case NAVER:
                    case KAYAK:
                    case STORED:
                    case TOKEN:
                        throw new IllegalStateException("You must handle showing a no account dialog for: " + loginMethod);
                }
                break;
            default:
                throw new IllegalStateException("Unknown redirect action " + redirectAction);
        }
        // Reached after LINK_EXISTING_ACCOUNT, or when an inner switch above matched none of its
        // listed methods.
        activity.reEnableAllButtons();
    }

    /**
     * Trip details are refreshed only when the device is online, a user is logged in and the trips
     * feature is on. Either way the screen then finishes with RESULT_OK.
     */
    private void handleSuccessfulLogin() {
        firebaseAnalyticsLoginTracker.trackAccountCreated();
        if (networkStateManager.isDeviceOnline() && activity.userIsLoggedIn() && appConfig.Feature_Trips()) {
            TripRefreshJob.refreshTripDetailsAndPrices(RequestSource.LOGIN_SCREEN);
        }
        activity.dispatchResult(new Intent());
    }

    /**
     * The message is chosen in order: non-empty error text as it is, then the no-internet dialog
     * when offline, then the generic login error. Every case ends in onLoginAborted, which
     * re-enables the buttons and clears the network fragment's state.
     */
    private void onError(String errorMessage) {
        if (StringUtils.hasText(errorMessage)) {
            activity.addPendingAction(() -> SimpleDialog.showDialog(activity.getSupportFragmentManager(), errorMessage));
        } else if (networkStateManager.isDeviceOffline()) {
            activity.showNoInternetDialog();
        } else {
            activity.addPendingAction(() -> SimpleDialog.showDialog(activity.getSupportFragmentManager(), activity.getString(AppResources.StringResources.LOGIN_GENERAL_ERROR)));
        }
        activity.onLoginAborted();
    }

    /**
     * A null message means the offline check or the generic text decides the dialog.
     */
    public void onGeneralError() {
        onError(null);
    }

    /**
     * Null is ignored, as when onResume reads the LiveData before any state has been set.
     * LOGIN_SUCCESS always finishes the screen, while SIGNUP_SUCCESS and LOGGED_IN finish it only
     * outside a re-login. States not listed are ignored.
     */
    public void onLoginStateUpdated(LoginState loginState) {
        if (loginState == null) {
            return;
        }
        switch (loginState.getState()) {
            case LOGIN_SUCCESS:
                handleSuccessfulLogin();
                break;
            case SIGNUP_SUCCESS:
            case LOGGED_IN:
                if (!activity.isReLogin()) {
                    handleSuccessfulLogin();
                }
                break;
            case LOGIN_ERROR:
            case LINK_ERROR:
            case SIGNUP_ERROR:
                handleError(loginState);
                break;
            case REDIRECT:
                handleRedirect(loginState);
                break;
        }
    }
}
