package com.pelratra.android.core.executor

/**
 * A step that a user's action starts on the subject (a new sort, new filters), rather than one
 * that the work itself goes on with.
 */
interface ExecutorAction<T, C> : JobStep<T, C>
