/*
 * Binds car provider rows in the provider list. The delegate claims
 * ProviderProviderDisplayDataItem objects whose provider, looked up through the shared
 * ProviderListDisplayAdapter, is a CarResultProvider. It fills each row from that provider plus
 * adapter-wide data: the response's day count, car policies, policy score rankings and trip
 * approval details. The nested view holder casts its item view to CarProviderLayout and forwards
 * everything to its configure method. Items wrapped as CarProviderProviderDisplayDataItem supply
 * their own vestigo index; plain items are bound with index 0.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.AppResources;
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ViewHolderDelegate;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResult;
import com.pelratra.android.streamingsearch.model.car.CarPolicy;
import com.pelratra.android.streamingsearch.model.car.CarPolicyScoreRanking;
import com.pelratra.android.streamingsearch.model.car.CarProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;

import java.util.List;

public class CarProviderDelegate extends ViewHolderDelegate<ProviderProviderDisplayDataItem, CarProviderDelegate.CarProviderViewHolder> {
    /**
     * Shared with the list adapter, which supplies the provider lookup, the current response and
     * the trip approval details at bind time. Each row therefore reflects the adapter's state at
     * the moment it binds.
     */
    private final ProviderListDisplayAdapter adapter;

    static class CarProviderViewHolder extends RecyclerView.ViewHolder {
        private CarProviderViewHolder(View view) {
            super(view);
        }

        /**
         * Static entry point that only forwards to the instance bindTo.
         */
        static void bindProvider(CarProviderViewHolder carProviderViewHolder, CarResultProvider carResultProvider, boolean logoDisplayed, int daysCount, List<CarPolicy> carPolicies, List<CarPolicyScoreRanking> carPolicyScoreRankings, TripApprovalDetails tripApprovalDetails, int vestigoIndex) {
            carProviderViewHolder.bindTo(carResultProvider, logoDisplayed, daysCount, carPolicies, carPolicyScoreRankings, tripApprovalDetails, vestigoIndex);
        }

        /**
         * The row layout's root view must be a CarProviderLayout, or the cast fails. configure
         * takes daysCount before logoDisplayed, the reverse of this method's parameter order.
         */
        private void bindTo(CarResultProvider carResultProvider, boolean logoDisplayed, int daysCount, List<CarPolicy> carPolicies, List<CarPolicyScoreRanking> carPolicyScoreRankings, TripApprovalDetails tripApprovalDetails, int vestigoIndex) {
            ((CarProviderLayout) this.itemView).configure(carResultProvider, daysCount, logoDisplayed, carPolicies, carPolicyScoreRankings, tripApprovalDetails, vestigoIndex);
        }
    }

    public CarProviderDelegate(ProviderListDisplayAdapter providerListDisplayAdapter) {
        super(AppResources.CarsResultsLayouts.streamingsearch_details_providers_v2_car_provider, ProviderProviderDisplayDataItem.class);
        this.adapter = providerListDisplayAdapter;
    }

    @Override
    public boolean handlesDataObject(Object obj) {
        // The && short-circuits, so the adapter lookup only runs for objects the base class
        // accepts. A provider that is not a CarResultProvider, or a null lookup result, fails
        // instanceof, and the delegate declines the item.
        return super.handlesDataObject(obj) && (this.adapter.findProvider(cast(obj)) instanceof CarResultProvider);
    }

    @Override
    public CarProviderViewHolder createViewHolder(View view) {
        return new CarProviderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarProviderViewHolder carProviderViewHolder, ProviderProviderDisplayDataItem providerProviderDisplayDataItem) {
        CarResultProvider carResultProvider = (CarResultProvider) this.adapter.findProvider(providerProviderDisplayDataItem);
        boolean isLogoDisplayed = providerProviderDisplayDataItem.isLogoDisplayed();
        // The adapter's response must be a CarDetailsResult; handlesDataObject only checks the
        // provider type.
        CarDetailsResult response = (CarDetailsResult) this.adapter.getResponse();
        int daysCount = response.getDaysCount();
        // Wrapped items carry a list-wide vestigo index; for example, the third provider in
        // display order carries 2.
        if (providerProviderDisplayDataItem instanceof CarProviderProviderDisplayDataItem) {
            CarProviderProviderDisplayDataItem carProviderProviderDisplayDataItem = (CarProviderProviderDisplayDataItem) providerProviderDisplayDataItem;
            CarProviderViewHolder.bindProvider(carProviderViewHolder, carResultProvider, isLogoDisplayed, daysCount, response.getCarPolicies(), response.getCarPolicyScoreRankings(), this.adapter.getTripApprovalDetails(), carProviderProviderDisplayDataItem.getVestigoIndex());
            return;
        }
        // Items that are not wrapped fall back to vestigo index 0.
        CarProviderViewHolder.bindProvider(carProviderViewHolder, carResultProvider, isLogoDisplayed, daysCount, response.getCarPolicies(), response.getCarPolicyScoreRankings(), this.adapter.getTripApprovalDetails(), 0);
    }
}
