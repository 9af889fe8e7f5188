package com.pelratra.android.core.util

import android.content.Context
import android.content.ContextWrapper

/**
 * Finds what a context stands for: the context itself or one of the contexts it wraps (a view's
 * context wraps its activity), as the given class.
 */
object ContextUtils {

    /** The first of [context] and the contexts it wraps that is a [clazz], else null. */
    @JvmStatic
    fun <T> castContextTo(context: Context?, clazz: Class<T>): T? {
        var current = context
        while (current != null) {
            if (clazz.isInstance(current)) return clazz.cast(current)
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}

/** [ContextUtils.castContextTo] of this context. */
fun <T> Context.castContextTo(clazz: Class<T>): T? = ContextUtils.castContextTo(this, clazz)

/** The lifecycle owner this context belongs to (its activity), if any. */
fun Context.toLifecycleOwner(): androidx.lifecycle.LifecycleOwner? = castContextTo(androidx.lifecycle.LifecycleOwner::class.java)
