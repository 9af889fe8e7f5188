package com.pelratra.android.core.ui.tooling.compose

import androidx.compose.runtime.Composable

/**
 * A piece of Compose content that can be handed around and shown where a composable is expected.
 */
interface ComposeWidget {
    @Composable
    fun get()
}
