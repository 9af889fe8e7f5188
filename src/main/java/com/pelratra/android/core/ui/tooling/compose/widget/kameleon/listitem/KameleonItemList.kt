/*
 * Renders a vertical list of ListItemModel entries, either bare or inside an outlined
 * KameleonCard. KameleonCardItemList fixes the card style, the bodyLarge text style and the medium
 * gap, then delegates to KameleonItemList. KameleonItemList emits one KameleonListItem per model
 * and passes that model to onItemClick when its row raises an event. The two previews render four
 * sample models in the dark and light KAYAK theme variants.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.styling.compose.KameleonThemeVariant as ThemeVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.ContainerStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonCard

@Composable
fun KameleonCardItemList(
    menuItems: List<ListItemModel>,
    modifier: Modifier = Modifier,
    onItemClick: (ListItemModel) -> Unit,
) {
    // The caller's modifier goes to the card, not to the inner list.
    KameleonCard(
        modifier = modifier,
        style = ContainerStyle.Outline,
    ) {
        KameleonItemList(
            items = menuItems,
            textStyle = KameleonTheme.typography.bodyLarge,
            gap = KameleonTheme.gap.medium,
            onItemClick = onItemClick,
        )
    }
}

@Composable
fun KameleonItemList(
    modifier: Modifier = Modifier,
    items: List<ListItemModel>,
    textStyle: TextStyle? = null,
    gap: Dp = 0.dp,
    onItemClick: (ListItemModel) -> Unit,
) {
    // fillMaxWidth is chained after the caller's modifier. An empty items list yields an empty
    // Column.
    Column(modifier = modifier.fillMaxWidth()) {
        // Each row's lambda captures its own menuItem, so a click reports the tapped model. gap
        // pads only the left and right of each row, and the default of 0 dp leaves rows flush.
        items.forEach { menuItem ->
            KameleonListItem(
                item = menuItem,
                modifier = Modifier.padding(horizontal = gap),
                textStyle = textStyle,
                onEvent = { onItemClick(menuItem) },
            )
        }
    }
}

@Composable
private fun KameleonItemListPreviewLayout(
    isDarkTheme: Boolean = false,
    themeVariant: ThemeVariant,
) {
    // The samples span both Simple and ListItemGroup variants.
    val items =
        listOf<ListItemModel>(
            ListItemModel.Simple.Text("List title", secondaryText = "Secondary text"),
            ListItemModel.Simple.Chevron("List title", secondaryText = "Secondary text"),
            ListItemModel.ListItemGroup.ListItemActionToggle("List title", isChecked = false),
            ListItemModel.ListItemGroup.ListItemActionRadio("List title", isSelected = true, secondaryText = "Secondary text"),
        )

    KameleonTheme(isDarkTheme, themeVariant) {
        // The medium gap pads the card away from the preview edges.
        Surface(modifier = Modifier.padding(KameleonTheme.gap.medium)) {
            // Clicks are ignored in the previews.
            KameleonCardItemList(items, onItemClick = {})
        }
    }
}

@Composable
@Preview
internal fun KayakDarkKameleonItemListPreview() {
    KameleonItemListPreviewLayout(isDarkTheme = true, themeVariant = ThemeVariant.KAYAK)
}

@Composable
@Preview
internal fun KayakLightKameleonItemListPreview() {
    KameleonItemListPreviewLayout(isDarkTheme = false, themeVariant = ThemeVariant.KAYAK)
}

private const val PREVIEW_WIDTH_DP = 400
