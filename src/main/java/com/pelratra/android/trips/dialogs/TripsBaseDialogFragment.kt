package com.pelratra.android.trips.dialogs

import androidx.fragment.app.DialogFragment

/**
 * The base of the trips dialogs; the hosting activity hears their buttons as a [DialogListener].
 */
open class TripsBaseDialogFragment : DialogFragment() {

    interface DialogListener {
        /** The dialog's OK button was tapped; [action] tells which dialog it was. */
        fun onDialogOK(action: String?)
    }
}
