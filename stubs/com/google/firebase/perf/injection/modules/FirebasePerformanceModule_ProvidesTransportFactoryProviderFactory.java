// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by the
// registry): the factory of one of FirebasePerformanceModule's parts.
package com.google.firebase.perf.injection.modules;

import com.google.android.datatransport.TransportFactory;
import dagger.internal.Factory;

public final class FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory implements Factory<com.google.firebase.inject.Provider<TransportFactory>> {

    private final FirebasePerformanceModule module;

    private FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory(FirebasePerformanceModule module) {
        this.module = module;
    }

    @Override
    public com.google.firebase.inject.Provider<TransportFactory> get() {
        return module.providesTransportFactoryProvider();
    }

    public static FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory create(FirebasePerformanceModule module) {
        return new FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory(module);
    }
}
