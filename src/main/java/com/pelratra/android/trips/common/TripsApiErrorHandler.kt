package com.pelratra.android.trips.common

import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.trips.dialogs.TripsErrorDialog
import java.io.IOException
import retrofit2.HttpException

/**
 * Tells the user of a failed trips request: the trips server's message, the missing connection or
 * an unexpected error. Any other failure is a fault of the app, and is thrown on.
 */
object TripsApiErrorHandler {
    @JvmStatic
    fun checkApiRetrofitErrorOrThrow(activity: BaseActivity, e: Throwable) {
        when (e) {
            is TripsServerException -> TripsErrorDialog.Builder(activity)
                .setMessage(e.getDisplayMessage(activity, com.pelratra.android.R.string.TRIPS_UNEXPECTED_ERROR))
                .showWithPendingAction()
            is IOException -> activity.showNoInternetDialog()
            is HttpException -> activity.showUnexpectedErrorDialog()
            else -> throw RuntimeException(e)
        }
    }
}
