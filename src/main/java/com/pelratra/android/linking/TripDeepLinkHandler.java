/*
 * Opens trip screens from trips links. The summaries front door always sits at the bottom of the
 * task stack, and a trip details screen goes on top when a trip id is present. handles needs the
 * configured path prefix plus a full-string match of one of the two regexes. constructIntent picks
 * the id and optional key by path segment count.
 */
package com.pelratra.android.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import com.pelratra.android.trips.FrontDoorIntentFactory;
import com.pelratra.android.trips.TripDetailsIntentBuilder;

import java.util.regex.Pattern;

public class TripDeepLinkHandler extends DeepLinkHandler {

    /**
     * Matched against the whole URI string: "/trips/", an optional '!', six characters that are
     * neither '/' nor '!', then optionally "/h/" and a further segment. Only the match result is
     * used; the groups are never read.
     */
    private static final String TRIP_DEEPLINK_REGEX = "http.*/trips/!?([^/!]{6})(?:/h/)?([^/?]*).*";

    /**
     * Summary form: the URI ends in "/trips" or "/trips/", with an optional query string.
     */
    private static final String TRIP_DEEPLINK_HANDLES_REGEX = "http.*/trips(?:/)?(?:\\?.*)?";

    @NonNull
    private final FrontDoorIntentFactory tripSummariesIntentFactory;

    @NonNull
    private final TripDetailsIntentBuilder tripDetailsIntentBuilder;

    public TripDeepLinkHandler(Context context,
                               @NonNull FrontDoorIntentFactory tripSummariesIntentFactory,
                               @NonNull TripDetailsIntentBuilder tripDetailsIntentBuilder) {
        super(context);
        this.tripSummariesIntentFactory = tripSummariesIntentFactory;
        this.tripDetailsIntentBuilder = tripDetailsIntentBuilder;
    }

    private Intent[] createIntent(String id, String secretKey) {
        Intent tripSummariesIntent = tripSummariesIntentFactory.buildIntent(applicationContext);

        TaskStackBuilder builder = TaskStackBuilder.create(applicationContext);
        builder.addNextIntent(tripSummariesIntent);
        if (!TextUtils.isEmpty(id)) {
            // A key that is empty or only whitespace is passed as null.
            String validatedSecretKey = (secretKey != null && secretKey.trim().length() > 0) ? secretKey : null;
            Intent tripDetailsIntent = tripDetailsIntentBuilder.newIntent(applicationContext, id, validatedSecretKey, true, null, null, null, null, false, null, null, false, false, false);
            builder.addNextIntent(tripDetailsIntent);
        }

        return builder.getIntents();
    }

    private boolean isValidTripsUrl(Uri uri) {
        boolean handlesSummaries = Pattern.compile(TRIP_DEEPLINK_HANDLES_REGEX).matcher(uri.toString()).matches();
        boolean hasTripDetail = Pattern.compile(TRIP_DEEPLINK_REGEX).matcher(uri.toString()).matches();
        return handlesSummaries || hasTripDetail;
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        // Four segments, as in "trips/ABC123/h/KEY", give id "ABC123" from index 1 and key "KEY"
        // from index 3.
        if (uri.getPathSegments().size() == 4) {
            return createIntent(uri.getPathSegments().get(1), uri.getPathSegments().get(3));
        } else if (uri.getPathSegments().size() == 2) {
            String code = uri.getPathSegments().get(1);
            if (code.charAt(0) == '!') {
                // The '!' form packs a six-character id and an optional key together: "!ABC123XYZ"
                // gives id "ABC123" and key "XYZ".
                String tripId = code.substring(1, 7);
                String secretKey = code.length() > 7 ? code.substring(7, code.length()) : null;
                return createIntent(tripId, secretKey);
            } else {
                String tripId = code;
                String secretKey = null;
                return createIntent(tripId, secretKey);
            }
        }
        // Any other segment count, such as a bare "trips", opens only the summaries screen.
        return asSingleIntentArray(tripSummariesIntentFactory.buildIntent(applicationContext));
    }

    @Override
    public boolean handles(Uri uri) {
        String prefix = getBuildConfigHelper().getDeepLinkTripPrefix();
        return pathStartsWith(uri, prefix) && isValidTripsUrl(uri);
    }
}
