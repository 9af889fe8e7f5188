// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the
// registry): the component type that the performance monitor asks a provider for.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
