/*
 * Registers one shared AdjustAttributionSetup in Koin, built with an injected Application and
 * resolvable as AttributionTracker.
 */
package com.pelratra.android.tracking.attribution

import org.koin.dsl.bind
import org.koin.dsl.module

object AttributionModule {
    @JvmField
    val module = module {
        single { AdjustAttributionSetup(get()) } bind AttributionTracker::class
    }
}
