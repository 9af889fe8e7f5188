package unitdata

import clientunits.ClientUnit
import dynamicunitsdata.DynamicUnitData

/**
 * The feed data of a unit that the app builds itself: known by its client unit's id alone.
 */
object CarInlineAdMapper {
    fun fromClientFeature(clientUnit: ClientUnit) = DynamicUnitData(unitId = clientUnit.name)
}
