package searchparams

/**
 * A flight cabin class as the feed request sends it.
 */
enum class CabinClassParam {
    ECONOMY,
    PREMIUM_ECONOMY,
    BUSINESS,
    FIRST,
}
