package viewactions

/** Something a bound view reports about itself (an image that failed to load...), run with the view. */
fun interface ViewAction<T> {
    fun invoke(view: T)
}
