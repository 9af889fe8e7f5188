package com.pelratra.android.login.security

/**
 * Builds the security alert sheets of the sign-in screens.
 */
class SecurityAlertBottomSheetFactory {

    fun create(email: String, requestKey: String, encodedUid: String?): SecurityAlertAccountLockedBottomSheet =
        SecurityAlertAccountLockedBottomSheet.newInstance(email, requestKey, encodedUid)
}
