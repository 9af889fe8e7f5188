package flightlistitems

import com.pelratra.android.common.data.tracking.TrackingPosition
import searchresults.SearchResultItem

/** The price check list's offer to set a price alert on the route from [origin] to [destination]. */
class PriceAlertItem(val origin: String, val destination: String, val position: TrackingPosition) : SearchResultItem

/** The price check list's offer to report a problem with the checked price. */
object ReportProblemItem : SearchResultItem

/** The price check list's button leading to all the flights of the search. */
class SeeAllFlightsItem(val buttonTitle: String) : SearchResultItem
