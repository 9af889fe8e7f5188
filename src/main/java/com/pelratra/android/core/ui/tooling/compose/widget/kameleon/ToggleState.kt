/*
 * Two toggle states, Default and Active, with no other members.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

enum class ToggleState { Default, Active }
