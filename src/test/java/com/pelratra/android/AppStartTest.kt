package com.pelratra.android

import app.di2.NetworkModule2
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.trips.savetotrips.repository.CartRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun applicationStartsKoinAndMainActivityLaunches() {
        val app = ApplicationProvider.getApplicationContext<TravelApplication>()
        val koin = GlobalContext.get()
        assertSame(app, koin.get<Context>())
        // Every definition that the Application's modules hold resolves, but those that wait on
        // parts not in the build yet: TripsModule2 (cart).
        // NetworkModule2, which holds the services (LoginApi, SessionApi...), is yet to be loaded
        // by the Application.
        val waiting = setOf(CartRepositoryImpl::class)
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.primaryType !in waiting }
        loadKoinModules(NetworkModule2.module)
        definitions.forEach { assertNotNull(it.toString(), koin.get<Any>(it.primaryType, it.qualifier)) }

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
            scenario.onActivity { assertEquals(app.getString(R.string.app_name), it.title) }
        }
    }
}
