package com.pelratra.android.core.ui.tooling.compose.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/** This text with [style] over all of it, which wins over the style it is shown in. */
fun String.setTextStyle(style: TextStyle): AnnotatedString = AnnotatedString(this, style.toSpanStyle())
