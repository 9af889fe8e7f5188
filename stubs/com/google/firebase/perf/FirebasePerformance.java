// Stand-in for Firebase Performance Monitoring: the performance monitor that the app's performance component
// (app.perf.di) builds from its module's parts. It records nothing.
// The registry serves com.google.firebase:firebase-perf (22.0.5), but its monitor is made from the Firebase
// app of a Firebase project, which can't be had (no Firebase app is set up), and sends its traces to Google's
// servers; one class can't come from both, so the classes the app's performance component builds stand in.
package com.google.firebase.perf;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public class FirebasePerformance {

    public FirebasePerformance(FirebaseApp firebaseApp, Provider<RemoteConfigComponent> firebaseRemoteConfigProvider,
            FirebaseInstallationsApi firebaseInstallationsApi, Provider<TransportFactory> transportFactoryProvider,
            RemoteConfigManager remoteConfigManager, ConfigResolver configResolver, SessionManager sessionManager) {
    }
}
