package com.pelratra.android.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows a page of the app's server in a web view, under its title. */
class UrlReportingWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        setContentView(WebView(this).apply { intent.getStringExtra(EXTRA_URL)?.let(::loadUrl) })
    }

    /**
     * How to open a page: its title and address, and the page's options (sharing, the address bar,
     * the server's session cookie, closing on a link out, reporting its address).
     */
    class Params(
        private val context: Context,
        val title: String,
        val url: String,
        val subtitle: String?,
        val isShareable: Boolean,
        val isUrlBarShown: Boolean,
        val isSessionRequired: Boolean,
        val isClosedOnExternalLink: Boolean,
        val isUrlReported: Boolean,
    ) {
        fun toIntent(): Intent = Intent(context, UrlReportingWebViewActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url)
    }

    private companion object {
        const val EXTRA_TITLE = "UrlReportingWebViewActivity.EXTRA_TITLE"
        const val EXTRA_URL = "UrlReportingWebViewActivity.EXTRA_URL"
    }
}
