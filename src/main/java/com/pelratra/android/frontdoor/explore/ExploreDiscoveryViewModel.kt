/*
 * Loads discovery destinations for the vertical in currentVertical and publishes one card per
 * destination in cards. update reads currentVertical once at its start, so a later change shows
 * only after the next update. A failed load is logged and leaves the previous cards in place. Each
 * card's click tracks the tap with the vertical and index captured at load time, then opens the
 * link.
 */
package com.pelratra.android.frontdoor.explore

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import clientunits.ClientUnit
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.util.Logger
import com.pelratra.android.dynamicunits.viewmodels.DynamicUnitViewModel
import com.pelratra.android.explore.net.ExploreNetApi
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.linking.DeepLinkActivity
import dynamicunitsdata.DynamicUnitData
import urls.UrlBuilder

/**
 * The front door's explore carousel: destinations to discover for the selected vertical, from the
 * app's server, one [ExploreDiscoveryCard] each. A card opens its destination's link, on the selected
 * server, in the app's link handling ([DeepLinkActivity]).
 */
class ExploreDiscoveryViewModel(
    private val exploreNetApi: ExploreNetApi,
    private val tracker: FrontDoorTracker,
) : DynamicUnitViewModel {

    /** The tracking name of the front door's selected vertical. */
    val currentVertical = MutableLiveData<String>()

    /**
     * Starts empty, so the layout binds to an empty list before the first load.
     */
    val cards = MutableLiveData<List<ExploreDiscoveryCard>>(emptyList())

    override val data = DynamicUnitData(unitId = ClientUnit.EXPLORE_CAROUSEL.name)

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.front_door_explore_discovery, BR.viewModel)

    suspend fun update() {
        // A null vertical is passed on; Retrofit omits a null query parameter, so the server then
        // gets no vertical.
        val vertical = currentVertical.value
        val destinations = try {
            exploreNetApi.getDiscoveryDestinations(vertical)
        } catch (e: Exception) {
            Logger.error(TAG, "Explore destinations could not be loaded", e)
            return
        }
        // Assigning value requires the main thread, so update must be called from a coroutine that
        // resumes there.
        cards.value = destinations.mapIndexed { position, destination ->
            ExploreDiscoveryCard(destination.imageUrl, destination.title, { view ->
                tracker.trackExploreThemesClickAction(vertical.orEmpty(), position, destination.title)
                // The tap is tracked before this check, so a card without a link is still tracked
                // but opens nothing.
                val url = destination.url?.let { UrlBuilder.buildAbsoluteUrl(it) } ?: return@ExploreDiscoveryCard
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url), view.context, DeepLinkActivity::class.java))
            })
        }
    }

    /**
     * Any two instances count as the same row for ItemsMapper, while contents match only for the
     * very same instance, so a new view model rebinds the row.
     */
    override fun isItemTheSame(other: Any): Boolean = other is ExploreDiscoveryViewModel

    override fun isContentTheSame(other: Any): Boolean = other === this

    private companion object {
        const val TAG = "ExploreDiscovery"
    }
}
