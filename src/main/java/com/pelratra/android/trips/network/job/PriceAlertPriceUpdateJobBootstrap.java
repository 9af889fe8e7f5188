package com.pelratra.android.trips.network.job;

import com.pelratra.android.trips.network.TripsService2;

import java.util.List;

import di.ServiceLocator;

/**
 * Starts the server's price update of trips' saved items. Callers run it off the main thread.
 */
public final class PriceAlertPriceUpdateJobBootstrap {

    private PriceAlertPriceUpdateJobBootstrap() {
    }

    /**
     * Starts the price update of each trip in turn; a failure stops the rest and is thrown.
     * Callers pass false for the flag, whose meaning they do not show; it is not read.
     */
    public static void updatePrices(List<String> encodedTripIds, boolean flag) {
        TripsService2 service = ServiceLocator.get(TripsService2.class);
        for (String encodedTripId : encodedTripIds) {
            service.startUpdate(encodedTripId).blockingGet();
        }
    }
}
