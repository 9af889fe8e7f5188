/*
 * Registers the core singletons in Koin. Tracking runs from VestigoEventController, which is given
 * VestigoFirebaseBridge as the only element of its list, to the scheduler. The scheduler is built
 * when Koin starts and dispatches that controller's events in its own qualified coroutine scope.
 */
package com.pelratra.android.core

import androidx.lifecycle.ProcessLifecycleOwner
import com.pelratra.android.core.analytics.CommonParametersProvider
import com.pelratra.android.core.analytics.DefaultCommonParametersProvider
import com.pelratra.android.core.analytics.DefaultEventValidator
import com.pelratra.android.core.analytics.EventValidator
import com.pelratra.android.core.analytics.FirebaseAnalyticsTracker
import com.pelratra.android.core.analytics.FirebaseAnalyticsTrackerImpl
import com.pelratra.android.core.analytics.VestigoFirebaseBridge
import com.pelratra.android.core.appstate.AppForegroundStateMonitor
import com.pelratra.android.core.appstate.DarkModeStateHolder
import com.pelratra.android.core.asynctracking.service.AsyncEventDispatchingSchedulerImpl
import com.pelratra.android.core.asynctracking.service.EventDispatchingScheduler
import com.pelratra.android.core.vestigo.service.ActivityClassInfoExtractor
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.core.vestigo.service.VestigoEventController
import com.pelratra.android.core.vestigo.service.VestigoSearchIdHolder
import com.pelratra.android.core.vestigo.service.VestigoTrackers
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.onClose
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import vestigo.SearchTracker
import vestigo.VestigoPriceAlertTracker
import vestigo.VestigoPricePredictionTracker
import vestigo.VestigoSearchFormTracker
import vestigo.VestigoSmartyTracker
import vestigo.VestigoTracker
import vestigobundle.VestigoSmartyBundle
import vestigotracking.ResultsTracker

/**
 * Koin definitions of the core part, listed by AppModules.
 */
object CoreModule {
    /**
     * Named so the scheduler gets this scope and not any other CoroutineScope that another module
     * defines.
     */
    private val ASYNC_TRACKING_SCOPE = named("asyncTrackingScope")

    val module: Module = module {
        single { DarkModeStateHolder(androidContext()) }
        single { VestigoSearchIdHolder() }
        single<VestigoActivityInfoExtractor> { ActivityClassInfoExtractor() }
        single<EventValidator> { DefaultEventValidator() }
        // inject() passes a lazy reference, so LoginController is resolved when a parameter is
        // first read, not when this provider is built.
        single<CommonParametersProvider> { DefaultCommonParametersProvider(androidContext(), inject()) }
        single<FirebaseAnalyticsTracker> { FirebaseAnalyticsTrackerImpl(get(), get(), get(), CoroutineDispatchers()) }
        single { VestigoFirebaseBridge(get(), get()) }
        // binds registers the same instance under VestigoTracker too, so callers of that type and
        // the scheduler below share one controller.
        single { VestigoEventController(inject(), get(), get(), listOf(get<VestigoFirebaseBridge>())) } binds arrayOf(VestigoTracker::class)
        // Every listed type resolves to this one VestigoTrackers instance, including the two types
        // named VestigoTracker in different packages.
        single { VestigoTrackers(get(), get()) } binds arrayOf(
            VestigoPriceAlertTracker::class, VestigoPricePredictionTracker::class, SearchTracker::class,
            ResultsTracker::class, VestigoSearchFormTracker::class, VestigoSmartyTracker::class,
            vestigotracking.VestigoTracker::class,
            com.pelratra.android.streamingsearch.model.car.VestigoCarSharingBannerTracker::class,
            screenshot.VestigoScreenshotTracker::class,
        )
        single { VestigoSmartyBundle() }
        single { AppForegroundStateMonitor(ProcessLifecycleOwner.get().lifecycle) }
        // SupervisorJob keeps one failing child from cancelling the others; onClose cancels the
        // scope, and the work launched in it, when Koin closes this instance.
        single(ASYNC_TRACKING_SCOPE) { CoroutineScope(SupervisorJob()) } onClose { it?.cancel() }
        // Tracking events are sent every 30 seconds while the app is in the foreground, each
        // dispatch given 10 seconds.
        single<EventDispatchingScheduler>(createdAtStart = true) {
            // createdAtStart builds the scheduler when Koin starts, even if nothing asks for it;
            // only VestigoEventController is in its list.
            AsyncEventDispatchingSchedulerImpl(
                listOf(get<VestigoEventController>()), get(), get(ASYNC_TRACKING_SCOPE), CoroutineDispatchers(),
                trackingIntervalInMilliseconds = 30_000, dispatchTimeoutInMilliseconds = 10_000,
            )
        }
    }
}
