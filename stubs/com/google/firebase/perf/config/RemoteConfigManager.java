// Stand-in for Firebase Performance Monitoring: the SDK's remote config manager, one for the app.
// The registry serves com.google.firebase:firebase-perf (22.0.5), but its monitor is made from the Firebase
// app of a Firebase project, which can't be had (no Firebase app is set up), and sends its traces to Google's
// servers; one class can't come from both, so the classes the app's performance component builds stand in.
package com.google.firebase.perf.config;

public class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
