package com.pelratra.android.streamingsearch.results.list.packages

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.search.packages.model.StreamingPackageSearchRequest
import org.koin.android.ext.android.inject
import settings.ApplicationSettings

/**
 * The package search results, which the app shows as the selected server's results page of the
 * search in a web view: the page's path is the package search link's form that
 * PackageSearchRequestBuilder reads, with the results' filter state as "fs".
 */
class PackageSearchResultsWebViewActivity : BaseActivity() {

    private val settings: ApplicationSettings by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = intent.getSerializableExtra(EXTRA_REQUEST) as StreamingPackageSearchRequest
        val webView = WebView(this).apply { webViewClient = WebViewClient() }
        setContentView(webView)
        settings.getServerUrl(resultsPath(request))?.let(webView::loadUrl)
    }

    companion object {
        private const val EXTRA_REQUEST = "PackageSearchResultsWebViewActivity.EXTRA_REQUEST"
        private const val NONE = "-"

        /** The package search link's path of [request], which is also the server's results page of it. */
        @JvmStatic
        fun resultsPath(request: StreamingPackageSearchRequest): String =
            listOf(
                "packages",
                request.destination ?: NONE,
                request.referenceStartDate.toString(),
                request.flexOption.nights.toString(),
                request.flexOption.flexDays.toString(),
                request.adultCount.toString(),
                request.childAges.joinToString(",").ifEmpty { NONE },
                request.origin,
            ).joinToString("/", prefix = "/") { Uri.encode(it, ",") } +
                request.encodedInitialFilterState?.let { "?fs=" + Uri.encode(it) }.orEmpty()

        @JvmStatic
        fun newIntent(context: Context, request: StreamingPackageSearchRequest): Intent =
            Intent(context, PackageSearchResultsWebViewActivity::class.java).putExtra(EXTRA_REQUEST, request)
    }
}
