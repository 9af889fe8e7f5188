/*
 * Renders a provider row in the details list when the item resolves to a hotel provider. The
 * shared ProviderListDisplayAdapter supplies three things: the provider lookup, the current stays
 * request, and per-provider extra payload values. This delegate gathers room count, day count,
 * logo and book-button flags and the item index from those sources and the item, then hands them
 * to a HotelProviderViewHolder in one bind call.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.ui.tooling.widget.recyclerview.ViewHolderDelegate;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.StaysSearchRequest;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;

public class HotelProviderDisplayAdapter extends ViewHolderDelegate<ProviderProviderDisplayDataItem, RecyclerView.ViewHolder> {

    private final ProviderListDisplayAdapter adapter;

    public HotelProviderDisplayAdapter(ProviderListDisplayAdapter adapter, int layoutResId) {
        super(layoutResId, ProviderProviderDisplayDataItem.class);
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new HotelProviderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ProviderProviderDisplayDataItem dataItem) {
        // May be null when the adapter cannot resolve the item. The null is passed on to the view
        // holder unchanged.
        HotelProvider provider = (HotelProvider) adapter.findProvider(dataItem);
        boolean isLogoDisplayed = dataItem.isLogoDisplayed();
        // Assumes the adapter's request is a StaysSearchRequest. Any other request type throws
        // ClassCastException here.
        StaysSearchRequest request = (StaysSearchRequest) adapter.getRequest();
        int roomCount = request.getPtc().getRoomCount();
        int dayCount = request.getDates().getDayCount();
        // Skips the payload lookup for a null provider, so the view holder gets null for both.
        String extraPayloadKey = (provider == null) ? null : adapter.getExtraPayloadValue(provider.getProviderCode());
        ((HotelProviderViewHolder) viewHolder).bind(adapter, provider, extraPayloadKey, isLogoDisplayed, dayCount, roomCount, dataItem.isBookButton(), dataItem.getIndex());
    }

    @Override
    public boolean handlesDataObject(Object dataItem) {
        // The && short-circuits, so the cast and lookup run only after the base delegate accepts
        // the item's class. Items resolving to non-hotel providers are left to other delegates.
        return super.handlesDataObject(dataItem) && adapter.findProvider((ProviderProviderDisplayDataItem) dataItem) instanceof HotelProvider;
    }
}
