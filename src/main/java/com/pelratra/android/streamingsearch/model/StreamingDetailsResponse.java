package com.pelratra.android.streamingsearch.model;

import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;

import java.util.List;
import java.util.Map;

/**
 * The details of one search result with its booking providers (P): whether the fetch failed and
 * why, beside the providers' order, the one shown first, whether the cheapest is a private rate,
 * their logos, the trip's approval and how they are laid out.
 */
public abstract class StreamingDetailsResponse<P> {
    private final boolean failure;
    private final ErrorDetails errorDetails;
    private final TripApprovalDetails tripApprovalDetails;
    private final List<List<ProviderDisplayDataItem>> providerDisplays;

    protected StreamingDetailsResponse(boolean failure, ErrorDetails errorDetails, int[] preferredList, int primaryProviderIndex,
                                       boolean cheapestPrivate, Map<String, ProviderLogo> providerLogos,
                                       TripApprovalDetails initialTripApprovalDetails, List<List<ProviderDisplayDataItem>> providerDisplays) {
        this.failure = failure;
        this.errorDetails = errorDetails;
        this.tripApprovalDetails = initialTripApprovalDetails;
        this.providerDisplays = providerDisplays;
    }

    public abstract List<P> getProviders();

    public boolean isSuccessful() {
        return !failure;
    }

    public ErrorDetails getErrorDetails() {
        return errorDetails;
    }

    public TripApprovalDetails getTripApprovalDetails() {
        return tripApprovalDetails;
    }

    /** The lists the providers are laid out in; a provider list shows one of them. */
    public List<List<ProviderDisplayDataItem>> getProviderDisplays() {
        return providerDisplays;
    }
}
