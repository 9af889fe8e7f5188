/*
 * Builds its own view, a search box above a list, and sends each change of the box's text to a
 * server search whose results, kept to the kinds the search supports, go to SmartyAdapter. A tap
 * comes back through onEvent, which turns a pick into a result intent with one of
 * SmartyResultIntentReader's extras and finishes. The activity is also the adapter's data
 * provider.
 */
package com.pelratra.android.smarty

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pelratra.android.core.user.model.business.Company
import com.pelratra.android.search.hotels.model.LocationTypeValue
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import com.pelratra.android.smarty.adapter.CurrentLocation
import com.pelratra.android.smarty.adapter.LocationItem
import com.pelratra.android.smarty.adapter.SearchHistoryItem
import com.pelratra.android.smarty.adapter.SmartyAdapterEvent
import com.pelratra.android.smarty.model.SmartyLocationResult
import com.pelratra.android.smarty.net.SmartyControllerV2
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The place search screen (smarty) of a car form's box, or of the stays form's place with a stays kind
 * ([EXTRA_SEARCH_TYPE]): the user types, picks a place, the current location or an earlier search, and
 * the screen answers it (SmartyResultIntentReader); a stays place is its city.
 */
class SmartyActivity : AppCompatActivity(), SmartyAdapterDataProvider {

    /**
     * A missing extra means CAR_V2; a name that is no SmartySearchType constant makes valueOf
     * throw. It is lazy because the intent is only set after construction.
     */
    private val kind by lazy { intent.getStringExtra(EXTRA_SEARCH_TYPE)?.let(SmartySearchType::valueOf) ?: SmartySearchType.CAR_V2 }
    private val controller by lazy { SmartyControllerV2(kind) }
    /**
     * Recent places of CAR_V2 are stored under CAR's key, so both car kinds share one list; any
     * other kind keeps its own.
     */
    private val recentItems by lazy { SmartyRecentItemsManager(this, if (kind == SmartySearchType.CAR_V2) SmartySearchType.CAR else kind) }
    private val adapter = SmartyAdapter(SmartyAdapterDependencies(this, ::onEvent) { it.execute(this, null) })
    private lateinit var searchBox: EditText
    /**
     * Disposed before each new query and in onDestroy, so an answer to older text never replaces
     * newer results.
     */
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchBox = EditText(this).apply { hint = intent.getStringExtra(EXTRA_HINT) }
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SmartyActivity)
            adapter = this@SmartyActivity.adapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchBox)
            addView(list)
        })
        adapter.setRecentSelections(recentItems.recentLocations)
        // The listener is set before setText, so the query passed in EXTRA_QUERY starts a search
        // at once.
        searchBox.doAfterTextChanged { search(it?.toString().orEmpty()) }
        searchBox.setText(intent.getStringExtra(EXTRA_QUERY))
    }

    private fun search(query: String) {
        request?.dispose()
        // An empty box clears the results, so the adapter shows its empty-box rows.
        if (query.isEmpty()) {
            adapter.setSearchResults(null)
            return
        }
        // Any error shows the network error line until the next results arrive.
        request = controller.startRequest(query, null, false)
            .map { results -> results.filter(controller.smartyKind::supportsSmartyResult) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::setSearchResults) { adapter.showNetworkError() }
    }

    private fun onEvent(event: SmartyAdapterEvent) {
        // A picked place that isn't a SmartyLocationResult, and any other event such as the clear
        // actions, give null and keep the screen open. A stays place is named cityName, else
        // displayName, else empty: cityName null and displayName "Lyon" give "Lyon".
        val result = when (event) {
            is LocationItem -> (event.smartyLocation as? SmartyLocationResult)?.let {
                // Saved before answering, so the pick heads the recent places next time.
                recentItems.saveRecentLocation(it)
                if (kind == SmartySearchType.CAR_V2) Intent().putExtra(SmartyResultIntentReader.EXTRA_CAR_LOCATION, CarSearchLocationParams.Builder.buildFrom(it))
                else Intent().putExtra(SmartyResultIntentReader.EXTRA_STAYS_LOCATION, StaysSearchRequestLocation(
                    it.cityName ?: it.displayName.orEmpty(), LocationTypeValue.CITY, StaysSearchRequestLocationIDSimple(it.cityId.orEmpty())))
            }
            // Only a flag goes back, with no coordinates.
            CurrentLocation -> Intent().putExtra(SmartyResultIntentReader.EXTRA_CURRENT_LOCATION, true)
            is SearchHistoryItem -> Intent().putExtra(SmartyResultIntentReader.EXTRA_SEARCH_HISTORY, Gson().toJson(event.item))
            else -> null
        } ?: return
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    override fun getCurrentK4BCompany(): Company? = null

    override fun shouldUpsellSearchHistory() = false

    override fun isHideMulticityHistory() = true

    override fun isFlightStyle() = false

    override fun getCurrentLocationConfig() = SmartyCurrentLocationConfig.RESOLVE_IMMEDIATELY

    override fun getTextInSearchBox(): String = searchBox.text.toString()

    /**
     * SmartyAdapter reads this to choose between the found places and the empty-box rows.
     */
    override fun hasTextInSearchBox() = getTextInSearchBox().isNotEmpty()

    override fun getOriginCityNameForPopularResults(): String? = null

    companion object {
        const val EXTRA_HINT = "SmartyActivity.EXTRA_HINT"
        const val EXTRA_IS_PICKUP = "SmartyActivity.EXTRA_IS_PICKUP"
        const val EXTRA_QUERY = "SmartyActivity.EXTRA_QUERY"
        const val EXTRA_PAGE_TYPE = "SmartyActivity.EXTRA_PAGE_TYPE"
        const val EXTRA_SEARCH_TYPE = "SmartyActivity.EXTRA_SEARCH_TYPE"
    }
}
