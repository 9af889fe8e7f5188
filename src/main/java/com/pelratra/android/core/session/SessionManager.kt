package com.pelratra.android.core.session

import com.pelratra.android.preferences.CoreSettingsRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await
import settings.ApplicationSettings

/**
 * Keeps the app's session in step with the server.
 */
class SessionManager(
    private val sessionApi: SessionApi,
    private val coreSettingsRepository: CoreSettingsRepository,
    private val applicationSettings: ApplicationSettings,
    private val sessionListener: SessionListener,
) {

    /** The session the server answered last; none before the first answer. */
    var sessionInfo: SessionInfo? = null
        private set

    /** Reads the session from the server and stores its token, id and GeoIp settings; an absent one is kept as it was. */
    fun refreshSessionInfo(): Completable = storeSession(sessionApi.getSessionInfo())

    /** Tells the server which link (and campaign) the session came from, and stores the session it answers. */
    suspend fun updateSessionByDeeplink(data: DeeplinkSessionData) {
        storeSession(sessionApi.getSessionInfo(data.deeplink, data.attribution)).await()
    }

    /** Tells the server whether the user opts out of data sharing, and stores the session it answers. */
    fun updateSessionForDataSharingOptOut(dataSharingOptOut: Boolean): Completable =
        storeSession(sessionApi.getSessionInfo(dataSharingOptOut))

    /** Tells the server the affiliate and placement (campaign) a push came from, and stores the session it answers. */
    fun updateSessionForAffiliateAndPlacement(affiliate: String?, placement: String?): Completable =
        storeSession(sessionApi.getSessionInfo(affiliate, placement))

    private fun storeSession(session: Single<SessionInfo>): Completable =
        session
            .doOnSuccess { sessionInfo ->
                sessionInfo.token?.let { coreSettingsRepository.setSessionToken(it) }
                sessionInfo.sessionId?.let { coreSettingsRepository.setSessionId(it) }
                sessionInfo.geoIPSettings?.let { applicationSettings.geoIp = it }
                sessionInfo.webAuthnSettings?.let { applicationSettings.webAuthnSettings = it }
                this.sessionInfo = sessionInfo
                // The listener (the login controller) hears of a session that a signed-in account holds.
                if (sessionInfo.uid != null) sessionListener.onSessionReceived()
            }
            .ignoreElement()
}
