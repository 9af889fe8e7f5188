/*
 * Schedules a background job that gets a push messaging token, registers it with the backend and
 * hands it to the attribution tracker. The feature flag read in createJobFlow picks how the token
 * is found: the Firebase Messaging path reuses a token given to the job or asks Firebase for one,
 * and the other path uses the instance ID token, or the device ID when Google Play services is
 * missing. The flow passes each token to the Swrve manager and sends a PushTokenRequest through
 * PushTokenManager. Failures before attribution are retried with a doubling delay. The token given
 * to the job is kept in JobAttributes so that a restored job carries the same value.
 */
package com.pelratra.android.push.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelratra.android.AppResources;
import com.pelratra.android.BuildConfigHelper;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobManager;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.notification.swrve.SwrveManager;
import com.pelratra.android.preferences.CoreSettings;
import com.pelratra.android.push.PushTokenManager;
import com.pelratra.android.push.PushTokenRequest;
import com.pelratra.android.push.PushTokenSource;
import com.pelratra.android.tracking.attribution.AttributionTracker;

import di.ServiceLocator;

import fcm.RegistrationTokenStore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Scheduler;

import java.net.UnknownHostException;

import org.reactivestreams.Publisher;
import java.util.concurrent.TimeUnit;

import schedulers.SchedulersProvider;

import settings.ApplicationSettings;

public class UpdatePushTokenBackgroundJob extends BackgroundJob {

    private static final int JOB_ID = 2400;
    private static final String TAG = "UpdatePushTokenBackgroundJob";
    private static final String KEY_TOKEN = "TOKEN";
    private static final String DISTRIBUTION_ADHOC = "adhoc";
    private static final String DISTRIBUTION_STORE = "store";
    private static final String DEVICE_TYPE = "android";
    /**
     * Token handed to the job, possibly null; only the Firebase Messaging path reads it, and a
     * null value makes that path ask Firebase for a fresh token.
     */
    private final String token;

    public UpdatePushTokenBackgroundJob(String token) {
        super(JOB_ID);
        this.token = token;
    }

    public static void updatePushToken(final String token) {
        ServiceLocator.get(JobManager.class).submitJob(new UpdatePushTokenBackgroundJob(token));
    }

    public static void updatePushToken() {
        // A null token makes the Firebase Messaging path fetch the current token instead of
        // reusing one.
        ServiceLocator.get(JobManager.class).submitJob(new UpdatePushTokenBackgroundJob((String) null));
    }

    /**
     * Restores a job from its stored attributes, reading the token that storeAttributes wrote
     * under KEY_TOKEN.
     */
    public UpdatePushTokenBackgroundJob(JobAttributes attributes) {
        super(JOB_ID);
        token = attributes.getString(KEY_TOKEN);
    }

    /**
     * Runs last in the flow, after the backend update succeeded, and on the io scheduler because
     * the tracker call is made inside the action.
     */
    private Completable attributeToken(@Nullable final String token) {
        return Completable.fromAction(() -> ServiceLocator.get(AttributionTracker.class).setPushToken(token))
                .subscribeOn(getScheduler());
    }

    private Single<String> getPushNotificationTokenV1(Context context) {
        final CoreSettings coreSettings = ServiceLocator.get(CoreSettings.class);
        // Only a SUCCESS status uses Firebase Instance ID; any other status, such as a missing or
        // outdated Play services install, falls back to the device ID.
        final int googleApiStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (googleApiStatus == ConnectionResult.SUCCESS) {
            // The token is requested for the app's sender ID with scope "FCM"; the callable runs
            // on the io scheduler because the call blocks.
            return Single.fromCallable(() -> FirebaseInstanceId.getInstance().getToken(context.getString(AppResources.StringResources.GCM_SENDER_ID), "FCM"))
                    .subscribeOn(getScheduler());
        } else {
            // Send the device ID in place of the messaging token
            return Single.fromCallable(coreSettings::getDeviceId)
                    .subscribeOn(getScheduler());
        }
    }

    private Single<String> getPushNotificationTokenV2() {
        if (token != null) {
            return Single.just(token);
        }
        // Bridges the Firebase Task into a Single: a successful task emits its result and a failed
        // one emits its exception.
        return Single.<String>create(emitter -> FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        emitter.onSuccess(task.getResult());
                    } else {
                        final Exception exception = task.getException();
                        // A failed task may carry no exception, so a placeholder
                        // IllegalStateException keeps the Single from erroring with null.
                        final Throwable error = exception == null
                                ? new IllegalStateException("Failed to get FCM token")
                                : exception;
                        emitter.onError(error);
                    }
                }))
                .subscribeOn(getScheduler());
    }

    @NonNull
    private Scheduler getScheduler() {
        return ServiceLocator.get(SchedulersProvider.class).io();
    }

    /**
     * Runs once for each token the flow emits, including again on every retry, because retryWhen
     * resubscribes from the token fetch onward.
     */
    private void onNewToken(final String messagingToken) {
        final SwrveManager swrveManager = ServiceLocator.get(SwrveManager.class);
        swrveManager.onNewToken(messagingToken);
    }

    /**
     * Builds the request on the io scheduler because the device ID and the hash are computed
     * there, then completes when PushTokenManager finishes updatePushTokenV2.
     */
    private Completable sendDeviceInfo(String messagingToken, boolean useFcm) {
        final BuildConfigHelper buildConfigHelper = (BuildConfigHelper) ServiceLocator.get(BuildConfigHelper.class);
        final ApplicationSettings applicationSettings = ServiceLocator.get(ApplicationSettings.class);
        final PushTokenManager pushTokenManager = ServiceLocator.get(PushTokenManager.class);
        final SwrveManager swrveManager = ServiceLocator.get(SwrveManager.class);
        return Single.fromCallable(() -> {
            // This device ID comes from ApplicationSettings, while the fallback token on the
            // instance ID path comes from CoreSettings.
            final String deviceId = applicationSettings.getDeviceId();
            final String secureHash = HashUtils.getSecureHash(deviceId);
            // The messaging token and the device ID are each passed twice; the source field
            // records which token path was used, based on useFcm.
            return new PushTokenRequest(
                    deviceId,
                    DEVICE_TYPE,
                    secureHash,
                    buildConfigHelper.getFlavor(),
                    buildConfigHelper.getBuildType().contains("debug") ? DISTRIBUTION_ADHOC : DISTRIBUTION_STORE,
                    messagingToken,
                    messagingToken,
                    swrveManager.getUserId(),
                    deviceId,
                    useFcm ? PushTokenSource.FIREBASE_MESSAGING : PushTokenSource.FIREBASE_INSTANCE_ID
            );
        }).subscribeOn(getScheduler())
                .flatMapCompletable(pushTokenManager::updatePushTokenV2);
    }

    @Override
    public void handleJob(Context context, boolean isConnected) {
        createJobFlow(context)
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    public Completable createJobFlow(Context context) {
        final boolean useFcm = ((com.pelratra.android.common.AppConfig) ServiceLocator.get(com.pelratra.android.common.AppConfig.class)).Feature_Push_Token_Messaging_Id();
        return getPushNotificationToken(context, useFcm)
                .observeOn(getScheduler())
                .doOnSuccess(this::onNewToken)
                .flatMap(pushToken -> sendDeviceInfo(pushToken, useFcm).andThen(Single.just(pushToken)))
                .retryWhen(new RetryOnFcmError(context, 3, 5000))
                .flatMapCompletable(this::attributeToken);
    }

    public Single<String> getPushNotificationToken(Context context, boolean useFcm) {
        return useFcm ? getPushNotificationTokenV2() : getPushNotificationTokenV1(context);
    }

    /**
     * Writes the token so that the JobAttributes constructor can restore it when the job is
     * recreated; a null token is stored as null.
     */
    @Override
    public void storeAttributes(JobAttributes attributes) {
        super.storeAttributes(attributes);
        attributes.putString(KEY_TOKEN, token);
    }

    /**
     * Retry policy for createJobFlow; retryCount lives on the instance, so each flow built by
     * createJobFlow gets its own count.
     */
    private static class RetryOnFcmError implements Function<Flowable<Throwable>, Publisher<?>> {

        private final long retryDelayMillis;
        private final int maxRetries;
        private final Context context;
        private int retryCount;

        private RetryOnFcmError(Context context, int maxRetries, int retryDelayMillis) {
            this.context = context;
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
            this.retryCount = 0;
        }

        @Override
        public Publisher<?> apply(Flowable<Throwable> throwableFlowable) {
            return throwableFlowable.flatMap(error -> {
                if (shouldRetryForError((Exception) error)) {
                    // The count is read before the increment, so the first retry waits
                    // retryDelayMillis times 1; with 3 retries and 5000 ms the delays are 5000,
                    // 10000 and 20000 ms.
                    final int retryCount = this.retryCount;
                    // Once the count passes maxRetries, here on the fourth retryable error, the
                    // error is passed on and the flow fails.
                    if (++this.retryCount <= maxRetries) {
                        final long delayMs = retryDelayMillis * (1 << retryCount);
                        Logger.debug("FCM Retry", "Delaying next FCM retry by " + delayMs + "msec", null);
                        // Each emission of the timer makes retryWhen resubscribe to the upstream
                        // chain.
                        return Flowable.timer(delayMs, TimeUnit.MILLISECONDS);
                    }
                }
                return Flowable.error(error);
            });
        }

        /**
         * Also resets the stored registration token for every error except UnknownHostException,
         * before deciding whether to retry.
         */
        private boolean shouldRetryForError(Exception error) {
            if (!(error instanceof UnknownHostException)) {
                RegistrationTokenStore.setRegistrationToken(context, "");
            }
            // Only errors with a non-null message are logged and retried; errors without a message
            // end the flow at once.
            if (error.getMessage() != null) {
                Logger.error(TAG, "Unexpected FCM exception", error);
                return true;
            }
            return false;
        }
    }
}
