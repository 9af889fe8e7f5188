/*
 * Names the nine colour variants a badge can take, each paired with a backgroundAlt scheme entry.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

enum class BadgeVariant {
    Base,
    Inverted,
    Neutral,
    Action,
    Callout,
    Positive,
    Negative,
    Special,
    Accent
}
