package com.pelratra.android.search.hotels.sort.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonModalBottomSheet
import org.koin.androidx.compose.koinViewModel

/**
 * The stay sort sheet over the results of [fragment]: the sorts the search offers, the chosen one
 * checked. Choosing a sort applies it; closing the sheet, or its view model asking so, calls
 * [onDismissRequest].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StaySortModelBottomSheetRoute(fragment: Fragment, onDismissRequest: () -> Unit) {
    val viewModel: StaySortViewModel = koinViewModel(viewModelStoreOwner = fragment)
    LaunchedEffect(viewModel) {
        viewModel.commands.collect { command ->
            if (command == StaySortCommand.Dismiss) onDismissRequest()
        }
    }
    KameleonModalBottomSheet(onDismissRequest = onDismissRequest, dragHandle = null) {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        StaySortScreen(uiState = uiState, eventSink = viewModel::submitEvent)
    }
}
