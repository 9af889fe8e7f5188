/*
 * Base for deep-link handlers. A subclass says through handles whether it owns a URI, and
 * constructIntent builds the intents to launch, as a one-element array or a task stack. The
 * application context is stored instead of the passed one. Static and instance helpers cover
 * path-prefix tests, display-name cleanup, survey detection and service-locator lookups.
 */
package com.pelratra.android.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.pelratra.android.BuildConfigHelper;

import di.ServiceLocator;
import settings.ApplicationSettings;

public abstract class DeepLinkHandler {

    public final Context applicationContext;

    protected static final long BLOCKING_GET_TIMEOUT_MS = 10000;

    protected DeepLinkHandler(Context context) {
        // Holding the application context keeps a handler from pinning an activity context.
        this.applicationContext = context.getApplicationContext();
    }

    @NonNull
    protected static String cleanUpDisplayName(@NonNull String displayName) {
        // Plus signs and hyphens become spaces and each comma gains a following space. Traced:
        // "New-York,NY" becomes "New York,NY" and then "New York, NY".
        return displayName.replace("+", " ").replace("-", " ").replace(",", ", ");
    }

    protected static boolean isSurvey(@NonNull Uri uri) {
        boolean isSurvey = false;
        for (String pathSegment : uri.getPathSegments()) {
            // Needs a whole segment equal to "survey"; a segment such as "surveys" does not count.
            if (pathSegment.equals("survey")) {
                isSurvey = true;
                break;
            }
        }
        return isSurvey;
    }

    public abstract Intent[] constructIntent(Uri uri);

    public Boolean isSynchronousAttributionRequired() {
        return false;
    }

    public abstract boolean handles(Uri uri);

    protected boolean pathStartsWith(Uri uri, String prefix) {
        // A null path, as Uri gives for opaque URIs, counts as no match instead of throwing.
        return uri.getPath() != null && uri.getPath().startsWith(prefix);
    }

    protected ApplicationSettings getApplicationSettings() {
        return ServiceLocator.get(ApplicationSettings.class);
    }

    protected BuildConfigHelper getBuildConfigHelper() {
        return ServiceLocator.get(BuildConfigHelper.class);
    }

    protected Intent[] asSingleIntentArray(Intent intent) {
        return new Intent[] {
            intent,
        };
    }

}
