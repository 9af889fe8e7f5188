package com.pelratra.android.core.executor

/**
 * What a step gives: the new subject ([value], null to keep the one it had) and the step to run
 * next on it ([next]), unless the step [isFinal].
 */
class ExecutorResult<T, C>(
    val value: T? = null,
    val isFinal: Boolean = false,
    val next: JobStep<T, C>? = null,
)
