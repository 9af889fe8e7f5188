package com.pelratra.android.streamingsearch.results.details.common

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.R

/** The dialogs that ask before a business trip's items go on to booking. */
class RequestTripApprovalDialogHelper {

    /**
     * Warns that the cart holds items already booked (one item when [isSingleItem]); [onProceed]
     * runs when the traveller checks out anyway.
     */
    fun showCartApprovalWarningDialog(isSingleItem: Boolean, context: Context, onProceed: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(if (isSingleItem) R.string.SAVE_TO_TRIPS_CART_BOOKED_ITEM_WARNING else R.string.SAVE_TO_TRIPS_CART_BOOKED_ITEMS_WARNING)
            .setPositiveButton(R.string.SAVE_TO_TRIPS_CART_CHECKOUT) { _, _ -> onProceed() }
            .setNegativeButton(R.string.CANCEL, null)
            .show()
    }
}
