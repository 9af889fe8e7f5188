/*
 * Turns each UpdateState from InAppUpdateViewModel into a side effect on the given activity. A
 * downloaded update shows the restart snackbar, a pending update launches the Play update flow,
 * and a failure is logged; the other states do nothing.
 */
package com.pelratra.android.frontdoor

import android.app.Activity
import com.pelratra.android.core.util.Logger

fun InAppUpdateViewModel.handleInAppUpdate(state: UpdateState, activity: Activity) {
    when (state) {
        UpdateState.RequestInstallState -> popUpForUpdateComplete()

        is UpdateState.RequestUpdateState -> {
            // A throw while starting the flow is logged and reported as a declined dialog, giving
            // UserCancelledState. Only a true result advances to UpdateRequestedState.
            val showUpdateResult = runCatching {
                appUpdateManager.startUpdateFlowForResult(
                    state.updateInfo,
                    appUpdateType(),
                    activity,
                    InAppUpdateViewModel.IN_APP_UPDATE_REQUEST_CODE,
                )
            }
            showUpdateResult.exceptionOrNull()?.let {
                Logger.warn("InAppUpdate", "Couldn't show update dialog.", it)
                updateDialogResponded(false)
            }
            if (showUpdateResult.getOrNull() == true) {
                updateDialogShown()
            }
        }

        UpdateState.UpdateFailedState -> {
            Logger.warn("InAppUpdate", "Update failed.", null)
        }

        UpdateState.InstallingState, UpdateState.UpdatedSuccessState, UpdateState.UserCancelledState,
        UpdateState.NoUpdateState, UpdateState.DownloadingState,
        UpdateState.UpdateRequestedState -> Unit
    }
}
