/*
 * Flight-specific edit screen that supplies a TripsFlightEventEditView to the base editing
 * activity and keeps a typed reference to it. Airport and airline picker results are routed into
 * that view, in addition to the date results handled by the base class. After a successful edit it
 * starts an update of the trip's tracked flights, then lets the base class return the result and
 * finish.
 */
package com.pelratra.android.trips.events.editing;

import android.app.Activity;
import android.content.Intent;

import com.pelratra.android.AppResources;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.flighttracker.controller.FlightTrackerController;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.SmartyResultAirline;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.trips.events.editing.views.EventEditView;
import com.pelratra.android.trips.events.editing.views.TripsFlightEventEditView;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import tracking.RequestSource;
import di.ServiceLocator;
import schedulers.SchedulersProvider;

public class TripsFlightEventEditActivity extends TripsEventEditingActivity {
    private TripsFlightEventEditView flightEditView;
    /**
     * Both collaborators are looked up from the service locator when the activity instance is
     * constructed.
     */
    private final SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
    private final FlightTrackerController flightTrackerController = ServiceLocator.get(FlightTrackerController.class);

    /**
     * The event is passed as the KEY_TRIPS_EVENT_DETAILS extra that the base onCreate reads on a
     * fresh start.
     */
    public static void startActivityForResult(Activity activity, TripEventDetails event, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TripsFlightEventEditActivity.class).putExtra(KEY_TRIPS_EVENT_DETAILS, event), requestCode);
    }

    @Override
    protected EventEditView createEventEditView() {
        // The same instance is returned to the base class and kept here, so the picker results
        // below reach the form the base class added.
        TripsFlightEventEditView tripsFlightEventEditView = new TripsFlightEventEditView(this);
        this.flightEditView = tripsFlightEventEditView;
        return tripsFlightEventEditView;
    }

    @Override
    protected EventEditView getEventEditView() {
        return this.flightEditView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The origin picker sets the departure airport and the destination picker sets the arrival
        // airport. Each is applied only for RESULT_OK with data and a non-null airport.
        if (requestCode == getIntResource(AppResources.RequestCodes.REQUEST_SMARTY_SOURCE)) {
            if (resultCode == -1 && data != null) {
                SmartyResultAirport smartyResultAirport = (SmartyResultAirport) SmartyResultUtils.getSmartyItem(data);
                if (smartyResultAirport != null) {
                    this.flightEditView.setDepartureAirport(smartyResultAirport);
                    return;
                }
                return;
            }
            return;
        }
        if (requestCode == getIntResource(AppResources.RequestCodes.REQUEST_SMARTY_DESTINATION)) {
            if (resultCode == -1 && data != null) {
                SmartyResultAirport resultAirport = (SmartyResultAirport) SmartyResultUtils.getSmartyItem(data);
                if (resultAirport != null) {
                    this.flightEditView.setArrivalAirport(resultAirport);
                    return;
                }
                return;
            }
            return;
        }
        if (requestCode == getIntResource(AppResources.RequestCodes.REQUEST_SMARTY_AIRLINE)) {
            if (resultCode == -1 && data != null) {
                SmartyResultAirline resultAirline = (SmartyResultAirline) SmartyResultUtils.getSmartyItem(data);
                this.flightEditView.setAirline(resultAirline);
            }
        }
    }

    @Override
    public void onEventEdited(TripDetailsResponse tripDetailsResponse) {
        // The tracked-flight update runs on the io scheduler, and its result is discarded while
        // errors are only logged. It is registered through addSubscription before
        // super.onEventEdited finishes the activity.
        addSubscription(this.flightTrackerController.updateTripTrackedFlights(tripDetailsResponse.getTrip(), false, RequestSource.TRIP_EVENT_EDITED).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(RxUtils::doNothingWith, RxUtils.rx3LogExceptions()));
        super.onEventEdited(tripDetailsResponse);
    }
}
