/*
 * Inflates two layouts through DataBindingUtil with no parent and checks that each comes back as
 * its generated binding class. It also checks that the empty banner's root is a TextView carrying
 * its fixed text. Koin is stopped after the test.
 */
package com.pelratra.android.trips.summaries

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.databinding.SubscriptionsFragmentBinding
import com.pelratra.android.trips.summaries.databinding.TripsAdapterEmptyBannerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** The bound layouts of the trips summaries module and the inbox subscriptions screen inflate through DataBindingUtil's mappers. */
@RunWith(AndroidJUnit4::class)
class TripsBindingsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * With a null parent and attach false, the root comes back unattached, and its binding type
     * depends only on the layout id.
     */
    private fun inflate(layout: Int): ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext<Context>()), layout, null, false)

    @Test
    fun theEmptyTripsBannerAndTheSubscriptionsScreenAreBoundByTheirModulesMappers() {
        val banner = inflate(R.layout.trips_adapter_empty_banner)
        assertTrue(banner is TripsAdapterEmptyBannerBinding)
        // The banner's root must itself be a TextView, or the cast fails.
        assertEquals("No trips yet. Plan one, or forward a booking email to add it.", (banner.root as TextView).text.toString())
        assertTrue(inflate(R.layout.subscriptions_fragment) is SubscriptionsFragmentBinding)
    }
}
