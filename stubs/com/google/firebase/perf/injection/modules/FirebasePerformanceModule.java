// Stand-in for Firebase Performance Monitoring: the module that hands the performance monitor's parts to its
// component: the Firebase app, installations and providers it is made with, and the SDK's own config and
// session singletons.
// The registry serves com.google.firebase:firebase-perf (22.0.5), but its monitor is made from the Firebase
// app of a Firebase project, which can't be had (no Firebase app is set up), and sends its traces to Google's
// servers; one class can't come from both, so the classes the app's performance component builds stand in.
package com.google.firebase.perf.injection.modules;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public class FirebasePerformanceModule {

    private final FirebaseApp firebaseApp;
    private final FirebaseInstallationsApi firebaseInstallations;
    private final Provider<RemoteConfigComponent> remoteConfigComponentProvider;
    private final Provider<TransportFactory> transportFactoryProvider;

    public FirebasePerformanceModule(FirebaseApp firebaseApp, FirebaseInstallationsApi firebaseInstallations,
            Provider<RemoteConfigComponent> remoteConfigComponentProvider, Provider<TransportFactory> transportFactoryProvider) {
        this.firebaseApp = firebaseApp;
        this.firebaseInstallations = firebaseInstallations;
        this.remoteConfigComponentProvider = remoteConfigComponentProvider;
        this.transportFactoryProvider = transportFactoryProvider;
    }

    FirebaseApp providesFirebaseApp() {
        return firebaseApp;
    }

    FirebaseInstallationsApi providesFirebaseInstallations() {
        return firebaseInstallations;
    }

    Provider<RemoteConfigComponent> providesRemoteConfigComponent() {
        return remoteConfigComponentProvider;
    }

    Provider<TransportFactory> providesTransportFactoryProvider() {
        return transportFactoryProvider;
    }

    RemoteConfigManager providesRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    ConfigResolver providesConfigResolver() {
        return ConfigResolver.getInstance();
    }

    SessionManager providesSessionManager() {
        return SessionManager.getInstance();
    }
}
