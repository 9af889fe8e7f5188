/*
 * Wraps the Material3 ModalBottomSheet so it always uses the Kameleon container color and sheet
 * shape. The titled overload sets no drag handle and passes its content to the base overload. That
 * content is KameleonBottomSheetContent, which receives the title, subtitle and the three optional
 * buttons. CountryListView supplies fixed sample rows, which the two previews draw inside
 * KameleonThemePreview.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme

@Composable
internal fun CountryListView(
    modifier: Modifier = Modifier,
) {
    // The list is not remembered, so it is rebuilt on every composition. The repeats give eight
    // rows: three United States, four Canada and one Germany.
    val countries = mutableListOf<Pair<String, String>>().apply {
        repeat(3) { add(("United States" to "🇺🇸")) }
        repeat(4) { add(("Canada" to "🇨🇦")) }
        add(("Germany" to "🇩🇪"))
    }
    LazyColumn(modifier = modifier) {
        // No key is given, so rows are identified by position. Each Pair is split into name and
        // flag.
        items(countries) { (name, flag) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = KameleonTheme.gap.tiny),
            ) {
                // The flag comes first, and its end padding of the medium gap keeps it apart from
                // the name.
                KameleonText(
                    text = flag,
                    modifier = Modifier.padding(end = KameleonTheme.gap.medium),
                )
                KameleonText(text = name)
            }
        }
    }

}


/**
 * Only the content color, drag handle, sheet state and modifier can be changed. The container
 * color and shape always come from KameleonSheetDefaults. The default sheetState is remembered at
 * each call site.
 */
@ExperimentalMaterial3Api
@Composable
fun KameleonModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    contentColor: Color = KameleonTheme.contentColor,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = KameleonSheetDefaults.containerColor,
        shape = KameleonSheetDefaults.defaultSheetShape,
        contentColor = contentColor,
        dragHandle = dragHandle,
        content = content
    )
}

/**
 * Because content is the last parameter, callers can pass it as a trailing lambda.
 */
@ExperimentalMaterial3Api
@Composable
fun KameleonModalBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    startIcon: BottomSheetButton? = null,
    endIcon: BottomSheetButton? = null,
    closeIcon: BottomSheetButton? = null,
    contentColor: Color = KameleonTheme.contentColor,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    KameleonModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        dragHandle = null,
        contentColor = contentColor,
        sheetState = sheetState
    ) {
        KameleonBottomSheetContent(
            // keeps the sheet content clear of the navigation bar
            modifier = Modifier.padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
            title = title,
            subtitle = subtitle,
            negativeButton = startIcon,
            positiveButton = endIcon,
            action = closeIcon,
            content = content,
        )
    }
}

@ExperimentalMaterial3Api
@KameleonPreviews
@Composable
private fun KameleonModalBottomSheetPreview(theme: PreviewTheme) {
    // The theme comes from the KameleonPreviews parameter, and only CountryListView is rendered.
    KameleonThemePreview(theme) {
        CountryListView()
    }
}

@ExperimentalMaterial3Api
@KameleonPreviews
@Composable
private fun KameleonModalBottomSheetWithTitleOnlyPreview() {
    // No theme is passed, so KameleonThemePreview uses its own default.
    KameleonThemePreview {
        CountryListView()
    }
}
