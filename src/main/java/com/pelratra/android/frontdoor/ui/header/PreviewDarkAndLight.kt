package com.pelratra.android.frontdoor.ui.header

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Shows a front door header preview in the light and the dark theme.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewDarkAndLight
