/*
 * Drives the car search form: it keeps the pickup and dropoff locations, the four date and time
 * parts, the driver age and the selected car types, and publishes each as LiveData for the view
 * plus a combined snapshot for the sticky header. The host must call updateContext first, because
 * it fills pageType and the lateinit dates through resetSearchParams or restoreSearchParams before
 * any other method reads them. Focus listeners switch the form between two modes. In edit mode,
 * typed text goes through runSmarty to the shared SmartyAdapter; view mode shows the parameters
 * and the search button. A picked suggestion, history entry, current-location city or Smarty
 * activity result flows through updatePickup or updateDropoff, which refresh the field text and
 * the header snapshot, and onStartSearchClick validates the form before emitting a
 * StartSearchEvent and persisting the submitted request.
 */
package com.pelratra.android.frontdoor.searchforms.car

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.pelratra.android.AppResources
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.LocationPermissionAction
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.core.asynctracking.service.EventDispatchingScheduler
import com.pelratra.android.core.location.LocationController
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.net.cache.CacheOptions
import com.pelratra.android.core.server.model.business.CarsConfigClassType
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.model.business.Company
import com.pelratra.android.core.user.model.business.UserProfile
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.dateselector.DateSelectorActivity
import com.pelratra.android.dateselector.DateSelectorIntents
import com.pelratra.android.dateselector.cars.CarDateSelectorOptions
import com.pelratra.android.dateselector.cars.CarDateSelectorParameters
import com.pelratra.android.dateselector.cars.CarPriceHeatMapParameters
import com.pelratra.android.explore.ExploreMapLauncher
import com.pelratra.android.frontdoor.FrontDoorHeaderBuilder
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.PageChangeListener
import com.pelratra.android.frontdoor.searchforms.SearchFormColors
import com.pelratra.android.frontdoor.searchforms.SearchFormSmartyVestigoTrackingHelper
import com.pelratra.android.frontdoor.searchforms.SearchParamsStorageHandler
import com.pelratra.android.frontdoor.searchforms.car.parameters.CarDriverAgeAction
import com.pelratra.android.frontdoor.searchforms.car.parameters.CarTypesAction
import com.pelratra.android.frontdoor.searchforms.flight.ExploreMapAction
import com.pelratra.android.frontdoor.ui.header.FrontDoorStickyHeaderUiState
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.common.performance.SearchInitiationSource
import com.pelratra.android.smarty.NearbyCitiesRepository
import com.pelratra.android.smarty.SmartyAdapter
import com.pelratra.android.smarty.SmartyAdapterDataProvider
import com.pelratra.android.smarty.SmartyAdapterDependencies
import com.pelratra.android.smarty.SmartyCurrentLocationConfig
import com.pelratra.android.smarty.SmartyLoggingMode
import com.pelratra.android.smarty.SmartyRecentItemsManager
import com.pelratra.android.smarty.SmartyResult
import com.pelratra.android.smarty.SmartyResultIntentReader
import com.pelratra.android.smarty.SmartySearchType
import com.pelratra.android.smarty.adapter.ClearRecentLocations
import com.pelratra.android.smarty.adapter.ClearSearchHistory
import com.pelratra.android.smarty.adapter.CurrentLocation
import com.pelratra.android.smarty.adapter.ExploreOption
import com.pelratra.android.smarty.adapter.LocationItem
import com.pelratra.android.smarty.adapter.SearchHistoryItem
import com.pelratra.android.smarty.adapter.SmartyAdapterEvent
import com.pelratra.android.smarty.model.SmartyCity
import com.pelratra.android.smarty.model.SmartyLocationResult
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.CarSearchHistoryController
import com.pelratra.android.smarty.net.SmartyControllerV2
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.VestigoCarsRequestConversion
import com.pelratra.android.streamingsearch.params.CarRequestStorage
import com.pelratra.android.streamingsearch.params.CarRequestSubmitLogger
import com.pelratra.android.streamingsearch.params.CarRequestSubmitNotifier
import com.pelratra.android.streamingsearch.params.SearchPageType
import com.pelratra.android.streamingsearch.params.SmartyCarIntentBuilder
import com.pelratra.android.streamingsearch.params.StaysSearchParamsManager
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource
import com.pelratra.android.streamingsearch.params.getCarSearchRequestDateTimes
import com.pelratra.android.streamingsearch.results.list.car.CarSearchPerformanceTracker
import com.pelratra.android.tracking.streamingsearch.StreamingExpiredSearchTracker
import com.pelratra.core.coroutines.CoroutineDispatchers
import datetime.DateTimeUtils
import datetime.TimeUtils
import datetime.TimeZones
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import kayakcontext.KayakContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import schedulers.SchedulersProvider
import search.SearchOrigin
import server.ServerMonitor
import servers.ServerRepository
import settings.ApplicationSettings
import smartytracking.SmartyTracker
import vestigo.VestigoCarSearchFormData
import vestigo.VestigoSearchFormTracker
import vestigo.VestigoSmartyTracker
import vestigobundle.VestigoSmartyBundle
import actions.FragmentActionHandler as BaseViewModelAction

/**
 * Receives every collaborator through the constructor. It implements SmartyAdapterDataProvider so
 * the SmartyAdapter it creates can ask this view model which field has focus, what text it holds,
 * which company the profile has and whether history should be upsold.
 */
class CarSearchFormViewModel(
    app: Application,
    private val schedulers: SchedulersProvider,
    private val loginController: LoginController,
    private val appConfig: AppConfig,
    private val locationController: LocationController,
    private val i18NUtils: I18NUtils,
    private val vestigoCarsRequestConversion: VestigoCarsRequestConversion,
    private val vestigoSearchFormTracker: VestigoSearchFormTracker,
    private val vestigoSmartyTracker: VestigoSmartyTracker,
    private val vestigoSmartyBundle: VestigoSmartyBundle,
    private val nearbyCitiesRepository: NearbyCitiesRepository,
    private val searchFormSmartyVestigoTrackingHelper: SearchFormSmartyVestigoTrackingHelper,
    private val staysSearchParamsManager: StaysSearchParamsManager,
    private val applicationSettings: ApplicationSettings,
    private val serverRepository: ServerRepository,
    private val serverMonitor: ServerMonitor,
    private val currencyRepository: CurrencyRepository,
    kayakContext: KayakContext,
    private val searchParamsStorageHandler: SearchParamsStorageHandler,
    private val smartyResultIntentReader: SmartyResultIntentReader,
    private val smartyCarIntentBuilder: SmartyCarIntentBuilder,
    private val exploreMapLauncher: ExploreMapLauncher,
    private val carSearchPerformanceTracker: CarSearchPerformanceTracker,
    private val asyncEventDispatchingScheduler: EventDispatchingScheduler,
    private val dispatchers: CoroutineDispatchers,
    private val stickyHeaderFactory: FrontDoorHeaderBuilder,
) : BaseViewModel(app), SmartyAdapterDataProvider {

    companion object {
        /**
         * Number of car type titles written out in the options summary before the rest are folded
         * into a "+n" count; with five selected types titled A to E the summary reads "A, B, +3".
         */
        private const val LITERAL_CAR_TYPES_COUNT = 2
        private const val SEARCH_FILTERS_PARAMETER_CAR_TYPES_SEPARATOR = ","

        /**
         * The recent-locations manager is keyed by CAR, while the autocomplete controller uses
         * CAR_V2 and also filters its results by that kind.
         */
        private val SMARTY_KIND = SmartySearchType.CAR
        private val SMARTY_KIND_V2 = SmartySearchType.CAR_V2

        /**
         * Each background has a plain and an embedded variant. isFDSearchV3 picks between them,
         * and updatePickupFieldBackground picks between the single-field pair and the top-field
         * pair by page type.
         */
        private val PICK_UP_FIELD_BG_NORMAL = AppResources.LayoutDrawableIds.bg_front_door_search_field
        private val PICK_UP_FIELD_BG_NORMAL_V3 = AppResources.LayoutDrawableIds.bg_front_door_search_field_embedded
        private val PICK_UP_FIELD_BG_NORMAL_ROUND_TRIP = AppResources.LayoutDrawableIds.bg_front_door_top_search_field
        private val PICK_UP_FIELD_BG_NORMAL_ROUND_TRIP_V3 =
            AppResources.LayoutDrawableIds.bg_front_door_top_search_field_embedded
        private val PICK_UP_HINT_V3 = AppResources.StringResources.FRONT_DOOR_SEARCH_FIELD_CARS

        /**
         * Outside V3 the pickup hint depends on the page type: the same-dropoff hint for round
         * trips and while pageType is still unset, and the different-dropoff hint for one-way
         * pages.
         */
        private val PICKUP_SAME_DROPOFF_HINT = AppResources.StringResources.SMARTY_HINT_CAR_SEARCH_PICKUP_SAME_DROPOFF
        private val PICKUP_DIFFERENT_DROPOFF_HINT =
            AppResources.StringResources.SMARTY_HINT_CAR_SEARCH_PICKUP_DIFFERENT_DROPOFF
        private val PICKUP_HINT_FOCUSED = AppResources.StringResources.SMARTY_HINT_CAR_SEARCH_PICKUP_FOCUSED
        private val DROPOFF_HINT = AppResources.StringResources.SMARTY_HINT_CAR_SEARCH_DROPOFF
        private val DROPOFF_HINT_FOCUSED = AppResources.StringResources.SMARTY_HINT_CAR_SEARCH_DROPOFF_FOCUSED
    }

    // Emits a LocationPermissionAction that carries fetchUsersLocation as its callback, together
    // with the permission explanation with the brand name filled in. isPickup is passed through to
    // choose which field receives the closest city; null leaves the choice to the current focus.
    fun doWithLocationPermission(isPickup: Boolean? = null) {
        action.value = LocationPermissionAction(
            { fetchUsersLocation(isPickup) },
            i18NUtils.getString(
                SmartySearchType.CAR.permissionExplanationRes,
                getString(AppResources.StringResources.BRAND_NAME)
            )
        )
    }

    val closeCommand = CommandLiveData<Unit>()
    val startSearchCommand = CommandLiveData<StartSearchEvent>()
    val showKeyboardCommand = CommandLiveData<Unit>()
    // Holds either the back or the cross drawable; switchToEditMode and switchToViewMode swap it
    // and start its animation only when the icon actually changes.
    val closeIcon: MutableLiveData<AnimatedVectorDrawableCompat?>
    val paramsVisible: MutableLiveData<Boolean>
    val tabsVisible: MutableLiveData<Boolean>
    val startSearchButtonVisible: MutableLiveData<Boolean>
    val errorVisible: MutableLiveData<Boolean>
    val driverAgeVisible: MutableLiveData<Boolean>
    val carTypesVisible: LiveData<Boolean>
    // Shown when either the driver age row or the car types row is visible; each source listener
    // combines its new value with the other source's current value.
    val optionsTitleVisible: MediatorLiveData<Boolean>
    val livePageType: MutableLiveData<SearchPageType> = MutableLiveData()
    val carTypes: MutableLiveData<List<CarsConfigClassType>> = MutableLiveData()
    val smartyVisible: MutableLiveData<Boolean>
    val swapButtonVisible: MutableLiveData<Boolean>
    val progressVisible: MutableLiveData<Boolean>
    val dropOffFieldVisible: MutableLiveData<Boolean>
    val scrollToTop: MutableLiveData<Boolean>
    val pickupLiveFocus: MutableLiveData<Boolean>
    val dropoffLiveFocus: MutableLiveData<Boolean>
    val businessTripVisible: MediatorLiveData<Boolean>
    val businessTripEnabled: LiveData<Boolean>
    val action = CommandLiveData<BaseViewModelAction>()
    val command = CommandLiveData<CarSearchFormCommand>()

    val pickupIconColor: MutableLiveData<Int>
    val pickupTextColor: MutableLiveData<Int>
    val pickupSecondaryTextColor: MutableLiveData<Int>
    val pickupHintTextColor: MutableLiveData<Int>
    val dropoffIconColor: MutableLiveData<Int>
    val dropoffTextColor: MutableLiveData<Int>
    val dropoffTextSecondaryColor: MutableLiveData<Int>
    val dropoffHintTextColor: MutableLiveData<Int>
    val datesIconColor: MutableLiveData<Int>
    val datesTextColor: MutableLiveData<Int>
    val pickupTimeTextColor: MutableLiveData<Int>
    val pickupFieldBackground: MutableLiveData<Int>
    val pickupHint: MutableLiveData<String>
    val dropoffHint: MutableLiveData<String>
    val pickupDateText: MutableLiveData<String>
    val dropoffDateText: MutableLiveData<String>
    val pickupTimeText: MutableLiveData<String>
    val dropoffTimeText: MutableLiveData<String>
    val driverAgeText: MutableLiveData<String>
    val carTypeOptionsText: LiveData<CharSequence>
    val pickupText: MutableLiveData<String>
    val pickupSecondaryText: MutableLiveData<String>
    val dropoffText: MutableLiveData<String>
    val dropoffSecondaryText: MutableLiveData<String>
    val searchButtonLabel: String

    // Snapshot of locations and dates that feeds stickyHeaderUiState. Every change to those fields
    // must be followed by updateCarSearchFormParams, or the header keeps showing old values.
    private val carSearchFormParams = MutableStateFlow(CarSearchFormParams())
    internal val stickyHeaderUiState: StateFlow<FrontDoorStickyHeaderUiState>

    // Set from the form context in updateContext and cleared when previous params are restored.
    // While true, the parameters stay hidden and onLayoutUpdateListener focuses the pickup field
    // after the first layout.
    private var autoFocusPickupLocation: Boolean = false
    private var activityInfo: VestigoActivityInfo? = null
    private var pickupLocation: CarSearchLocationParams? = null
    private var dropoffLocation: CarSearchLocationParams? = null
    // These four, like pageType, are only assigned by resetSearchParams, restoreSearchParams or
    // updateDates. Methods that read them throw UninitializedPropertyAccessException if called
    // before updateContext, among them highlightErrors, onDatesClick, updateDatesText,
    // updateCarSearchFormParams and the Vestigo snapshot builders.
    private lateinit var pickupLocalDate: LocalDate
    private lateinit var pickupLocalTime: LocalTime
    private lateinit var dropoffLocalDate: LocalDate
    private lateinit var dropoffLocalTime: LocalTime
    var driverAge: Int? = null
        private set
    // Copied from the server cars config by readServerProperties. highlightErrors checks only
    // minYoungAge and maxOldAge, while the default driver age text shows maxYoungAge and
    // minOldAge.
    private var minYoungAge = 0
    private var maxYoungAge = 0
    private var minOldAge = 0
    private var maxOldAge = 0
    // Snapshots of the form as first seen, taken once by generateVestigoCarSearchFormDataIfNeeded
    // and compared against the submitted request in logSearchForm. Both are cleared on submit and
    // on close, so the next session takes fresh ones.
    private var originalRoundTripSearchFormData: VestigoCarSearchFormData? = null
    private var originalOneWaySearchFormData: VestigoCarSearchFormData? = null
    // Record whether the first typed query of the current focus session was already tracked; both
    // are reset only when the pickup field gains focus.
    private var pickupHasChanged: Boolean = false
    private var dropoffHasChanged: Boolean = false
    // Mirror the view focus as reported by the focus listeners. updatePickup, onSwapClick and the
    // clear helpers also change them directly, before the view reports anything.
    private var dropoffHasFocus: Boolean = false
    private var pickupHasFocus: Boolean = false
    // Created on first use with this view model as data provider, onSmartyEvent as the event sink
    // and action::setValue for the actions the adapter raises.
    val smartyAdapter: SmartyAdapter by lazy {
        SmartyAdapter(SmartyAdapterDependencies(this, ::onSmartyEvent, action::setValue))
    }
    private val smartyControllerV2 = SmartyControllerV2(SMARTY_KIND_V2)
    // Keeps the latest autocomplete request so that runSmarty can dispose it before starting a
    // newer one; the same disposable is also added to the base subscriptions.
    private var smartyDisposable: Disposable? = null
    private val recentItemsManager by lazy {
        SmartyRecentItemsManager(
            context,
            SMARTY_KIND
        )
    }
    private val carSearchHistoryController = CarSearchHistoryController()
    private val dateFormatter: DateTimeFormatter
    private val dateFormatterV3: DateTimeFormatter
    private val crossIconDrawable: AnimatedVectorDrawableCompat?
    private val backIconDrawable: AnimatedVectorDrawableCompat?
    private var currentFormContext: CarSearchFormContext? = null
    // Assigned by resetSearchParams, restoreSearchParams, refreshPageType and pageChangeListener;
    // getPickupHintResId checks isInitialized because init runs before any of these.
    lateinit var pageType: SearchPageType
    private var viewLaidOut: Boolean = false
    // False until a first pickup is picked or a context supplies one. While false, focusing the
    // pickup field only hides the search button instead of entering edit mode, and onCloseClick
    // closes the form rather than collapsing it.
    private var initialPickupSelectionHandled: Boolean = false
    private val userProfileLiveData: LiveData<UserProfile?>

    // Runs after the property initializers above, so currentFormContext is still null here and
    // isFDSearchV3 returns false. The initial colors, pickup background and pickup hint are
    // therefore the non-V3 variants until later updates replace them.
    init {
        crossIconDrawable = AnimatedVectorDrawableCompat.create(
            context,
            AppResources.LayoutDrawableIds.ic_back_to_cross_animated
        )
        crossIconDrawable?.also {
            it.setTint(SearchFormColors.getCloseIconTint(context))
        }

        backIconDrawable = AnimatedVectorDrawableCompat.create(
            context,
            AppResources.LayoutDrawableIds.ic_cross_to_back_animated
        )
        backIconDrawable?.also {
            it.setTint(SearchFormColors.getCloseIconTint(context))
        }

        // Both date patterns come from string resources, so the format follows the app locale;
        // dateFormatter serves the classic layout and dateFormatterV3 the embedded V3 layout.
        val pattern = getString(AppResources.StringResources.WEEKDAY_COMMA_MONTH_DAY)
        dateFormatter = DateTimeFormatter.ofPattern(pattern)
        dateFormatterV3 = DateTimeFormatter.ofPattern(getString(AppResources.StringResources.DAY_MONTH))
        userProfileLiveData = kayakContext.userResources.getUserProfileLiveData()
        closeIcon = MutableLiveData(backIconDrawable)
        paramsVisible = MutableLiveData(false)
        tabsVisible = MutableLiveData(true)
        startSearchButtonVisible = MutableLiveData(false)
        errorVisible = MutableLiveData(false)
        driverAgeVisible = MutableLiveData(false)
        // True only while the parameters are shown and the server config lists at least one car
        // type.
        carTypesVisible = paramsVisible.map {
            it && getAllCarTypes().isNotEmpty()
        }
        optionsTitleVisible = MediatorLiveData()
        optionsTitleVisible.addSource(driverAgeVisible) {
            optionsTitleVisible.value =
                it || carTypesVisible.value == true
        }
        optionsTitleVisible.addSource(carTypesVisible) {
            optionsTitleVisible.value =
                it || driverAgeVisible.value == true
        }
        smartyVisible = MutableLiveData(false)
        swapButtonVisible = MutableLiveData(false)
        progressVisible = MutableLiveData(false)
        dropOffFieldVisible = MutableLiveData(false)
        scrollToTop = MutableLiveData(false)
        pickupLiveFocus = MutableLiveData(false)
        dropoffLiveFocus = MutableLiveData(false)
        businessTripVisible = MediatorLiveData()
        // Re-evaluated when the search button visibility or the user profile changes; the profile
        // source passes no argument, so the current search button value is read instead.
        businessTripVisible.addSource(startSearchButtonVisible) { visible ->
            onBusinessTripSwitchVisibleUpdate(visible)
        }
        businessTripVisible.addSource(userProfileLiveData) {
            onBusinessTripSwitchVisibleUpdate()
        }
        // A missing profile counts as not in business mode.
        businessTripEnabled = userProfileLiveData.map {
            it?.run {
                isBusinessMode
            } ?: false
        }
        pickupIconColor = MutableLiveData(SearchFormColors.getIconColorNormal())
        pickupTextColor = MutableLiveData(getTextFormColorNormal())
        pickupSecondaryTextColor = MutableLiveData(SearchFormColors.getTextColorSecondaryV3())
        pickupHintTextColor = MutableLiveData(getHintFormTextColorNormal())
        dropoffIconColor = MutableLiveData(SearchFormColors.getIconColorNormal())
        dropoffTextColor = MutableLiveData(getTextFormColorNormal())
        dropoffTextSecondaryColor = MutableLiveData(SearchFormColors.getTextColorSecondaryV3())
        dropoffHintTextColor = MutableLiveData(SearchFormColors.getHintColorNormal())
        datesIconColor = MutableLiveData(SearchFormColors.getIconColorNormal())
        datesTextColor = MutableLiveData(getTextFormColorNormal())
        pickupTimeTextColor = MutableLiveData(SearchFormColors.getTextColorSecondaryV3())
        pickupFieldBackground = MutableLiveData(getPickupFieldBgNormal())
        // With no form context and no pageType yet, this resolves to the same-dropoff hint.
        pickupHint = MutableLiveData(getString(getPickupHintRes()))
        dropoffHint = MutableLiveData(getString(DROPOFF_HINT))
        pickupDateText = MutableLiveData("")
        dropoffDateText = MutableLiveData("")
        pickupTimeText = MutableLiveData("")
        dropoffTimeText = MutableLiveData("")
        driverAgeText = MutableLiveData("")
        // Every new carTypes list triggers onCarTypesTextUpdated, which builds the summary off the
        // main thread and writes it back into this mediator.
        carTypeOptionsText = MediatorLiveData<CharSequence>().apply {
            addSource(carTypes) {
                onCarTypesTextUpdated(it)
            }
        }
        pickupText = MutableLiveData("")
        pickupSecondaryText = MutableLiveData("")
        dropoffText = MutableLiveData("")
        dropoffSecondaryText = MutableLiveData("")
        searchButtonLabel = getString(AppResources.StringResources.FLIGHTS_BUTTON_SEARCH_CARS)
        // combine emits only after both sources have a value, and livePageType has none until
        // updateContext or restoreSearchParams sets it. Until then the state holds the default
        // cars header passed to defaultStateIn.
        stickyHeaderUiState = combine(
            carSearchFormParams,
            livePageType.asFlow(),
            stickyHeaderFactory::buildCar,
        )
            .defaultStateIn(stickyHeaderFactory.buildDefault(FrontDoorVertical.CARS))
    }

    // Stores the tracking info used by the later pick events, with the vertical name replaced by
    // the cars tracking name; a null result from the helper leaves activityInfo null.
    fun generateActivityInfo(context: Context) {
        activityInfo = searchFormSmartyVestigoTrackingHelper.generateActivityInfo(context)
            ?.copy(verticalName = TrackingCategory.CARS.trackingName)
    }

    // Reads the four date and time fields, so it must follow updateContext. Each snapshot is taken
    // only while its field is null, so repeated calls keep the first state.
    fun generateVestigoCarSearchFormDataIfNeeded() {
        generateVestigoOneWayCarSearchFormDataIfNeeded()
        generateVestigoRoundTripCarSearchFormDataIfNeeded()
    }

    private fun generateVestigoOneWayCarSearchFormDataIfNeeded() {
        if (originalOneWaySearchFormData == null) {
            val pickupLoc = pickupLocation?.let { vestigoCarsRequestConversion.createVestigoLocation(it) }
            val dropoffLoc = dropoffLocation?.let { vestigoCarsRequestConversion.createVestigoLocation(it) }
            val pickupDateTime = pickupLocalDate.atTime(pickupLocalTime)
            val dropoffDateTime = dropoffLocalDate.atTime(dropoffLocalTime)
            originalOneWaySearchFormData = VestigoCarSearchFormData(pickupLoc, dropoffLoc, pickupDateTime, dropoffDateTime)
        }
    }

    // The round-trip snapshot has no dropoff, matching onStartSearchClick, which sends the pickup
    // as dropoff on round trips.
    private fun generateVestigoRoundTripCarSearchFormDataIfNeeded() {
        if (originalRoundTripSearchFormData == null) {
            val pickupLoc = pickupLocation?.let { vestigoCarsRequestConversion.createVestigoLocation(it) }
            val pickupDateTime = pickupLocalDate.atTime(pickupLocalTime)
            val dropoffDateTime = dropoffLocalDate.atTime(dropoffLocalTime)
            originalRoundTripSearchFormData = VestigoCarSearchFormData(pickupLoc, null, pickupDateTime, dropoffDateTime)
        }
    }

    // Reads the class types from the current server config on every call, so a changed config is
    // picked up at once.
    private fun getAllCarTypes(): List<CarsConfigClassType> {
        val carsConfig = serverMonitor.serverConfig().cars
        return carsConfig.classTypes
    }

    // Restores the car types of the last submitted request, matched against the full list from the
    // server config.
    private fun getCarClassTypesFromPreviousSearch(): List<CarsConfigClassType> =
        StreamingSearchParams.getCarClassTypes(context, SearchParamsSource.SUBMITTED_REQUEST, getAllCarTypes())

    // Like the other V3 helpers below, this picks the classic value while no form context is set.
    private fun getHintFormTextColorNormal() = if (isFDSearchV3()) {
        SearchFormColors.getTextColorSecondaryV3()
    } else {
        SearchFormColors.getHintColorNormal()
    }

    private fun getPickupFieldBgNormal() = if (isFDSearchV3()) {
        PICK_UP_FIELD_BG_NORMAL_V3
    } else {
        PICK_UP_FIELD_BG_NORMAL
    }

    private fun getPickupFieldBgRoundedNormal() = if (isFDSearchV3()) {
        PICK_UP_FIELD_BG_NORMAL_ROUND_TRIP_V3
    } else {
        PICK_UP_FIELD_BG_NORMAL_ROUND_TRIP
    }

    private fun getPickupHintRes() = getPickupHintResId()

    // The page type is not known yet while the view model is being constructed.
    private fun getPickupHintResId() = when {
        isFDSearchV3() -> PICK_UP_HINT_V3
        this::pageType.isInitialized && pageType.isOneWay -> PICKUP_DIFFERENT_DROPOFF_HINT
        else -> PICKUP_SAME_DROPOFF_HINT
    }

    private fun getTextFormColorNormal() = if (isFDSearchV3()) {
        SearchFormColors.getTextColorNormalV3()
    } else {
        SearchFormColors.getTextColorNormal()
    }

    private fun handleCurrentLocationClicked(isPickup: Boolean? = null) {
        SmartyTracker.onCurrentLocationSelected()
        doWithLocationPermission(isPickup)
    }

    // Turns the nearest city into location params, keeping the device coordinates as the target
    // location. The city goes to pickup when the pickup field has focus or the caller asked for
    // pickup; otherwise it goes to dropoff. For example, a current-location result for the dropoff
    // field arrives with isPickup false, so while pickup is unfocused the city becomes the
    // dropoff.
    private fun handleUserClosestCity(closestCity: SmartyCity, location: Pair<Double, Double>, isPickup: Boolean?) {
        progressVisible.value = false
        searchFormSmartyVestigoTrackingHelper.trackCarsAroundMePick(activityInfo, pickupHasFocus)

        val smartyItem = CarSearchLocationParams.Builder()
            .setDisplayName(closestCity.displayName)
            .setSearchFormPrimary(closestCity.searchFormPrimary)
            .setSearchFormSecondary(closestCity.searchFormSecondary)
            .setCityId(closestCity.cityId)
            .setCityName(closestCity.city)
            .setTargetLocation(LatLng(location.first, location.second))
            .build()

        if (pickupHasFocus || isPickup == true) {
            updatePickup(smartyItem)
            // After a pickup, view mode follows only when the dropoff is set or its field is
            // hidden, as on a round trip; otherwise updatePickup has already moved focus to the
            // empty dropoff field.
            if ((dropoffLocation != null || dropOffFieldVisible.value == false)) {
                switchToViewMode()
            }
        } else {
            initialPickupSelectionHandled = true
            updateDropoff(smartyItem)
            switchToViewMode()
        }

        hideErrors()
    }

    private fun hasFocus() = pickupHasFocus || dropoffHasFocus

    private fun hasInputChanged(isPickup: Boolean) =
        isPickup && pickupHasChanged || !isPickup && dropoffHasChanged

    // Restores the normal colors of the locations and dates. Most user actions call this first, so
    // a red highlight from a failed submit disappears on the next interaction.
    private fun hideErrors() {
        errorVisible.value = false

        pickupIconColor.setValue(SearchFormColors.getIconColorNormal())
        pickupTextColor.setValue(getTextFormColorNormal())
        pickupHintTextColor.setValue(getHintFormTextColorNormal())

        dropoffIconColor.setValue(SearchFormColors.getIconColorNormal())
        dropoffTextColor.setValue(getTextFormColorNormal())
        dropoffHintTextColor.setValue(getHintFormTextColorNormal())

        datesIconColor.setValue(SearchFormColors.getIconColorNormal())
        datesTextColor.setValue(getTextFormColorNormal())
    }

    // Colors each invalid field red and returns true if anything is invalid; onStartSearchClick
    // then shows the error banner. A missing dropoff counts only on one-way pages, because round
    // trips reuse the pickup.
    private fun highlightErrors(): Boolean {
        var isError = false

        if (pickupLocation == null) {
            pickupIconColor.setValue(SearchFormColors.getColorError())
            pickupTextColor.setValue(SearchFormColors.getColorError())
            pickupHintTextColor.setValue(SearchFormColors.getColorError())
            isError = true
        }

        if (dropoffLocation == null && pageType.isOneWay) {
            dropoffIconColor.setValue(SearchFormColors.getColorError())
            dropoffTextColor.setValue(SearchFormColors.getColorError())
            dropoffHintTextColor.setValue(SearchFormColors.getColorError())
            isError = true
        }

        // If today is the fifth, a pickup on the fourth fails. A pickup on the ninth with dropoff
        // on the eighth also fails, while a pickup and dropoff on the same day pass.
        if (pickupLocalDate.isBefore(LocalDate.now()) || pickupLocalDate.isAfter(dropoffLocalDate)) {
            datesIconColor.setValue(SearchFormColors.getColorError())
            datesTextColor.setValue(SearchFormColors.getColorError())
            isError = true
        }

        // Driver age is checked only while its row is visible and a value is set. An age below
        // minYoungAge or above maxOldAge blocks the search but changes no color.
        if (driverAgeVisible.value == true) {
            driverAge.let {
                if (it != null) {
                    if (it < minYoungAge) {
                        isError = true
                    } else if (it > maxOldAge) {
                        isError = true
                    }
                }
            }
        }

        return isError
    }

    // Elvis binds tighter than &&, so a null form context reads as not embedded and turns V3 off.
    private fun isFDSearchV3() = with(appConfig) {
        Feature_FD_Search_V3() && currentFormContext?.isEmbedded() ?: false
    }

    // Compares the snapshot matching the current page type with the request being submitted;
    // without a snapshot nothing is tracked.
    private fun logSearchForm(request: StreamingCarSearchRequest) {
        if (pageType == SearchPageType.ROUNDTRIP) {
            originalRoundTripSearchFormData?.let {
                val newSearchFormData = vestigoCarsRequestConversion.mapToVestigoCarSearchFormData(request, true)
                vestigoSearchFormTracker.trackCarSearchFormEvent(true, it, newSearchFormData)
            }
        } else {
            originalOneWaySearchFormData?.let {
                val newSearchFormData = vestigoCarsRequestConversion.mapToVestigoCarSearchFormData(request, false)
                vestigoSearchFormTracker.trackCarSearchFormEvent(true, it, newSearchFormData)
            }
        }

        // Both snapshots are cleared whatever the page type, so the next form session starts a new
        // comparison.
        originalRoundTripSearchFormData = null
        originalOneWaySearchFormData = null
    }

    // Elvis binds tighter than &&, so a null visibility value counts as hidden; the switch also
    // needs business mode support and the feature flag.
    fun onBusinessTripSwitchVisibleUpdate(startSearchButtonVisible: Boolean? = this.startSearchButtonVisible.value) {
        businessTripVisible.value = startSearchButtonVisible ?: false && applicationSettings.isBusinessModeSupported()
            && appConfig.Feature_Show_Business_Trip_Toggle()
    }

    // Builds the summary on the computation scheduler, since getAllCarTypes reads the server
    // config, and publishes it on the main scheduler.
    private fun onCarTypesTextUpdated(carTypes: List<CarsConfigClassType>?) {
        Single
            .fromCallable {
                var carTypesText: String
                val allCarTypes = getAllCarTypes()

                // Null, an empty list or a list as long as the full config list give the "all"
                // label; only the sizes are compared, not the types themselves.
                if (carTypes.isNullOrEmpty() || carTypes.size == allCarTypes.size) {
                    carTypesText = context.getString(AppResources.StringResources.CAR_BY_TYPE_ALL)
                } else {
                    val list = ArrayList<String>()
                    val names = carTypes.map { it.title }.toMutableList()
                    carTypesText = when {
                        names.isEmpty() -> context.getString(AppResources.StringResources.CAR_BY_TYPE_ALL)
                        // A single type uses the CAR_BY_TYPE_CARS string with its title filled in.
                        names.size == 1 -> context.getString(AppResources.StringResources.CAR_BY_TYPE_CARS, names.removeAt(0))
                        else -> {
                            // Takes the first LITERAL_CAR_TYPES_COUNT titles and adds the
                            // remainder as a count. Titles A, B, C, D become "A, B, +2", joined
                            // with the default ", " separator.
                            while (list.size < LITERAL_CAR_TYPES_COUNT && names.isNotEmpty()) {
                                list.add(names.removeAt(0))
                            }
                            if (names.isNotEmpty()) {
                                list.add("+" + names.size)
                            }
                            list.joinToString()
                        }
                    }
                }

                carTypesText
            }
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.main())
            .subscribe(
                {
                    // carTypeOptionsText is declared as LiveData but built as a MediatorLiveData,
                    // which is a MutableLiveData, so this cast is what lets the result be written.
                    @Suppress("UNCHECKED_CAST")
                    (carTypeOptionsText as MutableLiveData<CharSequence>).value = it
                },
                RxUtils.rx3LogExceptions()
            )
            .autoDispose()
            .autoDispose()
    }

    // Opens the pickup Smarty screen through a PickupCommand, passing the current pickup and page
    // type so the screen can start from them.
    val onPickupClicked = View.OnClickListener {
        hideErrors()
        val carsSmartyIntent = smartyCarIntentBuilder.buildIntent(
            AppResources.StringResources.SMARTY_HINT_TEXT_CAR_SEARCH_PICKUP,
            true,
            pickupLocation,
            pageType
        )

        command.setValue(PickupCommand(carsSmartyIntent))
    }

    // Same as onPickupClicked, but with the dropoff hint, the isPickup flag false and the current
    // dropoff location.
    val onDropOffClicked = View.OnClickListener {
        hideErrors()
        val carsSmartyIntent = smartyCarIntentBuilder.buildIntent(
            AppResources.StringResources.SMARTY_HINT_TEXT_CAR_SEARCH_DROPOFF,
            false,
            dropoffLocation,
            pageType
        )

        command.setValue(DropoffCommand(carsSmartyIntent))
    }

    // Hides the keyboard when the list is touched or dragged, and returns false so the list still
    // receives the event and scrolls.
    val onListTouchListener = View.OnTouchListener { _, event ->
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            hideKeyboardCommand.call()
        }
        false
    }

    // The focus flag is stored first because the hint, Smarty visibility and swap button updates
    // that follow all read it.
    val onPickupFocusChange = View.OnFocusChangeListener { _, hasFocus ->
        pickupHasFocus = hasFocus
        updatePickupHint()
        updateSmartyVisibility()
        updateSwapButtonVisibility()
        hideErrors()
        if (hasFocus) {
            // Gaining focus clears the visible text so a fresh query can be typed; losing focus
            // rewrites the text from pickupLocation through updatePickupField.
            setPickupText("")
            // Before the first pickup is handled the form keeps its initial layout and only hides
            // the search button; afterwards, focus switches to edit mode.
            if (initialPickupSelectionHandled) {
                switchToEditMode()
            } else {
                startSearchButtonVisible.value = false
            }
            scrollToTop.value = true
            // Resetting both change flags lets trackFirstInputChange report the first query of
            // this focus session.
            pickupHasChanged = false
            dropoffHasChanged = false
            setupAdapter()
            StreamingExpiredSearchTracker.onCarPickupTapped()
        } else {
            updatePickupField()
        }
    }

    // Mirrors onPickupFocusChange for the dropoff field, but picks the dropoff hint directly, and
    // focus before the first pickup leaves the search button alone.
    val onDropoffFocusChange = View.OnFocusChangeListener { _, hasFocus ->
        dropoffHasFocus = hasFocus
        dropoffHint.setValue(getString(if (hasFocus) DROPOFF_HINT_FOCUSED else DROPOFF_HINT))
        updateSmartyVisibility()
        updateSwapButtonVisibility()
        hideErrors()
        if (hasFocus) {
            setDropoffText("")

            if (initialPickupSelectionHandled) {
                switchToEditMode()
            }

            scrollToTop.value = true
            setupAdapter()
            StreamingExpiredSearchTracker.onCarDropoffTapped()
        } else {
            updateDropoffField()
        }
    }

    // Routes adapter events: location items to onSmartyLocationItemClicked, the explore option to
    // the map action, current location to the permission flow, the two clear events to their clear
    // methods, and history items, cast to AccountHistoryCarSearch, to onSearchHistoryItemClicked.
    internal fun onSmartyEvent(event: SmartyAdapterEvent) {
        when (event) {
            is LocationItem -> onSmartyLocationItemClicked(
                smartyLocation = event.smartyLocation,
                loggingMode = event.loggingMode,
                itemIndex = event.itemIndex,
                isRecentLocation = event.isRecentLocation,
            )

            is ExploreOption -> onExploreOptionClicked()
            CurrentLocation -> handleCurrentLocationClicked()
            ClearRecentLocations -> clearUsersRecentLocation()
            ClearSearchHistory -> clearUsersSearchHistory()
            is SearchHistoryItem -> onSearchHistoryItemClicked(historyItem = event.item as AccountHistoryCarSearch)
            else -> {
                // The remaining events need no handling in the car search form.
            }
        }
    }

    // Tracks the pick and hands the launcher to the view inside an ExploreMapAction.
    private fun onExploreOptionClicked() {
        SmartyTracker.onExploreOptionSelected()
        action.value = ExploreMapAction(exploreMapLauncher = exploreMapLauncher)
    }

    // Fills the whole form from a history entry. updatePickup may move focus to an empty one-way
    // dropoff, but updateDropoff runs right after and clears that focus again. The page type is
    // then derived from whether both locations are equal.
    private fun onSearchHistoryItemClicked(historyItem: AccountHistoryCarSearch) {
        searchFormSmartyVestigoTrackingHelper.trackCarsHistoryItemPick(activityInfo, historyItem)
        updatePickup(historyItem.pickupLocationParams)
        updateDropoff(historyItem.dropoffLocationParams)

        val pickupDate = historyItem.pickup.date
        val pickupTime = historyItem.pickup.time
        val dropoffDate = historyItem.dropoff.date
        val dropoffTime = historyItem.dropoff.time

        updateDates(pickupDate, pickupTime, dropoffDate, dropoffTime)
        refreshPageType()
        switchToViewMode()
        updateFieldsVisibility()
        hideErrors()
    }

    // After clearing, the list is read again from the manager and passed to the adapter, so it no
    // longer holds the cleared entries.
    private fun clearUsersRecentLocation() {
        SmartyTracker.onRecentLocationCleared()
        recentItemsManager.clearRecentLocations()
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
    }

    // Clears the history on the io scheduler and empties the adapter's previous searches only
    // after success; a failure is only logged and the list is left as it was.
    private fun clearUsersSearchHistory() {
        SmartyTracker.onSearchHistoryCleared()
        carSearchHistoryController.clearSearchHistory()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { smartyAdapter.setPreviousSearches(emptyList()) },
                RxUtils.rx3LogExceptions()
            )
            .also { addSubscription(it) }
    }

    // Tracks every tab tap, including taps on the current tab, and returns early in that case. The
    // comparison reads pageType, so this must not fire before updateContext.
    val pageChangeListener = object : PageChangeListener {
        override fun onPageSelected(newPageType: SearchPageType) {
            StreamingExpiredSearchTracker.onSearchTypeTapped(newPageType)
            if (newPageType == pageType) return

            pageType = newPageType
            livePageType.value = pageType

            // When switching to round trip before the first pickup is handled, a missing pickup
            // makes the pickup field take focus, while an existing pickup is enough to enter view
            // mode.
            if (pageType.isRoundTrip && !initialPickupSelectionHandled) {
                if (pickupLocation == null) {
                    pickupLiveFocus.value = true
                } else {
                    switchToViewMode()
                    initialPickupSelectionHandled = true
                }
            }

            hideErrors()
            updateFieldsVisibility()
            updatePickupHint()
        }
    }

    // Runs one autocomplete request per non-empty query. The previous request is disposed first,
    // so a slower older response cannot overwrite newer results. Errors are shown in doOnError and
    // then turned into an empty list, so the success branch still runs afterwards.
    private fun runSmarty(query: String) {
        if (query.isNotEmpty()) {
            val isBusiness = serverMonitor.selectedServer().businessType.isBusiness
            smartyDisposable?.dispose()
            smartyControllerV2.startRequest(query, null, isBusiness)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .doOnError {
                    // Offline failures show the network error; any other failure clears the
                    // results.
                    if (deviceIsOffline()) {
                        smartyAdapter.showNetworkError()
                    } else {
                        smartyAdapter.setSearchResults(null)
                    }
                }
                .onErrorReturn { emptyList() }
                .map { it.filter { base -> smartyControllerV2.smartyKind.supportsSmartyResult(base) } }
                .subscribe(
                    {
                        // Results are shown only after filtering to the kinds that CAR_V2
                        // supports.
                        smartyVisible.value = true
                        smartyAdapter.setSearchResults(it)
                    },
                    RxUtils.rx3LogExceptions()
                )
                .also {
                    smartyDisposable = it
                    addSubscription(it)
                }
        } else {
            // An empty query clears the results without starting a request.
            smartyAdapter.setSearchResults(null)
        }
    }

    private fun setDropoffSecondaryText(secondaryText: String) {
        dropoffSecondaryText.value = secondaryText
    }

    // In V3 the hint hides while the field has text and comes back when it is empty.
    private fun setDropoffText(dropoffText: String) {
        this.dropoffText.value = dropoffText
        if (isFDSearchV3()) {
            dropoffHint.value = if (dropoffText.isNotEmpty()) "" else getString(getPickupHintResId())
        }
    }

    private fun setInputChange(isPickup: Boolean) {
        if (isPickup) {
            pickupHasChanged = true
        } else {
            dropoffHasChanged = true
        }
    }

    private fun setPickupSecondaryText(secondaryText: String) {
        pickupSecondaryText.value = secondaryText
    }

    // Called with an empty string when the field gains focus, which in V3 brings the hint back.
    private fun setPickupText(pickupText: String) {
        this.pickupText.value = pickupText
        if (isFDSearchV3()) {
            pickupHint.value = if (pickupText.isNotEmpty()) "" else getString(getPickupHintResId())
        }
    }

    // Prepares the adapter for a fresh query, with recent locations shown, earlier results cleared
    // and the explore option turned off.
    private fun setupAdapter() {
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
        smartyAdapter.setSearchResults(null)
        smartyAdapter.setExploreOptionEnabled(false)
    }

    // Edit mode hides the parameters, tabs and search button and shows the cross icon; view mode
    // reverses this. The icon is compared first so an unchanged icon is not animated again.
    private fun switchToEditMode() {
        paramsVisible.value = false
        tabsVisible.value = false
        startSearchButtonVisible.value = false
        if (closeIcon.value != crossIconDrawable) {
            closeIcon.value = crossIconDrawable
            closeIcon.value?.start()
        }
    }

    // Also refreshes the swap button and the driver age row; the driver age row stays hidden while
    // any field has focus.
    private fun switchToViewMode() {
        paramsVisible.value = true
        tabsVisible.value = true
        startSearchButtonVisible.value = true
        if (closeIcon.value != backIconDrawable) {
            closeIcon.value = backIconDrawable
            closeIcon.value?.start()
        }
        updateSwapButtonVisibility()
        updateDriverAgeVisibility()
    }

    // A null selection gives null prefiltering. Otherwise the filter keys of the selected types,
    // without duplicates, become the car class filter.
    private fun toPrefiltering(selected: List<CarsConfigClassType>?) = selected
        ?.map { it.filterKey }
        ?.toSet()
        ?.let { CarsFilterSelections(carClassTypes = it) }

    // Joins the filter keys of the selected car types, as sent with the price heat map request.
    fun List<CarsConfigClassType>?.toString(): String? =
        this?.joinToString(SEARCH_FILTERS_PARAMETER_CAR_TYPES_SEPARATOR) { it.filterKey }

    // Tracks only the first non-empty query of a focus session. The check runs before the new text
    // is stored, so hasTextInSearchBox sees the old text. Example: after focusing pickup the box
    // is empty; typing "L" is tracked and sets pickupHasChanged, and typing "Ly" is skipped.
    private fun trackFirstInputChange(isPickup: Boolean, query: String) {
        if (!hasInputChanged(isPickup) && !hasTextInSearchBox() && query.isNotEmpty()) {
            val bundle =
                vestigoSmartyBundle.fromCarSearch(false, isPickup, "frontdoor", if (isPickup) pickupLocation else dropoffLocation)

            vestigoSmartyTracker.trackSmartyInputEvent(bundle)
            setInputChange(isPickup)
        }
    }

    // Shown only when the server config allows driver age input and no field has focus.
    fun updateDriverAgeVisibility() {
        driverAgeVisible.value = serverMonitor.serverConfig().cars.isDriverAgeInputShown && !hasFocus()
    }

    // highlightErrors runs first, so pickupLocation is non-null here, and on one-way pages so is
    // dropoffLocation. On round trips the pickup is sent as dropoff. The driver age may stay null.
    fun onStartSearchClick() {
        if (highlightErrors()) {
            errorVisible.value = true
        } else {
            val carRequest = StreamingCarSearchRequest(
                pickupLocation = pickupLocation!!,
                pickupDate = pickupLocalDate,
                pickupTime = pickupLocalTime,
                dropoffLocation = (if (pageType.isRoundTrip) pickupLocation else dropoffLocation)!!,
                dropoffDate = dropoffLocalDate,
                dropoffTime = dropoffLocalTime,
                driverAge = driverAge,
                pageType = SearchOrigin.FRONT_DOOR
            )

            // logSearchForm runs before the event is emitted, and it clears both snapshots.
            logSearchForm(carRequest)
            // One random key ties the performance tracking started here to the StartSearchEvent.
            val performanceTrackingKey = UUID.randomUUID()

            viewModelScope.launch {
                carSearchPerformanceTracker.trackSearchInitiated(
                    performanceTrackingKey,
                    SearchInitiationSource.USER
                )
            }

            // Selecting every type counts as no filter. With eight of eight selected the
            // prefiltering is null; with three of eight it holds those three filter keys; a null
            // selection also gives null.
            val prefiltering = carTypes.value
                .takeUnless { it != null && it.size == getAllCarTypes().size }
                .let(::toPrefiltering)
            startSearchCommand.value = StartSearchEvent(
                searchRequest = carRequest,
                filterSelections = prefiltering,
                searchPerformanceTrackingKey = performanceTrackingKey,
            )
            // Persists the request together with the raw car type list, then passes it to the
            // notifier, the stays params manager and the submit logger.
            CarRequestStorage.persistCarRequest(context, carRequest, carTypes.value)
            CarRequestSubmitNotifier.onCarRequestSubmitted(context, carRequest, null)
            staysSearchParamsManager.onCarsRequestSubmitted(context, carRequest)
            CarRequestSubmitLogger.onCarRequestSubmitted(context, carRequest, null)
        }
    }

    fun getCurrentCarTypes(): List<CarsConfigClassType> = carTypes.value.orEmpty()

    // Swaps the two locations, refreshes both fields and the header, and hands focus to the other
    // field if one of them had it.
    fun onSwapClick() {
        val pickup = pickupLocation
        val dropoff = dropoffLocation
        pickupLocation = dropoff
        dropoffLocation = pickup
        updatePickupField()
        updateDropoffField()
        updateCarSearchFormParams()

        if (pickupHasFocus) {
            pickupHasFocus = false
            dropoffLiveFocus.value = true
        } else if (dropoffHasFocus) {
            dropoffHasFocus = false
            pickupLiveFocus.value = true
        }

        hideErrors()
        StreamingExpiredSearchTracker.onPickupDropoffSwap()
    }

    // Reads the four date and time fields, so it needs them set.
    private fun updateCarSearchFormParams() {
        carSearchFormParams.value = CarSearchFormParams(
            pickupLocation = pickupLocation,
            pickupDate = pickupLocalDate,
            pickupTime = pickupLocalTime,
            dropoffLocation = dropoffLocation,
            dropoffDate = dropoffLocalDate,
            dropoffTime = dropoffLocalTime,
        )
    }

    // Reads the age limits from the current server config and refreshes the driver age text, whose
    // default wording uses them.
    fun readServerProperties() {
        val carsConfig = serverMonitor.serverConfig().cars

        minYoungAge = carsConfig.minYoungDriverAgeUK
        maxYoungAge = carsConfig.maxYoungDriverAgeUK
        minOldAge = carsConfig.minSeniorDriverAgeUK
        maxOldAge = carsConfig.maxSeniorDriverAgeUK

        updateDriverAgeText()
    }

    // Re-reads the tint from the current context and applies it to both icons.
    fun refreshCloseIconDrawable() {
        val tint = SearchFormColors.getCloseIconTint(context)
        crossIconDrawable?.setTint(tint)
        backIconDrawable?.setTint(tint)
    }

    // Checks the reset flag on the io dispatcher and clears it, so each set flag leads to one
    // restore. restoreSearchParams runs on main because it sets LiveData values with setValue. The
    // returned Job lets callers wait for it.
    fun restoreSearchParamsIfNeeded(): Job = viewModelScope.launch(dispatchers.io) {
        if (StreamingSearchParams.isResetCarParams(context)) {
            StreamingSearchParams.setResetCarParams(context, false)

            withContext(dispatchers.main) {
                restoreSearchParams()
            }
        }
    }

    // Only the first context after construction or clearFormContext is applied. Params are reset
    // or restored first, so pageType and the dates exist before readServerProperties, the context
    // branches, updateDatesText and the header snapshot use them.
    fun updateContext(formContext: CarSearchFormContext) {
        if (currentFormContext != null) {
            return
        }

        currentFormContext = formContext
        autoFocusPickupLocation = CarSearchFormFocus.getAutoFocusLocation(formContext)
        // A reset keeps any locations already held and only sets round trip, fresh dates and the
        // previous car types. A restore loads the last submitted request and turns auto focus off.
        if (searchParamsStorageHandler.shouldResetSearchParams()) {
            resetSearchParams()
        } else {
            restoreSearchParams()
            autoFocusPickupLocation = false
            initialPickupSelectionHandled = true
        }

        // Without auto focus, the parameters and search button show at once; with it, they stay
        // hidden until a selection switches to view mode.
        if (!autoFocusPickupLocation) {
            paramsVisible.value = true
            tabsVisible.value = true
            startSearchButtonVisible.value = true
            updateDriverAgeVisibility()
        }

        readServerProperties()

        // Request and Cart contexts overwrite the form with their own values, and embedded ones go
        // straight to view mode. None waits for a first pickup. DefaultEmbedded enters view mode
        // and refreshes the background and hint, which can now resolve to V3 because the context
        // is set.
        when (formContext) {
            is CarSearchFormContext.Request -> {
                initialPickupSelectionHandled = true
                readRequestContext(formContext)
                if (formContext.isEmbedded()) {
                    switchToViewMode()
                }
            }

            is CarSearchFormContext.Cart -> {
                initialPickupSelectionHandled = true
                readCartContext(formContext)
                if (formContext.isEmbedded()) {
                    switchToViewMode()
                }
            }

            is CarSearchFormContext.None -> initialPickupSelectionHandled = false
            CarSearchFormContext.DefaultEmbedded -> {
                initialPickupSelectionHandled = true
                switchToViewMode()
                updatePickupFieldBackground()
                updatePickupHint()
            }

            is CarSearchFormContext.FrontDoor -> {}
        }

        // Refreshed here so that contexts that supply no dates also get their date texts.
        updateDatesText()
        updateCarSearchFormParams()
        // Setting the page type here gives the sticky header flow its first page type, after the
        // snapshot has been updated.
        livePageType.value = pageType

        // History is loaded only for signed-in users; onLogin loads it later otherwise.
        if (loginController.isUserSignedIn) {
            fetchSearchHistory()
        }

    }

    // The driver age comes from the last submitted request, not from the cart context.
    private fun readCartContext(searchFormContext: CarSearchFormContext.Cart) {
        updatePickup(searchFormContext.pickupLocation)
        updateDropoff(searchFormContext.dropoffLocation)
        updateDates(
            searchFormContext.pickupDate,
            searchFormContext.pickupTime,
            searchFormContext.dropoffDate,
            searchFormContext.dropoffTime
        )
        updateDriverAge(
            StreamingSearchParams.getCarDriverAge(
                context,
                SearchParamsSource.SUBMITTED_REQUEST,
                null
            )
        )
        // The page type is derived only after both locations are set, since it compares them.
        refreshPageType()
        updateFieldsVisibility()
    }

    private fun readRequestContext(searchFormContext: CarSearchFormContext.Request) {
        updatePickup(searchFormContext.pickupLocation)
        updateDropoff(searchFormContext.dropoffLocation)
        updateDates(
            searchFormContext.pickupDate,
            searchFormContext.pickupTime,
            searchFormContext.dropoffDate,
            searchFormContext.dropoffTime
        )
        updateDriverAge(searchFormContext.driverAge)
        refreshPageType()
        updateFieldsVisibility()
    }

    // Lets the next updateContext call apply a new context.
    fun clearFormContext() {
        currentFormContext = null
    }

    // Round trip when both locations are equal by equals, otherwise one-way. A history entry with
    // the same pickup and dropoff becomes round trip, and two nulls also count as equal.
    private fun refreshPageType() {
        livePageType.value = if (pickupLocation == dropoffLocation) SearchPageType.ROUNDTRIP else SearchPageType.ONEWAY
        pageType = livePageType.value!!
    }

    // Fresh dates come from getCarSearchRequestDateTimes for the current pickup, which is null
    // unless a location was set earlier.
    private fun resetSearchParams() {
        pageType = SearchPageType.ROUNDTRIP

        val dateTransformer = getCarSearchRequestDateTimes(pickupLocation)

        pickupLocalDate = dateTransformer.pickupLocalDateTime.toLocalDate()
        pickupLocalTime = dateTransformer.pickupLocalDateTime.toLocalTime()
        dropoffLocalDate = dateTransformer.dropoffLocalDateTime.toLocalDate()
        dropoffLocalTime = dateTransformer.dropoffLocalDateTime.toLocalTime()

        carTypes.value = getCarClassTypesFromPreviousSearch()
    }

    // Loads every field of the last submitted request, falling back to round trip for the page
    // type and to null for the locations and driver age. It then refreshes all derived texts and
    // the header.
    internal fun restoreSearchParams() {
        pageType = StreamingSearchParams.getCarSearchParamsPageType(context, SearchPageType.ROUNDTRIP)

        pickupLocation = StreamingSearchParams.getCarPickupLocation(context, SearchParamsSource.SUBMITTED_REQUEST, null)
        dropoffLocation = StreamingSearchParams.getCarDropoffLocation(context, SearchParamsSource.SUBMITTED_REQUEST, null)
        driverAge = StreamingSearchParams.getCarDriverAge(context, SearchParamsSource.SUBMITTED_REQUEST, null)

        val pickupDateTime = StreamingSearchParams.getCarPickupDateTime(context, SearchParamsSource.SUBMITTED_REQUEST, null)
        val dropoffDateTime = StreamingSearchParams.getCarDropoffDateTime(context, SearchParamsSource.SUBMITTED_REQUEST, null)
        // The stored date-times pass through getCarSearchRequestDateTimes together with the
        // pickup, and only its result is used, not the raw stored values.
        val dateTransformer = getCarSearchRequestDateTimes(pickupLocation, pickupDateTime, dropoffDateTime)

        pickupLocalDate = dateTransformer.pickupLocalDateTime.toLocalDate()
        pickupLocalTime = dateTransformer.pickupLocalDateTime.toLocalTime()
        dropoffLocalDate = dateTransformer.dropoffLocalDateTime.toLocalDate()
        dropoffLocalTime = dateTransformer.dropoffLocalDateTime.toLocalTime()

        carTypes.value = getCarClassTypesFromPreviousSearch()

        updatePickupField()
        updateDropoffField()
        updateDatesText()
        updateFieldsVisibility()
        updateDriverAgeText()
        updateCarSearchFormParams()
        livePageType.value = pageType
    }

    // Each clear helper hides the keyboard only when the other field is not focused, so clearing
    // both ends with the keyboard hidden.
    fun collapse() {
        if (pickupHasFocus) {
            clearPickupFocus()
        }

        if (dropoffHasFocus) {
            clearDropoffFocus()
        }

        updateSwapButtonVisibility()
        updateSmartyVisibility()
    }

    // Uses default cache options. On success the adapter gets the previous searches; on failure
    // the error is logged and the failure is tracked.
    private fun fetchSearchHistory() {
        carSearchHistoryController.getSearchHistory(CacheOptions())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                {
                    smartyAdapter.setPreviousSearches(it)
                    SmartyTracker.onSearchHistoryLoaded()
                },
                RxUtils.rx3LogExceptions { SmartyTracker.onSearchHistoryFailed() }
            )
            .also { addSubscription(it) }
    }

    // Tells the adapter about the login and reloads the history, since it is loaded only for
    // signed-in users.
    fun onLogin() {
        smartyAdapter.onUserLogin()
        fetchSearchHistory()
    }

    // Hides the suggestions and shows progress, then maps each coordinate pair to the first nearby
    // city. Pairs with no nearby city are dropped, so in that case only completion or an error
    // brings the suggestions back.
    private fun fetchUsersLocation(isPickup: Boolean?) {
        smartyVisible.value = false
        progressVisible.value = true

        locationController
            .fastLocationCoordinates
            .observeOn(schedulers.io())
            .flatMapSingle { location ->
                nearbyCitiesRepository.listNearbyCities(location.first, location.second)
                    .map { cities -> Pair(location, cities) }
            }
            .filter { it.second.isNotEmpty() }
            .map { Pair(it.first, it.second.first()) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                {
                    handleUserClosestCity(
                        closestCity = it.second,
                        location = it.first,
                        isPickup = isPickup
                    )
                },
                RxUtils.rx3LogExceptions {
                    // On an error, progress is hidden and the suggestions shown again after the
                    // error is logged.
                    progressVisible.value = false
                    smartyVisible.value = true
                },
                {
                    // Completion also hides progress and shows the suggestions again.
                    progressVisible.value = false
                    smartyVisible.value = true
                }
            )
            .also { addSubscription(it) }
    }

    // Tracking runs first, with the text of the focused field. Only LIST_ITEM picks are also
    // counted, as a search result when the box has text and as a previous location when it is
    // empty.
    fun onSmartyLocationItemClicked(
        smartyLocation: SmartyResultBase,
        loggingMode: SmartyLoggingMode,
        itemIndex: Int? = null,
        isRecentLocation: Boolean = false,
    ) {
        searchFormSmartyVestigoTrackingHelper.trackCarsItemPick(
            activityInfo,
            pickupHasFocus,
            smartyLocation,
            if (pickupHasFocus) pickupText.value else dropoffText.value,
            loggingMode == SmartyLoggingMode.CURRENT_LOCATION,
            itemIndex,
            isRecentLocation,
        )

        if (loggingMode == SmartyLoggingMode.LIST_ITEM) {
            if (hasTextInSearchBox()) {
                SmartyTracker.onSearchResultSelected()
            } else {
                SmartyTracker.onPreviousLocationSelected()
            }
        }

        // A result that is not a SmartyLocationResult, or that the builder rejects, is logged with
        // the raw result and shows the unexpected error dialog; the form is left unchanged.
        val selected: CarSearchLocationParams = try {
            CarSearchLocationParams.Builder.buildFrom(smartyLocation as SmartyLocationResult)
        } catch (e: Exception) {
            Logger.errorWithExtras(throwable = e) { addExtra("smarty", smartyLocation) }
            showUnexpectedErrorDialogCommand.call()
            return
        }

        when {
            // A picked pickup enters view mode only when the dropoff is set or hidden. A picked
            // dropoff always does, and it also marks the first selection as handled.
            pickupHasFocus -> {
                updatePickup(selected)
                recentItemsManager.saveRecentLocation(smartyLocation)
                if (dropoffLocation != null || dropOffFieldVisible.value == false) {
                    switchToViewMode()
                }
                hideErrors()
            }

            else -> {
                initialPickupSelectionHandled = true
                updateDropoff(selected)
                recentItemsManager.saveRecentLocation(smartyLocation)
                switchToViewMode()
                hideErrors()
            }
        }
    }

    // Ignores a result without data or one the reader cannot parse. A car result goes to pickup or
    // dropoff by isPickup; result types not listed here are ignored.
    fun onSmartySelected(activityResult: ActivityResult, isPickup: Boolean = false) {
        val intent = activityResult.data ?: return
        val result = smartyResultIntentReader.read(intent) ?: return
        when {
            result is SmartyResult.Car && isPickup -> updatePickup(result.carLocation)
            result is SmartyResult.Car && !isPickup -> updateDropoff(result.carLocation)
            result is SmartyResult.SearchHistory -> onSearchHistoryItemClicked(result.searchHistory)
            result is SmartyResult.CurrentLocation -> handleCurrentLocationClicked(isPickup)
        }
    }

    // Only text typed into the focused field counts. updatePickup and updateDropoff clear focus
    // before writing the field text, so their own text changes are ignored here.
    fun onSmartyTextChange(query: String, isPickup: Boolean) {
        if (if (isPickup) pickupHasFocus else dropoffHasFocus) {
            trackFirstInputChange(isPickup, query)
            if (isPickup) {
                setPickupText(query)
            } else {
                setDropoffText(query)
            }
            runSmarty(query)
        }
    }

    // With a field focused after the first pickup, close only leaves edit mode. Otherwise it drops
    // the tracking snapshots and closes the form.
    fun onCloseClick() {
        if (hasFocus() && initialPickupSelectionHandled) {
            collapse()
            switchToViewMode()
        } else {
            originalOneWaySearchFormData = null
            originalRoundTripSearchFormData = null
            closeCommand.call()
        }
    }

    // Takes the range start and end, with their pickup and dropoff times, from the date selector
    // result. No order check is done here; highlightErrors catches a pickup after the dropoff at
    // submit.
    fun onDateCallback(data: Intent) {
        updateDates(
            DateSelectorIntents.getRangeStart(data),
            DateSelectorIntents.getPickupTime(data),
            DateSelectorIntents.getRangeEnd(data),
            DateSelectorIntents.getDropoffTime(data),
        )
    }

    // Passes dates as epoch millis and times as seconds of day; a pickup time of 10:30 becomes
    // 37800.
    fun onDatesClick() {
        hideErrors()

        val startDateMillis = DateTimeUtils.epochMillisFromLocalDate(pickupLocalDate)
        val endDateMillis = DateTimeUtils.epochMillisFromLocalDate(dropoffLocalDate)
        val startSec = TimeUtils.secondOfDayFromLocalTime(pickupLocalTime)
        val endSec = TimeUtils.secondOfDayFromLocalTime(dropoffLocalTime)
        val vestigoFormTypeKey = pageType.vestigoFormTypeKey

        val dateSelectorParameters = CarDateSelectorParameters(
            startDateMillis = startDateMillis,
            endDateMillis = endDateMillis,
            startSec = startSec,
            endSec = endSec,
            formTypeKey = vestigoFormTypeKey,
        )

        // The price heat map is requested only when the pickup has a city id or an airport code;
        // the dropoff id may be null.
        val selectedLocation = pickupLocation?.cityId ?: pickupLocation?.airportCode
        val selectedDropoffLocation = dropoffLocation?.cityId ?: dropoffLocation?.airportCode

        val priceHeatMapParameters = selectedLocation?.let {
            CarPriceHeatMapParameters(
                pickupCityId = it,
                dropoffCityId = selectedDropoffLocation,
                carTypesParam = carTypes.value.toString(),
                currencyCode = currencyRepository.selectedCurrencyCode,
                locale = Locale.getDefault().toString(),
            )
        }
        val options = CarDateSelectorOptions(
            parameters = dateSelectorParameters,
            isWcagFeatureEnabled = appConfig.Feature_Cars_Calendar_A11Y_Color(),
            priceHeatMapparameters = priceHeatMapParameters,
        )
        val intent = DateSelectorActivity.getActivityIntent(context, options)

        command.setValue(DatesCommand(intent))
        StreamingExpiredSearchTracker.onCarDatesTimesTapped(pageType)
    }

    // Clears error colors, raises CarDriverAgeAction for the view and tracks the tap with the
    // current page type.
    fun onDriverAgeClick() {
        hideErrors()
        action.value = CarDriverAgeAction
        StreamingExpiredSearchTracker.onCarOptionsTimesTapped(pageType)
    }

    fun onCarTypesClick(view: View) {
        hideErrors()
        action.value = CarTypesAction
    }

    // Setting the list also rebuilds the summary text through carTypeOptionsText.
    fun onCarTypesUpdated(carTypes: List<CarsConfigClassType>) {
        this.carTypes.value = carTypes
    }

    // The switch is fire and forget: its result is ignored and failures are only logged.
    fun onBusinessTripSwitcherCheckedChanged(isChecked: Boolean) {
        val switchSingle = if (isChecked) {
            serverRepository.switchToBusinessMode()
        } else {
            serverRepository.switchToPersonalMode()
        }
        switchSingle
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
            .autoDispose()
    }

    // Acts on the first layout only. With auto focus on, the focus request is posted to run after
    // the current message, and the keyboard command follows 600 milliseconds later.
    fun onLayoutUpdateListener() = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (!viewLaidOut) {
            viewLaidOut = true
            if (autoFocusPickupLocation) {
                Handler().post {
                    pickupLiveFocus.value = true
                }
                Handler().postDelayed({
                    showKeyboardCommand.call()
                }, 600)
            }
        }
    }

    // V3 shows day and month plus a time with weekday that follows the 24-hour setting; the
    // classic layout shows weekday, month and day plus the time alone.
    private fun updateDatesText() {
        if (isFDSearchV3()) {
            pickupDateText.value = dateFormatterV3.format(pickupLocalDate)
            dropoffDateText.value = dateFormatterV3.format(dropoffLocalDate)

            val pickupDateTime = LocalDateTime.of(pickupLocalDate, pickupLocalTime)
            val dropoffDateTime = LocalDateTime.of(dropoffLocalDate, dropoffLocalTime)

            pickupTimeText.value = TimeZones.formatTimeWithWeekdayBasedOn24HourSetting(context, pickupDateTime, false)
            dropoffTimeText.value = TimeZones.formatTimeWithWeekdayBasedOn24HourSetting(context, dropoffDateTime, false)
        } else {
            pickupDateText.value = dateFormatter.format(pickupLocalDate)
            dropoffDateText.value = dateFormatter.format(dropoffLocalDate)

            pickupTimeText.value = TimeZones.realFormatTimeComponent(context, pickupLocalTime)
            dropoffTimeText.value = TimeZones.realFormatTimeComponent(context, dropoffLocalTime)
        }
    }

    // With no chosen age, the label shows the range from maxYoungAge to minOldAge. A chosen age
    // such as 30 is formatted and placed into the same label template.
    private fun updateDriverAgeText() {
        val driverAgeText = driverAge?.let { StringUtils.formatIntForDisplay(it) }
            ?: i18NUtils.getString(
                AppResources.StringResources.CAR_DRIVER_AGE_BETWEEN_SHORT,
                maxYoungAge,
                minOldAge
            )
        this.driverAgeText.value = getString(AppResources.StringResources.CAR_SEARCH_FORM_DRIVER_AGE, driverAgeText)
    }

    // Clears dropoff focus before writing the text, so onSmartyTextChange ignores it, then
    // refreshes the header and the visibility of swap and suggestions.
    private fun updateDropoff(newDropoffLocation: CarSearchLocationParams?) {
        dropoffLocation = newDropoffLocation
        clearDropoffFocus()
        updateDropoffField()
        updateCarSearchFormParams()
        updateSwapButtonVisibility()
        updateSmartyVisibility()
    }

    // V3 splits the names on commas. For displayName "Lyon, Rhone, France" the secondary text is
    // "Rhone, France", because only the first comma splits; for cheddarSearchFormName "Lyon,
    // France" the main text is "Lyon". A displayName without a comma gives an empty secondary
    // text.
    private fun updateDropoffField() {
        if (isFDSearchV3()) {
            val name = dropoffLocation?.displayName?.split(",", limit = 2)?.getOrNull(1)?.trim() ?: ""
            setDropoffSecondaryText(name)

            val text = dropoffLocation?.cheddarSearchFormName?.split(",")?.getOrNull(0)?.trim() ?: ""
            setDropoffText(text)
        } else {
            val text = dropoffLocation?.cheddarSearchFormName ?: ""
            setDropoffText(text)
        }
    }

    // The dropoff field and the swap button are shown only on one-way pages.
    private fun updateFieldsVisibility() {
        dropOffFieldVisible.value = pageType.isOneWay
        updatePickupFieldBackground()
        updateSwapButtonVisibility()
    }

    // On a one-way page with no dropoff, focus moves straight to the dropoff field; otherwise the
    // first pickup counts as handled. dropoffHasFocus is set directly because the view reports the
    // new focus only later.
    private fun updatePickup(newPickupLocation: CarSearchLocationParams?) {
        pickupLocation = newPickupLocation
        clearPickupFocus()
        updatePickupField()
        updateCarSearchFormParams()

        if (dropoffLocation == null && pageType.isOneWay) {
            dropoffHasFocus = true
            dropoffLiveFocus.value = true
        } else {
            updateSwapButtonVisibility()
            updateSmartyVisibility()
            initialPickupSelectionHandled = true
        }
    }

    // Uses the same comma rules as updateDropoffField, applied to the pickup.
    private fun updatePickupField() {
        if (isFDSearchV3()) {
            val name = pickupLocation?.displayName?.split(",", limit = 2)?.getOrNull(1)?.trim() ?: ""
            setPickupSecondaryText(name)

            val text = pickupLocation?.cheddarSearchFormName?.split(",")?.getOrNull(0)?.trim() ?: ""
            setPickupText(text)
        } else {
            val text = pickupLocation?.cheddarSearchFormName ?: ""
            setPickupText(text)
        }
    }

    // Round trip uses the plain pickup background, and one-way uses the top-field variant.
    private fun updatePickupFieldBackground() {
        pickupFieldBackground.value = if (pageType.isRoundTrip) {
            getPickupFieldBgNormal()
        } else {
            getPickupFieldBgRoundedNormal()
        }
    }

    // An empty field shows the focused or the default hint, and a filled one shows none; the null
    // branch falls through the elvis to an empty string.
    private fun updatePickupHint() {
        pickupHint.value = (if (pickupText.value.isNullOrEmpty()) {
            if (pickupHasFocus) {
                getString(PICKUP_HINT_FOCUSED)
            } else {
                getString(getPickupHintResId())
            }
        } else {
            null
        }) ?: ""
    }

    // Suggestions show while either field has focus.
    private fun updateSmartyVisibility() {
        smartyVisible.value = pickupHasFocus || dropoffHasFocus
    }

    // The keyboard is hidden only when the pickup field is not focused either, so moving focus
    // between the two fields keeps it open.
    private fun clearDropoffFocus() {
        dropoffHasFocus = false
        dropoffLiveFocus.value = false
        if (!pickupHasFocus) {
            hideKeyboardCommand.call()
        }
    }

    private fun clearPickupFocus() {
        pickupHasFocus = false
        pickupLiveFocus.value = false
        if (!dropoffHasFocus) {
            hideKeyboardCommand.call()
        }
    }

    private fun updateSwapButtonVisibility() {
        swapButtonVisible.value = pageType.isOneWay
    }

    // Accepts the dates in any order. It refreshes the texts and the header and clears error
    // colors; validation happens only at submit.
    fun updateDates(
        pickupLocalDate: LocalDate,
        pickupLocalTime: LocalTime,
        dropoffLocalDate: LocalDate,
        dropoffLocalTime: LocalTime
    ) {
        this.pickupLocalDate = pickupLocalDate
        this.pickupLocalTime = pickupLocalTime
        this.dropoffLocalDate = dropoffLocalDate
        this.dropoffLocalTime = dropoffLocalTime
        updateDatesText()
        updateCarSearchFormParams()
        hideErrors()
    }

    // A null age brings back the range text.
    fun updateDriverAge(driverAge: Int?) {
        this.driverAge = driverAge
        updateDriverAgeText()
    }

    // Null until the user profile has loaded, or when the profile has no company.
    override fun getCurrentK4BCompany(): Company? {
        return userProfileLiveData.value?.company
    }

    // Search history is upsold only to signed-out users while the profile feature is on.
    override fun shouldUpsellSearchHistory(): Boolean {
        return appConfig.Feature_Profile() && !loginController.isUserSignedIn
    }

    override fun isHideMulticityHistory(): Boolean {
        return false
    }

    override fun isFlightStyle(): Boolean {
        return false
    }

    override fun getCurrentLocationConfig(): SmartyCurrentLocationConfig {
        return SmartyCurrentLocationConfig.RESOLVE_IMMEDIATELY
    }

    // Returns the text of the focused field, checking pickup first. It returns an empty string
    // when no field is focused or the value is null.
    override fun getTextInSearchBox(): String {
        return if (pickupHasFocus) {
            pickupText.value ?: return ""
        } else if (dropoffHasFocus) {
            dropoffText.value ?: return ""
        } else {
            ""
        }
    }

    // True only when a focused field holds non-empty text.
    override fun hasTextInSearchBox(): Boolean {
        return pickupHasFocus && pickupText.value?.isNotEmpty() == true ||
            dropoffHasFocus && dropoffText.value?.isNotEmpty() == true
    }

    override fun getOriginCityNameForPopularResults(): String? {
        return null
    }

    // Delegates to the injected scheduler, which sends the queued tracking events.
    fun dispatchAsyncTrackingEvents() {
        asyncEventDispatchingScheduler.dispatchEvents()
    }
}
