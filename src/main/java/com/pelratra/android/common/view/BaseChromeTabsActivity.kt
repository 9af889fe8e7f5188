package com.pelratra.android.common.view

import android.content.Intent
import android.net.Uri

/** A screen that opens web pages (such as legal notices) in the device's browser. */
open class BaseChromeTabsActivity : BaseActivity() {

    fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
