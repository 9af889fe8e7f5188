package iris

/** The stay an ad advertises, by its hotel's id. */
data class Hsi(val hotelId: String)
