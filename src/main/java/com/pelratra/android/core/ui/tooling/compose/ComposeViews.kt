package com.pelratra.android.core.ui.tooling.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * The view a Compose fragment returns from onCreateView: [content] in the Kameleon theme, disposed
 * with the fragment's view.
 */
fun Fragment.createComposeView(content: @Composable () -> Unit): ComposeView =
    ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { KameleonTheme(content = content) }
    }
