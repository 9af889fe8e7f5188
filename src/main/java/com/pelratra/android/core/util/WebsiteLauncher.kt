package com.pelratra.android.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens web pages in the device's browser.
 */
class WebsiteLauncher {

    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
