/*
 * Sends alert, price-alert and watch-list links to the price alert screens. The result is a
 * two-intent task stack: the provider's intent underneath and the price alert list on top. The URI
 * is used only for the prefix check.
 */
package com.pelratra.android.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity;

import di.ServiceLocator;
import pricealerts.PriceAlertIntentProvider;

public class PriceAlertDeepLinkHandler extends DeepLinkHandler {

    protected PriceAlertDeepLinkHandler(Context context) {
        super(context);
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        PriceAlertIntentProvider priceAlertIntentProvider = ServiceLocator.get(PriceAlertIntentProvider.class);
        Intent newAlertIntent = priceAlertIntentProvider.buildIntent(applicationContext);
        Intent listIntent = new Intent(applicationContext, PriceAlertListActivity.class);

        // getIntents keeps the order the intents were added, so the list activity is the one shown
        // and Back returns to the provider's screen.
        TaskStackBuilder builder = TaskStackBuilder.create(applicationContext);
        builder.addNextIntent(newAlertIntent);
        builder.addNextIntent(listIntent);
        return builder.getIntents();
    }

    @Override
    public boolean handles(Uri uri) {
        // Any one of the three configured prefixes is enough.
        return pathStartsWith(uri, getBuildConfigHelper().getDeepLinkAlertsPrefix()) ||
                pathStartsWith(uri, getBuildConfigHelper().getDeepLinkPriceAlertPrefix()) ||
                pathStartsWith(uri, getBuildConfigHelper().getDeepLinkWatchListPrefix())
                ;
    }

}
