package actions

/** Something done with a context (an activity or a view's context) alone. */
fun interface ContextAction<C> {
    fun call(context: C)
}

/** Something done with a context and a value. */
fun interface ContextDataAction<C, D> {
    fun call(context: C, data: D)
}
