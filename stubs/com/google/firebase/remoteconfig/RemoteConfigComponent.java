// Stand-in for Firebase Remote Config's component type, which the performance monitor asks a provider for.
// The registry serves com.google.firebase:firebase-config (21.5.0), but its component is made by the Firebase
// app of a Firebase project, which can't be had (no Firebase app is set up), and fetches that project's config
// from Google's servers; the performance monitor beside it stands in too.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
