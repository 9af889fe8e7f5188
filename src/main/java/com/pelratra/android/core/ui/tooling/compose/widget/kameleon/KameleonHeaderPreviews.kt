/*
 * Defines IDE previews in the Kameleon set: one draws IconButtonPreviewLayout inside the light
 * KameleonTheme, and each of the others shows a single PreviewHeaderText in a one-item LazyColumn.
 * The header previews share no state and have no required order. The text passed is the only thing
 * that varies between them, so any change to how they are laid out has to be repeated in each one.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

internal object KameleonHeaderPreviews {

    @Preview(name = "Kameleon Icon Button - Variants")
    @Composable
    private fun IconButtonVariantsPreview() {
        // This is the only preview in the object that sets a theme, forcing the variants layout
        // into light colours.
        KameleonTheme(isDarkTheme = false) {
            IconButtonPreviewLayout()
        }
    }

    @Preview(name = "Kameleon Icon Button - Solid Primary")
    @Composable
    private fun SolidPrimary() {
        // Unlike the variants preview, the header previews are not wrapped in KameleonTheme, so
        // they are not forced to the light theme.
        LazyColumn {
            // A single item makes the list one row tall; extra item blocks would stack more
            // headers in the same preview.
            item {
                PreviewHeaderText(
                    text = "",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Solid Primary - Small")
    @Composable
    private fun SolidPrimarySmall() {
        // Same shape as SolidPrimary; only the label differs.
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Small",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Solid Primary - Large")
    @Composable
    private fun SolidPrimaryLarge() {
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Large",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Solid Primary - Disabled")
    @Composable
    private fun SolidPrimaryDisabled() {
        // Here "Disabled" is only label text passed to PreviewHeaderText; no enabled flag is set.
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Disabled",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Solid Base")
    @Composable
    private fun SolidBase() {
        // Same one-item list, labelled "Solid Base".
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Solid Base",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Action")
    @Composable
    private fun Action() {
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Action",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Navigation")
    @Composable
    private fun Navigation() {
        // Same one-item pattern, with the text "Navigation".
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Navigation",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Surface")
    @Composable
    private fun Surface() {
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Surface",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Outline")
    @Composable
    private fun Outline() {
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Outline",
                )
            }
        }
    }

    @Preview(name = "Kameleon Icon Button - Text")
    @Composable
    private fun Text() {
        // The last header preview in the object, still using the same one-item LazyColumn pattern.
        LazyColumn {
            item {
                PreviewHeaderText(
                    text = "Text",
                )
            }
        }
    }
}
