package com.pelratra.android.web

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * The screen showing a page of the app's server in a web view; the tree holds only the parameters
 * that the flight results' view model makes for it (nothing opens the screen yet).
 */
class UrlReportingWebViewActivity : AppCompatActivity() {

    /**
     * How to open a page: its title and address, and the page's options (sharing, the address bar,
     * the server's session cookie, closing on a link out, reporting its address).
     */
    class Params(
        val context: Context,
        val title: String,
        val url: String,
        val subtitle: String?,
        val isShareable: Boolean,
        val isUrlBarShown: Boolean,
        val isSessionRequired: Boolean,
        val isClosedOnExternalLink: Boolean,
        val isUrlReported: Boolean,
    )
}
