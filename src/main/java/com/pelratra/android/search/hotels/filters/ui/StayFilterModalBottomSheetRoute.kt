/*
 * Hosts the stay filter screen in a modal bottom sheet wired to a view model supplied by Koin. On
 * first composition it sends the caller's current filter selection to the view model. It then
 * collects UI state inside the sheet and forwards screen events back to submitEvent. Dismiss
 * events from the view model reach the caller through onDismissRequest, the same callback the
 * sheet itself is given.
 */
package com.pelratra.android.search.hotels.filters.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.appbase.LaunchedFor
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonModalBottomSheet
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonSheetDefaults
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StayFilterModalBottomSheetRoute(
    fragment: Fragment,
    shownFilterState: FilterSelection,
    onDismissRequest: () -> Unit,
) {
    val viewModel: StayFilterViewModel = koinViewModel()
    // Allows the sheet to rest half open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Submit the initially shown filter state only once
    LaunchedEffect(Unit) {
        // Keyed on Unit, so a different shownFilterState passed on recomposition is not
        // resubmitted.
        viewModel.submitShownFilterState(shownFilterState)
    }

    // Each DismissDialog from the view model closes the sheet through the caller's callback.
    LaunchedFor(
        viewModel = viewModel,
        fragment = fragment,
    ) { event ->
        when (event) {
            is StayFilterDialogEvent.DismissDialog -> onDismissRequest()
        }
    }

    // Inset by the status bar plus a fixed top offset, so the expanded sheet stops below the
    // status bar.
    KameleonModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(top = KameleonSheetDefaults.topOffset),
        dragHandle = null,
        sheetState = sheetState,
    ) {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        StayFilterScreen(
            uiState = state,
            sheetState = sheetState,
            eventSink = viewModel::submitEvent
        )
    }
}
