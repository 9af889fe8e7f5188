// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by the
// registry): the factory of one of FirebasePerformanceModule's parts.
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
