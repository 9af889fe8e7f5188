package com.pelratra.android.core.session

import com.pelratra.android.preferences.CoreSettingsRepository
import io.reactivex.rxjava3.core.Completable
import settings.ApplicationSettings

/**
 * Keeps the app's session in step with the server.
 */
class SessionManager2(
    private val sessionApi: SessionApi,
    private val coreSettingsRepository: CoreSettingsRepository,
    private val applicationSettings: ApplicationSettings,
) {

    /** Reads the session from the server and stores its token, id and GeoIp settings; an absent one is kept as it was. */
    fun refreshSessionInfo(): Completable =
        sessionApi.getSessionInfo()
            .doOnSuccess { sessionInfo ->
                sessionInfo.token?.let { coreSettingsRepository.setSessionToken(it) }
                sessionInfo.sessionId?.let { coreSettingsRepository.setSessionId(it) }
                sessionInfo.geoIPSettings?.let { applicationSettings.geoIp = it }
                sessionInfo.webAuthnSettings?.let { applicationSettings.webAuthnSettings = it }
            }
            .ignoreElement()
}
