/*
 * Backs the CCPA privacy screen: it keeps a "do not sell my info" switch in step with the locally
 * stored opt-out flag and the server, and clears stored personal data on request. At start the
 * switch shows the stored flag, then a server fetch replaces that flag and loads the privacy URL.
 * Each toggle first writes the flag locally and into the session, then tells the server, and
 * restores the previous flag if any step fails. Because updateSwitchState uses postValue, the
 * switch can be refreshed from any thread.
 */
package com.pelratra.android.profile.ccpa

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.AppResources.StringResources
import com.pelratra.android.account.privacy.DataSharingRepository
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.UserPersonalDataStorage
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.preferences.ApplicationSettingsRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import settings.ApplicationSettings
import schedulers.SchedulersProvider

class CcpaViewModel(
    app: Application,
    private val schedulersProvider: SchedulersProvider,
    loginController: LoginController,
    private val userPersonalDataStorage: UserPersonalDataStorage,
    private val dataSharingRepository: DataSharingRepository,
    private val applicationSettings: ApplicationSettings,
    private val applicationSettingsRepository: ApplicationSettingsRepository,
    private val sessionManager: SessionManager,
): BaseViewModel(app) {

    /**
     * Set only when the server fetch succeeds, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var privacyUrl: String

    val loadingViewVisibility = MutableLiveData(View.GONE)

    /**
     * Holds a Boolean, not a View constant, and is computed once at construction: true only when
     * no user is signed in.
     */
    val deleteMyInformationButtonVisibility = MutableLiveData(!loginController.isUserSignedIn)
    val showDeletePersonalInfoConfirmationDialogCommand = CommandLiveData<Unit>()
    val showPersonalInfoDeletedDialogCommand = CommandLiveData<Unit>()

    val doNotSellMyInfo = MutableLiveData(false)
    val switchHint = MutableLiveData(getString(StringResources.CCPA_SELL_INFO_OFF))

    init {
        updateSwitchState(applicationSettings.isDataSharingOptOut)
        fetchDataSharingPrivacyUrl()
    }

    /**
     * Shows the loading view while the request runs and hides it on success or error alike.
     */
    private fun fetchDataSharingPrivacyUrl(){
        addSubscription(dataSharingRepository.getDataSharingPrivacyUrl()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSubscribe { loadingViewVisibility.postValue(View.VISIBLE) }
            .flatMap {
                // The server reports permission (allowDataSharing) while the app stores the
                // opposite flag, so allowDataSharing=false becomes opt-out true.
                val isDataSharingOptOut = !it.allowDataSharing
                updateSharingOptOut(isDataSharingOptOut)
                    .andThen(Single.just(it))
            }
            .doAfterTerminate { loadingViewVisibility.postValue(View.GONE) }
            .subscribe({
                // requireNotNull throws if no server URL can be built, and that error goes to
                // handleError.
                privacyUrl = requireNotNull(applicationSettings.getServerUrl(it.privacyUrl))
                // Reads the flag back from settings, which the flatMap step has just overwritten
                // with the server value.
                updateSwitchState(applicationSettings.isDataSharingOptOut)
            }, handleError()))
    }

    /**
     * Order matters: the local setting is written before the session update, so a session failure
     * leaves the new local value in place.
     */
    private fun updateSharingOptOut(isDataSharingOptOut: Boolean): Completable {
        return Completable.fromCallable { applicationSettingsRepository.setDataSharingOptOut(isDataSharingOptOut) }
            .andThen(sessionManager.updateSessionForDataSharingOptOut(isDataSharingOptOut))
    }

    private fun updateSwitchState(isDataSharingOptOut: Boolean) {
        doNotSellMyInfo.postValue(isDataSharingOptOut)
        // Opted out (true) shows the ON label; otherwise the OFF label, matching the initial
        // switchHint.
        val switchStateLabel = getString(if (isDataSharingOptOut) StringResources.CCPA_SELL_INFO_ON else StringResources.CCPA_SELL_INFO_OFF)
        switchHint.postValue(switchStateLabel)
    }

    fun deleteMyInformationClick() {
        showDeletePersonalInfoConfirmationDialogCommand.call()
    }

    /**
     * isChecked means opt out, so the server is sent the inverse, e.g. checked true sends
     * allowDataSharing(false).
     */
    fun onCCPAStateChanged(isChecked: Boolean) {
        addSubscription(
            updateSharingOptOut(isChecked)
                .observeOn(schedulersProvider.main())
                .andThen(Completable.fromCallable { updateSwitchState(applicationSettings.isDataSharingOptOut) })
                .andThen(dataSharingRepository.allowDataSharing(!isChecked)
                    .subscribeOn(schedulersProvider.io()))
                .onErrorResumeNext {
                    // Any failure, locally or on the server, restores the opposite flag, refreshes
                    // the switch and shows the error dialog; failures while restoring are only
                    // logged.
                    Logger.error(message = "setting data sharing opt out failed. Reverting", throwable = it)
                    updateSharingOptOut(!isChecked)
                        .observeOn(schedulersProvider.main())
                        .andThen(Completable.fromCallable {
                            updateSwitchState(applicationSettings.isDataSharingOptOut)
                            showUnexpectedErrorDialogCommand.call()
                        })
                }
                .subscribe(
                    RxUtils.RX3_DO_NOTHING,
                    RxUtils.rx3LogExceptions()
                )
        )
    }

    fun onDeletePersonalInformationConfirmed() {
        addSubscription(
            userPersonalDataStorage.clear()
                .observeOn(schedulersProvider.main())
                .subscribe({
                    deleteMyInformationButtonVisibility.value = false
                    showPersonalInfoDeletedDialogCommand.call()
                }, RxUtils.rx3LogExceptions {
                    showUnexpectedErrorDialogCommand.call()
                })
        )
    }

    fun onSwitcherClicked(isChecked: Boolean) {
        // Skips the request when the switch already matches doNotSellMyInfo; since that value is
        // set with postValue, it can briefly lag behind a pending update.
        if(isChecked == doNotSellMyInfo.value) return
        onCCPAStateChanged(isChecked)
    }
}
