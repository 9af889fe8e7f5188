/*
 * Builds an AlertDialog on the given activity, titled with the airline's name and showing its
 * phone number as the message; the fragment argument is not used.
 */
package com.pelratra.android.trips.details.ui.contactairline

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import actions.FragmentActionHandler
import com.pelratra.android.trips.details.data.TripDirectoryAirline

/**
 * Shows how to contact [airline]: its name and phone number.
 */
class ContactAirlineAction(private val airline: TripDirectoryAirline) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        // The null listener means OK only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(airline.name)
            .setMessage(airline.phoneNumber)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
