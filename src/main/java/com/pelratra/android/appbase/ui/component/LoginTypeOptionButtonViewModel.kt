package com.pelratra.android.appbase.ui.component

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The state of one login option button: visibility, spinner, enabled state, its text (given as
 * text or as a string resource), its icon and what a tap does.
 */
data class LoginTypeOptionButtonViewModel(
    val isVisible: Boolean,
    val isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    val text: CharSequence? = null,
    @StringRes val textRes: Int? = null,
    val isTextAllCaps: Boolean = false,
    @DrawableRes val iconDrawableResId: Int? = null,
    val onClicked: () -> Unit,
    val customClickListener: View.OnClickListener? = null,
)
