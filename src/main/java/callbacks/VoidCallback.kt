package callbacks

/**
 * Called without a value.
 */
fun interface VoidCallback {
    fun call()
}
