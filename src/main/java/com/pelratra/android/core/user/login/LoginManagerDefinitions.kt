package com.pelratra.android.core.user.login

import com.pelratra.android.core.session.SessionListener
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The login controller's Koin definition (also the session manager's SessionListener), kept in LoginManager's package because that class is
 * package-private. AuthModule includes it.
 */
val loginManagerModule: Module = module {
    // The controller starts signed in as the user that the last run kept (LoginSession), if any.
    single {
        LoginManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()).also { it.loginFromStorage() }
    } binds arrayOf(LoginController::class, SessionListener::class)
}
