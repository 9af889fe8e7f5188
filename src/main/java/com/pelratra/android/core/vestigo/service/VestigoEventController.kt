package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.appstate.DarkModeStateHolder
import com.pelratra.android.core.asynctracking.service.AsyncEventController
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import vestigo.VestigoTracker

/**
 * The app's [VestigoTracker]: keeps each tracked event, with the current search id, until the
 * async event dispatcher calls [dispatchMessages], which sends all kept events to the server in
 * one batch. A batch that fails to send is kept for the next dispatch. The service is looked up
 * on the first send, so that starting the dispatcher with the app doesn't build the network stack.
 * Each event is also handed to the [forwardedTo] trackers (the Firebase bridge).
 */
class VestigoEventController(
    private val vestigoApi: Lazy<VestigoApi>,
    private val darkModeStateHolder: DarkModeStateHolder,
    private val vestigoSearchIdHolder: VestigoSearchIdHolder,
    private val forwardedTo: List<VestigoTracker> = emptyList(),
) : VestigoTracker, AsyncEventController {

    private val pending = ConcurrentLinkedQueue<JSONObject>()

    override fun trackEvent(event: VestigoEvent) {
        pending.add(event.toJson().putOpt("searchId", vestigoSearchIdHolder.searchId))
        forwardedTo.forEach { it.trackEvent(event) }
    }

    override fun createContextClient(): VestigoEventContextClient =
        VestigoEventContextClientFactory.createVestigoEventContextClient(darkModeStateHolder)

    override suspend fun dispatchMessages() {
        val batch = generateSequence { pending.poll() }.toList()
        if (batch.isEmpty()) return
        try {
            vestigoApi.value.sendEvents(JSONArray(batch).toString().toRequestBody(JSON)).close()
        } catch (e: Exception) {
            pending.addAll(batch)
            throw e
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
