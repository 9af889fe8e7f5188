// Stand-in for the Firebase SDK's entry point com.google.firebase.Firebase (Firebase isn't served by
// the registry): the object that the analytics extension hangs on.
package com.google.firebase

object Firebase
