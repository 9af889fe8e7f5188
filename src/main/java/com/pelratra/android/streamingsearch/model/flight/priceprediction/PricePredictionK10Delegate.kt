/*
 * Bridges the suspending repository call to a blocking caller. The fetch runs in the external
 * scope, and the calling thread waits on a future for the result.
 */
package com.pelratra.android.streamingsearch.model.flight.priceprediction

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PricePredictionK10Delegate(
    private val pricePredictionK10Repository: PricePredictionK10Repository,
    private val externalScope: CoroutineScope,
) {
    /**
     * Returns null when the repository gives no response; if the fetch throws or the job is
     * cancelled, the future completes exceptionally and get() throws instead.
     */
    fun fetchK10PricePrediction(searchId: String): PricePredictionK10? {
        val completableFuture = CompletableFuture<PricePredictionK10>()
        externalScope.launch {
            try {
                completableFuture
                    .complete(
                        pricePredictionK10Repository.fetchK10PricePrediction(searchId)?.pricePrediction,
                    )
            } catch (e: Exception) {
                completableFuture.completeExceptionally(e)
            }
        }.invokeOnCompletion { cause -> if (cause != null) completableFuture.completeExceptionally(cause) }
        // Blocks the calling thread with no timeout until the launched job completes the future.
        return completableFuture.get()
    }
}
