package server

import com.pelratra.android.core.server.business.impl.ServerConfigRefreshWorkerManager
import com.pelratra.android.core.server.model.business.ServerChangeEvent
import com.pelratra.android.core.session.SessionManager
import io.reactivex.rxjava3.core.Completable

/**
 * A new server has its own config, so a change asks for that config to be loaded; a server that
 * requires it also gets the app a session of its own (token and id).
 */
class DefaultServerChangeListener(
    private val serverConfigRefreshWorkerManager: ServerConfigRefreshWorkerManager,
    private val sessionManager: Lazy<SessionManager>,
) : ServerChangeListener {
    override fun onServerChanged(event: ServerChangeEvent): Completable =
        Completable.fromAction { serverConfigRefreshWorkerManager.launchOneTimeRefreshWork() }
            .andThen(Completable.defer {
                if (event.isSessionInfoUpdateRequired) sessionManager.value.refreshSessionInfo() else Completable.complete()
            })
}
