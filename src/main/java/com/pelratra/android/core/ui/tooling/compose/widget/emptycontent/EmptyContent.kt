/*
 * Builds a centred empty or error block: a column with an illustration, a title, a caption and
 * then the caller's action content. The state overload turns an EmptyContentState into an image
 * loaded from its drawable resource and forwards everything else to the slot overload, so both
 * produce the same layout.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.emptycontent

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonVerticalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize

/** What an empty or error screen shows: its illustration, title and caption. */
data class EmptyContentState(
    @DrawableRes val illustration: Int,
    val title: String,
    val caption: String,
)

/**
 * A screen's empty or error content: an illustration over a title and a caption, then [content]
 * (its actions), centred.
 */
@Composable
fun EmptyContent(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    illustration: @Composable () -> Unit,
    title: String,
    caption: String,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // Padding comes after fillMaxWidth, so the column spans the full width and contentPadding
    // insets the children inside it.
    Column(
        modifier = modifier.fillMaxWidth().padding(contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        illustration()
        // The gaps are medium after the illustration, small between title and caption, and medium
        // before the actions. The last spacer is kept even when content is the empty default.
        KameleonVerticalSpacer(SpacingSize.Medium)
        // The title uses the emphasised body style, and the caption keeps KameleonText's default
        // style. Both are centred so wrapped lines stay aligned under the illustration.
        KameleonText(text = title, style = KameleonTheme.typography.bodyMediumEmphasis, textAlign = TextAlign.Center)
        KameleonVerticalSpacer(SpacingSize.Small)
        KameleonText(text = caption, textAlign = TextAlign.Center)
        KameleonVerticalSpacer(SpacingSize.Medium)
        content()
    }
}

/** The empty or error content of [state]. */
@Composable
fun EmptyContent(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    state: EmptyContentState,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // The image has no content description, so accessibility services skip it and the title and
    // caption carry the meaning.
    EmptyContent(
        modifier = modifier,
        contentPadding = contentPadding,
        illustration = { Image(painter = painterResource(id = state.illustration), contentDescription = null) },
        title = state.title,
        caption = state.caption,
        content = content,
    )
}
