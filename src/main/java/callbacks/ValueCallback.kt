package callbacks

/**
 * Called with one value.
 */
fun interface ValueCallback<T> {
    fun call(value: T)
}
