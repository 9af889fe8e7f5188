package com.pelratra.android.core.executor

import io.reactivex.rxjava3.core.Single

/**
 * One step of the work done on a subject of type [T] (with its context [C]): from the current
 * subject, null before there is one, it gives the new subject and the step to run next.
 */
interface JobStep<T, C> {
    fun generate(context: C, subject: T?): Single<ExecutorResult<T, C>>
}
