package com.pelratra.android.trips.summaries;

import com.pelratra.android.R;

/** The resource ids of the trips summaries module, which its data-binding mapper reads. */
public final class SummariesResourceIds {
    private SummariesResourceIds() {
    }

    public static final class LayoutResources {
        public static final int trips_adapter_empty_banner = R.layout.trips_adapter_empty_banner;

        private LayoutResources() {
        }
    }
}
