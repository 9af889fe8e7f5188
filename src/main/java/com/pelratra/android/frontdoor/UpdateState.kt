/*
 * Lists the states an in-app update flow can report, each printing a short label without the State
 * suffix; for example, RequestInstallState prints RequestInstall.
 */
package com.pelratra.android.frontdoor

import com.google.android.play.core.appupdate.AppUpdateInfo as UpdateInfo

/**
 * Being sealed, its subclasses are fixed here, so a when over UpdateState can be checked as
 * exhaustive without an else branch.
 */
sealed class UpdateState {
    data object RequestInstallState : UpdateState() {
        override fun toString(): String {
            return "RequestInstall"
        }
    }

    data object InstallingState : UpdateState() {
        override fun toString(): String {
            return "Installing"
        }
    }

    data object DownloadingState : UpdateState() {
        override fun toString(): String {
            return "Downloading"
        }
    }

    /**
     * The only state carrying data; its label includes the Play Core AppUpdateInfo's own string
     * form.
     */
    data class RequestUpdateState(val updateInfo: UpdateInfo) : UpdateState() {
        override fun toString(): String {
            return "RequestUpdate(updateInfo=$updateInfo)"
        }
    }

    data object NoUpdateState : UpdateState() {
        override fun toString(): String {
            return "NoUpdate"
        }
    }

    data object UpdateRequestedState : UpdateState() {
        override fun toString(): String {
            return "UpdateRequested"
        }
    }

    data object UpdatedSuccessState : UpdateState() {
        override fun toString(): String {
            return "UpdatedSuccess"
        }
    }

    data object UpdateFailedState : UpdateState() {
        override fun toString(): String {
            return "UpdateFailed"
        }
    }

    data object UserCancelledState : UpdateState() {
        override fun toString(): String {
            return "UserCancelled"
        }
    }
}
