package action

/**
 * A callback with no arguments and no result.
 */
fun interface Action {
    fun invoke()
}
