package dynamicunitsdata

import android.content.Context
import com.pelratra.android.dynamicunits.actions.command.DynamicUnitActionData
import com.pelratra.android.dynamicunits.viewmodels.DynamicUnitViewModel
import com.pelratra.android.dynamicunits.viewmodels.LoadingDynamicUnitViewModel

/**
 * Builds the view models of the feed's server units. A unit is shown by the view model of its
 * kind; no unit kind has one of its own (see UnitJsonDeserializer), so a unit with
 * content gets none and is left out of the list.
 */
class DynamicUnitFactory {

    fun createUnitViewModel(
        context: Context,
        data: DynamicUnitData,
        onAction: (DynamicUnitActionData) -> Unit,
    ): DynamicUnitViewModel? = null

    fun createLoadingViewModel(unitId: String, source: DynamicUnitSource): DynamicUnitViewModel =
        LoadingDynamicUnitViewModel(unitId, source)
}
