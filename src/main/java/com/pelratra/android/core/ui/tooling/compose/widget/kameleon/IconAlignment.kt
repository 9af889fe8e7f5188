/*
 * Two choices, Start or End, for where an icon is placed.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

enum class IconAlignment {
    Start,
    End,
}
