package com.pelratra.android.core.executor

/**
 * Runs steps in [context]: a step on the subject, then each step its result hands on, each on the
 * subject the results before it left.
 */
class JobExecutor<T, C>(private val context: C) {

    /** Runs [step] and the steps it hands on, on the calling thread; answers the subject they leave. */
    fun execute(step: JobStep<T, C>, subject: T?): T? {
        var current = subject
        var next: JobStep<T, C>? = step
        while (next != null) {
            val result = next.generate(context, current).blockingGet()
            current = result.value ?: current
            next = if (result.isFinal) null else result.next
        }
        return current
    }
}
