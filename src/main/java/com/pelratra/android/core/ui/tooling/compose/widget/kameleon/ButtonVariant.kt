/*
 * Enumerates four button variants: Base, Progress, Action and Negative.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

enum class ButtonVariant {
    Base,
    Progress,
    Action,
    Negative
}
