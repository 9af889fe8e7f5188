// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by the
// registry): the factory of one of FirebasePerformanceModule's parts.
package com.google.firebase.perf.injection.modules;

import com.google.firebase.remoteconfig.RemoteConfigComponent;
import dagger.internal.Factory;

public final class FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory implements Factory<com.google.firebase.inject.Provider<RemoteConfigComponent>> {

    private final FirebasePerformanceModule module;

    private FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory(FirebasePerformanceModule module) {
        this.module = module;
    }

    @Override
    public com.google.firebase.inject.Provider<RemoteConfigComponent> get() {
        return module.providesRemoteConfigComponent();
    }

    public static FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory create(FirebasePerformanceModule module) {
        return new FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory(module);
    }
}
