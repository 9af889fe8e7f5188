/*
 * Wraps a car-sharing banner row: bind looks up the count TextView once, and getRoot returns the
 * view it was given, with no state or binding logic of its own.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pelratra.android.R

/**
 * View binding of streamingsearch_cars_result_listitem_car_sharing_banner: the banner and its
 * result count.
 */
class CarSharingBannerBinding private constructor(
    private val rootView: View,
    val carSharingCount: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = CarSharingBannerBinding(view, view.findViewById(R.id.carSharingCount))
    }
}
