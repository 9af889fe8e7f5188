/*
 * Inflates booking_site_item through DataBindingUtil without a parent and checks its generated
 * binding. The binding is registered on its root view, accepts a BookingSiteViewModel as
 * BR.viewModel, and shows the site name in the root TextView. Each view model's callback appends
 * the clicked site to clicked, so the list shows which view model received each click. Only the
 * view model bound when the click happens is called.
 */
package com.pelratra.android.profile.bookingsites

import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.appbase.user.model.BookingSite
import com.pelratra.android.databinding.BookingSiteItemBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class BookingSiteItemBindingTest {

    private val clicked = mutableListOf<BookingSite>()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun inflate(): BookingSiteItemBinding =
        DataBindingUtil.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext()), R.layout.booking_site_item, null, false)

    @Test
    fun layoutInflatesToItsBindingAndShowsTheSiteName() {
        val binding = inflate()
        // getBinding on the root returns the binding object that inflate created.
        assertSame(binding, DataBindingUtil.getBinding(binding.root))

        // setVariable returns true only for a variable the layout declares. The value is then
        // pending until executePendingBindings applies it to the views.
        assertTrue(binding.setVariable(BR.viewModel, BookingSiteViewModel(BookingSite("Lumo Travel")) { clicked += it }))
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()

        assertEquals("Lumo Travel", (binding.root as TextView).text.toString())
    }

    @Test
    fun clickReachesOnlyTheCurrentViewModel() {
        val binding = inflate()
        binding.viewModel = BookingSiteViewModel(BookingSite("First")) { clicked += it }
        // The second assignment replaces the first before bindings run, so the click reaches
        // "Second" only.
        binding.viewModel = BookingSiteViewModel(BookingSite("Second")) { clicked += it }
        binding.executePendingBindings()
        binding.root.performClick()

        // Once the view model is cleared, a click adds nothing and the text becomes empty, which
        // is why clicked holds just one site.
        binding.viewModel = null
        binding.executePendingBindings()
        binding.root.performClick()

        assertEquals(listOf(BookingSite("Second")), clicked)
        assertEquals("", (binding.root as TextView).text.toString())
    }
}
