package com.pelratra.android.web

import android.net.Uri
import com.pelratra.android.common.view.BaseChromeTabsActivity
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider
import settings.ApplicationSettings

/** Makes the request that opens a car provider's booking page for a search. */
class WebViewConfigFactory(private val applicationSettings: ApplicationSettings) {

    /**
     * The provider's booking address (its URL, else its path on the selected server) with the
     * search's id, titled with the provider's name, in a custom tab when the provider asks for one.
     */
    fun createWebViewConfig(provider: CarResultProvider, searchId: String?): BaseChromeTabsActivity.ChromeTabsUrlRequest {
        val url = applicationSettings.getServerUrl(provider.bookingUrl ?: provider.bookingPath)?.let { address ->
            if (searchId == null) address else Uri.parse(address).buildUpon().appendQueryParameter("searchId", searchId).build().toString()
        }
        return BaseChromeTabsActivity.ChromeTabsUrlRequest(url, provider.name, provider.useChromeCustomTabs)
    }
}
