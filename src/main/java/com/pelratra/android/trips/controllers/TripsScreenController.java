/*
 * Builds the adapter item lists for a trips screen from locally stored trip summaries and details,
 * and also offers helpers for stats, preferences, hotel lookups, check-in notification cleanup and
 * data deletion. Each list builder reads one section (active, upcoming, past or wishlist) from the
 * summaries repository's database delegate. It filters that section by search query and by the
 * owner or show-all setting, maps it to items with a section header, and concatenates the sections
 * in a fixed order after the flight tracker items. getTripsAdapterItems first fetches summaries
 * and upcoming details from the network, but only when nothing is stored, the device is online and
 * a user is signed in. Dependencies come through the constructor or newInstance, and every field
 * is final.
 */
package com.pelratra.android.trips.controllers;

import connectivity.DeviceConnectivity;

import kotlin.jvm.functions.Function1;

import travelstats.TravelStats2;

import di.ServiceLocator;


import user.session.User;

import flights.FlightTrackerUtils;

import P8.WishlistActions;

import bf.WishlistItemConfig;

import tripimages.TripsSeasonalUrlUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.R;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.core.toolkit.text.SpannableTextUtils;
import com.pelratra.android.core.user.login.LoginController;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.flighttracker.controller.FlightTrackerController;
import com.pelratra.android.trips.common.TripEventDetailsUtils;
import com.pelratra.android.trips.common.TripEventUtils;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.model.SavedResult;
import com.pelratra.android.trips.model.TripStats;
import com.pelratra.android.trips.models.checkin.CheckInNotification;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.models.preferences.InboxSubscription;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;
import com.pelratra.android.trips.summaries.TripSummariesRepository;
import com.pelratra.android.trips.summaries.TripsAdapterItems;
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxItem;
import com.pelratra.android.trips.summaries.adapters.items.ExpiredEmailConnectionItem;
import com.pelratra.android.trips.summaries.adapters.items.SignInBannerItem;
import com.pelratra.android.trips.summaries.adapters.items.SignInBannerListener;
import com.pelratra.android.trips.summaries.adapters.items.TripAdapterItem;
import com.pelratra.android.trips.summaries.adapters.items.TripEventPreviewItem;
import com.pelratra.android.trips.summaries.adapters.items.TripSimpleHeaderItem;
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessageItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessagesItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsStatsItem;
import com.pelratra.android.trips.summaries.adapters.items.TripsWishlistHeaderItem;
import com.pelratra.android.trips.summaries.adapters.items.WishlistTripItem;
import com.pelratra.android.trips.util.TripsPreferenceCache;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import schedulers.SchedulersProvider;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import triptime.TripTimeUtils;

/**
 * Turns stored trip data into screen items and, as a TripStatsProvider, fills LiveData with travel
 * stats and past-trip image URLs.
 */
public class TripsScreenController implements TripStatsProvider {

    /**
     * Age limit for shown check-in notifications: 5 days × 86,400,000 ms per day = 432,000,000 ms.
     */
    private static final long FIVE_DAYS_IN_MILLISECONDS = 432000000L;

    /**
     * Used for strings, plurals, date patterns and preference storage; newInstance passes the
     * application context here.
     */
    private final Context context;
    private final TripSummariesRepository tripsSummariesController;
    private final TripDetailsRepository tripsDetailsController;
    private final FlightTrackerController flightTrackerController;
    private final InboxSubscriptionController connectYourInboxController;
    private final AppConfig appConfig;
    private final TripsSeasonalUrlUtils tripsSeasonalUrlUtils;
    /**
     * Read only by getTripDetailsViewModel; getTripsAdapterItems looks up its own instance from
     * ServiceLocator on each emission.
     */
    private final DeviceConnectivity networkStateManager;

    /**
     * Only stores the dependencies; newInstance resolves them from ServiceLocator.
     */
    public TripsScreenController(
            Context context,
            FlightTrackerController flightTrackerController,
            InboxSubscriptionController connectYourInboxController,
            TripSummariesRepository tripsSummariesController,
            TripDetailsRepository tripsDetailsController,
            AppConfig appConfig,
            TripsSeasonalUrlUtils tripsSeasonalUrlUtils,
            final DeviceConnectivity networkStateManager) {
        this.context = context;
        this.flightTrackerController = flightTrackerController;
        this.connectYourInboxController = connectYourInboxController;
        this.tripsSummariesController = tripsSummariesController;
        this.tripsDetailsController = tripsDetailsController;
        this.appConfig = appConfig;
        this.tripsSeasonalUrlUtils = tripsSeasonalUrlUtils;
        this.networkStateManager = networkStateManager;
    }

    /**
     * Reads the display messages synchronously and inserts at index 0, so the message lands above
     * anything already in the list. Two or more messages become one grouped item, exactly one
     * becomes a single item with header, text, link text and URL, and none leaves the list
     * unchanged. The list passed in must be mutable.
     */
    private void addTripsDisplayMessageItemIfNeeded(final List<TripAdapterItem> tripsAdapterItems) {
        final List<TripsGeneralDisplayMessage> displayMessages = tripsSummariesController.getDbDelegate().getDisplayMessages();
        if (!displayMessages.isEmpty()) {
            if (displayMessages.size() > 1) {
                tripsAdapterItems.add(0, new TripsDisplayMessagesItem(displayMessages));
            } else {
                TripsGeneralDisplayMessage generalDisplayMessage = displayMessages.get(0);
                tripsAdapterItems.add(0, new TripsDisplayMessageItem(generalDisplayMessage.getLocalizedHeaderText(), generalDisplayMessage.getLocalizedText(), generalDisplayMessage.getLocalizedLinkText(), generalDisplayMessage.getLinkUrl()));
            }
        }
    }

    private List<TripAdapterItem> addTripsFilteredAdapterItemIfNeeded(final List<TripAdapterItem> tripsAdapterItems, final String searchQuery) {
        // CollectionsKt.all is true on an empty list. An empty result, or one holding only display
        // message items, therefore gets the filtered item appended whenever the query is
        // non-empty. For example, query "rome" with no matching trips gives an empty list, and the
        // filtered item is added.
        if (CollectionsKt.all(tripsAdapterItems, t -> t instanceof TripsDisplayMessageItem || t instanceof TripsDisplayMessagesItem) && !TextUtils.isEmpty(searchQuery)) {
            tripsAdapterItems.add(TripsAdapterItems.createTripsFilteredItem());
        }
        return tripsAdapterItems;
    }

    /**
     * Looks up the stored details of the trip by encoded id. When details exist, the preview shows
     * the trip's upcoming event together with the tracked flight statuses keyed by segment. When
     * nothing is stored, both the preview and the trip passed to the item are null.
     */
    private TripAdapterItem createCurrentAndUpcomingTripSummaryAdapterItem(@SuppressWarnings("unused") final Integer index, final TripSummary summary, final int totalSummariesInTheSection) {
        final String sectionHeader = getTripSectionHeader(context, summary, totalSummariesInTheSection);
        final TripDetailsResponse trip = tripsDetailsController.getTripDetailsDbDelegate().getTrip(summary.getEncodedTripId());

        TripEventPreviewItem eventPreviewItem = null;
        if (trip != null) {
            eventPreviewItem = TripEventUtils.getUpcomingEventItem(trip.getTrip(), getFlightsBySegments(trip.getTrip()), context);
        }
        return new TripSummaryItem(context, summary, eventPreviewItem, trip == null ? null : trip.getTrip(), sectionHeader, tripsSeasonalUrlUtils);
    }

    /**
     * Past trips get only a header: no stored details are read and no event preview is built.
     */
    private TripAdapterItem createPastTripSummaryAdapterItem(final TripSummary summary, final int totalSummariesInTheSection) {
        final String sectionHeader = getTripSectionHeader(context, summary, totalSummariesInTheSection);
        return new TripSummaryItem(context, summary, null, null, sectionHeader, tripsSeasonalUrlUtils);
    }

    /**
     * Result order is: tracker items, then one combined block of active trips, upcoming trips, the
     * optional inbox item and past trips. The block is post-processed as a whole and then
     * flattened together with the trackers into one list. The active and upcoming lists are built
     * without the wishlist header.
     */
    private Observable<List<TripAdapterItem>> createTripsAdapterItems(
            final String searchQuery,
            final boolean hasEmailConnected,
            final boolean hasSyncedEmail,
            final boolean isEmailAlertCardDismissed) {

        final Observable<List<TripAdapterItem>> tripsFlightsTrackersAdapterItemsObservable = flightTrackerController
                .createTripsFlightsTrackersAdapterItems();

        final Observable<List<TripAdapterItem>> activeTripsObservable = getNonPastTripsObservable(searchQuery, true, false);
        final Observable<List<TripAdapterItem>> upcomingTripsObservable = getNonPastTripsObservable(searchQuery, false, false);

        // The header count is the size of the filtered list, so a search showing 2 of 5 past trips
        // yields a header for 2.
        final Observable<List<TripAdapterItem>> pastTripsObservable = tripsSummariesController.getDbDelegate().getPastTrips()
                .map(summaries -> CollectionsKt.filter(summaries, summary -> isTripAcceptFiltersCriteria(searchQuery, summary)))
                .map(summaries -> CollectionsKt.map(summaries, summary -> createPastTripSummaryAdapterItem(summary, summaries.size())))
                .toObservable();

        final boolean emailsNeedsToBeSynced = emailsNeedsToBeSynced(hasEmailConnected, hasSyncedEmail, isEmailAlertCardDismissed);

        final List<TripAdapterItem> emailConnectionList = new ArrayList<>();
        Observable<List<TripAdapterItem>> connectYourInboxTripAdapterItemObservable = Observable.empty();
        // The inbox item is offered only when email is connected, not yet synced, the alert card
        // is not dismissed and a user is signed in. Otherwise the empty observable adds nothing to
        // the concatenation.
        if (emailsNeedsToBeSynced && isUserLoggedIn()) {
            // Add the ConnectYourInboxItem
            emailConnectionList.add(TripsAdapterItems.createTripsConnectYourInboxItem(context));
            connectYourInboxTripAdapterItemObservable = Observable.just(emailConnectionList);
        }

        // concatWith subscribes to each source only after the previous one completes, which keeps
        // the section order. toList emits only once every source has completed, so the screen gets
        // a single finished list.
        return tripsFlightsTrackersAdapterItemsObservable.concatWith(activeTripsObservable.concatWith(upcomingTripsObservable)
                .concatWith(connectYourInboxTripAdapterItemObservable)
                .concatWith(pastTripsObservable)
                .flatMap(Observable::fromIterable)
                .toList()
                .map(tripAdapterItems -> {
                    // Whether to keep the inbox item depends on the trip items of every section,
                    // so the check runs only after toList has gathered them into one list.
                    if (!shouldShowConnectYourInbox(tripAdapterItems)) {
                        // Remove ConnectYourInboxItem
                        CollectionsKt.removeAll(tripAdapterItems, t -> t instanceof ConnectYourInboxItem);
                    }

                    // After a possible inbox removal, a list holding no trip, only a display
                    // message at most, while the query has text gets the "filtered" item. Tracker items are joined later, so this item
                    // can appear next to trackers.
                    return addTripsFilteredAdapterItemIfNeeded(tripAdapterItems, searchQuery);
                })
                .toObservable())
                .flatMap(Observable::fromIterable)
                .toList()
                .toObservable();
    }

    /**
     * True only for a connected inbox that has not synced yet and whose alert card is still
     * showing.
     */
    private boolean emailsNeedsToBeSynced(boolean hasEmailConnected, boolean hasSyncedEmail, boolean isEmailAlertCardDismissed) {
        return hasEmailConnected && !hasSyncedEmail && !isEmailAlertCardDismissed;
    }

    /**
     * Loads upcoming summaries, then requests the details of each trip. flatMap runs these
     * requests concurrently and in no fixed order. toList waits for all of them, and the details
     * themselves are discarded: the single true only signals completion. An error from any request
     * ends the stream with that error.
     */
    private Observable<Boolean> fetchTripsSummariesAndTripsUpcomingDetails() {
        return tripsSummariesController.getUpcomingTripsSummaries()
                .flatMap(Observable::fromIterable)
                .flatMap(summary -> tripsDetailsController.getTripDetails(summary.getEncodedTripId()))
                .toList()
                .map(tripDetails -> true)
                .toObservable();
    }

    /**
     * Pairs each locally tracked flight of the trip with each of its flight segments, keyed by the
     * segment's key. blockingFirst waits on the calling thread for the first list from the
     * database. Segments with no tracked flight have no entry. If two flights match one segment,
     * the later one in the list replaces the earlier.
     */
    private Map<String, FlightTrackerResponse> getFlightsBySegments(TripDetails tripDetails) {
        Map<String, FlightTrackerResponse> flightsBySegment = new HashMap<>();

        final List<TransitTravelSegment> segments = TripEventDetailsUtils.getFlightSegmentsFromTheTrip(tripDetails);
        final String tripId = tripDetails.getEncodedTripId();

        final List<FlightTrackerResponse> dbFlights = flightTrackerController.getTripTrackedFlightsFromLocalDatabase(tripId).blockingFirst();
        for (final FlightTrackerResponse flight : dbFlights) {
            for (final TransitTravelSegment segment : segments) {
                if (FlightTrackerUtils.isSameFlight(flight, segment)) {
                    flightsBySegment.put(TripEventUtils.getKey(segment), flight);
                }
            }
        }

        return flightsBySegment;
    }

    /**
     * The pattern comes from a string resource and is applied in UTC, so the search compares the
     * query with dates written the way that resource formats them.
     */
    private String getFormattedDate(Context context, long dateTime) {
        return DateTimeFormatter.ofPattern(context.getString(R.string.FULL_MONTH_DAY_YEAR)).withZone(ZoneOffset.UTC)
                .format(TripTimeUtils.parseZonedDateTime(dateTime));
    }

    /**
     * Reads the stored upcoming summaries and keeps those that pass the filters and whose current
     * state equals filterByCurrentTrips. True selects trips already under way; false selects trips
     * that have not started.
     */
    private Observable<List<TripAdapterItem>> getNonPastTripsObservable(
            final String searchQuery, final Boolean filterByCurrentTrips, final Boolean addWishlistHeader) {

        return tripsSummariesController.getDbDelegate().getUpcomingTrips()
                .map(summaries -> CollectionsKt.filter(summaries, summary -> isTripAcceptFiltersCriteria(searchQuery, summary) && filterByCurrentTrips == isCurrentTrip(summary)))
                .map(summaries -> {
                    final List<TripAdapterItem> tripAdapterItems = CollectionsKt.mapIndexed(summaries, (index, summary) -> createCurrentAndUpcomingTripSummaryAdapterItem(index, summary, summaries.size()));
                    // The header is built from the first kept summary and the kept count. For
                    // example, with the wishlist feature on and 3 active trips, a current-trips
                    // header for 3 goes to position 0. A display message added later is inserted
                    // above it.
                    if (addWishlistHeader && appConfig.Feature_Trips_Wishlist() && !summaries.isEmpty()) {
                        final String headerTitle = getTripSectionHeader(context, summaries.get(0), summaries.size());
                        tripAdapterItems.add(0, new TripSimpleHeaderItem(headerTitle, false));
                    }
                    return tripAdapterItems;
                })
                .map(tripAdapterItems -> {
                    // This step runs for the active list and again for the upcoming list, but only
                    // the active list, which comes first, gets the display message item at its top.
                    if (filterByCurrentTrips) {
                        addTripsDisplayMessageItemIfNeeded(tripAdapterItems);
                    }
                    return tripAdapterItems;
                })
                .toObservable();
    }

    /**
     * Chooses the header from the trip dates against today's local date. A trip that ended in an
     * earlier calendar year gets that year's number as plain text. Otherwise: an end before today
     * gives the past plural, a start on or before today gives the current plural, and a later
     * start gives the upcoming plural. The count both picks the plural form and fills the format
     * argument.
     */
    private String getTripSectionHeader(Context context, TripSummary summary, int numberOfTrips) {
        final long startTime = summary.getStartTimestamp();
        final LocalDate tripEnd = TripTimeUtils.parseLocalDate(summary.getEndTimestamp());
        final LocalDate tripStart = TripTimeUtils.parseLocalDate(startTime);
        final int tripEndYear = tripEnd.getYear();
        final LocalDate currentYear = LocalDate.now();
        if (tripEndYear < currentYear.getYear()) {
            return Integer.toString(tripEndYear);
        }
        if (tripEnd.isBefore(currentYear)) {
            return context.getResources().getQuantityString(R.plurals.PAST_TRIPS_SECTION_HEADER, numberOfTrips, numberOfTrips);
        } else if (!tripStart.isAfter(currentYear)) {
            return context.getResources().getQuantityString(R.plurals.CURRENT_TRIPS_SECTION_HEADER, numberOfTrips, numberOfTrips);
        }
        return context.getResources().getQuantityString(R.plurals.UPCOMING_TRIPS_SECTION_HEADER, numberOfTrips, numberOfTrips);
    }

    private boolean isCurrentTrip(final TripSummary tripSummary) {
        // Current means the start is today or earlier and the end is today or later, both as
        // local dates. The active and upcoming lists split on this value, so they never share a
        // trip.
        return (TripTimeUtils.parseLocalDate(tripSummary.getStartTimestamp()).isBefore(
                LocalDate.now()) || TripTimeUtils.parseLocalDate(tripSummary.getStartTimestamp()).isEqual(
                LocalDate.now()))
                && !TripTimeUtils.parseLocalDate(tripSummary.getEndTimestamp()).isBefore(LocalDate.now());
    }

    /**
     * A query without text matches every trip. Otherwise the query and each field are lowercased
     * in the default locale and stripped of accents, then tested for a substring. The fields are
     * destination, trip name and shared name (each skipped when null), plus the formatted start
     * and end dates. For example, "Sao" becomes "sao", which matches the destination "São Paulo"
     * once it is reduced to "sao paulo".
     */
    private boolean isMatchesSearchQuery(final TripSummary summary, final String query) {
        if (!StringUtils.hasText(query)) {
            return true;
        }

        final Locale locale = Locale.getDefault();
        final String lowercaseQuery = removeDiacriticalMarks(query.toLowerCase(locale));
        final String dateOfStartDate = getFormattedDate(context, summary.getStartTimestamp());
        final String dateOfEndDate = getFormattedDate(context, summary.getEndTimestamp());

        return (summary.getDestinationName() != null && removeDiacriticalMarks(summary.getDestinationName().toLowerCase(locale)).contains(lowercaseQuery)) ||
                (summary.getTripName() != null && removeDiacriticalMarks(summary.getTripName().toLowerCase(locale)).contains(lowercaseQuery)) ||
                (summary.getSharedName() != null && removeDiacriticalMarks(summary.getSharedName().toLowerCase(locale)).contains(lowercaseQuery)) ||
                removeDiacriticalMarks(dateOfStartDate.toLowerCase(locale)).contains(lowercaseQuery) ||
                removeDiacriticalMarks(dateOfEndDate.toLowerCase(locale)).contains(lowercaseQuery);
    }

    /**
     * A user counts as logged in only when one exists and reports being signed in.
     */
    private boolean isUserLoggedIn() {
        final User user = ServiceLocator.get(LoginController.class).getCurrentUser();
        return user != null && user.isSignedIn();
    }

    /**
     * A trip passes only when it matches the query and also passes the ownership setting.
     */
    private boolean isTripAcceptFiltersCriteria(String searchQuery, TripSummary summary) {
        return isMatchesSearchQuery(summary, searchQuery) && isTripAcceptFiltersCriteria(summary);
    }

    /**
     * The show-all setting is read per user email on each call, with an empty email when no one is
     * signed in. When show-all is off, only trips the user owns pass.
     */
    private boolean isTripAcceptFiltersCriteria(TripSummary summary) {
        String userEmail = getUserEmail();
        return TripsPreferenceStore.isShowingAllTrips(context, userEmail) || summary.isOwner();
    }

    /**
     * Keeps the inbox item only if there is at least one trip summary item and none of them is
     * active. Only past trips: kept. Any active trip: removed. No trips at all: removed.
     */
    private boolean shouldShowConnectYourInbox(List<TripAdapterItem> tripAdapterItems) {
        return CollectionsKt.any(tripAdapterItems, t -> t instanceof TripSummaryItem) && CollectionsKt.none(tripAdapterItems, t -> (t instanceof TripSummaryItem) && ((TripSummaryItem) t).isActive());
    }

    private Single<TripDetailsWrapper> toTripDetailsViewModel(final TripDetailsResponse response) {
        // fromCallable defers building the wrapper, including the local flight lookup, until
        // subscription, and runs it on the subscriber's thread.
        return Single.fromCallable(() -> {
            final TripDetailsWrapper viewModel = new TripDetailsWrapper(response.getTrip());
            viewModel.setFlightStatusBySegment(getFlightsBySegments(response.getTrip()));

            return viewModel;
        });
    }

    /**
     * Resolves the shared services from ServiceLocator and creates both repositories anew for each
     * call. The controller stores the application context, not the context passed in.
     */
    public static TripsScreenController newInstance(final Context context) {
        final InboxSubscriptionController connectYourInboxController = ServiceLocator.get(InboxSubscriptionController.class);
        final AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        final FlightTrackerController flightTrackerController = ServiceLocator.get(FlightTrackerController.class);
        final TripSummariesRepository tripsSummariesController = TripSummariesRepository.newInstance();
        final TripDetailsRepository tripsDetailsController = TripDetailsRepository.newInstance(context);
        final TripsSeasonalUrlUtils tripsSeasonalUrlUtils = ServiceLocator.get(TripsSeasonalUrlUtils.class);
        final DeviceConnectivity networkStateManager = ServiceLocator.get(DeviceConnectivity.class);

        return new TripsScreenController(
                context.getApplicationContext(),
                flightTrackerController,
                connectYourInboxController,
                tripsSummariesController,
                tripsDetailsController,
                appConfig,
                tripsSeasonalUrlUtils,
                networkStateManager);
    }

    private String removeDiacriticalMarks(String toClearText) {
        // NFD splits an accented letter into its base letter plus combining marks, and the regex
        // deletes runs of those marks. For example, "é" becomes "e" while unaccented text is
        // unchanged.
        return Normalizer.normalize(toClearText, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Returns an expired-connection item only when an overview is present, it holds an expired
     * subscription and the inbox controller reports the popup is needed. In every other case it
     * returns null, which callers must handle.
     */
    public TripAdapterItem addRefreshEmailConnectionItemIfNeeded(
            OptionalResult<PreferencesOverviewResponse> preferencesOverviewResponse,
            TripsRefreshEmailConnectionView.Listener listener) {
        if (preferencesOverviewResponse.isPresent() && preferencesOverviewResponse.get().getOverview() != null) {
            boolean needsExpiredPopup = connectYourInboxController.needsExpiredEmailPopup(preferencesOverviewResponse.get().getOverview());
            final InboxSubscription expiredInboxSubscription = preferencesOverviewResponse.get().getOverview().getExpiredSubscription();
            if (expiredInboxSubscription != null && needsExpiredPopup) {
                return new ExpiredEmailConnectionItem(expiredInboxSubscription, listener);
            }
        }

        return null;
    }

    public TripAdapterItem addSignInBannerItem(final SignInBannerListener onClickListener) {
        final String text = context.getString(R.string.WISHLIST_WILL_DISAPPEAR_MESSAGE);
        // The sign-in message is styled by SpannableTextUtils with the default action colour,
        // while the wishlist warning is passed as plain text.
        return new SignInBannerItem(text, SpannableTextUtils.makeDelimitedSubstringBoldWithColor(context.getString(R.string.TRIPS_SIGN_IN_BANNER_MESSAGE), context, R.color.foreground_action_default), onClickListener);
    }

    public TripAdapterItem addTripsStatsItem(final TripsStatsItem.Listener onClickListener, final TripStats travelStats) {
        return new TripsStatsItem(onClickListener, travelStats);
    }

    public Single<Boolean> canShowTripsScreenFilterToggle() {
        // zip waits for both checks and allows the toggle only when the user has both owned and
        // shared trips.
        return Single.zip(tripsSummariesController.hasOwnedTrips(), tripsSummariesController.hasSharedTrips(), (hasOwnedTrips, hasSharedTrips) -> hasSharedTrips && hasOwnedTrips);
    }

    public Completable clearStaleShownCheckInNotifications() {
        // Nothing runs until the Completable is subscribed. The action then loads the stored list,
        // drops old entries and writes the remaining list back.
        return Completable.fromAction(() -> {
            long curTime = System.currentTimeMillis();
            TripsPreferenceStore.getShownCheckInNotifications(context);
            final List<CheckInNotification> shownNotifications = TripsPreferenceStore.getShownCheckInNotifications(context);
            final Iterator<CheckInNotification> it = shownNotifications.iterator();
            while (it.hasNext()) {
                final CheckInNotification notification = it.next();
                // An entry is removed once its age reaches the limit. Shown exactly 432,000,000 ms
                // ago: removed. Shown 345,600,000 ms (4 days) ago: kept.
                if (curTime - notification.getTimeWhenNotificationWasShown() >= FIVE_DAYS_IN_MILLISECONDS) {
                    it.remove();
                }
            }
            TripsPreferenceStore.saveShownCheckInNotifications(context, shownNotifications);
        });
    }

    public Observable<Boolean> deleteAllTripsAndTripsTrackedFlights() {
        // The local cleanup runs on each emission of the tracked-flight deletion, whatever its
        // boolean value. It clears the preference cache, the forwarded-email flag and both trip
        // tables. If the deletion fails before emitting, the local data stays.
        return flightTrackerController.deleteTripsTrackedFlights().doOnNext(success -> {
            TripsPreferenceCache.clearCache();
            TripsPreferenceStore.clearUserHasForwardedEmail(context);
            tripsSummariesController.getDbDelegate().deleteAll();
            tripsDetailsController.getTripDetailsDbDelegate().deleteAll();
        });
    }

    /**
     * Builds only the past section. With the wishlist feature on and any trips present, a header
     * goes first. Because that header is not a display message, the filtered item can then only
     * appear when no past trip matches.
     */
    public Observable<List<TripAdapterItem>> fetchPastTripSummariesV2(final String searchQuery) {
        return tripsSummariesController.getDbDelegate().getPastTrips()
                .map(tripSummaries -> CollectionsKt.filter(tripSummaries, tripSummary -> isTripAcceptFiltersCriteria(searchQuery, tripSummary)))
                .map(tripSummaries -> {
                    final List<TripAdapterItem> tripAdapterItems = CollectionsKt.map(tripSummaries, t -> createPastTripSummaryAdapterItem(t, tripSummaries.size()));
                    if (appConfig.Feature_Trips_Wishlist() && !tripSummaries.isEmpty()) {
                        final String headerTitle = getTripSectionHeader(context, tripSummaries.get(0), tripSummaries.size());
                        tripAdapterItems.add(0, new TripSimpleHeaderItem(headerTitle, false));
                    }
                    return tripAdapterItems;
                })
                .map(tripAdapterItems -> addTripsFilteredAdapterItemIfNeeded(tripAdapterItems, searchQuery))
                .toObservable();
    }

    /**
     * Same layout as createTripsAdapterItems, with three differences: the active and upcoming
     * sections may carry headers, the wishlist section takes the place of past trips, and the
     * inbox item follows the wishlist. Unlike getTripsAdapterItems, nothing is fetched from the
     * network first.
     */
    public Observable<List<TripAdapterItem>> fetchTripSummariesV2(
            final String searchQuery,
            final boolean hasEmailConnected,
            final boolean hasSyncedEmail,
            final boolean isEmailAlertCardDismissed,
            final WishlistActions wishlistActions,
            final Function1<TripSummary, Unit> onTripSelected) {
        final Observable<List<TripAdapterItem>> tripsFlightsTrackersAdapterItemsObservable = flightTrackerController.createTripsFlightsTrackersAdapterItems();

        final Observable<List<TripAdapterItem>> activeTripsObservable = getNonPastTripsObservable(searchQuery, true, true);

        final Observable<List<TripAdapterItem>> upcomingTripsObservable = getNonPastTripsObservable(searchQuery, false, true);
        final Observable<List<TripAdapterItem>> wishlistTripsObservable = getWishlistTripsObservable(searchQuery, wishlistActions, onTripSelected);

        final boolean emailsNeedsToBeSynced = emailsNeedsToBeSynced(hasEmailConnected, hasSyncedEmail, isEmailAlertCardDismissed);

        final List<TripAdapterItem> emailConnectionList = new ArrayList<>();
        Observable<List<TripAdapterItem>> connectYourInboxTripAdapterItemObservable = Observable.empty();
        if (emailsNeedsToBeSynced && isUserLoggedIn()) {
            // Add the ConnectYourInboxItem
            emailConnectionList.add(TripsAdapterItems.createTripsConnectYourInboxItem(context));
            connectYourInboxTripAdapterItemObservable = Observable.just(emailConnectionList);
        }

        return tripsFlightsTrackersAdapterItemsObservable
                .concatWith(activeTripsObservable
                        .concatWith(upcomingTripsObservable)
                        .concatWith(wishlistTripsObservable)
                        .concatWith(connectYourInboxTripAdapterItemObservable)
                        .flatMap(Observable::fromIterable)
                        .toList()
                        .map(tripAdapterItems -> {
                            if (!shouldShowConnectYourInbox(tripAdapterItems)) {
                                // Remove ConnectYourInboxItem
                                CollectionsKt.removeAll(tripAdapterItems, t -> t instanceof ConnectYourInboxItem);
                            }

                            return addTripsFilteredAdapterItemIfNeeded(tripAdapterItems, searchQuery);
                        })
                        .toObservable())
                .flatMap(Observable::fromIterable)
                .toList()
                .toObservable();
    }

    public FlightTrackerController getFlightTrackerController() {
        return flightTrackerController;
    }

    public Single<List<SavedResult>> getHotelSavedItems(final LocalDate checkInDate, final LocalDate checkOutDate) {
		// For each upcoming trip, loads its details and keeps hotel events whose check-in and
		// check-out dates both equal the requested ones. Each match becomes a saved result with
		// the trip id, trip name, result id and creation date. With no match, the list is empty.
		return tripsSummariesController.getUpcomingTripsSummaries()
				.flatMap(Observable::fromIterable).flatMap(tripSummary ->
						tripsDetailsController.getTripDetails(tripSummary.getEncodedTripId()).flatMap(trip ->
								Observable.fromIterable(trip.getTrip().getEventDetails())
										.ofType(HotelDetails.class)
										.filter(result -> result.getCheckinDate().isEqual(checkInDate)
												&& result.getCheckoutDate().isEqual(checkOutDate))
										.map(result -> new SavedResult(tripSummary.getEncodedTripId(),
												tripSummary.getTripName(), result.getResultId(), result.getCreateDate()))

						)).toList();
    }

    public Single<OptionalResult<PreferencesOverviewResponse>> getPreferences(boolean forceRefresh) {
        // Passes forceRefresh straight to the preference controller; the result may be empty.
        return connectYourInboxController.getPreferenceController().getUserPreferences(forceRefresh);
    }

    @Override
    public void getTravelStats(MutableLiveData<TravelStats2> liveData, boolean clearPrevious) {
        // The repository fills the LiveData; clearPrevious is passed through unchanged.
        tripsSummariesController.getTravelStats(liveData, clearPrevious);
    }

	public Single<TripDetailsWrapper> getTripDetailsViewModel(final String encodedTripId, final String tripHash, final boolean forceRefresh) {
		final Single<TripDetailsResponse> tripResponseObservable;

		// A forced refresh goes to the network only while the device is online. If the refresh
		// fails, the error is replaced by a normal details load. Offline, or without forceRefresh,
		// the normal load is used directly.
		if (forceRefresh && !networkStateManager.isDeviceOffline()) {
			// singleOrError requires exactly one emitted response; an empty or multi-item stream
			// becomes an error.
			tripResponseObservable = tripsDetailsController.refreshTripDetails(encodedTripId, tripHash)
					.onErrorResumeNext(throwable -> tripsDetailsController.getTripDetails(encodedTripId, tripHash))
					.singleOrError();
		} else {
			tripResponseObservable = tripsDetailsController.getTripDetails(encodedTripId, tripHash).singleOrError();
		}


		return tripResponseObservable.flatMap(this::toTripDetailsViewModel);
	}

    /**
     * Loads the seasonal image URLs of the user's own past trips into the given LiveData.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getTripImageUrls(MutableLiveData<List<Pair<Integer, String>>> liveData) {
        // The subscription is made here. Work runs on the io scheduler and the result is delivered
        // on main, because LiveData.setValue must be called on the main thread. Only owned trips
        // that have an image path are kept, each paired with its end year. An error is only
        // logged, and the LiveData keeps its previous value.
        SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
        tripsSummariesController.getDbDelegate().getPastTrips()
                .flatMapObservable(tripSummaries -> Observable.fromIterable(tripSummaries))
                .filter(TripSummary::isOwner)
                .filter(tripSummary -> tripSummary.getDestinationImagePath() != null)
                .map(tripSummary -> new Pair<>(
                        tripSummary.getEndYear(), tripsSeasonalUrlUtils.getSeasonalImageUrl(
                        tripSummary.getFullTripId(), tripSummary.getDestinationImageUrl(),
                        tripSummary.getDestinationImagePath(), null, null)))
                .toList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(liveData::setValue, RxUtils.rx3LogExceptions());
    }

    public Observable<List<TripAdapterItem>> getTripsAdapterItems(
            final String searchQuery,
            final boolean hasEmailConnected,
            final boolean hasSyncedEmail,
            final boolean isEmailAlertCardDismissed) {

        // Checks the stored summaries first. The network fetch runs only when none are stored, the
        // device is online and a user is signed in; otherwise a plain true lets the flow go
        // straight to building the list. For example, an empty store while offline builds the list
        // from the empty database.
        return tripsSummariesController.isTripsSummariesListEmpty()
                .flatMap(tripsListEmpty -> {
                    final User user = ServiceLocator.get(LoginController.class).getCurrentUser();
                    final DeviceConnectivity networkStateManager = ServiceLocator.get(DeviceConnectivity.class);

                    if (tripsListEmpty && networkStateManager.isDeviceOnline() && (user != null && user.isSignedIn())) {
                        return fetchTripsSummariesAndTripsUpcomingDetails();
                    } else {
                        return Observable.just(true);
                    }
                })
                .flatMap(data -> createTripsAdapterItems(searchQuery, hasEmailConnected, hasSyncedEmail, isEmailAlertCardDismissed));
    }

    public TripDetailsRepository getTripsDetailsController() {
        return tripsDetailsController;
    }

    public TripSummariesRepository getTripsSummariesController() {
        return tripsSummariesController;
    }

    public String getUserEmail() {
        final User user = ServiceLocator.get(LoginController.class).getCurrentUser();
        // Returns an empty string when no one is signed in or the email is null, so the preference
        // lookups always get a non-null key.
        return user != null && user.isSignedIn() ? StringUtils.emptyIfNull(user.getEmail()) : "";
    }

    public Observable<List<TripAdapterItem>> getWishlistTripsObservable(
            final String searchQuery,
            final WishlistActions wishlistActions,
            final Function1<TripSummary, Unit> onTripSelected) {

        final String wishlistTitle = context.getString(R.string.MY_WISHLIST);
        final String exploreTitle = context.getString(R.string.EXPLORE_DESTINATIONS);
        final WishlistItemConfig wishlistItemConfig = new WishlistItemConfig(wishlistTitle, exploreTitle, wishlistActions);

        // Maps each matching wishlist trip to an item that shares one config and the selection
        // callback. The cast lets the list be typed as TripAdapterItem, which the header insertion
        // needs.
        return tripsSummariesController.getDbDelegate().getWishlistTrips()
                .map(summaries -> CollectionsKt.filter(summaries, s -> isTripAcceptFiltersCriteria(searchQuery, s)))
                .map(summaries -> CollectionsKt.map(summaries, summary -> (TripAdapterItem) new WishlistTripItem(summary, wishlistItemConfig, onTripSelected)))
                .map(tripAdapterItems -> {
                    final boolean isEmptyList = tripAdapterItems.isEmpty();
                    if (appConfig.Feature_Trips_Wishlist()) {
                        // With the feature on, the header is added even when no wishlist trip
                        // matches. The explore title is passed only when there is at least one
                        // wishlist item; otherwise it is null.
                        tripAdapterItems.add(0, new TripsWishlistHeaderItem(wishlistTitle, isEmptyList ? null : exploreTitle, wishlistActions, true));
                    }
                    return tripAdapterItems;
                })
                .toObservable();
    }


    public Observable<Boolean> refreshUpcomingTripsDetailsForNotLoggedInUser() {
        // Refreshes the details of each stored upcoming trip from the network using its trip hash.
        // The requests run concurrently, and a single true is emitted after all of them complete.
        // Any failure ends the stream with an error.
        return tripsSummariesController.getStoredUpcomingTripsSummaries()
                .flatMap(Observable::fromIterable)
                .flatMap(summary -> tripsDetailsController.refreshTripDetails(summary.getEncodedTripId(), summary.getTripHash()))
                .toList()
                .map(tripDetailsResponses -> true)
                .toObservable();
    }
}
