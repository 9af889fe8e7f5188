/*
 * Provides a Compose preview of the power-user feedback screen, with callbacks that do nothing.
 */
package com.pelratra.android.details.getfeedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

@Composable
@Preview
private fun LightModePreview() {
    // The ui state takes only a theme colour, read from KameleonTheme inside this composable.
    GetFeedbackPowerUserScreen(
        GetFeedbackPowerUserUiState(KameleonTheme.colorScheme.foregroundNavDefault),
        onStartSurveyClicked = {},
        onSurveyDismissed = {},
    )
}
