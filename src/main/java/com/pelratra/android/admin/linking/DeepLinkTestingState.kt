package com.pelratra.android.admin.linking

/**
 * The deep-link tester's screen: the link typed in and its error, the action read from it (shown as
 * text) and whether it can be run, and the error dialog.
 */
data class DeepLinkTestingState(
    val uri: String? = null,
    val uriErrorText: String? = null,
    val actionText: String = "",
    val isActionHandleButtonEnabled: Boolean = false,
    val showErrorDialog: Boolean = false,
    val errorDialogText: String? = null,
)
