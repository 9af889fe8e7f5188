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
import i5.j_2
import k5.a_2
import k5.b_2
import playservices.PlayServicesAvailability

class InAppUpdateViewModel(
    app: Application,
    val appUpdateManager: b_2,
    private val buildConfigHelper: BuildConfigHelper,
    private val appConfig: AppConfig,
    private val tracker: FrontDoorTracker,
    private val verticalsProvider: FrontDoorVerticalSource,
    private val playServicesAvailability: PlayServicesAvailability,
) : BaseViewModel(app) {

    private val _inAppUpdateState = CommandLiveData<UpdateState>()
    val inAppUpdateState: LiveData<UpdateState> = _inAppUpdateState

    val message = CommandLiveData<SnackbarMessage>()

    fun init() {
        // Checks at most once per ViewModel: a non-null state means a check already ran or a flow
        // is underway. Debug builds and the feature flag turn the whole flow off.
        if (isInAppUpdateFeatureOff().not() &&
            _inAppUpdateState.value == null &&
            hasGooglePlay()
        ) {
            appUpdateManager.e().b { result ->
                handleResult(result)
            }
        }
    }

    fun installUpdateClicked() {
        if (isInAppUpdateFeatureOff()) {
            return
        }
        // Repeat taps after an install has started, succeeded or failed are ignored, so the
        // install call and its tracking event fire at most once.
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
        tracker.trackInAppUpdateInstallAction(lastSelectedVertical?.trackingName ?: "")
        // Set before the async call so a second tap arriving before the callback is rejected by
        // the check above.
        _inAppUpdateState.setValue(UpdateState.InstallingState)
        appUpdateManager.d().b { result ->
            if (result.p()) {
                _inAppUpdateState.setValue(UpdateState.UpdatedSuccessState)
            } else {
                Logger.warn("InAppUpdate", "Update installation failed.", result.k())
                _inAppUpdateState.setValue(UpdateState.UpdateFailedState)
            }
        }
    }

    fun handleRequestCode(requestCode: Int) {
        if (requestCode == IN_APP_UPDATE_REQUEST_CODE) {
            appUpdateManager.a { state ->
                updateInstallStatusListener(state)
            }
        }
    }

    fun updateDialogResponded(didAccept: Boolean) {
        if (didAccept) {
            // Only logged. The accept still registers the listener and is tracked.
            if (_inAppUpdateState.value !is UpdateState.UpdateRequestedState) {
                Logger.warn(
                    "InAppUpdate",
                    "Dialog responded but no state that dialog was ever shown.",
                    null
                )
            }
            appUpdateManager.b { state ->
                updateInstallStatusListener(state)
            }
            val lastSelectedVertical = getLastSelectedVertical()
            tracker.trackInAppUpdateDownloadAcceptedAction(lastSelectedVertical?.trackingName ?: "")
        } else {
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
        // Advances only from RequestUpdateState, so a late call cannot overwrite a download,
        // install or failure state.
        if (_inAppUpdateState.value is UpdateState.RequestUpdateState) {
            _inAppUpdateState.setValue(UpdateState.UpdateRequestedState)
        }
    }

    override fun onCleared() {
        super.onCleared()
        appUpdateManager.a { state ->
            updateInstallStatusListener(state)
        }
    }

    private fun handleResult(result: j_2<a_2>) {
        if (result.p()) {
            val info = result.l()
            _inAppUpdateState.setValue(
                when {
                    // 2: update available; 0: flexible update type
                    info.e() == 2 &&
                        info.c(0) &&
                        (info.a() ?: -1) >= UPDATE_STALENESS_DAYS -> {
                        UpdateState.RequestUpdateState(updateInfo = info)
                    }

                    // 1: immediate update type
                    info.e() == 2 &&
                        info.c(1) -> {
                        UpdateState.RequestUpdateState(updateInfo = info)
                    }

                    // 11: update already downloaded
                    info.b() == 11 -> {
                        appUpdateManager.b { state -> updateInstallStatusListener(state) }
                        UpdateState.RequestInstallState
                    }

                    else -> {
                        UpdateState.NoUpdateState
                    }
                }
            )
        } else {
            // A failed check ends in NoUpdateState. The state is now non-null, so init will not
            // retry on this ViewModel.
            Logger.crashlytics(result.k())
            _inAppUpdateState.setValue(UpdateState.NoUpdateState)
        }
    }

    private fun hasGooglePlay(): Boolean {
        playServicesAvailability.checkAvailability()
        return playServicesAvailability.isGooglePlayServicesAvailable()
    }

    private fun isInAppUpdateFeatureOff() =
        buildConfigHelper.isDebugBuild() || !appConfig.Feature_InApp_Update()

    // Install status codes: 2 downloading, 11 downloaded, 5 failed, 6 canceled
    private fun updateInstallStatusListener(state: InstallState) {
        // Any other status code leaves the state unchanged.
        when (state.c()) {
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

    private fun getLastSelectedVertical(): FrontDoorVertical? {
        val searchTab = StreamingSearchParams.getSearchTab(context)
        // Uses the last enabled vertical when the stored tab matches none. The result is null only
        // when no vertical is enabled, and tracking then receives "".
        return verticalsProvider.orderedEnabledVerticals.firstOrNull { it.storageKey == searchTab }
            ?: verticalsProvider.orderedEnabledVerticals.lastOrNull()
    }

    fun popUpForUpdateComplete() {
        // Indefinite so the prompt stays until the user acts. The action goes through
        // installUpdateClicked, including its repeat guard.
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
         * Compared in the flexible branch of handleResult against the value from info.a().
         */
        const val UPDATE_STALENESS_DAYS = 60
        const val IN_APP_UPDATE_REQUEST_CODE = 1343
    }
}
