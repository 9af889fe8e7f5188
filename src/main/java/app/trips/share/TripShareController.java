/*
 * Builds the item lists for the trip-sharing screen and wraps the trip-sharing service calls with
 * updates to the locally cached trip. The list builders filter suggestions against existing
 * shares, turn shares into user rows, and assemble these with option rows in a fixed order. The
 * network methods return RxJava types, and their success side effects rewrite cached trip details,
 * recipient lists or timestamps. Services are looked up through ServiceLocator on each call;
 * preference work goes through the repository given at construction.
 */
package app.trips.share;

import app.trips.api.TripSharingService;

import tripsharecallbacks.TripShareCallbacks;

import android.content.Context;

import com.pelratra.android.AppResources;
import com.pelratra.android.BuildConfigHelper;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.common.NotLoggedInErrorHandler;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse;
import com.pelratra.android.trips.models.share.TripShareResponse;
import com.pelratra.android.trips.models.share.TripSharingRecipient;
import com.pelratra.android.trips.preferences.TripsPreferencesRepository;
import com.pelratra.android.trips.share.items.AutoShareItem;
import com.pelratra.android.trips.share.items.AutoShareTripsItem;
import com.pelratra.android.trips.share.items.LetSomeoneEditItem;
import com.pelratra.android.trips.share.items.LetSomeoneEditSectionItem;
import com.pelratra.android.trips.share.items.LetSomeoneViewItem;
import com.pelratra.android.trips.share.items.SharedWithItem;
import com.pelratra.android.trips.share.items.ShareSuggestionsItem;
import com.pelratra.android.trips.share.items.TripShareUserItem;

import featureflags.PwcFeatures;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import di.ServiceLocator;

import app.trips.data.RoomTripRepository;

public class TripShareController {
    private final AppConfig appConfig;
    private final Context context;
    private final int profilePictureSize;
    private final TripsPreferencesRepository preferenceController;

    /**
     * Keeps each suggestion whose encoded uid matches no existing share, in the given order. For
     * example, suggestions A, B and C against shares holding B give A and C. An empty suggestion
     * list gives an empty result, and Objects.equals counts two null uids as a match.
     */
    public List<TripSharingRecipient> filterTripSharingSuggestions(List<TripShare> tripShares, List<TripSharingRecipient> suggestions) {
        List<TripSharingRecipient> results = new ArrayList();
        if (!CollectionUtils.isEmpty(suggestions)) {
            for (TripSharingRecipient tripSharingRecipient : suggestions) {
                boolean found = false;
                for (TripShare tripShare : tripShares) {
                    if (Objects.equals(tripShare.getEncodedUid(), tripSharingRecipient.getEncodedUid())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    results.add(tripSharingRecipient);
                }
            }
        }
        return results;
    }

    /**
     * Private, so instances come from newInstance. The profile picture size is read once, in
     * pixels, and later sent with every recipients request.
     */
    private TripShareController(TripsPreferencesRepository preferencesRepository, Context context, AppConfig appConfig) {
        this.context = context;
        this.preferenceController = preferencesRepository;
        this.appConfig = appConfig;
        this.profilePictureSize = context.getResources().getDimensionPixelSize(AppResources.DimensionIds.tripShareSuggestionProfilePictureSize);
    }

    /**
     * With the BuildConfigHelper check true, the order is header, user rows, suggestions;
     * otherwise suggestions come first. The view-option row is always added. The auto-share row is
     * added only with editor options, and the edit row also needs the feature flag checked below
     * to be off.
     */
    private List<Object> createTripShareAdapterItems(List<ShareSuggestionsItem> tripShareSuggestions, List<TripShareUserItem> tripShareUserItems, SharedWithItem sharedWithHeaderItem, TripShareCallbacks tripShareCallbacks, boolean showEditorOptions) {
        List<Object> tripShareItems = new ArrayList();
        if (ServiceLocator.get(BuildConfigHelper.class).isMomondo()) {
            tripShareItems.add(sharedWithHeaderItem);
            tripShareItems.addAll(tripShareUserItems);
            tripShareItems.addAll(tripShareSuggestions);
        } else {
            tripShareItems.addAll(tripShareSuggestions);
            tripShareItems.add(sharedWithHeaderItem);
            tripShareItems.addAll(tripShareUserItems);
        }
        tripShareItems.add(new LetSomeoneViewItem(AppResources.StringResources.TRIP_SHARE_LET_SOMEONE_VIEW, AppResources.LayoutDrawableIds.ic_share_view, AppResources.StringResources.TRIP_SHARE_VIEW_AND_SUBSCRIBE_TO_ALERTS, tripShareCallbacks));
        if (showEditorOptions) {
            if (!ServiceLocator.get(PwcFeatures.class).isPwCTripSharing()) {
                tripShareItems.add(new LetSomeoneEditItem(AppResources.StringResources.TRIP_SHARE_LET_SOMEONE_EDIT, AppResources.LayoutDrawableIds.ic_share_edit, AppResources.StringResources.TRIP_SHARE_VIEW_CONFIRMATION_NUMBERS_AND_PRICES, tripShareCallbacks));
            }
            tripShareItems.add(new AutoShareTripsItem(AppResources.StringResources.TRIP_SHARE_AUTO_SHARE_TRIPS, AppResources.LayoutDrawableIds.ic_share_mail, AppResources.StringResources.TRIP_SHARE_NOTIFY_WHEN_CREATE_A_TRIP, tripShareCallbacks));
        }
        return tripShareItems;
    }

    /**
     * Returns no rows unless isTripEditor is true; the list builder passes its hasTripShares flag
     * here, so a trip without shares gets no user rows. The owner's share is skipped.
     */
    private List<TripShareUserItem> createTripShareUserEmailItems(Context context, boolean isOwner, boolean isTripEditor, List<TripShare> tripShares, TripShareCallbacks tripShareCallbacks) {
        List<TripShareUserItem> userItems = new ArrayList();
        if (isTripEditor) {
            for (TripShare tripShare : tripShares) {
                if (!tripShare.isOwner()) {
                    userItems.add(createUserEmailItem(context, isOwner, tripShare, tripShareCallbacks));
                }
            }
        }
        return userItems;
    }

    private TripShareUserItem createUserEmailItem(Context context, boolean isOwner, TripShare tripShare, TripShareCallbacks tripShareCallbacks) {
        String userId = tripShare.getEncodedUid();
        // The current user gets the TRIP_SHARE_YOU string, formatted with an empty argument, in
        // place of a display name.
        String userName = tripShare.isCurrentUser() ? context.getString(AppResources.StringResources.TRIP_SHARE_YOU, "") : tripShare.getDisplayName();
        boolean isEdiable = tripShare.isEditor();
        // Only an owner sees remove buttons, and never on their own row.
        boolean hasRemoveButton = !tripShare.isCurrentUser() && isOwner;
        return new TripShareUserItem(userId, userName, isEdiable, hasRemoveButton, tripShareCallbacks);
    }

    /**
     * Yields at most one item, which wraps all the suggestions, and only for an owner with a
     * non-empty list.
     */
    private List<ShareSuggestionsItem> getShareSuggestionItems(boolean isOwner, List<TripSharingRecipient> suggestions, TripShareCallbacks tripShareCallbacks) {
        List<ShareSuggestionsItem> shareSuggestionsItems = new ArrayList();
        if (!CollectionUtils.isEmpty(suggestions) && isOwner) {
            shareSuggestionsItems.add(new ShareSuggestionsItem(suggestions, tripShareCallbacks));
        }
        return shareSuggestionsItems;
    }

    /**
     * Looked up on each call rather than kept in a field.
     */
    private TripSharingService getTripShareRetrofitService() {
        return ServiceLocator.get(TripSharingService.class);
    }

    private NotLoggedInErrorHandler getTripsNotLoggedInRxHandler() {
        return ServiceLocator.get(NotLoggedInErrorHandler.class);
    }

    /**
     * The preferences repository is built from the same context used for resources and storage.
     */
    public static TripShareController newInstance(Context context, AppConfig appConfig) {
        return new TripShareController(TripsPreferencesRepository.newInstance(context), context, appConfig);
    }

    /**
     * Acts only when the response reports success and the trip is already cached; otherwise
     * nothing changes. The cached trip takes the server's share list and is saved. The repository
     * is told, check-in notifications are rescheduled from the saved details, and the last-updated
     * timestamp is set to now.
     */
    private void updateTripSharesList(String tripId, TripShareResponse tripShareResponse) {
        TripDetailsResponse tripDetailsResponse = this.preferenceController.getTripDetailsDatabaseDelegate().getTrip(tripId);
        if (tripShareResponse.isSuccess() && tripDetailsResponse != null) {
            tripDetailsResponse.getTrip().setTripShares(tripShareResponse.getUpdatedTrip().getTripShares());
            this.preferenceController.getTripDetailsDatabaseDelegate().saveTrip(tripDetailsResponse);
            this.preferenceController.onNewTripDetailsSave(tripDetailsResponse);
            AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(tripDetailsResponse, this.context);
            TripsPreferenceStore.setTripsLastUpdatedTimestamp(this.context, System.currentTimeMillis());
        }
    }

    /**
     * Pass-through to the service; no local state changes.
     */
    public Completable addToTrips(String email, String tripId) {
        return getTripShareRetrofitService().addToTrips(email, tripId);
    }

    /**
     * Delegates to the preferences repository with hasAccess unchanged.
     */
    public Single<NewTripSharesResponse> autoShareTrips(String tripId, boolean hasAccess) {
        return this.preferenceController.addNewTripShare(tripId, hasAccess);
    }

    /**
     * A one-row list for the auto-share screen.
     */
    public List<Object> createAutoShareTripsAdapterItems(TripShareCallbacks tripShareCallbacks) {
        List<Object> autoShareTripsItems = new ArrayList();
        autoShareTripsItems.add(new AutoShareItem(tripShareCallbacks));
        return autoShareTripsItems;
    }

    /**
     * A one-row list for the let-someone-edit screen.
     */
    public List<Object> createLetSomeoneEditAdapterItems(TripShareCallbacks tripShareCallbacks) {
        List<Object> letSomeoneEditItems = new ArrayList();
        letSomeoneEditItems.add(new LetSomeoneEditSectionItem(tripShareCallbacks));
        return letSomeoneEditItems;
    }

    /**
     * Chains the builders above. Suggestions are filtered against the shares and shown only to the
     * owner, share rows depend on hasTripShares, and editor options show unless the view-only trip
     * sharing feature is on. The context argument, not the stored one, labels the user rows.
     */
    public List<Object> createTripShareViewListWithUserEmails(Context context, String username, String ownerEmail, boolean isOwner, boolean isTripEditor, boolean hasTripShares, List<TripShare> userEmails, List<TripSharingRecipient> tripSharingSuggestions, TripShareCallbacks tripShareCallbacks) {
        return createTripShareAdapterItems(getShareSuggestionItems(isOwner, filterTripSharingSuggestions(userEmails, tripSharingSuggestions), tripShareCallbacks), createTripShareUserEmailItems(context, isOwner, hasTripShares, userEmails, tripShareCallbacks), new SharedWithItem(username, ownerEmail, isTripEditor, hasTripShares, tripShareCallbacks), tripShareCallbacks, !this.appConfig.Feature_Trip_Sharing_View_Only());
    }

    /**
     * On completion, the caller's tripDetails are saved to the Room repository as given; a failed
     * delete saves nothing.
     */
    public Completable deleteUserFromSharedList(TripDetails tripDetails, String userId) {
        return getTripShareRetrofitService().deleteUserFromSharedList(tripDetails.getEncodedTripId(), userId).doOnComplete(() -> new RoomTripRepository(this.context).saveTrip(new TripDetailsResponse(tripDetails)));
    }

    /**
     * Fetched recipients are stored before subscribers receive them, so the next subscription's
     * cached read returns this fetch. fromSupplier reads the cache at subscription time. If the
     * fetch fails, the error follows the cached emission.
     */
    public Observable<List<TripSharingRecipient>> getSharingRecipients() {
        // Emits the locally cached recipients first, then the fetched ones
        return getTripShareRetrofitService().getSharingRecipients(this.profilePictureSize).doOnSuccess(recipients -> TripsPreferenceStore.saveSharingRecipients(this.context, recipients)).toObservable().startWith(Observable.fromSupplier(() -> TripsPreferenceStore.getSharingRecipients(this.context)));
    }

    /**
     * Pass-through to the service; no local state changes.
     */
    public Completable onRequestAccess(String tripId) {
        return getTripShareRetrofitService().requestAccess(tripId);
    }

    /**
     * Wraps tripDetails in a response before the call. Only after the service completes is the
     * public flag set on tripDetails and saved, and then that same response object is emitted. On
     * failure tripDetails are left unchanged and the Single errors.
     */
    public Single<TripDetailsResponse> setPublicSharingAccess(TripDetails tripDetails, boolean tripIsPublic) {
        TripDetailsResponse tripDetailsResponse = new TripDetailsResponse(tripDetails);
        return getTripShareRetrofitService().setPublicAccess(tripDetails.getEncodedTripId(), tripIsPublic).doOnComplete(() -> {
            tripDetails.setPublicAccess(tripIsPublic);
            new RoomTripRepository(this.context).saveTrip(tripDetailsResponse);
        }).toSingle(() -> tripDetailsResponse);
    }

    /**
     * Both extra flags are sent as false. The reply goes through handleNotLoggedInError via
     * flatMap, so only what that handler emits reaches the share-list merge.
     */
    public Single<TripShareResponse> shareTripByUserId(String tripId, String userId) {
        return getTripShareRetrofitService().shareTripByUserId(tripId, userId, false, false).flatMap(getTripsNotLoggedInRxHandler()::handleNotLoggedInError).doOnSuccess(response -> updateTripSharesList(tripId, response));
    }

    /**
     * Shares by email with editor rights.
     */
    public Single<TripShareResponse> shareTripWithEditorPermission(String tripId, String emailAddress) {
        return shareTripWithEditorPermission(tripId, emailAddress, true);
    }

    /**
     * The last flag is sent as false, as in shareTripByUserId.
     */
    public Single<TripShareResponse> shareTripWithEditorPermission(String tripId, String emailAddress, boolean isEditor) {
        return getTripShareRetrofitService().shareTripByUserEmail(tripId, emailAddress, isEditor, false).flatMap(getTripsNotLoggedInRxHandler()::handleNotLoggedInError).doOnSuccess(response -> {
            // When no details are cached yet, the trip from a successful response is saved whole.
            // Otherwise only the share list is merged into the cached details.
            if (response.isSuccess() && response.getUpdatedTrip() != null && this.preferenceController.getTripDetailsDatabaseDelegate().getTrip(tripId) == null) {
                new RoomTripRepository(this.context).saveTrip(new TripDetailsResponse(response.getUpdatedTrip()));
            }
            // After a fresh save above, the trip is now cached, so even a first share runs the
            // notify, reschedule and timestamp steps.
            updateTripSharesList(tripId, response);
        });
    }

    /**
     * Same reply path as shareTripByUserId: the not-logged-in handler first, then the share-list
     * merge into the cached trip.
     */
    public Single<TripShareResponse> updateTripEditPermission(String tripId, String userId, boolean isTripEditor) {
        return getTripShareRetrofitService().updateTripEditPermission(tripId, userId, isTripEditor).flatMap(getTripsNotLoggedInRxHandler()::handleNotLoggedInError).doOnSuccess(response -> updateTripSharesList(tripId, response));
    }
}
