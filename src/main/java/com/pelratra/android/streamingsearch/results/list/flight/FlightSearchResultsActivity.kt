/*
 * Two broadcast receivers feed the screen. The local flight search broadcast passes each search
 * state to the view model, and also to the price check view model while in the price check menu.
 * The price alerts broadcast records which of the account's alerts matches this search and updates
 * the toggle from it. Both view models' lists are observed, but isPriceCheckMenu picks the one
 * that is drawn, and each list is filtered to the item kinds some delegate renders. onCreate wires
 * every observer before it starts or refreshes the search, and onDestroy unregisters both
 * receivers.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.asLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.ui.tooling.widget.recyclerview.DefaultItemListAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.search.flight.pricecheck.header.PriceCheckHeaderDelegate
import com.pelratra.android.search.flight.pricecheck.inline.PriceCheckInlineDelegate
import com.pelratra.android.streamingsearch.model.flight.FlightsPriceCheckSearch
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates.FlightListSpacerDelegate
import com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates.PriceAlertDelegate
import com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates.ReportProblemDelegate
import com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates.SeeAllFlightsDelegate
import com.pelratra.android.R
import com.pelratra.android.appbase.databinding.EmptyExplanationBinding
import com.pelratra.android.appbase.ui.component.EmptyExplanationModel
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.service.PriceAlertsService
import com.pelratra.android.pricealerts.service.PriceAlertsState
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.streamingsearch.service.flight.FlightSearchUiState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pricealerts.PriceAlertsAppUtils
import pricealerts.PriceAlertsIntentAction
import searchresults.SearchResultItem

/**
 * The flight results screen: its view model starts the search of its intent's request through the
 * flight search service, takes each state the service broadcasts and assembles the results list
 * (banners, the price prediction, the results at their positions), which the screen shows through
 * the rows' delegates. A price check's screen (its intent's price check search) shows the price
 * check list of its search (PriceCheckFlightsViewModel) until "see all flights" switches to the list.
 * The price alert toggle creates the search's alert on the account (PriceAlertsService; the view
 * model's login gate first) and deletes it; the service's broadcasts tell whether the account holds it.
 * A completed search without flights shows the empty view in place of the list (the view model's
 * shouldShowEmptyView), whose button goes back to the search form.
 */
class FlightSearchResultsActivity : AppCompatActivity() {

    /**
     * Koin builds the view model from the intent's request, a null second parameter and the
     * intent's price check, which is null when createIntent got none.
     */
    private val viewModel: FlightSearchResultsViewModel by viewModel {
        @Suppress("DEPRECATION")
        parametersOf(intent.getParcelableExtra<StreamingFlightSearchRequest>(EXTRA_REQUEST), null, intent.getParcelableExtra<FlightsPriceCheckSearch>(EXTRA_PRICE_CHECK))
    }

    /**
     * Built without parameters; it gets search states from receiver only while the view model is
     * in its price check menu.
     */
    private val priceCheckViewModel: PriceCheckFlightsViewModel by viewModel()

    /**
     * Supplies the delegates of the main result rows; onCreate appends the screen's own delegates
     * after them.
     */
    private val delegatesProvider: FlightListDelegatesProvider by inject()

    /**
     * Status line above the list: the search's progress text, or the price check title while the
     * price check list is shown.
     */
    private lateinit var progress: TextView

    /**
     * Besides drawing rows, their item classes decide which items reach the adapter, since
     * showResults and showPriceCheck drop any item no delegate's itemClass matches.
     */
    private lateinit var delegates: List<RecyclerDelegate<out SearchResultItem>>

    private lateinit var adapter: DefaultItemListAdapter<SearchResultItem>

    /** Shown in place of the list by the view model's rule (a completed search without flights). */
    private lateinit var emptyView: EmptyExplanationBinding

    private lateinit var list: RecyclerView

    private val loginController: LoginController by inject()

    /** The account's alert on this search, as the price alerts service last told. */
    private var priceAlert: PriceAlert? = null

    /**
     * A broadcast without the state extra is ignored. A state with a null priceAlerts keeps the
     * last known alert but still rewrites the toggle from it. A non-null list replaces priceAlert
     * with its first alert keyed like this request, or null, so an empty list turns the toggle
     * off.
     */
    private val priceAlertsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = IntentCompat.getParcelableExtra(intent, PriceAlertsService.EXTRA_STATE, PriceAlertsState::class.java) ?: return
            state.priceAlerts?.let { alerts -> priceAlert = alerts.firstOrNull { it.searchKey == PriceAlertsAppUtils.flightSearchKey(viewModel.request) } }
            viewModel.isPriceAlertToggled.value = priceAlert != null
        }
    }

    /**
     * Outside the price check menu the price check view model gets no states, so its list stays as
     * it was last built.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<FlightSearchState>(EXTRA_SEARCH_STATE)?.let { state ->
                viewModel.newSearchState(state, null, false)
                if (viewModel.isPriceCheckMenu) priceCheckViewModel.onNewSearchState(this@FlightSearchResultsActivity, state)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status line is created before any observer is attached, because showResults writes
        // to it.
        progress = TextView(this)
        // The provider's delegates come first, then the screen's own. The spacer's holder binds
        // nothing, so a spacer row is only its layout.
        delegates = delegatesProvider.get(this, viewModel) + listOf(
            PriceCheckHeaderDelegate(), PriceCheckInlineDelegate(), SeeAllFlightsDelegate(viewModel), PriceAlertDelegate(this, viewModel),
            ReportProblemDelegate(viewModel), AdapterItemDefinition<FlightListSpacerDelegate>(R.layout.streamingsearch_results_listitem_spacer, FlightListSpacerDelegate::class.java) {
                object : AdapterItemViewHolder<FlightListSpacerDelegate>(it) { override fun bind(data: FlightListSpacerDelegate) = Unit }
            },
        )
        adapter = DefaultItemListAdapter(delegates)
        list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@FlightSearchResultsActivity)
            adapter = this@FlightSearchResultsActivity.adapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(progress)
            // Inflated without attaching and added by hand just below; it stays hidden until
            // showResults decides.
            emptyView = EmptyExplanationBinding.bind(layoutInflater.inflate(R.layout.empty_explanation, this, false))
            emptyView.model = EmptyExplanationModel(
                null, getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_TITLE), getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_SUBTITLE),
                getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_BUTTON_TITLE) to View.OnClickListener { viewModel.executeOnEmptyViewButton() },
            )
            emptyView.root.visibility = View.GONE
            addView(emptyView.root)
            // The list takes the remaining height; the empty view and the list are never visible
            // together.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        })
        // Registered before the search is started at the end of onCreate, so broadcasts of that
        // search can reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter(ACTION_FLIGHT_SEARCH_BROADCAST))
        // Both list observers stay attached; a list update for the mode not being shown is
        // dropped.
        viewModel.getFlightResultsList().observe(this) { items -> if (!viewModel.isPriceCheckMenu) showResults(items) }
        // A price check lists its own picks of the search's flights until "see all flights" switches to the whole list.
        priceCheckViewModel.uiState.asLiveData().observe(this) { state -> if (viewModel.isPriceCheckMenu) showPriceCheck(state) }
        // Draws the whole list at once from the view model's latest value rather than waiting for
        // the next update; if there is no value yet, nothing is drawn.
        viewModel.switchPriceCheckToAllResultsCommand.observe(this) { viewModel.getFlightResultsList().value?.let(::showResults) }
        viewModel.action.observe(this) { action -> action.execute(this, null) }
        viewModel.command.observe(this) { command ->
            when (command) {
                is NavigationCommand.LoginChallenge -> {
                    // The toggle is switched back off before the login screen opens, since no
                    // alert has been created yet.
                    viewModel.isPriceAlertToggled.value = false
                    LoginChallengeAction(command.loginChallengeType, command.loginEventInvoker).execute(this, null)
                }
            }
        }
        // The alert is keyed by the same flightSearchKey that priceAlertsReceiver matches on, so
        // once the service broadcasts it, it becomes priceAlert.
        viewModel.createPriceAlertCommand.observe(this) {
            PriceAlertsService.addAlert(
                PriceAlertCreationRequest(PriceAlertsAppUtils.flightSearchKey(viewModel.request), viewModel.currencyCode, signedIn = loginController.isUserSignedIn),
            )
        }
        viewModel.removePriceAlertCommand.observe(this) {
            // With no known alert id (none broadcast yet, or none matching this search) there is
            // nothing to delete, so the toggle is turned back off instead.
            priceAlert?.id?.let(PriceAlertsService::deleteAlert) ?: viewModel.isPriceAlertToggled.setValue(false)
        }
        // Not exported, so only broadcasts from this app reach it.
        ContextCompat.registerReceiver(this, priceAlertsReceiver, PriceAlertsIntentAction.intentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Signed out, no alerts are fetched here, so priceAlert stays null until a broadcast
        // arrives.
        if (loginController.isUserSignedIn) PriceAlertsService.fetchOrBroadcastAlerts()
        // Either view model can close the screen.
        priceCheckViewModel.finishActivityCommand.observe(this) { finish() }
        viewModel.finishActivityCommand.observe(this) { finish() }
        // A fresh start runs checkAndStart. After recreation, the view model, which outlives the
        // activity, only refreshes its state so that the new views get redrawn.
        if (savedInstanceState == null) {
            viewModel.checkAndStart(true)
        } else {
            viewModel.refreshState()
        }
    }

    /**
     * Each receiver is unregistered through the same manager it was registered with:
     * LocalBroadcastManager for the search one, the context for the alerts one.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        unregisterReceiver(priceAlertsReceiver)
        super.onDestroy()
    }

    /** The rows of the list, each through its kind's delegate. */
    private fun showResults(items: List<SearchResultItem>) {
        // Only complete, expired and fatal have their own text; any other state, such as not
        // started, shows the searching text.
        progress.setText(
            when (viewModel.currentSearchState.uiState) {
                FlightSearchUiState.SEARCH_COMPLETE -> R.string.FLIGHT_SEARCH_RESULTS_COMPLETE
                FlightSearchUiState.SEARCH_EXPIRED -> R.string.FLIGHT_SEARCH_RESULTS_EXPIRED
                FlightSearchUiState.SEARCH_FATAL -> R.string.FLIGHT_SEARCH_RESULTS_ERROR
                else -> R.string.FLIGHT_SEARCH_RESULTS_SEARCHING
            },
        )
        // Items of a kind that no delegate renders are dropped silently instead of reaching the
        // adapter.
        adapter.setAndUpdateItems(items.filter { item -> delegates.any { it.itemClass.isInstance(item) } })
        // The choice comes from the view model, not from how many items survived the filter.
        val isEmpty = viewModel.shouldShowEmptyView()
        emptyView.root.visibility = if (isEmpty) View.VISIBLE else View.GONE
        list.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun showPriceCheck(state: PriceCheckUiState) {
        progress.text = viewModel.toolbarPriceCheckTitle()
        // Completion is tracked at most once per activity instance. The flag is not saved, so a
        // recreated screen can track it again.
        if (state.searchState.isSearchComplete && !isPriceCheckCompleteTracked) {
            isPriceCheckCompleteTracked = true
            priceCheckViewModel.trackPriceCheckPollingComplete()
        }
        // Each flight result is wrapped with its index in state.items, so positions count the
        // other rows too: for [header, A, B], A gets position 1 and B gets 2.
        adapter.setAndUpdateItems(
            state.items.mapIndexed { position, item -> if (item is MergedFlightSearchResult) MergedFlightResultItem(item, position) else item }
                .filter { item -> delegates.any { it.itemClass.isInstance(item) } },
        )
    }

    private var isPriceCheckCompleteTracked = false

    companion object {
        private const val EXTRA_REQUEST = "FlightSearchResultsActivity.EXTRA_REQUEST"
        private const val EXTRA_PRICE_CHECK = "FlightSearchResultsActivity.EXTRA_PRICE_CHECK"
        /**
         * The broadcast action and state extra keys are read as they stand here and must equal the
         * sender's strings, or receiver never fires.
         */
        private const val ACTION_FLIGHT_SEARCH_BROADCAST = "StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST"
        private const val EXTRA_SEARCH_STATE = "StreamingFlightSearchService.EXTRA_SEARCH_STATE"

        /** The screen of [request]'s search; with [priceCheck], the price check of that search. */
        fun createIntent(context: Context, request: StreamingFlightSearchRequest, priceCheck: FlightsPriceCheckSearch? = null): Intent =
            Intent(context, FlightSearchResultsActivity::class.java).putExtra(EXTRA_REQUEST, request).putExtra(EXTRA_PRICE_CHECK, priceCheck)
    }
}
