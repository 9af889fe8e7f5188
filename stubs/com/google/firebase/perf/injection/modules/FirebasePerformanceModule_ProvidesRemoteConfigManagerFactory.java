// Stand-in for Firebase Performance Monitoring: the factory of one of FirebasePerformanceModule's parts.
// The registry serves com.google.firebase:firebase-perf (22.0.5), but its monitor is made from the Firebase
// app of a Firebase project, which can't be had (no Firebase app is set up), and sends its traces to Google's
// servers; one class can't come from both, so the classes the app's performance component builds stand in.
package com.google.firebase.perf.injection.modules;

import com.google.firebase.perf.config.RemoteConfigManager;
import dagger.internal.Factory;

public final class FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory implements Factory<RemoteConfigManager> {

    private final FirebasePerformanceModule module;

    private FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory(FirebasePerformanceModule module) {
        this.module = module;
    }

    @Override
    public RemoteConfigManager get() {
        return module.providesRemoteConfigManager();
    }

    public static FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory create(FirebasePerformanceModule module) {
        return new FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory(module);
    }
}
