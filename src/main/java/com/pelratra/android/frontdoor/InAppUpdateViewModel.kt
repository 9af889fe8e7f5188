/*
 * Runs the Play in-app update flow and exposes its progress as one UpdateState stream plus
 * snackbar messages. init looks up update info when the feature is on and Play services are
 * present, and handleResult maps it to a request, an install prompt or no update. After the screen
 * shows the dialog and reports the answer, the install listener moves the state through
 * downloading to an install prompt, and installUpdateClicked completes the update. The listener is
 * unregistered on the matching activity result or when the view model is cleared.
 */
package com.pelratra.android.frontdoor

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.android.play.core.install.InstallState
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.R
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.ui.tooling.view.SnackbarAction
import com.pelratra.android.core.ui.tooling.view.SnackbarDuration
import com.pelratra.android.core.ui.tooling.view.SnackbarMessage
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import playservices.PlayServicesAvailability

class InAppUpdateViewModel(
    app: Application,
    val appUpdateManager: AppUpdateManager,
    private val buildConfigHelper: BuildConfigHelper,
    private val appConfig: AppConfig,
    private val tracker: FrontDoorTracker,
    private val verticalsProvider: FrontDoorVerticalSource,
    private val playServicesAvailability: PlayServicesAvailability,
) : BaseViewModel(app) {

    /**
     * Holds the current step of the flow. A null value tells init that no lookup has set a state
     * yet, and the guards in installUpdateClicked and updateDialogShown read it.
     */
    private val _inAppUpdateState = CommandLiveData<UpdateState>()
    val inAppUpdateState: LiveData<UpdateState> = _inAppUpdateState

    /**
     * Snackbar requests for the screen; popUpForUpdateComplete posts the restart prompt here.
     */
    val message = CommandLiveData<SnackbarMessage>()

    /**
     * Kept as one instance so the same reference can be registered and later unregistered.
     */
    private val installStateListener = InstallStateUpdatedListener(::updateInstallStatusListener)

    fun init() {
        // Queries only while the state is still null, so a repeat call after a result has arrived
        // does nothing.
        if (isInAppUpdateFeatureOff().not() &&
            _inAppUpdateState.value == null &&
            hasGooglePlay()
        ) {
            appUpdateManager.appUpdateInfo.addOnCompleteListener { result ->
                handleResult(result)
            }
        }
    }

    fun installUpdateClicked() {
        if (isInAppUpdateFeatureOff()) {
            return
        }
        // Ignores taps while installing or after a success or failure, so completeUpdate is not
        // started again from those states.
        if (
            inAppUpdateState.value in listOf(
                UpdateState.InstallingState,
                UpdateState.UpdatedSuccessState,
                UpdateState.UpdateFailedState
            )
        ) {
            return
        }
        val lastSelectedVertical = getLastSelectedVertical()
        // An empty tracking name is sent when no enabled vertical exists.
        tracker.trackInAppUpdateInstallAction(lastSelectedVertical?.trackingName ?: "")
        // InstallingState is set before completeUpdate starts, so taps arriving meanwhile hit the
        // guard above.
        _inAppUpdateState.setValue(UpdateState.InstallingState)
        appUpdateManager.completeUpdate().addOnCompleteListener { result ->
            if (result.isSuccessful) {
                _inAppUpdateState.setValue(UpdateState.UpdatedSuccessState)
            } else {
                Logger.warn("InAppUpdate", "Update installation failed.", result.exception)
                _inAppUpdateState.setValue(UpdateState.UpdateFailedState)
            }
        }
    }

    fun handleRequestCode(requestCode: Int) {
        if (requestCode == IN_APP_UPDATE_REQUEST_CODE) {
            // Other request codes are ignored; a match stops install status changes from reaching
            // this view model.
            appUpdateManager.unregisterListener(installStateListener)
        }
    }

    fun updateDialogResponded(didAccept: Boolean) {
        if (didAccept) {
            // Acceptance without a prior UpdateRequestedState is only logged; the listener is
            // still registered and the acceptance tracked.
            if (_inAppUpdateState.value !is UpdateState.UpdateRequestedState) {
                Logger.warn(
                    "InAppUpdate",
                    "Dialog responded but no state that dialog was ever shown.",
                    null
                )
            }
            appUpdateManager.registerListener(installStateListener)
            val lastSelectedVertical = getLastSelectedVertical()
            tracker.trackInAppUpdateDownloadAcceptedAction(lastSelectedVertical?.trackingName ?: "")
        } else {
            // Declining ends the flow in UserCancelledState, which handleInAppUpdate ignores.
            _inAppUpdateState.setValue(UpdateState.UserCancelledState)
            val lastSelectedVertical = getLastSelectedVertical()
            tracker.trackInAppUpdateDownloadDeniedAction(lastSelectedVertical?.trackingName ?: "")
        }
    }

    // 1: immediate update, 0: flexible update
    fun appUpdateType(): Int =
        if (appConfig.Feature_Immediate_App_Update()) {
            1
        } else {
            0
        }

    fun updateDialogShown() {
        // Only a pending request advances, so a call made after any other state has been set
        // leaves that state unchanged.
        if (_inAppUpdateState.value is UpdateState.RequestUpdateState) {
            _inAppUpdateState.setValue(UpdateState.UpdateRequestedState)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the install listener so it does not outlive the view model.
        appUpdateManager.unregisterListener(installStateListener)
    }

    private fun handleResult(result: Task<AppUpdateInfo>) {
        if (result.isSuccessful) {
            val info = result.result
            // Branches are tried in order, and the flexible branch wins first. A null staleness
            // becomes -1 and so never reaches the threshold; 59 days fails and 60 passes. The
            // second branch also needs the configured type to be immediate.
            _inAppUpdateState.setValue(
                when {
                    // 2: update available; 0: flexible update type
                    info.updateAvailability() == 2 &&
                        info.isUpdateTypeAllowed(0) &&
                        (info.clientVersionStalenessDays() ?: -1) >= UPDATE_STALENESS_DAYS -> {
                        UpdateState.RequestUpdateState(updateInfo = info)
                    }

                    // 1: immediate update type
                    info.updateAvailability() == 2 &&
                        appUpdateType() == 1 &&
                        info.isUpdateTypeAllowed(1) -> {
                        UpdateState.RequestUpdateState(updateInfo = info)
                    }

                    // 11: update already downloaded
                    info.installStatus() == 11 -> {
                        // An already downloaded update registers the listener so later status
                        // changes still reach the state. RequestInstallState makes the screen show
                        // the restart snackbar.
                        appUpdateManager.registerListener(installStateListener)
                        UpdateState.RequestInstallState
                    }

                    else -> {
                        UpdateState.NoUpdateState
                    }
                }
            )
        } else {
            // A failed lookup is reported and then treated as no update.
            Logger.crashlytics(result.exception)
            _inAppUpdateState.setValue(UpdateState.NoUpdateState)
        }
    }

    private fun hasGooglePlay(): Boolean {
        playServicesAvailability.checkAvailability()
        return playServicesAvailability.isGooglePlayServicesAvailable()
    }

    /**
     * Debug builds always count as off, whatever the config flag says.
     */
    private fun isInAppUpdateFeatureOff() =
        buildConfigHelper.isDebugBuild() || !appConfig.Feature_InApp_Update()

    // Install status codes: 2 downloading, 11 downloaded, 5 failed, 6 canceled
    private fun updateInstallStatusListener(state: InstallState) {
        // Statuses other than those listed leave the state unchanged.
        when (state.installStatus()) {
            2 -> {
                _inAppUpdateState.setValue(UpdateState.DownloadingState)
            }

            11 -> {
                _inAppUpdateState.setValue(UpdateState.RequestInstallState)
            }

            5, 6 -> {
                _inAppUpdateState.setValue(UpdateState.UpdateFailedState)
            }
        }
    }

    /**
     * Uses the vertical matching the saved search tab, else the last enabled vertical, else null
     * when none are enabled. Unlike FrontDoorStateProvider it does not fall back to the default
     * vertical.
     */
    private fun getLastSelectedVertical(): FrontDoorVertical? {
        val searchTab = StreamingSearchParams.getSearchTab(context)
        return verticalsProvider.orderedEnabledVerticals.firstOrNull { it.storageKey == searchTab }
            ?: verticalsProvider.orderedEnabledVerticals.lastOrNull()
    }

    /**
     * Posts an indefinite snackbar whose restart action calls installUpdateClicked, so the install
     * is completed from there.
     */
    fun popUpForUpdateComplete() {
        message.setValue(
            SnackbarMessage(
                context.getString(R.string.IN_APP_UPDATE_DOWNLOAD_COMPLETE),
                SnackbarDuration.DURATION_INDEFINITE,
                SnackbarAction(
                    context.getString(R.string.IN_APP_UPDATE_DOWNLOAD_COMPLETE_RESTART),
                    ::installUpdateClicked
                )
            )
        )
    }

    companion object {
        /**
         * Minimum client version staleness, in days, before the flexible branch requests an
         * update.
         */
        const val UPDATE_STALENESS_DAYS = 60
        /**
         * Passed when the update flow starts and matched in handleRequestCode.
         */
        const val IN_APP_UPDATE_REQUEST_CODE = 1343
    }
}
