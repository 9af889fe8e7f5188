/*
 * Shows at most one urgency toast per hotel details response, delayed relative to when the
 * delegate was first created. On rotation it saves the original start time, the toast's remaining
 * duration and the shown message. The Bundle constructor rebuilds the toast with the remaining
 * time and reschedules or shows it. makeToast must run before delayToast, which reads
 * urgencyToast. onPause cancels both a visible toast and a pending delayed show.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.HotelUrgencyMessage;

/**
 * Keeps track of the hotel's urgency toast and restores it upon rotation.
 */
public class HotelUrgencyDelegate {

    public static final String KEY_ORIGINAL_START_TIME_NANOS = "HotelUrgencyDelegate.KEY_ORIGINAL_START_TIME_NANOS";
    public static final String KEY_REMAINING_TOAST_DURATION = "HotelUrgencyDelegate.KEY_REMAINING_TOAST_DURATION";
    public static final String KEY_HOTEL_URGENCY_MESSAGE = "HotelUrgencyDelegate.KEY_HOTEL_URGENCY_MESSAGE";
    public static final String TAG = "HotelUrgencyDelegate.TAG";

    /**
     * Carried through the saved state, so the display delay is measured from the first creation
     * and is not restarted by a rotation.
     */
    private final long startTimeNanos;
    private HotelUrgencyMessage displayedMessage;
    private Handler handler;
    private com.pelratra.android.core.ui.tooling.widget.toast.TimedToast urgencyToast;

    public HotelUrgencyDelegate() {
        startTimeNanos = System.nanoTime();
    }

    /**
     * If no message was saved, nothing is shown. A missing remaining duration reads as 0 because
     * Bundle.getLong defaults to 0.
     */
    public HotelUrgencyDelegate(Context context, Bundle bundle) {
        startTimeNanos = bundle.getLong(KEY_ORIGINAL_START_TIME_NANOS);
        long remainingDurationMillis = bundle.getLong(KEY_REMAINING_TOAST_DURATION);
        HotelUrgencyMessage urgencyMessage = bundle.getParcelable(KEY_HOTEL_URGENCY_MESSAGE);
        if (urgencyMessage != null) {
            makeToast(context, urgencyMessage.getMessage(), remainingDurationMillis);
            delayToast(urgencyMessage.getDisplayDelayMilliseconds());
            displayedMessage = urgencyMessage;
        }
    }

    /**
     * Only the first INFO message with non-null text is used; later messages are ignored.
     */
    public void displayUrgencyToast(Context context, HotelDetailsResponse details) {
        if (details == null || details.getUrgencyMessages() == null) {
            return;
        }

        for (HotelUrgencyMessage message : details.getUrgencyMessages()) {
            if (message.getType().equals("INFO")) {
                String text = message.getMessage();
                if (text != null) {
                    makeToast(context, text, message.getDisplayDurationMilliseconds());
                    delayToast(message.getDisplayDelayMilliseconds());
                    displayedMessage = message;
                    return;
                }
            }
        }
    }

    public void onPause() {
        cancelToast();
    }

    /**
     * The duration and message keys are written only when a toast or message exists, which matches
     * the restore constructor's null check.
     */
    public void onSaveInstanceState(Bundle out) {
        out.putLong(KEY_ORIGINAL_START_TIME_NANOS, startTimeNanos);
        if (urgencyToast != null) {
            out.putLong(KEY_REMAINING_TOAST_DURATION, urgencyToast.getTimeRemainingMillis());
        }
        if (displayedMessage != null) {
            out.putParcelable(KEY_HOTEL_URGENCY_MESSAGE, displayedMessage);
        }
    }

    /**
     * Clears what=0 messages on the handler that delayToast created, along with cancelling a toast
     * already showing.
     */
    private void cancelToast() {
        if (urgencyToast != null) {
            urgencyToast.cancel();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * Elapsed time is measured from startTimeNanos. For example, with a 3000 ms delay and 1200 ms
     * elapsed, the show is posted 1800 ms later; with 3500 ms elapsed, it shows at once. The
     * no-argument Handler binds to the calling thread's Looper, so this must run on such a thread.
     */
    private void delayToast(long delayMilliseconds) {
        long elapsedMilliseconds = (long) ((System.nanoTime() - startTimeNanos) / 1E6f);
        if (elapsedMilliseconds > delayMilliseconds) {
            urgencyToast.show();
        } else {
            handler = new Handler();
            handler.postDelayed(() -> urgencyToast.show(), delayMilliseconds - elapsedMilliseconds);
        }
    }

    /**
     * The lint check is suppressed because the toast is only built here and shown later. Its
     * on-screen time comes from the duration given to TimedToast, not from LENGTH_SHORT.
     */
    @SuppressLint("ShowToast")
    private void makeToast(Context context, String message, long durationMilliseconds) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        urgencyToast = new com.pelratra.android.core.ui.tooling.widget.toast.TimedToast(toast, durationMilliseconds);
    }
}
