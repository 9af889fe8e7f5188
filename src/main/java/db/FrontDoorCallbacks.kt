package db

import com.pelratra.android.frontdoor.FrontDoorVertical

/**
 * What the front door's views call back on its view model.
 */
interface FrontDoorCallbacks {
    fun onVerticalSelected(searchVertical: FrontDoorVertical)
}
