package com.pelratra.android.notification.center

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the notification center part, listed by AppModules.
 */
object NotificationCenterModule {
    val module: Module = module {
    }
}
