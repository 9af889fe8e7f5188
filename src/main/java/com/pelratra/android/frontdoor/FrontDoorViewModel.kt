/*
 * Drives the front door screen. It requests a feed of dynamic units, turns each vertical's unit
 * ids into item view models, and exposes the list for the selected vertical through feedVertical
 * and selectedVerticalContent. Update requests enter through update(), are merged by
 * updateBufferListener while the observing lifecycle is started, and reach internalUpdate, which
 * either fetches a new feed or only refreshes the child view models. Units backed by a remote
 * source first appear as loading placeholders and are swapped in place when their polling
 * completes. Unit actions report back through dispatchActionCallback, which changes item state,
 * shows snackbars or opens screens.
 */
package com.pelratra.android.frontdoor

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import settings.ApplicationSettings
import carspromos.CarsPromosInputSupport
import clientunits.ClientUnit
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.R
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.appbase.features.AppFeatures
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.core.error.extractIrisErrorResponse
import com.pelratra.android.core.iris.IrisUrl
import com.pelratra.android.core.location.LocationController
import com.pelratra.android.core.server.model.business.SimpleServerChangeLiveData
import com.pelratra.android.core.toolkit.text.makeSubstringBold
import com.pelratra.android.core.ui.tooling.view.SnackbarAction
import com.pelratra.android.core.ui.tooling.view.SnackbarMessage
import com.pelratra.android.core.ui.tooling.widget.recyclerview.VisiblePositionMeasurement
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterDelegate
import com.pelratra.android.core.ui.tooling.widget.recyclerview.onRecyclerViewScroll
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.model.business.UserProfile
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.core.util.RxUtils.rx3LogExceptions
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.core.vestigo.service.VestigoActivityMonitor
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.details.getfeedback.GetFeedbackPowerUserBottomSheetAction
import com.pelratra.android.details.getfeedback.SurveySettingsRepository
import com.pelratra.android.dynamicunits.actions.ActionHandlingParams
import com.pelratra.android.dynamicunits.actions.DynamicUnitAction
import com.pelratra.android.dynamicunits.actions.DynamicUnitLinkAction
import com.pelratra.android.dynamicunits.actions.ImpressionAction
import com.pelratra.android.dynamicunits.actions.command.DynamicActionCommand
import com.pelratra.android.dynamicunits.actions.command.DynamicActionCommand.FrontDoorCallback
import com.pelratra.android.dynamicunits.actions.command.DynamicUnitActionData
import com.pelratra.android.dynamicunits.actions.command.PriceAlertChangedData
import com.pelratra.android.dynamicunits.actions.command.PriceAlertVertical
import com.pelratra.android.dynamicunits.impression.ImpressionDispatcher
import com.pelratra.android.dynamicunits.impression.ImpressionEvent
import com.pelratra.android.dynamicunits.impression.ImpressionItem
import com.pelratra.android.dynamicunits.network.DynamicUnitsPollingService
import com.pelratra.android.dynamicunits.viewmodels.DynamicUnitViewModel
import com.pelratra.android.dynamicunits.viewmodels.LoadingDynamicUnitViewModel
import com.pelratra.android.dynamicunits.viewmodels.PriceAlertDynamicUnitViewModel
import com.pelratra.android.dynamicunits.viewmodels.WishlistDynamicUnitViewModel
import com.pelratra.android.frontdoor.explore.ExploreDiscoveryViewModel
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesViewModel
import com.pelratra.android.frontdoor.searchforms.AnonymousTripReminderAction
import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel
import com.pelratra.android.frontdoor.ui.header.FrontDoorTabsUiState
import com.pelratra.android.frontdoor.ui.header.FrontDoorUiState
import com.pelratra.android.frontdoor.ui.header.HeaderModel
import com.pelratra.android.frontdoor.ui.header.HeaderStyle
import com.pelratra.android.frontdoor.ui.header.HeaderUiStateProvider
import com.pelratra.android.frontdoor.ui.header.HeroImage
import com.pelratra.android.navigation.AppNavigation
import com.pelratra.android.notification.center.broadcast.NotificationsBroadcastCounter
import com.pelratra.android.notification.center.ui.NotificationCenterNavigation
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertNotifications
import com.pelratra.android.smarty.NearbyAirportsRepository
import com.pelratra.android.smarty.model.NearbyAirport
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.results.list.common.PriceAlertOnboardingArgs.PriceAlertOnboardingAction
import com.pelratra.android.streamingsearch.results.list.common.PriceAlertOnboardingNavigation
import com.pelratra.android.trips.summaries.TripSummariesRepository
import com.pelratra.android.userprompts.isPriceAlertModelShownCarsFrontDoor
import com.pelratra.android.userprompts.isPriceAlertModelShownFlightsFrontDoor
import com.pelratra.android.userprompts.isPriceAlertModelShownStaysFrontDoor
import com.pelratra.android.userprompts.setPriceAlertModelShownCarsFrontDoor
import com.pelratra.android.userprompts.setPriceAlertModelShownFlightsFrontDoor
import com.pelratra.android.userprompts.setPriceAlertModelShownStaysFrontDoor
import com.pelratra.core.coroutines.suspendRunCatching
import db.FrontDoorCallbacks
import db.ProfilePictureViewModel
import dynamicunitsdata.DynamicUnitData
import dynamicunitsdata.DynamicUnitFactory
import dynamicunitsdata.DynamicUnitResponse
import dynamicunitsdata.DynamicUnitVertical
import dynamicunitsstate.LinkActionState
import dynamicunittracking.DynamicUnitTracker
import feedrepository.FeedRepository
import client.state.FeedRequest
import feedresponse.FeedResponse
import frontdooractions.FrontDoorActionManager
import frontdoorstorage.FrontDoorStorage
import frontdoorstorage.InitialFdState
import genericactions.GenericViewAction
import getfeedbacktracking.VestigoGetFeedbackPowerUserTracker
import impressionevents.ImpressionEventType
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kayakcontext.KayakContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import links.GeoPoint
import location.IrisAirportLocation
import links.IrisUrlType
import links.Link
import links.LinkAction
import navigation.NavigationAction
import tracing.endTrace
import tracing.startTrace
import pricealertonboarding.VestigoPriceAlertOnboardingTracker
import pricecheck.PriceCheckTracker
import savedresultsreminder.VestigoReminderOnSavedResultsTracker
import schedulers.SchedulersProvider
import searchevents.SearchEvent
import travelpromos.PromoItem
import travelpromos.TravelToolsPromo
import urls.UrlBuilder
import user.session.BooleanLiveData
import vestigotracking.VestigoTracker
import actions.FragmentActionHandler
import wishlist.VestigoWishlistTracker
import wishlist.WishlistSource

/**
 * Also acts as the FrontDoorCallbacks receiver for vertical selection. It forwards every
 * NavigationViewModelDelegate member to the injected delegate, so navigation issued here and by
 * the delegate shares one command stream.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class FrontDoorViewModel(
    app: Application,
    initialState: InitialFdState,
    private val schedulers: SchedulersProvider,
    private val feedRepository: FeedRepository,
    private val loginController: LoginController,
    private val locationController: LocationController,
    private val tracker: FrontDoorTracker,
    private val dynamicUnitTracker: DynamicUnitTracker,
    private val verticalsProvider: FrontDoorVerticalSource,
    private val appFeatures: AppFeatures,
    private val buildConfigHelper: BuildConfigHelper,
    private val appConfig: AppConfig,
    private val recentSearchesViewModel: RecentSearchesViewModel,
    private val nearbyAirportsRepository: NearbyAirportsRepository,
    private val exploreDiscoveryViewModel: ExploreDiscoveryViewModel,
    private val tripsViewModel: FrontDoorTripsViewModel,
    private val featuresUpdateLiveData: BooleanLiveData,
    private val frontDoorStorage: FrontDoorStorage,
    private val applicationSettings: ApplicationSettings,
    headerUiStateProvider: HeaderUiStateProvider,
    private val dynamicUnitFactory: DynamicUnitFactory,
    private val dynamicUnitsPollingService: DynamicUnitsPollingService,
    private val kayakContext: KayakContext,
    private val carsPromosInputSupport: CarsPromosInputSupport,
    private val impressionDispatcher: ImpressionDispatcher,
    private val visiblePositionMeasurement: VisiblePositionMeasurement,
    private val tripsSummariesController: TripSummariesRepository,
    private val simpleServerChangeLiveData: SimpleServerChangeLiveData,
    private val frontDoorActionManager: FrontDoorActionManager,
    private val i18NUtils: I18NUtils,
    private val vestigoWishlistTracker: VestigoWishlistTracker,
    private val vestigoPriceAlertOnboardingTracker: VestigoPriceAlertOnboardingTracker,
    notificationsBroadcastCounter: NotificationsBroadcastCounter,
    private val priceCheckTracker: PriceCheckTracker,
    private val navigationViewModelDelegate: NavigationViewModelDelegate,
    private val vestigoActivityMonitor: VestigoActivityMonitor,
    private val vestigoTracker: VestigoTracker,
    private val vestigoReminderOnSavedResultsTracker: VestigoReminderOnSavedResultsTracker,
    private val vestigoGetFeedbackPowerUserTracker: VestigoGetFeedbackPowerUserTracker,
    private val surveySettingsRepository: SurveySettingsRepository
) : BaseViewModel(app), FrontDoorCallbacks, NavigationViewModelDelegate {

    // Last known device coordinates, set by preloadNearbyAirport only when both values are
    // present. Each feed request turns them into an airport location; while this is null, no
    // location is passed to the request builder.
    private var currentLocation: GeoPoint? = null
    // Origin offered to the search form. It is set from the first nearby airport found at
    // start-up, or from outside through setFlightOrigin.
    private var flightOrigin: FlightSearchAirportParams? = null
    // Request used by the last fetch. internalUpdate fetches again when a newly built request
    // differs from it.
    private var lastFeedRequest: FeedRequest? = null
    // Trace handle opened when a feed fetch subscribes. endFullLoadingTrace closes it once the
    // feed and all of its source polls have finished.
    private var fullDataLoadingTrace: Any? = null
    // Commands waiting for a sign-in to finish. showSignUpFromPriceAlerts stores them and
    // onUserSignInFinished replays them once.
    private var pendingSignUpCommands: List<DynamicActionCommand>? = null

    // Raw stored choice. Readers go through getSelectedVertical, which substitutes the default
    // vertical when config disables this one.
    private var selectedVertical: FrontDoorVertical = initialState.currentVertical

    // Emits the vertical whose list must be shown, plus whether the change is a full refresh.
    // Setting it is how every list change reaches selectedVerticalContent.
    internal val feedVertical = MutableLiveData<FontDoorFeedVertical>()
    val notificationCounter = notificationsBroadcastCounter.notificationsCounter

    private val headerUiState: StateFlow<HeaderModel> = headerUiStateProvider.provide(viewModelScope)
    val fdV3HeaderStyle: Flow<FrontDoorHeroType> = headerUiState.map { mapHeaderStyleV3(it) }
    // Read once from the state flow's current value at construction, so later header style changes
    // do not alter it.
    val isRegionalizedV1Header: Boolean = headerUiState.value.style is HeaderStyle.RegionalizedV1

    val userProfileLiveData = kayakContext.userResources.getUserProfileLiveData()
    // internalUpdate shows it only when all feed lists are empty, and finishInternalUpdate hides
    // it.
    val loadingVisible = MutableLiveData(false)

    // When the user profile changes, it is recomputed from the emitted profile; when features
    // update, from the current profile. The init block also sets a value directly, so one exists
    // before any source emits.
    val profilePictureViewModel = MediatorLiveData<ProfilePictureViewModel>().apply {
        addSource(userProfileLiveData) {
            value = createProfilePictureViewModel(it)
        }
        addSource(featuresUpdateLiveData) {
            value = createProfilePictureViewModel()
        }
    }

    // Starts from the tabs built at construction. updateTabs replaces it after a selection or an
    // update.
    internal val tabsViewModel = MutableLiveData(createTabsUiState())
    val searchHintMessage = feedVertical.map { it.liveVertical.searchHintResId }
    // combine emits only after each of the four sources has emitted once, then rebuilds the state
    // through buildUiState on any change. The state given to defaultStateIn, with the enabled
    // verticals and the current selection, covers the time before that.
    val uiState: StateFlow<FrontDoorUiState> = combine(
        tabsViewModel.asFlow(),
        profilePictureViewModel.asFlow(),
        notificationCounter.asFlow(),
        headerUiState,
        ::buildUiState
    ).defaultStateIn(
        FrontDoorUiState(
            verticals = verticalsProvider.orderedEnabledVerticals,
            selectedVertical = getSelectedVertical()
        )
    )
    // One-shot commands for the fragment. The travel tools promo clicks fire the three tool
    // commands.
    val openFlightTrackerCommand = CommandLiveData<Unit>()
    val openPriceAlertCommand = CommandLiveData<Unit>()
    val openBagScannerCommand = CommandLiveData<Unit>()
    val setExpandAppBarCommand = CommandLiveData<Boolean>()
    // Carries a lambda rather than a value, so the tab switch runs only when the observer invokes
    // it; see onVerticalSelected.
    val switchTabCommand = CommandLiveData<() -> Unit>()

    // One-shot screen actions, such as login challenges, price alert onboarding, the notification
    // center, the trip reminder and the feedback bottom sheet.
    val action = CommandLiveData<FragmentActionHandler>()
    override val navigationCommand: CommandLiveData<NavigationAction>
        get() = navigationViewModelDelegate.navigationCommand
    val message = CommandLiveData<SnackbarMessage>()

    // Child clipping is turned off only for the one build flavour that this buildConfigHelper flag
    // reports.
    val isClipChildren = !buildConfigHelper.isHotelscombined

    val adapter = AdapterDelegate(mapper = ItemsMapper)

    // Picks the mutable list for the emitted vertical and pairs it with the emission's fullRefresh
    // flag. A vertical without a list here gives an empty list. Example:
    // FontDoorFeedVertical(CARS, false) yields UpdateFeedItems(carsViewModels, false).
    internal val selectedVerticalContent = feedVertical.map {
        val viewModels = when (it?.liveVertical) {
            FrontDoorVertical.FLIGHTS -> flightsViewModels
            FrontDoorVertical.CARS -> carsViewModels
            FrontDoorVertical.HOTELS -> hotelsViewModels
            FrontDoorVertical.PACKAGES -> packagesViewModels
            FrontDoorVertical.GROUND_TRANSPORTATION -> groundTransportationViewModels
            else -> emptyList()
        }
        UpdateFeedItems(viewModels, it.fullRefresh)
    }

    // Set after the adapter reports a full data change, so the next initial scroll sends both
    // impression kinds once for the new content.
    private var verticalHasChanged = true
    // Scroll callbacks drive impression tracking. Dragging cancels pending long impressions, and
    // the first initial scroll after a change sends both kinds. Scrolling down sends plain
    // impressions for visible items, and stopping sends long impressions.
    val onScrollListener = onRecyclerViewScroll {
        onDragging { impressionDispatcher.cancelLongImpressions() }
        onInitialScrolling {
            if (verticalHasChanged) {
                verticalHasChanged = false
                dispatchImpressionsOf(it.visibleImpressionPositions, ImpressionEventType.IMPRESSION, ImpressionEventType.LONG_IMPRESSION)
            }
        }
        onScrollingDown { dispatchImpressionsOf(it.visibleImpressionPositions, ImpressionEventType.IMPRESSION) }
        onScrollingStopped { dispatchImpressionsOf(it.visibleImpressionPositions, ImpressionEventType.LONG_IMPRESSION) }
    }
    // Only onChanged is overridden, so item range notifications leave verticalHasChanged as it is.
    private val itemsDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            verticalHasChanged = true
        }
    }

    // Built lazily, so strings and the tracker are touched only when travel tools are first
    // assembled. Each tool click is tracked under the currently selected vertical before its
    // command fires.
    private val flightTrackerPromo by lazy {
        PromoItem(
            contentDescription = getString(R.string.FRONT_DOOR_TRAVEL_TOOLS_FLIGHT_TRACKER),
            imageRes = R.drawable.img_flight_tracker_promo
        ) {
            tracker.trackFlightTrackerClickAction(getSelectedVertical().trackingName)
            openFlightTrackerCommand.call()
        }
    }

    private val priceAlertPromo by lazy {
        PromoItem(
            contentDescription = getString(R.string.FRONT_DOOR_TRAVEL_TOOLS_PRICE_ALERT),
            imageRes = R.drawable.ic_price_alert_promo
        ) {
            tracker.trackPriceAlertClickAction(getSelectedVertical().trackingName)
            openPriceAlertCommand.call()
        }
    }

    private val bagScannerPromo by lazy {
        PromoItem(
            contentDescription = getString(R.string.FRONT_DOOR_TRAVEL_TOOLS_BAG_SCANNER),
            imageRes = R.drawable.img_bag_scanner_promo
        ) {
            tracker.trackBagScannerClickAction(getSelectedVertical().trackingName)
            openBagScannerCommand.call()
        }
    }

    // Test tool entry. It routes a fixed relative alerts link through the action manager as if a
    // unit had been tapped, and callbacks return to dispatchActionCallback.
    private val debugDeepLinksPromo by lazy {
        PromoItem(
            contentDescription = getString(R.string.TEST_DFD_DEEP_LINKS_PROMO),
            imageRes = R.drawable.img_bag_scanner_promo
        ) {
            frontDoorActionManager.handleAction(
                ActionHandlingParams(
                    context = context,
                    action = DynamicUnitAction(DynamicUnitLinkAction(link = Link(IrisUrl("/alerts", IrisUrlType.RELATIVE)))),
                    tabCategory = getSelectedVertical().trackingName,
                    dispatcher = ::dispatchActionCallback
                )
            )
        }
    }

    // When the build flag checked here is false, the brand name is inserted into a format string
    // for the description; otherwise a plain string is used.
    private val priceCheckPromo by lazy {
        PromoItem(
            imageRes = R.drawable.ic_price_check,
            hasKayakBanner = true,
            contentDescription = if (!buildConfigHelper.isKayak) {
                getString(R.string.FRONT_DOOR_TRAVEL_TOOLS_PRICE_CHECK_ALL_BRANDS, getString(R.string.BRAND_NAME))
            } else {
                getString(R.string.FRONT_DOOR_TRAVEL_TOOLS_PRICE_CHECK_V1)
            }
        ) {
            // The click is tracked twice, once with the activity info's vertical name and once
            // with the front door tab, before the price check screen opens with no argument.
            priceCheckTracker.trackPriceCheckFromFrontDoorClicked(getVestigoActivityInfo().verticalName)
            tracker.trackPriceCheckClickAction(getSelectedVertical().trackingName)
            navigateTo(AppNavigation.PriceCheck(null))
        }
    }

    // Order is price check, price alert, flight tracker, then the deep link tester. The first two
    // need trips enabled and personal data allowed, the flight tracker is always added, and
    // initBagScanner may append the bag scanner later. Example: with price check on, price alert
    // off and personal data blocked, the list holds only the flight tracker. One instance is
    // shared by every fallback list and by the client unit lookup.
    private val travelToolsPromo by lazy {
        val promoItems = mutableListOf<PromoItem>()
        val userHasAccount = appConfig.Feature_Trips() && !appConfig.Feature_Server_NoPersonalData()
        if (appConfig.Feature_Price_Check() && userHasAccount) {
            promoItems.add(priceCheckPromo)
        }
        if (appConfig.Feature_Travel_Tools_Price_Alert() && userHasAccount) {
            promoItems.add(priceAlertPromo)
        }
        promoItems.add(flightTrackerPromo)
        if (appConfig.Feature_Test_Deep_Link_From_DFD()) {
            promoItems.add(debugDeepLinksPromo)
        }
        TravelToolsPromo(context, promoItems)
    }

    // Starts at the minimum time, so the age check in internalUpdate passes on the first call.
    private var lastFeedRequestTime = LocalDateTime.MIN
    // Unit data whose polling ended without content. buildOrFetchViewModel skips these on later
    // feeds unless a view model for the same source already exists. The set is cleared at each
    // lifecycle start, so these units are tried again when the screen returns.
    private val noContentDynamicUnits = LinkedHashSet<DynamicUnitData>()

    // Per-vertical lists that selectedVerticalContent hands out. They are refilled in place with
    // clear and addAll, never reassigned, so the reference given out is always the list being
    // updated.
    private val flightsViewModels: MutableList<DynamicUnitViewModel> = ArrayList()
    private val hotelsViewModels: MutableList<DynamicUnitViewModel> = ArrayList()
    private val carsViewModels: MutableList<DynamicUnitViewModel> = ArrayList()
    private val packagesViewModels: MutableList<DynamicUnitViewModel> = ArrayList()
    // Never filled from the feed; finishInternalUpdate sets it to the travel tools promo.
    private val groundTransportationViewModels: MutableList<DynamicUnitViewModel> = ArrayList()
    // Number of source polls still running for the current feed. It is reset when a feed fetch
    // subscribes, raised per poll subscription and lowered on error or completed polling; reaching
    // zero ends the loading trace.
    private val numberOfDynamicUnitsBeingLoaded = AtomicInteger(0)

    // Receives update requests. As a PublishSubject it passes items only to current subscribers,
    // so requests made while the buffer is stopped are dropped.
    private val updateSubject: Subject<Boolean> = PublishSubject.create()

    // Buffers update requests while the observing lifecycle is started
    val updateBufferListener = object : LifecycleEventObserver {
        // Buffer subscription, held only between ON_START and ON_STOP.
        private var disposable: Disposable? = null

        private fun startBuffer() {
            // Disposes any earlier subscription, so a repeated start never leaves two buffers
            // running.
            disposable?.dispose()
            // Collapses update requests that arrive within each 1000 ms window into a single
            // update. Windows with no requests are dropped, and the result is forced if any
            // request in the window was forced. For example, [false, true, false] becomes one
            // internalUpdate(true). It subscribes at once, so the update asked right after the
            // start (the fragment's onResume) is not lost.
            disposable = updateSubject
                .buffer(UPDATE_BUFFER_TIME_MS, TimeUnit.MILLISECONDS)
                .flatMapMaybe { updates ->
                    if (updates.isEmpty()) Maybe.empty<Boolean>() else Maybe.just(updates.any { it })
                }
                .observeOn(schedulers.main())
                .subscribe({ internalUpdate(it) }, rx3LogExceptions())
        }

        private fun stopBuffer() {
            disposable?.dispose()
            disposable = null
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    if (appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
                        Logger.info(SNAPSHOTS_TAG, "Front door view model detected fragment started")
                    }
                    // Clearing lets units that previously came back empty be polled again on the
                    // next feed.
                    noContentDynamicUnits.clear()
                    startBuffer()
                }
                Lifecycle.Event.ON_STOP -> {
                    stopBuffer()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    source.lifecycle.removeObserver(this)
                }
                else -> return
            }
        }
    }

    // Order is: the profile picture value, then the bag scanner subscription, then the nearest
    // airport lookup. Next comes an impression tracker that forwards each impression's reference
    // key and payload to the dynamic unit tracker, and last the adapter observer that resets
    // impressions on data changes.
    init {
        profilePictureViewModel.value = createProfilePictureViewModel()
        initBagScanner()
        preloadNearbyAirport()
        impressionDispatcher.installTracker {
            dynamicUnitTracker.trackDynamicFeedAction(it.referenceKey, it.vestigo)
        }
        adapter.registerAdapterDataObserver(itemsDataObserver)
    }

    @Suppress("ComplexMethod")
    private fun dispatchActionCallback(command: DynamicActionCommand) {
        // Only FrontDoorCallback commands are handled; any other command is logged with its value
        // and ignored.
        if (command !is FrontDoorCallback) {
            Logger.errorWithExtras(message = "Unsupported callbacks for FrontDoor") { addExtra("command", command) }
            return
        }
        // WishlistUpdating and WishlistItem share updateWishlistItem. The first passes its loading
        // flag and no saved state; the second clears loading and passes the saved flag.
        when (command) {
            is FrontDoorCallback.UpdateFeed -> update(command.isForcedUpdate)
            is FrontDoorCallback.PriceAlertSaved -> showPriceAlertSavedMessage(command.changedData)
            is FrontDoorCallback.SignUpFromPriceAlerts -> showSignUpFromPriceAlerts(command.pendingCommands)
            is FrontDoorCallback.PriceAlertLoading -> showPriceAlertLoading(command.source, command.action, command.isLoading)
            is FrontDoorCallback.WishlistSaved -> showWishlistSavedMessage()
            is FrontDoorCallback.WishlistUpdating -> updateWishlistItem(command.source, command.action, command.isLoading)
            is FrontDoorCallback.WishlistItem -> updateWishlistItem(command.source, command.action, false, command.isSaved)
            FrontDoorCallback.GenericAction -> action.value = GenericViewAction
        }
    }

    fun isFdV3Enabled() = appConfig.Feature_FD_Search_V3()

    // The default style always maps to the default hero. Regionalized styles use their local hero
    // for a default image, the remote URL for a remote one, and the default hero when no image is
    // set. Example: RegionalizedV2 with a Remote image gives RemoteHero with that image's URL.
    private fun mapHeaderStyleV3(state: HeaderModel): FrontDoorHeroType {
        return when (state.style) {
            is HeaderStyle.Default -> FrontDoorHeroType.DefaultHero
            is HeaderStyle.RegionalizedV1 -> {
                when (val heroImage = state.heroImage) {
                    is HeroImage.Default -> FrontDoorHeroType.LocalRegionalizedHeroV1
                    is HeroImage.Remote -> FrontDoorHeroType.RemoteHero(heroImage.remoteUrl)
                    null -> FrontDoorHeroType.DefaultHero
                }
            }
            is HeaderStyle.RegionalizedV2 -> {
                when (val heroImage = state.heroImage) {
                    is HeroImage.Default -> FrontDoorHeroType.LocalRegionalizedHeroV2
                    is HeroImage.Remote -> FrontDoorHeroType.RemoteHero(heroImage.remoteUrl)
                    null -> FrontDoorHeroType.DefaultHero
                }
            }
        }
    }

    override fun navigateTo(action: NavigationAction) = navigationViewModelDelegate.navigateTo(action)

    override fun navigateBack(bundle: Bundle?) = navigationViewModelDelegate.navigateBack(bundle)

    override fun navigateToDeepLink(deepLink: Uri) = navigationViewModelDelegate.navigateToDeepLink(deepLink)

    fun getHeaderUiState(): StateFlow<HeaderModel> = headerUiState

    fun getSimpleServerChangeLiveData() = simpleServerChangeLiveData

    // Example: a stored PACKAGES choice that config disables returns
    // verticalsProvider.defaultVertical, while selectedVertical itself still holds PACKAGES.
    fun getSelectedVertical(): FrontDoorVertical =
        if (selectedVertical.isEnabled(appConfig)) selectedVertical else verticalsProvider.defaultVertical

    fun getRecentSearchesViewModel() = recentSearchesViewModel

    fun getExploreDiscoveryViewModel() = exploreDiscoveryViewModel

    fun getTripsViewModel() = tripsViewModel

    fun getFeaturesUpdateLiveData() = featuresUpdateLiveData

    // Does nothing when the vertical is already selected. Otherwise the switch, tracking, recent
    // searches and explore updates are wrapped in a lambda posted to switchTabCommand. They run
    // only when the observer invokes it, after postValue delivers it on the main thread.
    override fun onVerticalSelected(searchVertical: FrontDoorVertical) {
        if (getSelectedVertical() != searchVertical) {
            switchTabCommand.postValue {
                setSelectedVertical(searchVertical)
                trackVerticalViewEvent()
                recentSearchesViewModel.onVerticalSelected(getSelectedVertical())
                exploreDiscoveryViewModel.currentVertical.value = getSelectedVertical().trackingName
            }
        }
    }

    // Signed-in users go to the profile; others get the main login challenge. Each path is tracked
    // under the selected vertical.
    fun onProfilePictureClick() {
        if (loginController.isUserSignedIn) {
            tracker.trackProfileClickAction(getSelectedVertical().trackingName)
            navigateTo(AppNavigation.Profile)
        } else {
            tracker.trackLoginClickAction(getSelectedVertical().trackingName)
            openLoginScreen(VestigoLoginPayloadEventInvoker.PROFILE)
        }
    }

    // Replays any commands held back by a price alert sign-up request.
    fun onLoginActivityResult() {
        onUserSignInFinished()
    }

    fun onSearchFieldClick() {
        // Passes the nearby airport origin, which stays null until the lookup finishes, unless it
        // was set from outside.
        action.value = OpenSearchFormAction(getSelectedVertical(), flightOrigin)
    }

    @Suppress("ComplexMethod")
    fun checkAAXP() {
        // Only logs whether the flag is on; no state changes.
        if (appConfig.Feature_AA_Android_Client()) {
            Logger.info(message = "AA Client XP is ON")
        } else {
            Logger.info(message = "AA Client XP is OFF")
        }
    }

    fun logSnapshotTests() {
        if (appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
            Logger.info(SNAPSHOTS_TAG, "Register front door lifecycle listener from view model")
        }
    }

    fun clearImpressions() {
        impressionDispatcher.clear()
    }

    // Looks up each position in the adapter and keeps items that carry an impression action whose
    // event value is among the requested types. Each kept action becomes an impression keyed by
    // the selected vertical's tracking name. Example: with IMPRESSION alone, an item whose action
    // is for LONG_IMPRESSION is skipped.
    fun dispatchImpressionsOf(positions: Iterable<Int>, vararg events: ImpressionEventType) {
        val eventSet = events.toSet()
        positions
            .map { adapter.getItem(it) }
            .filterIsInstance<ImpressionItem>()
            .mapNotNull { it.impressionAction }
            .filter { it.vestigo.vestigoEventValue in eventSet }
            .forEach { impressionDispatcher.addImpression(it.toImpression()) }
    }

    // Keyed on the vertical last emitted by feedVertical, not on selectedVertical. Before any
    // emission, the unknown category is used. The screen name is fixed to "frontdoor".
    fun getVestigoActivityInfo(): VestigoActivityInfo {
        val trackingCategory = when (feedVertical.value?.liveVertical) {
            FrontDoorVertical.FLIGHTS -> TrackingCategory.FLIGHTS
            FrontDoorVertical.CARS -> TrackingCategory.CARS
            FrontDoorVertical.HOTELS -> TrackingCategory.HOTELS
            FrontDoorVertical.PACKAGES -> TrackingCategory.PACKAGES
            FrontDoorVertical.GROUND_TRANSPORTATION -> TrackingCategory.GROUND_TRANSFER
            else -> TrackingCategory.UNKNOWN
        }
        return VestigoActivityInfo(trackingCategory.trackingName, "frontdoor", null, null, false)
    }

    // Wraps the unit's action together with its data and the selected tab. The action manager
    // reports results back through dispatchActionCallback and calls onFinished from the action
    // data.
    fun handleAction(dynamicUnitData: DynamicUnitData, actionData: DynamicUnitActionData) {
        val actionCommand = ActionHandlingParams(
            context = actionData.context,
            action = actionData.action,
            tabCategory = getSelectedVertical().trackingName,
            dispatcher = ::dispatchActionCallback,
            onFinished = actionData.onFinished,
            unitData = dynamicUnitData
        )
        frontDoorActionManager.handleAction(actionCommand)
    }

    override fun onCleared() {
        super.onCleared()
        clearImpressions()
        adapter.unregisterAdapterDataObserver(itemsDataObserver)
    }

    fun getFlightOrigin(): FlightSearchAirportParams? = flightOrigin

    fun setFlightOrigin(flightOrigin: FlightSearchAirportParams?) {
        this.flightOrigin = flightOrigin
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        adapter.setLifecycleOwner(lifecycleOwner)
    }

    // Maps header events onto the same handlers the view callbacks use.
    fun submitEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.VerticalChanged -> changeSearchVerticalOnCompose(event.vertical)
            SearchEvent.Notifications -> openAccountNotifications()
            SearchEvent.ProfilePicture -> onProfilePictureClick()
        }
    }

    // Same as onVerticalSelected, but also asks the app bar to expand.
    private fun changeSearchVerticalOnCompose(searchVertical: FrontDoorVertical) {
        onVerticalSelected(searchVertical)
        setExpandAppBarCommand.value = true
    }

    // Stores the value even when it is disabled, emits a full refresh for it, saves its storage
    // key as the search tab and rebuilds the tabs.
    fun setSelectedVertical(value: FrontDoorVertical) {
        selectedVertical = value
        feedVertical.value = FontDoorFeedVertical(value, true)
        StreamingSearchParams.saveSearchTab(context, value.storageKey)
        updateTabs()
    }

    // Clears the forced refresh flag, then rebuilds the four feed-driven lists in the response's
    // index order. Ground transportation is left to finishInternalUpdate. A vertical without
    // indexes in the response ends up with an empty list.
    @Suppress("LongMethod")
    private fun fillAllVerticalUnits(response: FeedResponse) {
        if (appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
            Logger.info(SNAPSHOTS_TAG, "New Front door feed response received")
        }
        frontDoorStorage.shouldForceRefresh = false
        val units = response.units

        fillAllVerticalUnits(
            flightsViewModels,
            DynamicUnitVertical.FLIGHTS,
            response.indexes?.flights,
            units
        )

        fillAllVerticalUnits(
            hotelsViewModels,
            DynamicUnitVertical.HOTELS,
            response.indexes?.hotels,
            units
        )

        fillAllVerticalUnits(
            carsViewModels,
            DynamicUnitVertical.CARS,
            response.indexes?.cars,
            units
        )

        fillAllVerticalUnits(
            packagesViewModels,
            DynamicUnitVertical.PACKAGES,
            response.indexes?.packages,
            units
        )
    }

    // Builds data for each id in order, taking the unit's source and inline unit when the map
    // holds them. Each entry is resolved through buildOrFetchViewModel, nulls are dropped, and the
    // list contents are replaced. Example: with ids ["a","b"], where "a" has an inline unit and
    // "b" is missing from the map, "b" gets data with no source or unit and goes to the client
    // unit lookup by name.
    private fun fillAllVerticalUnits(
        viewModels: MutableList<DynamicUnitViewModel>,
        vertical: DynamicUnitVertical,
        ids: List<String>?,
        units: Map<String, DynamicUnitResponse>?
    ) {
        if (ids != null && units != null) {
            ids.map {
                val unitResponse = units[it]
                DynamicUnitData(unitId = it, vertical = vertical, source = unitResponse?.source, unit = unitResponse?.unit)
            }.mapNotNull {
                buildOrFetchViewModel(it, viewModels)
            }.also { newViewModels ->
                if (appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
                    Logger.info(SNAPSHOTS_TAG, "Filling $vertical with ${newViewModels.size} units")
                }
                // Resolution runs before the clear, so buildOrFetchViewModel can still find the
                // previous view models with the same source.
                viewModels.clear()
                viewModels.addAll(newViewModels)
            }
        } else {
            if (appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
                Logger.info(SNAPSHOTS_TAG, "No Ids or units for $vertical")
            }
            viewModels.clear()
        }
    }

    // Source units are polled, inline units are built by the factory, and all others are looked up
    // as client units by id. A source unit whose source matches an existing view model keeps that
    // view model in the list while a new poll refreshes it. A new source unit gets a loading
    // placeholder, and one recorded as having no content gives null and is dropped.
    private fun buildOrFetchViewModel(
        data: DynamicUnitData,
        viewModels: MutableList<DynamicUnitViewModel>,
        incrementalRefresh: Boolean = true
    ): DynamicUnitViewModel? {
        return if (data.source != null) {
            if (incrementalRefresh) {
                val existingVm = viewModels.firstOrNull { it.data.source == data.source }
                if (existingVm != null || data !in noContentDynamicUnits) {
                    // fetchedVm is the loading placeholder; it goes into the list only when no
                    // earlier view model exists.
                    val fetchedVm = fetchDataFromSource(data, viewModels, existingVm != null)
                    existingVm ?: fetchedVm
                } else {
                    null
                }
            } else {
                fetchDataFromSource(data, viewModels, false)
            }
        } else if (data.unit != null) {
            createUnitViewModel(data)
        } else {
            getClientUnitById(data.unitId)
        }
    }

    private fun createUnitViewModel(data: DynamicUnitData): DynamicUnitViewModel? {
        return dynamicUnitFactory.createUnitViewModel(context, data) {
            val action = it.action
            // The price alert onboarding stands before the action and is shown at most once per
            // vertical: the stored flag is set before showing, and the onboarding runs the action
            // once confirmed. Verticals other than flights, hotels and cars always run the action
            // directly.
            val shouldShowFlightsPriceAlertOnboarding = action.isCreatePriceAlert() &&
                appConfig.Feature_Price_Alerts_Onboarding_Recent_Searches_FD() &&
                !isPriceAlertModelShownFlightsFrontDoor()
            val shouldShowStaysPriceAlertOnboarding = action.isCreatePriceAlert() &&
                appConfig.Feature_Price_Alerts_Onboarding_Recent_Searches_FD() &&
                !isPriceAlertModelShownStaysFrontDoor()
            val shouldShowCarsPriceAlertOnboarding = action.isCreatePriceAlert() &&
                appConfig.Feature_Price_Alerts_Onboarding_Recent_Searches_FD() &&
                !isPriceAlertModelShownCarsFrontDoor()
            // Example: a flights create price alert click, with the onboarding flag on and the
            // flights flag not yet stored, stores the flag and shows onboarding. A second such
            // click goes straight to handleAction.
            if (data.vertical == DynamicUnitVertical.FLIGHTS && shouldShowFlightsPriceAlertOnboarding) {
                setPriceAlertModelShownFlightsFrontDoor()
                showPriceAlertOnboarding(action, data)
            } else if (data.vertical == DynamicUnitVertical.HOTELS && shouldShowStaysPriceAlertOnboarding) {
                setPriceAlertModelShownStaysFrontDoor()
                showPriceAlertOnboarding(action, data)
            } else if (data.vertical == DynamicUnitVertical.CARS && shouldShowCarsPriceAlertOnboarding) {
                setPriceAlertModelShownCarsFrontDoor()
                showPriceAlertOnboarding(action, data)
            } else {
                handleAction(data, it)
            }
        }
    }

    // Starts a poll for a source unit and returns a loading placeholder at once. Results arrive on
    // the main scheduler and are matched to the list by unit id or by source.
    @Suppress("LongMethod")
    private fun fetchDataFromSource(
        data: DynamicUnitData,
        viewModels: MutableList<DynamicUnitViewModel>,
        hasExistingViewModel: Boolean
    ): DynamicUnitViewModel? {
        // Returns null without polling when the source, its URL or the absolute URL is missing, so
        // the unit is dropped.
        val source = data.source ?: return null
        val url = source.url ?: return null
        val absoluteUrl = with(UrlBuilder) { url.buildAbsoluteUrl() } ?: return null
        val getPollObservable = dynamicUnitsPollingService.getPollObservable(
            absoluteUrl,
            data.source?.payload,
            feedRepository,
            FeedRequestFactory::parseDynamicUnitResponse
        ).observeOn(schedulers.main())
            .doOnSubscribe { numberOfDynamicUnitsBeingLoaded.incrementAndGet() }
            .doOnEach {
                // A poll ends on an error or on a value marked complete. Only then is the counter
                // lowered, and the last poll to finish closes the loading trace.
                if (it.isOnError || it.value?.isPollingComplete == true) {
                    if (numberOfDynamicUnitsBeingLoaded.decrementAndGet() == 0) {
                        endFullLoadingTrace()
                    }
                }
            }.subscribe(
                {
                    // Values not marked complete fall through both cases below and change nothing.
                    val index = viewModels.indexOfLoadingViewModel(data.unitId)
                    val dynamicUnitResponse = DynamicUnitData(
                        unitId = data.unitId,
                        vertical = data.vertical,
                        source = data.source,
                        unit = it.unit
                    )
                    when {
                        // A placeholder with this id is still in the list. It is replaced at the
                        // same index by the built view model; when the unit is null it is removed
                        // instead, and the data is remembered as having no content.
                        index >= 0 && it.isPollingComplete -> {
                            viewModels.removeAt(index)
                            if (it.unit != null) {
                                createUnitViewModel(dynamicUnitResponse)?.let {
                                    viewModels.add(index, it)
                                }
                            } else {
                                noContentDynamicUnits.add(dynamicUnitResponse)
                            }
                            feedVertical.value = FontDoorFeedVertical(getSelectedVertical(), false)
                        }
                        // No placeholder, but an earlier view model existed. Each view model with
                        // the same source is rebuilt from the new data, and any that fail to build
                        // are dropped.
                        hasExistingViewModel && it.isPollingComplete -> {
                            viewModels.map {
                                if (it.data.source == dynamicUnitResponse.source) createUnitViewModel(dynamicUnitResponse) else it
                            }.filterNotNull().also { units ->
                                viewModels.clear()
                                viewModels.addAll(units)
                            }
                            feedVertical.value = FontDoorFeedVertical(getSelectedVertical(), false)
                        }
                    }
                },
                {
                    // Forbidden country errors are not sent to crash logging; all other errors
                    // are. If the placeholder is still present, it is removed and the list emitted
                    // again.
                    val irisError = extractIrisErrorResponse(it)
                    if (irisError == null || !irisError.isForbiddenCountryError()) {
                        Logger.crashlytics(it)
                    }
                    val index = viewModels.indexOfLoadingViewModel(data.unitId)
                    if (index >= 0) {
                        viewModels.removeAt(index)
                        feedVertical.value = FontDoorFeedVertical(getSelectedVertical(), false)
                    }
                }
            )
        addSubscription(getPollObservable)
        return dynamicUnitFactory.createLoadingViewModel(data.unitId, source)
    }

    // Example: a link action with CREATE_EXACT_CAR_PRICE_ALERT returns true; a non-link action, or
    // a link without a link action type, returns false.
    private fun DynamicUnitAction.isCreatePriceAlert(): Boolean {
        val linkAction = action as? DynamicUnitLinkAction ?: return false
        val linkActionType = linkAction.link?.linkAction
        return linkActionType == LinkAction.CREATE_EXACT_FLIGHT_PRICE_ALERT ||
            linkActionType == LinkAction.CREATE_EXACT_CAR_PRICE_ALERT ||
            linkActionType == LinkAction.CREATE_EXACT_HOTEL_PRICE_ALERT
    }

    // The header title falls back to an empty string when there is no greeting title. The profile
    // description is resolved from its string resource.
    private fun buildUiState(
        tabs: FrontDoorTabsUiState,
        profile: ProfilePictureViewModel,
        badgeCount: Int,
        header: HeaderModel
    ) = FrontDoorUiState(
        headerTitle = header.greetingMessage?.title?.toString().orEmpty(),
        verticals = tabs.verticals,
        selectedVertical = tabs.selectedVertical,
        loginButtonVisible = header.loginButtonVisible,
        profilePictureVisible = header.profilePictureVisible,
        profilePictureUrl = profile.profilePictureUrl,
        profileContentDescription = context.getString(profile.contentDescription),
        profileInitial = profile.initial?.toString(),
        badgeCount = badgeCount
    )

    // Matches only loading placeholders, so poll results never replace a built view model that has
    // the same id through this lookup.
    private fun List<DynamicUnitViewModel>.indexOfLoadingViewModel(id: String) =
        indexOfFirst { it is LoadingDynamicUnitViewModel && it.id == id }

    private val RecyclerView.visibleImpressionPositions: Iterable<Int>
        get() = visiblePositionMeasurement.getVisiblePositionsBy(this, 70)

    // Ends a trace at most once: the handle is nulled afterwards, so later calls from finishing
    // polls do nothing.
    private fun endFullLoadingTrace() {
        fullDataLoadingTrace?.run {
            endTrace(this)
            fullDataLoadingTrace = null
        }
    }

    // Reads the header style from the state flow's current value.
    private fun createTabsUiState(): FrontDoorTabsUiState {
        return FrontDoorTabsUiState(
            verticals = verticalsProvider.orderedEnabledVerticals,
            selectedVertical = getSelectedVertical(),
            headerStyle = headerUiState.value.style
        )
    }

    // Matches the id against enum constant names. Example: "TRAVEL_TOOLS" gives the shared travel
    // tools promo and "MY_TRIP" gives tripsViewModel. An id that matches no constant, or is
    // PROMO_CARD_EXPLORE or PRICE_FREEZE_LIST, gives null, so the unit is dropped and logged. All
    // four recent search ids return the same recentSearchesViewModel.
    private fun getClientUnitById(id: String): DynamicUnitViewModel? {
        val clientUnit = ClientUnit.entries.firstOrNull { it.name == id }
        return when (clientUnit) {
            ClientUnit.PROMO_CARD_EXPLORE,
            ClientUnit.PRICE_FREEZE_LIST,
            null -> {
                if (clientUnit == ClientUnit.PROMO_CARD_EXPLORE && appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
                    Logger.error(SNAPSHOTS_TAG, "Promo card explore from iOS is not accepted as a dynamic unit")
                } else {
                    Logger.errorWithExtras(message = "Unsupported client unit id") {
                        addExtra("unitId", id)
                    }
                }
                null
            }
            ClientUnit.RECENT_SEARCHES_FLIGHTS,
            ClientUnit.RECENT_SEARCHES_HOTELS,
            ClientUnit.RECENT_SEARCHES_CARS,
            ClientUnit.RECENT_SEARCHES_PACKAGES -> recentSearchesViewModel
            ClientUnit.EXPLORE_CAROUSEL -> exploreDiscoveryViewModel
            ClientUnit.TRAVEL_TOOLS -> travelToolsPromo
            ClientUnit.MY_TRIP -> tripsViewModel
        }
    }

    // Uses the currently stored profile when none is passed. applicationSettings turns the picture
    // path into a server URL.
    private fun createProfilePictureViewModel(
        userProfile: UserProfile? = kayakContext.userResources.getCurrentUserProfile()
    ): ProfilePictureViewModel {
        return ProfilePictureViewModel(
            buildConfigHelper.isHotelscombined,
            loginController.isUserSignedIn,
            loginController.currentUser?.userInitial,
            applicationSettings.getServerUrl(userProfile?.profilePicturePath)
        )
    }

    // Maps each unit vertical to its list, for the item state helpers below.
    private fun DynamicUnitVertical.getViewModels() = when (this) {
        DynamicUnitVertical.FLIGHTS -> flightsViewModels
        DynamicUnitVertical.HOTELS -> hotelsViewModels
        DynamicUnitVertical.CARS -> carsViewModels
        DynamicUnitVertical.PACKAGES -> packagesViewModels
        DynamicUnitVertical.GROUND_TRANSPORTATION -> groundTransportationViewModels
    }

    fun getNearbyAirportsRepository() = nearbyAirportsRepository

    // Rebuilds the vertical's list, replacing each wishlist view model whose unit equals the
    // source's unit with its updateState result. All other view models keep their place. The list
    // is then emitted again without a full refresh. A source without a vertical is logged and
    // nothing changes.
    private fun updateWishlistItem(
        source: DynamicUnitData,
        action: DynamicUnitLinkAction,
        isLoading: Boolean,
        isSaved: Boolean? = null
    ) {
        val vertical = source.vertical
        if (vertical != null) {
            val state = LinkActionState(action, isLoading, isSaved)
            vertical.getViewModels().map { viewModel ->
                if (viewModel is WishlistDynamicUnitViewModel && viewModel.data.unit == source.unit) {
                    viewModel.updateState(state)
                } else {
                    viewModel
                }
            }.also { models ->
                vertical.getViewModels().clear()
                vertical.getViewModels().addAll(models)
                feedVertical.value = FontDoorFeedVertical(getSelectedVertical(), false)
            }
        } else {
            Logger.errorWithExtras(message = "Vertical is null for source") { addExtra("source", source) }
        }
    }

    // Ground transportation is left out because it never comes from the feed.
    private fun isFeedEmpty(): Boolean {
        return flightsViewModels.isEmpty() &&
            hotelsViewModels.isEmpty() &&
            carsViewModels.isEmpty() &&
            packagesViewModels.isEmpty()
    }

    // Used when the feed fails or completes with nothing. Each of the four lists is reduced to the
    // travel tools promo before the update finishes.
    private fun doVerticalUnitsFallbackUponInternalUpdate() {
        if (appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
            Logger.info(SNAPSHOTS_TAG, "Filling vertical units with fallback")
        }
        fillVerticalUnitsFallback(flightsViewModels)
        fillVerticalUnitsFallback(hotelsViewModels)
        fillVerticalUnitsFallback(carsViewModels)
        fillVerticalUnitsFallback(packagesViewModels)
        finishInternalUpdate()
    }

    // Runs only for users who are not signed in, with the saving feature on and the reminder not
    // yet shown.
    fun fetchUpcomingTrips() {
        if (!loginController.isUserSignedIn && appConfig.Feature_Freemium_Saving() && !frontDoorStorage.reminderOnSavedResultsWasShown) {
            triggerAnonymousUserTripReminder()
        }
    }

    // Also pushes the tracking name to explore discovery.
    fun trackVerticalViewEvent() {
        when (getSelectedVertical()) {
            FrontDoorVertical.FLIGHTS -> tracker.trackFlightsViewEvent()
            FrontDoorVertical.CARS -> tracker.trackCarsViewEvent()
            FrontDoorVertical.HOTELS -> tracker.trackHotelsViewEvent()
            FrontDoorVertical.PACKAGES -> tracker.trackPackagesViewEvent()
            FrontDoorVertical.GROUND_TRANSPORTATION -> tracker.trackSymeTorViewEvent()
        }
        exploreDiscoveryViewModel.currentVertical.value = getSelectedVertical().trackingName
    }

    // Skips tracking when the activity named is the one the monitor saw paused last. A missing
    // name on either side always tracks. Example: "A" against a last paused "A" skips; "A" against
    // "B" tracks.
    fun trackVerticalViewEventIfNeeded(activityName: String?) {
        val lastPausedActivity = vestigoActivityMonitor.lastPausedActivity
        if (activityName == null || lastPausedActivity == null || activityName != lastPausedActivity) {
            trackVerticalViewEvent()
        }
    }

    fun openAccountNotifications() {
        vestigoTracker.trackImpressionNotificationCenter()
        action.value = NotificationCenterNavigation
    }

    // The flag is stored before the action is emitted, so the reminder is shown at most once.
    private fun openAnonymousTripReminder() {
        frontDoorStorage.reminderOnSavedResultsWasShown = true
        vestigoReminderOnSavedResultsTracker.trackImpressionOnReminderBottomSheet()
        action.value = AnonymousTripReminderAction
    }

    private fun ImpressionAction.toImpression() = ImpressionEvent(
        referenceKey = getSelectedVertical().trackingName,
        vestigo = vestigo
    )

    // Reads upcoming trips on the IO scheduler and opens the reminder on the main scheduler only
    // when at least one trip exists.
    fun triggerAnonymousUserTripReminder() {
        val tripsViewModelSubscription = tripsSummariesController.dbDelegate.getUpcomingTrips()
            .subscribeOn(schedulers.io())
            .map {
                it.isNotEmpty()
            }
            .observeOn(schedulers.main())
            .subscribe({ shouldOpenTripReminder ->
                if (shouldOpenTripReminder) {
                    openAnonymousTripReminder()
                }
            }, rx3LogExceptions())

        addSubscription(tripsViewModelSubscription)
    }

    // With verbose snapshot logs, the update runs at once and skips the buffer. Otherwise it takes
    // effect only while the buffer listener is started, merged with other requests in its window.
    fun update(isForcedUpdate: Boolean) {
        if (appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
            Logger.info("Snapshots", "Front door view model update triggered with $isForcedUpdate")
            internalUpdate(isForcedUpdate)
        } else {
            updateSubject.onNext(isForcedUpdate)
        }
    }

    // Always builds a fresh request from the current settings and location.
    private fun internalUpdate(force: Boolean) {
        if (appConfig.Feature_Snapshot_Tests_Verbose_Logs()) {
            Logger.info(SNAPSHOTS_TAG, "Starting a new front door update. Forced? $force")
        }
        val currentFeedRequest = FeedRequestFactory.buildFeedRequest(context, appConfig, currentLocation?.let { IrisAirportLocation(it.lat, it.lon) }, applicationSettings, carsPromosInputSupport)
        // Fetches when forced, when storage asks for a refresh, when the request changed, or when
        // the last fetch is more than UPDATE_INTERVAL_MINUTES old. Otherwise only tabs and child
        // view models are refreshed. Example: an unforced call with the same request fetched 90
        // seconds ago goes to updateUnits; the same request fetched 3 minutes ago is fetched
        // again.
        if (force || frontDoorStorage.shouldForceRefresh || currentFeedRequest != lastFeedRequest ||
            LocalDateTime.now().minusMinutes(UPDATE_INTERVAL_MINUTES).isAfter(lastFeedRequestTime)
        ) {
            // Request and time are recorded before the fetch, so a fetch that fails still counts
            // for the change and age checks.
            lastFeedRequest = currentFeedRequest
            if (isFeedEmpty()) {
                loadingVisible.value = true
            }
            lastFeedRequestTime = LocalDateTime.now()
            // A delivered feed fills the lists, then the update finishes. An error, passed to the
            // handler built by rx3LogExceptions, or completion without a feed both lead to the
            // fallback.
            feedRepository.getFrontDoorFeed(currentFeedRequest)
                .observeOn(schedulers.main())
                .doOnSubscribe {
                    // Reset here so that only polls started for this feed are counted; a new trace
                    // replaces any handle still held.
                    numberOfDynamicUnitsBeingLoaded.set(0)
                    fullDataLoadingTrace = startTrace("FrontDoor-fullDataFetch")
                }
                .doOnSuccess { fillAllVerticalUnits(it) }
                .observeOn(schedulers.main())
                .subscribe(
                    { finishInternalUpdate() },
                    rx3LogExceptions { doVerticalUnitsFallbackUponInternalUpdate() },
                    { doVerticalUnitsFallbackUponInternalUpdate() }
                ).autoDispose()
        } else {
            updateUnits()
        }
    }

    // Refreshes the tabs and, each behind its feature flag, the recent searches, explore and trips
    // view models. Recent searches always receive the current vertical. Explore's update runs in a
    // coroutine on viewModelScope.
    fun updateUnits() {
        updateTabs()
        if (appConfig.Feature_Recent_Searches_Cheddar()) {
            recentSearchesViewModel.update()
        }
        recentSearchesViewModel.onVerticalSelected(getSelectedVertical())
        if (appConfig.Feature_Explore() && appConfig.Feature_FD_Explore_Discovery()) {
            viewModelScope.launch {
                exploreDiscoveryViewModel.update()
            }
        }
        if (appConfig.Feature_FD_Trips()) {
            tripsViewModel.update()
        }
    }

    private fun updateTabs() {
        tabsViewModel.value = createTabsUiState()
    }

    // Replaces the contents in place, so the list handed out stays the same object.
    private fun fillVerticalUnitsFallback(viewModels: MutableList<DynamicUnitViewModel>) {
        viewModels.clear()
        viewModels.add(travelToolsPromo)
    }

    // Pending commands are taken and cleared before dispatch, so a replayed command that stores
    // new pending commands is not overwritten, and a second call replays nothing.
    private fun onUserSignInFinished() {
        val commands = pendingSignUpCommands
        pendingSignUpCommands = null
        commands?.forEach { dispatchActionCallback(it) }
    }

    private fun openLoginScreen(eventInvoker: VestigoLoginPayloadEventInvoker) {
        // Only the profile entry point uses the main login challenge. Every other invoker uses the
        // contextual price alert challenge.
        val loginChallengeType = if (eventInvoker == VestigoLoginPayloadEventInvoker.PROFILE) {
            LoginChallengeType.MAIN_LOG_IN
        } else {
            LoginChallengeType.CONTEXTUAL_PRICE_ALERT
        }
        action.value = LoginChallengeAction(challengeType = loginChallengeType, eventInvoker = eventInvoker)
    }

    // Skipped when offline. When both coordinates are present, they are stored for the next feed
    // request. Nearby airports are listed even if a coordinate is missing, and only the first
    // entry of a non-empty result becomes the flight origin.
    private fun preloadNearbyAirport() {
        if (isDeviceOnline()) {
            val subscription = locationController.getFastLocationCoordinatesSingle()
                .observeOn(schedulers.io())
                .flatMap { pair ->
                    val lat = pair.first
                    val lon = pair.second
                    if (lat != null && lon != null) {
                        currentLocation = GeoPoint(lat = lat, lon = lon)
                    }
                    getNearbyAirportsRepository().listNearbyAirports(lat, lon, false)
                }
                .filter { it.isNotEmpty() }
                .map { it.first() }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({
                    processClosestAirport(it)
                }, rx3LogExceptions())
            addSubscription(subscription)
        }
    }

    // Replaces any origin set earlier through setFlightOrigin.
    private fun processClosestAirport(closestAirport: NearbyAirport) {
        flightOrigin = FlightSearchAirportParams.Builder.buildFrom(closestAirport)
    }

    // Appends the bag scanner to the travel tools promo on each true emission from the
    // availability source; false changes nothing.
    private fun initBagScanner() {
        val subscription = appFeatures.arBaggageToolAvailability
            .observeOn(schedulers.main())
            .subscribe({
                if (it) {
                    travelToolsPromo.addItem(bagScannerPromo)
                }
            }, rx3LogExceptions())

        addSubscription(subscription)
    }

    // Shared end of a feed fetch and of the fallback. Ground transportation gets the travel tools
    // promo, loading is hidden, the selected list is emitted again without a full refresh, and the
    // child view models update. The trace ends here only when no polls are pending; otherwise the
    // last poll ends it.
    private fun finishInternalUpdate(fullRefresh: Boolean = false) {
        fillVerticalUnitsFallback(groundTransportationViewModels)
        loadingVisible.value = false
        feedVertical.value = FontDoorFeedVertical(getSelectedVertical(), fullRefresh)
        updateUnits()
        if (numberOfDynamicUnitsBeingLoaded.get() == 0) {
            endFullLoadingTrace()
        }
    }

    companion object {
        private const val SNAPSHOTS_TAG = "Snapshots"
        /**
         * Minimum age, in minutes, before an unchanged request is fetched again.
         */
        private const val UPDATE_INTERVAL_MINUTES = 2L
        /**
         * Window, in milliseconds, over which update requests are merged.
         */
        private const val UPDATE_BUFFER_TIME_MS = 1000L
        /**
         * Maximum lines for the price alert saved snackbar.
         */
        private const val SNACKBAR_DISPLAY_LINES = 3
    }

    // The stored commands run after login, through onLoginActivityResult. The price alerts invoker
    // gets the contextual challenge.
    private fun showSignUpFromPriceAlerts(pendingCommands: List<DynamicActionCommand>) {
        this.pendingSignUpCommands = pendingCommands
        openLoginScreen(VestigoLoginPayloadEventInvoker.PRICE_ALERTS)
    }

    // Same rebuild as updateWishlistItem, but for price alert view models and with no saved state.
    // A null source or vertical is logged and nothing changes.
    private fun showPriceAlertLoading(source: DynamicUnitData?, action: DynamicUnitLinkAction, isLoading: Boolean) {
        val vertical = source?.vertical
        if (vertical != null) {
            val state = LinkActionState(action, isLoading)
            vertical.getViewModels().map { viewModel ->
                if (viewModel is PriceAlertDynamicUnitViewModel && viewModel.data.unit == source?.unit) {
                    viewModel.updateState(state)
                } else {
                    viewModel
                }
            }.also { models ->
                vertical.getViewModels().clear()
                vertical.getViewModels().addAll(models)
                feedVertical.value = FontDoorFeedVertical(getSelectedVertical(), false)
            }
        } else {
            Logger.errorWithExtras(message = "Vertical is null for source") { addExtra("source", source) }
        }
    }

    // Tracks the onboarding impression with the current activity info and hands the original
    // action and unit data to the onboarding screen.
    private fun showPriceAlertOnboarding(actionWrapper: DynamicUnitAction, data: DynamicUnitData) {
        val onboardingAction = PriceAlertOnboardingAction(
            dynamicUnitAction = actionWrapper,
            data = data
        )
        vestigoPriceAlertOnboardingTracker.trackPriceAlertOnboardingModelShown(getVestigoActivityInfo())
        action.value = PriceAlertOnboardingNavigation(onboardingAction)
    }

    // Stays and cars messages use the display name. Every other vertical uses the flights message
    // with origin and destination codes. Missing values become empty strings before bold
    // formatting, and the snackbar action opens price alert notifications.
    private fun showPriceAlertSavedMessage(data: PriceAlertChangedData) {
        val spannedText = when (data.vertical) {
            PriceAlertVertical.STAYS ->
                i18NUtils.getString(
                    R.string.PRICE_ALERTS_TRACKING_PRICES_STARTED_IMPROVED_STAYS_SUCCESS_MESSAGE,
                    data.localizedDisplayName.orEmpty()
                ).makeSubstringBold()
            PriceAlertVertical.CARS ->
                i18NUtils.getString(
                    R.string.PRICE_ALERTS_TRACKING_PRICES_STARTED_IMPROVED_CARS_SUCCESS_MESSAGE,
                    data.localizedDisplayName.orEmpty()
                ).makeSubstringBold()
            else ->
                i18NUtils.getString(
                    R.string.PRICE_ALERTS_TRACKING_PRICES_STARTED_IMPROVED_FLIGHTS_SUCCESS_MESSAGE,
                    data.originOrPickupAirportCode.orEmpty(),
                    data.destinationOrDropOffAirportCode.orEmpty()
                ).makeSubstringBold()
        }
        val snackbarAction = SnackbarAction(
            text = i18NUtils.getString(
                R.string.PRICE_ALERTS_SNACKBAR_ACTION_GO_TO_NOTIFICATIONS_IMPROVED
            )
        ) {
            action.value = PriceAlertNotifications
        }
        message.value = SnackbarMessage(
            text = spannedText,
            actionData = snackbarAction,
            backgroundResId = R.drawable.background_snackbar,
            maxLines = SNACKBAR_DISPLAY_LINES
        )
    }

    // Bold formatting is applied to both texts. The action tracks the click with the front door
    // source, then opens the wishlist.
    private fun showWishlistSavedMessage() {
        val messageText = context.getString(R.string.SAVED_TO_WISHLIST_IN_TRIPS).makeSubstringBold()
        val actionText = context.getString(R.string.WISHLIST_SNACKBAR_VIEW_ACTION).makeSubstringBold()
        val action = SnackbarAction(text = actionText) {
            vestigoWishlistTracker.trackWishlistViewClicked(WishlistSource.FRONT_DOOR)
            navigateTo(AppNavigation.Wishlist())
        }
        message.value = SnackbarMessage(
            text = messageText,
            actionData = action,
            backgroundResId = R.drawable.background_snackbar
        )
    }

    // Shows the survey sheet at most once: it is skipped when already shown, or when the
    // configured URL is missing or blank. A failed lookup is logged and treated like a non-power
    // user. Only a true result stores the flag, tracks the impression and shows the sheet.
    fun openGetFeedbackPowerUserBottomSheet() {
        viewModelScope.launch {
            if (frontDoorStorage.feedbackPowerUser) {
                return@launch
            }

            val url = appConfig.Feature_Get_Feedback_Power_Users_URL().orEmpty()
            if (url.isBlank()) {
                return@launch
            }

            suspendRunCatching { surveySettingsRepository.isPowerUser() }
                .onFailure { Logger.error(throwable = it, message = "Survey settings could not be retrieved") }
                .getOrNull()
                .takeIf { it == true }
                ?.let {
                    frontDoorStorage.feedbackPowerUser = true
                    vestigoGetFeedbackPowerUserTracker.trackGetFeedbackPowerUserSurveyImpression()
                    action.value = GetFeedbackPowerUserBottomSheetAction
                }
        }
    }

    // A false argument shows nothing.
    fun showAccountDeletedSnackMessage(isAccountDeleted: Boolean) {
        if (isAccountDeleted) {
            val messageText = context.getString(R.string.DELETE_ACCOUNT_CONFIRMATION_SNACKBAR_MESSAGE)
            message.value = SnackbarMessage(
                text = messageText
            )
        }
    }
}
