/*
 * Reads and changes a user's trip-sharing and inbox-sync preferences through two remote services,
 * returning RxJava Singles and Completables. Reads fetch the new-trip share list and the list of
 * addresses that share trips with the user, pair them with Single.zip, and build one
 * TripsPreferences from the pair on the computation scheduler. Writes each send one request on the
 * io scheduler and turn a response whose isSuccess is false into a RuntimeException. Several calls
 * first pass the response to the not-logged-in handler. The class keeps no state beyond its
 * injected collaborators.
 */
package com.pelratra.android.trips.preferences

import app.trips.api.TripPreferencesApi
import app.trips.api.TripSubscriptionService
import com.pelratra.android.trips.common.NotLoggedInErrorHandler
import com.pelratra.android.trips.models.preferences.EmailAccountType
import com.pelratra.android.trips.models.preferences.InboxSubscription
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse
import com.pelratra.android.trips.models.preferences.NewTripsShare
import com.pelratra.android.trips.models.preferences.SharesTripsWithMeResponse
import com.pelratra.android.trips.models.preferences.TripsPreferences
import com.pelratra.android.trips.models.preferences.TripsPreferencesInboxSubscription
import com.pelratra.android.trips.models.preferences.TripsPreferencesNewTripShare
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import schedulers.SchedulersProvider

/**
 * service handles share lists, the calendar feed and expired subscriptions, while
 * connectYourInboxService is used only to remove inbox subscriptions that can still be
 * unsubscribed.
 */
class PreferencesRepositoryImpl(
    private val schedulersProvider: SchedulersProvider,
    private val service: TripPreferencesApi,
    private val connectYourInboxService: TripSubscriptionService,
    private val tripsNotLoggedInRxHandler: NotLoggedInErrorHandler,
) : PreferencesRepository {

    // Turns an unsuccessful response into an error carrying its code and message.
    private fun getNewTripShareQuery(api: TripPreferencesApi): Single<NewTripSharesResponse> =
        api.getNewTripShareList()
            .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
            .flatMap {
                if (it.isSuccess) {
                    Single.just(it)
                } else {
                    // A null errorMessage becomes an empty string, so errorCode 5 with no message
                    // gives the text "[5] ".
                    Single.error(RuntimeException("[${it.errorCode}] ${it.errorMessage.orEmpty()}"))
                }
            }

    /**
     * Any value other than OUTLOOK, GMAIL included, is sent as "gmail".
     */
    private fun getPlatform(emailAccountType: EmailAccountType): String = if (emailAccountType == EmailAccountType.OUTLOOK) {
        "outlook"
    } else {
        "gmail"
    }

    /**
     * Null share and email lists become empty lists, but overview is read directly and must be
     * present.
     */
    private fun mapTripsPreferences(newTripSharesResponse: NewTripSharesResponse, sharesTripsWithMeResponse: SharesTripsWithMeResponse): TripsPreferences {
        val overview = newTripSharesResponse.overview
        val newTripsShares = newTripSharesResponse.newTripsShares ?: emptyList()
        val emails = sharesTripsWithMeResponse.emailAddresses ?: emptyList()
        // If outlookInboxScrapers is null, no address can match, so every subscription is marked
        // GMAIL.
        val subscriptions = overview.inboxSubscriptions.map { inboxSubscription ->
            toTripsPreferencesSubscription(inboxSubscription, overview.outlookInboxScrapers ?: emptyList())
        }
        val newTripSubscriptions = newTripsShares.map(::toTripsPreferencesNewTripsShare)
        val calendarFeedUrl = overview.calendarFeedUrl
        return TripsPreferences(subscriptions, newTripSubscriptions, emails, calendarFeedUrl)
    }

    private fun toTripsPreferencesNewTripsShare(newTripsShare: NewTripsShare): TripsPreferencesNewTripShare =
        TripsPreferencesNewTripShare(newTripsShare.emailAddress, newTripsShare.isEditor)

    // Subscriptions listed among the Outlook inbox scrapers are Outlook accounts, all others Gmail.
    private fun toTripsPreferencesSubscription(inboxSubscription: InboxSubscription, outlookSubscriptions: Collection<String>): TripsPreferencesInboxSubscription =
        TripsPreferencesInboxSubscription(
            id = inboxSubscription.id,
            email = inboxSubscription.email,
            isExpired = inboxSubscription.isExpired,
            provider = if (outlookSubscriptions.contains(inboxSubscription.email)) {
                EmailAccountType.OUTLOOK
            } else {
                EmailAccountType.GMAIL
            },
            isUnsubscribable = inboxSubscription.isUnsubscribable
        )

    /**
     * Unlike the other writes, the response does not go through the not-logged-in handler, and a
     * null errorMessage gives an exception with no message.
     */
    override fun addNewTripsShare(emailAddress: String, isEditor: Boolean): Completable =
        service.addNewTripShare(emailAddress, isEditor)
            .subscribeOn(schedulersProvider.io())
            .flatMapCompletable {
                if (it.isSuccess) {
                    Completable.complete()
                } else {
                    Completable.error(RuntimeException(it.errorMessage))
                }
            }

    /**
     * isUnshareExistingTrips is passed to the server unchanged and is not used anywhere else in
     * this class.
     */
    override fun deleteNewTripShare(emailAddress: String, isUnshareExistingTrips: Boolean): Completable =
        service.deleteNewTripShare(emailAddress, isUnshareExistingTrips)
            .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
            .subscribeOn(schedulersProvider.io())
            .flatMapCompletable {
                if (it.isSuccess) {
                    Completable.complete()
                } else {
                    Completable.error(RuntimeException(it.errorMessage))
                }
            }

    override fun getTripsPreferences(): Single<TripsPreferences> {
        val newTripsRequest = getNewTripShareQuery(service)
        val sharedTripsRequest = service.sharesTripsWithMe()
        // zip emits only after both requests succeed and fails as soon as either fails. The
        // shares-with-me response is not checked for isSuccess.
        return Single
            .zip(newTripsRequest, sharedTripsRequest, { newTripSharesResponse, sharesTripsWithMeResponse -> newTripSharesResponse to sharesTripsWithMeResponse })
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.computation())
            .map { (newTripSharesResponse, sharesTripsWithMeResponse) ->
                mapTripsPreferences(newTripSharesResponse, sharesTripsWithMeResponse)
            }
    }

    // Unsubscribable inboxes go through the two-step removal of the inbox service; expired ones are removed directly.
    override fun removeSyncEmail(subscription: TripsPreferencesInboxSubscription): Completable {
        val provider = subscription.provider
        // Without a provider the platform string cannot be chosen, so the call completes at once
        // and sends no request.
        return if (provider != null) {
            val observable = if (subscription.isUnsubscribable) {
                val platform = getPlatform(provider)
                val email = subscription.email
                connectYourInboxService
                    .initiateSubscriptionRemoval(platform, email)
                    .flatMap { connectYourInboxService.completeSubscriptionRemoval(platform, it) }
            } else {
                // Here the subscription id is used, not the email or the provider.
                service.removeExpiredSubscription(subscription.id)
            }
            observable
                .subscribeOn(schedulersProvider.io())
                .flatMapCompletable {
                    if (it.isSuccess) {
                        Completable.complete()
                    } else {
                        Completable.error(RuntimeException(it.errorMessage))
                    }
                }
        } else {
            // Callers see the same success here as after a real removal.
            Completable.complete()
        }
    }

    /**
     * andThen subscribes to the zip only after the reset completes, so the reloaded preferences,
     * calendarFeedUrl included, reflect the reset. The reset response is dropped after the
     * not-logged-in check, and its isSuccess is never read.
     */
    override fun resetTripsCalendarFeed(): Single<TripsPreferences> =
        service
            .resetTripsCalendarFeed()
            .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
            .ignoreElement()
            .andThen(
                Single.zip(getNewTripShareQuery(service), service.sharesTripsWithMe()) { a, b -> Pair(a, b) }
            )
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.computation())
            .map { (newTripSharesResponse, sharesTripsWithMeResponse) ->
                mapTripsPreferences(newTripSharesResponse, sharesTripsWithMeResponse)
            }

    /**
     * This matches deleteNewTripShare: the not-logged-in check runs first, then isSuccess decides
     * whether the call completes or fails with errorMessage.
     */
    override fun updateNewTripShare(emailAddress: String, isEditor: Boolean): Completable =
        service.updateNewTripShare(emailAddress, isEditor)
            .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
            .subscribeOn(schedulersProvider.io())
            .flatMapCompletable {
                if (it.isSuccess) {
                    Completable.complete()
                } else {
                    Completable.error(RuntimeException(it.errorMessage))
                }
            }
}
