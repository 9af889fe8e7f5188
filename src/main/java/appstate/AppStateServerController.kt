package appstate

import com.pelratra.android.core.server.data.database.ServerDao
import entities.ServerEntity
import io.reactivex.rxjava3.core.Completable
import schedulers.SchedulersProvider

/**
 * Moves the app to the server an account belongs to, as a login tells it: the selected server
 * becomes [host] (over HTTPS unless it names its scheme), whose config then loads; the country is
 * the one that server serves.
 */
class AppStateServerController(
    private val serverDao: ServerDao,
    private val schedulersProvider: SchedulersProvider,
) {

    @Suppress("UNUSED_PARAMETER")
    fun onLogin(host: String, countryCode: String, countryName: String): Completable =
        Completable.fromAction {
            val baseUrl = (if (host.contains("://")) host else "https://$host").trimEnd('/') + "/"
            serverDao.selectServer(ServerEntity(baseUrl, true))
        }.subscribeOn(schedulersProvider.io())
}
