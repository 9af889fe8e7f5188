/*
 * Holds the views of a stay's results row as public fields, so Java and Kotlin callers reach them
 * directly. It also keeps the current StayItem in mModel for the subclass. Every view arrives
 * through the constructor. The included layouts (price, dual price, smart tag) arrive as their own
 * bindings rather than as views. How an item reaches these views is left to the subclass's
 * setModel. The companion's bind finds the row's binding through DataBindingUtil.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.textview.MaterialTextView
import com.pelratra.android.k4b.BusinessTripBadge
import com.pelratra.android.streamingsearch.results.list.hotel.HotelImageGalleryViewPager
import com.pelratra.android.streamingsearch.results.list.hotel.badge.PropertyTypeBadge
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem

/**
 * Binding of a stay's row (search_stays_results_listitem_stay, variable `model`); StayItemBinding
 * binds it. The views are the layout's, in the order that StayItemBinding hands them in.
 */
abstract class StayItemBindingBase(
    bindingComponent: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    @JvmField val badgeListFlow: Flow,
    @JvmField val bottomRightContent: ConstraintLayout,
    @JvmField val btnShare: ImageView,
    @JvmField val businessBadge: BusinessTripBadge,
    @JvmField val cheapestProviderName: MaterialTextView,
    @JvmField val companyRecommendedBadge: MaterialTextView,
    @JvmField val featuredAmenitiesList: MaterialTextView,
    @JvmField val guideline: Guideline,
    @JvmField val hotelDualPriceLayout: HotelDualPriceLayoutBinding,
    @JvmField val hotelIdForDebugging: MaterialTextView,
    @JvmField val hotelImageGallery: HotelImageGalleryViewPager,
    @JvmField val hotelPriceLayout: HotelPriceLayoutBinding,
    @JvmField val llBadges: LinearLayout,
    @JvmField val localName: MaterialTextView,
    @JvmField val mainContainer: ConstraintLayout,
    @JvmField val name: MaterialTextView,
    @JvmField val newSavedBadge: ImageView,
    @JvmField val newSavedBadgeContainer: FrameLayout,
    @JvmField val noReviewLabel: MaterialTextView,
    @JvmField val promotedBadge: MaterialTextView,
    @JvmField val propertyBadge: PropertyTypeBadge,
    @JvmField val referenceLocation: MaterialTextView,
    @JvmField val reviewLabel: MaterialTextView,
    @JvmField val reviewScore: MaterialTextView,
    @JvmField val roomDescription: MaterialTextView,
    @JvmField val savedBadge: ImageView,
    @JvmField val shareBadgeContainer: FrameLayout,
    @JvmField val smartTag: SmartTagBinding,
    @JvmField val starsReviewsRow: LinearLayout,
    @JvmField val topRightContent: ConstraintLayout,
    @JvmField val tvUnavailableForSelectedDates: MaterialTextView,
    @JvmField val viewDealButton: MaterialTextView,
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    // Protected and @JvmField, so the subclass reads and writes the field directly without
    // accessors; it stays null until a setModel implementation stores an item in it.
    @JvmField
    protected var mModel: StayItem? = null

    // Each subclass decides how a new item, or a null one, reaches the row's views and the
    // included bindings.
    abstract fun setModel(model: StayItem?)

    // The !! turns a null result from DataBindingUtil.bind into a NullPointerException. The result
    // is cast to StayItemBindingBase, so a view whose binding is of another class throws
    // ClassCastException.
    companion object {
        /** The row's binding, made by the app's data-binding mapper from the layout's tag. */
        @JvmStatic
        fun bind(view: View): StayItemBindingBase = DataBindingUtil.bind(view)!!
    }
}
