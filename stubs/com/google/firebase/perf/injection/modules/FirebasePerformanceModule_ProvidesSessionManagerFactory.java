// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by the
// registry): the factory of one of FirebasePerformanceModule's parts.
package com.google.firebase.perf.injection.modules;

import com.google.firebase.perf.session.SessionManager;
import dagger.internal.Factory;

public final class FirebasePerformanceModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {

    private final FirebasePerformanceModule module;

    private FirebasePerformanceModule_ProvidesSessionManagerFactory(FirebasePerformanceModule module) {
        this.module = module;
    }

    @Override
    public SessionManager get() {
        return module.providesSessionManager();
    }

    public static FirebasePerformanceModule_ProvidesSessionManagerFactory create(FirebasePerformanceModule module) {
        return new FirebasePerformanceModule_ProvidesSessionManagerFactory(module);
    }
}
