package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

/**
 * Visual state of a [KameleonTab].
 *
 * @property Default Tab is in default state
 * @property Active Tab is currently active/selected
 */
enum class TabState {
    /**
     * Declaration order fixes the ordinals: Default is 0 and Active is 1.
     */
    Default,
    Active,
}
