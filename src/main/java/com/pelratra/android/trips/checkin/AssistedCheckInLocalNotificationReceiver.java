/*
 * Schedules and posts local reminders to check in for flight legs of a trip.
 * scheduleTripCheckInNotifications loads upcoming flights on the io scheduler. For each leg that
 * TripCheckInRules accepts and that is not in the stored shown list, it sets an RTC_WAKEUP alarm
 * whose broadcast intent carries CheckInNotificationParams back to this receiver. When the alarm
 * fires, onReceive restores the params, reloads the event and posts the notification if the leg
 * still exists, then records it so later scheduling passes skip it. A hash of trip id, event id
 * and leg index serves as the alarm request code, the content intent request code and the
 * notification id.
 */
package com.pelratra.android.trips.checkin;

import di.ServiceLocator;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.pelratra.android.AppResources;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.PendingIntentFlags;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.push.GATrackingReceiver;
import com.pelratra.android.push.NotificationChannels;
import com.pelratra.android.push.NotificationHelper;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.TripDetailsIntentBuilder;
import com.pelratra.android.trips.models.checkin.CheckInNotification;
import com.pelratra.android.trips.models.checkin.CheckInNotificationParams;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.util.TripCheckInRules;

import java.time.ZoneId;
import java.util.List;
import java.util.Objects;

import app.trips.checkin.AssistedCheckInManager;

import datetime.DateTimeUtils;

import schedulers.SchedulersProvider;

public class AssistedCheckInLocalNotificationReceiver extends BroadcastReceiver {
    private static AppConfig getAppConfig() {
        return ServiceLocator.get(AppConfig.class);
    }

    /**
     * Builds the intent fired when the user dismisses a check-in notification: a broadcast to
     * GATrackingReceiver carrying a trips category, a dismiss action and the airline code as
     * label. Its request code comes from the airline code alone, so every notification for one
     * airline shares this PendingIntent.
     */
    public static PendingIntent getDeleteIntent(Context context, String airlineCode) {
        Intent done = new Intent(context, GATrackingReceiver.class);
        done.putExtra("KEY_CATEGORY", "trips");
        done.putExtra("KEY_ACTION", "flight-checkin-notification-dismiss");
        done.putExtra("KEY_LABEL", airlineCode);
        return PendingIntent.getBroadcast(context, Objects.hashCode(airlineCode), done, PendingIntentFlags.IMMUTABLE.getFlag(0));
    }

    private static SchedulersProvider getRx3SchedulersProvider() {
        return ServiceLocator.get(SchedulersProvider.class);
    }

    /**
     * The result is handled on the io thread; ctx is checked there before scheduling.
     */
    public static void scheduleTripCheckInNotifications(final TripDetailsResponse tripDetailsResponse, final Context ctx) {
        TripDetailsRepository.newInstance(ctx)
                .getTripUpcomingFlights(tripDetailsResponse)
                .subscribeOn(getRx3SchedulersProvider().io())
                .subscribe(transitDetails -> {
                            if (ctx != null) {
                                scheduleUpcomingFlightsCheckInAlarms(ctx, tripDetailsResponse.getTrip(), transitDetails);
                            }
                        },
                        RxUtils.rx3LogExceptions()
                );
    }

    /**
     * Schedules alarms for flight check in notifications.
     *
     * @param context        The context that will be used for scheduling the alarms.
     * @param tripDetails    Common details for all trip events.
     * @param transitDetails The specific flight details we're interested in.
     */
    private static void scheduleUpcomingFlightsCheckInAlarms(final Context context, TripDetails tripDetails, final TransitDetails transitDetails) {
        AssistedCheckInManager checkInManager = AssistedCheckInManager.newInstance(context);
        List<CheckInNotification> previouslyShownCheckInNotifications = TripsPreferenceStore.getShownCheckInNotifications(context);
        // The leg index i is part of each leg's identity, both in CheckInNotification and in the
        // request code below.
        for (int i = 0; i < transitDetails.getLegs().size(); i++) {
            CheckInNotification checkInNotification = new CheckInNotification(transitDetails, i);
            // A leg is skipped if an equal CheckInNotification was already shown, so rescheduling
            // the same trip does not repeat a reminder.
            if (TripCheckInRules.shouldScheduleCheckinNotification(transitDetails, i) && !previouslyShownCheckInNotifications.contains(checkInNotification)) {
                TransitLeg leg = transitDetails.getLegs().get(i);
                Intent notificationIntent = new Intent(context, AssistedCheckInLocalNotificationReceiver.class);
                CheckInNotificationParams notificationParams = checkInManager.generateCheckInParams(tripDetails.getEncodedTripId(), transitDetails, i);
                notificationParams.saveToIntent(notificationIntent);

                // Built from the same three values as in showNotification, so the alarm, the
                // content intent and the notification id for one leg line up, while other legs get
                // separate PendingIntents.
                int requestCode = HashUtils
                        .combinedHashCode(tripDetails.getEncodedTripId(),
                                transitDetails.getTripEventId(), i);

                // The wall-clock time read in the departure place's zone is kept and reattached to
                // the device's default zone. If it reads 09:00 at the departure airport, the alarm
                // targets 09:00 on the device clock, whatever zone the device is in.
                long notificationStartTime = DateTimeUtils.ofMillisInZoneId(leg.getNotificationStartTime(),
                        leg.getFirstSegment().getDeparturePlace().getTimeZoneIdForArithmetic())
                        .withZoneSameLocal(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli();

                // FLAG_UPDATE_CURRENT refreshes the extras when an existing PendingIntent for this
                // leg is matched, so rescheduling carries the latest params.
                PendingIntent notifyIntent = PendingIntent
                        .getBroadcast(context, requestCode, notificationIntent,
                                PendingIntentFlags.IMMUTABLE.getFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                AlarmManager alarmManager =
                        (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // Setting an alarm with a matching PendingIntent replaces the earlier one, so each
                // leg keeps at most one pending alarm.
                alarmManager.set(AlarmManager.RTC_WAKEUP, notificationStartTime, notifyIntent);
            }
        }
    }

    private void showNotification(final AssistedCheckInManager checkInManager, final CheckInNotificationParams notificationParams, TransitDetails transitDetails) {
        // Gated on the trips feature and the no-personal-data switch. onReceive checks the
        // assisted check-in feature instead, so both gates must pass before anything is shown.
        if (!getAppConfig().Feature_Trips() || getAppConfig().Feature_Server_NoPersonalData()) {
            return;
        }
        Context context = checkInManager.getContext();
        int requestCode = HashUtils
                .combinedHashCode(notificationParams.getTripId(),
                        notificationParams.getEventId(), notificationParams.getLegNum());

        // Opens trip details for this event and leg. NEW_TASK is needed because the activity
        // starts from a receiver context, and CLEAR_TASK replaces whatever task was already open.
        final Intent checkInIntent = ServiceLocator.get(TripDetailsIntentBuilder.class)
                .newIntent(context, notificationParams.getTripId(), null, false, notificationParams.getEventId(), notificationParams.getLegNum(), 0, null, false, null, null, true, false, false);
        checkInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, checkInIntent, PendingIntentFlags.IMMUTABLE.getFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationCompat.Builder builder =
                NotificationHelper.getDefaultBuilder(context, NotificationChannels.CHANNEL_TRIPS,
                        context.getString(AppResources.StringResources.CHECK_IN_NOTIFICATION_TITLE),
                        checkInManager.generateNotificationMessage(notificationParams),
                        AppResources.LayoutDrawableIds.ic_notification_airplane);

        builder.setContentIntent(contentIntent);
        // Tapping removes the notification. The delete intent fires only when the user dismisses
        // it.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setDeleteIntent(getDeleteIntent(context, notificationParams.getAirlineCode()));

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Using requestCode as the id means a second notify for the same leg replaces the first
        // instead of stacking.
        notificationManager.notify(requestCode, builder.build());
        // Saved only after posting. This is the list the scheduling loop checks, so this leg is
        // not scheduled again.
        TripsPreferenceStore.saveShownCheckInNotification(context, new CheckInNotification(transitDetails, notificationParams.getLegNum()));
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!getAppConfig().Feature_Trips_Assisted_Check_In() || getAppConfig().Feature_Server_NoPersonalData()) {
            return;
        }
        // The params are read back from the extras written by saveToIntent when the alarm was
        // scheduled.
        final CheckInNotificationParams notificationParams = CheckInNotificationParams.fromIntent(intent);
        final AssistedCheckInManager checkInManager = AssistedCheckInManager.newInstance(context);
        checkInManager.getTripDetailsController().getTripEventDetails(notificationParams.getTripId(), notificationParams.getEventId())
                .subscribeOn(getRx3SchedulersProvider().io())
                .subscribe(details -> {
                    // Details are reloaded because the trip may have changed since the alarm was
                    // set.
                    TransitDetails transitDetails = (TransitDetails) details;
                    // Guards against a leg index that no longer exists. For example, legNum 2 with
                    // only two legs left (indices 0 and 1) posts nothing.
                    if (transitDetails.getLegs().size() > notificationParams.getLegNum()) {
                        showNotification(checkInManager, notificationParams, transitDetails);
                    }
                }, RxUtils.rx3LogExceptions());
    }
}
