package app.di

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.session.SessionManager2
import com.pelratra.android.notification.swrve.PushTokenFacade
import com.pelratra.android.push.PushBroker
import com.pelratra.android.push.PushModuleScope
import com.pelratra.android.push.PushRegistrar
import com.pelratra.android.push.jobs.PushJob
import com.pelratra.core.coroutines.CoroutineDispatchers
import pushbroker.PushBrokerInterface
import pushregistrar.PushRegistrarInterface

// Each singleton is indexed under its primary type, queued for eager creation when the
// module asks for it, and then bound to an additional lookup type.
private fun defineModule(module: Fi.a_2) {
    val pushBrokerFactory = Di.d_2(
        Ai.a_2<PushBroker>(
            Ji.c_2.e.a(),
            PushBroker::class,
            null,
            { scope, params -> createPushBroker(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(pushBrokerFactory)
    if (module.e()) {
        module.i(pushBrokerFactory)
    }
    // Lookups by PushBrokerInterface reach this same PushBroker singleton definition.
    Li.a_2.a(Ai.e_2(module, pushBrokerFactory), PushBrokerInterface::class)

    val pushRegistrarFactory = Di.d_2(
        Ai.a_2<PushRegistrar>(
            Ji.c_2.e.a(),
            PushRegistrar::class,
            null,
            { scope, params -> createPushRegistrar(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(pushRegistrarFactory)
    if (module.e()) {
        module.i(pushRegistrarFactory)
    }
    Li.a_2.a(Ai.e_2(module, pushRegistrarFactory), PushRegistrarInterface::class)

    val pushJobFactory = Di.d_2(
        Ai.a_2<PushJob>(
            Ji.c_2.e.a(),
            PushJob::class,
            null,
            { scope, params -> createPushJob(scope, params) },
            Ai.d_2.Singleton,
            emptyList(),
        )
    )
    module.g(pushJobFactory)
    if (module.e()) {
        module.i(pushJobFactory)
    }
    // The extra lookup type is PushTokenFacade, so asking for PushTokenFacade yields this PushJob.
    Li.a_2.a(Ai.e_2(module, pushJobFactory), PushTokenFacade::class)
}

private fun createPushBroker(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = PushBroker()

/**
 * Context and SessionManager2 are not defined in this module, so another loaded module has to
 * supply them. Parameters passed at resolution are never read here.
 */
private fun createPushRegistrar(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = PushRegistrar(
    `$this$single`.b<Context>(Context::class, null, null),
    `$this$single`.b<SessionManager2>(SessionManager2::class, null, null),
)

private fun createPushJob(
    `$this$single`: Ki.a_2,
    `it`: Hi.a_2,
) = PushJob(
    `$this$single`.b<Context>(Context::class, null, null),
    `$this$single`.b<AppConfig>(AppConfig::class, null, null),
    `$this$single`.b<CoroutineDispatchers>(CoroutineDispatchers::class, null, null),
)

/**
 * Built once, when this file is first used. Every getModule call returns this same instance.
 */
private val module: Fi.a_2 = Li.b_2.b(false, { defineModule(it) }, 1, null)

/**
 * The receiver is not read.
 */
fun PushModuleScope.getModule() = module
