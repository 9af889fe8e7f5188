package com.pelratra.android.profile.bookingsites

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.user.model.BookingSite

/**
 * One row of the booking sites list (layout booking_site_item): shows the site's name, and a click
 * on the row is passed on with its site.
 */
class BookingSiteViewModel(
    val bookingSite: BookingSite,
    private val onClick: (BookingSite) -> Unit,
) : BaseObservable() {

    fun onItemClicked() {
        onClick(bookingSite)
    }
}
