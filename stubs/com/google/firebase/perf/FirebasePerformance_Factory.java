// Stand-in for Firebase Performance Monitoring: the factory of the performance monitor, from the providers of
// its seven parts.
// The registry serves com.google.firebase:firebase-perf (22.0.5), but its monitor is made from the Firebase
// app of a Firebase project, which can't be had (no Firebase app is set up), and sends its traces to Google's
// servers; one class can't come from both, so the classes the app's performance component builds stand in.
package com.google.firebase.perf;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirebasePerformance_Factory implements Factory<FirebasePerformance> {

    private final Provider<FirebaseApp> firebaseApp;
    private final Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>> remoteConfig;
    private final Provider<FirebaseInstallationsApi> installations;
    private final Provider<com.google.firebase.inject.Provider<TransportFactory>> transportFactory;
    private final Provider<RemoteConfigManager> remoteConfigManager;
    private final Provider<ConfigResolver> configResolver;
    private final Provider<SessionManager> sessionManager;

    private FirebasePerformance_Factory(Provider<FirebaseApp> firebaseApp,
            Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>> remoteConfig,
            Provider<FirebaseInstallationsApi> installations,
            Provider<com.google.firebase.inject.Provider<TransportFactory>> transportFactory,
            Provider<RemoteConfigManager> remoteConfigManager, Provider<ConfigResolver> configResolver,
            Provider<SessionManager> sessionManager) {
        this.firebaseApp = firebaseApp;
        this.remoteConfig = remoteConfig;
        this.installations = installations;
        this.transportFactory = transportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.configResolver = configResolver;
        this.sessionManager = sessionManager;
    }

    @Override
    public FirebasePerformance get() {
        return new FirebasePerformance(firebaseApp.get(), remoteConfig.get(), installations.get(), transportFactory.get(),
            remoteConfigManager.get(), configResolver.get(), sessionManager.get());
    }

    public static FirebasePerformance_Factory create(Provider<FirebaseApp> firebaseApp,
            Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>> remoteConfig,
            Provider<FirebaseInstallationsApi> installations,
            Provider<com.google.firebase.inject.Provider<TransportFactory>> transportFactory,
            Provider<RemoteConfigManager> remoteConfigManager, Provider<ConfigResolver> configResolver,
            Provider<SessionManager> sessionManager) {
        return new FirebasePerformance_Factory(firebaseApp, remoteConfig, installations, transportFactory,
            remoteConfigManager, configResolver, sessionManager);
    }
}
