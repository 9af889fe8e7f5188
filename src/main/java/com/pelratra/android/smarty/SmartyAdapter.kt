/*
 * Each setter stores its part of the state and calls refresh, which rebuilds every row from all of
 * it and redraws the list. buildRows picks one of three layouts in order: the network error line
 * alone, else the found places when the box has text and results exist, else the empty-box rows. A
 * row shows its own text or a string resource, and a tap on it hands its event, if any, to
 * dependencies.onEvent.
 */
package com.pelratra.android.smarty

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.smarty.adapter.ClearRecentLocations
import com.pelratra.android.smarty.adapter.ClearSearchHistory
import com.pelratra.android.smarty.adapter.CurrentLocation
import com.pelratra.android.smarty.adapter.ExploreOption
import com.pelratra.android.smarty.adapter.LocationItem
import com.pelratra.android.smarty.adapter.SearchHistoryItem
import com.pelratra.android.smarty.adapter.SmartyAdapterEvent
import com.pelratra.android.smarty.model.SmartyResultBase

/** What the place list needs: its search form, where its events go, and where it posts actions. */
class SmartyAdapterDependencies(
    val dataProvider: SmartyAdapterDataProvider,
    val onEvent: (SmartyAdapterEvent) -> Unit,
    val onAction: (actions.FragmentActionHandler) -> Unit,
)

/**
 * The place list (smarty) of a search form: while the box is empty, the current location choice,
 * the recent places and the earlier searches; once the user types, the places found, or a line
 * saying the device is offline.
 */
class SmartyAdapter(private val dependencies: SmartyAdapterDependencies) : RecyclerView.Adapter<SmartyAdapter.RowHolder>() {

    /**
     * Text wins over textRes, which is read only when text is null; a row without an event takes
     * no taps.
     */
    private class Row(val text: String?, val event: SmartyAdapterEvent?, val textRes: Int = 0)

    class RowHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var recentSelections: List<SmartyResultBase> = emptyList()
    private var searchResults: List<SmartyResultBase>? = null
    private var previousSearches: List<AccountHistorySearchBase> = emptyList()
    private var exploreOptionEnabled = false
    private var networkError = false
    /**
     * The rows built by the last refresh, read by getItemCount and onBindViewHolder so both see
     * the same list.
     */
    private var rows: List<Row> = emptyList()

    fun setRecentSelections(recentSelections: List<SmartyResultBase>) {
        this.recentSelections = recentSelections
        refresh()
    }

    /** The places found for the box's text; null while nothing is searched. */
    fun setSearchResults(searchResults: List<SmartyResultBase>?) {
        this.searchResults = searchResults
        // New results leave the error line.
        networkError = false
        refresh()
    }

    fun setPreviousSearches(previousSearches: List<AccountHistorySearchBase>) {
        this.previousSearches = previousSearches
        refresh()
    }

    fun setExploreOptionEnabled(enabled: Boolean) {
        exploreOptionEnabled = enabled
        refresh()
    }

    fun showNetworkError() {
        networkError = true
        refresh()
    }

    /** A user who signs in may have earlier searches; they come with the next setPreviousSearches. */
    fun onUserLogin() {
        previousSearches = emptyList()
        refresh()
    }

    private fun refresh() {
        rows = buildRows()
        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged()
    }

    private fun buildRows(): List<Row> {
        val provider = dependencies.dataProvider
        val results = searchResults
        return when {
            // The error line wins even over an empty box.
            networkError -> listOf(Row(null, null, R.string.SMARTY_NETWORK_ERROR))
            // With text in the box but no results yet, the empty-box rows stay; an empty result
            // list gives no rows at all.
            provider.hasTextInSearchBox() && results != null -> results.mapIndexed { index, result ->
                Row(result.toString(), LocationItem(result, SmartyLoggingMode.LIST_ITEM, index, false))
            }
            else -> buildList {
                // The current location choice always comes first, then the explore option when it
                // is enabled.
                add(Row(null, CurrentLocation, R.string.SMARTY_CURRENT_LOCATION))
                if (exploreOptionEnabled) add(Row(null, ExploreOption(), R.string.SMARTY_EXPLORE_OPTION))
                recentSelections.forEachIndexed { index, result ->
                    add(Row(result.toString(), LocationItem(result, SmartyLoggingMode.LIST_ITEM, index, true)))
                }
                if (recentSelections.isNotEmpty()) add(Row(null, ClearRecentLocations, R.string.SMARTY_CLEAR_RECENT_LOCATIONS))
                // Only car searches get a row, with the pickup name (empty when missing) and both
                // dates; the clear line below depends on the whole list.
                previousSearches.filterIsInstance<AccountHistoryCarSearch>().forEach {
                    add(Row("${it.pickupLocationParams.displayName.orEmpty()}, ${it.pickup.date} - ${it.dropoff.date}", SearchHistoryItem(it)))
                }
                if (previousSearches.isNotEmpty()) add(Row(null, ClearSearchHistory, R.string.SMARTY_CLEAR_SEARCH_HISTORY))
            }
        }
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        holder.textView.text = row.text ?: holder.textView.context.getString(row.textRes)
        // A null listener clears the one a reused holder kept from an earlier row.
        holder.textView.setOnClickListener(row.event?.let { event -> View.OnClickListener { dependencies.onEvent(event) } })
    }
}
