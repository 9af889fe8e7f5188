package com.pelratra.android.streamingsearch.results.list.car

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.search.status.CarResultPosition
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.domain.GetCarSearchPagingDataUseCase
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import searchresults.SearchResultItem

/**
 * The car results screen: it runs the car search its intent carries through
 * GetCarSearchPagingDataUseCase (the car search state and the stored, paged results) and lists the
 * cars it finds, each with its total price, titled with the pick-up place. Its full results list
 * (CarSearchResultsFragment) isn't in the build yet.
 */
class CarSearchResultsActivity : AppCompatActivity() {

    private val getCarSearchPagingData: GetCarSearchPagingDataUseCase by inject()
    private val currencyRepository: CurrencyRepository by inject()

    private val presenter = object : PagingDataPresenter<SearchResultItem>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<SearchResultItem>) = Unit
    }

    private lateinit var resultList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = IntentCompat.getParcelableExtra(intent, EXTRA_REQUEST, StreamingCarSearchRequest::class.java)
        if (request == null) {
            finish()
            return
        }
        title = request.pickupLocation.displayName
        resultList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(resultList) })
        presenter.addOnPagesUpdatedListener(::showResults)
        lifecycleScope.launch { getCarSearchPagingData(request, null).collectLatest(presenter::collectFrom) }
    }

    private fun showResults() {
        val format = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyRepository.selectedCurrencyCode) }
        resultList.removeAllViews()
        // Reading each item, as a list does when it shows it, lets the presenter load the next page.
        (0 until presenter.size).mapNotNull { (presenter[it] as? CarResultPosition)?.result as? CarSearchResult }.forEach {
            resultList.addView(TextView(this).apply { text = format.format(it.totalPrice) })
        }
    }

    /** Shows the saved-items sheet (Save to Trips) of the car search's active trip. */
    fun openSavedEventsDrawer() {
        SavedItemsBottomSheetDialog.show(supportFragmentManager, VestigoSearchInfoBundle(FrontDoorVertical.CARS, "results", SearchType.CARS))
    }

    companion object {
        const val EXTRA_REQUEST = "CarSearchResultsActivity.EXTRA_REQUEST"
    }
}
