/*
 * Holds the editable room, adult and child counts and the child ages for a hotel search guest
 * picker, all kept in one PtcGuestsDelegate. Every button handler and age change first changes
 * that delegate and then fires optionsChangedCommand. Each exposed LiveData is a map of that
 * command that reads the delegate again, so counts, enabled flags, content descriptions and
 * child-age rows all refresh together. setHotelPTCData swaps in a delegate built from the caller's
 * data. Done publishes the current ptcData through closeDialogWithResult, while Cancel and a tap
 * on a child's age send an event through action for the fragment to handle.
 */
package com.pelratra.android.frontdoor.searchforms.hotel.parameters

import android.app.Application
import android.view.View
import androidx.lifecycle.map
import com.pelratra.android.AppResources
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.frontdoor.searchforms.ContentDescriptionProvider
import com.pelratra.android.frontdoor.searchforms.GuestCounterViewModel
import com.pelratra.android.frontdoor.searchforms.packages.parameters.ChildAgeItem
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.streamingsearch.params.PtcGuestsDelegate
import com.pelratra.android.tracking.streamingsearch.HotelSearchOptionsTracker
import actions.FragmentActionHandler
import kotlin.math.min
import optionsevents.CancelOptionsEvent

internal class HotelGuestsOptionsViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Carries one-shot events to the fragment, here either CancelOptionsEvent or a
     * ChildAgeSelectionEvent.
     */
    val action = CommandLiveData<FragmentActionHandler>()
    val closeDialogWithResult = CommandLiveData<HotelsPTCData>()
    /**
     * Private refresh trigger that carries no data; any code that changes roomsGuestsDelegate must
     * call it, or the mapped values below keep showing the old state.
     */
    private val optionsChangedCommand = CommandLiveData<Unit>()

    val childAgesTitleVisible = optionsChangedCommand.map { roomsGuestsDelegate.childrenCount > 0 }
    val childrenAgesListVisible = optionsChangedCommand.map { roomsGuestsDelegate.childrenCount > 0 }
    val limitErrorVisible = optionsChangedCommand.map { roomsGuestsDelegate.ptcData.isTopLimitReached }
    /**
     * Builds one row per entry in childAges, numbered from 1, so that onSelectAgeClicked can turn
     * the number back into a list index.
     */
    val childrenAgesAdapterItems = optionsChangedCommand.map {
        roomsGuestsDelegate.childAges.mapIndexed { index, childAge ->
            ChildAgeItem(
                index + 1,
                getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_CHILD_NUMBER_LABEL, index + 1),
                when {
                    // A null age and the two marker strings "1L" and "1S" all count as not yet
                    // chosen and show the missing-age text.
                    childAge == null || childAge == "1L" || childAge == "1S" -> getString(
                        AppResources.StringResources.HOTEL_SEARCH_OPTIONS_CHILD_AGE_MISSING
                    )
                    childAge == "0" -> getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_CHILD_AGE_ZERO)
                    else -> {
                        // Any other value must be a whole number, or toInt throws; for example "5"
                        // selects the plural form for 5 and formats it as 5.
                        val childAgeInt = childAge.toInt()
                        context.resources.getQuantityString(
                            AppResources.PluralsResources.HOTEL_SEARCH_OPTIONS_CHILD_YEARS,
                            childAgeInt,
                            childAgeInt
                        )
                    }
                },
                if (index == roomsGuestsDelegate.childAges.lastIndex) View.INVISIBLE else View.VISIBLE,
                ::onSelectAgeClicked
            )
        }
    }

    /**
     * Default state, used until setHotelPTCData replaces it; the field is a var because it is
     * swapped rather than changed in place.
     */
    private var roomsGuestsDelegate = PtcGuestsDelegate(1, 2, 0, HotelsPTCData.DEFAULT_CHILD_AGES)

    init {
        // Fired only after roomsGuestsDelegate is initialised above, because every mapped lambda
        // reads that field.
        optionsChangedCommand.call()
    }

    val onDoneButtonClicked = View.OnClickListener {
        // Hands back the delegate's current ptcData as the dialog result, then records the apply
        // tap.
        closeDialogWithResult.value = roomsGuestsDelegate.ptcData
        HotelSearchOptionsTracker.onHotelSearchOptionsApplyTapped()
    }
    val onCancelButtonClicked = View.OnClickListener {
        action.value = CancelOptionsEvent
    }
    private val onAdultsDecrementButtonClicked = View.OnClickListener {
        roomsGuestsDelegate.decrementAdults()
        optionsChangedCommand.call()
        HotelSearchOptionsTracker.onHotelSearchOptionsDecrementNumAdultsTapped()
    }
    private val onAdultsIncrementButtonClicked = View.OnClickListener {
        roomsGuestsDelegate.incrementAdults()
        optionsChangedCommand.call()
        HotelSearchOptionsTracker.onHotelSearchOptionsIncrementNumAdultsTapped()
    }
    private val onChildrenDecrementButtonClicked = View.OnClickListener {
        roomsGuestsDelegate.decrementChildren()
        optionsChangedCommand.call()
        HotelSearchOptionsTracker.onHotelSearchOptionsDecrementNumChildrenTapped()
    }
    private val onChildrenIncrementButtonClicked = View.OnClickListener {
        roomsGuestsDelegate.incrementChildren()
        optionsChangedCommand.call()
        HotelSearchOptionsTracker.onHotelSearchOptionsIncrementNumChildrenTapped()
    }
    private val onRoomsDecrementButtonClicked = View.OnClickListener {
        roomsGuestsDelegate.decrementRooms()
        optionsChangedCommand.call()
        HotelSearchOptionsTracker.onHotelSearchOptionsDecrementNumRoomsTapped()
    }
    private val onRoomsIncrementButtonClicked = View.OnClickListener {
        roomsGuestsDelegate.incrementRooms()
        optionsChangedCommand.call()
        HotelSearchOptionsTracker.onHotelSearchOptionsIncrementNumRoomsTapped()
    }
    /**
     * The increase and decrease descriptions are fixed strings built once, while the count
     * description is rebuilt on each options change from the current room count.
     */
    private val roomContentDescriptionProvider = ContentDescriptionProvider(
        getString(
            AppResources.StringResources.STAYS_GUEST_INCREASE_COUNT_CONTENT_DESCRIPTION,
            getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_ROOMS_LABEL)
        ),
        getString(
            AppResources.StringResources.STAYS_GUEST_DECREASE_COUNT_CONTENT_DESCRIPTION,
            getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_ROOMS_LABEL)
        ),
        optionsChangedCommand.map {
            getString(
                AppResources.StringResources.STAYS_GUEST_COUNT_CONTENT_DESCRIPTION,
                roomsGuestsDelegate.roomsCount.toString(),
                getString(
                    AppResources.StringResources.HOTEL_SEARCH_OPTIONS_ROOMS_LABEL
                )
            )
        }
    )
    val roomsViewModel = GuestCounterViewModel(
        getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_ROOMS_LABEL),
        optionsChangedCommand.map { roomsGuestsDelegate.roomsCount.toString() },
        optionsChangedCommand.map { roomsGuestsDelegate.roomsCount != 1 },
        optionsChangedCommand.map {
            val totalNumbers = roomsGuestsDelegate.roomsCount
            // Increment is enabled only while there are fewer than 9 rooms.
            totalNumbers < 9
        },
        onRoomsDecrementButtonClicked,
        onRoomsIncrementButtonClicked,
        contentDescriptionProvider = roomContentDescriptionProvider
    )
    private val adultContentDescriptionProvider = ContentDescriptionProvider(
        getString(
            AppResources.StringResources.STAYS_GUEST_INCREASE_COUNT_CONTENT_DESCRIPTION,
            getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_ADULTS_LABEL)
        ),
        getString(
            AppResources.StringResources.STAYS_GUEST_DECREASE_COUNT_CONTENT_DESCRIPTION,
            getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_ADULTS_LABEL)
        ),
        optionsChangedCommand.map {
            getString(
                AppResources.StringResources.STAYS_GUEST_COUNT_CONTENT_DESCRIPTION,
                roomsGuestsDelegate.adultsCount.toString(),
                getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_ADULTS_LABEL)
            )
        }
    )
    val adultsViewModel = GuestCounterViewModel(
        getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_ADULTS_LABEL),
        optionsChangedCommand.map { roomsGuestsDelegate.adultsCount.toString() },
        optionsChangedCommand.map { roomsGuestsDelegate.adultsCount != 1 },
        optionsChangedCommand.map {
            // Adults and children share one cap: with 10 adults and 6 children the total is 16, so
            // adult increment turns off.
            val totalNumbers = roomsGuestsDelegate.adultsCount + roomsGuestsDelegate.childrenCount
            totalNumbers < 16
        },
        onAdultsDecrementButtonClicked,
        onAdultsIncrementButtonClicked,
        contentDescriptionProvider = adultContentDescriptionProvider
    )
    private val childContentDescriptionProvider = ContentDescriptionProvider(
        getString(
            AppResources.StringResources.STAYS_GUEST_INCREASE_COUNT_CONTENT_DESCRIPTION,
            getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_CHILDREN_LABEL)
        ),
        getString(
            AppResources.StringResources.STAYS_GUEST_DECREASE_COUNT_CONTENT_DESCRIPTION,
            getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_CHILDREN_LABEL)
        ),
        optionsChangedCommand.map {
            getString(
                AppResources.StringResources.STAYS_GUEST_COUNT_CONTENT_DESCRIPTION,
                roomsGuestsDelegate.childrenCount.toString(),
                getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_CHILDREN_LABEL)
            )
        }
    )
    val childrenViewModel = GuestCounterViewModel(
        getString(AppResources.StringResources.HOTEL_SEARCH_OPTIONS_CHILDREN_LABEL),
        optionsChangedCommand.map { roomsGuestsDelegate.childrenCount.toString() },
        optionsChangedCommand.map { roomsGuestsDelegate.childrenCount != 0 },
        optionsChangedCommand.map {
            // at most 16 guests in total and at most 3 children per adult
            val maxChildren = min(16 - roomsGuestsDelegate.adultsCount, roomsGuestsDelegate.adultsCount * 3)
            // Worked example: 2 adults give min(14, 6) = 6 children at most; 5 adults give min(11,
            // 15) = 11.
            roomsGuestsDelegate.childrenCount < maxChildren
        },
        onChildrenDecrementButtonClicked,
        onChildrenIncrementButtonClicked,
        false,
        contentDescriptionProvider = childContentDescriptionProvider
    )

    fun setHotelPTCData(hotelsPTCData: HotelsPTCData) {
        // The incoming data goes through ensureConsistentState before the delegate is rebuilt from
        // it, and the refresh then pushes the new counts to every mapped value.
        hotelsPTCData.ensureConsistentState()
        roomsGuestsDelegate = PtcGuestsDelegate(hotelsPTCData)
        optionsChangedCommand.call()
    }

    fun onSelectAgeClicked(childNumber: Int) {
        // childNumber is 1-based, so child 2 reads childAges[1].
        val childAge = roomsGuestsDelegate.childAges[childNumber - 1]
        // The event carries the current age and a callback whose first and second values are
        // routed into onChildAgeSelected once the fragment reports a choice.
        action.value = ChildAgeSelectionEvent(childNumber, childAge) {
            onChildAgeSelected(it.first, it.second)
        }
    }

    private fun onChildAgeSelected(childNumber: Int, childAge: String) {
        // The child number from the callback is passed through unchanged, and the refresh
        // afterwards rebuilds the age rows.
        roomsGuestsDelegate.setChildAge(childNumber, childAge)
        optionsChangedCommand.call()
    }

}
