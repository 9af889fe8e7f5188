/*
 * Draws the invitation to the power users' survey as bottom-sheet content: a title, one message
 * and a start and a dismiss button, over the background colour from the ui state. It holds no
 * state of its own, and each button only invokes the lambda the caller passed for it.
 */
package com.pelratra.android.details.getfeedback

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelratra.android.R
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BottomSheetButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonBottomSheetContent
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText

/** The invitation to the power users' feedback survey, with its start and dismiss buttons. */
@Composable
fun GetFeedbackPowerUserScreen(
    uiState: GetFeedbackPowerUserUiState,
    onStartSurveyClicked: () -> Unit,
    onSurveyDismissed: () -> Unit,
) {
    // Start is the positive, solid progress button and dismiss is the negative text button. The
    // background modifier applies uiState.backgroundColor behind the whole sheet content.
    KameleonBottomSheetContent(
        modifier = Modifier.background(uiState.backgroundColor),
        title = stringResource(R.string.GET_FEEDBACK_POWER_USER_TITLE),
        positiveButton = BottomSheetButton(
            text = stringResource(R.string.GET_FEEDBACK_POWER_USER_START),
            onClick = onStartSurveyClicked,
            variant = KameleonButtonVariant.Solid.Progress,
        ),
        negativeButton = BottomSheetButton(
            text = stringResource(R.string.GET_FEEDBACK_POWER_USER_DISMISS),
            onClick = onSurveyDismissed,
            variant = KameleonButtonVariant.Text.Default,
        ),
    ) {
        // The message is the sheet's only body content, set in the theme's medium body style.
        KameleonText(
            text = stringResource(R.string.GET_FEEDBACK_POWER_USER_MESSAGE),
            style = KameleonTheme.typography.bodyMedium,
        )
    }
}
