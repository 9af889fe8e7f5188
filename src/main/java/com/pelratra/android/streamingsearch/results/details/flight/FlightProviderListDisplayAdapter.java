/*
 * Builds the row list for a flight's provider details screen from the current provider display
 * items and the FlightDetailsResponse. initializeManager registers one delegate per row type.
 * updateDisplay walks the display items in order, inserting dividers, wrapping provider rows,
 * filling bag counts into fare-family tabs and adding spacers. It then sets quality flags and
 * replaces dataObjects. findSelectedFareFamilyId and setProviderDisplaysIndexById turn fare-family
 * ids into a selected display index. The isRevampEnabled flag picks the header layout and decides
 * whether header items are dropped. Settings are read through ServiceLocator on every check, so
 * the carousel flag is never cached.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.view.View;

import com.pelratra.android.R;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.IndexedProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.TabListProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.TabProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.flight.FareFamily;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.model.flight.FlightProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.BlankDelegate;
import com.pelratra.android.streamingsearch.results.details.common.DividerDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.LoadingDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderFooterDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderHeaderDelegate;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.streamingsearch.results.details.common.ProviderNavigationDelegate;
import com.pelratra.android.streamingsearch.results.details.common.SpaceDisplayDataItem;

import java.util.ArrayList;
import java.util.List;

import di.ServiceLocator;
import kotlin.Unit;
import settings.ApplicationSettings;

public class FlightProviderListDisplayAdapter extends ProviderListDisplayAdapter {

    /**
     * Extra-payload key; any non-null value stored under it turns on bag data for the fare-family
     * tabs, even with the carousel off.
     */
    public static final String EXTRA_PAYLOAD_BAGS_INCLUDED = "FlightsProviderListDisplayAdapter.EXTRA_PAYLOAD_BAGS_INCLUDED";

    /**
     * Chooses between the revamp and v2 header layouts, and when true makes updateDisplay leave
     * out HeaderProviderDisplayDataItem rows.
     */
    public boolean isRevampEnabled;

    FlightProviderListDisplayAdapter(int key, boolean isRevampEnabled) {
        super(key);
        this.isRevampEnabled = isRevampEnabled;
    }

    @Override
    protected void initializeManager() {
        super.initializeManager();
        manager.addDelegate(new ProviderDelegate(this));
        manager.addDelegate(new BlankDelegate());
        manager.addDelegate(new LoadingDelegate());
        // The header layout is fixed when the delegate is created, so a later flag change takes
        // effect only by calling initializeManager again, as setRevampEnabled does.
        manager.addDelegate(new ProviderHeaderDelegate(this, isRevampEnabled ? R.layout.streamingsearch_details_providers_revamp_header_flights : R.layout.streamingsearch_details_providers_v2_header_flights));
        // The carousel setting is read once here and baked into the navigation delegate.
        manager.addDelegate(new ProviderNavigationDelegate(this, isRevampCarouselEnabled()));
        manager.addDelegate(new FlightFareFamilyDelegate(this));
        manager.addDelegate(new ProviderFooterDelegate(this));
        manager.addDelegate(new CarInlineAdMapper());
    }

    private void addBagsCount(List<Object> dataObjects) {
        // Skips an empty list, so an invalid or empty response never reaches
        // CarInlineAdMapper.addBagsCount.
        if (isRevampCarouselEnabled() && !dataObjects.isEmpty()) {
            CarInlineAdMapper.addBagsCount(dataObjects, (FlightDetailsResponse) getResponse(), hasBagsIncluded());
        }
    }

    private boolean hasBagsIncluded() {
        // True whenever the carousel setting is on; otherwise true only if the bags-included extra
        // payload is present.
        return isRevampCarouselEnabled() || getExtraPayloadValue(EXTRA_PAYLOAD_BAGS_INCLUDED) != null;
    }

    private boolean isRevampCarouselEnabled() {
        return ServiceLocator.get(ApplicationSettings.class).isFlightsFdpCarouselEnabled();
    }

    /**
     * Only a provider row earns a divider after it; headers, tabs and navigation rows do not.
     */
    protected boolean previousItemWarrantsDivider(Object previousObject) {
        return previousObject instanceof ProviderProviderDisplayDataItem;
    }

    /**
     * Returns the id of the first selected tab, searching tab lists in display order. If no tab is
     * selected, it falls back to the code of the response's first fare family. It returns null
     * when neither exists or the response is not a FlightDetailsResponse.
     */
    String findSelectedFareFamilyId() {
        List<ProviderDisplayDataItem> providerDisplayDataItems = getCurrentProviderDisplays();
        for (ProviderDisplayDataItem providerDisplayDataItem : providerDisplayDataItems) {
            if (providerDisplayDataItem instanceof TabListProviderDisplayDataItem) {
                List<TabProviderDisplayDataItem> tabs = ((TabListProviderDisplayDataItem) providerDisplayDataItem).getTabs();
                for (TabProviderDisplayDataItem tabProviderDisplayDataItem : tabs) {
                    if (tabProviderDisplayDataItem.isSelected()) {
                        return tabProviderDisplayDataItem.getId();
                    }
                }
            }
        }

        if (getResponse() != null && getResponse() instanceof FlightDetailsResponse) {
            List<FareFamily> fareFamilies = ((FlightDetailsResponse) getResponse()).getFareFamilies();
            if (fareFamilies != null && !fareFamilies.isEmpty()) {
                return fareFamilies.get(0).getCode();
            }
        }

        return null;
    }

    /**
     * Uses the first indexed display item that maps the id to a non-null index. For example, if
     * that item maps the id to 2, index 2 is selected and the method returns. If no item knows the
     * id, the error is reported with the id attached and the selection falls back to index 0, so
     * some index is always set.
     */
    void setProviderDisplaysIndexById(String fareFamilyIndexId) {
        List<ProviderDisplayDataItem> providerDisplayDataItems = getCurrentProviderDisplays();
        for (ProviderDisplayDataItem providerDisplayDataItem : providerDisplayDataItems) {
            if (providerDisplayDataItem instanceof IndexedProviderDisplayDataItem) {
                Integer indexForId = ((IndexedProviderDisplayDataItem) providerDisplayDataItem).getIndexForId(fareFamilyIndexId);
                if (indexForId != null) {
                    setProviderDisplaysIndex(indexForId);
                    return;
                }
            }
        }

        ErrorReporter.errorWithExtras(Logger.INSTANCE, null, "Fare family index id not found in provider displays", null, builder -> {
            builder.addExtra("fareFamilyIndexId", fareFamilyIndexId);
            return Unit.INSTANCE;
        });
        setProviderDisplaysIndex(0);
    }

    /**
     * A divider goes before a provider row, or before a grouped navigation row, only when the row
     * just before it was a provider row. For example, the sequence Header, Provider A, Provider B,
     * grouped Nav gives dividers before B and before Nav, but not before A.
     */
    protected boolean shouldAddDivider(Object object, Object previousObject) {
        return previousObject == null ? false : ((object instanceof ProviderProviderDisplayDataItem) || ((object instanceof NavigationProviderDisplayDataItem) && ((NavigationProviderDisplayDataItem) object).isGrouped())) && previousItemWarrantsDivider(previousObject);
    }

    /**
     * Rebuilds the row list from scratch on every call. When providerDisplaysDataIsValid fails,
     * the list stays empty, so the screen is cleared rather than left stale.
     */
    @Override
    protected void updateDisplay() {
        List<Object> newDisplayList = new ArrayList<>();
        if (providerDisplaysDataIsValid()) {
            List<ProviderDisplayDataItem> dataItems = getCurrentProviderDisplays();
            // The response is cast without a check, so the validity test above must ensure it is a
            // FlightDetailsResponse.
            List<FareFamily> fareFamilies = ((FlightDetailsResponse) getResponse()).getFareFamilies();
            List<FlightProvider> providers = ((FlightDetailsResponse) getResponse()).getProviders();

            boolean hasGoodProvider = false;
            // Counts provider rows in display order only, so other rows between them do not use up
            // numbers. For example, three provider rows get 0, 1 and 2 even with a header between
            // them.
            int vestigoIndex = 0;
            ProviderDisplayDataItem previousObject = null;
            for (ProviderDisplayDataItem dataItem : dataItems) {
                if (shouldAddDivider(dataItem, previousObject)) {
                    newDisplayList.add(new DividerDisplayDataItem());
                }

                final boolean isFlightTabsDelegate = dataItem instanceof TabListProviderDisplayDataItem;

                // Copies bag counts from the first provider of each fare family whose code equals
                // the tab id. This needs every matching fare family to list at least one provider
                // index that is valid in providers.
                if (isFlightTabsDelegate && hasBagsIncluded()) {
                    final List<TabProviderDisplayDataItem> flightsTabs = ((TabListProviderDisplayDataItem) dataItem).getTabs();
                    for (final TabProviderDisplayDataItem tabDisplayDataItem : flightsTabs) {
                        for (final FareFamily fareFamily : fareFamilies) {
                            if (tabDisplayDataItem.getId().equals(fareFamily.getCode())) {
                                FlightProvider provider = providers.get(fareFamily.getProviderIndices().get(0));
                                tabDisplayDataItem.setNumCarryOnBags(provider.getNumCarryOnBags());
                                tabDisplayDataItem.setNumCheckedBags(provider.getNumCheckedBags());
                                tabDisplayDataItem.setCarryOnProhibited(provider.isCarryOnProhibited());
                                tabDisplayDataItem.setHasBagsIncluded();
                            }
                        }
                    }
                }

                if (dataItem instanceof ProviderProviderDisplayDataItem) {
                    ProviderProviderDisplayDataItem providerDisplayDataItem = (ProviderProviderDisplayDataItem) dataItem;
                    // hasGoodProvider becomes true as soon as any provider row points at a good
                    // provider, and it stays true.
                    hasGoodProvider |= providers.get(providerDisplayDataItem.getIndex()).isGoodProvider();
                    // Provider rows are wrapped rather than added directly, so the vestigo index
                    // and quality flag can be set on the copy.
                    FlightProviderProviderDisplayDataItem flightProviderDisplayDataItem = new FlightProviderProviderDisplayDataItem(providerDisplayDataItem);
                    flightProviderDisplayDataItem.setVestigoIndex(vestigoIndex);
                    vestigoIndex++;
                    newDisplayList.add(flightProviderDisplayDataItem);
                } else {
                    // Do not add HeaderProviderDisplayDataItem when revamped layout is active
                    if (!isRevampEnabled || !(dataItem instanceof HeaderProviderDisplayDataItem)) {
                        newDisplayList.add(dataItem);
                    }

                    // A spacer always follows a tab list, whether or not bags are included.
                    if (isFlightTabsDelegate) {
                        newDisplayList.add(new SpaceDisplayDataItem());
                    }
                }
                previousObject = dataItem;
            }

            // Quality flags are set only after the whole list is built, because hasGoodProvider is
            // known only then.
            setQualityFlagsVisibility(newDisplayList, providers, hasGoodProvider);

            addBagsCount(newDisplayList);
        }

        dataObjects = newDisplayList;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no provider is good, so flag visibility is left at the item's default.
     * Otherwise good providers show the flag and the rest get INVISIBLE rather than GONE, which
     * keeps the rows aligned.
     */
    protected void setQualityFlagsVisibility(List<Object> newDisplayList, List<FlightProvider> providers, boolean hasGoodProvider) {
        if (hasGoodProvider) {
            for (Object it : newDisplayList) {
                if (it instanceof FlightProviderProviderDisplayDataItem) {
                    FlightProviderProviderDisplayDataItem flightProviderItem = (FlightProviderProviderDisplayDataItem) it;
                    if (providers.get(flightProviderItem.getIndex()).isGoodProvider()) {
                        flightProviderItem.setQualityFlagVisibility(View.VISIBLE);
                    } else {
                        flightProviderItem.setQualityFlagVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Re-registers the delegates so the header layout follows the new flag. The row list itself is
     * not rebuilt here, so header filtering in updateDisplay follows the flag only from the next
     * updateDisplay call.
     */
    public void setRevampEnabled(boolean isRevampEnabled) {
        this.isRevampEnabled = isRevampEnabled;
        initializeManager();
        notifyDataSetChanged();
    }
}
