/*
 * Signs users in and out and publishes the result to observers. Each login entry point builds an
 * RxJava chain that either calls the login API or takes a response it was given. The chain filters
 * the response through shared status checks, records the user through onLogin and refreshes
 * session info, then posts a LoginState. Failures go through standardErrorHandling instead. The
 * signed-in user lives in currentUser and is written together with LoginSession storage and the
 * user LiveData, so the three stay in step. Logout calls the API only for a signed-in user, then
 * clears profile, settings, tokens and the user before posting LOGOUT_SUCCESS.
 */
package com.pelratra.android.core.user.login;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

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
import com.pelratra.android.core.session.SessionInfo;
import com.pelratra.android.core.session.SessionListener;
import com.pelratra.android.core.session.SessionManager;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker;
import com.pelratra.android.preferences.CoreSettings;
import com.pelratra.android.preferences.CoreSettingsRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * Most collaborators come in through the constructor. DataCollectionHelper and SessionManager are
 * resolved lazily from Koin, and the class also receives session callbacks so that a server
 * session can sign a user in.
 */
class LoginManager implements LoginController, SessionListener {

    /**
     * Success side effect shared by the login chains; it records the user with the login method
     * and email captured at construction. REDIRECT responses are skipped, so currentUser stays as
     * it was and onSocialLoginSuccess later turns the response into a redirect LoginState instead.
     */
    private class LoginResultConsumer implements Consumer<LoginResponse> {

        private final LoginType loginMethod;
        private final String email;

        private LoginResultConsumer(LoginType loginMethod, String email) {
            this.loginMethod = loginMethod;
            this.email = email;
        }

        @Override
        public void accept(LoginResponse loginResponse) {
            if (loginResponse.getStatus() != UserInfoStatus.REDIRECT) {
                // The user id comes from the response and signedIn is always true here; the email
                // may be null, as in the social login that passes null.
                onLogin(loginMethod, email, loginResponse.getUserId(), true);
            }
        }

    }

    /**
     * Limit compared with whole elapsed seconds, so polling stops on the first read at or after 10
     * seconds even if no session id appeared.
     */
    private static final int MAXIMUM_LOGIN_SESSION_RENEW_WAIT_TIME_SECONDS = 10;

    private static final String TAG = LoginManager.class.getName();

    // Turns an error status in the login response into a failed Single.
    private static final Function<LoginResponse, Single<LoginResponse>> STANDARD_LOGIN_RESPONSE_ERROR_HANDLING = response -> {
        UserInfoStatus status;
        // getStatus() can throw, and the exception becomes the returned error Single rather than
        // escaping the function.
        try {
            status = response.getStatus();
        } catch (Exception e) {
            return Single.error(e);
        }
        if (status == UserInfoStatus.ERROR) {
            String message = response.getFormattedMessage();
            if (message == null) {
                // A null formatted message falls back to fixed text, so the exception always has a
                // message; standardErrorHandling later posts that message as the LoginState error
                // code.
                message = "Unknown error";
            }
            return Single.error(new LoginResponseException(message, response, true));
        }
        // Only ERROR fails here; SUCCESS, REDIRECT and any other status pass on unchanged, so
        // later steps decide about them.
        return Single.just(response);
    };

    // Lets only SUCCESS and REDIRECT responses through; a REDIRECT must carry a readable redirect message.
    private static final Function<LoginResponse, Single<LoginResponse>> SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING = response -> {
        if (response.getStatus() == UserInfoStatus.SUCCESS
                || response.getStatus() == UserInfoStatus.REDIRECT) {
            if (response.getStatus() == UserInfoStatus.REDIRECT) {
                try {
                    // The value is discarded; the call only checks that the redirect message can
                    // be read, because onSocialLoginSuccess later calls
                    // getLoginStateRedirectAction() on it.
                    response.getRedirectMessage();
                } catch (Exception e) {
                    return Single.error(e);
                }
            }
            return Single.just(response);
        }
        // Any other status becomes a RedirectionLoginException carrying the response, which
        // reaches standardErrorHandling as a non-expected error.
        return Single.error(new RedirectionLoginException(response));
    };

    /**
     * Holds CoreSettings so that the session token is read each time apply runs, not when the
     * mapper is built.
     */
    private record StatusErrorMapper(CoreSettings coreSettings) implements Function<LoginResponse, Single<LoginResponse>> {

        /*
            Passes the response on only when the backend reported success,
            a session token is stored and the response has a user id.
         */
        @Override
        public Single<LoginResponse> apply(LoginResponse response) {
            // The checks run in order, so a non-success response reports RedirectionLoginException
            // even when the token and user id are also missing.
            if (response.getStatus() != UserInfoStatus.SUCCESS) {
                return Single.error(new RedirectionLoginException(response));
            } else if (!StringUtils.hasText(coreSettings.getSessionToken())) {
                return Single.error(new EmptyTokenLoginException(response));
            } else if (response.getUserId() == null) {
                return Single.error(new EmptyUidLoginException(response));
            } else {
                return Single.just(response);
            }
        }

    }

    /**
     * Kotlin Lazy resolved through Koin; getValue() performs the lookup on first use, so
     * construction does not need these to be registered yet.
     */
    private final Lazy<DataCollectionHelper> dataCollectionHelper = KoinJavaComponent.inject(DataCollectionHelper.class);
    private final Lazy<SessionManager> sessionManager = KoinJavaComponent.inject(SessionManager.class);

    private final LoginApi loginRetrofitService;
    /**
     * Persistent copy of the user, the event invoker, last-login info and the recovery flag; every
     * write of currentUser is mirrored here.
     */
    private final LoginSession userStorage;
    private final MutableLiveData<User> userLiveData;
    /**
     * Login state observed by the UI. loginStateUpdateFlow sets it on the main scheduler, while
     * loginAborted and prepareForLoginTypeDisabledRelogin post null to clear it.
     */
    private final DistinctLoginStateLiveData loginStateLiveData;
    /**
     * Tells the UI whether to show a logout notice; onLogout posts the session-timeout flag and
     * logoutNotificationPerformed resets it to false.
     */
    private final MutableFlagLiveData logoutNotificationRequiredLiveData;
    private final CoreSettings coreSettings;
    /**
     * Receives the session id found by polling after a login that is neither STORED nor TOKEN.
     */
    private final DistinctStringLiveData loginSessionRenewLiveData;
    private final UserProfileClearer userProfileExtrasController;
    private final CoreSettingsRepository coreSettingsRepository;
    private final UserProfileService userProfileController;
    private final SchedulersProvider schedulersProvider;
    private final LoginErrorRecorder authMetricRecorder;

    /**
     * In-memory user, null until a login, logout or relogin preparation sets it; isUserSignedIn
     * treats null as signed out.
     */
    private User currentUser;
    /**
     * Emits the current time in milliseconds on each loginScreensClosed call. As a PublishSubject
     * it replays nothing, so subscribers see only later calls.
     */
    private final PublishSubject<Long> loginScreensClosedSubject;

    /**
     * The UserViewModel is kept as the user LiveData. currentUser starts null, so no one counts as
     * signed in until a login or loginFromStorage completes.
     */
    public LoginManager(LoginApi loginRetrofitService, LoginSession userStorage, UserViewModel userLiveData, DistinctLoginStateLiveData loginStateLiveData, MutableFlagLiveData logoutNotificationRequiredLiveData, CoreSettings coreSettings, SchedulersProvider schedulersProvider, DistinctStringLiveData loginSessionRenewLiveData, UserProfileClearer userProfileExtrasController, CoreSettingsRepository coreSettingsRepository, UserProfileService userProfileController, LoginErrorRecorder authMetricRecorder) {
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
        this.loginScreensClosedSubject = PublishSubject.create();
        this.authMetricRecorder = authMetricRecorder;
    }

    /**
     * Runs the steps strictly in sequence: profile extras, business-mode settings, then session
     * id, token, remote log user id and the user. A failure in an earlier step skips all later
     * ones. The empty User(null, null, false) is written to the field, storage and LiveData so all
     * three agree.
     */
    @NonNull
    private Completable clearUserState() {
        return userProfileExtrasController.clearUserProfile()
                .andThen(coreSettingsRepository.clearBusinessModeSettings())
                .andThen(Completable.fromAction(() -> {
                    coreSettingsRepository.setSessionId(null);
                    coreSettingsRepository.setSessionToken(null);
                    Logger.setRemoteUserId(null);
                    setUser(new User(null, null, false));
                    userStorage.setUser(currentUser);
                    userLiveData.postValue(currentUser);
                }));
    }

    /**
     * Picks the redirect hint posted with a Google login error. A deliberate sign-up always gets
     * CONFIRM_PASSWORD; otherwise a locked account gets USER_ACCOUNT_LOCKED, and anything else
     * gets NONE. For example, deliberateSignUpAttempt false with a LoginResponseException
     * reporting a locked account gives USER_ACCOUNT_LOCKED.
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

    /**
     * Email and password login. The API response must pass the ERROR check and StatusErrorMapper
     * before onLogin records the user. The optional callback then receives the business redirect
     * URL, session info is refreshed and LOGIN_SUCCESS is posted. Any failure along the way,
     * including the session refresh, posts LOGIN_ERROR with no email or token.
     */
    @SuppressLint("CheckResult")
    private void internalKayakLogin(final String email, final String password, final String eventInvoker, @Nullable ValueCallback<String> businessRedirectUrlCallback) {
        Single<LoginResponse> loginResponseSingle = loginRetrofitService.doKayakLogin(email, password, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(new StatusErrorMapper(coreSettings))
                .doOnSuccess(new LoginResultConsumer(LoginType.KAYAK, email));
        // Attached after LoginResultConsumer, so when the callback runs the user is already
        // recorded but session info is not yet refreshed.
        if (businessRedirectUrlCallback != null) {
            loginResponseSingle = loginResponseSingle.doOnSuccess(loginResponse -> businessRedirectUrlCallback.call(loginResponse.getBusinessRedirectUrl()));
        }
        loginResponseSingle
                .flatMapCompletable(loginResponse -> loadSessionDataAfterLogin())
                .subscribeOn(schedulersProvider.io())
                .subscribe(() -> onLoginSuccess(email, eventInvoker),
                        e -> standardErrorHandling(LoginType.KAYAK, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, null, null, e));
    }

    /**
     * Restores a user without an API call. The user from the Maybe is recorded through onLogin as
     * STORED, so no session-renew polling starts. LOGGED_IN or NOT_LOGGED_IN is then posted with
     * the stored event invoker. An empty Maybe, such as a null returned by storage through
     * fromCallable, completes without touching any state.
     */
    @SuppressLint("CheckResult")
    private void internalLogin(Maybe<User> user) {
        user.subscribeOn(schedulersProvider.io())
                .doOnSuccess(u -> onLogin(LoginType.STORED, u.getEmail(), u.getUserId(), u.isSignedIn()))
                .flatMapCompletable(u -> loginStateUpdateFlow(new LoginState(LoginType.STORED, u.isSignedIn() ? LoginState.State.LOGGED_IN : LoginState.State.NOT_LOGGED_IN, userStorage.getEventInvoker())))
                .observeOn(schedulersProvider.io())
                .subscribe(RxUtils.RX3_DO_NOTHING,
                        e -> standardErrorHandling(LoginType.STORED, LoginState.State.LOGIN_ERROR, null, null, userStorage.getEventInvoker(), null, null, e));
    }

    /**
     * Login chains wait on this before posting success, so a failed session refresh turns an
     * otherwise valid login into an error state.
     */
    private Completable loadSessionDataAfterLogin() {
        return sessionManager.getValue().refreshSessionInfo().subscribeOn(schedulersProvider.io());
    }

    /**
     * Sets the given state, then for terminal states sets a follow-up. Success states are followed
     * by LOGGED_IN; errors and logout are followed by NOT_LOGGED_IN, with the stored event invoker
     * cleared. Observers therefore see two values in a row, for example LOGIN_SUCCESS then
     * LOGGED_IN. It subscribes on the main scheduler for the setValue calls, and errors are logged
     * and swallowed so callers always complete.
     */
    private Completable loginStateUpdateFlow(LoginState loginState) {
        return Completable.fromAction(() -> {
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
                // LOGGED_IN, redirect and any other state are set once with no follow-up.
                case LOGGED_IN:
                default:
                    break;
            }
        }).subscribeOn(schedulersProvider.main()).onErrorComplete(e -> {
            Logger.error(null, "Failure to update login state", e);
            return true;
        });
    }

    /**
     * Records a user after any login. Fresh logins, meaning not STORED and not TOKEN, also start
     * session-renew polling. The user is replaced unless someone is already signed in and auth is
     * disabled in settings; in that case the new user is not stored and the current user is logged
     * out instead.
     */
    private void onLogin(LoginType loginMethod, String email, String userId, boolean signedIn) {
        if (!loginMethod.equals(LoginType.STORED) && !loginMethod.equals(LoginType.TOKEN)) {
            triggerLoginSessionRenewLiveData();
        }
        Logger.remoteLogNavigation("UserLogin, loginMethod: " + loginMethod);
        if (currentUser == null || !currentUser.isSignedIn() || !coreSettings.isAuthDisabled()) {
            setUser(new User(email, userId, signedIn));
            userStorage.setUser(currentUser);
            userLiveData.postValue(currentUser);
            // Pushes the new id to remote logging only when PII remote logging is allowed.
            attachUserIdToLogContext();
        } else {
            logout(false);
        }
    }

    /**
     * Always stores last-login info and posts LOGIN_SUCCESS with the email/password login type,
     * even when called from the magic-link or user-info paths.
     */
    private void onLoginSuccess(String email, String eventInvoker) {
        LoginType loginMethod = LoginType.KAYAK;
        userStorage.setLastLoginInfo(new LastLoginInfo(email, loginMethod));
        postLoginState(new LoginState(loginMethod, LoginState.State.LOGIN_SUCCESS, eventInvoker));
    }

    /**
     * The posted LOGOUT_SUCCESS makes loginStateUpdateFlow clear the stored event invoker and
     * follow with NOT_LOGGED_IN.
     */
    private void onLogout(boolean showSessionTimeoutMessage) {
        postLoginState(new LoginState(LoginType.STORED, LoginState.State.LOGOUT_SUCCESS, userStorage.getEventInvoker()));
        logoutNotificationRequiredLiveData.postValue(showSessionTimeoutMessage);
    }

    /**
     * The wrapped action runs onLogout, so a failed logout request or state clear still posts
     * LOGOUT_SUCCESS and the notification flag.
     */
    private Consumer<Throwable> onLogoutError(boolean showSessionTimeoutMessage) {
        return RxUtils.rx3LogExceptions(e -> onLogout(showSessionTimeoutMessage));
    }

    /**
     * Mirrors onLoginSuccess but posts SIGNUP_SUCCESS, which loginStateUpdateFlow also follows
     * with LOGGED_IN.
     */
    private void onSignupSuccess(String email, String eventInvoker) {
        LoginType loginMethod = LoginType.KAYAK;
        userStorage.setLastLoginInfo(new LastLoginInfo(email, loginMethod));
        postLoginState(new LoginState(loginMethod, LoginState.State.SIGNUP_SUCCESS, eventInvoker));
    }

    /**
     * Turns a social login response into a state. SUCCESS stores last-login info, preferring the
     * caller's email and falling back to the backend email when it is empty, then posts
     * LOGIN_SUCCESS. REDIRECT posts a state carrying both emails, the response's form token or
     * else the caller's token, and the redirect action. Other statuses post nothing. For example,
     * the Google login passes null as loginEmail, so the backend email is stored.
     */
    private void onSocialLoginSuccess(LoginResponse loginResponse, String loginEmail, String backendEmail,
                                      String eventInvoker, String token, LoginType loginType) {
        switch (loginResponse.getStatus()) {
            case SUCCESS:
                LastLoginInfo lastLoginInfo = new LastLoginInfo(StringUtils.isEmpty(loginEmail) ? backendEmail : loginEmail, loginType);
                userStorage.setLastLoginInfo(lastLoginInfo);
                postLoginState(new LoginState(loginType, LoginState.State.LOGIN_SUCCESS, eventInvoker));
                break;
            case REDIRECT:
                LoginState loginState = new LoginState(loginType, loginEmail, backendEmail, loginResponse.getFormToken() != null ?
                        loginResponse.getFormToken() : token, loginResponse.getRedirectMessage().getLoginStateRedirectAction(), eventInvoker);
                postLoginState(loginState);
                break;
        }
    }

    /**
     * Fire-and-forget helper; loginStateUpdateFlow already swallows its own errors, so the error
     * handler here only logs.
     */
    @SuppressLint("CheckResult")
    private void postLoginState(LoginState loginState) {
        loginStateUpdateFlow(loginState).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    private void setUser(@Nullable User user) {
        currentUser = user;
    }

    /**
     * Expected LoginResponseExceptions go to the metrics recorder. If the recorder returns false,
     * or for any other throwable, the error goes to ErrorReporter. A LoginResponseException also
     * supplies the error code and encoded uid. The error LoginState is then posted, which
     * loginStateUpdateFlow follows with NOT_LOGGED_IN.
     */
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

        // Stays false unless the recorder confirms it handled the error, so every error is either
        // recorded as a metric or reported.
        boolean logged = false;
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
                return Unit.INSTANCE;
            });
        }
        if (throwable instanceof LoginResponseException) {
            // For ERROR responses this is the backend's formatted message or the fallback text set
            // by STANDARD_LOGIN_RESPONSE_ERROR_HANDLING.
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
        // Fixed start time for the elapsed-seconds check in takeUntil; it is captured once per
        // call, so each login starts its own window.
        final LocalDateTime startDateTime = LocalDateTime.now();
        Observable.fromCallable(() -> {
                    String sessionId = coreSettings.getSessionId();
                    // Null becomes an empty string because RxJava does not allow null items; an
                    // empty value keeps the polling going.
                    return (sessionId != null) ? sessionId : "";
                })
                // restart the logic above every 0.5 sec in case there was no sessionId
                .repeatWhen(h -> h.flatMap((Function<Object, Observable<Long>>) o
                        -> Observable.timer(500, TimeUnit.MILLISECONDS)))
                // end subscription after 10 sec or if we have a sessionId
                .takeUntil(sessionId -> !StringUtils.isEmpty(sessionId)
                        || startDateTime.until(LocalDateTime.now(), ChronoUnit.SECONDS) >= MAXIMUM_LOGIN_SESSION_RENEW_WAIT_TIME_SECONDS)
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        RxUtils::doNothingWith,
                        RxUtils.rx3LogExceptions(),
                        () -> {
                            // Re-reads the setting rather than using the last emitted value. When
                            // polling stopped at the time limit with no id, nothing is posted. For
                            // example, an id stored 1.2 seconds after login is picked up on the
                            // 1.5-second read and then posted here.
                            String sessionId = coreSettings.getSessionId();
                            if (!StringUtils.isEmpty(sessionId)) {
                                loginSessionRenewLiveData.setValue(sessionId);
                            }
                        });
    }

    /**
     * When PII remote logging is not allowed, the remote user id is left as it was rather than
     * cleared.
     */
    @Override
    public void attachUserIdToLogContext() {
        if (dataCollectionHelper.getValue().isPersonIdentifiableInformationRemoteLoggingAllowed()) {
            Logger.setRemoteUserId(currentUser != null ? currentUser.getUserId() : null);
        }
    }

    @Override
    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns the subject itself, typed as an Observable.
     */
    @Override
    public Observable<Long> getLoginScreensClosedObservable() {
        return loginScreensClosedSubject;
    }

    @Override
    public boolean isUserSignedIn() {
        User user = getCurrentUser();
        return user != null && user.isSignedIn();
    }

    /**
     * Links a Google token to an existing account, then logs in with the same token using sign-up
     * flag 1. Both responses must pass the ERROR and social checks, and the second one records
     * newEmail as the user. The re-login method is saved before any request, even if linking later
     * fails. Any failure posts LINK_ERROR with LINK_EXISTING_ACCOUNT, both emails and the token.
     */
    @SuppressLint("CheckResult")
    @Override
    public void linkGoogleAccount(final String linkToken, final String newEmail, final String existingEmail, final String eventInvoker, String formToken, @Nullable final VoidCallback successCallback) {
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.GOOGLE);
        Single<LoginResponse> loginResponseSingle = loginRetrofitService.linkGoogleAccount("login", "default", existingEmail, formToken, linkToken, null)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap((LoginResponse loginResponse) -> loginRetrofitService.doGoogleLogin(1, linkToken, true))
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .doOnSuccess(new LoginResultConsumer(LoginType.GOOGLE, newEmail));
        if (successCallback != null) {
            loginResponseSingle = loginResponseSingle.doOnSuccess(loginResponse -> successCallback.call());
        }
        loginResponseSingle
                .flatMap((LoginResponse loginResponse) -> loadSessionDataAfterLogin().andThen(Single.just(loginResponse)))
                .subscribeOn(schedulersProvider.io())
                .subscribe(loginResponse -> onSocialLoginSuccess(loginResponse, existingEmail, newEmail, eventInvoker, linkToken, LoginType.GOOGLE),
                        e -> standardErrorHandling(LoginType.GOOGLE, LoginState.State.LINK_ERROR, existingEmail, newEmail, eventInvoker, linkToken, RedirectAction.LINK_EXISTING_ACCOUNT, e));
    }


    /**
     * Posting null clears the state that observers see instead of posting an error state.
     */
    @Override
    public void loginAborted() {
        loginStateLiveData.postValue(null);
    }

    /**
     * Handles a response obtained elsewhere, with no API call here, and applies the same checks as
     * the password login. isSignup chooses SIGNUP_SUCCESS or LOGIN_SUCCESS, but a failure is
     * always posted as LOGIN_ERROR.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginFromMagicLink(boolean isSignup, String email, String eventInvoker, LoginResponse userInfoResponse, @Nullable VoidCallback successCallback) {
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.EMAIL);
        Single.just(userInfoResponse)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(new StatusErrorMapper(coreSettings))
                .doOnSuccess(new LoginResultConsumer(LoginType.KAYAK, email))
                .doOnSuccess(loginResponse -> {
                    if (successCallback != null) {
                        successCallback.call();
                    }
                })
                .flatMapCompletable(loginResponse -> loadSessionDataAfterLogin())
                .subscribeOn(schedulersProvider.io())
                .subscribe(() -> {
                            if (isSignup) {
                                onSignupSuccess(email, eventInvoker);
                            } else {
                                onLoginSuccess(email, eventInvoker);
                            }
                        },
                        e -> standardErrorHandling(LoginType.KAYAK, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, null, null, e));
    }

    /**
     * fromCallable defers the storage read until subscription on the io scheduler; a null stored
     * user ends the chain quietly.
     */
    @Override
    public void loginFromStorage() {
        internalLogin(Maybe.fromCallable(userStorage::getUser));
    }

    /**
     * Like the magic-link path, but the email comes from the response's user info instead of a
     * parameter and is null when user info is absent. The success callback runs after the user is
     * recorded and before the session refresh.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginFromUserInfoResponse(LoginResponse userInfoResponse, boolean isSignup, String eventInvoker, @Nullable VoidCallback successCallback) {
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.EMAIL);
        Single.just(userInfoResponse)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(new StatusErrorMapper(coreSettings))
                .flatMap((Function<LoginResponse, Single<Pair<LoginResponse, String>>>) loginResponse -> {
                    if (loginResponse.getStatus() == UserInfoStatus.ERROR) {
                        return Single.error(new MissingUserInfoLoginException(loginResponse));
                    }
                    LoginResponseUserInfo userInfo = loginResponse.getUserInfo();
                    String email = userInfo != null ? userInfo.getUserEmail() : null;
                    return Single.just(new Pair<>(loginResponse, email));
                })
                .doOnSuccess(loginResultAndEmail -> new LoginResultConsumer(LoginType.KAYAK, loginResultAndEmail.getSecond()).accept(loginResultAndEmail.getFirst()))
                .doOnSuccess(loginResultAndEmail -> {
                    if (successCallback != null) {
                        successCallback.call();
                    }
                })
                .flatMap(loginResultAndEmail -> loadSessionDataAfterLogin().andThen(Single.just(new Pair<>(loginResultAndEmail.getSecond(), eventInvoker))))
                .subscribeOn(schedulersProvider.io())
                .subscribe(email -> {
                    if (isSignup) {
                        onSignupSuccess(email.getFirst(), email.getSecond());
                    } else {
                        onLoginSuccess(email.getFirst(), email.getSecond());
                    }
                }, e -> standardErrorHandling(LoginType.KAYAK, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, null, null, e));
    }

    @Override
    public void loginScreensClosed() {
        loginScreensClosedSubject.onNext(System.currentTimeMillis());
    }

    /**
     * Goes through internalLogin as STORED, so no API call is made and no session-renew polling
     * starts.
     */
    @Override
    public void loginUsingDataFromSession(String email, String userId, boolean signedIn) {
        internalLogin(Maybe.just(new User(email, userId, signedIn)));
    }

    /**
     * A session the server answers for a signed-in account (as after each login) signs that account in here, if no one
     * is, and downloads the account's profile.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onSessionReceived() {
        SessionInfo session = sessionManager.getValue().getSessionInfo();
        if (!isUserSignedIn() && session != null && session.getUid() != null) {
            loginUsingDataFromSession(session.getEmailAddress(), session.getUid(), true);
        }
        // The profile download runs on every received session, whether or not the sign-in above
        // happened.
        userProfileController.downloadUserProfile().subscribeOn(schedulersProvider.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    /** A failed session request leaves the login as it is. */
    @Override
    public void onSessionError(Throwable cause) {
    }

    /**
     * Going offline also leaves the login state as it is.
     */
    @Override
    public void onSessionOffline() {
    }

    /**
     * Google token login; the sign-up flag is sent as 1 or 0. The email comes from user info in
     * the response and may be null. The success callback fires only for non-REDIRECT responses.
     * The error state is built with getRedirectAction, so it can carry a locked-account hint.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginUsingGoogle(final String linkToken, final String eventInvoker, boolean deliberateSignUpAttempt, @Nullable VoidCallback successCallback, @Nullable final ValueCallback<Throwable> errorCallback) {
        final LoginType loginType = LoginType.GOOGLE;
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.GOOGLE);
        Single<Pair<LoginResponse, String>> loginResponseSingle = loginRetrofitService.doGoogleLogin(deliberateSignUpAttempt ? 1 : 0, linkToken, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap((Function<LoginResponse, Single<Pair<LoginResponse, String>>>) loginResponse -> {
                    if (loginResponse.getStatus() == UserInfoStatus.ERROR) {
                        return Single.error(new MissingUserInfoLoginException(loginResponse));
                    }
                    LoginResponseUserInfo userInfo = loginResponse.getUserInfo();
                    String email = userInfo != null ? userInfo.getUserEmail() : null;
                    return Single.just(new Pair<>(loginResponse, email));
                })
                .doOnSuccess(loginResultAndEmail -> new LoginResultConsumer(loginType, loginResultAndEmail.getSecond()).accept(loginResultAndEmail.getFirst()));
        if (successCallback != null) {
            loginResponseSingle = loginResponseSingle.doOnSuccess(r -> {
                if (r.getFirst().getStatus() != UserInfoStatus.REDIRECT) {
                    successCallback.call();
                }
            });
        }
        // doOnError is attached before the session refresh, so errorCallback sees API and check
        // failures but not a failed refresh, which only reaches standardErrorHandling.
        if (errorCallback != null) {
            loginResponseSingle = loginResponseSingle.doOnError(errorCallback::call);
        }
        loginResponseSingle
                .flatMap(loginResultAndEmail -> loadSessionDataAfterLogin().andThen(Single.just(loginResultAndEmail)))
                .subscribeOn(schedulersProvider.io())
                .subscribe(loginResponseAndEmail -> onSocialLoginSuccess(loginResponseAndEmail.getFirst(), null, loginResponseAndEmail.getSecond(), eventInvoker, linkToken, loginType),
                        e -> {
                            RedirectAction redirectAction = getRedirectAction(deliberateSignUpAttempt, e);
                            standardErrorHandling(loginType, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, linkToken, redirectAction, e);
                        });
    }

    /**
     * Ignored while a user is signed in: no request is made and no state is posted, so the
     * callback never runs.
     */
    @Override
    public void loginUsingKayak(String email, String password, String eventInvoker, ValueCallback<String> callback) {
        if (currentUser == null || !currentUser.isSignedIn()) {
            coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.EMAIL);
            internalKayakLogin(email, password, eventInvoker, callback);
        }
    }

    /**
     * Same shape as the Google login, but no email is taken from the response. The user is
     * recorded with a null email, and onSocialLoginSuccess receives an empty backend email.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginUsingNaver(String linkToken, String eventInvoker, boolean deliberateSignUpAttempt, @Nullable VoidCallback successCallback, @Nullable final ValueCallback<Throwable> errorCallback) {
        coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.NAVER);
        Single<LoginResponse> loginResponseSingle = loginRetrofitService.doNaverLogin(deliberateSignUpAttempt ? 1 : 0, linkToken, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .flatMap(SOCIAL_NETWORK_LOGIN_RESPONSE_ERROR_HANDLING)
                .doOnSuccess(new LoginResultConsumer(LoginType.NAVER, null));
        if (successCallback != null) {
            loginResponseSingle = loginResponseSingle.doOnSuccess((LoginResponse loginResponse) -> {
                if (loginResponse.getStatus() != UserInfoStatus.REDIRECT) {
                    successCallback.call();
                }
            });
        }
        if (errorCallback != null) {
            loginResponseSingle = loginResponseSingle.doOnError(errorCallback::call);
        }
        loginResponseSingle
                .flatMap((LoginResponse loginResponse) -> loadSessionDataAfterLogin().andThen(Single.just(loginResponse)))
                .subscribeOn(schedulersProvider.io())
                .subscribe(loginResponse -> onSocialLoginSuccess(loginResponse, null, "", eventInvoker, linkToken, LoginType.NAVER),
                        e -> {
                            // The redirect depends only on the sign-up flag, so a locked account
                            // gives NONE here, unlike the Google path.
                            RedirectAction redirectAction = deliberateSignUpAttempt ? RedirectAction.CONFIRM_PASSWORD : RedirectAction.NONE;
                            standardErrorHandling(LoginType.NAVER, LoginState.State.LOGIN_ERROR, null, null, eventInvoker, linkToken, redirectAction, e);
                        });
    }

    /**
     * Fire-and-forget form of logoutFlow, used by onLogin and onServerChange.
     */
    @SuppressLint("CheckResult")
    @Override
    public void logout(boolean showSessionTimeoutMessage) {
        logoutFlow(showSessionTimeoutMessage)
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    /**
     * The signed-in check runs at subscription time, and only a signed-in user triggers the API
     * logout. If the API call fails, clearUserState is skipped, but onLogoutError still posts
     * LOGOUT_SUCCESS, and the returned Completable still fails.
     */
    @Override
    public Completable logoutFlow(boolean showSessionTimeoutMessage) {
        return Single.fromCallable(() -> currentUser != null && currentUser.isSignedIn())
                .flatMapCompletable(signedIn -> signedIn ? loginRetrofitService.doLogout() : Completable.complete())
                .andThen(clearUserState())
                .doOnComplete(() -> onLogout(showSessionTimeoutMessage))
                .doOnError(onLogoutError(showSessionTimeoutMessage));
    }

    /**
     * Resets the notification flag once the UI has shown the logout notice.
     */
    @Override
    public void logoutNotificationPerformed() {
        logoutNotificationRequiredLiveData.postValue(false);
    }

    /**
     * A signed-in user on a server with auth disabled is logged out with the timeout message;
     * otherwise the user profile is downloaded again.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onServerChange() {
        if (currentUser != null && currentUser.isSignedIn() && coreSettings.isAuthDisabled()) {
            logout(true);
        } else {
            userProfileController.downloadUserProfile()
                    .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
        }
    }

    /**
     * Completable form of onServerChange. defer evaluates the condition at each subscription
     * rather than when the method is called.
     */
    @Override
    public Completable onServerChangeFlow() {
        return Completable.defer(
                () -> currentUser != null && currentUser.isSignedIn() && coreSettings.isAuthDisabled() ?
                        logoutFlow(true) :
                        userProfileController.downloadUserProfile());
    }

    /**
     * Signs the user out locally without the API logout and without clearing the session id or
     * profile. It drops the token, stores an empty user, flags recovery as active in storage and
     * posts null to clear the login state for observers.
     */
    @Override
    public Completable prepareForLoginTypeDisabledRelogin() {
        return Completable
                .fromAction(() -> {
                    coreSettingsRepository.setSessionToken(null);
                    currentUser = new User(null, null, false);
                    userStorage.setUser(currentUser);
                    userStorage.setLoginTypeDisabledRecoveryActive(true);
                    userLiveData.postValue(currentUser);
                    loginStateLiveData.postValue(null);
                })
                .subscribeOn(schedulersProvider.io());
    }

    /**
     * Reuses the password login with the PROFILE event invoker. Unlike loginUsingKayak, it does
     * not check for a signed-in user or set the re-login method. The redirect URL is ignored, and
     * the nullable callback runs after the user is recorded, before the session refresh.
     */
    @Override
    public void reloginAfterPasswordChange(String email, String password, VoidCallback callback) {
        internalKayakLogin(email, password, VestigoLoginPayloadEventInvoker.PROFILE.name(), redirectUrl -> {
            if (callback != null) {
                callback.call();
            }
        });
    }

    /**
     * Only an ERROR status fails; any other response is dropped and the Completable completes.
     * Nothing runs until the caller subscribes, and no scheduler is set here.
     */
    @SuppressLint("CheckResult")
    @Override
    public Completable sendForgotPasswordInstructions(String email) {
        return loginRetrofitService.sendForgotPasswordInstructions(email, true)
                .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                .ignoreElement();
    }

    /**
     * Email sign-up following the password login's rules, including doing nothing while a user is
     * signed in; failures post SIGNUP_ERROR instead of LOGIN_ERROR.
     */
    @SuppressLint("CheckResult")
    @Override
    public void signupOnKayak(String email, String password, String eventInvoker, boolean checkboxOptIn, @Nullable VoidCallback successCallback) {
        if (currentUser == null || !currentUser.isSignedIn()) {
            coreSettingsRepository.setLoginMethodForReLogin(LoginMethod.EMAIL);
            Single<LoginResponse> loginResponseSingle = loginRetrofitService.doKayakSignup(email, password, checkboxOptIn)
                    .flatMap(STANDARD_LOGIN_RESPONSE_ERROR_HANDLING)
                    .flatMap(new StatusErrorMapper(coreSettings))
                    .doOnSuccess(new LoginResultConsumer(LoginType.KAYAK, email));
            if (successCallback != null) {
                loginResponseSingle = loginResponseSingle.doOnSuccess(loginResponse -> successCallback.call());
            }
            loginResponseSingle
                    .flatMapCompletable(loginResponse -> loadSessionDataAfterLogin())
                    .subscribeOn(schedulersProvider.io())
                    .subscribe(() -> onSignupSuccess(email, eventInvoker),
                            e -> standardErrorHandling(LoginType.KAYAK, LoginState.State.SIGNUP_ERROR, null, null, eventInvoker, null, null, e));
        }
    }

}
