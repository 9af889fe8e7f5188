package flightlistitems

import searchresults.SearchResultItem

/**
 * The flight results row telling that the private deals among the results are unlocked.
 */
object PrivateDealsUnlockedBanner : SearchResultItem
