/*
 * Tracks the selected server and its remote config through database streams started in the
 * constructor, and serves them to callers. The server stream maps the first server row to a
 * business Server, remembers it in selectedServer, and notifies the change listener and live data
 * in emission order. The config stream reads the stored config once under a timing trace, then
 * follows later database changes, parses the JSON and stores the result in currentServerConfig. A
 * BehaviorSubject carries the loading flag, and serverConfig() blocks until that flag is false,
 * while a timer forces it back to false after the configured wait.
 */
package com.pelratra.android.core.server.business.impl

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelratra.android.core.OptionalResult
import com.pelratra.android.core.server.data.database.ServerConfigDao
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.server.model.business.CompactServerConfig
import com.pelratra.android.core.server.model.business.Server
import com.pelratra.android.core.server.model.business.ServerChangeEvent
import com.pelratra.android.core.server.model.business.ServerConfig
import com.pelratra.android.core.server.model.business.SimpleServerChangeEvent
import com.pelratra.android.core.server.model.business.SimpleServerChangeLiveData
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.preferences.CoreSettings
import entities.ServerConfigEntity
import entities.ServerEntity
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import mapping.EntitiesMapping
import models.ServerConfigDto
import schedulers.SchedulersProvider
import server.PreBundledServersProvider
import server.ServerChangeListener
import server.ServerMonitor
import tracing.startTrace

class ServerMonitorImpl(
    private val coreSettings: CoreSettings,
    private val serverDao: ServerDao,
    private val serverConfigDao: ServerConfigDao,
    private val rx3SchedulersProvider: SchedulersProvider,
    private val entitiesMapping: EntitiesMapping,
    private val serverChangeListener: ServerChangeListener,
    private val simpleServerChangeLiveData: SimpleServerChangeLiveData,
    private val serverConfigRefreshWorkerManager: ServerConfigRefreshWorkerManager,
    private val preBundledServersProvider: PreBundledServersProvider
) : ServerMonitor {

    /**
     * Pending wait timer from triggerLoadingWait; it is disposed and replaced on each loading
     * value, and disposed when a not-loading value arrives.
     */
    @Transient
    private var loadingDisposable: Disposable? = null
    /**
     * Starts false, so serverConfig() does not block before the first database read finishes and
     * returns the default ServerConfig() in that window.
     */
    private val serverConfigLoading: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    @Transient
    private var currentServerConfig: ServerConfig = ServerConfig()
    /**
     * Null only until the first server emission; after that doOnNext always stores a Server, using
     * Server() when the table is empty.
     */
    private var selectedServer: Server? = null

    /**
     * Must stay below the field declarations, since Kotlin runs initialisers in textual order and
     * both flows subscribe here and touch serverConfigLoading and selectedServer.
     */
    init {
        initServerFlow()
        initServerConfigFlow()
    }

    private val firstServerConfigLoadingFromDatabase: Single<ServerConfigDto>
        get() = Maybe.fromCallable { serverConfigDao.serverConfig }
            .subscribeOn(rx3SchedulersProvider.io())
            .onErrorResumeNext { error: Throwable ->
                Logger.error(TAG, "Error while getting server config", error)
                // A failed read schedules a refresh and continues as empty, so defaultIfEmpty
                // supplies an empty ServerConfigDto and startup goes on.
                serverConfigRefreshWorkerManager.launchOneTimeRefreshWork()
                Maybe.empty()
            }
            .map { entity ->
                if (entity.isLoading) {
                    // A loading flag left set at startup is only logged and refreshed; the JSON is
                    // then parsed with isLoading false, so blank or invalid JSON here also
                    // schedules a refresh.
                    Logger.error(TAG, "Server config was already loading when the app started")
                    serverConfigRefreshWorkerManager.launchOneTimeRefreshWork()
                }
                parseRemoteServerConfigJson(entity.serverConfig, false)
            }
            .defaultIfEmpty(ServerConfigDto())
    /**
     * The handle from startTrace rides beside the config via PairWithValue, EndTraceMapper ends it
     * and marks the result not loading, and the pair is then applied like any later change.
     */
    private val firstServerConfigLoadingFromDatabaseWithTrace: Completable
        get() {
            return Single.fromCallable { startTrace("getLiveServerConfigTiming") }
                .flatMap { firstServerConfigLoadingFromDatabase.map(PairWithValue(it)) }
                .map(EndTraceMapper)
                .flatMapCompletable { processServerConfigChange(it) }
        }
    /**
     * Emits an optional of the first server row whenever the row list changes; BUFFER keeps every
     * emission when downstream is slower.
     */
    private val liveServer: Flowable<OptionalResult<ServerEntity>>
        get() = serverDao.liveServer
            .subscribeOn(rx3SchedulersProvider.io())
            .distinctUntilChanged()
            .map(ServerListToOptional)
            .toFlowable(BackpressureStrategy.BUFFER)
    private val liveServerConfig: Flowable<Pair<Boolean, ServerConfigDto>>
        get() = serverConfigDao.liveServerConfig
            .subscribeOn(rx3SchedulersProvider.io()) // Avoid reemitting the first value, as we already fetch it above.
            .skip(1)
            .distinctUntilChanged()
            .flatMapSingle { serverConfigs: List<ServerConfigEntity> ->
                Maybe.fromCallable {
                    // Only the first row counts; an empty list yields null, which makes the Maybe
                    // empty, and defaultIfEmpty turns that into a not-loading empty config.
                    val serverConfigEntity = serverConfigs.firstOrNull()
                    if (serverConfigEntity != null) Pair(
                        serverConfigEntity.isLoading,
                        parseRemoteServerConfigJson(
                            serverConfigEntity.serverConfig, serverConfigEntity.isLoading
                        )
                    ) else null
                }
                    .subscribeOn(rx3SchedulersProvider.io())
                    .defaultIfEmpty(Pair(false, ServerConfigDto()))
            }
            .toFlowable(BackpressureStrategy.BUFFER)

    @SuppressLint("CheckResult")
    private fun initServerConfigFlow() {
        // The live stream is subscribed only after the first read has been applied, and
        // concatMapCompletable applies each change in order, one at a time.
        firstServerConfigLoadingFromDatabaseWithTrace
            .andThen(liveServerConfig)
            .concatMapCompletable { serverConfig -> processServerConfigChange(serverConfig) }
            .subscribe(
                RxUtils.RX3_DO_NOTHING,
                FlowErrorLogger
            )
        // Started right after subscribing, without waiting for the asynchronous first read to
        // finish.
        serverConfigInitialLoadingSanityCheck()
    }

    /**
     * Calculate:
     * 1) if the server has changed
     * 2) if we need to update session info
     *
     * Then notify the app.
     */
    @SuppressLint("CheckResult")
    private fun initServerFlow() {
        // Process the first server entry from the database
        liveServer
            .observeOn(rx3SchedulersProvider.io())
            .map { wrapper ->
                val isSessionInfoUpdateRequired: Boolean =
                    wrapper.orNull()?.isSessionInfoUpdateRequired ?: true
                // With no row the server is null, and isSessionInfoUpdateRequired above defaults
                // to true.
                val server = wrapper.orNull()?.let { entitiesMapping.toBusiness(it) }

                // selectedServer is read here before doOnNext overwrites it, and the first
                // emission never counts as a change because selectedServer is still null. Example:
                // row A and then an empty table give false, then true with Server().
                Triple(
                    selectedServer != null && selectedServer != server,
                    server,
                    isSessionInfoUpdateRequired
                )
            }
            .doOnNext { triple -> selectedServer = triple.second ?: Server() }
            .concatMapCompletable { triple -> notifyServerChange(triple.first, triple.second, triple.third) }
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    private fun notifyServerChange(
        isServerChanged: Boolean,
        newServer: Server?,
        isSessionInfoUpdateRequired: Boolean
    ): Completable {
        // The listener is called only for a real change, but the simple live-data event is posted
        // after every emission, including the first.
        val completable =
            if (isServerChanged) serverChangeListener.onServerChanged(
                ServerChangeEvent(
                    newServer ?: Server(),
                    isSessionInfoUpdateRequired
                )
            ) else Completable.complete()
        return completable.andThen(Completable.fromAction { simpleServerChangeLiveData.postValue(SimpleServerChangeEvent()) })
    }

    private fun parseRemoteServerConfigJson(
        serverConfigJson: String,
        isLoading: Boolean
    ): ServerConfigDto {
        // Blank or unparsable JSON falls back to an empty ServerConfigDto, and the refresh and
        // error log happen only when the row is not loading.
        return if (serverConfigJson.isBlank()) {
            if (!isLoading) {
                serverConfigRefreshWorkerManager.launchOneTimeRefreshWork()
                Logger.error(TAG, "We expected remote server config JSON but got empty")
            }
            ServerConfigDto()
        } else try {
            Gson()
                .fromJson(serverConfigJson, ServerConfigDto::class.java)
        } catch (e: JsonSyntaxException) {
            if (!isLoading) {
                serverConfigRefreshWorkerManager.launchOneTimeRefreshWork()
                Logger.errorWithExtras(TAG, "Invalid server config JSON", e) {
                    addExtra("serverConfigJson", serverConfigJson)
                }
            }
            ServerConfigDto()
        }
    }

    /**
     * pair.first is the loading flag. When it is true, the wait timer is restarted; when it is
     * false, any pending timer is cancelled. The config is replaced before the flag is published.
     */
    private fun processServerConfigChange(pair: Pair<Boolean, ServerConfigDto>): Completable {
        return Single.fromCallable {
            Pair(
                pair.first,
                entitiesMapping.toBusiness(pair.second)
            )
        } // Run the following on the background thread
            .subscribeOn(rx3SchedulersProvider.io()) // Process and propagate the changed value
            .flatMapCompletable { (first, second) ->
                Completable.fromAction {
                    // A loading value restarts the wait timer, and a not-loading value cancels it
                    // so that no stale timer fires later.
                    if (first) {
                        triggerLoadingWait()
                    } else {
                        loadingDisposable?.dispose()
                    }
                    // The config is stored before the flag is published, so a serverConfig()
                    // caller released by false reads the new config.
                    currentServerConfig = second
                    serverConfigLoading.onNext(first)
                }
            }
            // Don't propagate error so the server config updates can resume.
            .onErrorComplete(LogAndSwallowErrorPredicate)
    }

    /**
     * This flow should only print errors.
     */
    private fun serverConfigInitialLoadingSanityCheck() {
        // Checks at 5, 10 and 15 seconds (attempts 0, 1 and 2) and logs loadingTimeSeconds of 5,
        // 10 or 15 while the flag is still true; it stops after three ticks.
        Observable.interval(5, 5, TimeUnit.SECONDS)
            .take(3)
            .subscribe { attempt ->
                if (serverConfigLoading.value == true) {
                    Logger.errorWithExtras(
                        TAG,
                        "Server config is still loading after a long time"
                    ) {
                        addExtra("loadingTimeSeconds", (attempt + 1) * 5)
                    }
                }
            }
    }

    private fun triggerLoadingWait() {
        loadingDisposable?.dispose()
        // Whether the timer completes or fails, the flag is forced to false, which releases
        // blocked serverConfig() callers with the stored config even if the database still reports
        // loading.
        loadingDisposable = Completable.timer(
            coreSettings.serverConfigLoadWaitTimeMs.toLong(),
            TimeUnit.MILLISECONDS
        ).subscribe({ serverConfigLoading.onNext(false) }, RxUtils.rx3LogExceptions { e -> serverConfigLoading.onNext(false) })
    }

    /**
     * Looks up the bundled config by the selected server's host authority; no selected server, no
     * authority or no matching entry gives an empty CompactServerConfig.
     */
    override fun compactPreBundledServerConfig(): CompactServerConfig {
        val bundledServers = preBundledServersProvider.listServerConfigs()
        val authority = selectedServer?.host?.authority
        return authority?.let { bundledServers[it] }?.let {
            entitiesMapping.toBusiness(it)
        } ?: CompactServerConfig()
    }

    /**
     * Returns a default Server() until the first server emission has been stored.
     */
    override fun selectedServer(): Server {
        return selectedServer ?: Server()
    }

    /**
     * Blocks the calling thread until the flag is false; BehaviorSubject replays the current
     * value, so the wait ends at once when not loading.
     */
    override fun serverConfig(): ServerConfig {
        try {
            serverConfigLoading
                .filter(NotLoadingPredicate)
                .firstElement()
                .ignoreElement()
                .blockingAwait()
        } catch (e: RuntimeException) {
            // A failed wait is only logged, and the current config is returned anyway.
            Logger.error(TAG, "Waiting for server config failed", e)
        }
        return currentServerConfig
    }

    /**
     * Returns immediately without waiting, so the result may be the config stored while loading.
     */
    override fun serverConfigUnsafe(): ServerConfig {
        return currentServerConfig
    }

    companion object {
        private const val TAG = "ServerMonitor"
    }
}
