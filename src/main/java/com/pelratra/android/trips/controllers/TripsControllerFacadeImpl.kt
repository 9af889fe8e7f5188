/*
 * Deletes all trips and their tracked flights, either on demand or automatically each time a
 * currency update event arrives while a user is signed in. The deletion itself is delegated to a
 * TripsScreenController looked up from Koin. It is subscribed on the IO scheduler and reduced to a
 * Completable, so callers only see completion or an error.
 */
package com.pelratra.android.trips.controllers

import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.core.coroutines.CoroutineDispatchers
import schedulers.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class TripsControllerFacadeImpl(
    private val schedulersProvider: SchedulersProvider,
    coroutinesDispatchers: CoroutineDispatchers,
    currencyChangeListeningScope: CoroutineScope,
    currencyRepository: CurrencyRepository,
    loginController: LoginController
) : TripsControllerFacade, KoinComponent {

    init {
        // Collection starts at construction and runs on the IO dispatcher until the supplied scope
        // is cancelled.
        currencyChangeListeningScope.launch(coroutinesDispatchers.io) {
            currencyRepository.currencyUpdateEventFlow.collect {
                if (loginController.isUserSignedIn) {
                    // onErrorComplete keeps a failed delete from ending the collection; await
                    // suspends, so currency events are handled one delete at a time.
                    deleteAllTripsAndTripsTrackedFlights().onErrorComplete().await()
                }
            }
        }
    }

    /**
     * Looked up again on every access; the class is final and only a KoinComponent, so the root
     * scope is always used.
     */
    private val tripsController: TripsScreenController
        @OptIn(KoinInternalApi::class)
        get() {
            val scope = when (this) {
                is KoinScopeComponent -> scope
                else -> getKoin().scopeRegistry.rootScope
            }
            return scope.get()
        }

    override fun deleteAllTripsAndTripsTrackedFlights(): Completable {
        // ignoreElements drops any emitted values and passes on only completion or error.
        return tripsController.deleteAllTripsAndTripsTrackedFlights().subscribeOn(schedulersProvider.io()).ignoreElements()
    }

}
