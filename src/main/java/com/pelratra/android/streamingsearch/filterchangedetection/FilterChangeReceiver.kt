/*
 * Forwards filter changes from three streaming searches to the FilterChangeManager that Koin
 * injects. Flight updates arrive as local broadcasts, either a full search state or a
 * filter-selection broadcast. Car and stays updates arrive through LiveData observers that
 * register attaches permanently to one receiver instance. Each path reads a search id, filter data
 * and request, and drops the update when the search failed or a required piece is null. Surviving
 * updates go to the manager on the computation scheduler. Nothing in this file unregisters the
 * receiver or removes the observers.
 */
package com.pelratra.android.streamingsearch.filterchangedetection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import carsearch.CarSearchState
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.filters.model.StreamingFilterData
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.hotels.HotelStreamingSearchLiveData
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.streamingsearch.model.car.CarFilterDataImpl
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.service.SearchFatalError
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import io.reactivex.rxjava3.core.Completable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent
import schedulers.SchedulersProvider

/**
 * Handles broadcasts of Streaming Search filter changes.
 *
 * We listen to the re-broadcast data and pass along the data to the client which can handle it.
 */
class FilterChangeReceiver : BroadcastReceiver(), KoinComponent {

    private val schedulersProvider: SchedulersProvider by inject()
    /**
     * Koin resolves this lazily on first use, and that first use happens inside the background
     * action rather than on the broadcast thread.
     */
    private val manager: FilterChangeManager by inject()

    /**
     * Handles both registered flight actions and ignores any other action. The context is unused,
     * and the intent is read on the background scheduler.
     */
    override fun onReceive(ignored: Context, intent: Intent) {
        // Runs on the computation scheduler; errors are only logged.
        Completable.fromAction {
            when (intent.action) {
                "StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST" -> {
                    val searchState = getSearchState(intent)
                    // A missing state counts as fatal. For example, an intent without a readable
                    // search state gives true here, so the manager is not called.
                    val isFatalOrPoll = searchState?.isFatalOrPollError ?: true
                    val searchId = searchState?.searchId
                    // deepCopy is called before the data is handed on. A null state or null filter
                    // data yields null, and the update is then dropped.
                    val filterData = searchState?.filterData?.deepCopy()
                    val request = searchState?.request
                    if (!isFatalOrPoll && searchId != null && filterData != null) {
                        manager.onFlightsFilterUpdateReceived(searchId, filterData, request)
                    }
                }

                "FilterSelectionBroadcaster.ACTION_BROADCAST_FILTER_SELECTIONS" -> {
                    val searchId = intent.getStringExtra("FilterSelectionBroadcaster.INTENT_KEY_SEARCH_ID")
                    val filterData = getFlightFilterData(intent)
                    val request = getFlightRequest(intent)
                    // The extra is read as the broader StreamingFilterData, so only
                    // FlightFilterData instances are forwarded. No deepCopy is called on this
                    // path, and a null request is passed on as is.
                    if (searchId != null && filterData is FlightFilterData) {
                        manager.onFlightsFilterUpdateReceived(searchId, filterData, request)
                    }
                }
            }
        }.subscribeOn(schedulersProvider.computation()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * The car LiveData observer set up in register invokes this method. A null state counts as
     * fatal. Filter data that is not a CarFilterDataImpl becomes null through the safe cast, so
     * that update is dropped too.
     */
    private fun onReceive(carSearchState: CarSearchState?) {
        // Runs on the computation scheduler; errors are only logged.
        Completable.fromAction {
            val isFatalOrPoll = carSearchState?.isFatalOrPollError() ?: true
            val searchId = carSearchState?.searchId
            val filterData = carSearchState?.filterData as? CarFilterDataImpl?
            val filterDataCopy = filterData?.deepCopy()
            val request = carSearchState?.request
            if (!isFatalOrPoll && searchId != null && filterDataCopy != null) {
                manager.onCarsFilterUpdateReceived(searchId, filterDataCopy, request)
            }
        }.subscribeOn(schedulersProvider.computation()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * The stays LiveData observer invokes this method. Only the UNEXPECTED fatal value blocks the
     * update. A null search, a null fatal field or any other fatal value passes that check, so
     * only a missing search id or active filter stops it.
     */
    private fun onReceive(staysSearch: HotelSearchData?) {
        // Runs on the computation scheduler; errors are only logged.
        Completable.fromAction {
            val fatal = staysSearch?.fatal
            val searchId = staysSearch?.searchId
            val filterData = staysSearch?.activeFilter?.deepCopy()
            val request = staysSearch?.request
            if (fatal != SearchFatalError.UNEXPECTED && searchId != null && filterData != null) {
                manager.onStaysFilterUpdateReceived(searchId, filterData, request)
            }
        }.subscribeOn(schedulersProvider.computation()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * On API 33 and up this uses the type-checked getParcelableExtra. Older versions use the
     * deprecated untyped call plus a safe cast, so an extra of the wrong type yields null instead
     * of throwing.
     */
    private fun getSearchState(intent: Intent): FlightSearchState? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("StreamingFlightSearchService.EXTRA_SEARCH_STATE", FlightSearchState::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("StreamingFlightSearchService.EXTRA_SEARCH_STATE") as? FlightSearchState
        }
    }

    /**
     * This uses the same version split as getSearchState, for the filter-data extra of a
     * filter-selection broadcast.
     */
    private fun getFlightFilterData(intent: Intent): StreamingFilterData? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "FilterSelectionBroadcaster.INTENT_KEY_FILTER_DATA",
                StreamingFilterData::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("FilterSelectionBroadcaster.INTENT_KEY_FILTER_DATA") as? StreamingFilterData
        }
    }

    /**
     * This uses the same version split again, for the request extra. A missing or mistyped extra
     * gives a null request, which is still forwarded.
     */
    private fun getFlightRequest(intent: Intent): StreamingFlightSearchRequest? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "FilterSelectionBroadcaster.INTENT_KEY_REQUEST",
                StreamingFlightSearchRequest::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("FilterSelectionBroadcaster.INTENT_KEY_REQUEST") as? StreamingFlightSearchRequest
        }
    }

    companion object {

        /**
         * Registers a new receiver for the two flight actions, then subscribes that same instance
         * to the car and stays LiveData. Calling this twice creates a second receiver and second
         * observers, so each update would reach the manager twice.
         */
        @JvmStatic
        fun register(context: Context) {
            val receiver = FilterChangeReceiver()

            val filters = IntentFilter()

            filters.addAction("StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST")
            filters.addAction("FilterSelectionBroadcaster.ACTION_BROADCAST_FILTER_SELECTIONS")
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filters)

            // This allows for a CarSearchState to be passed to the receiver.onReceive method
            val carSearchStateFilterData : LiveData<CarSearchState?> = StreamingCarSearchBackgroundJob.getLiveState()
            val carSearchStateFunction : (CarSearchState?) -> Unit = { carSearchState -> receiver.onReceive(carSearchState)}
            // observeForever has no lifecycle owner, so this observer stays attached until it is
            // removed. LiveData requires this call on the main thread, and it delivers any value
            // already set right away.
            carSearchStateFilterData.observeForever(FunctionObserver(carSearchStateFunction))

            // This allows for a HotelSearchData to be passed to the receiver.onReceive method
            val staysSearchLiveData : LiveData<HotelSearchData?> =
                KoinJavaComponent.get<Any?>(HotelStreamingSearchLiveData::class.java) as HotelStreamingSearchLiveData
            // The LiveData above comes from Koin by class and is cast with as, so registration
            // throws if the bound instance has another type.
            val staysSearchFunction : (HotelSearchData?) -> Unit = { hotelSearch -> receiver.onReceive(hotelSearch)}
            staysSearchLiveData.observeForever(FunctionObserver(staysSearchFunction))
        }
    }
}
