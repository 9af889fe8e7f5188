package server

import com.pelratra.android.core.server.business.impl.ServerConfigRefreshWorkerManager
import com.pelratra.android.core.server.model.business.ServerChangeEvent
import io.reactivex.rxjava3.core.Completable

/**
 * A new server has its own config, so a change asks for that config to be loaded.
 */
class DefaultServerChangeListener(
    private val serverConfigRefreshWorkerManager: ServerConfigRefreshWorkerManager
) : ServerChangeListener {
    override fun onServerChanged(event: ServerChangeEvent): Completable =
        Completable.fromAction { serverConfigRefreshWorkerManager.launchOneTimeRefreshWork() }
}
