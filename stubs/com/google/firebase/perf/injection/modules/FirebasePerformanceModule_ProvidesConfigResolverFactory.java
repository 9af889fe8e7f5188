// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by the
// registry): the factory of one of FirebasePerformanceModule's parts.
package com.google.firebase.perf.injection.modules;

import com.google.firebase.perf.config.ConfigResolver;
import dagger.internal.Factory;

public final class FirebasePerformanceModule_ProvidesConfigResolverFactory implements Factory<ConfigResolver> {

    private final FirebasePerformanceModule module;

    private FirebasePerformanceModule_ProvidesConfigResolverFactory(FirebasePerformanceModule module) {
        this.module = module;
    }

    @Override
    public ConfigResolver get() {
        return module.providesConfigResolver();
    }

    public static FirebasePerformanceModule_ProvidesConfigResolverFactory create(FirebasePerformanceModule module) {
        return new FirebasePerformanceModule_ProvidesConfigResolverFactory(module);
    }
}
