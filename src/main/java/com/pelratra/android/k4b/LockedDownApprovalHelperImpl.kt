package com.pelratra.android.k4b

import com.pelratra.android.common.AppConfig

/**
 * The business account's locked-down approval, as the server's features set it.
 */
class LockedDownApprovalHelperImpl(private val appConfig: AppConfig) : LockedDownApprovalHelper {
    override val isLockedDownApproval: Boolean
        get() = appConfig.Feature_K4B_Locked_Down_Approval()
}
