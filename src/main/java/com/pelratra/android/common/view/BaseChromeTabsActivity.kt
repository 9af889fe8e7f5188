package com.pelratra.android.common.view

import android.content.Intent
import android.net.Uri

/**
 * The base of the screens that open web pages: booking pages (in a Chrome custom tab or the app's web view;
 * the tree holds only the request they open) and pages such as legal notices, in the device's browser.
 */
open class BaseChromeTabsActivity : BaseActivity() {

    /** A page to open: its address and title, and whether it opens in a custom tab. */
    class ChromeTabsUrlRequest(val url: String?, val title: String?, val useChromeCustomTabs: Boolean)

    fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
