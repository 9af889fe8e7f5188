/*
 * Accepts deep links whose path starts with the configured explore prefix but not with
 * "/explorer", and turns each into a single explore intent built from the parsed query and path.
 * When the device cannot show maps, constructIntent returns null so that the router moves on to
 * the next handler.
 */
package com.pelratra.android.linking;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.BuildConfigHelper;
import com.pelratra.android.explore.ExploreIntentBuilder;

import di.ServiceLocator;

public class ExploreDeepLinkHandler extends DeepLinkHandler {

    private ExploreDeepLinkParser exploreExploreDeepLinkManager;


    protected ExploreDeepLinkHandler(Context context) {
        super(context);
        exploreExploreDeepLinkManager = new ExploreDeepLinkParser();
    }

    private boolean supportsGoogleMaps() {
        ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in its upper 16 bits, so this check requires
        // OpenGL ES 2.0 or later.
        boolean supportsOpenGl = am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
        // 0 means Google Play services are available
        boolean supportsPlayServices = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == 0;
        return supportsOpenGl && supportsPlayServices;
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        ExploreIntentBuilder exploreIntentBuilder = ServiceLocator.get(ExploreIntentBuilder.class);
        // The URI is parsed only after the capability check passes, so unsupported devices never
        // parse it.
        return supportsGoogleMaps() ? asSingleIntentArray(exploreIntentBuilder.buildIntent(applicationContext, exploreExploreDeepLinkManager.generateExploreDeepLinkParams(uri))) : null;
    }

    @Override
    public boolean handles(Uri uri) {
        BuildConfigHelper buildConfigHelper = getBuildConfigHelper();
        return pathStartsWith(uri, buildConfigHelper.getDeepLinkExplorePrefix()) && !pathStartsWith(uri, "/explorer");
    }
}
