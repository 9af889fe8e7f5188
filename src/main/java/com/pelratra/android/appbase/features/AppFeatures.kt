package com.pelratra.android.appbase.features

import android.content.Context
import android.content.pm.PackageManager
import io.reactivex.rxjava3.core.Observable

/**
 * Features that depend on what the device can do.
 */
class AppFeatures(private val context: Context) {

    /** Whether the augmented-reality bag measuring tool can run: the device has an AR camera. */
    val arBaggageToolAvailability: Observable<Boolean>
        get() = Observable.fromCallable {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AR)
        }
}
