/*
 * Maps the server's polling phase names to constants; only COMPLETE has isStatusThatEndsPolling
 * set true.
 */
package hotelsearch

import com.google.gson.annotations.SerializedName

enum class PollingStatus(val isStatusThatEndsPolling: Boolean) {

    @SerializedName("first-phase")
    FIRST_PHASE(false),

    @SerializedName("second-phase")
    SECOND_PHASE(false),

    @SerializedName("complete")
    COMPLETE(true)

}
