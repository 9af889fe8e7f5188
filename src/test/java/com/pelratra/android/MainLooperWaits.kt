package com.pelratra.android

import androidx.work.impl.WorkManagerImpl
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.server.model.business.SimpleServerChangeLiveData
import entities.ServerEntity
import kotlin.concurrent.thread
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import server.ServerMonitor

/**
 * Waits up to 30 s for [condition], running the main looper meanwhile: WorkManager, LiveData and the
 * screens hand the app's background work on through it.
 */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}

/** Runs [work] off the main thread (the trips database refuses it), while the test thread runs the main looper. */
fun <T> offMain(work: () -> T): T {
    var result: Result<T>? = null
    val worker = thread { result = runCatching(work) }
    while (worker.isAlive) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    return result!!.getOrThrow()
}

/**
 * Drops the WorkManager that an earlier test's Application started: it is a process-wide singleton, so it
 * would run this test's work with the earlier Application's context (its database and preferences).
 * The next WorkManager.getInstance starts one for this test's Application.
 */
fun forgetEarlierWorkManager() {
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Makes [backend] the app's selected server as the app's own server selection does (Room, off the main thread; a session
 * of its own asked for), and waits until the app has handled the change (config asked for, session stored). The monitor
 * counts a change only after its first reading of the server table, so that reading comes first.
 */
fun selectBackend(backend: BackendStandIn, isSessionInfoUpdateRequired: Boolean = true) {
    val koin = GlobalContext.get()
    koin.get<ServerMonitor>()
    waitFor { koin.get<SimpleServerChangeLiveData>().value != null }
    val before = koin.get<SimpleServerChangeLiveData>().value
    val row = ServerEntity(backend.baseUrl(), isSessionInfoUpdateRequired)
    var unchanged = false
    thread { koin.get<ServerDao>().run { unchanged = liveServer.blockingFirst() == listOf(row); selectServer(row) } }.join()
    // The row as it was already (selected before) is no change: nothing is handled.
    if (!unchanged) waitFor { koin.get<SimpleServerChangeLiveData>().value !== before }
}
