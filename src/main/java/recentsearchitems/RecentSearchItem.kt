package recentsearchitems

import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.frontdoor.FrontDoorVertical

/**
 * A recent search as the front door shows it: its vertical, where and when; a tap searches again.
 */
class RecentSearchItem(
    val vertical: FrontDoorVertical?,
    val title: String,
    val subtitle: String,
    private val onClick: () -> Unit,
) : AdapterItem {

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.front_door_recent_search_item, BR.viewModel)

    fun onItemClicked() = onClick()
}
