/*
 * Supplies preview content for the stay filter bottom sheet: composable lambdas held in fields,
 * each calling a nested object whose invoke operator lets it be used like a function. Two list
 * builders fill a lazy column with numbered text rows. Two sheet builders pass those list lambdas
 * as the content of StayFilterBottomSheetContent, with a fixed title and result count and no-op
 * callbacks. Data flows one way, from the lambda fields into the sheet content, and the only
 * runtime state is a remembered sheet state and height inside one builder.
 */
package com.pelratra.android.search.hotels.filters.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText

/**
 * The fields are vars, so module code can swap any preview lambda; lambda1 and lambda3 are read
 * when the sheet builders below compose.
 */
object StayFilterComposableSingletons {
    // <editor-fold defaultstate="collapsed" desc="composable properties">
    @SuppressLint("ComposableLambdaParameterNaming")
    internal var lambda1: @Composable (PaddingValues) -> Unit = {
        LazyListPreviewContent(it)
    }

    @SuppressLint("ComposableLambdaParameterNaming")
    internal var lambda2: @Composable () -> Unit = {
        ModalBottomSheetPreviewContent()
    }

    @SuppressLint("ComposableLambdaParameterNaming")
    internal var lambda3: @Composable (PaddingValues) -> Unit = {
        LazyListLargePreviewContent(it)
    }

    @SuppressLint("ComposableLambdaParameterNaming")
    internal var lambda4: @Composable () -> Unit = {
        FreebiesBottomSheetPreview()
    }
    // </editor-fold>

    internal object LazyListPreviewContent {
        @Composable
        operator fun invoke(it: PaddingValues) {
            // The padding argument is ignored, and the red background makes the list's bounds
            // visible inside the sheet.
            LazyColumn(modifier = Modifier.fillMaxWidth().background(Color.Red)) {
                // repeat passes 0 to 19, and adding one labels the rows Test 1 through Test 20;
                // each row is its own item, so the column can lay them out lazily.
                repeat(20) {
                    item {
                        LazyListItemText(this, index = it + 1)
                    }
                }
            }
        }

        object LazyListItemText {
            @Composable
            operator fun invoke(item: LazyItemScope, index: Int) {
                KameleonText(text = "Test $index")
            }
        }
    }

    internal object ModalBottomSheetPreviewContent {
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        operator fun invoke() {
            // Starts half open, and the same state object is handed to the body so both sides see
            // one sheet position.
            val sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.PartiallyExpanded)
            var modalHeight by remember { mutableIntStateOf(0) }
            // Dismissal does nothing, so the preview sheet stays open; the positioning callback
            // stores the sheet's height in pixels after each layout.
            ModalBottomSheet(onDismissRequest = { }, sheetState = sheetState, modifier = Modifier.onGloballyPositioned {
                modalHeight = it.size.height
            }) {
                ModalBottomSheetPreviewBody(sheetState)
            }
        }

        object ModalBottomSheetPreviewBody {
            @OptIn(ExperimentalMaterial3Api::class)
            @Composable
            operator fun invoke(sheetState: SheetState) {
                // Fills the sheet with lambda1, the 20-row red list, and shows a fixed result
                // count of 10.
                StayFilterBottomSheetContent(
                    sheetState = sheetState,
                    title = "Freebies",
                    isLoading = false,
                    resultCount = 10,
                    onDismiss = { },
                    onApply = { },
                    onReset = { },
                    content = lambda1
                )
            }
        }

    }

    internal object LazyListLargePreviewContent {
        @Composable
        operator fun invoke(it: PaddingValues) {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Fifty rows, Test 1 to Test 50, with no background, unlike the 20-row list above.
                repeat(50) {
                    item {
                        LazyListLargeItemText(this, index = it + 1)
                    }
                }
            }
        }

        object LazyListLargeItemText {
            @Composable
            operator fun invoke(item: LazyItemScope, index: Int) {
                KameleonText(text = "Test $index")
            }
        }
    }

    internal object FreebiesBottomSheetPreview {
        @Composable
        operator fun invoke() {
            // No sheet state is passed, so the sheet content's own default for that parameter
            // applies; the content is the 50-row list from lambda3.
            StayFilterBottomSheetContent(
                title = "Freebies",
                isLoading = false,
                resultCount = 10,
                onDismiss = { },
                onApply = { },
                onReset = { },
                content = lambda3
            )
        }
    }

}
