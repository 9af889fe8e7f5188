/*
 * Renders an admin screen for trying out deep-link URIs: the user types a URI, asks for it to be
 * parsed, reads the resulting action text, and can then trigger that action. DeepLinkTestingScreen
 * supplies the scaffold, top bar and snackbar host and hands the padded content area to
 * DeepLinkTestingContentScreen, which draws the whole form from one DeepLinkTestingState. Apart
 * from scroll positions these composables keep no state of their own. Every edit and click only
 * goes up through the callback parameters, so the caller must pass an updated state back in before
 * anything changes on screen.
 */
package com.pelratra.android.admin.linking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonAlertDialog
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.InputStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonScaffold
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize as KameleonSpacerSize
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonTextField
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonTopAppBar
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonVerticalSpacer
import com.pelratra.android.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun DeepLinkTestingScreen(
    state: DeepLinkTestingState,
    snackbarHostState: SnackbarHostState,
    onUriChange: (String) -> Unit,
    onDismissErrorDialog: () -> Unit,
    onParseClicked: () -> Unit,
    onHandleActionClicked: () -> Unit,
    onNavigationClick: () -> Unit
) {
    // One behavior object is passed to both the scaffold and the top bar, so both work from the
    // same scroll state.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // The content gets innerPadding so it is not drawn under the top bar. Padding comes before
    // background in the modifier chain, so the surface colour fills only the padded area.
    KameleonScaffold(
        scrollBehavior = scrollBehavior,
        topBar = {
            KameleonTopAppBar(
                title = stringResource(R.string.SETTINGS_SCREEN_DEEP_LINK_TESTING),
                onNavigationClick = onNavigationClick,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHostState = snackbarHostState,
        content = { innerPadding ->
            DeepLinkTestingContentScreen(
                modifier = Modifier
                    .padding(innerPadding)
                    .background(KameleonTheme.colorScheme.elevationAppSurface),
                state = state,
                onDismissErrorDialog = onDismissErrorDialog,
                onUriChange = onUriChange,
                onParseClicked = onParseClicked,
                onHandleActionClicked = onHandleActionClicked
            )
        }
    )
}

@Composable
public fun DeepLinkTestingContentScreen(
    modifier: Modifier, state: DeepLinkTestingState,
    onDismissErrorDialog: () -> Unit,
    onUriChange: (String) -> Unit,
    onParseClicked: () -> Unit,
    onHandleActionClicked: () -> Unit
) {
    // Vertical scrolling lets the form stay usable when the fields and the six-line action box
    // need more height than is available. rememberScrollState keeps the position across
    // recompositions.
    Box(modifier = modifier.verticalScroll(rememberScrollState())) {
        Column(modifier = Modifier.padding(KameleonTheme.gap.medium)) {
            // The field shows whatever the state holds, and a null uri appears as empty. Typing
            // only reaches the caller through onUriChange, and errorText comes straight from the
            // state, so validation happens outside this composable.
            KameleonTextField(
                staticValue = state.uri ?: "",
                onValueChange = onUriChange,
                modifier = Modifier.fillMaxWidth(),
                variant = InputStyle.Default,
                errorText = state.uriErrorText,
                label = stringResource(R.string.SETTINGS_SCREEN_DEEP_LINK_URI_INPUT_LABEL),
                placeholder = stringResource(R.string.SETTINGS_SCREEN_DEEP_LINK_URI_INPUT_HINT)
            )
            KameleonVerticalSpacer(KameleonSpacerSize.Tiny)
            // This button has no enabled flag and can always be pressed. The caller decides what
            // parsing an empty or invalid URI does.
            KameleonButton(
                onClick = onParseClicked,
                text = stringResource(R.string.SETTINGS_SCREEN_DEEP_LINK_URI_SUBMIT),
                variant = KameleonButtonVariant.Solid.Progress
            )
            KameleonVerticalSpacer(KameleonSpacerSize.Large)
            KameleonText(
                stringResource(R.string.SETTINGS_SCREEN_DEEP_LINK_ACTION),
                style = KameleonTheme.typography.bodyMediumEmphasis
            )
            KameleonVerticalSpacer(KameleonSpacerSize.Small)
            // Border comes before padding, so the padding sits inside the outline. minLines = 6
            // keeps the box at least six lines tall even when actionText is empty.
            KameleonText(
                state.actionText,
                modifier = Modifier
                    .border(1.dp, KameleonTheme.colorScheme.borderMid, KameleonTheme.shapes.small)
                    .padding(KameleonTheme.gap.small)
                    .fillMaxWidth(),
                style = KameleonTheme.typography.bodySmallNumerals,
                minLines = 6
            )
            KameleonVerticalSpacer(KameleonSpacerSize.Tiny)
            // Unlike the parse button, this one depends on the state flag, so the caller controls
            // when a parsed action can be run.
            KameleonButton(
                onClick = onHandleActionClicked,
                text = stringResource(R.string.SETTINGS_SCREEN_DEEP_LINK_URI_HANDLE_ACTION),
                enabled = state.isActionHandleButtonEnabled,
                variant = KameleonButtonVariant.Solid.Progress
            )
            // The dialog is shown only while showErrorDialog is true. A dismiss only calls
            // onDismissErrorDialog, so the dialog stays open until the caller clears the flag. A
            // null errorDialogText shows an empty body.
            if (state.showErrorDialog) {
                KameleonAlertDialog(
                    onDismissRequest = onDismissErrorDialog,
                    title = stringResource(R.string.SETTINGS_SCREEN_DEEP_ERROR_DIALOG_TITLE),
                    text = state.errorDialogText ?: "",
                    textConfirm = stringResource(R.string.OK)
                )
            }
        }
    }
}

@Preview
@Composable
private fun DeepLinkTestingScreenPreview() {
    // The preview uses a default DeepLinkTestingState and no-op callbacks, so it only shows the
    // initial form and nothing in it reacts to input.
    KameleonTheme(false) {
        DeepLinkTestingScreen(
            state = DeepLinkTestingState(),
            snackbarHostState = remember { SnackbarHostState() },
            onUriChange = {},
            onDismissErrorDialog = {},
            onParseClicked = {},
            onHandleActionClicked = {},
            onNavigationClick = {}
        )
    }
}
