/*
 * Builds the flat list of row objects for the car provider details list and registers the
 * delegates that render them. updateDisplay walks the current provider displays in order. Headers
 * and ungrouped navigation items stand alone as rows, while each run of other consecutive items is
 * gathered into a ProviderSectionItem together with the response. Provider items are rewrapped as
 * CarProviderProviderDisplayDataItem with a running vestigo index that counts providers across all
 * sections. A separator row is inserted only between two stand-alone items that directly follow
 * each other.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import com.pelratra.android.AppResources;
import com.pelratra.android.streamingsearch.model.car.CarProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderFooterDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderHeaderDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderInfoDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.streamingsearch.results.details.common.ProviderNavigationDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderSectionDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderSectionItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderSeparatorDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderSeparatorItem;

import java.util.ArrayList;
import java.util.List;

public class CarProviderListAdapter extends ProviderListDisplayAdapter {
    private static final boolean DISPLAY_SECTION_SEPARATORS = false;
    private static final boolean DISPLAY_SEPARATORS = true;

    CarProviderListAdapter(int providerDisplaysIndex) {
        super(providerDisplaysIndex);
    }

    /**
     * Headers always stand alone. Navigation items stand alone only when not grouped; grouped
     * navigation stays inside the surrounding section.
     */
    private boolean isProviderDisplayOutOfSection(ProviderDisplayDataItem providerDisplayDataItem) {
        return providerDisplayDataItem instanceof HeaderProviderDisplayDataItem || (providerDisplayDataItem instanceof NavigationProviderDisplayDataItem && !((NavigationProviderDisplayDataItem) providerDisplayDataItem).isGrouped());
    }

    /**
     * Calls super first, so the base registrations come before these. The section and separator
     * delegates render the ProviderSectionItem and ProviderSeparatorItem rows that updateDisplay
     * creates.
     */
    @Override
    protected void initializeManager() {
        super.initializeManager();
        this.manager.addDelegate(new ProviderSectionDelegate(this));
        this.manager.addDelegate(new ProviderSeparatorDelegate());
        this.manager.addDelegate(new ProviderHeaderDelegate(this, AppResources.CarsResultsLayouts.streamingsearch_details_car_providers_header));
        this.manager.addDelegate(new ProviderNavigationDelegate(this, false));
        this.manager.addDelegate(new CarProviderDelegate(this));
        this.manager.addDelegate(new ProviderInfoDelegate(this));
        this.manager.addDelegate(new ProviderFooterDelegate(this));
    }

    @Override
    protected void updateDisplay() {
        // The list is rebuilt from scratch on every call. When the data is invalid, the list stays
        // empty, but the change is still notified.
        this.dataObjects.clear();
        if (providerDisplaysDataIsValid()) {
            List<ProviderDisplayDataItem> currentProviderDisplays = getCurrentProviderDisplays();
            List<ProviderDisplayDataItem> section = new ArrayList<>();
            boolean previousOutOfSection = false;
            // Counts provider items only, across all sections. Indexes run 0, 1, 2 and so on over
            // the whole list, regardless of section breaks.
            int vestigoIndex = 0;
            for (ProviderDisplayDataItem providerDisplayDataItem : currentProviderDisplays) {
                if (isProviderDisplayOutOfSection(providerDisplayDataItem)) {
                    // Close the pending section, or separate two consecutive out-of-section items
                    if (!section.isEmpty()) {
                        this.dataObjects.add(new ProviderSectionItem(section, getResponse()));
                        section = new ArrayList<>();
                    } else if (previousOutOfSection) {
                        this.dataObjects.add(new ProviderSeparatorItem());
                    }
                    this.dataObjects.add(providerDisplayDataItem);
                    previousOutOfSection = true;
                } else {
                    if (providerDisplayDataItem instanceof ProviderProviderDisplayDataItem) {
                        // Wraps the item in a car-specific type that can hold the vestigo index.
                        CarProviderProviderDisplayDataItem carProviderProviderDisplayDataItem = new CarProviderProviderDisplayDataItem((ProviderProviderDisplayDataItem) providerDisplayDataItem);
                        carProviderProviderDisplayDataItem.setVestigoIndex(vestigoIndex);
                        vestigoIndex++;
                        section.add(carProviderProviderDisplayDataItem);
                    } else {
                        // In-section items that are not providers, such as grouped navigation,
                        // join the section without using up an index.
                        section.add(providerDisplayDataItem);
                    }
                    previousOutOfSection = false;
                }
            }
            // Flushes the trailing run, which the loop only closes when a stand-alone item follows
            // it.
            if (!section.isEmpty()) {
                this.dataObjects.add(new ProviderSectionItem(section, getResponse()));
            }
        }
        // Full refresh; no item-level change events are computed.
        notifyDataSetChanged();
    }
}
