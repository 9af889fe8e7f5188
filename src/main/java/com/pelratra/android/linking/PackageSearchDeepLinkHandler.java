/*
 * Turns package-search deep links into intents by counting path segments. One segment opens the
 * packages search form, eight build a search, and nine or ten build a search from a path that also
 * carries a hotel segment. Any other count is reported and gives null. Search paths go through
 * PackageSearchRequestBuilder and then validateRequest. A valid request opens the results web
 * view, and an invalid one reopens the search form with the request and the error text. An
 * IllegalArgumentException from the builder is logged and gives null.
 */
package com.pelratra.android.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.AppResources;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.frontdoor.FrontDoorVertical;
import com.pelratra.android.search.packages.linking.PackageIntentsFactory;
import com.pelratra.android.search.packages.model.PackageSearchRequestBuilder;
import com.pelratra.android.search.packages.model.StreamingPackageSearchRequest;
import com.pelratra.android.streamingsearch.params.FrontDoorHelper;
import com.pelratra.android.streamingsearch.results.list.packages.PackageSearchResultsWebViewActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import di.ServiceLocator;
import kotlin.Unit;

class PackageSearchDeepLinkHandler extends DeepLinkHandler {

    /**
     * INDEX_ORIGIN indexes the list after the hotel segment is removed, so it is index 8 of the
     * original nine- or ten-segment path.
     */
    private static final int INDEX_ORIGIN = 7;
    private static final int INDEX_HOTEL_INFO = 2;

    private final PackageIntentsFactory intentsFactory;

    PackageSearchDeepLinkHandler(Context context) {
        super(context);
        intentsFactory = ServiceLocator.get(PackageIntentsFactory.class);
    }

    private Intent[] createFrontdoorIntent() {
        return asSingleIntentArray(FrontDoorHelper.INSTANCE.getSearchFormIntent(applicationContext, FrontDoorVertical.PACKAGES));
    }

    private Intent[] createSearchIntent(List<String> pathSegments, String encodedInitialFilters) {
        StreamingPackageSearchRequest searchRequest;
        try {
            searchRequest = new PackageSearchRequestBuilder(pathSegments, encodedInitialFilters).buildRequest();
        } catch (IllegalArgumentException e) {
            Logger.error(null, null, e);
            // Callers of constructIntent receive null here, not an empty array.
            return null;
        }
        String validationError = validateRequest(searchRequest);
        if (validationError == null) {
            return asSingleIntentArray(PackageSearchResultsWebViewActivity.newIntent(applicationContext, searchRequest));
        } else {
            // The search form opens already filled with the parsed request, alongside the
            // validation message.
            return asSingleIntentArray(intentsFactory.newIntentToPackagesSearchForm(applicationContext, searchRequest, validationError));
        }

    }

    private Intent[] createDetailsIntent(List<String> fullPaths, String encodedInitialFilters) {

        // A copy, so the removal and set below never change the URI's own segment list.
        List<String> searchPathSegments = new ArrayList<>(fullPaths);

        // Removing the hotel segment leaves the layout the request builder expects for a plain
        // search.
        String hotelInfo = searchPathSegments.remove(INDEX_HOTEL_INFO);

        String origin = searchPathSegments.get(INDEX_ORIGIN);
        int selectedOriginIndex = origin.indexOf(';');
        if (selectedOriginIndex >= 0) {
            // Only the text before the first ';' is kept: "ABC;1" becomes "ABC". An origin without
            // ';' is left unchanged.
            searchPathSegments.set(INDEX_ORIGIN, origin.substring(0, selectedOriginIndex));
        }

        StreamingPackageSearchRequest searchRequest;
        try {
            searchRequest = new PackageSearchRequestBuilder(searchPathSegments, encodedInitialFilters).buildRequest();
        } catch (IllegalArgumentException e) {
            Logger.error(null, null, e);
            return null;
        }
        String validationError = validateRequest(searchRequest);
        if (validationError != null) {
            return asSingleIntentArray(intentsFactory.newIntentToPackagesSearchForm(applicationContext, searchRequest, validationError));
        }

        // True when the hotel segment ends in '-' followed by digits. Both branches open the
        // results web view with the same request.
        boolean hasResultId = Pattern.compile("-(\\d+)$").matcher(hotelInfo).find();
        if (hasResultId) {
            return asSingleIntentArray(PackageSearchResultsWebViewActivity.newIntent(applicationContext, searchRequest));
        } else {
            return asSingleIntentArray(PackageSearchResultsWebViewActivity.newIntent(applicationContext, searchRequest));
        }
    }

    @Nullable
    private String validateRequest(@NonNull StreamingPackageSearchRequest request) {
        // Checks run in order and the first failure's message is returned, so a past start date
        // hides the other errors. A start date of today passes.
        if (request.getReferenceStartDate().isBefore(LocalDate.now())) {
            return applicationContext.getString(AppResources.StringResources.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST);
        }
        if (!request.getFlexOption().validate()) {
            return applicationContext.getString(AppResources.StringResources.PACKAGE_VALIDATION_DURATION_TOO_LONG);
        }
        if (request.getDestination() == null) {
            return applicationContext.getString(AppResources.StringResources.PACKAGE_VALIDATION_DESTINATION_MISSING);
        }
        return null;
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        // Ten segments are handled like nine. The details path keeps any segment after the origin
        // in the list it passes to the builder.
        switch (pathSegments.size()) {
            case 1:
                return createFrontdoorIntent();
            case 8:
                return createSearchIntent(pathSegments, uri.getQueryParameter("fs"));
            case 9:
            case 10:
                return createDetailsIntent(pathSegments, uri.getQueryParameter("fs"));
            default:
                // The Kotlin callback must return Unit.INSTANCE. The full URI is attached as the
                // "uri" extra.
                ErrorReporter.errorWithExtras(Logger.INSTANCE, null, "unsupported package search deep link format", null, extras -> {
                    extras.addExtra("uri", uri.toString());
                    return Unit.INSTANCE;
                });
                return null;
        }
    }

    @Override
    public boolean handles(Uri uri) {
        // The feature flag is checked first, so the pattern lookup never runs while package search
        // is off.
        return ServiceLocator.get(AppConfig.class).Feature_Package_Search()
                && uri.getPath() != null
                && getBuildConfigHelper().getDeepLinkPackagePattern().matcher(uri.getPath()).find();
    }

}
