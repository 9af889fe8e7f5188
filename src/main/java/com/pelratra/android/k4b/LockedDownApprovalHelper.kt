package com.pelratra.android.k4b

/**
 * Tells whether the business account requires approval before any booking (locked down).
 */
interface LockedDownApprovalHelper {
    val isLockedDownApproval: Boolean
}
