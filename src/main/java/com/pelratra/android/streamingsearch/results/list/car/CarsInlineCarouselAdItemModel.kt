/*
 * Holds the display values for one car card inside an inline carousel ad and exposes them to a
 * data-bound layout. A click forwards the ad impression to the host activity, and a failed image
 * action hides the agency logo through LiveData.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem.BindingGenerator
import com.pelratra.android.core.util.ContextUtils
import ads.AdImpression
import ads.InlineAdHostActivity
import viewactions.ViewAction

data class CarsInlineCarouselAdItemModel(
    private val adImpression: AdImpression,
    val agencyName: String,
    val internalCarImageUrl: String?,
    val externalCarImageUrl: String?,
    val isExternalCarUrl: Boolean,
    val brand: CharSequence,
    val adClass: CharSequence,
    val passengers: CharSequence,
    val passengersVisibility: Boolean,
    val bags: CharSequence,
    val bagsVisibility: Boolean,
    val doors: CharSequence,
    val doorsVisibility: Boolean,
    val price: CharSequence?,
    val providerImagePath: String?,
) : AdapterItem {

    override val bindingGenerator
        get() = BindingGenerator(
            R.layout.streamingsearch_cars_results_listitem_inlinecarouselad_item,
            29 // data binding variable id
        )

    var agencyLogoVisibility = MutableLiveData(true)
    /**
     * Computed once at construction, so the price row shows only when a non-null, non-empty price
     * was passed in.
     */
    val priceVisible = !price.isNullOrEmpty()

    /**
     * Does nothing when the view's context cannot be cast to an InlineAdHostActivity.
     */
    fun onAdClicked(view: View) {
        ContextUtils.castContextTo(view.context, InlineAdHostActivity::class.java)?.onAdClick(adImpression)
    }

    /**
     * postValue lets this error action run from any thread and still update the bound visibility.
     */
    val onActionError = ViewAction<ImageView> {
        agencyLogoVisibility.postValue(false)
    }
}
