/*
 * Base screen for editing or creating one trip event, with the edit form supplied by a subclass
 * through createEventEditView and getEventEditView. onCreate restores the TripEventDetails from
 * the launch intent or saved state and adds the network fragment on a fresh start. onPostCreate
 * then fills the form, or starts a new event when the details are empty. Tapping Save checks
 * connectivity, validates the form and may show a one-time disclaimer before saveEventDetails
 * switches to loading and sends the requests through the network fragment. The fragment reports
 * back through onEventEdited, which returns RESULT_OK with focus extras and finishes, or through
 * onEventEditError, which restores the form. showContent and showLoading hold the container,
 * progress and Save item visibility in step.
 */
package com.pelratra.android.trips.events.editing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.pelratra.android.AppResources;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.common.view.BaseActivity;
import com.pelratra.android.core.ui.tooling.view.ViewExtensionsKt;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.dateselector.DateSelectorIntents;
import com.pelratra.android.trips.common.ContentLoadingView;
import com.pelratra.android.trips.common.TripsApiErrorHandler;
import com.pelratra.android.trips.common.TripsValidationException;
import com.pelratra.android.trips.common.TripEventDetailsUtils;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.dialogs.TripsErrorDialog;
import com.pelratra.android.trips.events.editing.views.EventEditView;
import com.pelratra.android.trips.model.TripEventType;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

import java.time.LocalDate;

public abstract class TripsEventEditingActivity extends BaseActivity implements ContentLoadingView, TripsEventEditNetworkFragment.TripsEventEditListener, SaveDisclaimerDialog.SaveDisclaimerListener {
    public static final String KEY_EVENT_ID = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_EVENT_ID";
    public static final String KEY_FOCUS_LEGNUM = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_FOCUS_LEGNUM";
    public static final String KEY_FOCUS_SEGNUM = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_FOCUS_SEGNUM";
    public static final String KEY_IS_EDITING = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_IS_EDITING";
    public static final String KEY_LOADING = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_LOADING";
    public static final String KEY_TRIPS_EVENT_DETAILS = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_TRIPS_EVENT_DETAILS";
    protected View container;
    private boolean isEditing;
    protected LoadingLayout progress;
    protected Toolbar toolbar;
    protected TripEventDetails tripEventDetails;
    /**
     * Read by onPrepareOptionsMenu, which hides the Save item while a request is in flight.
     */
    private boolean saveVisible = true;
    protected int eventId;

    private void initializeView(Bundle savedInstanceState) {
        this.container = findViewById(AppResources.ViewIds.trips_event_edit_container);
        this.progress = findViewById(AppResources.ViewIds.trips_indeterminate_progress);
        Toolbar toolbar = findViewById(AppResources.ViewIds.toolbar);
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        // A loading state saved in onSaveInstanceState is shown again after recreation, so the
        // form stays hidden while the request may still be outstanding.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_LOADING)) {
            showLoading();
        }
    }

    /**
     * Validation errors stop the save, and the form's message is shown in an error dialog passed
     * to addPendingAction. The keyboard is hidden only once validation passes.
     */
    private void onSaveClicked(final View spinnerView) {
        if (this.networkStateManager.isDeviceOnline()) {
            final EventEditView eventEditView = getEventEditView();
            try {
                eventEditView.validate();
            } catch (final TripsValidationException e) {
                addPendingAction(() -> TripsErrorDialog.newInstance(getString(AppResources.StringResources.TRIPS_FIELD_MISSING), e.getMessage()).show(getSupportFragmentManager(), "TripsErrorDialogFragment"));
                return;
            }
            ViewExtensionsKt.hideSoftKeyboard(spinnerView);
            if (shouldShowDisclaimer()) {
                showDisclaimer();
            } else {
                saveEventDetails();
            }
            return;
        }
        showNoInternetDialog();
    }

    /**
     * Sends the three requests from the form in one call, and the loading state stays up until the
     * fragment's success or error callback runs.
     */
    private void saveEventDetails() {
        showLoading();
        EventEditView eventEditView = getEventEditView();
        TripsEventEditNetworkFragment.getFragment(this).sendEditRequest(eventEditView.getEventSaveRequest(), eventEditView.getBookingDetailRequest(), eventEditView.getTravelersRequest());
    }

    // The disclaimer is shown only once per trip, and only for Whisky or receipt events.
    private boolean shouldShowDisclaimer() {
        if (TripsPreferenceStore.isTripEventEditWarned(this, this.tripEventDetails.getTripId())) {
            return false;
        }
        EventDetails eventDetails = this.tripEventDetails.getEventDetails();
        return eventDetails != null && (eventDetails.isWhisky() || eventDetails.isFromReceipt());
    }

    private void showDisclaimer() {
        addPendingAction(() -> SaveDisclaimerDialog.show(getSupportFragmentManager()));
    }

    /**
     * Called once from onCreate; the result must be a View, since it is cast and added to the
     * container.
     */
    protected abstract EventEditView createEventEditView();

    protected abstract EventEditView getEventEditView();

    public boolean isEditingEvent() {
        return this.isEditing;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the form's dates unchanged.
        if (resultCode == -1) {
            if (requestCode == getIntResource(AppResources.RequestCodes.REQUEST_START_DATE_PICKER)) {
                LocalDate localDate = DateSelectorIntents.getSingleDate(intent);
                getEventEditView().setStartDate(localDate);
            } else if (requestCode == getIntResource(AppResources.RequestCodes.REQUEST_END_DATE_PICKER)) {
                LocalDate localDate2 = DateSelectorIntents.getSingleDate(intent);
                getEventEditView().setEndDate(localDate2);
            } else if (requestCode == getIntResource(AppResources.RequestCodes.REQUEST_TRIPS_BOOKING_DATE_PICKER)) {
                LocalDate bookingDate = DateSelectorIntents.getSingleDate(intent);
                getEventEditView().setBookingDate(bookingDate);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.CarsResultsLayouts.trips_event_edit_activity);
        initializeView(savedInstanceState);
        if (savedInstanceState == null) {
            // On a fresh launch the event comes from the intent extra, and only then is the
            // network fragment added. After recreation the existing fragment and the saved
            // isEditing value are reused.
            this.tripEventDetails = (TripEventDetails) getIntent().getParcelableExtra(KEY_TRIPS_EVENT_DETAILS);
            TripsEventEditNetworkFragment.addFragment(this);
        } else {
            this.tripEventDetails = (TripEventDetails) savedInstanceState.getParcelable(KEY_TRIPS_EVENT_DETAILS);
            this.isEditing = savedInstanceState.getBoolean(KEY_IS_EDITING);
        }
        TripEventDetails tripEventDetails = this.tripEventDetails;
        if (tripEventDetails != null) {
            // The event type is mapped to TripEventType by enum name, so a type with no constant
            // of the same name makes valueOf throw IllegalArgumentException.
            this.toolbar.setTitle(TripEventType.valueOf(tripEventDetails.getEventType().name()).getEditLabel().intValue());
        } else {
            Logger.error(null, "tripEventDetails on TripsEventEditingActivity is NULL", null);
        }
        EventEditView eventEditView = createEventEditView();
        ((ViewGroup) this.container).addView((View) eventEditView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(AppResources.MenuResources.save_menu, menu);
        menu.findItem(AppResources.ViewIds.save).setTitle(AppResources.StringResources.MENU_OPTION_SAVE);
        return true;
    }

    @Override
    public void onEventEditError(Throwable e) {
        showContent();
        TripsApiErrorHandler.checkApiRetrofitErrorOrThrow(this, e);
    }

    @Override
    public void onEventEdited(TripDetailsResponse tripDetailsResponse) {
        Intent data = new Intent();
        TripDetails tripDetails = tripDetailsResponse.getTrip();
        int focusEventId = tripDetails.getFocusTripEventId();
        EventDetails details = TripEventDetailsUtils.getEventDetails(focusEventId, tripDetails.getEventDetails());
        if (details instanceof TransitDetails) {
            int focusLegnum = tripDetails.getFocusLegnum();
            int focusSegnum = tripDetails.getFocusSegnum();
            int segmentNumber = ((TransitDetails) details).getLegs().get(focusLegnum).getSegmentNumber(focusSegnum);
            data.putExtra(KEY_FOCUS_LEGNUM, focusLegnum);
            data.putExtra(KEY_FOCUS_SEGNUM, segmentNumber);
        }
        setResult(-1, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.ViewIds.save) {
            onSaveClicked(this.toolbar);
        }
        // super is still called after a Save tap, so the base class also receives the menu
        // selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The form is filled only on a fresh start. isEditing is true when the event already has
        // content and false when a new one is being created.
        if (savedInstanceState == null) {
            boolean isEventEmpty = this.tripEventDetails.isEventEmpty();
            this.isEditing = !isEventEmpty;
            if (isEventEmpty) {
                getEventEditView().createEvent(this.tripEventDetails);
            } else {
                getEventEditView().setEvent(this.tripEventDetails);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(AppResources.ViewIds.save);
        if (item != null) {
            item.setVisible(this.saveVisible);
        }
        return true;
    }

    @Override
    public void onSaveDisclaimerDialogConfirmed() {
        // The warned flag is stored after the save is sent, so shouldShowDisclaimer returns false
        // for this trip from now on.
        saveEventDetails();
        TripsPreferenceStore.saveTripEventEditWarned(this, this.tripEventDetails.getTripId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_EVENT_ID, this.eventId);
        outState.putParcelable(KEY_TRIPS_EVENT_DETAILS, this.tripEventDetails);
        // 0 is View.VISIBLE; the result is read back in initializeView after recreation.
        outState.putBoolean(KEY_LOADING, this.progress.getVisibility() == 0);
        outState.putBoolean(KEY_IS_EDITING, this.isEditing);
    }

    public void setEventTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void showContent() {
        // Content and progress are always toggled together, and Save is visible only alongside content.
        this.container.setVisibility(View.VISIBLE);
        this.progress.setVisibility(View.GONE);
        this.saveVisible = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showLoading() {
        this.progress.setVisibility(View.VISIBLE);
        this.container.setVisibility(View.GONE);
        this.saveVisible = false;
        supportInvalidateOptionsMenu();
    }
}
