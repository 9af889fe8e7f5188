package com.pelratra.android.feedback

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the feedback part, listed by AppModules.
 */
object FeedbackModule {
    val module: Module = module {
    }
}
