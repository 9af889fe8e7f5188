/*
 * Builds the intents for stay and hotel deep links, excluding survey links. constructIntent parses
 * the URI into StaysDeepLinkParams and lets them fill gaps from the server. It then validates the
 * result and persists the request only when validation passes. Depending on that outcome it opens
 * the search form with the error, the hotel details page or the results list. A link that cannot
 * form a request opens the hotels search form for three prefixes and returns null for the others.
 * Exceptions and the ten-second timeout also end in null.
 */
package com.pelratra.android.linking;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.pelratra.android.BuildConfigHelper;
import com.pelratra.android.R;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.frontdoor.FrontDoorVertical;
import com.pelratra.android.search.hotels.linking.HotelsIntentsFactory;
import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.search.hotels.model.StaysSearchRequest;
import com.pelratra.android.streamingsearch.params.FrontDoorHelper;

import di.ServiceLocator;
import io.reactivex.rxjava3.core.Maybe;
import schedulers.SchedulersProvider;
import server.ServerMonitor;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public class StaysDeepLinkHandler extends DeepLinkHandler {

    /**
     * These are resolved from ServiceLocator when the handler is constructed, so their
     * registrations must exist before any handler is built.
     */
    private final BuildConfigHelper buildConfigHelper = ServiceLocator.get(BuildConfigHelper.class);
    private final SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
    private final SearchRequestPersister locationResolver = ServiceLocator.get(SearchRequestPersister.class);
    private final ServerMonitor serverMonitor = ServiceLocator.get(ServerMonitor.class);
    private final HotelsIntentsFactory intentsFactory = ServiceLocator.get(HotelsIntentsFactory.class);

    public StaysDeepLinkHandler(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * Prefix 1 counts only when the build-config flag below is set; the other four prefixes count
     * in every build.
     */
    private boolean isStayPath(Uri uri) {
        boolean isStayPath = pathStartsWith(uri, buildConfigHelper.getDeepLinkSeoHotelPrefix())
                || pathStartsWith(uri, buildConfigHelper.getDeepLinkSeoStayPrefix())
                || pathStartsWith(uri, buildConfigHelper.getDeepLinkStayPrefix0())
                || pathStartsWith(uri, buildConfigHelper.getDeepLinkStayPrefix2())
                || pathStartsWith(uri, buildConfigHelper.getDeepLinkStayPrefix3());

        if (buildConfigHelper.isMomondo()) {
            isStayPath |= pathStartsWith(uri, buildConfigHelper.getDeepLinkStayPrefix1());
        }

        return isStayPath;
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        final StaysDeepLinkParams params = StaysDeepLinkParams.parseUri(uri);

        // isRequestPossible gates the whole server round trip; without it only the fallback branch
        // below can return an intent.
        if(params.isRequestPossible()) {
            try {
                // The server completion finishes before the callable runs, so the second
                // possibility check and validate both see the complemented params.
                Maybe<Pair<StaysSearchRequest, String>> requestMaybe =
                        params.complementParsingWithDataFromTheServer().subscribeOn(schedulersProvider.computation())
                        .andThen(Maybe.fromCallable(() -> {
                            // Returning null from fromCallable yields an empty Maybe, which skips
                            // doOnSuccess and map and ends in the empty array from defaultIfEmpty.
                            if(params.isRequestPossibleAfterComplementing()) {
                                String validationMessage = validate(applicationContext, params);
                                StaysSearchRequest buildRequest = params.buildRequest();
                                // An empty string marks "no error" so the pair never holds null;
                                // both later steps test isEmpty.
                                return new Pair<>(buildRequest, validationMessage == null ? "" : validationMessage);
                            }
                            return null;
                        }))
                        .doOnSuccess(pair -> {
                            // Only a request that passed validation is persisted; one with an
                            // error still opens the search form but is not saved.
                            final String validationMessage = pair.getSecond();
                            if(validationMessage.isEmpty()) {
                                locationResolver.persistStaysRequest(pair.getFirst());
                            }
                        });

                return requestMaybe.map(pair -> {
                            final StaysSearchRequest request = pair.getFirst();
                            final String validationMessage = pair.getSecond();
                            // A validation error takes precedence over both result screens and
                            // opens the stays search form prefilled with the request and the
                            // message.
                            if(!validationMessage.isEmpty()) {
                                return asSingleIntentArray(intentsFactory.newIntentToFrontDoorStaysSearchForm(applicationContext, request, validationMessage));
                            } else {
                                // The details page needs both a specific location and the force
                                // flag; any other valid request goes to the results list.
                                if (params.isStaySpecificLocation() && params.isForceDetailsPage()) {
                                    return asSingleIntentArray(new Intent().setClassName(applicationContext, "com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity").putExtra("HotelResultDetailsActivity.EXTRA_STAYS_REQUEST", request));
                                } else {
                                    final Intent intent = new Intent().setClassName(applicationContext, "com.pelratra.android.streamingsearch.results.list.hotel.StaySearchResultsActivity");
                                    intent.putExtra("HotelSearchResultsActivity.EXTRA_STAYS_REQUEST", request);
                                    return asSingleIntentArray(intent);
                                }
                            }
                        })
                        .defaultIfEmpty(new Intent[0])
                        .timeout(10000L, TimeUnit.MILLISECONDS)
                        .blockingGet();
            } catch (Exception ex) {
                Logger.crashlytics(ex);
            }
        } else {
            // Only these three prefixes get the hotels search form; prefixes 0, 1 and 3 return
            // null when no request can be formed.
            if(pathStartsWith(uri, getBuildConfigHelper().getDeepLinkSeoHotelPrefix())
                    || pathStartsWith(uri, getBuildConfigHelper().getDeepLinkSeoStayPrefix())
                    || pathStartsWith(uri, getBuildConfigHelper().getDeepLinkStayPrefix2())) {
                return asSingleIntentArray(FrontDoorHelper.INSTANCE.getSearchFormIntent(applicationContext, FrontDoorVertical.HOTELS));
            }
        }

        // Reached after a caught exception or an unmatched fallback prefix. Callers then get null,
        // unlike the empty array returned when the request is still impossible after
        // complementing.
        return null;
    }

    /**
     * Returns the message for the first failing check, or null when all pass, so a past check-in
     * is reported even if the counts are also wrong. Dates are compared with LocalDate.now() in
     * the default time zone.
     */
    private String validate(Context context, StaysDeepLinkParams params) {
        String validationError = null;
        if(params.getCheckInDate() != null && params.getCheckInDate().isBefore(LocalDate.now())) {
            validationError = context.getString(R.string.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST);
        } else if(params.getCheckoutDate() != null && params.getCheckInDate() != null && params.getCheckoutDate().compareTo(params.getCheckInDate()) <= 0) {
            validationError = context.getString(R.string.HOTEL_VALIDATION_CHECKOUT_BEFORE_CHECKIN);
        } else if(params.getCheckoutDate() != null && params.getCheckoutDate().isBefore(LocalDate.now())) {
            validationError = context.getString(R.string.HOTEL_VALIDATION_CHECKOUT_DATE_IN_PAST);
        } else if(params.getGuestCount() > 16) {
            final Resources res = context.getResources();
            validationError = res.getQuantityString(R.plurals.HOTEL_VALIDATION_ERROR_GUESTS_COUNT, 16, 16);
        } else if(params.getRoomCount() > 9) {
            final Resources res = context.getResources();
            validationError = res.getQuantityString(R.plurals.HOTEL_VALIDATION_ERROR_ROOMS_COUNT, 9, 9);
        } else {
            // Example for the check below: with 2 rooms and a maximum of 4 per room, up to 8
            // guests pass and 9 fail.
            final int maxGuestPerRoom = HotelsPTCData.getMaxGuestsPerRoom(serverMonitor);
            // The roomCount > 0 guard skips this check when no room count is given. The guests must
            // fit in roomCount rooms of maxGuestPerRoom each.
            if (params.getRoomCount() > 0 && params.getGuestCount() > params.getRoomCount() * maxGuestPerRoom) {
                final Resources res = context.getResources();
                validationError = res.getQuantityString(R.plurals.HOTEL_VALIDATION_ERROR_GUEST_PER_ROOM_COUNT, maxGuestPerRoom, maxGuestPerRoom);
            } else if (params.getAdultCount() == 0 || params.getAdultCount() < params.getRoomCount()) {
                validationError = context.getString(R.string.HOTEL_VALIDATION_TOO_MANY_ROOMS);
            }
        }
        return validationError;
    }

    @Override
    public boolean handles(Uri uri) {
        // Survey links are excluded even when their path matches a stay prefix.
        return isStayPath(uri) && !DeepLinkHandler.isSurvey(uri);
    }
}
