package tuples

/**
 * Two values carried together.
 */
data class Pair2<A, B>(val first: A, val second: B)
