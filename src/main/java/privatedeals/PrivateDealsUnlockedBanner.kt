package privatedeals

import searchresults.SearchResultItem

/** The banner telling a signed-in user that private deals are unlocked in the results. */
object PrivateDealsUnlockedBanner : SearchResultItem
