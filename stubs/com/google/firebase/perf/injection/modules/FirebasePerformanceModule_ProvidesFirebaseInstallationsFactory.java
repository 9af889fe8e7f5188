// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by the
// registry): the factory of one of FirebasePerformanceModule's parts.
package com.google.firebase.perf.injection.modules;

import com.google.firebase.installations.FirebaseInstallationsApi;
import dagger.internal.Factory;

public final class FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory implements Factory<FirebaseInstallationsApi> {

    private final FirebasePerformanceModule module;

    private FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory(FirebasePerformanceModule module) {
        this.module = module;
    }

    @Override
    public FirebaseInstallationsApi get() {
        return module.providesFirebaseInstallations();
    }

    public static FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory create(FirebasePerformanceModule module) {
        return new FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory(module);
    }
}
