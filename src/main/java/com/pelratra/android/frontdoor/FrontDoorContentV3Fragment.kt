/*
 * Hosts the front door screen: an app bar holding a hero image, a search form for the selected
 * vertical and a sticky header, above a feed list whose items and loading state come from the
 * activity-scoped FrontDoorViewModel. In onCreateView each form view model gets its context from
 * the activity intent, and onDestroyView clears those contexts again, so contexts exist only while
 * the view does. onViewCreated then sets up the views, binds the view model's LiveData and flows,
 * and shows the car form. App bar offset changes fade the toolbar, scrim and hero image, and
 * report feed item impressions while the bar is scrolled up.
 */
package com.pelratra.android.frontdoor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.distinctUntilChanged
import appbar.AppBarStateChangeListener
import com.google.android.material.appbar.AppBarLayout
import com.pelratra.android.R
import com.pelratra.android.common.ui.lifecycle.bindTo
import com.pelratra.android.common.view.tab.BaseFragment
import com.pelratra.android.core.toolkit.lifecycle.launchWhenStarted
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.view.executeWhenLaidOut
import com.pelratra.android.core.ui.tooling.widget.recyclerview.OffsetItemDecoration
import com.pelratra.android.core.ui.tooling.widget.recyclerview.PaddingItemDecoration
import com.pelratra.android.core.ui.tooling.widget.recyclerview.VisiblePositionMeasurement
import com.pelratra.android.databinding.FrontDoorContentV3Binding
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormContext
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormHost
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel
import com.pelratra.android.frontdoor.searchforms.flight.FlightFormViewModel
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormContext
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorFormViewModel
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorSearchFormContext
import com.pelratra.android.frontdoor.searchforms.hotel.HotelFormViewModel
import com.pelratra.android.frontdoor.searchforms.hotel.StaysSearchFormContext
import com.pelratra.android.frontdoor.searchforms.packages.PackageFormViewModel
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormContext
import com.pelratra.android.frontdoor.ui.header.FrontDoorHeader
import com.pelratra.android.frontdoor.ui.header.FrontDoorStickyHeader
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.hotel.StaySearchResultsActivity
import com.squareup.picasso.Picasso
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import impressionevents.ImpressionEventType

/**
 * Every view model here except visiblePositionMeasurement is scoped to the activity, so form and
 * feed state outlive this fragment's view and are shared with anything else in that activity.
 */
class FrontDoorContentV3Fragment : BaseFragment() {

    private val viewModel by activityViewModel<FrontDoorViewModel>()
    private val visiblePositionMeasurement by inject<VisiblePositionMeasurement>()
    private val flightFormViewModel by activityViewModel<FlightFormViewModel>()
    private val hotelFormViewModel by activityViewModel<HotelFormViewModel>()
    private val carFormViewModel by activityViewModel<CarSearchFormViewModel>()
    private val packageFormViewModel by activityViewModel<PackageFormViewModel>()
    private val symeTorFormViewModel by activityViewModel<SymeTorFormViewModel>()

    /**
     * The lambda defers reading carFormViewModel until the host needs it, since the delegate
     * cannot be resolved while the fragment is being constructed.
     */
    private val carFormHost = CarSearchFormHost(this) { carFormViewModel }

    private var _binding: FrontDoorContentV3Binding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that can fire late
     * read _binding directly instead.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Kept in a field only so that onDestroyView can unregister this one listener from the app
     * bar.
     */
    private var onOffsetChangeListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is not attached here; the framework adds binding.root to the container.
        _binding = FrontDoorContentV3Binding.inflate(
            inflater,
            container,
            false,
        )

        // The contexts are loaded before any view is bound, so the form views and sticky header
        // states read the intent-derived context on their first use.
        loadFlightContext()
        loadStayContext()
        loadCarContext()
        loadPackageContext()
        loadSymeTorContext()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each form's context is cleared with the view; onCreateView loads it again when the view
        // is recreated.
        flightFormViewModel.clearFormContext()
        hotelFormViewModel.clearFormContext()
        carFormViewModel.clearFormContext()
        packageFormViewModel.clearFormContext()
        symeTorFormViewModel.clearFormContext()

        // Binding is still set at this point, so the listener is removed before _binding is
        // nulled.
        binding.appBarLayout.removeOnOffsetChangedListener(onOffsetChangeListener)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The feed is brought up to date whenever the front door shows: back from a screen above it too.
        viewModel.update(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindViews()
        bindCarForm()
    }

    /** The car form in its frame, over the activity's car form view model: its search opens the car results. */
    private fun bindCarForm() = carFormHost.show(binding.carSearchForm, viewLifecycleOwner, requireActivity(), this)

    private fun bindViews() {
        // All observers use viewLifecycleOwner, so they stop with the view and are not duplicated
        // when the view is recreated.
        viewModel.message.bindTo(viewLifecycleOwner, view)
        viewModel.action.observe(viewLifecycleOwner) { it.execute(requireActivity(), this) }
        viewModel.openGetFeedbackPowerUserBottomSheet()
        viewModel.openFlightTrackerCommand.observe(viewLifecycleOwner) { startActivity(Intent(requireContext(), FlightTrackerSearchActivity::class.java)) }
        // A recent search opens its results again.
        with(viewModel.getRecentSearchesViewModel()) {
            recentFlightSearchItemClickedCommand.observe(viewLifecycleOwner) { startActivity(FlightSearchResultsActivity.createIntent(requireContext(), it)) }
            recentHotelSearchItemClickedCommand.observe(viewLifecycleOwner) {
                startActivity(Intent(requireContext(), StaySearchResultsActivity::class.java).putExtra(StaySearchResultsActivity.EXTRA_STAYS_REQUEST, it))
            }
            recentCarSearchItemClickedCommand.observe(viewLifecycleOwner) {
                startActivity(Intent(requireContext(), CarSearchResultsActivity::class.java).putExtra(CarSearchResultsActivity.EXTRA_REQUEST, it))
            }
        }
        viewModel.loadingVisible.observe(viewLifecycleOwner) { visible ->
            binding.nestedScrollShimmer.isVisible = visible
        }

        viewModel.selectedVerticalContent.observe(viewLifecycleOwner) { verticalContent ->
            val appBarLayout = binding.appBarLayout
            // Decided from the adapter before updateItems replaces its items, so the check sees
            // the content that was shown until now.
            val shouldRevealTopContent = shouldScrollToTopOnFrontDoor(
                this,
                appBarLayout,
                verticalContent,
                viewModel.adapter,
            )
            // Items are swapped without animation while the fragment is not resumed, or when the
            // content asks for a full refresh.
            val shouldUpdateWithoutAnim = !isResumed || verticalContent.fullRefresh
            viewModel.adapter.updateItems(verticalContent.items, shouldUpdateWithoutAnim)

            if (shouldRevealTopContent) {
                // Runs after the items are updated, so position 0 is the first item of the new
                // content.
                binding.frontDoorRv.scrollToPosition(0)
            }
        }

        viewModel.switchTabCommand.observe(viewLifecycleOwner) { command ->
            command.invoke()
        }

        viewModel.setExpandAppBarCommand.observe(viewLifecycleOwner) { expanded ->
            binding.appBarLayout.setExpanded(expanded)
        }

        // Forms are switched only when the feed vertical really changes; a null value, or one
        // without a live vertical, shows the flight form.
        viewModel.feedVertical
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { feedVertical ->
                updateVertical(feedVertical?.liveVertical ?: FrontDoorVertical.FLIGHTS)
            }

        // collectLatest drops a header style still being applied when a newer one arrives;
        // collection runs only while the view is at least started.
        viewLifecycleOwner.launchWhenStarted {
            viewModel.fdV3HeaderStyle.collectLatest(::updateFdHeaderStyle)
        }
    }

    /**
     * Chooses the image faded by the offset listener: the default layout has no hero image to
     * fade, and a destroyed view returns null so a late offset event does nothing.
     */
    private fun getHeroImageOrNull(): View? = _binding?.run {
        when {
            layoutDefault.root.isVisible -> null
            layoutLocalHeroV1.root.isVisible -> layoutLocalHeroV1.localHeroV1
            layoutLocalHeroV2.root.isVisible -> layoutLocalHeroV2.localHeroV2
            layoutRemoteHero.root.isVisible -> layoutRemoteHero.heroImageRemote
            else -> null
        }
    }

    /**
     * The extra is marked embedded, and is kept only if it then reports embedded; a missing extra,
     * or no activity, falls back to DefaultEmbedded. The other four loaders follow the same steps
     * with their own key and default.
     */
    private fun loadCarContext() {
        val carSearchFormContext =
            activity?.intent?.getParcelableExtra<CarSearchFormContext>("FrontDoorHelper.EXTRA_CAR_FORM_CONTEXT")
                ?.withEmbedded(true)
                ?.takeIf { it.isEmbedded() }
                ?: CarSearchFormContext.DefaultEmbedded

        carFormViewModel.updateContext(carSearchFormContext)
    }

    private fun loadFlightContext() {
        val flightSearchFormContext: FlightSearchFormContext =
            activity?.intent?.getParcelableExtra<FlightSearchFormContext>("FrontDoorHelper.EXTRA_FLIGHT_FORM_CONTEXT")
                ?.withEmbedded(true)
                ?.takeIf { it.isEmbedded() }
                ?: FlightSearchFormContext.DefaultEmbedded

        flightFormViewModel.updateContext(flightSearchFormContext)
    }

    private fun loadSymeTorContext() {
        val symeTorSearchFormContext: SymeTorSearchFormContext =
            activity?.intent?.getParcelableExtra<SymeTorSearchFormContext>("FrontDoorHelper.EXTRA_GROUND_TRANSFER_FORM_CONTEXT")
                ?.withEmbedded(true)
                ?.takeIf { it.isEmbedded() }
                ?: SymeTorSearchFormContext.DefaultEmbedded

        symeTorFormViewModel.updateContext(symeTorSearchFormContext)
    }

    private fun loadPackageContext() {
        val packageSearchFormContext: PackageSearchFormContext =
            activity?.intent?.getParcelableExtra<PackageSearchFormContext>("FrontDoorHelper.EXTRA_PACKAGE_FORM_CONTEXT")
                ?.withEmbedded(true)
                ?.takeIf { it.isEmbedded() }
                ?: PackageSearchFormContext.DefaultEmbedded

        packageFormViewModel.updateContext(packageSearchFormContext)
    }

    private fun loadStayContext() {
        val staysSearchFormContext: StaysSearchFormContext =
            activity?.intent?.getParcelableExtra<StaysSearchFormContext>("FrontDoorHelper.EXTRA_STAYS_FORM_CONTEXT")
                ?.withEmbedded(true)
                ?.takeIf { it.isEmbedded() }
                ?: StaysSearchFormContext.DefaultEmbedded

        hotelFormViewModel.updateContext(staysSearchFormContext)
    }

    /**
     * Called from onViewCreated, after onCreateView has set the binding and loaded the form
     * contexts.
     */
    private fun setupViews() = with(binding) {
        viewModel.setLifecycleOwner(viewLifecycleOwner)
        viewLifecycleOwner.lifecycle.addObserver(viewModel.updateBufferListener)
        // Shows the form for the current selection right away, before feedVertical emits.
        updateVertical(viewModel.getSelectedVertical())

        // The forms not embedded here show a search field in their place, which opens the form's own screen.
        mapOf(flightSearchForm to FrontDoorVertical.FLIGHTS, staySearchForm to FrontDoorVertical.HOTELS, packageSearchForm to FrontDoorVertical.PACKAGES, symeTorSearchForm to FrontDoorVertical.GROUND_TRANSPORTATION)
            .forEach { (form, vertical) ->
                form.addView(TextView(requireContext()).apply {
                    // The hint comes from the vertical paired with this form, so each placeholder
                    // names its own kind of search.
                    setHint(vertical.searchHintResId)
                    setPadding(0, resources.getDimensionPixelSize(R.dimen.gap_base), 0, resources.getDimensionPixelSize(R.dimen.gap_base))
                    setOnClickListener { viewModel.onSearchFieldClick() }
                })
            }

        frontDoorRv.adapter = viewModel.adapter
        // The list of ids passed here holds only the trips item.
        val offsetConfiguration = OffsetItemDecoration(
            resources.getDimensionPixelSize(R.dimen.gap_xxx_large),
            resources.getDimensionPixelSize(R.dimen.frontDoorHeaderOffsetPadding),
            listOf(R.id.frontDoorTrips),
        )
        frontDoorRv.addItemDecoration(offsetConfiguration)

        PaddingItemDecoration(bottom = resources.getDimensionPixelSize(R.dimen.gap_xx_large))
            .let { frontDoorRv.addItemDecoration(it) }

        // The header composes from the view model's uiState, and its events go back to the same
        // view model through submitEvent.
        composeViewHeader.setContent {
            KameleonTheme {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                FrontDoorHeader(uiState = uiState, onEvent = viewModel::submitEvent)
            }
        }

        composeStickyHeader.setContent {
            KameleonTheme {
                val verticalContent by viewModel.feedVertical.observeAsState()
                val flightFormStickyHeader by flightFormViewModel.stickyHeaderUiState.collectAsStateWithLifecycle()
                val hotelFormStickyHeader by hotelFormViewModel.stickyHeaderUiState.collectAsStateWithLifecycle()
                val carFormStickyHeader by carFormViewModel.stickyHeaderUiState.collectAsStateWithLifecycle()
                val packageFormStickyHeader by packageFormViewModel.stickyHeaderUiState.collectAsStateWithLifecycle()
                val symeTorFormStickyHeader by symeTorFormViewModel.stickyHeaderUiState.collectAsStateWithLifecycle()
                // Recomputed only when the feed vertical or one of the five form header states
                // changes.
                val uiState = remember(
                    verticalContent,
                    flightFormStickyHeader,
                    hotelFormStickyHeader,
                    carFormStickyHeader,
                    packageFormStickyHeader,
                    symeTorFormStickyHeader,
                ) {
                    // Falls back to the view model's selected vertical until the feed has a live
                    // vertical; the when covers all five verticals, so each has a header state.
                    when (verticalContent?.liveVertical ?: viewModel.getSelectedVertical()) {
                        FrontDoorVertical.FLIGHTS -> flightFormStickyHeader
                        FrontDoorVertical.HOTELS -> hotelFormStickyHeader
                        FrontDoorVertical.CARS -> carFormStickyHeader
                        FrontDoorVertical.PACKAGES -> packageFormStickyHeader
                        FrontDoorVertical.GROUND_TRANSPORTATION -> symeTorFormStickyHeader
                    }
                }
                FrontDoorStickyHeader(
                    state = uiState,
                    onClick = { binding.appBarLayout.setExpanded(true) },
                )
            }
        }

        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(layout: AppBarLayout, state: State) {
                // When collapsed, the toolbar becomes visible and fades in from its current alpha;
                // in any other state it is hidden at once with alpha 0, so the next collapse fades
                // in from fully transparent.
                if (state.isCollapsed) {
                    binding.toolbar.isVisible = true
                    binding.toolbar.animate().apply {
                        alpha(1f)
                        duration = TOOLBAR_FADE_IN_DURATION
                        start()
                    }
                } else {
                    binding.toolbar.alpha = 0f
                    binding.toolbar.isGone = true
                }
            }
        }
        )

        onOffsetChangeListener =
            AppBarLayout.OnOffsetChangedListener { layout: AppBarLayout, verticalOffsetInPixels: Int ->
                if (_binding == null || !isAdded) {
                    return@OnOffsetChangedListener
                }

                val appBarLayoutMaxScrollRange = layout.totalScrollRange
                // A bar that cannot scroll has no range to fade over, and dividing by it below
                // would give a result that is not a number.
                if (appBarLayoutMaxScrollRange == 0) {
                    return@OnOffsetChangedListener
                }

                // The scrim fades in over the part of the collapse range past the threshold.
                val scrimStartOffset = appBarLayoutMaxScrollRange * SCRIM_VISIBLE_THRESHOLD
                // scrimStartOffset is a Float, so the division is in floats; e.g. a range of 200
                // gives a start of 140, and an offset of -170 gives (170 - 140) / (200 - 140) =
                // 0.5.
                val scrimProgress = (abs(verticalOffsetInPixels) - scrimStartOffset) /
                    (appBarLayoutMaxScrollRange - scrimStartOffset)
                // Offsets are zero or negative while scrolling up; above the start (e.g. -100
                // against -140) the scrim stays at 0, and at -200 it reaches 1.
                val activeScrimValue = if (verticalOffsetInPixels <= -scrimStartOffset) {
                    scrimProgress.coerceIn(0f, 1f)
                } else {
                    0f
                }

                binding.toolbarScrim.alpha = activeScrimValue
                // The scrim is hidden outright at alpha 0, rather than left as a transparent view.
                binding.toolbarScrim.isVisible = activeScrimValue > 0f

                // The hero fades as the scrim appears: scrim alpha 0.5 gives hero alpha 0.5, and a
                // fully collapsed bar hides the hero.
                getHeroImageOrNull()?.alpha = 1f - activeScrimValue
            }

        binding.appBarLayout.addOnOffsetChangedListener(onOffsetChangeListener)

        // This listener is registered only once the app bar has been laid out.
        appBarLayout.executeWhenLaidOut {
            binding.appBarLayout.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { _, verticalOffsetInPixels ->
                    if (verticalOffsetInPixels < 0) {
                        // Returns quietly if the view is already gone, rather than throwing
                        // through the binding getter.
                        val safeBinding = _binding ?: return@OnOffsetChangedListener
                        val visiblePositions = visiblePositionMeasurement.getVisiblePositionsBy(
                            safeBinding.frontDoorRv,
                            70,
                        )
                        viewModel.dispatchImpressionsOf(visiblePositions, ImpressionEventType.IMPRESSION)
                    }
                }
            )
        }
    }

    /**
     * Exactly one hero layout is made visible when the type matches one of the four checks;
     * RemoteHero is matched by type because it carries a url.
     */
    private fun updateFdHeaderStyle(heroType: FrontDoorHeroType): Unit = with(binding) {
        layoutLocalHeroV2.root.isVisible = heroType == FrontDoorHeroType.LocalRegionalizedHeroV2

        layoutLocalHeroV1.root.isVisible = heroType == FrontDoorHeroType.LocalRegionalizedHeroV1

        layoutRemoteHero.root.isVisible = heroType is FrontDoorHeroType.RemoteHero

        layoutDefault.root.isVisible = heroType == FrontDoorHeroType.DefaultHero

        if (heroType is FrontDoorHeroType.RemoteHero) {
            // The remote image is loaded only for a RemoteHero; the other types leave that image
            // view untouched.
            Picasso.get().load(heroType.url).into(binding.layoutRemoteHero.heroImageRemote)
        }
    }

    /**
     * Exactly one of the five form frames is visible for any vertical; the car frame holds the
     * embedded car form, the other four the placeholder search fields.
     */
    private fun updateVertical(vertical: FrontDoorVertical) = with(binding) {
        flightSearchForm.isVisible = vertical == FrontDoorVertical.FLIGHTS

        staySearchForm.isVisible = vertical == FrontDoorVertical.HOTELS
        carSearchForm.isVisible = vertical == FrontDoorVertical.CARS
        packageSearchForm.isVisible = vertical == FrontDoorVertical.PACKAGES
        symeTorSearchForm.isVisible = vertical == FrontDoorVertical.GROUND_TRANSPORTATION
    }

    companion object {
        /**
         * The fraction of the app bar's scroll range that must be collapsed before the scrim
         * starts to appear.
         */
        private const val SCRIM_VISIBLE_THRESHOLD = 0.7f
        /**
         * The toolbar fade-in time, in milliseconds.
         */
        private const val TOOLBAR_FADE_IN_DURATION = 200L
    }
}
