package com.pelratra.android.frontdoor.searchforms.hotel

import actions.bindTo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.hotel.parameters.HotelGuestsOptionsViewModel
import com.pelratra.android.search.hotels.linking.HotelsIntentsFactory
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen of the stays search form. Of the form's fields only its guests picker's children are in the
 * build ([HotelGuestsOptionsViewModel]): the children counter and a row per child, whose tap asks for the
 * child's age (the view model's action, `ChildAgeSelectionEvent`); the screen names the search it is for,
 * and a link's search that can't run as it is (HotelsIntentsFactory): why, then its place and dates.
 */
class HotelSearchFormActivity : AppCompatActivity() {

    private val guestsViewModel: HotelGuestsOptionsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, resources.getDimensionPixelSize(R.dimen.gap_base), 0, 0)
            addView(TextView(context).apply { setText(FrontDoorVertical.HOTELS.searchHintResId) })
            intent.getStringExtra(FrontDoorHelper.EXTRA_VALIDATION_ERROR_MESSAGE)?.let { error -> addView(TextView(context).apply { text = error }) }
            IntentCompat.getParcelableExtra(intent, HotelsIntentsFactory.EXTRA_STAYS_REQUEST, StaysSearchRequest::class.java)?.let { request ->
                addView(TextView(context).apply {
                    text = getString(R.string.HOTEL_SEARCH_FORM_LINK_SEARCH, request.location.displayName, request.dates.checkIn, request.dates.checkOut)
                })
            }
        }
        val children = guestsViewModel.childrenViewModel
        val count = TextView(this)
        val add = Button(this).apply {
            text = "+"
            contentDescription = children.contentDescriptionProvider?.increaseContentDescription
            setOnClickListener(children.onIncrementClicked)
        }
        form.addView(LinearLayout(this).apply {
            addView(TextView(context).apply { text = children.label })
            addView(count)
            addView(add)
        })
        children.count.observe(this) { count.text = it }
        children.isIncrementEnabled.observe(this) { add.isEnabled = it }
        val childAges = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        form.addView(childAges)
        guestsViewModel.childrenAgesListVisible.observe(this) { childAges.visibility = if (it) View.VISIBLE else View.GONE }
        guestsViewModel.childrenAgesAdapterItems.observe(this) { items ->
            childAges.removeAllViews()
            items.forEach { item ->
                childAges.addView(LinearLayout(this).apply {
                    addView(TextView(context).apply { text = item.label })
                    addView(TextView(context).apply { text = item.ageText })
                    setOnClickListener { item.onClicked() }
                })
            }
        }
        guestsViewModel.action.bindTo(this)
        setContentView(form)
    }

    companion object {
        fun createIntentForFrontDoor(context: Context): Intent = Intent(context, HotelSearchFormActivity::class.java)
    }
}
