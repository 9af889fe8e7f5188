package travelpromos

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import clientunits.ClientUnit
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.dynamicunits.viewmodels.DynamicUnitViewModel
import dynamicunitsdata.DynamicUnitData

/**
 * The travel tools unit of the front-door feed: a row of tools, each opened by a tap. Tools can
 * be added while it is shown; call [addItem] on the main thread.
 */
class TravelToolsPromo(
    @Suppress("UNUSED_PARAMETER") context: Context,
    promoItems: List<PromoItem>,
) : DynamicUnitViewModel {

    private val mutableItems = MutableLiveData(promoItems.toList())

    val items: LiveData<List<PromoItem>>
        get() = mutableItems

    override val data = DynamicUnitData(unitId = ClientUnit.TRAVEL_TOOLS.name)

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.front_door_travel_tools, BR.viewModel)

    fun addItem(item: PromoItem) {
        val current = mutableItems.value.orEmpty()
        if (item !in current) {
            mutableItems.value = current + item
        }
    }

    override fun isItemTheSame(other: Any): Boolean = other is TravelToolsPromo

    override fun isContentTheSame(other: Any): Boolean =
        other is TravelToolsPromo && other.items.value == items.value
}
