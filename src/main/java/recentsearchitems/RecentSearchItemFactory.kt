/*
 * Turns one stored search of the account history into a front door row. Flight, stay and car
 * searches each get their own vertical, a title and a line of dates. A search of any other kind
 * gets no vertical and empty texts. Every row, whatever its kind, reports the search and its list
 * position to the caller's listener when it is tapped.
 */
package recentsearchitems

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch
import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.frontdoor.FrontDoorVertical

/**
 * Makes the front door's item of a search of the history. A search of another kind has no item
 * and is shown under no vertical.
 */
object RecentSearchItemFactory {

    fun toRecentSearchItem(
        accountHistoryBase: AccountHistorySearchBase,
        context: Context,
        onClickListener: (AccountHistorySearchBase, Int) -> Unit,
        itemPosition: Int,
    ): RecentSearchItem {
        // One tap callback is built first and shared by every branch below, including the empty
        // fallback row.
        val onClick = { onClickListener(accountHistoryBase, itemPosition) }
        // A flight's date line uses listOfNotNull: departure text A and return text B give "A -
        // B", and a null return gives just "A". A car whose pickup place has no display name gets
        // an empty title.
        return when (accountHistoryBase) {
            is AccountHistoryFlightSearch -> RecentSearchItem(
                FrontDoorVertical.FLIGHTS,
                context.getString(R.string.RECENT_SEARCH_TITLE, accountHistoryBase.origin.displayName, accountHistoryBase.destination.displayName),
                listOfNotNull(accountHistoryBase.departureDateText, accountHistoryBase.returnDateText).joinToString(" - "),
                onClick,
            )
            is AccountHistoryHotelSearch -> RecentSearchItem(
                FrontDoorVertical.HOTELS,
                accountHistoryBase.displayName,
                "${accountHistoryBase.checkInText} - ${accountHistoryBase.checkOutText}",
                onClick,
            )
            is AccountHistoryCarSearch -> RecentSearchItem(
                FrontDoorVertical.CARS,
                accountHistoryBase.pickupLocationParams.displayName.orEmpty(),
                "${accountHistoryBase.pickup.dateText} - ${accountHistoryBase.dropoff.dateText}",
                onClick,
            )
            else -> RecentSearchItem(null, "", "", onClick)
        }
    }
}
