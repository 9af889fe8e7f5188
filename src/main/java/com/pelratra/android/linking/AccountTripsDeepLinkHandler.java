/*
 * Sends a trips-preferences deep link to a screen chosen by sign-in state. A signed-in user gets
 * the trips preferences intent. Anyone else, whether there is no current user or the user is not
 * signed in, gets the trips front-door intent. Each call fetches its collaborators from the
 * service locator, and every result is a one-element intent array.
 */
package com.pelratra.android.linking;

import user.session.User;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.core.user.login.LoginController;
import com.pelratra.android.trips.FrontDoorIntentFactory;

import app.trips.deeplink.TripsDeepLinkIntentFactory;
import di.ServiceLocator;

public class AccountTripsDeepLinkHandler extends DeepLinkHandler {

    protected AccountTripsDeepLinkHandler(Context context) {
        super(context);
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        LoginController loginController = ServiceLocator.get(LoginController.class);
        User currentUser = loginController.getCurrentUser();
        if (currentUser != null && currentUser.isSignedIn()) {
            return asSingleIntentArray(ServiceLocator.get(TripsDeepLinkIntentFactory.class).newIntentToTripsPreferences(applicationContext));
        } else {
            FrontDoorIntentFactory tripSummariesIntentFactory = ServiceLocator.get(FrontDoorIntentFactory.class);
            Intent tripSummariesIntent = tripSummariesIntentFactory.buildIntent(applicationContext);
            return asSingleIntentArray(tripSummariesIntent);
        }
    }

    @Override
    public boolean handles(Uri uri) {
        // Only the path prefix decides the match; constructIntent never reads the URI it is given.
        return pathStartsWith(uri, getBuildConfigHelper().getDeepLinkTripsPreferencesPrefix());
    }
}
