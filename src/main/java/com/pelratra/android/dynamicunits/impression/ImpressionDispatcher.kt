package com.pelratra.android.dynamicunits.impression

import android.os.Handler
import android.os.Looper
import impressionevents.ImpressionEventType

/**
 * Records each unit impression once, through the tracker the screen installs. An impression is
 * recorded at once; a long impression only after the element has stayed in view for
 * [LONG_IMPRESSION_DELAY_MS], and not if the list is dragged before then. [clear] forgets what
 * was recorded, so a new screen records again.
 */
class ImpressionDispatcher(
    private val handler: Handler = Handler(Looper.getMainLooper()),
) {
    private var tracker: ((ImpressionEvent) -> Unit)? = null
    private val recorded = HashSet<ImpressionEvent>()
    private val pendingLong = LinkedHashMap<ImpressionEvent, Runnable>()

    fun installTracker(tracker: (ImpressionEvent) -> Unit) {
        this.tracker = tracker
    }

    fun addImpression(event: ImpressionEvent) {
        if (event in recorded || event in pendingLong) return
        if (event.vestigo.vestigoEventValue == ImpressionEventType.LONG_IMPRESSION) {
            val record = Runnable {
                pendingLong.remove(event)
                record(event)
            }
            pendingLong[event] = record
            handler.postDelayed(record, LONG_IMPRESSION_DELAY_MS)
        } else {
            record(event)
        }
    }

    fun cancelLongImpressions() {
        pendingLong.values.forEach(handler::removeCallbacks)
        pendingLong.clear()
    }

    fun clear() {
        cancelLongImpressions()
        recorded.clear()
    }

    private fun record(event: ImpressionEvent) {
        recorded.add(event)
        tracker?.invoke(event)
    }

    companion object {
        const val LONG_IMPRESSION_DELAY_MS = 1_000L
    }
}
