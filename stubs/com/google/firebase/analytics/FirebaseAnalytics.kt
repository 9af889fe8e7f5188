// Stand-in for the Firebase Analytics SDK: the members the app calls. The registry serves
// com.google.firebase:firebase-analytics (24.0.0), but it reports to a Firebase project through Google's
// servers, and no project can be had (no Firebase app id is set up), so it would stay disabled; one class
// can't come from both. Events are written to the device log with the default parameters merged in, while
// collection is enabled; the ids are made on this device.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID

class FirebaseAnalytics private constructor() {

    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    private val defaultParameters = Bundle()
    private var collectionEnabled = true
    private val consent = mutableMapOf<ConsentType, ConsentStatus>()
    private val instanceId = UUID.randomUUID().toString().replace("-", "")
    private val sessionStart = System.currentTimeMillis() / 1000

    val appInstanceId: Task<String> get() = Tasks.forResult(instanceId)

    val sessionId: Task<Long> get() = Tasks.forResult(sessionStart)

    @Synchronized
    fun setDefaultEventParameters(parameters: Bundle?) {
        if (parameters == null) defaultParameters.clear() else defaultParameters.putAll(parameters)
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        consent.putAll(consentSettings)
        Log.v(TAG, "Setting consent: $consent")
    }

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        val all = Bundle(defaultParameters).apply { params?.let(::putAll) }
        Log.v(TAG, "Logging event: name=$name, params=" + all.keySet().sorted().joinToString(", ", "{", "}") { "$it=${all.get(it)}" })
    }

    internal companion object {
        const val TAG = "FA"
        val instance by lazy { FirebaseAnalytics() }
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance

class ConsentBuilder {
    var adStorage: FirebaseAnalytics.ConsentStatus? = null
    var analyticsStorage: FirebaseAnalytics.ConsentStatus? = null
    var adUserData: FirebaseAnalytics.ConsentStatus? = null
    var adPersonalization: FirebaseAnalytics.ConsentStatus? = null
}

fun FirebaseAnalytics.setConsent(block: ConsentBuilder.() -> Unit) {
    val builder = ConsentBuilder().apply(block)
    setConsent(
        listOfNotNull(
            builder.adStorage?.let { FirebaseAnalytics.ConsentType.AD_STORAGE to it },
            builder.analyticsStorage?.let { FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to it },
            builder.adUserData?.let { FirebaseAnalytics.ConsentType.AD_USER_DATA to it },
            builder.adPersonalization?.let { FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to it },
        ).toMap()
    )
}
