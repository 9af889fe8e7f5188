package com.pelratra.android.core.ui.tooling.compose.preview

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Preview annotation of the Kameleon components: shows a preview in the light and the dark theme.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class KameleonPreviews {
    /**
     * Shows a preview that takes a [PreviewTheme] in the light and the dark theme.
     */
    @Preview(name = "Light")
    @Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
    annotation class KameleonThemePreview

    /** The themes a preview taking a [PreviewTheme] parameter is drawn in. */
    class PreviewThemes : PreviewParameterProvider<PreviewTheme> {
        override val values = PreviewTheme.entries.asSequence()
    }
}
