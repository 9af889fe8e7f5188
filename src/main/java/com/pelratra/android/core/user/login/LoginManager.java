package com.pelratra.android.core.user.login;

import Qf.g_2;
import Qf.o_2;

import callbacks.ValueCallback;
import callbacks.VoidCallback;

import schedulers.SchedulersProvider;

import user.session.MutableFlagLiveData;
import user.session.User;
import user.session.UserProfileClearer;
import user.session.UserProfileService;
import user.session.UserViewModel;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.core.analytics.DataCollectionHelper;
import com.pelratra.android.core.session.SessionManager2;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker;
import com.pelratra.android.preferences.CoreSettings;
import com.pelratra.android.preferences.CoreSettingsRepository;

import io.reactivex.rxjava3.core.F_2;
import io.reactivex.rxjava3.core.w_2;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

import rg.K_2;
import rg.k_2;
import rg.r_2;

class LoginManager implements LoginController {

    /**
     * A REDIRECT response leaves the current user unchanged because that login is not finished
     * yet. Every other accepted response stores the user as signed in.
     */
    private class LoginResultConsumer implements g_2<LoginResponse> {

        private final LoginType loginMethod;
        private final String email;

        private LoginResultConsumer(LoginType loginMethod, String email) {
            this.loginMethod = loginMethod;
            this.email = email;
        }

        @Override
        public void accept(LoginResponse loginResponse) {
            if (loginResponse.getStatus() != UserInfoStatus.REDIRECT) {
                onLogin(loginMethod, email, loginResponse.getUserId(), true);
            }
        }

    }

    private static final int MAXIMUM_LOGIN_SESSION_RENEW_WAIT_TIME_SECONDS = 10;

    private static final String TAG = LoginManager.class.getName();

    // Turns an error status in the login response into a failed Single.
    private static final o_2<LoginResponse, F_2<LoginResponse>> STANDARD_LOGIN_RESPONSE_ERROR_HANDLING = response -> {
        UserInfoStatus status;
        // getStatus can itself throw; that exception becomes the failure instead of escaping the
        // lambda.
        try {
            status = response.getStatus();
        } catch (Exception e) {
            return F_2.v(e);
        }
        if (status == UserInfoStatus.ERROR) {
            String message = response.getFormattedMessage();
            // An ERROR response with no formatted message still fails, with "Unknown error" as the
            // message that standardErrorHandling later reports as the error code.
            if (message == null) {
                message = "Unknown error";
            }
            return F_2.v(new LoginResponseException(message, response, true));
        }
        return F_2.E(response);
    };

    // Lets only SUCCESS and REDIRECT responses through; a REDIRECT must carry a readable redirect message.
    private static final o_2<LoginResponse, F_2<LoginResponse>> SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING = response -> {
        if (response.getStatus() == UserInfoStatus.SUCCESS
                || response.getStatus() == UserInfoStatus.REDIRECT) {
            // Reading the redirect message here makes a broken one fail now, on the error path,
            // rather than later in onSocialLoginSuccess, which calls getLoginStateRedirectAction
            // on it.
            if (response.getStatus() == UserInfoStatus.REDIRECT) {
                try {
                    response.getRedirectMessage();
                } catch (Exception e) {
                    return F_2.v(e);
                }
            }
            return F_2.E(response);
        }
        // Any status other than SUCCESS or REDIRECT fails, even though it is not a redirect.
        return F_2.v(new RedirectionLoginException(response));
    };

    /**
     * Used by the KAYAK and user-info flows; unlike the social mapping, it also rejects REDIRECT.
     */
    private record StatusErrorMapper(CoreSettings coreSettings) implements o_2<LoginResponse, F_2<LoginResponse>> {

        /*
            Passes the response on only when the backend reported success,
            a session token is stored and the response has a user id.
         */
        @Override
        public F_2<LoginResponse> apply(LoginResponse response) {
            // The checks run in order: status, then the stored token, then the user id, so a
            // failed login never reaches the token check. The token comes from coreSettings, not
            // from the response, so it must already be saved when this runs.
            if (response.getStatus() != UserInfoStatus.SUCCESS) {
                return F_2.v(new RedirectionLoginException(response));
            } else if (!StringUtils.hasText(coreSettings.getSessionToken())) {
                return F_2.v(new EmptyTokenLoginException(response));
            } else if (response.getUserId() == null) {
                return F_2.v(new EmptyUidLoginException(response));
            } else {
                return F_2.E(response);
            }
        }

    }

    private final k_2<DataCollectionHelper> dataCollectionHelper = Ni.a_2.f(DataCollectionHelper.class);
    private final k_2<SessionManager2> sessionManager = Ni.a_2.f(SessionManager2.class);

    private final LoginRetrofitService loginRetrofitService;
    private final LoginSession userStorage;
    private final MutableLiveData<User> userLiveData;
    private final DistinctLoginStateLiveData loginStateLiveData;
    private final MutableFlagLiveData logoutNotificationRequiredLiveData;
    private final CoreSettings coreSettings;
    private final DistinctStringLiveData loginSessionRenewLiveData;
    private final UserProfileClearer userProfileExtrasController;
    private final CoreSettingsRepository coreSettingsRepository;
    private final UserProfileService userProfileController;
    private final SchedulersProvider schedulersProvider;
    private final LoginErrorRecorder authMetricRecorder;

    private User currentUser;
    private final mg.b_2<Long> loginScreensClosedSubject;

    public LoginManager(LoginRetrofitService loginRetrofitService, LoginSession userStorage, UserViewModel userLiveData, DistinctLoginStateLiveData loginStateLiveData, MutableFlagLiveData logoutNotificationRequiredLiveData, CoreSettings coreSettings, SchedulersProvider schedulersProvider, DistinctStringLiveData loginSessionRenewLiveData, UserProfileClearer userProfileExtrasController, CoreSettingsRepository coreSettingsRepository, UserProfileService userProfileController, LoginErrorRecorder authMetricRecorder) {
        this.loginRetrofitService = loginRetrofitService;
        this.userStorage = userStorage;
        this.userLiveData = userLiveData;
        this.loginStateLiveData = loginStateLiveData;
        this.logoutNotificationRequiredLiveData = logoutNotificationRequiredLiveData;
        this.coreSettings = coreSettings;
        this.schedulersProvider = schedulersProvider;
        this.loginSessionRenewLiveData = loginSessionRenewLiveData;
        this.userProfileExtrasController = userProfileExtrasController;
        this.coreSettingsRepository = coreSettingsRepository;
        this.userProfileController = userProfileController;
        this.currentUser = null;
        this.loginScreensClosedSubject = mg.b_2.c();
        this.authMetricRecorder = authMetricRecorder;
    }

    @NonNull
    private io.reactivex.rxjava3.core.b_2 clearUserState() {
        // The steps run in order: profile, business-mode settings, then the local wipe. The wipe
        // leaves a signed-out user with null email and id rather than a null user, so the
        // signed-in checks see false.
        return userProfileExtrasController.clearUserProfile()
                .e(coreSettingsRepository.clearBusinessModeSettings())
                .e(io.reactivex.rxjava3.core.b_2.w(() -> {
                    // This clears both the session id and the token;
                    // prepareForLoginTypeDisabledRelogin clears only the token.
                    coreSettingsRepository.setSessionId(null);
                    coreSettingsRepository.setSessionToken(null);
                    Logger.setRemoteUserId(null);
                    setUser(new User(null, null, false));
                    userStorage.setUser(currentUser);
                    userLiveData.postValue(currentUser);
                }));
    }

    /**
     * A deliberate sign-up attempt takes precedence over a locked account because CONFIRM_PASSWORD
     * is checked first.
     */
    private RedirectAction getRedirectAction(boolean deliberateSignUpAttempt, Throwable t) {
        if (deliberateSignUpAttempt) {
            return RedirectAction.CONFIRM_PASSWORD;
        }
        if (t instanceof LoginResponseException && ((LoginResponseException) t).isUserAccountLocked()) {
            return RedirectAction.USER_ACCOUNT_LOCKED;
        }
        return RedirectAction.NONE;
    }

    @SuppressLint("CheckResult")
    private void internalKayakLogin(final String email, final String password, final String eventInvoker, @Nullable ValueCallback<String> businessRedirectUrlCallback) {
        // The response must pass both mappings before the user is stored, and the session data are
        // refreshed only after that. onLoginSuccess runs after the refresh. A failure at any step,
        // including the refresh, ends in LOGIN_ERROR with no email or token.
        F_2<LoginResponse> loginResponseSingle = loginRetrofitService.doKayakLogin(email, password, true)
                .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .x(new StatusErrorMapper(coreSettings))
                .t(new LoginResultConsumer(LoginType.KAYAK, email));
        // The callback receives the business redirect URL of the accepted response.
        if (businessRedirectUrlCallback != null) {
            loginResponseSingle = loginResponseSingle.n(loginResponse -> businessRedirectUrlCallback.call(loginResponse.getBusinessRedirectUrl()));
        }
        loginResponseSingle
                .y(loginResponse -> loadSessionDataAfterLogin())
                .H(schedulersProvider.io())
                .F(() -> onLoginSuccess(email, eventInvoker),
                        e -> standardErrorHandling(LoginType.KAYAK, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, null, null, e));
    }

    @SuppressLint("CheckResult")
    private void internalLogin(io.reactivex.rxjava3.core.n_2<User> user) {
        // Users from storage or the session go through onLogin with their own signed-in flag. The
        // state then becomes LOGGED_IN or NOT_LOGGED_IN directly, never LOGIN_SUCCESS, and the
        // event invoker comes from storage.
        user.N(schedulersProvider.io())
                .n(u -> onLogin(LoginType.STORED, u.getEmail(), u.getUserId(), u.isSignedIn()))
                .s(u -> loginStateUpdateFlow(new LoginState(LoginType.STORED, u.isSignedIn() ? LoginState.State.LOGGED_IN : LoginState.State.NOT_LOGGED_IN, userStorage.getEventInvoker())))
                .B(schedulersProvider.io())
                .F(RxUtils.RX3_DO_NOTHING,
                        e -> standardErrorHandling(LoginType.STORED, LoginState.State.LOGIN_ERROR, null, null, userStorage.getEventInvoker(), null, null, e));
    }

    private io.reactivex.rxjava3.core.b_2 loadSessionDataAfterLogin() {
        return sessionManager.getValue().refreshSessionInfo().H(schedulersProvider.io());
    }

    /**
     * Observers see two values for each success or failure: the given state first, then the
     * settled one. Success states are followed by LOGGED_IN. Logout and error states clear the
     * stored event invoker and are followed by NOT_LOGGED_IN with no invoker. LOGGED_IN and any
     * other state is set alone.
     */
    private io.reactivex.rxjava3.core.b_2 loginStateUpdateFlow(LoginState loginState) {
        return io.reactivex.rxjava3.core.b_2.w(() -> {
            // LiveData.setValue must run on the main thread, which is why this block uses the main
            // scheduler.
            loginStateLiveData.setValue(loginState);
            switch (loginState.getState()) {
                case LOGIN_SUCCESS:
                case SIGNUP_SUCCESS:
                    loginStateLiveData.setValue(new LoginState(loginState.getLoginMethod(), LoginState.State.LOGGED_IN, loginState.getEventInvoker()));
                    break;
                case LOGOUT_SUCCESS:
                case LINK_ERROR:
                case LOGIN_ERROR:
                case SIGNUP_ERROR:
                    userStorage.setEventInvoker(null);
                    loginStateLiveData.setValue(new LoginState(loginState.getLoginMethod(), LoginState.State.NOT_LOGGED_IN, null));
                    break;
                case LOGGED_IN:
                default:
                    break;
            }
        }).H(schedulersProvider.main()).C(e -> {
            Logger.error(null, "Failure to update login state", e);
            return true;
        });
    }

    private void onLogin(LoginType loginMethod, String email, String userId, boolean signedIn) {
        // Only interactive logins start the session-renew polling; STORED and TOKEN logins skip
        // it.
        if (!loginMethod.equals(LoginType.STORED) && !loginMethod.equals(LoginType.TOKEN)) {
            triggerLoginSessionRenewLiveData();
        }
        Logger.remoteLogNavigation("UserLogin, loginMethod: " + loginMethod);
        // With auth disabled, an already signed-in user is logged out instead of replaced. For
        // example, with currentUser signed in and isAuthDisabled() true, this calls logout(false)
        // and shows no timeout message. In every other case the new user is stored, persisted,
        // posted and attached to the log context.
        if (currentUser == null || !currentUser.isSignedIn() || !coreSettings.isAuthDisabled()) {
            setUser(new User(email, userId, signedIn));
            userStorage.setUser(currentUser);
            userLiveData.postValue(currentUser);
            attachUserIdToLogContext();
        } else {
            logout(false);
        }
    }

    private void onLoginSuccess(String email, String eventInvoker) {
        LoginType loginMethod = LoginType.KAYAK;
        userStorage.setLastLoginInfo(new LastLoginInfo(email, loginMethod));
        postLoginState(new LoginState(loginMethod, LoginState.State.LOGIN_SUCCESS, eventInvoker));
    }

    private void onLogout(boolean showSessionTimeoutMessage) {
        // LOGOUT_SUCCESS carries STORED as its login method and the stored event invoker, which
        // loginStateUpdateFlow then clears.
        postLoginState(new LoginState(LoginType.STORED, LoginState.State.LOGOUT_SUCCESS, userStorage.getEventInvoker()));
        logoutNotificationRequiredLiveData.postValue(showSessionTimeoutMessage);
    }

    /**
     * This runs onLogout for a failure too, so the logout state and the timeout flag are posted
     * whether or not the logout steps succeeded.
     */
    private g_2<Throwable> onLogoutError(boolean showSessionTimeoutMessage) {
        return RxUtils.rx3LogExceptions(e -> onLogout(showSessionTimeoutMessage));
    }

    private void onSignupSuccess(String email, String eventInvoker) {
        LoginType loginMethod = LoginType.KAYAK;
        userStorage.setLastLoginInfo(new LastLoginInfo(email, loginMethod));
        postLoginState(new LoginState(loginMethod, LoginState.State.SIGNUP_SUCCESS, eventInvoker));
    }

    private void onSocialLoginSuccess(LoginResponse loginResponse, String loginEmail, String backendEmail,
                                      String eventInvoker, String token, LoginType loginType) {
        // After the social mapping, only SUCCESS and REDIRECT can arrive here; any other status
        // posts nothing.
        switch (loginResponse.getStatus()) {
            case SUCCESS:
                LastLoginInfo lastLoginInfo = new LastLoginInfo(StringUtils.isEmpty(loginEmail) ? backendEmail : loginEmail, loginType);
                userStorage.setLastLoginInfo(lastLoginInfo);
                postLoginState(new LoginState(loginType, LoginState.State.LOGIN_SUCCESS, eventInvoker));
                break;
            case REDIRECT:
                // When the response has a form token, it overrides the passed token.
                LoginState loginState = new LoginState(loginType, loginEmail, backendEmail, loginResponse.getFormToken() != null ?
                        loginResponse.getFormToken() : token, loginResponse.getRedirectMessage().getLoginStateRedirectAction(), eventInvoker);
                postLoginState(loginState);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void postLoginState(LoginState loginState) {
        // Fire-and-forget: failures are only logged.
        loginStateUpdateFlow(loginState).F(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    private void setUser(@Nullable User user) {
        currentUser = user;
    }

    private void standardErrorHandling(@NonNull LoginType loginMethod,
                                       @NonNull LoginState.State errorState,
                                       @Nullable String email,
                                       @Nullable String backendEmail,
                                       @Nullable String eventInvoker,
                                       @Nullable String token,
                                       @Nullable RedirectAction redirectAction,
                                       @NonNull Throwable throwable) {
        String errorCode = null;
        String encodedUid = null;

        boolean logged = false;
        // Expected errors are recorded as metrics. If the recorder reports that it did not record
        // one, the throwable falls through to the remote error report like any other.
        if (throwable instanceof LoginResponseException) {
            LoginResponseException typedException = (LoginResponseException) throwable;
            if (typedException.isExpectedError()) {
                logged = authMetricRecorder.recordExpectedLoginError(
                        typedException.getErrorCode(), "standardErrorHandling", loginMethod, errorState);
            }
        }
        if (!logged) {
            ErrorReporter.errorWithExtras(Logger.INSTANCE, null, null, throwable, builder -> {
                if (throwable instanceof LoginResponseException) {
                    LoginResponseException loginResponseException = (LoginResponseException) throwable;
                    // Avoid sending user information to remote logging if user doesn't allow data tracking.
                    if (dataCollectionHelper.getValue().isPersonIdentifiableInformationRemoteLoggingAllowed()) {
                        builder.addExtra("UID", loginResponseException.getUid());
                        builder.addExtra("FORMTOKEN", loginResponseException.getFormToken());
                    }
                }
                return K_2.a;
            });
        }
        // Only a LoginResponseException supplies an error code (its message) and an encoded uid.
        // Other throwables post the error state with both set to null.
        if (throwable instanceof LoginResponseException) {
            errorCode = throwable.getMessage();
            encodedUid = ((LoginResponseException) throwable).getEncodedUid();
        }
        postLoginState(new LoginState(loginMethod, errorState, errorCode, email, backendEmail, token, redirectAction, encodedUid, eventInvoker));
    }

    /*
        Polls the session id every 0.5 sec for up to 10 sec after login; once polling ends,
        a non-empty session id is posted to loginSessionRenewLiveData.
     */
    @SuppressLint("CheckResult")
    private void triggerLoginSessionRenewLiveData() {
        // Elapsed time is counted in whole seconds from this instant, so polling stops once 10
        // full seconds have passed. At 500 ms between reads, that is roughly twenty reads.
        final LocalDateTime startDateTime = LocalDateTime.now();
        w_2.fromCallable(() -> {
                    String sessionId = coreSettings.getSessionId();
                    // A missing session id becomes "", so every read yields a value and the empty
                    // check below covers it.
                    return (sessionId != null) ? sessionId : "";
                })
                // restart the logic above every 0.5 sec in case there was no sessionId
                .repeatWhen(h -> h.flatMap((o_2<Object, w_2<Long>>) o
                        -> w_2.timer(500, TimeUnit.MILLISECONDS)))
                // end subscription after 10 sec or if we have a sessionId
                .takeUntil(sessionId -> !StringUtils.isEmpty(sessionId)
                        || startDateTime.until(LocalDateTime.now(), ChronoUnit.SECONDS) >= MAXIMUM_LOGIN_SESSION_RENEW_WAIT_TIME_SECONDS)
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        RxUtils::doNothingWith,
                        RxUtils.rx3LogExceptions(),
                        () -> {
                            // The id is read again on completion instead of reusing the last
                            // polled value. If it is still empty after a timeout, nothing is
                            // posted.
                            String sessionId = coreSettings.getSessionId();
                            if (!StringUtils.isEmpty(sessionId)) {
                                loginSessionRenewLiveData.setValue(sessionId);
                            }
                        });
    }

    @Override
    public void attachUserIdToLogContext() {
        // Without consent, the remote user id is left as it was, not cleared.
        if (dataCollectionHelper.getValue().isPersonIdentifiableInformationRemoteLoggingAllowed()) {
            Logger.setRemoteUserId(currentUser != null ? currentUser.getUserId() : null);
        }
    }

    @Override
    public User getCurrentUser() {
        return currentUser;
    }

    @Override
    public w_2<Long> getLoginScreensClosedObservable() {
        return loginScreensClosedSubject;
    }

    @Override
    public boolean isUserSignedIn() {
        User user = getCurrentUser();
        return user != null && user.isSignedIn();
    }

    @SuppressLint("CheckResult")
    @Override
    public void linkGoogleAccount(final String linkToken, final String newEmail, final String existingEmail, final String eventInvoker, String formToken, @Nullable final VoidCallback successCallback) {
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.GOOGLE);
        // This makes two server calls in sequence. The first links the Google account to the
        // existing account. The second logs in with the same link token, passing 1, the value
        // loginUsingGoogle sends for a deliberate sign-up. Each response goes through both
        // mappings, and the user is stored under newEmail.
        F_2<LoginResponse> loginResponseSingle = loginRetrofitService.linkGoogleAccount("login", "default", existingEmail, formToken, linkToken, null)
                .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .x(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .x((LoginResponse loginResponse) -> loginRetrofitService.doGoogleLogin(1, linkToken, true))
                .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .x(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .t(new LoginResultConsumer(LoginType.GOOGLE, newEmail));
        if (successCallback != null) {
            loginResponseSingle = loginResponseSingle.n(loginResponse -> successCallback.call());
        }
        // On success, existingEmail is passed as the login email and newEmail as the backend
        // email. Any failure is posted as LINK_ERROR with LINK_EXISTING_ACCOUNT.
        loginResponseSingle
                .x((LoginResponse loginResponse) -> loadSessionDataAfterLogin().i(F_2.E(loginResponse)))
                .S(schedulersProvider.io())
                .Q(loginResponse -> onSocialLoginSuccess(loginResponse, existingEmail, newEmail, eventInvoker, linkToken, LoginType.GOOGLE),
                        e -> standardErrorHandling(LoginType.GOOGLE, LoginState.State.LINK_ERROR, existingEmail, newEmail, eventInvoker, linkToken, RedirectAction.LINK_EXISTING_ACCOUNT, e));
    }


    @Override
    public void loginAborted() {
        // Posting null clears the login state instead of setting an error state.
        loginStateLiveData.postValue(null);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loginFromMagicLink(boolean isSignup, String email, String eventInvoker, LoginResponse userInfoResponse, @Nullable VoidCallback successCallback) {
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.EMAIL);
        // The response was fetched elsewhere but goes through the same mappings as a KAYAK login,
        // so a REDIRECT fails here. isSignup only decides which success state is posted.
        F_2.E(userInfoResponse)
                .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .x(new StatusErrorMapper(coreSettings))
                .t(new LoginResultConsumer(LoginType.KAYAK, email))
                .n(loginResponse -> {
                    if (successCallback != null) {
                        successCallback.call();
                    }
                })
                .y(loginResponse -> loadSessionDataAfterLogin())
                .H(schedulersProvider.io())
                .F(() -> {
                            if (isSignup) {
                                onSignupSuccess(email, eventInvoker);
                            } else {
                                onLoginSuccess(email, eventInvoker);
                            }
                        },
                        e -> standardErrorHandling(LoginType.KAYAK, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, null, null, e));
    }

    @Override
    public void loginFromStorage() {
        // The stored user goes through the STORED flow, which also re-posts it to userLiveData.
        internalLogin(io.reactivex.rxjava3.core.n_2.x(userStorage::getUser));
    }

    @SuppressLint("CheckResult")
    @Override
    public void loginFromUserInfoResponse(LoginResponse userInfoResponse, boolean isSignup, String eventInvoker, @Nullable VoidCallback successCallback) {
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.EMAIL);
        // The email comes from the response's user info, not from a caller, and is null when there
        // is no user info.
        F_2.E(userInfoResponse)
                .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .x(new StatusErrorMapper(coreSettings))
                .x((o_2<LoginResponse, F_2<r_2<LoginResponse, String>>>) loginResponse -> {
                    if (loginResponse.getStatus() == UserInfoStatus.ERROR) {
                        return F_2.v(new MissingUserInfoLoginException(loginResponse));
                    }
                    LoginResponseUserInfo userInfo = loginResponse.getUserInfo();
                    String email = userInfo != null ? userInfo.getUserEmail() : null;
                    return F_2.E(new r_2<>(loginResponse, email));
                })
                .t(loginResultAndEmail -> new LoginResultConsumer(LoginType.KAYAK, loginResultAndEmail.d()).accept(loginResultAndEmail.c()))
                .n(loginResultAndEmail -> {
                    if (successCallback != null) {
                        successCallback.call();
                    }
                })
                .x(loginResultAndEmail -> loadSessionDataAfterLogin().i(F_2.E(new r_2<>(loginResultAndEmail.d(), eventInvoker))))
                .S(schedulersProvider.io())
                .Q(email -> {
                    if (isSignup) {
                        onSignupSuccess(email.c(), email.d());
                    } else {
                        onLoginSuccess(email.c(), email.d());
                    }
                }, e -> standardErrorHandling(LoginType.KAYAK, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, null, null, e));
    }

    @Override
    public void loginScreensClosed() {
        // Each close emits the current time in milliseconds.
        loginScreensClosedSubject.onNext(System.currentTimeMillis());
    }

    @Override
    public void loginUsingDataFromSession(String email, String userId, boolean signedIn) {
        internalLogin(io.reactivex.rxjava3.core.n_2.z(new User(email, userId, signedIn)));
    }

    @SuppressLint("CheckResult")
    @Override
    public void loginUsingGoogle(final String linkToken, final String eventInvoker, boolean deliberateSignUpAttempt, @Nullable VoidCallback successCallback, @Nullable final ValueCallback<Throwable> errorCallback) {
        final LoginType loginType = LoginType.GOOGLE;
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.GOOGLE);
        // deliberateSignUpAttempt is sent as 1 or 0.
        F_2<r_2<LoginResponse, String>> loginResponseSingle = loginRetrofitService.doGoogleLogin(deliberateSignUpAttempt ? 1 : 0, linkToken, true)
                .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .x(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .x((o_2<LoginResponse, F_2<r_2<LoginResponse, String>>>) loginResponse -> {
                    if (loginResponse.getStatus() == UserInfoStatus.ERROR) {
                        return F_2.v(new MissingUserInfoLoginException(loginResponse));
                    }
                    LoginResponseUserInfo userInfo = loginResponse.getUserInfo();
                    String email = userInfo != null ? userInfo.getUserEmail() : null;
                    return F_2.E(new r_2<>(loginResponse, email));
                })
                .t(loginResultAndEmail -> new LoginResultConsumer(loginType, loginResultAndEmail.d()).accept(loginResultAndEmail.c()));
        if (successCallback != null) {
            loginResponseSingle = loginResponseSingle.n(r -> {
                // The success callback is skipped for REDIRECT, which still reaches
                // onSocialLoginSuccess and is posted as a redirect state.
                if (r.c().getStatus() != UserInfoStatus.REDIRECT) {
                    successCallback.call();
                }
            });
        }
        if (errorCallback != null) {
            loginResponseSingle = loginResponseSingle.q(errorCallback::call);
        }
        loginResponseSingle
                .x(loginResultAndEmail -> loadSessionDataAfterLogin().i(F_2.E(loginResultAndEmail)))
                .S(schedulersProvider.io())
                .Q(loginResponseAndEmail -> onSocialLoginSuccess(loginResponseAndEmail.c(), null, loginResponseAndEmail.d(), eventInvoker, linkToken, loginType),
                        e -> {
                            RedirectAction redirectAction = getRedirectAction(deliberateSignUpAttempt, e);
                            standardErrorHandling(loginType, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, linkToken, redirectAction, e);
                        });
    }

    @Override
    public void loginUsingKayak(String email, String password, String eventInvoker, ValueCallback<String> callback) {
        // When a user is already signed in, this is ignored silently: no request, no state change,
        // and the callback is never called.
        if (currentUser == null || !currentUser.isSignedIn()) {
            coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.EMAIL);
            internalKayakLogin(email, password, eventInvoker, callback);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void loginUsingNaver(String linkToken, String eventInvoker, boolean deliberateSignUpAttempt, @Nullable VoidCallback successCallback, @Nullable final ValueCallback<Throwable> errorCallback) {
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.NAVER);
        // No email is known before the response, so the user is stored with a null email and the
        // backend email is passed as "".
        F_2<LoginResponse> loginResponseSingle = loginRetrofitService.doNaverLogin(deliberateSignUpAttempt ? 1 : 0, linkToken, true)
                .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .x(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .t(new LoginResultConsumer(LoginType.NAVER, null));
        if (successCallback != null) {
            loginResponseSingle = loginResponseSingle.n((LoginResponse loginResponse) -> {
                if (loginResponse.getStatus() != UserInfoStatus.REDIRECT) {
                    successCallback.call();
                }
            });
        }
        if (errorCallback != null) {
            loginResponseSingle = loginResponseSingle.q(errorCallback::call);
        }
        loginResponseSingle
                .x((LoginResponse loginResponse) -> loadSessionDataAfterLogin().i(F_2.E(loginResponse)))
                .S(schedulersProvider.io())
                .Q(loginResponse -> onSocialLoginSuccess(loginResponse, null, "", eventInvoker, linkToken, LoginType.NAVER),
                        e -> {
                            // Unlike the Google flow, this does not map a locked account to
                            // USER_ACCOUNT_LOCKED.
                            RedirectAction redirectAction = deliberateSignUpAttempt ? RedirectAction.CONFIRM_PASSWORD : RedirectAction.NONE;
                            standardErrorHandling(LoginType.NAVER, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, linkToken, redirectAction, e);
                        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void logout(boolean showSessionTimeoutMessage) {
        logoutFlow(showSessionTimeoutMessage)
                .F(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    @Override
    public io.reactivex.rxjava3.core.b_2 logoutFlow(boolean showSessionTimeoutMessage) {
        // Only a signed-in user triggers the server logout call; local state is cleared in both
        // cases.
        return F_2.C(() -> currentUser != null && currentUser.isSignedIn())
                .y(signedIn -> signedIn ? loginRetrofitService.doLogout() : io.reactivex.rxjava3.core.b_2.k())
                .e(clearUserState())
                .r(() -> onLogout(showSessionTimeoutMessage))
                .s(onLogoutError(showSessionTimeoutMessage));
    }

    @Override
    public void logoutNotificationPerformed() {
        logoutNotificationRequiredLiveData.postValue(false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onServerChange() {
        // This follows the same rule as onServerChangeFlow. A signed-in user with auth disabled is
        // logged out with the timeout message; otherwise the profile is downloaded.
        if (currentUser != null && currentUser.isSignedIn() && coreSettings.isAuthDisabled()) {
            logout(true);
        } else {
            userProfileController.downloadUserProfile()
                    .F(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
        }
    }

    @Override
    public io.reactivex.rxjava3.core.b_2 onServerChangeFlow() {
        return io.reactivex.rxjava3.core.b_2.m(
                () -> currentUser != null && currentUser.isSignedIn() && coreSettings.isAuthDisabled() ?
                        logoutFlow(true) :
                        userProfileController.downloadUserProfile());
    }

    @Override
    public io.reactivex.rxjava3.core.b_2 prepareForLoginTypeDisabledRelogin() {
        // Unlike clearUserState, this clears the session token but keeps the session id, and it
        // flags recovery in storage. The login state is reset to null, not NOT_LOGGED_IN.
        return io.reactivex.rxjava3.core.b_2
                .w(() -> {
                    coreSettingsRepository.setSessionToken(null);
                    currentUser = new User(null, null, false);
                    userStorage.setUser(currentUser);
                    userStorage.setLoginTypeDisabledRecoveryActive(true);
                    userLiveData.postValue(currentUser);
                    loginStateLiveData.postValue(null);
                })
                .H(schedulersProvider.io());
    }

    @Override
    public void reloginAfterPasswordChange(String email, String password, VoidCallback callback) {
        // Unlike loginUsingKayak, this does not check for a signed-in user. The redirect URL is
        // ignored and a null callback is allowed.
        internalKayakLogin(email, password, VestigoLoginPayloadEventInvoker.PROFILE.name(), redirectUrl -> {
            if (callback != null) {
                callback.call();
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public io.reactivex.rxjava3.core.b_2 sendForgotPasswordInstructions(String email) {
        // Only an ERROR status fails; the response body is discarded.
        return loginRetrofitService.sendForgotPasswordInstructions(email, true)
                .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .D();
    }

    @SuppressLint("CheckResult")
    @Override
    public void signupOnKayak(String email, String password, String eventInvoker, boolean checkboxOptIn, @Nullable VoidCallback successCallback) {
        // This uses the same signed-in guard as loginUsingKayak: an already signed-in user gets no
        // request and no callback.
        if (currentUser == null || !currentUser.isSignedIn()) {
            coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.EMAIL);
            F_2<LoginResponse> loginResponseSingle = loginRetrofitService.doKayakSignup(email, password, checkboxOptIn)
                    .x(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                    .x(new StatusErrorMapper(coreSettings))
                    .t(new LoginResultConsumer(LoginType.KAYAK, email));
            if (successCallback != null) {
                loginResponseSingle = loginResponseSingle.t(loginResponse -> successCallback.call());
            }
            // Failures post SIGNUP_ERROR, including a REDIRECT rejected by StatusErrorMapper and a
            // failed session refresh.
            loginResponseSingle
                    .y(loginResponse -> loadSessionDataAfterLogin())
                    .H(schedulersProvider.io())
                    .F(() -> onSignupSuccess(email, eventInvoker),
                            e -> standardErrorHandling(LoginType.KAYAK, LoginState.State.SIGNUP_ERROR, null, null, eventInvoker, null, null, e));
        }
    }

}
