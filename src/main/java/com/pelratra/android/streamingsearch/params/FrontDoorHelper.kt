/*
 * Builds intents that open the search form for one travel vertical, or the main screen when there
 * is none. Each vertical-specific builder hands off to getSearchFormIntent and then adds its own
 * form-context extra under a vertical-specific key. getSearchFormIntent picks the target activity
 * through getSearchFormActivityClass, which reads an injected AppConfig flag, so Koin must be
 * started before any intent is built. goToSearchForm builds such an intent and starts it straight
 * away.
 */
package com.pelratra.android.streamingsearch.params

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelratra.android.common.AppConfig
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormContext
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormContext
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorSearchFormContext
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.hotel.StaysSearchFormContext
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormContext
import com.pelratra.android.navigation.MainActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FrontDoorHelper : KoinComponent {

    /**
     * These are the keys the built intents carry their data under, so receivers must read extras
     * with these same constants.
     */
    const val EXTRA_SEARCH_VERTICAL = "FrontDoorHelper.EXTRA_SEARCH_VERTICAL"
    const val EXTRA_VALIDATION_ERROR_MESSAGE = "FrontDoorHelper.EXTRA_VALIDATION_ERROR_MESSAGE"
    const val EXTRA_FLIGHT_FORM_CONTEXT = "FrontDoorHelper.EXTRA_FLIGHT_FORM_CONTEXT"
    const val EXTRA_STAYS_FORM_CONTEXT = "FrontDoorHelper.EXTRA_STAYS_FORM_CONTEXT"
    const val EXTRA_CAR_FORM_CONTEXT = "FrontDoorHelper.EXTRA_CAR_FORM_CONTEXT"
    const val EXTRA_GROUND_TRANSFER_FORM_CONTEXT = "FrontDoorHelper.EXTRA_GROUND_TRANSFER_FORM_CONTEXT"
    const val EXTRA_PACKAGE_FORM_CONTEXT = "FrontDoorHelper.EXTRA_PACKAGE_FORM_CONTEXT"

    val mainActivityClass: Class<MainActivity> = MainActivity::class.java

    /**
     * Koin resolves this lazily on its first read, which is the first getSearchFormActivityClass
     * call, not the moment the object is created.
     */
    val appConfig: AppConfig by inject()

    @JvmOverloads
    fun getCarSearchFormIntent(
        context: Context,
        searchFormContext: CarSearchFormContext = CarSearchFormContext.None,
        validationError: String? = null
    ): Intent {
        // The vertical, the flags and the optional error come from getSearchFormIntent. apply then
        // always adds the car context, even when it is None.
        return getSearchFormIntent(context, FrontDoorVertical.CARS, validationError).apply {
            putExtra(EXTRA_CAR_FORM_CONTEXT, searchFormContext)
        }
    }

    @JvmOverloads
    fun getFlightSearchFormIntent(
        context: Context,
        flightSearchFormContext: FlightSearchFormContext = FlightSearchFormContext.None,
        validationError: String? = null
    ): Intent {
        return getSearchFormIntent(context, FrontDoorVertical.FLIGHTS, validationError).apply {
            putExtra(EXTRA_FLIGHT_FORM_CONTEXT, flightSearchFormContext)
        }
    }

    @JvmOverloads
    fun getSymeTorSearchFormIntent(
        context: Context,
        searchFormContext: SymeTorSearchFormContext = SymeTorSearchFormContext.None,
        validationError: String? = null
    ): Intent {
        // Ground transportation uses the SymeTor form context under
        // EXTRA_GROUND_TRANSFER_FORM_CONTEXT, so the names of the vertical and the key differ from
        // the context type.
        return getSearchFormIntent(context, FrontDoorVertical.GROUND_TRANSPORTATION, validationError).apply {
            putExtra(EXTRA_GROUND_TRANSFER_FORM_CONTEXT, searchFormContext)
        }
    }

    @JvmOverloads
    fun getHotelSearchFormIntent(
        context: Context,
        searchFormContext: StaysSearchFormContext = StaysSearchFormContext.None,
        validationError: String? = null
    ): Intent {
        return getSearchFormIntent(context, FrontDoorVertical.HOTELS, validationError).apply {
            putExtra(EXTRA_STAYS_FORM_CONTEXT, searchFormContext)
        }
    }

    @JvmOverloads
    fun getPackageSearchFormIntent(
        context: Context,
        searchFormContext: PackageSearchFormContext = PackageSearchFormContext.None,
        validationError: String? = null
    ): Intent {
        return getSearchFormIntent(context, FrontDoorVertical.PACKAGES, validationError).apply {
            putExtra(EXTRA_PACKAGE_FORM_CONTEXT, searchFormContext)
        }
    }

    @JvmOverloads
    fun getSearchFormIntent(
        context: Context,
        searchVertical: FrontDoorVertical? = null,
        validationError: String? = null
    ): Intent {
        // A null vertical and an enabled Feature_FD_Search_V3 both resolve to MainActivity.
        val cls = getSearchFormActivityClass(searchVertical)
        // With CLEAR_TOP and SINGLE_TOP, if the target activity is already in the task, the
        // activities above it are finished. That existing instance then receives the intent
        // through onNewIntent instead of being recreated.
        return Intent(context, cls)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .apply {
                putExtra(EXTRA_SEARCH_VERTICAL, searchVertical)
                // Null or blank errors are left out entirely, so a receiver sees the extra as
                // absent rather than empty.
                if (!validationError.isNullOrBlank()) {
                    putExtra(EXTRA_VALIDATION_ERROR_MESSAGE, validationError)
                }
            }
    }

    private fun getSearchFormActivityClass(searchVertical: FrontDoorVertical?): Class<out Activity> {
        return when {
            // While this flag is on, every vertical, null included, goes to MainActivity, and the
            // vertical travels only as the extra.
            appConfig.Feature_FD_Search_V3() -> mainActivityClass
            else ->
                when (searchVertical) {
                    null -> mainActivityClass
                    FrontDoorVertical.FLIGHTS -> FlightSearchFormActivity::class.java
                    FrontDoorVertical.HOTELS -> HotelSearchFormActivity::class.java
                    FrontDoorVertical.CARS -> CarSearchFormActivity::class.java
                    FrontDoorVertical.PACKAGES -> PackageSearchFormActivity::class.java
                    FrontDoorVertical.GROUND_TRANSPORTATION -> SymeTorSearchFormActivity::class.java
                }
        }
    }

    fun goToSearchForm(context: Context, searchVertical: FrontDoorVertical?) {
        // Only the vertical is passed, so the intent carries no form-context extra and no
        // validation error.
        getSearchFormIntent(
            context = context,
            searchVertical = searchVertical
        ).also { intent ->
            context.startActivity(intent)
        }
    }
}
