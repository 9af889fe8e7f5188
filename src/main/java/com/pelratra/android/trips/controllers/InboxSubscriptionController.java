/*
 * Gives the trips screens the email-inbox connection logic: whether email sync can be offered,
 * whether a connected inbox has expired, whether the expired-connection popup should appear, and
 * how to disconnect an inbox. The two preference checks both read getUserPreferences(false) from
 * the repository and treat an absent overview as false. Disconnecting chains two service calls,
 * feeding the first response into the second. The popup decision also reads the locally stored set
 * of hidden popup names, so it depends on both server preferences and device storage.
 */
package com.pelratra.android.trips.controllers;

import connectyourinbox.EmailPlatform;

import di.ServiceLocator;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import app.trips.api.TripSubscriptionService;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.core.toolkit.web.CustomTabsHelper;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.preferences.ExpirationCTA;
import com.pelratra.android.trips.models.preferences.InboxSubscription;
import com.pelratra.android.trips.models.preferences.PreferencesOverview;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.models.preferences.SubscriptionRemovalResponse;
import com.pelratra.android.trips.preferences.ExpiredPopupPreferences;
import com.pelratra.android.trips.preferences.TripsPreferencesRepository;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.Set;

public class InboxSubscriptionController {

    public InboxSubscriptionController(Context context, TripsPreferencesRepository preferenceController, TripSubscriptionService service, AppConfig appConfig, CustomTabsHelper customTabsHelper) {
        this.context = context;
        this.preferenceController = preferenceController;
        this.service = service;
        this.appConfig = appConfig;
        this.customTabsHelper = customTabsHelper;
    }

    /**
     * The context argument is ignored; the instance comes from ServiceLocator, so callers get
     * whatever the locator is set up to provide rather than a new object.
     */
    public static InboxSubscriptionController newInstance(final Context context){
        return ServiceLocator.get(InboxSubscriptionController.class);
    }

    private final Context context;
    private final TripsPreferencesRepository preferenceController;
    private final TripSubscriptionService service;
    private final AppConfig appConfig;
    private final CustomTabsHelper customTabsHelper;

    /**
     * A null package name means no browser that supports custom tabs was found, and email sync is
     * then reported as unsupported.
     */
    private boolean isChromeTabsSupported() {
        return customTabsHelper.getPackageNameToUse() != null;
    }

    /**
     * Both flags must agree: sync is offered only when the email sync feature is on and the
     * no-personal-data server mode is off.
     */
    private boolean isEmailSyncFeatureEnabled() {
        return appConfig.Feature_Trips_Email_Sync() && !appConfig.Feature_Server_NoPersonalData();
    }

    public TripsPreferencesRepository getPreferenceController() {
        return preferenceController;
    }

    /**
     * Emits false when no preferences overview is present; otherwise emits the overview's own
     * expired flag.
     */
    public Single<Boolean> hasExpiredSubscriptions() {
        return preferenceController.getUserPreferences(false)
                .map(new Function<OptionalResult<PreferencesOverviewResponse>, Boolean>() {
                    @Override
                    public Boolean apply(OptionalResult<PreferencesOverviewResponse> overviewOptional) {
                        if (overviewOptional.isPresent()) {
                            PreferencesOverview preferencesOverview = overviewOptional.get().getOverview();
                            return preferencesOverview.hasExpiredSubscription();
                        }
                        return Boolean.FALSE;
                    }
                });
    }

    /**
     * Used to decide whether sync can be offered; needs the feature flags and a custom tabs
     * browser together.
     */
    public boolean isEmailSyncSupported() {
        return isEmailSyncFeatureEnabled() && isChromeTabsSupported();
    }

    /**
     * Runs the removal in two steps: the initiate call's response is passed unchanged into the
     * complete call. If the first Single fails, the second call is never made and the error
     * reaches the subscriber.
     */
    public Single<TripsResponse> removeInboxSubscription(final String email, final EmailPlatform emailPlatform) {
        return service.initiateSubscriptionRemoval(emailPlatform.getPlatform(), email)
                .flatMap(new Function<SubscriptionRemovalResponse, SingleSource<TripsResponse>>() {
                    @Override
                    public SingleSource<TripsResponse> apply(SubscriptionRemovalResponse subscriptionRemovalResponse) {
                        return service.completeSubscriptionRemoval(emailPlatform.getPlatform(), subscriptionRemovalResponse);
                    }
                });
    }

    /**
     * Emits false when no overview is present; otherwise delegates to needsExpiredEmailPopup.
     */
    public Single<Boolean> shouldShowExpiredEmailConnectionPopup() {
        return preferenceController.getUserPreferences(false)
                .map(new Function<OptionalResult<PreferencesOverviewResponse>, Boolean>() {
                    @Override
                    public Boolean apply(OptionalResult<PreferencesOverviewResponse> preferencesOverviewResponseOptional) {
                        if (preferencesOverviewResponseOptional.isPresent()) {
                            return needsExpiredEmailPopup(preferencesOverviewResponseOptional.get().getOverview());
                        }
                        return Boolean.FALSE;
                    }
                });
    }

    /**
     * Returns true when an expired subscription exists and at least one of its active pre- or
     * post-expiration CTAs is non-null and not in the hidden set. Because && binds tighter than
     * ||, the expression is (pre shown) || (post shown). Example: pre CTA named A is hidden and
     * post CTA is null, so it returns false; add a post CTA named B that is not hidden and it
     * returns true.
     */
    @VisibleForTesting
    boolean needsExpiredEmailPopup(PreferencesOverview preferencesOverview) {
        boolean needsPopup = false;
        InboxSubscription pendingSubscription = preferencesOverview.getExpiredSubscription();
        if (pendingSubscription != null) {
            ExpirationCTA preAction = pendingSubscription.getActivePreExpirationCTA();
            ExpirationCTA postAction = pendingSubscription.getActivePostExpirationCTA();
            // Read on each call from local preferences, so hiding a popup takes effect on the next
            // check.
            Set<String> hiddenCtas = ExpiredPopupPreferences.getHiddenExpiredEmailConnectionPopups(context);
            needsPopup = ((preAction != null) && !hiddenCtas.contains(preAction.getName())) ||
                    (postAction != null) && !hiddenCtas.contains(postAction.getName());
        }
        return needsPopup;

    }
}
