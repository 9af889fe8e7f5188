// Stand-in for the FullStory Android SDK's com.fullstory.FS (not served by the registry): the
// log_d and log_v calls that the app makes, written to the device log.
package com.fullstory;

import android.util.Log;
import android.widget.ImageView;

public final class FS {

    private FS() {
    }

    public static void log_d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log_v(String tag, String message) {
        Log.v(tag, message);
    }

    /** FullStory's instrumented setImageResource: sets the image, nothing recorded. */
    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
