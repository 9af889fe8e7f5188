/*
 * Decides whether each user prompt should be shown and records which prompts have been shown. The
 * state lives in UserPromptTracking, which is looked up from the service locator on every call, so
 * the static methods hold no state of their own. The simple getters and setters forward to that
 * tracker. The should-show methods combine tracked flags and timestamps with AppConfig feature
 * flags, ApplicationSettings, the notification permission and the current activity. Two of them
 * return a Single that does nothing until subscribed. Time rules turn the gap between now and a
 * stored millisecond timestamp into whole days.
 */
package com.pelratra.android.userprompts;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.NotificationsPermissionsDelegate;
import com.pelratra.android.common.NotificationsPermissionsDelegate.NotificationPermissionType;
import com.pelratra.android.featureannouncement.FeatureAnnouncementViewModel;
import com.pelratra.android.navigation.MainActivity;
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationActivity;

import server.ServerMonitor;
import settings.ApplicationSettings;
import tracking.UserPromptTracking;
import app.trips.data.TripsRepositoryImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

/**
 * Decides whether a given user prompt is ready to be displayed, and tracks which prompts were shown.
 */
public class UserPrompts {

    public static final int DEFAULT_LOGIN_PROMPT_FREQUENCY_DAYS = 30;
    /**
     * This is the minimum whole-day gap since the push screen was shown from save-for-later before
     * it may be shown again from there.
     */
    public static final int MIN_DAYS_BETWEEN_PUSH_AUTHORIZATION_FROM_SAVING_SEARCH_PROMPTS = 30;
    public static final int MIN_DAYS_BETWEEN_PUSH_AUTHORIZATION_PROMPTS = 1;
    /**
     * A trip counts as near when it starts before now plus this many days; see the trips check
     * below.
     */
    public static final int MIN_DAYS_TO_TRIP_FOR_PUSH_AUTHORIZATION_PROMPT = 5;
    public static final int TESTING_SECONDS_INTERVAL_SIGNIN_PROMPT = 60;

    public static int currentLaunchCount() {
        return getUserPromptTracking().currentLaunchCount();
    }

    public static int currentTimeUsage() {
        return getUserPromptTracking().getCurrentTimeUsage();
    }

    private static AppConfig getAppConfig() {
        return di.ServiceLocator.get(AppConfig.class);
    }

    private static ApplicationSettings getApplicationSettings() {
        return di.ServiceLocator.get(ApplicationSettings.class);
    }

    private static NotificationsPermissionsDelegate getNotificationsPermissionsDelegate() {
        return di.ServiceLocator.get(NotificationsPermissionsDelegate.class);
    }

    private static ServerMonitor getServerMonitor() {
        return di.ServiceLocator.get(ServerMonitor.class);
    }

    /**
     * This supplies the upcoming trips that the trips push-prompt check scans.
     */
    private static TripsRepositoryImpl getTripsSummaryRoomDelegate() {
        return di.ServiceLocator.get(TripsRepositoryImpl.class);
    }

    private static UserPromptTracking getUserPromptTracking() {
        return di.ServiceLocator.get(UserPromptTracking.class);
    }

    public static boolean hasUserInteractedWithFlexibleDates() {
        return getUserPromptTracking().hasUserInteractedWithFlexibleDates();
    }

    public static boolean isFlexibleDatesOnboardingShown() {
        return getUserPromptTracking().isFlexibleDatesOnboardingShown() ;
    }

    public static boolean isNativePushPromptShown() {
        return getUserPromptTracking().isNativePushPromptShown();
    }

    public static boolean isPriceAlertModelShownCarsFrontDoor() {
        return getUserPromptTracking().isPriceAlertBottomSheetShownCarsFrontDoor();
    }

    public static boolean isPriceAlertModelShownCarsRP() {
        return getUserPromptTracking().isPriceAlertBottomSheetShownCarsRP();
    }

    public static boolean isPriceAlertModelShownFlightsFrontDoor() {
        return getUserPromptTracking().isPriceAlertBottomSheetShownFlightsFrontDoor();
    }

    public static boolean isPriceAlertModelShownFlightsRP() {
        return getUserPromptTracking().isPriceAlertBottomSheetShownFlightsRP();
    }

    public static boolean isPriceAlertModelShownStaysFrontDoor() {
        return getUserPromptTracking().isPriceAlertBottomSheetShownStaysFrontDoor();
    }

    public static boolean isPriceAlertModelShownStaysRP() {
        return getUserPromptTracking().isPriceAlertBottomSheetShownStaysRP();
    }

    public static boolean isPriceCheckBottomSheetShown() {
        return getUserPromptTracking().isPriceCheckBottomSheetShown();
    }

    public static void setCurrentTimeUsage(int timeUsage) {
        getUserPromptTracking().setCurrentTimeUsage(timeUsage);
    }

    public static void setFlexibleDatesOnboardingShown() {
        getUserPromptTracking().setFlexibleDatesOnboardingShown(true);
    }

    public static void setNativePushPromptShown() {
        getUserPromptTracking().setNativePushPromptShown(true);
    }

    public static void setPriceAlertModelShownCarsFrontDoor() {
        getUserPromptTracking().setPriceAlertBottomSheetShownCarsFrontDoor(true);
    }

    public static void setPriceAlertModelShownCarsRP() {
        getUserPromptTracking().setPriceAlertBottomSheetShownCarsRP(true);
    }

    public static void setPriceAlertModelShownFlightsFrontDoor() {
        getUserPromptTracking().setPriceAlertBottomSheetShownFlightsFrontDoor(true);
    }

    public static void setPriceAlertModelShownFlightsRP() {
        getUserPromptTracking().setPriceAlertBottomSheetShownFlightsRP(true);
    }

    public static void setPriceAlertModelShownStaysFrontDoor() {
        getUserPromptTracking().setPriceAlertBottomSheetShownStaysFrontDoor(true);
    }

    public static void setPriceAlertModelShownStaysRP() {
        getUserPromptTracking().setPriceAlertBottomSheetShownStaysRP(true);
    }

    /**
     * Both the flag and the moment it was set are stored, so timing rules can later measure days
     * since the sign-in prompt.
     */
    public static void setSignInPromptShown() {
        getUserPromptTracking().setSignInPromptShown(true);
        getUserPromptTracking().setDatePromptedForSignIn(Instant.now());
    }

    public static void setUserHasInteractedWithFlexibleDates() {
        getUserPromptTracking().setUserHasInteractedWithFlexibleDates(true);
    }

    /**
     * The ViewModel is taken from the activity's ViewModelProvider before the activity type is
     * checked, so it is created even when the result is false.
     */
    public static boolean shouldShowFeatureAnnouncementPrompt(FragmentActivity fragmentActivity) {
        FeatureAnnouncementViewModel viewModel = new ViewModelProvider(fragmentActivity).get(FeatureAnnouncementViewModel.class);
        // A launch count of 0 marks the first session, and the announcement is held back there.
        boolean isInitialUserSession = getUserPromptTracking().currentLaunchCount() == 0;

        return fragmentActivity instanceof MainActivity &&
                ((MainActivity) fragmentActivity).isStartDestination() &&
                !isInitialUserSession &&
                viewModel.isEnabled();
    }

    public static Single<Boolean> shouldShowLocaleMatchingDialog(boolean shouldShowLocaleDialog) {
        // If the caller disables the dialog, it was already shown, or the locale override feature
        // is on, the method returns false at once without reading geo IP data.
        if ((!shouldShowLocaleDialog) || getUserPromptTracking().isLocaleMatchingDialogShown() || getAppConfig().Feature_Mobile_Locale_Override()) {
            // if conditions are not met - display nothing
            return Single.just(false);
        }
        // decide if prompt to be shown
        return Single.fromCallable(() -> getApplicationSettings().getGeoIp())
                .map(ip -> {
                    if (!ip.isLocaleMatchingUIPromptEnabled()) {
                        return false;
                    }
                    String countryCode = ip.getCountryCode();
                    String serverCountryCode = getServerMonitor().selectedServer().getCountryCode();
                    // The comparison ignores case, so "de" against "DE" is a match and gives
                    // false; a null geo country gives false, while a null server country with a
                    // non-null geo country gives true.
                    return countryCode != null && !countryCode.equalsIgnoreCase(serverCountryCode);
                });
    }

    public static boolean shouldShowLocationPermissionPrompt(FragmentActivity fragmentActivity) {
        // All three must hold: the activity is MainActivity, the location feature flag is on, and
        // the prompt has not been shown yet.
        return (fragmentActivity instanceof MainActivity && getAppConfig().Feature_Location_Permission() && !getUserPromptTracking().isLocationPermissionPromptShown());
    }

    public static boolean shouldShowPushAuthorizationPromptAfterAndroid13Upgrade() {
        // This applies only from API 33 (TIRAMISU) upward; older devices always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The prompt is shown only if settings record push as authorized and the post-upgrade
            // screen has not yet been presented.
            var pushEnabled = getApplicationSettings().isPushAuthorizationGranted();
            var notPresentedAfterUpgrade = !getUserPromptTracking().isPushAuthorizationScreenPresentedAfterAndroid13Upgrade();
            return pushEnabled && notPresentedAfterUpgrade;
        } else {
            return false;
        }
    }

    public static Boolean shouldShowPushAuthorizationPromptFromSaveForLater(FragmentActivity fragmentActivity) {
        var presentedTimeStamp = getUserPromptTracking().getPushAuthorizationScreenPresentedFromSaveForLater();
        // toDays truncates, so a gap of 29.9 days becomes 29 and fails the 30-day minimum; a
        // stored time in the future gives a negative gap and also fails.
        var diffInDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - presentedTimeStamp);

        var isPresented = getUserPromptTracking().isPushAuthorizationScreenPresented();
        var isPermissionGranted = getNotificationsPermissionsDelegate().hasPermission(NotificationPermissionType.USER);
        var isPrivate = getAppConfig().Feature_Server_NoPersonalData();
        var isOnPushScreen = fragmentActivity instanceof PushAuthorizationActivity;
        // isPresented is the general push-screen flag, so this path only fires after the push
        // screen has been presented at least once.
        return isPresented &&
               !isPermissionGranted &&
               !isPrivate &&
               !isOnPushScreen &&
               diffInDays >= MIN_DAYS_BETWEEN_PUSH_AUTHORIZATION_FROM_SAVING_SEARCH_PROMPTS;
    }

    public static Single<Boolean> shouldShowPushAuthorizationPromptFromTrips(boolean shouldShowPushAuthorizationPrompt, FragmentActivity fragmentActivity) {
        // The same false Single is reused for the early exit and for the case where a gate fails.
        var defaultResult = Single.just(false);
        if (!shouldShowPushAuthorizationPrompt) {
            return defaultResult;
        }

        var presentedTimeStamp = getUserPromptTracking().getPushAuthorizationScreenPresentedTimestamp();
        // This measures from the general presentation timestamp, not the save-for-later one; with
        // the 1-day minimum, a screen shown 23 hours ago gives 0 days and false.
        var diffInDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - presentedTimeStamp);

        var isPresented = getUserPromptTracking().isPushAuthorizationScreenPresented();
        // Once the screen has been presented from trips, this method never returns true again.
        var isPresentedFromTrips = getUserPromptTracking().isPushAuthorizationScreenPresentedFromTrips();
        var isPermissionGranted = getNotificationsPermissionsDelegate().hasPermission(NotificationPermissionType.USER);
        var isPrivate = getAppConfig().Feature_Server_NoPersonalData();
        var isOnPushScreen = fragmentActivity instanceof PushAuthorizationActivity;

        if (isPresented &&
            !isPresentedFromTrips &&
            !isPermissionGranted &&
            !isPrivate &&
            !isOnPushScreen &&
            diffInDays >= MIN_DAYS_BETWEEN_PUSH_AUTHORIZATION_PROMPTS) {
            // Upcoming trips are queried only after every cheap gate has passed.
            var trips = getTripsSummaryRoomDelegate().getUpcomingTrips();

            //return if any trip starts within the next 5 days.
            return trips.flatMapObservable(Observable::fromIterable)
                    .any(trip -> LocalDateTime.now().plusDays(MIN_DAYS_TO_TRIP_FOR_PUSH_AUTHORIZATION_PROMPT).isAfter(trip.getStartDateTime()));
        } else {
            return defaultResult;
        }

    }


}
