package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Text in a Kameleon [style]; with no [color] it takes the theme's content colour. Text cut by
 * [maxLines] ends with an ellipsis.
 */
@Composable
fun KameleonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = KameleonTheme.contentColor,
    style: TextStyle = KameleonTheme.typography.labelMedium,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    fontStyle: FontStyle? = null,
    textDecoration: TextDecoration? = null,
    minLines: Int = 1,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style,
        textAlign = textAlign,
        maxLines = maxLines,
        minLines = minLines,
        softWrap = softWrap,
        overflow = overflow,
        fontStyle = fontStyle,
        textDecoration = textDecoration,
    )
}

/** Text whose own spans (see setTextStyle) win over the Kameleon [style] and [color]. */
@Composable
fun KameleonText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = KameleonTheme.contentColor,
    style: TextStyle = KameleonTheme.typography.labelMedium,
) {
    Text(text = text, modifier = modifier, color = color, style = style)
}
