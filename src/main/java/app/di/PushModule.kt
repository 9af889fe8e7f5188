package app.di

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.notification.swrve.PushTokenFacade
import com.pelratra.android.push.PushBroker
import com.pelratra.android.push.PushRegistrar
import com.pelratra.android.push.jobs.PushJob
import com.pelratra.core.coroutines.CoroutineDispatchers
import pushbroker.PushBrokerInterface
import pushregistrar.PushRegistrarInterface
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

// Each singleton is bound to an additional lookup type: lookups by PushBrokerInterface and
// PushRegistrarInterface reach the same singletons, and asking for PushTokenFacade yields the PushJob.
private fun defineModule(module: Module) {
    module.single { createPushBroker(this, it) } bind PushBrokerInterface::class
    module.single { createPushRegistrar(this, it) } bind PushRegistrarInterface::class
    module.single { createPushJob(this, it) } bind PushTokenFacade::class
}

private fun createPushBroker(
    scope: Scope,
    parameters: ParametersHolder,
) = PushBroker()

/**
 * Context and SessionManager are not defined in this module, so another loaded module has to
 * supply them. Parameters passed at resolution are never read here.
 */
private fun createPushRegistrar(
    scope: Scope,
    parameters: ParametersHolder,
) = PushRegistrar(
    scope.get<Context>(Context::class, null, null),
    scope.get<SessionManager>(SessionManager::class, null, null),
)

private fun createPushJob(
    scope: Scope,
    parameters: ParametersHolder,
) = PushJob(
    scope.get<Context>(Context::class, null, null),
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get<CoroutineDispatchers>(CoroutineDispatchers::class, null, null),
)

/**
 * Built once, when this file is first used. Every getModule call returns this same instance.
 */
private val module: Module = module { defineModule(this) }

/**
 * The receiver is not read.
 */
fun PushModule.getModule() = module
