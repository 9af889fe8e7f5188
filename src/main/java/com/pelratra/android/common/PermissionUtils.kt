package com.pelratra.android.common

/**
 * Checks on the app's runtime permissions.
 */
object PermissionUtils {

    /** Whether the app may show the user notifications. */
    fun hasFullPermission(delegate: NotificationsPermissionsDelegate): Boolean =
        delegate.hasPermission(NotificationsPermissionsDelegate.NotificationPermissionType.USER)
}
