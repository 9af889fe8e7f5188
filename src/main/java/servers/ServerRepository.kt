package servers

import android.content.Context
import com.pelratra.android.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import server.ServerMonitor
import settings.ApplicationSettings

/**
 * The servers the app knows: its production domains (one per country site) and the selected one,
 * on which the app switches between travelling for work (business mode) and personal travel.
 */
class ServerRepository(
    private val context: Context,
    private val serverMonitor: ServerMonitor,
    private val applicationSettings: ApplicationSettings,
) {

    fun switchToBusinessMode(): Completable = Completable.fromAction { applicationSettings.setBusinessTripMode(true) }

    fun switchToPersonalMode(): Completable = Completable.fromAction { applicationSettings.setBusinessTripMode(false) }

    /**
     * The production domains, each also with "www." when [includeWww], and the selected server's
     * host, whose links are the app's own too.
     */
    fun listProductionDomains(includeWww: Boolean): Single<Set<String>> = Single.fromCallable {
        buildSet {
            context.resources.getStringArray(R.array.PRODUCTION_DOMAINS).forEach { domain ->
                add(domain)
                if (includeWww) add("www.$domain")
            }
            serverMonitor.selectedServer().host?.host?.let(::add)
        }
    }
}
