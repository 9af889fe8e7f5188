/*
 * Shows a traveler's boarding passes as swipeable pages. Static launchers pack pass IDs, airport
 * codes and optional traveler name, gate, terminal and segment into an Intent, and onCreate reads
 * them back and wires a ViewPager and its indicator. Each ID is resolved from the cache, or
 * fetched, saved with the segment and read back from the cache. Passes that fail the traveler-name
 * check are dropped, and the remaining list reaches the adapter on the main thread. An empty
 * result or a load error shows an error dialog, and confirming it calls onDialogOK, which closes
 * the activity.
 */
package com.pelratra.android.trips.boardingpass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.common.view.BaseActivity;
import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.core.util.BrightnessUtils;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.AppResources;
import com.pelratra.android.trips.common.ViewPagerIndicator;
import com.pelratra.android.trips.dialogs.TripsBaseDialogFragment;
import com.pelratra.android.trips.dialogs.TripsErrorDialog;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.views.BoardingPassView;

import boardingpass.BoardingPass;
import di.ServiceLocator;
import schedulers.SchedulersProvider;
import triptime.TripTimeUtils;
import tripsanalytics.TripsAnalytics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BoardingPassActivity extends BaseActivity implements TripsBaseDialogFragment.DialogListener {

    /**
     * Intent extra keys; each is read back in onCreate with the same constant.
     */
    private static final String BOARDING_PASS_IDS = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_ID";
    private static final String BOARDING_PASS_TRAVELER_NAME = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_TRAVELER_NAME";
    private static final String BOARDING_PASS_DEPARTURE_GATE = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_DEPARTURE_GATE";
    private static final String BOARDING_PASS_DEPARTURE_TERMINAL = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_DEPARTURE_TERMINAL";
    private static final String BOARDING_PASS_FLIGHT_SEGMENT = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_FLIGHT_SEGMENT";
    private static final String BOARDING_PASS_DEPARTURE_AIRPORT_CODE = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_DEPARTURE_AIRPORT_CODE";
    private static final String BOARDING_PASS_ARRIVAL_AIRPORT_CODE = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_ARRIVAL_AIRPORT_CODE";
    /**
     * Used as the Intent action, not as an extra, so onCreate can tell launches from a
     * notification apart from other launches.
     */
    private static final String BOARDING_PASS_FROM_NOTIFICATION = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_FROM_NOTIFICATION";

    private BoardingPassPagerAdapter adapter;
    private ViewPagerIndicator indicator;

    /**
     * Both collaborators are resolved from the service locator when the activity object is
     * constructed, before onCreate runs.
     */
    private final SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
    private final BoardingPassProcessor boardingPassController = ServiceLocator.get(BoardingPassProcessor.class);
    private Disposable loadDisposable;

    /**
     * Set in onCreate from the extras. The traveler name drives both the pass filter and the
     * choice of error message.
     */
    private String travelerName;
    private TransitTravelSegment flightSegment;
    /**
     * Gate and terminal are passed unchanged to every page view and may be null when the launcher
     * did not supply them.
     */
    private String departureGateNumber;
    private String departureGateTerminal;

    /**
     * Carries gate, terminal and segment but no traveler name, so every pass found is shown
     * without name filtering.
     */
    public static void startBoardingPassActivity(Context context, String departureAirportCode, String arrivalAirportCode,
                                                 String departureGate, String departureTerminal, TransitTravelSegment segment, List<String> boardingPassIds) {
        Intent intent = getBoardingPassActivityIntent(context, boardingPassIds, departureAirportCode, arrivalAirportCode);
        intent.putExtra(BOARDING_PASS_DEPARTURE_GATE, departureGate);
        intent.putExtra(BOARDING_PASS_DEPARTURE_TERMINAL, departureTerminal);
        intent.putExtra(BOARDING_PASS_FLIGHT_SEGMENT, segment);
        context.startActivity(intent);
    }

    /**
     * Supplies a traveler name but no gate, terminal or segment, so fetched passes are saved with
     * a null segment. The IDs are copied into an ArrayList because putStringArrayListExtra accepts
     * only that type.
     */
    public static void startBoardingPassActivity(Context context, List<String> boardingPassIds, String travelerName, String departureAirportCode, String arrivalAirportCode) {
        Intent intent = new Intent(context, BoardingPassActivity.class);

        intent.putStringArrayListExtra(BOARDING_PASS_IDS, new ArrayList<>(boardingPassIds));
        intent.putExtra(BOARDING_PASS_TRAVELER_NAME, travelerName);
        intent.putExtra(BOARDING_PASS_DEPARTURE_AIRPORT_CODE, departureAirportCode);
        intent.putExtra(BOARDING_PASS_ARRIVAL_AIRPORT_CODE, arrivalAirportCode);

        context.startActivity(intent);
    }


    public static Intent getBoardingPassActivityIntent(Context context, List<String> boardingPassIds, String departureAirportCode, String arrivalAirportCode) {
        Intent intent = new Intent(context, BoardingPassActivity.class);
        intent.putStringArrayListExtra(BOARDING_PASS_IDS, new ArrayList<>(boardingPassIds));
        intent.putExtra(BOARDING_PASS_DEPARTURE_AIRPORT_CODE, departureAirportCode);
        intent.putExtra(BOARDING_PASS_ARRIVAL_AIRPORT_CODE, arrivalAirportCode);
        return intent;
    }


    /**
     * Same extras as the plain intent; only the action differs, and onCreate uses it to record the
     * notification tap.
     */
    public static Intent getBoardingPassActivityIntentForNotification(Context context, List<String> boardingPassIds, String departureAirportCode, String arrivalAirportCode) {
        Intent intent = getBoardingPassActivityIntent(context, boardingPassIds, departureAirportCode, arrivalAirportCode);
        intent.setAction(BOARDING_PASS_FROM_NOTIFICATION);
        return intent;
    }

    /**
     * Rejects an empty optional. With no traveler name, any present pass passes; otherwise both
     * names must appear case-insensitively inside it, because && binds tighter than ||. For
     * example, "Jo Ann Lee" accepts first "ann", last "LEE" but rejects last "Li".
     */
    private boolean isValidBoardingPass(OptionalResult<BoardingPass> boardingPassOptional) {
        return !boardingPassOptional.isEmpty() &&
                (TextUtils.isEmpty(travelerName) ||
                        travelerName.toLowerCase(Locale.getDefault()).contains(boardingPassOptional.get().getFirstName().toLowerCase(Locale.getDefault()))
                                && travelerName.toLowerCase(Locale.getDefault()).contains(boardingPassOptional.get().getLastName().toLowerCase(Locale.getDefault())));
    }

    /**
     * Also reached with an empty list when every pass was filtered out, since toList still emits;
     * that case shows the error dialog instead of blank pages.
     */
    private void setBoardingPasses(List<BoardingPass> boardingPasses) {
        if (CollectionUtils.isEmpty(boardingPasses)) {
            showBoardingPassRetrievalErrorDialogs();
            return;
        }

        adapter.setBoardingPasses(boardingPasses);
        // INVISIBLE rather than GONE keeps the indicator's space in the layout when there are zero
        // or one pages.
        indicator.setVisibility(adapter.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);

        // The subtitle pattern comes from a string resource, so the date format is localized. The
        // date is taken only from the first segment of the first pass.
        String boardingPassDateFormat = getString(AppResources.StringResources.TRIPS_BOARDING_PASS_TOOLBAR_DATE_SUBTITLE);
        ZonedDateTime zonedFlightDateTime = TripTimeUtils.parseZonedDateTime(boardingPasses.get(0).getSegments().get(0).getDateOfFlightTimestamp());
        if (getSupportActionBar() != null)
            getSupportActionBar().setSubtitle(zonedFlightDateTime.format(DateTimeFormatter.ofPattern(boardingPassDateFormat)));
    }

    /**
     * Picks the traveler-specific message, with the name inserted, when a name was supplied, and
     * the generic one otherwise.
     */
    private void showBoardingPassRetrievalErrorDialogs() {
        if (!TextUtils.isEmpty(travelerName)) {
            String message = getString(AppResources.StringResources.TRIPS_BOARDING_PASS_ERROR_DIALOG_TRAVELER_MESSAGE, travelerName);
            new TripsErrorDialog.Builder(this)
                    .setTitle(getString(AppResources.StringResources.TRIPS_BOARDING_PASS_ERROR_DIALOG_TITLE))
                    .setMessage(message)
                    .showWithPendingAction();
        } else {
            new TripsErrorDialog.Builder(this)
                    .setTitle(getString(AppResources.StringResources.TRIPS_BOARDING_PASS_ERROR_DIALOG_TITLE))
                    .setMessage(getString(AppResources.StringResources.TRIPS_BOARDING_PASS_ERROR_DIALOG_MESSAGE))
                    .showWithPendingAction();
        }
    }

    @Override
    public void onBackPressed() {
        TripsAnalytics.trackBackButtonTapped();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.CarsResultsLayouts.trips_boardingpass_activity);

        // Only on a fresh start, so recreating the activity, for example after rotation, does not
        // record the notification tap a second time.
        if (savedInstanceState == null) {
            if (StringUtils.eq(getIntent().getAction(), BOARDING_PASS_FROM_NOTIFICATION)) {
                TripsAnalytics.trackPushNotificationTapped();
            }
        }

        List<String> boardingPassIds = getIntent().getStringArrayListExtra(BOARDING_PASS_IDS);
        travelerName = getIntent().getStringExtra(BOARDING_PASS_TRAVELER_NAME);
        departureGateNumber = getIntent().getStringExtra(BOARDING_PASS_DEPARTURE_GATE);
        departureGateTerminal = getIntent().getStringExtra(BOARDING_PASS_DEPARTURE_TERMINAL);
        flightSegment = getIntent().getParcelableExtra(BOARDING_PASS_FLIGHT_SEGMENT);
        String departureAirportCode = getIntent().getStringExtra(BOARDING_PASS_DEPARTURE_AIRPORT_CODE);
        String arrivalAirportCode = getIntent().getStringExtra(BOARDING_PASS_ARRIVAL_AIRPORT_CODE);

        ViewPager pager = (ViewPager) findViewById(AppResources.ViewIds.viewpager);
        pager.setAdapter(adapter = new BoardingPassPagerAdapter());

        indicator = (ViewPagerIndicator) findViewById(AppResources.ViewIds.viewpagerIndicator);
        indicator.setViewPager(pager);

        // Without IDs there is nothing to load, and the activity closes at once without
        // subscribing.
        if (!CollectionUtils.isEmpty(boardingPassIds)) {
            // Use the cached pass when present; otherwise fetch it, cache it and read it back from the cache
            loadDisposable = Observable.fromIterable(boardingPassIds)
                    .flatMapSingle(boardingPassId ->
                            boardingPassController.getBoardingPassFromCacheWithSegment(boardingPassId, departureAirportCode, arrivalAirportCode)
                                    .flatMap(boardingPassFromCache -> {
                                        // A fetched pass is saved and then looked up again through
                                        // the same cache query with the airport codes, so both
                                        // paths yield the same kind of result. If that lookup is
                                        // still empty, the filter below drops it.
                                        if (boardingPassFromCache.isEmpty()) {
                                            return boardingPassController.getBoardingPass(boardingPassId)
                                                    .doOnSuccess(boardingPass -> boardingPassController.saveBoardingPass(boardingPass, flightSegment))
                                                    .flatMap(boardingPass -> boardingPassController.getBoardingPassFromCacheWithSegment(boardingPass.getEncodedId(), departureAirportCode, arrivalAirportCode));
                                        }
                                        return Single.just(boardingPassFromCache);
                                    })
                    )
                    .filter(this::isValidBoardingPass)
                    .map(OptionalResult::get)
                    .toList()
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(this::setBoardingPasses, RxUtils.rx3LogExceptions(error -> {
                        // Any failure in any single pass aborts the whole load, so no pages are
                        // shown, not even for passes that did resolve.
                        indicator.setVisibility(View.INVISIBLE);
                        showBoardingPassRetrievalErrorDialogs();
                    }));
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is recorded with the same event as the hardware back button.
        if (item.getItemId() == android.R.id.home) {
            TripsAnalytics.trackBackButtonTapped();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume so the pass is shown at full brightness after returning to the
        // screen.
        BrightnessUtils.setMaxBrightnessToActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Stays null when the activity finished early for lack of IDs; disposing stops delivery to
        // views that are being destroyed.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDialogOK(String action) {
        // Every dialog confirmation closes the activity, whatever the action string is.
        finish();
    }

    /**
     * Inner, non-static class so pages can read the activity's gate and terminal fields.
     */
    public class BoardingPassPagerAdapter extends PagerAdapter {

        /**
         * Null until setBoardingPasses is called; getCount treats that as zero pages.
         */
        private List<BoardingPass> boardingPasses;

        private BoardingPass getBoardingPassForPosition(int position) {
            return boardingPasses.get(position);
        }

        void setBoardingPasses(List<BoardingPass> boardingPasses) {
            this.boardingPasses = boardingPasses;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((BoardingPassView) object);
        }

        @Override
        public int getCount() {
            return boardingPasses != null ? boardingPasses.size() : 0;
        }

        @Override
        public float getPageWidth(int position) {
            // With more than one pass, each page takes 96% of the width so the edge of the next
            // page stays visible as a cue to swipe.
            return getCount() > 1 ? 0.96F : 1.0F;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built each time the pager asks for a page. The view itself is the page
            // key, which is why destroyItem removes it directly and isViewFromObject compares by
            // identity.
            BoardingPassView boardingPassView = new BoardingPassView(container.getContext());
            boardingPassView.setBoardingPass(getBoardingPassForPosition(position), departureGateNumber, departureGateTerminal);
            container.addView(boardingPassView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return boardingPassView;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

    }

}
