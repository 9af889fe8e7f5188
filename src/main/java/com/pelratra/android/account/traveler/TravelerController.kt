/*
 * Wraps TravelersApi. It builds or forwards AccountTraveler bodies and hands back the server's
 * reply as a Single, without subscribing or caching anything.
 */
package com.pelratra.android.account.traveler

import com.pelratra.android.trips.models.AccountTraveler
import di.ServiceLocator
import io.reactivex.rxjava3.core.Single
import travelers.TravelersApi

/**
 * Creates and updates the traveler profiles of the user's account.
 */
class TravelerController(private val travelersApi: TravelersApi) {

    /**
     * Only these four fields are set, and any of them may be null. Every other AccountTraveler
     * field keeps its default.
     */
    fun createTravelerProfile(firstName: String?, middleName: String?, lastName: String?, emailAddress: String?): Single<AccountTraveler> =
        travelersApi.createTraveler(AccountTraveler(firstName = firstName, middleName = middleName, lastName = lastName, emailAddress = emailAddress))

    /**
     * The id in the request path is read from the traveler itself.
     */
    fun updateTravelerProfile(traveler: AccountTraveler): Single<AccountTraveler> =
        travelersApi.updateTraveler(traveler.id, traveler)

    companion object {
        // Lets Java call TravelerController.newInstance(). Each call looks up TravelersApi and
        // creates a new controller.
        @JvmStatic
        fun newInstance(): TravelerController = TravelerController(ServiceLocator.get(TravelersApi::class.java))
    }
}
