package actions

/**
 * An action taking one value.
 */
fun interface Action1<T> {
    fun call(value: T)
}
