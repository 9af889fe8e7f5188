package com.pelratra.android.core.ui.tooling.compose

import androidx.compose.foundation.Indication
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * The ripple of the Kameleon components, drawn in [color] (by default the content colour).
 */
@Composable
fun rememberKameleonRipple(color: Color = KameleonTheme.contentColor): Indication = remember(color) { ripple(color = color) }
