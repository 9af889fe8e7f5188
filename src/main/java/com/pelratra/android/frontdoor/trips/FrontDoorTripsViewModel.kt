package com.pelratra.android.frontdoor.trips

import android.view.View
import androidx.lifecycle.MutableLiveData
import clientunits.ClientUnit
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.util.RxUtils.rx3LogExceptions
import com.pelratra.android.dynamicunits.viewmodels.DynamicUnitViewModel
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.trips.summaries.TripSummariesRepository
import dynamicunitsdata.DynamicUnitData
import schedulers.SchedulersProvider

/**
 * The front door's trip unit: the user's next upcoming trip, from the trips stored on the device; a tap
 * opens it.
 */
class FrontDoorTripsViewModel(
    private val tripSummariesRepository: TripSummariesRepository,
    private val schedulers: SchedulersProvider,
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder<*>,
) : DynamicUnitViewModel {

    /** The next trip; null while there is none. */
    val nextTrip = MutableLiveData<TripSummary?>()

    override val data = DynamicUnitData(unitId = ClientUnit.MY_TRIP.name)

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.front_door_trips, BR.viewModel)

    fun update() {
        tripSummariesRepository.dbDelegate.getUpcomingTrips()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ trips ->
                nextTrip.value = trips.minByOrNull { it.startTimestamp }
            }, rx3LogExceptions())
    }

    /** Opens the next trip as its row of the trips list does. */
    fun openNextTrip(view: View) {
        val trip = nextTrip.value ?: return
        view.context.startActivity(tripDetailsIntentBuilder.newIntent(view.context, trip.encodedTripId, trip.tripHash, false,
            null, null, null, null, false, null, null, false, false, false))
    }

    override fun isItemTheSame(other: Any): Boolean = other is FrontDoorTripsViewModel

    override fun isContentTheSame(other: Any): Boolean = other === this
}
