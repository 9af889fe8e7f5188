package com.pelratra.android.trips

import androidx.activity.ComponentActivity
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.impl.WorkManagerImpl
import backend.BackendStandIn
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.user.login.DistinctLoginStateLiveData
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.forgetEarlierWorkManager
import com.pelratra.android.offMain
import com.pelratra.android.search.cars.data.iris.network.CarSearchStarter
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import com.pelratra.android.waitFor
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.time.LocalDate
import java.time.LocalTime
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Dispatcher
import org.junit.rules.ExternalResource
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper

/**
 * The tests' backend stand-in: after each test the app's background work ends, Koin stops and the stand-in closes.
 * The trips tests also make it the app's selected server and sign accounts up on it.
 */
class BackendAccounts : ExternalResource() {

    val backend = BackendStandIn()
    val koin: Koin get() = GlobalContext.get()

    /**
     * Selects the stand-in as the app does (its session fetched, see [selectBackend]), waits for its config and signs
     * [emails] up (password "secret1") on that session.
     */
    fun signUp(vararg emails: String): Koin {
        selectBackend(backend)
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        emails.forEach { koin.get<LoginApi>().doKayakSignup(it, "secret1", false).blockingGet() }
        return koin
    }

    /**
     * Signs [email] in through the app's login controller, as the trips screen's login does, and waits for the whole
     * login (the session loaded after it, then the logged-in state), not only for the user it sets first.
     */
    fun signIn(email: String) {
        val loginController = koin.get<LoginController>()
        loginController.loginUsingKayak(email, "secret1", "TRIPS", null)
        waitFor { koin.get<DistinctLoginStateLiveData>().value?.state == LoginState.State.LOGGED_IN }
    }

    /** Runs a car search on the stand-in (three days from five days on, at [airportCode]); gives its search id. */
    fun searchCars(airportCode: String): String {
        val place = CarSearchLocationParams.Builder().setDisplayName(airportCode).setAirportCode(airportCode).build()
        val pickup = LocalDate.now().plusDays(5)
        val request = StreamingCarSearchRequest(place, pickup, LocalTime.of(10, 0), place, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        val started = CarSearchState.createNotStarted().onSearchStart(request, null)
        return offMain { koin.get<CarSearchStarter>().startSearch(request, started).blockingLast().searchId }
    }

    override fun before() {
        // Material's SnackbarManager is a static singleton: a message an earlier test showed stays current once
        // the looper that would time it out is reset, and every later message would queue behind it.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        RxJavaPlugins.setScheduleHandler { task -> Runnable { runningTasks.incrementAndGet(); try { task.run() } finally { runningTasks.decrementAndGet() } } }
    }

    override fun after() {
        // The screens a test leaves open end their view models' work (viewModelScope), as leaving them would: a fetch
        // they start on a late state would otherwise fail once the stand-in closes, into a later test.
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        Stage.entries.filter { it != Stage.DESTROYED }.flatMap(monitor::getActivitiesInStage).filterIsInstance<ComponentActivity>()
            .forEach { it.viewModelStore.clear() }
        endAppWork()
        // A LiveData's post waits on the main looper, which is reset after the test: a post left there would hold
        // back every later post of a LiveData that outlives the test (the process-wide car search's state).
        runCatching { ShadowLooper.idleMainLooper() }
        stopKoin()
        backend.close()
    }

    /**
     * Ends the app's background work before Koin stops, so that none of it runs on into the next test: WorkManager's
     * jobs not yet started are cancelled and its instance dropped, and the work in flight is waited for. A job's run
     * on WorkManager only starts its chain of HTTP calls (on the app's one OkHttp dispatcher) and RxJava steps, which
     * go on after the run; the chain is done once neither has anything running for a while (10 s at most).
     */
    private fun endAppWork() {
        val workManager = WorkManagerImpl.getInstance()
        runCatching { workManager?.cancelAllWork()?.result?.get(10, TimeUnit.SECONDS) }
        forgetEarlierWorkManager()
        val workers = workManager?.configuration?.executor as? ThreadPoolExecutor
        val calls = GlobalContext.getOrNull()?.get<Dispatcher>()
        val deadline = System.currentTimeMillis() + 10_000
        var quietChecks = 0
        while (quietChecks < 10 && System.currentTimeMillis() < deadline) {
            val quiet = (calls?.runningCallsCount() ?: 0) + (calls?.queuedCallsCount() ?: 0) + runningTasks.get() + (workers?.activeCount ?: 0) == 0
            quietChecks = if (quiet) quietChecks + 1 else 0
            Thread.sleep(20)
        }
    }

    private companion object {
        /** RxJava's scheduled tasks running now, app-wide (counted through RxJava's schedule hook). */
        val runningTasks = AtomicInteger()
    }
}
