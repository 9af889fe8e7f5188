/*
 * Drives the car-search filter screen, which mixes inline filter widgets with navigation rows that
 * open detail filter fragments. The host activity, cast to CarFilterHost, owns the search state
 * and its CarFilterData; every reset here tracks the action, changes that data, then calls
 * StreamingCarSearchBackgroundJob.broadcastCurrentState(). Redraws come through
 * onFilterDataChanged, which refreshes the delegates' starting values and then calls updateUi. The
 * lifecycle sets the order: onCreate keeps the saved delegate bundle, onCreateView builds the
 * delegates and hands it to them, onActivityCreated records starting values and draws, and
 * onSaveInstanceState gathers the delegates' state again. A shimmer placeholder stands in until
 * filter data exists.
 */
package com.pelratra.android.streamingsearch.results.filters.car;

import app.analytics.events.FilterGaTracker;

import carcapacity.CarCapacityExposedFilterDelegate;
import carcapacity.CarCapacityFilter;

import carsearch.CarSearchState;

import carsharing.CarInlineAdMapper;
import carsharing.CarSharingFilter;

import di.ServiceLocator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.R;
import com.pelratra.android.common.view.tab.BaseFragment;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.search.cars.filter.CarFilterData;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.results.filters.FilterNavigationLayout;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersView;
import com.pelratra.android.streamingsearch.results.filters.car.agencies.AgenciesFilter;
import com.pelratra.android.streamingsearch.results.filters.car.agencies.AgenciesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.capacity.CarCapacityExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassExposedFilterDelegate;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassFilter;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.eco.CarEcoFriendlyExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.eco.CarEcoFriendlyExposedFilterDelegate;
import com.pelratra.android.streamingsearch.results.filters.car.eco.CarEcoFriendlyFilter;
import com.pelratra.android.streamingsearch.results.filters.car.features.FeaturesFilter;
import com.pelratra.android.streamingsearch.results.filters.car.features.FeaturesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.fees.FeesFilter;
import com.pelratra.android.streamingsearch.results.filters.car.fees.FeesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.location.LocationFilter;
import com.pelratra.android.streamingsearch.results.filters.car.location.LocationFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.policies.CarPoliciesFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.policies.CarPoliciesFilterDelegate;
import com.pelratra.android.streamingsearch.results.filters.car.price.CarPriceExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.price.CarPriceExposedFilterDelegate;
import com.pelratra.android.streamingsearch.results.filters.car.price.CarPriceFilter;
import com.pelratra.android.streamingsearch.results.filters.car.sharing.CarSharingFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.sites.SitesFilter;
import com.pelratra.android.streamingsearch.results.filters.car.sites.SitesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterNavigationItem;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersState;
import com.pelratra.android.streamingsearch.results.filters.OnValueChangeFunction;
import com.pelratra.android.streamingsearch.results.filters.FilterDataListener;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob;

import java.util.List;

import tracking.FilterChangesTracker;

import static com.pelratra.android.search.filters.model.FilterChangeSource.FILTER_HISTORY;
import static tracking.FilterChangesTracker.CarFilterName.AGENCY;
import static tracking.FilterChangesTracker.CarFilterName.BAGS;
import static tracking.FilterChangesTracker.CarFilterName.CAR_SHARING;
import static tracking.FilterChangesTracker.CarFilterName.ECO_FRIENDLY;
import static tracking.FilterChangesTracker.CarFilterName.KNOWN_FEES;
import static tracking.FilterChangesTracker.CarFilterName.LOCATION;
import static tracking.FilterChangesTracker.CarFilterName.OPTIONS;
import static tracking.FilterChangesTracker.CarFilterName.PASSENGERS;
import static tracking.FilterChangesTracker.CarFilterName.POLICIES;
import static tracking.FilterChangesTracker.CarFilterName.PRICE;
import static tracking.FilterChangesTracker.CarFilterName.PROVIDER;
import static tracking.FilterChangesTracker.CarFilterName.TYPE;

/**
 * Receives onFilterDataChanged as a FilterDataListener. The fragment must be attached to an
 * activity that implements CarFilterHost, because getFilterHost casts getActivity() to it.
 */
public class CarFiltersNavigationFragment extends BaseFragment implements FilterDataListener {

    public static final String TAG = "CarFiltersNavigationFragment.TAG";

    /**
     * Key for one nested Bundle that holds the saved state of all five stateful delegates
     * together.
     */
    private static final String KEY_DELEGATES_STATE = "CarFiltersNavigationFragment.KEY_DELEGATES_STATE";

    /**
     * Read and written by getScrollPosition and scrollTo, so a caller can save and restore the
     * list position.
     */
    private NestedScrollView scrollView;
    /**
     * filtersLayout and shimmerLoading are switched in updateUi so that exactly one of them is
     * visible at a time.
     */
    private View filtersLayout;
    private View shimmerLoading;
    private YourFiltersView yourFiltersView;

    /**
     * Inline filter widgets. Their content is filled by the delegates below, while the update*Ui
     * methods only set whether each one is shown.
     */
    private CarClassExposedFilterLayout exposedClassLayout;
    private CarEcoFriendlyExposedFilterLayout exposedEcoFriendlyLayout;
    private CarPriceExposedFilterLayout exposedPriceLayout;
    private CarCapacityExposedFilterLayout exposedCapacityLayout;
    private CarPoliciesFilterLayout policiesLayout;

    /**
     * The delegates are created in onCreateView, so they are null until the first view exists.
     * onFilterDataChanged and onSaveInstanceState check for null; the did*Change queries do not.
     */
    private CarClassExposedFilterDelegate carClassExposedFilterDelegate;
    private CarEcoFriendlyExposedFilterDelegate carEcoFriendlyFilterDelegate;
    private CarPriceExposedFilterDelegate carPriceExposedFilterDelegate;
    private CarCapacityExposedFilterDelegate carCapacityExposedFilterDelegate;
    private CarPoliciesFilterDelegate carPoliciesFilterDelegate;
    /**
     * The car-sharing layout is driven by a CarInlineAdMapper. It receives no saved state and no
     * starting values; updateUi only calls its updateUi.
     */
    private CarInlineAdMapper carSharingFilterDelegate;

    private CarSharingFilterLayout carSharingFilterLayout;
    /**
     * Rows that open detail filter fragments. Each row except sitesRow has a divider that follows
     * the row's visibility.
     */
    private FilterNavigationLayout feesRow;
    private FilterNavigationLayout locationRow;
    private FilterNavigationLayout agenciesRow;
    private FilterNavigationLayout featuresRow;
    private FilterNavigationLayout sitesRow;

    private View feesDivider;
    private View locationDivider;
    private View agenciesDivider;
    private View featuresDivider;

    /**
     * Restored state kept from onCreate until onCreateView hands it to the delegates. It is then
     * cleared, so a later view recreation in the same instance starts the delegates with null.
     */
    private Bundle delegatesState = null;

    /**
     * These are resolved when the fragment object is built, so ServiceLocator must already hold
     * them whenever the framework creates or recreates this fragment.
     */
    private final FilterChangesTracker filterChangesTracker = ServiceLocator.get(FilterChangesTracker.class);
    private final CarFilterUtils carFilterUtils = ServiceLocator.get(CarFilterUtils.class);
    private final PriceFormatter priceFormatter = ServiceLocator.get(PriceFormatter.class);
    private final FilterGaTracker tracker = ServiceLocator.get(FilterGaTracker.class);

    /**
     * Feeds the options menu. With no host it reports false. Otherwise it counts active filters
     * through carFilterUtils using the host's currency, so a count of 2 gives true and 0 gives
     * false.
     */
    private boolean anyFilterActive() {
        final CarFilterHost host = getFilterHost();
        if (host == null) {
            return false;
        }
        int filterCount = carFilterUtils.getActiveFiltersCount(host, getResources(), host.getCurrencyCode());
        return filterCount > 0;
    }

    /**
     * Dereferences the whole host to search state to data chain without checks, so callers guard
     * with hasFilterData first.
     */
    private CarFilterData getFilterData() {
        return getFilterHost().getSearchState().getFilterData();
    }

    /**
     * Returns null while detached. It throws ClassCastException if the activity is not a
     * CarFilterHost.
     */
    private CarFilterHost getFilterHost() {
        return (CarFilterHost) getActivity();
    }

    /**
     * Checks every link of the chain that getFilterData walks. updateUi checks
     * getFilterHost().getFilterData() instead.
     */
    private boolean hasFilterData() {
        return getFilterHost() != null
                && getFilterHost().getSearchState() != null
                && getFilterHost().getSearchState().getFilterData() != null;
    }

    /**
     * Shared reset pattern: track a RESET, clear one part of the filter data, then broadcast the
     * new state. When there is no filter data, nothing is tracked, changed or broadcast.
     */
    private void resetAgenciesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(AGENCY, true);
            getFilterData().resetAgency();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * The features filter is tracked under the name OPTIONS.
     */
    private void resetFeaturesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(OPTIONS, true);
            getFilterData().resetFeatures();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * Tracked under KNOWN_FEES.
     */
    private void resetFeesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(KNOWN_FEES, true);
            getFilterData().resetFees();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    private void resetLocationFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(LOCATION, true);
            getFilterData().resetLocation();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * The sites filter is tracked under PROVIDER.
     */
    private void resetSitesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(PROVIDER, true);
            getFilterData().resetSites();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * Applies every saved "your filters" entry with false as the selection value, and with true as
     * the third argument, which only this path passes. The change source is set to FILTER_HISTORY
     * after each apply, and one broadcast follows the loop. An empty list or missing data means
     * nothing is applied and nothing is broadcast.
     */
    private void resetYourFilters() {
        final CarFilterHost filterHost = getFilterHost();
        if (filterHost == null) {
            return;
        }

        List<StreamingPollYourFiltersEntry> yourFilters = filterHost.getYourFilters();
        CarFilterData filterData = hasFilterData() ? getFilterData() : null;

        // Both conditions must hold before anything is applied, so the broadcast below is skipped
        // when either fails.
        if (!yourFilters.isEmpty() && filterData != null) {
            for (StreamingPollYourFiltersEntry yourFilter : yourFilters) {
                filterData.apply(yourFilter.getFilterSelections(), false, true);
                filterData.setLastChangeSource(FILTER_HISTORY);
            }

            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * Flips the selection of the first entry whose label equals the given one. For example, an
     * entry labelled "Automatic" with isSelected true is applied with false. The broadcast runs
     * even when no label matches, provided the list is non-empty and data exists.
     */
    private void toggleYourFilter(String label) {
        final CarFilterHost filterHost = getFilterHost();
        if (filterHost == null) {
            return;
        }

        List<StreamingPollYourFiltersEntry> yourFilters = filterHost.getYourFilters();
        CarFilterData filterData = hasFilterData() ? getFilterData() : null;

        if (!yourFilters.isEmpty() && filterData != null) {
            for (StreamingPollYourFiltersEntry yourFilter : yourFilters) {
                // Calling equals on label means a null label throws here once the list is
                // non-empty. The break means that only the first of any duplicate labels is
                // toggled.
                if (label.equals(yourFilter.getLabel())) {
                    boolean newSelectedState = !yourFilter.isSelected();
                    filterData.apply(yourFilter.getFilterSelections(), newSelectedState, false);
                    filterData.setLastChangeSource(FILTER_HISTORY);
                    break;
                }
            }

            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * Maps the flag to RESET when true and EXPAND when false. The event is still sent with a null
     * search id when there is no host or no search state.
     */
    private void trackExpandResetToVestigo(FilterChangesTracker.CarFilterName name, boolean reset) {
        FilterChangesTracker.Action action = reset ? FilterChangesTracker.Action.RESET : FilterChangesTracker.Action.EXPAND;

        final CarSearchState searchState = getFilterHost() == null ? null : getFilterHost().getSearchState();
        String searchId = searchState != null ? searchState.getSearchId() : null;
        filterChangesTracker.trackCarsExpandCollapseReset(searchId, name, action);
    }

    /**
     * Builds a fresh AgenciesFilter from the host on each redraw. The row shows its selected-count
     * text and active state, and it gets the reset callback. The divider is shown or hidden with
     * the row.
     */
    private void updateAgenciesUi() {
        AgenciesFilter agenciesFilter = new AgenciesFilter(getFilterHost(), getResources());
        agenciesRow.updateUi(new FilterNavigationItem(null, agenciesFilter.getSelectedCountText(),
                agenciesFilter.isActive(), agenciesFilter.isVisible(), this::resetAgenciesFilterState));

        if (agenciesFilter.isVisible()) {
            agenciesDivider.setVisibility(View.VISIBLE);
        } else {
            agenciesDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Only the visibility of the capacity widget is set here; its content comes from
     * carCapacityExposedFilterDelegate.
     */
    private void updateCapacityUi() {
        CarCapacityFilter carCapacityFilter = new CarCapacityFilter(getFilterHost());
        exposedCapacityLayout.setVisibility(carCapacityFilter.isVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses requireContext(), which throws when detached. updateUi reaches this method only with a
     * host present.
     */
    private void updateCarSharingUi() {
        final CarFilterHost filterHost = getFilterHost();
        CarSharingFilter filter = new CarSharingFilter(filterHost, requireContext().getResources());
        carSharingFilterLayout.setVisibility(filter.isVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateClassUi() {
        CarClassFilter carClassFilter = new CarClassFilter(getFilterHost(), getResources());
        exposedClassLayout.setVisibility(carClassFilter.isVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateEcoFriendlyUi() {
        final CarFilterHost filterHost = getFilterHost();
        CarEcoFriendlyFilter carEcoFriendlyFilter = new CarEcoFriendlyFilter(filterHost, requireContext().getResources());
        exposedEcoFriendlyLayout.setVisibility(carEcoFriendlyFilter.isVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateFeaturesUi() {
        FeaturesFilter featuresFilter = new FeaturesFilter(getFilterHost(), getResources());
        featuresRow.updateUi(new FilterNavigationItem(null, featuresFilter.getSelectedCountText(),
                featuresFilter.isActive(), featuresFilter.isVisible(), this::resetFeaturesFilterState));

        if (featuresFilter.isVisible()) {
            featuresDivider.setVisibility(View.VISIBLE);
        } else {
            featuresDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other rows, the fees row gets null count text, so it shows no selection count.
     */
    private void updateFeesUi() {
        FeesFilter feesFilter = new FeesFilter(getFilterHost(), getResources());
        feesRow.updateUi(new FilterNavigationItem(null, null, feesFilter.isActive(),
                feesFilter.isVisible(), this::resetFeesFilterState));

        if (feesFilter.isVisible()) {
            feesDivider.setVisibility(View.VISIBLE);
        } else {
            feesDivider.setVisibility(View.GONE);
        }
    }

    private void updateLocationUi() {
        LocationFilter locationFilter = new LocationFilter(getFilterHost(), getResources());
        locationRow.updateUi(new FilterNavigationItem(null, locationFilter.getSelectedCountText(),
                locationFilter.isActive(), locationFilter.isVisible(), this::resetLocationFilterState));

        if (locationFilter.isVisible()) {
            locationDivider.setVisibility(View.VISIBLE);
        } else {
            locationDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Dereferences filterHost for the currency without a check and relies on the host check in
     * updateUi.
     */
    private void updatePriceUi() {
        final CarFilterHost filterHost = getFilterHost();
        CarPriceFilter carPriceFilter = new CarPriceFilter(filterHost, getResources(), priceFormatter, filterHost.getCurrencyCode());
        exposedPriceLayout.setVisibility(carPriceFilter.isVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sites is the only navigation row without a divider to toggle.
     */
    private void updateSitesUi() {
        SitesFilter sitesFilter = new SitesFilter(getFilterHost(), getResources());
        sitesRow.updateUi(new FilterNavigationItem(null, sitesFilter.getSelectedCountText(),
                sitesFilter.isActive(), sitesFilter.isVisible(), this::resetSitesFilterState));
    }

    /**
     * Sets the screen title through the host, and does nothing while detached.
     */
    private void updateTitle() {
        if (getFilterHost() != null) {
            getFilterHost().setFilterTitle(R.string.flightsearch_filter_title);
        }
    }

    /**
     * Can run from onFilterDataChanged before the view exists or after it is gone, hence both
     * guards. Invalidating the options menu makes the framework call onPrepareOptionsMenu again,
     * which recomputes anyFilterActive.
     */
    private void updateUi() {
        if (getFilterHost() == null || getView() == null) {
            return;
        }

        getActivity().invalidateOptionsMenu();

        boolean hasFilterData = getFilterHost().getFilterData() != null;

        // The delegates refresh their widget content before the visibility passes below decide
        // which widgets are shown.
        if (hasFilterData) {
            updateYourFiltersUi();

            carClassExposedFilterDelegate.updateUi();
            carEcoFriendlyFilterDelegate.updateUi();
            carPriceExposedFilterDelegate.updateUi();
            carCapacityExposedFilterDelegate.updateUi();
            carPoliciesFilterDelegate.updateUi();
            carSharingFilterDelegate.updateUi();

            updateClassUi();
            updateEcoFriendlyUi();
            updateFeesUi();
            updateLocationUi();
            updateAgenciesUi();
            updateFeaturesUi();
            updateCapacityUi();
            updatePriceUi();
            updateSitesUi();
            updateCarSharingUi();

            filtersLayout.setVisibility(View.VISIBLE);
            shimmerLoading.setVisibility(View.GONE);
        } else {
            filtersLayout.setVisibility(View.GONE);
            shimmerLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getViewLifecycleOwner throws when there is no view, so the early return protects it. The
     * callbacks return null because the functional types they fill expect a return value, and they
     * route chip taps and the reset action back into toggleYourFilter and resetYourFilters.
     */
    private void updateYourFiltersUi() {
        if (getView() == null) {
            return;
        }
        YourFiltersState yourFiltersState = new YourFiltersState(
                getFilterHost().getYourFilters(),
                (label) -> {
                    toggleYourFilter(label);
                    return null;
                },
                () -> {
                    resetYourFilters();
                    return null;
                });
        yourFiltersView.setup(yourFiltersState, getViewLifecycleOwner());
    }

    /**
     * These queries ask the delegates whether a filter moved away from the starting values they
     * last recorded. They need onCreateView to have run, because the delegates are dereferenced
     * without a check.
     */
    public boolean didCapacityFilterChange() {
        return carCapacityExposedFilterDelegate.didCapacityChange();
    }

    public boolean didCarClassChange() {
        return carClassExposedFilterDelegate.didFilterChange();
    }

    public boolean didEcoFriendlyChange() {
        return carEcoFriendlyFilterDelegate.didFilterChange();
    }

    public boolean didPriceFilterChange() {
        return carPriceExposedFilterDelegate.didPricesChange();
    }

    /**
     * Needs the view to have been created, since scrollView is set only in onCreateView.
     */
    public int getScrollPosition() {
        return scrollView.getScrollY();
    }

    /**
     * Runs after onCreateView, so the delegates exist. Starting values are recorded before the
     * first draw, so later change checks compare against the data as it stood at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        carClassExposedFilterDelegate.updateInitialFilterValues();
        carEcoFriendlyFilterDelegate.updateInitialFilterValues();
        carPriceExposedFilterDelegate.updateInitialFilterValues();
        carCapacityExposedFilterDelegate.updateInitialFilterValues();
        carPoliciesFilterDelegate.updateInitialFilterValues();
        updateTitle();
        updateUi();
    }

    /**
     * savedInstanceState is null on a fresh start, and delegatesState then stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        delegatesState = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_DELEGATES_STATE);
    }

    /**
     * Looks up every widget, then builds each delegate with the activity, this fragment and its
     * layout, and passes the restored state to each stateful one. The order matters:
     * delegatesState is cleared only after all five have read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.streamingsearch_cars_filters_navigationfragment, container, false);

        scrollView = view.findViewById(R.id.scrollView);
        filtersLayout = view.findViewById(R.id.scrollRoot);
        shimmerLoading = view.findViewById(R.id.shimmerLoading);

        yourFiltersView = view.findViewById(R.id.yourFiltersView);

        exposedClassLayout = view.findViewById(R.id.exposedClassLayout);
        exposedEcoFriendlyLayout = view.findViewById(R.id.exposedEcoFriendlyLayout);
        exposedCapacityLayout = view.findViewById(R.id.capacityLayout);
        exposedPriceLayout = view.findViewById(R.id.exposedPriceLayout);
        policiesLayout = view.findViewById(R.id.policiesLayout);
        carSharingFilterLayout = view.findViewById(R.id.carSharingLayout);

        feesRow = view.findViewById(R.id.feesRow);
        feesDivider = view.findViewById(R.id.feesDivider);

        locationRow = view.findViewById(R.id.locationRow);
        locationDivider = view.findViewById(R.id.locationDivider);

        agenciesRow = view.findViewById(R.id.agenciesRow);
        agenciesDivider = view.findViewById(R.id.agenciesDivider);

        featuresRow = view.findViewById(R.id.featuresRow);
        featuresDivider = view.findViewById(R.id.featuresDivider);

        sitesRow = view.findViewById(R.id.sitesRow);

        carClassExposedFilterDelegate = new CarClassExposedFilterDelegate(getActivity(), this, exposedClassLayout);
        carClassExposedFilterDelegate.onCreate(delegatesState);

        carEcoFriendlyFilterDelegate = new CarEcoFriendlyExposedFilterDelegate(getActivity(), this, exposedEcoFriendlyLayout);
        carEcoFriendlyFilterDelegate.onCreate(delegatesState);

        carPriceExposedFilterDelegate = new CarPriceExposedFilterDelegate(getActivity(), this, exposedPriceLayout);
        carPriceExposedFilterDelegate.onCreate(delegatesState);

        carCapacityExposedFilterDelegate = new CarCapacityExposedFilterDelegate(getActivity(), this, exposedCapacityLayout);
        carCapacityExposedFilterDelegate.onCreate(delegatesState);

        carPoliciesFilterDelegate = new CarPoliciesFilterDelegate(getActivity(), this, policiesLayout);
        carPoliciesFilterDelegate.onCreate(delegatesState);
        // Uses requireActivity(), which throws when detached, while the other delegates receive
        // getActivity().
        carSharingFilterDelegate = new CarInlineAdMapper(requireActivity(), this, carSharingFilterLayout);

        delegatesState = null;

        // Each row click tracks an EXPAND under that filter's name, then opens the matching detail
        // fragment through openFragment.
        feesRow.setOnClickListener(v -> {
            trackExpandResetToVestigo(KNOWN_FEES, false);
            openFragment(new FeesFilterFragment());
        });
        locationRow.setOnClickListener(v -> {
            trackExpandResetToVestigo(LOCATION, false);
            Bundle args = new Bundle();
            // The current search request is passed to the location fragment as a Parcelable
            // argument under this key.
            args.putParcelable("LocationFilterFragment.ARG_REQUEST", getFilterHost().getSearchState().getRequest());
            LocationFilterFragment locationFilterFragment = new LocationFilterFragment();
            locationFilterFragment.setArguments(args);
            openFragment(locationFilterFragment);
        });
        agenciesRow.setOnClickListener(v -> {
            trackExpandResetToVestigo(AGENCY, false);
            openFragment(new AgenciesFilterFragment());
        });
        featuresRow.setOnClickListener(v -> {
            trackExpandResetToVestigo(OPTIONS, false);
            openFragment(new FeaturesFilterFragment());
        });
        sitesRow.setOnClickListener(v -> {
            trackExpandResetToVestigo(PROVIDER, false);
            openFragment(new SitesFilterFragment());
        });

        return view;
    }

    /**
     * When a host exists, each delegate created so far takes its starting values again from the
     * new data. The null checks cover calls that arrive before onCreateView. updateUi runs in
     * every case and applies its own guards.
     */
    @Override
    public void onFilterDataChanged() {
        if (getFilterHost() != null) {
            if (carClassExposedFilterDelegate != null) {
                carClassExposedFilterDelegate.updateInitialFilterValues();
            }
            if (carEcoFriendlyFilterDelegate != null) {
                carEcoFriendlyFilterDelegate.updateInitialFilterValues();
            }
            if (carPriceExposedFilterDelegate != null) {
                carPriceExposedFilterDelegate.updateInitialFilterValues();
            }
            if (carCapacityExposedFilterDelegate != null) {
                carCapacityExposedFilterDelegate.updateInitialFilterValues();
            }
            if (carPoliciesFilterDelegate != null) {
                carPoliciesFilterDelegate.updateInitialFilterValues();
            }
        }
        updateUi();
    }

    /**
     * The navigation menu is set up again each time it is prepared, so its state follows whether
     * any filter is active.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        OnValueChangeFunction.setupNavigationFiltersMenu(menu, anyFilterActive());
    }

    /**
     * The five stateful delegates write into one shared Bundle. A non-null class delegate stands
     * in for all of them, since onCreateView creates them together. The car-sharing mapper saves
     * nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (carClassExposedFilterDelegate != null) {
            Bundle delegatesBundle = new Bundle();
            carClassExposedFilterDelegate.onSaveInstanceState(delegatesBundle);
            carEcoFriendlyFilterDelegate.onSaveInstanceState(delegatesBundle);
            carPriceExposedFilterDelegate.onSaveInstanceState(delegatesBundle);
            carCapacityExposedFilterDelegate.onSaveInstanceState(delegatesBundle);
            carPoliciesFilterDelegate.onSaveInstanceState(delegatesBundle);
            outState.putBundle(KEY_DELEGATES_STATE, delegatesBundle);
        } else if (delegatesState != null) {
            // delegates not created yet: pass the restored state on unchanged
            outState.putBundle(KEY_DELEGATES_STATE, delegatesState);
        }
    }

    /**
     * Public entry point for the car-class detail screen, tracked as an EXPAND of TYPE.
     */
    public void openCarClassFilterFragment() {
        trackExpandResetToVestigo(TYPE, false);
        openFragment(new CarClassFilterFragment());
    }

    /**
     * The bound type makes the fragment both a DialogFragment and a TrackableFilter. Its tracking
     * label is sent with "filter-selected" before the host shows it, and the host is dereferenced
     * without a check.
     */
    public <T extends DialogFragment & TrackableFilter> void openFragment(T fragment) {
        tracker.trackCarEvent("filter-selected", fragment.getTrackingLabel());
        getFilterHost().openFragment(fragment);
    }

    /**
     * Resets two parts at once: it tracks separate RESET events for PASSENGERS and BAGS, clears
     * both, then broadcasts once.
     */
    public void resetCapacityFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(PASSENGERS, true);
            trackExpandResetToVestigo(BAGS, true);
            getFilterData().resetPassengers();
            getFilterData().resetBags();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * The car-class filter is tracked under TYPE.
     */
    public void resetCarClassFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(TYPE, true);
            getFilterData().resetCarClass();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    public void resetCarSharingFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CAR_SHARING, true);
            getFilterData().resetCarSharing();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    public void resetEcoFriendlyFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(ECO_FRIENDLY, true);
            getFilterData().resetEcoFriendly();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    public void resetPoliciesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(POLICIES, true);
            getFilterData().resetPolicies();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    public void resetPriceFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(PRICE, true);
            getFilterData().resetPrices();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * Keeps the current horizontal offset and moves only vertically, which pairs with
     * getScrollPosition for restoring the list.
     */
    public void scrollTo(int y) {
        scrollView.scrollTo(scrollView.getScrollX(), y);
    }
}
