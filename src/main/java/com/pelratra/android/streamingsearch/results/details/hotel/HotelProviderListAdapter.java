/*
 * Fills the shared provider list adapter with a stay's provider rows: one delegate is registered
 * for all rows, and updateDisplay keeps only provider items of the current display list, dropping
 * every other item kind.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import com.pelratra.android.R;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;

/**
 * A stay's provider list: the provider rows of the details' current provider displays, each shown by
 * HotelProviderDisplayAdapter.
 */
public class HotelProviderListAdapter extends ProviderListDisplayAdapter {

    HotelProviderListAdapter(int providerDisplaysIndex) {
        super(providerDisplaysIndex);
    }

    @Override
    protected void initializeManager() {
        super.initializeManager();
        // The only delegate, so each row gets view type 0 and a row it does not handle makes
        // getViewType throw.
        manager.addDelegate(new HotelProviderDisplayAdapter(this, R.layout.hotel_deals_item));
    }

    @Override
    protected void updateDisplay() {
        // Cleared first so a null response or a switched list leaves no stale rows.
        dataObjects.clear();
        // With no response, no lists or an out-of-range index, the list stays empty.
        if (providerDisplaysDataIsValid()) {
            for (ProviderDisplayDataItem item : getCurrentProviderDisplays()) {
                if (item instanceof ProviderProviderDisplayDataItem) {
                    dataObjects.add(item);
                }
            }
        }
        // Rows are rebuilt from scratch, so the whole list is rebound.
        notifyDataSetChanged();
    }
}
