/*
 * Shows travel statistics, either all-years totals or a single year picked from a row of year
 * tabs, across several stat views. The view model's travel-stats LiveData drives the screen: each
 * non-null emission checks the selected year, rebuilds the tabs, refreshes the views and updates
 * the email-sync promo. selectedYear is the shared state; it comes from saved state or the
 * launching intent, changes when a tab is selected, and is saved again with the airports list
 * expansion. Sharing can start from the button or from the action bar item, and both pass the
 * LiveData's current value.
 */
package com.pelratra.android.trips.summaries.activities;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.AppResources;
import com.pelratra.android.common.view.BaseActivity;
import com.pelratra.android.core.ui.tooling.widget.tab.TabIndicatorWidthListener;
import com.pelratra.android.core.util.ErrorExtrasBuilder;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.preferences.ApplicationSettingsRepository;
import com.pelratra.android.trips.controllers.InboxSubscriptionController;
import com.pelratra.android.trips.model.TravelStatsViewModel;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.summaries.views.TravelStatsAirportsView;
import com.pelratra.android.trips.summaries.views.TravelStatsDistanceTraveledView;
import com.pelratra.android.trips.summaries.views.TravelStatsPlacesVisitedView;
import com.pelratra.android.trips.summaries.views.TravelStatsTimeTraveledView;
import com.pelratra.android.trips.summaries.views.UnlockMoreStatsPromoView;
import com.pelratra.android.trips.util.TripsPreferenceCache;

import di.ServiceLocator;
import drawables.DrawableLoader;
import kotlin.Unit;
import sharing.TravelStatsSharer;
import stats.TravelStats;
import travelstats.TravelStats2;
import tracking.TravelStatsTracker;

public class TravelStatsActivity extends BaseActivity {
    /**
     * Public because it is both the intent extra read on first launch and the saved-state key; its
     * value is an Integer, and an absent value means all-years totals.
     */
    public static final String KEY_SELECTED_YEAR = "TravelStatsActivity.KEY_SELECTED_YEAR";
    private static final String KEY_AIRPORTS_LIST_EXPANDED = "TravelStatsActivity.KEY_AIRPORTS_LIST_EXPANDED";
    private final ApplicationSettingsRepository applicationSettingsRepository =
            ServiceLocator.get(ApplicationSettingsRepository.class);
    private final InboxSubscriptionController tripsConnectYourInboxController =
            ServiceLocator.get(InboxSubscriptionController.class);

    private TravelStatsViewModel travelStatsViewModel;
    /**
     * Null selects the all-years totals; otherwise it must be a key of the yearly stats map, which
     * checkIntegrity enforces.
     */
    private Integer selectedYear;
    /**
     * Set only from saved state, so it is false on first creation; the value saved later is read
     * from airportsView rather than from this field.
     */
    private boolean airportsListIsExpanded;
    private TabLayout tabLayout;
    /**
     * Loaded only for isMomondo builds, which are also the only builds that call styleTabTextWith.
     */
    private Typeface tabFontFamily;
    private View shareStatsPromoIcon;
    private TextView shareStatsPromoLabel;
    private Button shareAllStatsButton;
    /**
     * Stays null until onCreateOptionsMenu runs, so the stats observer checks it before use.
     */
    private MenuItem shareMenuItem;

    private TravelStatsPlacesVisitedView placesVisitedView;
    private TravelStatsDistanceTraveledView distanceTraveledView;
    private TravelStatsTimeTraveledView timeTraveledView;
    private TravelStatsAirportsView airportsView;
    private UnlockMoreStatsPromoView unlockMoreStatsPromoView;

    /**
     * Resets selectedYear to null (totals) and reports an error carrying the year when that year
     * has no entry in the yearly map. It must run before updateTabs and updateUI, because updateUI
     * would otherwise get null from the map and call hasAirports on it.
     */
    private void checkIntegrity(TravelStats2 travelStats) {
        boolean selectedYearNotPresent = selectedYear != null
                && travelStats.getYearlyTravelStats().get(selectedYear) == null;
        if (selectedYearNotPresent) {
            ErrorReporter.errorWithExtras(Logger.INSTANCE, null, "Trip stats are not available for the selected year", null,
                    (ErrorExtrasBuilder extras) -> {
                        extras.addExtra("selectedYear", selectedYear);
                        return Unit.INSTANCE;
                    });
            selectedYear = null;
        }
    }

    /**
     * Inflated with attachToRoot false because TabLayout places the view itself through
     * setCustomView; the cast requires the layout root to be a TextView.
     */
    private View getTabView(String text) {
        TextView tabView = (TextView) LayoutInflater
                .from(this)
                .inflate(AppResources.CarsResultsLayouts.travel_stats_tab_view, tabLayout, false);
        tabView.setText(text);
        return tabView;
    }

    private void updateTabs(TravelStats2 travelStats) {
        // With zero or one year the row is hidden and the method returns early, so any tabs and
        // listener from an earlier emission are left in place but not shown.
        if (travelStats.getYearlyTravelStats().size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);

        // Clearing both tabs and listeners first keeps a repeated emission from duplicating tabs
        // or stacking listeners that each hold an older travelStats.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (buildConfigHelper.isMomondo()) {
                    styleTabTextWith(tab, AppResources.CarsResultsStyles.TravelStatsTabTextSelected, Typeface.BOLD);
                }
                // Year tabs carry their year as the tag; the "All" tab has no tag, so selecting it
                // sets selectedYear to null and shows the totals.
                selectedYear = (Integer) tab.getTag();
                updateUI(travelStats);
                TravelStatsTracker.onYearTabSelected(selectedYear);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (buildConfigHelper.isMomondo()) {
                    styleTabTextWith(tab, AppResources.CarsResultsStyles.TravelStatsTabTextDeselected, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Nothing to do here.
            }
        });

        View allTabView = getTabView(getString(AppResources.StringResources.TRAVEL_STATS_YEARS_ALL));
        TabLayout.Tab tabAll = tabLayout.newTab()
                .setCustomView(allTabView);
        // The widest custom tab view is tracked, starting with the "All" tab, and
        // TabIndicatorWidthListener receives that width once layout happens.
        allTabView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int maxTabViewWidth = Math.max(0, allTabView.getMeasuredWidth());
        // The "All" tab is added first, so it is leftmost, and it starts selected only when no
        // year is selected.
        tabLayout.addTab(tabAll, selectedYear == null);

        // descendingKeySet lists the largest year first, so the tabs after "All" run from the
        // newest year to the oldest.
        for (int year : travelStats.getYearlyTravelStats().descendingKeySet()) {
            View yearTabView = getTabView(String.valueOf(year));
            TabLayout.Tab tab = tabLayout.newTab()
                    .setCustomView(yearTabView)
                    .setTag(year);
            // The null check must come first, because == compares by unboxing selectedYear and
            // would throw on null.
            tabLayout.addTab(tab, selectedYear != null && selectedYear == year);
            yearTabView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int tabViewWidth = yearTabView.getMeasuredWidth();
            if (tabViewWidth > maxTabViewWidth) {
                maxTabViewWidth = tabViewWidth;
            }
        }

        TabIndicatorWidthListener tabIndicatorWidthListener = new TabIndicatorWidthListener(tabLayout, maxTabViewWidth);
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(tabIndicatorWidthListener);
    }

    /**
     * The typeface is set after the text appearance so that the font family and weight given here
     * take effect over the style's.
     */
    private void styleTabTextWith(TabLayout.Tab tab, int style, int typefaceStyle) {
        TextView tabTextView = (TextView) tab.getCustomView();
        tabTextView.setTextAppearance(style);
        tabTextView.setTypeface(tabFontFamily, typefaceStyle);
    }

    /**
     * Uses the totals when selectedYear is null and the year's entry otherwise. The distance view
     * gets the whole TravelStats2 plus the year, while the other views get only the chosen stats.
     */
    private void updateUI(TravelStats2 travelStats2) {
        TravelStats travelStats = (selectedYear == null) ? travelStats2.getTotalTravelStats()
                : travelStats2.getYearlyTravelStats().get(selectedYear);
        placesVisitedView.setTravelStats(travelStats, selectedYear);
        distanceTraveledView.setTravelStats(travelStats2, selectedYear);
        timeTraveledView.setTravelStats(travelStats);
        airportsView.setTravelStats(travelStats, airportsListIsExpanded);

        // The share promo depends on the totals, not on the selected year, and appears only in
        // isKayak builds when any stats exist.
        boolean showShareStatsPromo = !travelStats2.getTotalTravelStats().isEmpty() && buildConfigHelper.isKayak();
        int showShareStatsPromoVisibility = showShareStatsPromo ? View.VISIBLE : View.GONE;
        shareStatsPromoLabel.setVisibility(showShareStatsPromoVisibility);
        shareAllStatsButton.setVisibility(showShareStatsPromoVisibility);

        // Unlike the label and button, the icon may be null here, so it is checked before use.
        if (shareStatsPromoIcon != null) {
            shareStatsPromoIcon.setVisibility(showShareStatsPromoVisibility);
        }

        unlockMoreStatsPromoView.setVisibility(travelStats.hasAirports() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when email sync is supported, cached preferences exist, and they list no
     * inbox subscriptions; an empty cache gives false.
     */
    private boolean showEmailSyncPromo() {
        if (tripsConnectYourInboxController.isEmailSyncSupported()) {
            PreferencesOverviewResponse preferencesOverview = TripsPreferenceCache.readPreferencesFromCache();
            if (preferencesOverview != null) {
                return preferencesOverview.getOverview().getInboxSubscriptions().isEmpty();
            }
        }
        return false;
    }

    /**
     * Sends one flag to all three views. It runs after each stats emission and in every onResume,
     * so returning to the screen re-reads the preference cache.
     */
    private void updateUnlockMoreStatsPromo() {
        boolean showEmailSyncPromo = showEmailSyncPromo();
        unlockMoreStatsPromoView.update(showEmailSyncPromo);
        distanceTraveledView.updateUnlockMoreStatsPromo(showEmailSyncPromo);
        airportsView.updateUnlockMoreStatsPromo(showEmailSyncPromo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.CarsResultsLayouts.travel_stats_activity);

        placesVisitedView = findViewById(AppResources.ViewIds.placesVisited);
        distanceTraveledView = findViewById(AppResources.ViewIds.distanceTraveled);
        timeTraveledView = findViewById(AppResources.ViewIds.timeTraveled);
        airportsView = findViewById(AppResources.ViewIds.topAirports);
        unlockMoreStatsPromoView = findViewById(AppResources.ViewIds.unlockMoreStatsPromo);
        shareStatsPromoIcon = findViewById(AppResources.ViewIds.shareStatsPromoIcon);
        shareStatsPromoLabel = findViewById(AppResources.ViewIds.shareStatsPromoLabel);
        shareAllStatsButton = findViewById(AppResources.ViewIds.shareAllStatsButton);
        tabLayout = findViewById(AppResources.ViewIds.tabs);

        // On recreation the saved state takes precedence; the intent extra is read only on first
        // creation.
        if (savedInstanceState != null) {
            selectedYear = (Integer) savedInstanceState.getSerializable(KEY_SELECTED_YEAR);
            airportsListIsExpanded = savedInstanceState.getBoolean(KEY_AIRPORTS_LIST_EXPANDED);
        } else {
            selectedYear = (Integer) getIntent().getSerializableExtra(KEY_SELECTED_YEAR);
        }

        travelStatsViewModel = provideViewModel(TravelStatsViewModel.class);
        travelStatsViewModel.getTripImageUrls().observe(this, placesVisitedView::setImageUrlsByYear);
        travelStatsViewModel.getTravelStats().observe(this, travelStats -> {
            // Null emissions are ignored. The order check, tabs, UI, promo keeps a missing year
            // from reaching updateTabs or updateUI.
            if (travelStats != null) {
                if (shareMenuItem != null) {
                    // This uses the same visibility rule as onPrepareOptionsMenu, which covers the
                    // case where the menu is created after the data arrives.
                    shareMenuItem.setVisible(!travelStats.getTotalTravelStats().isEmpty() && buildConfigHelper.isKayak());
                }

                checkIntegrity(travelStats);
                updateTabs(travelStats);
                updateUI(travelStats);
                updateUnlockMoreStatsPromo();
            }
        });
        // This only requests a load; the results arrive through the observers registered above.
        travelStatsViewModel.update();

        if (!buildConfigHelper.isMomondo()) {
            Drawable shareIcon = DrawableLoader.getDrawable(this, AppResources.LayoutDrawableIds.ic_share_white_18dp);
            shareAllStatsButton.setCompoundDrawablesWithIntrinsicBounds(shareIcon, null, null, null);
        }
        shareAllStatsButton.setOnClickListener(view -> {
            TravelStatsTracker.onSharedFromTravelStatsDetails();
            // Passes whatever the LiveData currently holds, which is null until the first
            // emission.
            TravelStatsSharer.shareTravelStats(TravelStatsActivity.this, travelStatsViewModel.getTravelStats().getValue());
        });

        // The reminder shows only in portrait and only until the first scroll, because any scroll
        // change on the content view records that the user has scrolled.
        boolean showScrollReminder = !deviceIsLandscape() && !applicationSettings.isTravelStatsScrolledByUser();
        findViewById(AppResources.ViewIds.scrollReminder).setVisibility(showScrollReminder ? View.VISIBLE : View.GONE);
        if (showScrollReminder) {
            findViewById(AppResources.ViewIds.contentScrollView).getViewTreeObserver()
                    .addOnScrollChangedListener(applicationSettingsRepository::setTravelStatsScrolledByUser);
        }

        if (buildConfigHelper.isMomondo()) {
            tabFontFamily = ResourcesCompat.getFont(getBaseContext(), AppResources.FontResources.main_font);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuResources.actionbar_travelstats, menu);
        // Kept so that the stats observer and onPrepareOptionsMenu can toggle its visibility.
        shareMenuItem = menu.findItem(AppResources.ViewIds.share_travel_stats);
        return true;
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        // Closes the screen on logout.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.ViewIds.share_travel_stats) {
            TravelStatsTracker.onSharedFromTravelStatsDetails();
            TravelStatsSharer.shareTravelStats(this, travelStatsViewModel.getTravelStats().getValue());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which restarts the showcase, so it does not run while the activity
        // is paused.
        placesVisitedView.stopImageShowcase();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        TravelStats2 travelStats = travelStatsViewModel.getTravelStats().getValue();
        if (travelStats != null) {
            // Assumes onCreateOptionsMenu has already set shareMenuItem, since the menu is
            // prepared after it is created.
            shareMenuItem.setVisible(!travelStats.getTotalTravelStats().isEmpty() && buildConfigHelper.isKayak());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnlockMoreStatsPromo();
        placesVisitedView.startImageShowcaseIfAppropriate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SELECTED_YEAR, selectedYear);
        // The expansion state is read from the view, not from the field, so toggles the user made
        // since onCreate are kept.
        outState.putBoolean(KEY_AIRPORTS_LIST_EXPANDED, airportsView.isAirportsListExpanded());
    }
}
