/*
 * Offers a one-time credential sheet on the login screen through the Credential Manager. It builds
 * a GetCredentialRequest from an optional passkey option, a password option and an optional Google
 * ID option, asks PasskeyService for a credential, and hands any result to its passkey login
 * handling. showCredentialsSheetIfPossible is the entry point: it checks Play services, runs its
 * block through doIfOnline, and there consumes canShowSheet and raises currentlyAuthenticating
 * before showCredentialSheet runs. The chain starts on the io scheduler and observes on the main
 * scheduler, and its subscription is added to the injected CompositeDisposable.
 */
package com.pelratra.android.login

import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.session.WebAuthnSettings
import com.pelratra.android.core.user.login.PasskeyService
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.errors.UnexpectedErrorDialog
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import passkeys.PasskeysService
import passkeys.toGetPublicKeyCredentialOptionRequest
import schedulers.SchedulersProvider
import server.ServerMonitor
import settings.ApplicationSettings
import tracking.CreateAccountTracker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Koin supplies every collaborator below, and each injected field is resolved lazily on first use.
 */
class CredentialSheetPresenter(private val activity: LoginSignupActivity) : LoginCredentialSheetHost, KoinComponent {

    private val appConfig: AppConfig by inject()
    private val serverMonitor: ServerMonitor by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val schedulers: SchedulersProvider by inject()
    private val passkeysService: PasskeysService by inject()
    private val credentialManagerRepository: PasskeyService by inject()
    private val vestigoLoginTracker: CreateAccountTracker by inject()
    private val compositeDisposable: CompositeDisposable by inject()

    /**
     * Set by the entry point and cleared both when a credential arrives and when the chain fails.
     */
    private val currentlyAuthenticating = AtomicBoolean(false)
    /**
     * Starts true and is only ever set to false, so each presenter instance tries to show the
     * sheet at most once.
     */
    private val canShowSheet = AtomicBoolean(true)

    /**
     * Returns null when Google login is off, and listOfNotNull then drops the Google option from
     * the request. With true only accounts already authorized for this app are offered, with false
     * any account on the device. Auto-select stays off, so the user always has to pick an account.
     */
    private fun getGoogleIdOptionIfAvailable(filterByAuthorizedOnly: Boolean): GetGoogleIdOption? {
        return if (activity.isGoogleLoginEnabled()) {
            GetGoogleIdOption.Builder()
                .setServerClientId(activity.baseContext.getString(R.string.google_login_server_client_id))
                .setFilterByAuthorizedAccounts(filterByAuthorizedOnly)
                .setAutoSelectEnabled(false)
                .build()
        } else {
            null
        }
    }

    private fun showCredentialSheet() {
        // When WebAuthn settings are stored, they are used instead of a fresh server call.
        val pendingSettings: WebAuthnSettings? = applicationSettings.webAuthnSettings
        val getPublicKeyCredentialOptionSingle =
            if (appConfig.Feature_Passkey_Login() && serverMonitor.selectedServer().isProduction) {
                if (pendingSettings != null) {
                    // The clearing runs inside fromCallable, so the stored settings are consumed
                    // only once the chain is subscribed, and then on the io scheduler.
                    Maybe.fromCallable {
                        applicationSettings.clearWebAuthnSettings()
                        GetPublicKeyCredentialOption(
                            pendingSettings.toGetPublicKeyCredentialOptionRequest()
                        )
                    }
                } else {
                    // With nothing stored, the passkey request is built from the autofill
                    // parameters returned by the passkeys service.
                    passkeysService.autofillParams().flatMapMaybe { response ->
                        Maybe.fromCallable {
                            GetPublicKeyCredentialOption(response.toGetPublicKeyCredentialOptionRequest())
                        }
                    }
                }
            } else {
                // Passkeys are offered only with the feature flag on and a production server
                // selected. Otherwise this empty Maybe makes defaultIfEmpty supply the request.
                Maybe.empty()
            }
        // Built once with true, so the first request lists only Google accounts that were already
        // authorized.
        val googleIdOption = getGoogleIdOptionIfAvailable(true)

        compositeDisposable.add(
            getPublicKeyCredentialOptionSingle
                .subscribeOn(schedulers.io())
                .map { getPublicKeyCredentialOption ->
                    GetCredentialRequest(
                        listOfNotNull(
                            getPublicKeyCredentialOption,
                            GetPasswordOption(),
                            googleIdOption
                        ),
                        preferImmediatelyAvailableCredentials = true
                    )
                }
                // Without a passkey option, ask only for passwords and the Google ID option.
                .defaultIfEmpty(GetCredentialRequest(listOfNotNull(GetPasswordOption(), googleIdOption)))
                .flatMap { credentialManagerRepository.getCredential(it, activity) }
                .onErrorResumeNext { throwable ->
                    if (throwable is NoCredentialException) {
                        // On a NoCredentialException, this retries once with the Google option built with
                        // false. If Google login is disabled, the original error passes on
                        // instead.
                        getGoogleIdOptionIfAvailable(false)?.let { googleIdOption ->
                            credentialManagerRepository.getCredential(
                                GetCredentialRequest(listOf(googleIdOption)),
                                activity
                            )
                        } ?: Single.error(throwable)
                    } else {
                        Single.error(throwable)
                    }
                }
                .flatMapCompletable { passkeyResponse ->
                    vestigoLoginTracker.trackContinueWithOneTap()
                    // Cleared before handlePasskeyLogin runs, so the flag covers only the sheet
                    // and not the login that follows.
                    currentlyAuthenticating.set(false)

                    credentialManagerRepository.handlePasskeyLogin(passkeyResponse, activity.eventInvoker)
                        .doOnError {
                            // The dialog gets the activity only when it is a BaseActivity, and
                            // closing it leaves the login screen open. The error still travels on
                            // to the subscribe error callback.
                            UnexpectedErrorDialog.Builder(if (activity is BaseActivity) activity else null)
                                .setFinishActivityOnClose(false)
                                .showWithPendingAction()
                        }
                }
                .observeOn(schedulers.main())
                .subscribe(
                    RxUtils.RX3_DO_NOTHING,
                    RxUtils.rx3LogExceptions { exception ->
                        currentlyAuthenticating.set(false)
                        // Every failure resets the flag, but only exceptions that PasskeyService
                        // reports as user facing show the general error. All other failures end
                        // here without any UI.
                        if (credentialManagerRepository.isUserFacingException(exception)) {
                            activity.onGeneralError()
                        }
                    },
                )
        )
    }

    /**
     * The single attempt is used up only inside the doIfOnline block. A call made while Play
     * services are unavailable therefore leaves canShowSheet true for a later call.
     */
    override fun showCredentialsSheetIfPossible() {
        if (activity.isGooglePlayServicesAvailable()) {
            activity.doIfOnline {
                // Don't do anything if we've already tried showing the credentials sheet..
                if (!canShowSheet.getAndSet(false)) return@doIfOnline

                // or if we're currently in the process of authenticating user.
                if (currentlyAuthenticating.getAndSet(true)) return@doIfOnline

                showCredentialSheet()
            }
        }
    }

}
