/*
 * Parses a flight details response that holds two providers and one provider display list, then
 * hands it to the provider list adapter. It checks the view types of the rows, and the site name
 * and good-site flag in the two provider rows. It then checks that turning on the revamp drops the
 * header row.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.results.details.common.SearchDetailsGsonHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class FlightProviderListDisplayAdapterTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun providerRowsAreDividedAndOnlyGoodSitesShowTheirFlagAndTheRevampDropsTheHeader() {
        // The details Gson is used so that the nested provider display entries parse into the
        // response's own types.
        val response = SearchDetailsGsonHolder.createGsonForSearchDetailsResponse().fromJson(
            """{"providers": [{"name": "Good", "totalPrice": 100, "currencyCode": "EUR", "goodProvider": true},
                {"name": "Other", "totalPrice": 120, "currencyCode": "EUR"}],
               "providerDisplays": [[{"type": "HEADER", "text": "Sites", "level": 0},
                {"type": "PROVIDER", "providerIndex": 0, "bookButtonType": "BOOK"}, {"type": "PROVIDER", "providerIndex": 1}]]}""",
            FlightDetailsResponse::class.java,
        )
        val adapter = FlightProviderListDisplayAdapter(0, false)
        adapter.setResponse(response)
        // Delegates in order: provider 0, blank 1, loading 2, header 3: the header, the good site, a divider, the other.
        assertEquals(listOf(3, 0, 1, 0), (0 until adapter.itemCount).map(adapter::getItemViewType))
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // Positions 1 and 3 are the two provider rows (type 0), each created with that type and
        // then bound at its position.
        val rows = listOf(1, 3).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.itemView
        }
        assertEquals(listOf("Good", "Other"), rows.map { it.findViewById<TextView>(R.id.name).text.toString() })
        // The good-site flag shows for the provider marked goodProvider; the other row hides it as
        // INVISIBLE, not GONE, so the flag's space is kept.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.goodSite).visibility })

        adapter.setRevampEnabled(true)
        // The rows are read after the display index is set again with the revamp on, leaving a
        // provider, a divider and a provider.
        adapter.setProviderDisplaysIndex(0)
        assertEquals(listOf(0, 1, 0), (0 until adapter.itemCount).map(adapter::getItemViewType))
    }
}
