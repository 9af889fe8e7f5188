package com.pelratra.android.details.getfeedback

import androidx.compose.ui.graphics.Color

/** The power-user feedback sheet's look: the colour of its background. */
data class GetFeedbackPowerUserUiState(val backgroundColor: Color)
