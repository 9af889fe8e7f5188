/*
 * Checks two rules of the car class filter against CarFilterDataImpl built from plain option
 * lists. The first rule is how apply narrows and widens the selected classes for a filters entry.
 * The second is when CarClassFilter counts as visible and active. Each test builds its data with
 * classes and reads the selected values back through shown. source wraps the data in an anonymous
 * CarFilterDataSource with no search state, and stopKoin after each test clears the global Koin
 * context.
 */
package com.pelratra.android.streamingsearch.results.filters.car

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.model.car.CarFilterDataImpl
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class CarFiltersRulesTest {

    private val resources = ApplicationProvider.getApplicationContext<Context>().resources

    @After
    fun tearDown() = stopKoin()

    /**
     * Builds one option per name, using the name as both key and label. A hidden name is appended
     * last, and only that option is marked hidden, so classes("Economy", hidden = "SUV") gives two
     * options with SUV hidden.
     */
    private fun classes(vararg names: String, hidden: String? = null) =
        CarFilterDataImpl((names.toList() + listOfNotNull(hidden)).map { OptionFilter(it, it, true, null, isHidden = it == hidden) })

    /**
     * Returns the values of the selected car class options in list order; the !! assumes the data
     * was built with a class list.
     */
    private fun shown(data: CarFilterData) = data.carClass!!.filter { it.isSelected }.map { it.value }

    @Test
    fun aYourFiltersEntryNarrowsToTheCarClassesItNamesAndTurnedOffShowsEveryClassAgain() {
        val data = classes("Economy", "Compact", "SUV")
        // Applying an entry's classes as selected leaves only SUV selected of the three.
        data.apply(CarsFilterSelections(setOf("SUV")), isSelected = true, isResetAll = false)
        assertEquals(listOf("SUV"), shown(data))

        // A reset-all with isSelected false and no classes leaves the narrowed selection as it
        // was.
        data.apply(CarsFilterSelections(emptySet()), isSelected = false, isResetAll = true)
        assertEquals(listOf("SUV"), shown(data))

        // Turning the entry off, with its classes passed, selects every class again in the
        // original order.
        data.apply(CarsFilterSelections(setOf("SUV")), isSelected = false, isResetAll = false)
        assertEquals(listOf("Economy", "Compact", "SUV"), shown(data))
    }

    @Test
    fun aListFilterIsShownWhileItOffersAChoiceAndActiveWhileAnOfferedOptionIsLeftOut() {
        // Economy is the only class not hidden, so there is no choice to offer and the filter is
        // not visible.
        val single = classes("Economy", hidden = "SUV")
        assertFalse(CarClassFilter(source(single), resources).isVisible)

        val data = classes("Economy", "Compact", "SUV")
        val filter = CarClassFilter(source(data), resources)
        assertTrue(filter.isVisible)
        assertFalse(filter.isActive)
        assertNull(filter.selectedCountText)

        // Deselecting one of three offered classes makes the filter active, and its count text
        // reads selected of offered, 2 of 3.
        data.carClass!!.last().isSelected = false
        assertTrue(filter.isActive)
        assertEquals("2 of 3", filter.selectedCountText)

        // Resetting the classes selects them all again, so the filter is no longer active.
        data.resetCarClass()
        assertFalse(filter.isActive)
    }

    /**
     * Gives a minimal source with filterData set and searchState null, which is enough for
     * CarClassFilter to read the options.
     */
    private fun source(data: CarFilterData) = object : CarFilterDataSource {
        override val filterData = data
        override val searchState = null
    }
}
