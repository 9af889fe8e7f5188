/*
 * Listens for login state changes and starts account-related background work for each one. init
 * registers this observer on the login state LiveData with no lifecycle owner, so it keeps
 * receiving updates until unsubscribe removes it. A successful login or signup refreshes the push
 * token, account preferences and last selected currency. A logout deletes stored trips and tracked
 * flights, clears the expired-popup preferences off the calling thread, and fetches the currency
 * again.
 */
package com.pelratra.android.user.login;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.Observer;

import com.pelratra.android.account.AccountPreferencesBackgroundJob;
import com.pelratra.android.core.user.login.LoginState;
import com.pelratra.android.core.user.login.LoginStateLiveData;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.preferences.currency.LastSelectedCurrencyFetchWorker;
import com.pelratra.android.push.jobs.UpdatePushTokenBackgroundJob;
import com.pelratra.android.trips.controllers.TripsControllerFacade;
import com.pelratra.android.trips.preferences.ExpiredPopupPreferences;

import schedulers.SchedulersProvider;

/**
 * React to changes in the user login/logout state.
 *
 * Notably:
 * <ul>
 *     <li>Fetching the last selected currency</li>
 *     <li>Uploading the push tokens to the backend</li>
 *     <li>Fetching account preferences on login, and clearing trips on logout</li>
 * </ul>
 */
public class LoginStateObserver implements Observer<LoginState> {

    private final Context context;

    public LoginStateObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(LoginState loginState) {
        // A null state is ignored; any state other than the three handled below also passes
        // through the switch with no effect.
        if (loginState == null) return;
        switch (loginState.getState()) {
            // Login and signup share one path, so a new account gets the same setup as a returning
            // user.
            case LOGIN_SUCCESS:
            case SIGNUP_SUCCESS:
                onSuccessfulLogin();
                break;
            case LOGOUT_SUCCESS:
                onLogout();
                break;
        }
    }

    /**
     * The Disposables from both subscribe calls are discarded, so this work runs to completion and
     * this class cannot cancel it.
     */
    @SuppressLint("CheckResult")
    private void onLogout() {
        SchedulersProvider schedulersProvider = di.ServiceLocator.get(SchedulersProvider.class);

        TripsControllerFacade tripsControllerFacade = di.ServiceLocator.get(TripsControllerFacade.class);
        // Failures are only logged by rx3LogExceptions, so a failed delete still lets the rest of
        // the logout steps run.
        tripsControllerFacade.deleteAllTripsAndTripsTrackedFlights()
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());

        // Clearing the preferences is moved onto the io scheduler so storage access stays off the
        // thread that delivered the state change.
        io.reactivex.rxjava3.core.Completable.fromAction(() -> ExpiredPopupPreferences.clear(context))
           .subscribeOn(schedulersProvider.io())
           .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());

        // The currency is fetched on logout as well as on login, so the stored choice follows the
        // current account state.
        LastSelectedCurrencyFetchWorker.execute(context);
    }

    private void onSuccessfulLogin() {
        UpdatePushTokenBackgroundJob.updatePushToken();
        AccountPreferencesBackgroundJob.fetchAccountPreferencesIfOnline();
        LastSelectedCurrencyFetchWorker.execute(context);
    }

    public void init() {
        di.ServiceLocator.get(LoginStateLiveData.class).observeForever(this);
    }

    public void unsubscribe() {
        di.ServiceLocator.get(LoginStateLiveData.class).removeObserver(this);
    }
}
