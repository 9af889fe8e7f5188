/*
 * Names a choice between a back action and a close action.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

enum class BackCloseType {
    Back,
    Close,
}
