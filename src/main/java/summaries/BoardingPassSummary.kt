package summaries

/**
 * A boarding pass just saved for a trip flight, for the notification about it.
 */
class BoardingPassSummary(
    @JvmField val encodedId: String,
    @JvmField val departureAirportCode: String?,
    @JvmField val arrivalAirportCode: String?,
    @JvmField val arrivalCityName: String?,
    @JvmField val departureTimestamp: Long,
    @JvmField val isUpdated: Boolean,
) {
    /** Passes of the same flight: same airports and departure. */
    fun isSameSegment(other: BoardingPassSummary): Boolean =
        departureAirportCode == other.departureAirportCode &&
            arrivalAirportCode == other.arrivalAirportCode &&
            departureTimestamp == other.departureTimestamp

    /** Only passes of flights that have not left yet are worth a notification. */
    fun shouldNotify(): Boolean = departureTimestamp > System.currentTimeMillis()
}
