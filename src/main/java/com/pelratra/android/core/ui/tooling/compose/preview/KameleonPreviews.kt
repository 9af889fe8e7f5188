package com.pelratra.android.core.ui.tooling.compose.preview

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview annotations of the Kameleon components.
 */
object KameleonPreviews {
    /**
     * Shows a preview that takes a [PreviewTheme] in the light and the dark theme.
     */
    @Preview(name = "Light")
    @Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
    annotation class KameleonThemePreview
}
