package com.pelratra.android.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelratra.android.R
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.explore.ExploreDiscoveryViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The explore screen, the destination of the main navigation's explore action (MainNavDirections.actionToExplore,
 * built by [ExploreIntentBuilder] and [ExploreMapLauncher]; MainActivity routes it here): the flight
 * destinations the server offers to discover ([ExploreDiscoveryViewModel]), from the [ExploreRequest]'s
 * origin when it names one (to its destination, when it names one too), one row each; a row opens its destination's link.
 */
class ExploreFragment : Fragment() {

    private val discovery: ExploreDiscoveryViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = arguments?.getSerializable("exploreRequest") as? ExploreRequest
        val origin = request?.originAirportCode
        view.findViewById<TextView>(R.id.destination_title).text = request?.destinationId?.let { dest -> origin?.let { getString(R.string.EXPLORE_SCREEN_TITLE_ROUTE, it, dest) } }
            ?: origin?.let { getString(R.string.EXPLORE_SCREEN_TITLE_FROM, it) } ?: getString(R.string.EXPLORE_SCREEN_TITLE)
        discovery.cards.observe(viewLifecycleOwner) { cards ->
            val rows = view.findViewById<LinearLayout>(R.id.destination_rows)
            rows.removeViews(2, rows.childCount - 2)
            cards.forEach { card ->
                rows.addView(TextView(requireContext()).apply {
                    text = card.title
                    setPadding(0, 16, 0, 16)
                    setOnClickListener(card::onItemClicked)
                })
            }
        }
        discovery.currentVertical.value = FrontDoorVertical.FLIGHTS.trackingName
        viewLifecycleOwner.lifecycleScope.launch { discovery.update() }
    }
}
