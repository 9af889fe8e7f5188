package com.pelratra.android.frontdoor.searchforms.hotel.parameters

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.hotels.model.HotelsPTCData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class HotelGuestsOptionsViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun countersKeepToTheGuestRulesAndDoneHandsBackTheGuests() {
        val viewModel = GlobalContext.get().get<HotelGuestsOptionsViewModel>()
        val children = viewModel.childrenViewModel
        listOf(children.count, children.isIncrementEnabled, viewModel.adultsViewModel.isIncrementEnabled, viewModel.limitErrorVisible,
            viewModel.childrenAgesAdapterItems).forEach { it.observeForever {} }

        // Two adults may bring six children at most (three each); a new child's age is still to be picked.
        repeat(7) { children.onIncrementClicked.onClick(null) }
        assertEquals("6", children.count.value)
        assertEquals(false, children.isIncrementEnabled.value)
        assertEquals("Age needed", viewModel.childrenAgesAdapterItems.value!!.first().ageText)
        // With one adult left, only three children stay.
        viewModel.adultsViewModel.onDecrementClicked.onClick(null)
        assertEquals("3", children.count.value)

        // Given guests beyond the rules are brought within them: 15 adults leave room for one child.
        viewModel.setHotelPTCData(HotelsPTCData(2, 15, listOf("0", "5")))
        assertEquals(listOf("Under 1 year"), viewModel.childrenAgesAdapterItems.value!!.map { it.ageText })
        assertEquals(true, viewModel.limitErrorVisible.value)
        assertEquals(false, viewModel.adultsViewModel.isIncrementEnabled.value)

        viewModel.onDoneButtonClicked.onClick(null)
        val result = viewModel.closeDialogWithResult.value!!
        assertEquals(listOf(2, 15, 1), listOf(result.roomCount, result.adultCount, result.childCount))
    }
}
