/*
 * Hosts the login and signup screens and returns RESULT_OK to its caller once a login completes,
 * or RESULT_CANCELED when the user closes, skips or backs out. onCreate reads the intent extras
 * into LoginSignupViewModel and adds the content fragment. On first creation only, it also adds
 * the retained LoginNetworkFragment, then wires the view-model commands to SocialLoginHelper.
 * Naver web view and Google sign-in results arrive in onActivityResult and go through the network
 * fragment to the social helper. Login state changes are handed to ResponseHandlerDelegate, which
 * chooses between finishing, dialogs and re-enabling buttons. When onCreate finishes early,
 * Android goes straight to onDestroy, so onStart and onResume never see the fields left null.
 */
package com.pelratra.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.pelratra.android.AppResources;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.data.legal.LegalConfig;
import com.pelratra.android.common.view.BaseActivity;
import com.pelratra.android.core.ui.tooling.view.ViewExtensionsKt;
import com.pelratra.android.core.user.login.LoginMethod;
import com.pelratra.android.core.user.login.LoginSession;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.databinding.ActivityLoginSignupBinding;
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationActivity;
import com.pelratra.android.userprompts.UserPrompts;

import parameters.ParametersHolders;

import tracking.TrackingEvent;

import viewmodel.ViewModelHelper;

import tracking.CreateAccountTracker;

import di.ServiceLocator;

public class LoginSignupActivity extends BaseActivity implements PushAuthorizationActivity {

    /**
     * Intent extra keys read in onCreate. The ARG_PREVIEW_ACTIVITY_TYPE extra must be present and
     * name a LoginSignupType constant, and ARG_RE_LOGIN_METHOD, when given, must name a
     * LoginMethod constant. Both go through valueOf, which throws on an unknown name.
     */
    public static final String ARG_EVENT_INVOKER = "com.pelratra.android.eventInvoker";
    public static final String ARG_PREVIEW_ACTIVITY_TYPE = "com.pelratra.android.previewActivityType";
    public static final String ARG_RE_LOGIN = "com.pelratra.android.reLogin";
    public static final String ARG_RE_LOGIN_EMAIL = "com.pelratra.android.reLoginEmail";
    public static final String ARG_RE_LOGIN_METHOD = "com.pelratra.android.reLoginMethod";
    public static final String ARG_RE_LOGIN_COMPANY = "com.pelratra.android.reLoginCompany";

    /**
     * Argument key and value put into the Bundle handed to createContentFragment.
     */
    private final String TYPE = "TYPE";
    private final String ONBOARDING = "onboarding";

    /**
     * Built through the service locator with this activity as its parameter, and used in onStart
     * to offer the credentials sheet.
     */
    private final LoginCredentialSheetHost credentialManagerDelegate = ServiceLocator
            .getWithParameters(LoginCredentialSheetHost.class, null, () -> ParametersHolders.parametersOf(this));

    private final CreateAccountTracker vestigoTracker = ServiceLocator.get(CreateAccountTracker.class);
    private final AppConfig appConfig = ServiceLocator.get(AppConfig.class);
    private final LegalConfig legalConfig = ServiceLocator.get(LegalConfig.class);
    private final LoginSession userStorage = ServiceLocator.get(LoginSession.class);

    private ActivityLoginSignupBinding binding;
    private LoginSignupViewModel loginSignupViewModel;
    private LoginSignupContentFragment loginSignupContentFragment;
    private boolean reLogin;
    /**
     * Null unless the caller set ARG_EVENT_INVOKER. It is copied into LoginSession and passed to
     * trackSignInShow.
     */
    private String eventInvoker = null;

    private SocialLoginHelper socialLoginDelegate;
    private ResponseHandlerDelegate responseHandlerDelegate;

    /**
     * getResult throws ApiException when sign-in failed or was cancelled. That path logs the
     * status code and resets through onLoginAborted instead of passing a token.
     */
    private void handleGoogleSignIn(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            getLoginNetworkFragment().passIdToken(account);
        } catch (ApiException e) {
            Logger.debug(LoginNetworkFragment.TAG, "Couldn't start google login, ApiException: " + e.getStatusCode(), e);
            onLoginAborted();
        }
    }

    /**
     * Any result other than RESULT_OK, including a cancelled web view, counts as an aborted login,
     * and data is read only on RESULT_OK.
     */
    private void handleNaverSignIn(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String token = data.getStringExtra("com.pelratra.android.web.WebViewLoginActivity.NAVER_ACCESS_TOKEN_KEY");
            getLoginNetworkFragment().forwardNaverTokenToR9(token);
        } else {
            onLoginAborted();
        }
    }

    public void disableButtonsForSocialLogin() {
        loginSignupViewModel.getEmailEnabled().setValue(false);
    }

    /**
     * ResponseHandlerDelegate calls this after a successful login, passing an empty Intent.
     */
    public void dispatchResult(Intent resultData) {
        setResult(RESULT_OK, resultData);
        finish();
    }

    public String getEventInvoker() {
        return eventInvoker;
    }

    /**
     * Returns null until the add transaction from onCreate has run, and onLoginAborted guards
     * against that.
     */
    public LoginNetworkFragment getLoginNetworkFragment() {
        return (LoginNetworkFragment) getSupportFragmentManager().findFragmentByTag(LoginNetworkFragment.TAG);
    }

    public SocialLoginHelper getSocialLoginDelegate() {
        return this.socialLoginDelegate;
    }

    public String getTrackingLabel() {
        return loginSignupViewModel.getTrackingLabel();
    }

    public CreateAccountTracker getVestigoTracker() {
        return vestigoTracker;
    }

    /**
     * Google login needs all three: Play Services available or recoverable, the ENABLE_GOOGLE_PLUS
     * resource set to true, and Google not blocked by LegalConfig.
     */
    public boolean isGoogleLoginEnabled() {
        return (isGooglePlayServicesAvailable() ||
                isGooglePlayServicesRecoverable()) &&
                getResources().getBoolean(AppResources.BooleanResources.ENABLE_GOOGLE_PLUS) &&
                !legalConfig.isGoogleBlocked();
    }

    public boolean isReLogin() {
        return reLogin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The keyboard is hidden for every result, whatever the request code.
        ViewExtensionsKt.hideSoftKeyboard(binding.getRoot());
        // Request codes are read from integer resources, and any code matching neither resource
        // only reaches super.
        if (requestCode == getResources().getInteger(AppResources.RequestCodes.REQUEST_CODE_PICK_NAVER_LOGIN)) {
            handleNaverSignIn(resultCode, data);
        } else if (requestCode == getResources().getInteger(AppResources.RequestCodes.REQUEST_CODE_PICK_GOOGLE_ACCOUNT)) {
            handleGoogleSignIn(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the view model disallows back navigation, the press is ignored completely: no
        // result is set and the activity stays open.
        if (loginSignupViewModel.isBackNavigationAllowed()) {
            setResult(RESULT_CANCELED);
            getLoginNetworkFragment().notifyLoginScreensClosed();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the early-exit check, because a re-login must show the screens even for a
        // user who is already signed in.
        reLogin = getIntent().getBooleanExtra(ARG_RE_LOGIN, false);
        // If the user is already logged in without a re-login request, or the NoPersonalData
        // server feature is on, report RESULT_OK at once. finish() returns, so the rest of
        // onCreate is skipped explicitly.
        if ((userIsLoggedIn() && !reLogin) || appConfig.Feature_Server_NoPersonalData()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        String reLoginMethod = getIntent().getStringExtra(ARG_RE_LOGIN_METHOD);
        // The view model is given the screen type and a ReLoginData built from the re-login
        // extras. A missing method stays null instead of being passed to valueOf.
        loginSignupViewModel = ViewModelHelper.getViewModel(this, LoginSignupViewModel.class, null, null, () -> {
            LoginSignupType loginSignupType = LoginSignupType.valueOf(getIntent().getStringExtra(ARG_PREVIEW_ACTIVITY_TYPE));
            return ParametersHolders.parametersOf(loginSignupType, new ReLoginData(reLogin,
                    getIntent().getStringExtra(ARG_RE_LOGIN_EMAIL),
                    reLoginMethod == null ? null : LoginMethod.valueOf(reLoginMethod),
                    getIntent().getStringExtra(ARG_RE_LOGIN_COMPANY)));
        });

        eventInvoker = getIntent().getStringExtra(ARG_EVENT_INVOKER);
        userStorage.setEventInvoker(eventInvoker);
        // Every login state change goes to ResponseHandlerDelegate. The lambda reads the field
        // when it runs, so it works even though the delegate is created further down.
        loginStateLiveData.observe(this, loginState -> responseHandlerDelegate.onLoginStateUpdated(loginState));

        binding = ActivityLoginSignupBinding.inflate(getLayoutInflater());
        binding.setLifecycleOwner(this);
        binding.setModel(loginSignupViewModel);

        Bundle args = new Bundle();
        args.putString(TYPE, ONBOARDING);

        loginSignupContentFragment = loginSignupViewModel.createContentFragment(args);
        // The content fragment is replaced on every creation, including recreation, while the
        // network fragment below is added only once.
        getSupportFragmentManager().beginTransaction().replace(binding.loginContentLayout.getId(), loginSignupContentFragment).commit();
        setContentView(binding.getRoot());

        // A null savedInstanceState means first creation. After recreation the retained
        // LoginNetworkFragment is already registered under its TAG, and adding it again would
        // register a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(new LoginNetworkFragment(), LoginNetworkFragment.TAG).commit();

            UserPrompts.setSignInPromptShown();
        }

        // The observers registered below call into socialLoginDelegate, so it must exist before
        // them.
        socialLoginDelegate = new SocialLoginHelper(this, loginSignupViewModel);
        responseHandlerDelegate = new ResponseHandlerDelegate(this);

        loginSignupViewModel.getEmailOptionCommand().observe(this, command -> command.execute(this, socialLoginDelegate));
        loginSignupViewModel.getNaverOptionCommand().observe(this, o -> socialLoginDelegate.startNaverWebViewLogin());
        loginSignupViewModel.getGoogleOptionCommand().observe(this, o -> socialLoginDelegate.startGoogleLogin());
        // Close and skip differ only in tracking. Both tell LoginController that the screens
        // closed, return RESULT_CANCELED and finish.
        loginSignupViewModel.getFinishActivityCommand().observe(this, o -> {
            TrackingEvent.SIGN_IN.trackEvent("tap-close-button", getTrackingLabel());
            getVestigoTracker().trackSignInClose();
            getLoginNetworkFragment().notifyLoginScreensClosed();
            setResult(RESULT_CANCELED);
            finish();
        });
        loginSignupViewModel.getSkipCommand().observe(this, o -> {
            TrackingEvent.SIGN_IN.trackEvent("tap-skip-button", getTrackingLabel());
            getLoginNetworkFragment().notifyLoginScreensClosed();
            setResult(RESULT_CANCELED);
            finish();
        });
        loginSignupViewModel.getStandardAction().observe(this, standardAction -> standardAction.execute(this, loginSignupContentFragment));

        if (buildConfigHelper.isMomondo()) {
            makeStatusBarTransparent();
        } else {
            // In dark mode only the light-status-bar flag is cleared and the other flags are kept.
            // In light mode the flags are replaced by that single flag.
            if (applicationSettings.isDarkMode(this)) {
                getWindow().getDecorView().setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(this, AppResources.ColorResources.elevation_app_surface));
        }

        // Pads the root view by the system bar insets and then consumes them, so child views get
        // no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.parent, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });


        getVestigoTracker().trackSignInShow(eventInvoker);

        // Called last, once the view model observers and both delegates exist.
        socialLoginDelegate.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        UserPrompts.setSignInPromptShown();
    }

    public void onGeneralError() {
        responseHandlerDelegate.onGeneralError();
    }

    /**
     * Shared reset path for cancelled or failed logins. The buttons come back, and when the
     * network fragment exists its Google state is cleared and LoginController is told of the
     * abort.
     */
    public void onLoginAborted() {
        reEnableAllButtons();
        if (getLoginNetworkFragment() != null) {
            getLoginNetworkFragment().resetParams();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles the latest login state again each time the screen returns to the foreground, but
        // not during a re-login.
        if (!reLogin) {
            responseHandlerDelegate.onLoginStateUpdated(loginStateLiveData.getValue());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The credentials sheet is offered on a normal login, and on a re-login only when the
        // earlier method was GOOGLE.
        if (!reLogin || loginSignupViewModel.getReLoginMethod() == LoginMethod.GOOGLE) {
            credentialManagerDelegate.showCredentialsSheetIfPossible();
        }
        loginSignupViewModel.trackViewIfNecessary();
    }

    /**
     * Reverses disableButtonsForSocialLogin: the email option is turned back on and
     * SocialLoginHelper re-enables its own buttons.
     */
    public void reEnableAllButtons() {
        socialLoginDelegate.enableButtonsAfterLogin();
        loginSignupViewModel.getEmailEnabled().setValue(true);
    }
}
