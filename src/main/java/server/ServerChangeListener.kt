package server

import com.pelratra.android.core.server.model.business.ServerChangeEvent
import io.reactivex.rxjava3.core.Completable

/**
 * Told when the selected server has changed.
 */
interface ServerChangeListener {
    fun onServerChanged(event: ServerChangeEvent): Completable
}
