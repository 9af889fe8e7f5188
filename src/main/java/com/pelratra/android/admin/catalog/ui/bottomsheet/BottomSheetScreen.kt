/*
 * Shows a screen with two buttons for opening bottom sheets. The first button hands control to the
 * caller through onOpenFragmentBottomSheet. The second button sets a local flag that brings a
 * modal sheet into composition. That sheet shows a title, a subtitle, three buttons and a
 * scrolling list of sample messages. Every sheet button runs the same dismiss path: it animates
 * sheetState to hidden, then clears the flag, which removes the sheet.
 */
package com.pelratra.android.admin.catalog.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BottomSheetButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonModalBottomSheet
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonVerticalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import kotlinx.coroutines.launch
import com.pelratra.android.R

@Composable
fun BottomSheetContentView() {
    // Holds three copies of the same resolved string, so the list always shows three identical
    // rows.
    val messageList = listOf(
        stringResource(R.string.CATALOG_MESSAGE_EXAMPLE),
        stringResource(R.string.CATALOG_MESSAGE_EXAMPLE),
        stringResource(R.string.CATALOG_MESSAGE_EXAMPLE)
    )
    LazyColumn {
        // No key is passed, so the identical strings are told apart only by their position in the
        // list.
        items(messageList) { body ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = KameleonTheme.gap.medium,
                        vertical = KameleonTheme.gap.small
                    )
            ) {
                // This end padding is added on top of the row's medium horizontal padding, so the
                // text stops short of the row's right edge.
                KameleonText(
                    text = body,
                    modifier = Modifier
                        .padding(
                            end = KameleonTheme.gap.large,
                        )
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetScreen(
    contentPaddings: PaddingValues,
    onOpenFragmentBottomSheet: () -> Unit
) {
    // This flag controls whether the sheet exists at all. Because it is held with remember, it
    // lasts only while this composable stays in composition.
    var showBottomSheet by remember { mutableStateOf(value = false) }
    // Passing false lets the sheet stop at a partially expanded height instead of always opening
    // fully.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // hide() is a suspend function, so the button callbacks need this composition-bound scope to
    // call it.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .padding(contentPaddings)
            .padding(all = KameleonTheme.gap.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Opening the fragment-based sheet is left entirely to the caller's callback.
        KameleonButton(
            onClick = onOpenFragmentBottomSheet,
            text = stringResource(R.string.COMPOSE_BOTTOM_SHEET_DIALOG_FRAGMENT),
            variant = KameleonButtonVariant.Solid.Progress
        )

        KameleonVerticalSpacer(SpacingSize.Small)

        // Setting the flag triggers a recomposition, which brings the sheet block below into
        // composition.
        KameleonButton(
            onClick = { showBottomSheet = true },
            text = stringResource(R.string.COMPOSE_BOTTOM_SHEET_MODAL),
            variant = KameleonButtonVariant.Solid.Progress
        )
    }

    if (showBottomSheet) {
        val title = stringResource(R.string.COMPOSE_BOTTOM_SHEET_TITLE)
        val label = stringResource(R.string.COMPOSE_BOTTOM_SHEET_LABEL)
        // Hides the sheet first and drops it from composition once the hide animation has finished
        val dismissSheet: () -> Unit = {
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // The completion handler also runs if hide() is cancelled, so the flag is cleared
                // only when the sheet really ended up hidden.
                if (!sheetState.isVisible) {
                    showBottomSheet = false
                }
            }
        }
        // All three buttons share dismissSheet, so tapping any of them runs the same
        // hide-then-remove path.
        val negativeButton = BottomSheetButton(
            text = stringResource(R.string.CATALOG_BOTTOM_SHEET_NEGATIVE_BUTTON_TEXT),
            onClick = dismissSheet,
            variant = KameleonButtonVariant.Solid.Base
        )
        val positiveButton = BottomSheetButton(
            text = stringResource(R.string.CATALOG_BOTTOM_SHEET_POSITIVE_BUTTON_TEXT),
            onClick = dismissSheet,
            variant = KameleonButtonVariant.Solid.Base
        )
        val positiveButtonOnly = BottomSheetButton(
            text = stringResource(R.string.CATALOG_BOTTOM_SHEET_POSITIVE_BUTTON_TEXT),
            onClick = dismissSheet,
            variant = KameleonButtonVariant.Solid.Base
        )
        // onDismissRequest clears the flag directly without calling hide() first, unlike the three
        // buttons.
        KameleonModalBottomSheet(
            title = title,
            subtitle = label,
            startIcon = positiveButton,
            endIcon = negativeButton,
            closeIcon = positiveButtonOnly,
            sheetState = sheetState,
            onDismissRequest = { showBottomSheet = false },
            content = { BottomSheetContentView() }
        )
    }
}

@Composable
@KameleonPreviews
internal fun BottomSheetScreenPreview() {
    // The preview passes empty padding and a no-op callback, so only the modal button does
    // anything here.
    KameleonThemePreview {
        BottomSheetScreen(contentPaddings = PaddingValues(), onOpenFragmentBottomSheet = {})
    }
}
