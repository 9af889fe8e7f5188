/*
 * Binds an inline car-results ad row. The constructor finds the ad's text views. Each assignment
 * to model rewrites all four texts, both visibilities and the root's click listener at once.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.common.AdItemModel

/**
 * Binding of search_cars_results_listitem_kninlinead: setting [model] shows the ad's texts, first
 * price and phone; a tap runs the ad's click.
 */
class StreamingCarsResultsListitemBinding private constructor(private val rootView: View) : ViewBinding {

    private val title: TextView = rootView.findViewById(R.id.adTitle)
    private val subtitle: TextView = rootView.findViewById(R.id.adSubtitle)
    val firstPrice: TextView = rootView.findViewById(R.id.firstPrice)
    private val phone: TextView = rootView.findViewById(R.id.adPhone)

    var model: AdItemModel? = null
        set(value) {
            field = value
            title.text = value?.title
            subtitle.text = value?.subtitle
            firstPrice.text = value?.firstPriceText
            // Price and phone show only when their flag is true; a null model, or a false or null
            // flag, hides them.
            firstPrice.visibility = if (value?.firstPriceVisible == true) View.VISIBLE else View.GONE
            phone.text = value?.phone
            phone.visibility = if (value?.phoneVisible == true) View.VISIBLE else View.GONE
            // The listener captures this assignment's model, so after model is set to null a tap
            // does nothing, yet the row stays clickable.
            rootView.setOnClickListener { view -> value?.onAdClickedListener?.invoke(view) }
        }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = StreamingCarsResultsListitemBinding(view)
    }
}
