/*
 * Turns an incoming deep link URI into a stack of activity intents. buildIntent expands short
 * links and, for two build variants, tries a dedicated flight search handler. Otherwise it runs
 * the ordered handler list from getHandlers, but only for a recognized host or the app's own
 * scheme. The first handler that produces a non-empty intent array wins; its last intent is marked
 * as launched from a deep link, receives the caller's bundle and triggers attribution unless that
 * is disabled. A successful array becomes a TaskStackBuilder in array order, and a failure can be
 * reported with the URI attached.
 */
package com.pelratra.android.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import assistant.AssistantRepository;
import assistantlinking.AssistantDeepLinkHandler;

import com.pelratra.android.BuildConfigHelper;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.explore.ExploreIntentBuilder;
import com.pelratra.android.linking.flight.FlightSearchDeepLinkHandler;
import com.pelratra.android.linking.flight.FlightSearchVariant;
import com.pelratra.android.trips.FrontDoorIntentFactory;
import com.pelratra.android.trips.TripDetailsIntentBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import di.ServiceLocator;
import pluginlinking.PluginDeepLinkHandler;

import servers.ServerRepository;

public class DeepLinkRouter {

    private static Intent[] tryHandleDeeplink(Context context, Uri uri, Bundle bundle, boolean releaseBuild, boolean disableAttribution) {
        // Handler order decides precedence: the first non-null result is returned and later
        // handlers are never asked, so a handler inserted earlier can take over URIs that another
        // handler used to serve.
        for (DeepLinkHandler handler : getHandlers(context, releaseBuild)) {
            Intent[] intents = tryHandleDeeplink(handler, uri, bundle, disableAttribution);
            if (intents != null) {
                return intents;
            }
        }
        return null;
    }

    private static Intent[] tryHandleDeeplink(DeepLinkHandler handler, Uri uri, Bundle bundle, boolean disableAttribution) {
        // URIs that DeepLinkRules flags as skip-app are refused before any handler sees them.
        if (!DeepLinkRules.isSkipApp(uri) && handler.handles(uri)) {
            Intent[] intents = handler.constructIntent(uri);
            // An empty array counts as not handled, so the calling loop moves on to the next
            // handler.
            if (intents != null && intents.length > 0) {

                // Only the last intent ends up on top, so it alone gets the flags, the marker
                // extra and the bundle; earlier intents form the back stack unchanged.
                Intent intent = intents[intents.length - 1];
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("com.pelratra.android.linking.KEY_LAUNCHED_FROM_DEEP_LINK", true);

                if (bundle != null) {
                    // Applied after the marker extra, so a bundle carrying the same key overrides
                    // it.
                    intent.putExtras(bundle);
                }

                if (!disableAttribution) {
                    LegacyDeepLinkAttributionHelper legacyDeepLinkAttributionHelper = ServiceLocator.get(LegacyDeepLinkAttributionHelper.class);
                    // Handlers that require synchronous attribution block this thread until
                    // attributeBlocking returns; the others hand the work to attributeAsync.
                    if (handler.isSynchronousAttributionRequired()) {
                        legacyDeepLinkAttributionHelper.attributeBlocking(uri);
                    } else {
                        legacyDeepLinkAttributionHelper.attributeAsync(uri);
                    }
                }
                return intents;
            }
        }
        return null;
    }

    private DeepLinkRouter() {
        // static methods only
        throw new AssertionError("static methods only");
    }

    /**
     * Tries to build an intent from the deeplink, if any valid deeplink was found. This method
     * extracts the data from the URI and builds them (if possible) like the activity that is
     * opened by this deeplink.
     * The activity you would open will be the last element of the array in case of success. If it's
     * not possible to build the deeplink, the method will return null.
     *
     * @param context                 context used to build the intents
     * @param uri                     the uri read from the deeplink
     * @param bundle                  the bundle to add to the intent
     * @param logFailure              true if we want to log a failure
     * @param validDeepLinkHosts      hosts that are considered valid for deep links, or null to use the production domains
     * @param disableAttributionCheks true to skip the deep link attribution
     * @return a {@link TaskStackBuilder} to launch the correct activity or null if no deeplink was found
     */
    public static TaskStackBuilder buildIntent(Context context, Uri uri, Bundle bundle, boolean releaseBuild, boolean logFailure, Set<String> validDeepLinkHosts, boolean disableAttributionCheks) {
        Intent[] intents = null;
        // Expansion happens first, so every later check, including host matching and failure
        // logging, sees the expanded URI.
        if (TinyUrlExpander.isTinyUrl(uri)) {
            uri = new TinyUrlExpander().expand(uri);
        }
        BuildConfigHelper helper = ServiceLocator.get(BuildConfigHelper.class);
        ExploreIntentBuilder exploreIntentBuilder = ServiceLocator.get(ExploreIntentBuilder.class);
        // For these two build variants the dedicated flight search handler gets the first try;
        // when it declines, intents stays null and the general handlers still run below.
        if (helper.isCheapflights()) {
            intents = tryHandleDeeplink(new FlightSearchDeepLinkHandler(context, FlightSearchVariant.CHEAPFLIGHTS, exploreIntentBuilder), uri, bundle, disableAttributionCheks);
        } else if (helper.isHotelscombined()) {
            intents = tryHandleDeeplink(new FlightSearchDeepLinkHandler(context, FlightSearchVariant.HOTELSCOMBINED, exploreIntentBuilder), uri, bundle, disableAttributionCheks);
        }

        if (intents == null) {
            // The general handlers run only for a host accepted by isRecognizedHost or a scheme
            // equal to the app's expected scheme; anything else goes straight to the failure path.
            if (isRecognizedHost(uri, validDeepLinkHosts) || isValidAppScheme(uri)) {
                intents = tryHandleDeeplink(context, uri, bundle, releaseBuild, disableAttributionCheks);
            }
        }

        if (intents != null && intents.length > 0) {

            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            // Intents are added in array order, so the last one ends up on top of the task stack.
            for (Intent intent : intents) {
                taskStackBuilder.addNextIntent(intent);
            }

            return taskStackBuilder;
        }

        if (logFailure && !DeepLinkRules.isSkipApp(uri) && !DeepLinkRules.isHermes(uri)) {
            // uri is reassigned above, so this effectively final copy is what the lambda may
            // capture.
            Uri failedUri = uri;
            ErrorReporter.errorWithExtras(Logger.INSTANCE, null, "Can't parse deeplink", null, extras -> {
                extras.addExtra("deeplink", failedUri.toString());
                return kotlin.Unit.INSTANCE;
            });
        }
        return null;
    }

    private static List<DeepLinkHandler> getHandlers(Context context, boolean skipLoginActivity) {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before the
        // plugin and feature-gated handlers are appended.
        List<DeepLinkHandler> list = Arrays.asList(
                new HomeDeepLinkHandler(context),
                new HotelsDeepLinkHandler(context),
                new FlightsDeepLinkHandler(context),
                new VacationsDeepLinkHandler(context),
                new RentalsDeepLinkHandler(context),
                new PriceCheckDeepLinkRouter(context),
                new SearchDeepLinkHandler(context),
                new CruisesDeepLinkHandler(context),
                new PasskeysDeepLinkHandler(context));

        ArrayList<DeepLinkHandler> arrayList = new ArrayList<>(list);
        // The plugin handler always follows the nine fixed handlers and comes before every
        // feature-gated one.
        arrayList.add(ServiceLocator.get(PluginDeepLinkHandler.class));

        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        FrontDoorIntentFactory frontDoorIntentFactory = ServiceLocator.get(FrontDoorIntentFactory.class);
        ExploreIntentBuilder exploreIntentBuilder = ServiceLocator.get(ExploreIntentBuilder.class);
        AssistantRepository assistantRepository = ServiceLocator.get(AssistantRepository.class);

        if (appConfig.Feature_Flights_Search()) {
            arrayList.add(new FlightSearchDeepLinkHandler(context, exploreIntentBuilder));
        }
        // Price alerts, like the trips handlers below, also require the no-personal-data server
        // feature to be off.
        if (appConfig.Feature_Price_Alert() && !appConfig.Feature_Server_NoPersonalData()) {
            arrayList.add(new PriceAlertDeepLinkHandler(context));
        }
        if(appConfig.Feature_Hotels_Search()) {
            arrayList.add(new StaysDeepLinkHandler(context));
        }
        if (appConfig.Feature_Cars_Search()) {
            arrayList.add(new CarsDeepLinkHandler(context));
        }
        if (appConfig.Feature_Package_Search()) {
            arrayList.add(new PackageSearchDeepLinkHandler(context));
        }
        if (appConfig.Feature_Ground_Transfer_Search()) {
            arrayList.add(new SymeTorDeepLinkHandler(context));
        }
        if (appConfig.Feature_Explore()) {
            arrayList.add(new ExploreDeepLinkHandler(context));
        }
        if (appConfig.Feature_Ask_Kayak_Explore()) {
            arrayList.add(new AssistantDeepLinkHandler(context, assistantRepository));
        }
        if (appConfig.Feature_Trips() && !appConfig.Feature_Server_NoPersonalData()) {
            TripDetailsIntentBuilder tripDetailsIntentBuilder = ServiceLocator.get(TripDetailsIntentBuilder.class);

            arrayList.add(new FrontDoorDeepLinkHandler(context, frontDoorIntentFactory, tripDetailsIntentBuilder));
            arrayList.add(new TripDeepLinkHandler(context, frontDoorIntentFactory, tripDetailsIntentBuilder));
            arrayList.add(new AccountTripsDeepLinkHandler(context));
            arrayList.add(new FlightTrackerDeepLinkHandler(context));
        }

        return arrayList;
    }

    private static boolean isRecognizedHost(Uri uri, Set<String> validDeepLinkHosts) {
        if (uri == null) {
            return false;
        }

        String host = uri.getHost();
        if (host == null) {
            return false;
        }

        // A null host set falls back to the production domains from ServerRepository, fetched with
        // blockingGet, so the calling thread waits for the result.
        if (validDeepLinkHosts == null) {
            ServerRepository serverRepository = ServiceLocator.get(ServerRepository.class);
            Set<String> productionDomains = null;
            try {
                productionDomains = serverRepository.listProductionDomains(true).blockingGet();
            } catch (Exception e) {
                Logger.error(null, "Error retrieving production domains", e);
                // A failed domain lookup is logged and treated as an unrecognized host rather than
                // passed on.
                return false;
            }
            return productionDomains.contains(host);
        } else {
            return validDeepLinkHosts.contains(host);
        }
    }

    private static boolean isValidAppScheme(Uri uri) {
        BuildConfigHelper buildConfigHelper = ServiceLocator.get(BuildConfigHelper.class);
        if ((uri != null) && (uri.getScheme() != null)) {
            // An exact, case-sensitive string comparison with the expected scheme.
            return uri.getScheme().equals(buildConfigHelper.getAppExpectedScheme());
        }
        return false;
    }
}
