package com.pelratra.android.common.widgets

import java.io.Serializable

/** What an information dialog says and the label of the button that closes it. */
data class InfoDialogFragmentViewModel(val message: String, val okButtonLabel: String) : Serializable
