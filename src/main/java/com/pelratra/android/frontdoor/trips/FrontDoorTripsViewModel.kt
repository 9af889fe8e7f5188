package com.pelratra.android.frontdoor.trips

import androidx.lifecycle.MutableLiveData
import clientunits.ClientUnit
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.util.RxUtils.rx3LogExceptions
import com.pelratra.android.dynamicunits.viewmodels.DynamicUnitViewModel
import com.pelratra.android.trips.summaries.TripSummariesRepository
import dynamicunitsdata.DynamicUnitData
import schedulers.SchedulersProvider

/**
 * The front door's trip unit: the user's next upcoming trip, from the trips stored on the device.
 */
class FrontDoorTripsViewModel(
    private val tripSummariesRepository: TripSummariesRepository,
    private val schedulers: SchedulersProvider,
) : DynamicUnitViewModel {

    /** The next trip's name; empty while there is none. */
    val nextTripName = MutableLiveData("")

    override val data = DynamicUnitData(unitId = ClientUnit.MY_TRIP.name)

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.front_door_trips, BR.viewModel)

    fun update() {
        tripSummariesRepository.dbDelegate.getUpcomingTrips()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ trips ->
                nextTripName.value = trips.minByOrNull { it.startTimestamp }?.let { it.tripName ?: it.destinationName }.orEmpty()
            }, rx3LogExceptions())
    }

    override fun isItemTheSame(other: Any): Boolean = other is FrontDoorTripsViewModel

    override fun isContentTheSame(other: Any): Boolean = other === this
}
