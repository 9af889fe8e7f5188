// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by the
// registry): the factory of one of FirebasePerformanceModule's parts.
package com.google.firebase.perf.injection.modules;

import com.google.firebase.FirebaseApp;
import dagger.internal.Factory;

public final class FirebasePerformanceModule_ProvidesFirebaseAppFactory implements Factory<FirebaseApp> {

    private final FirebasePerformanceModule module;

    private FirebasePerformanceModule_ProvidesFirebaseAppFactory(FirebasePerformanceModule module) {
        this.module = module;
    }

    @Override
    public FirebaseApp get() {
        return module.providesFirebaseApp();
    }

    public static FirebasePerformanceModule_ProvidesFirebaseAppFactory create(FirebasePerformanceModule module) {
        return new FirebasePerformanceModule_ProvidesFirebaseAppFactory(module);
    }
}
