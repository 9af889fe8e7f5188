/*
 * Lists the four fill styles a BorderStyle.Solid border can carry.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

enum class SolidStyle {
    Base,
    Action,
    Navigation,
    Surface,
}
