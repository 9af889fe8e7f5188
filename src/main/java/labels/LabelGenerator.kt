/*
 * Builds the labels for car bag, passenger and price range filters from the user's chosen minimum
 * and maximum.
 */
package labels

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import java.text.NumberFormat
import java.util.Currency

/**
 * Labels of the range filters the user narrowed: the kept part of the range.
 */
class LabelGenerator {

    fun generateLabelForCarsBags(context: Context, filter: RangeFilter): String =
        context.getString(R.string.CAR_FILTER_BAGS_RANGE, filter.userSelectedMinimum, filter.userSelectedMaximum)

    fun generateLabelForCarsPassengers(context: Context, filter: RangeFilter): String =
        context.getString(R.string.CAR_FILTER_PASSENGERS_RANGE, filter.userSelectedMinimum, filter.userSelectedMaximum)

    fun generateLabelForPrice(context: Context, filter: PriceRangeFilter, currencyCode: String?): String {
        val format = NumberFormat.getCurrencyInstance().apply {
            // A null code keeps the default locale's currency, and an unknown code makes
            // Currency.getInstance throw.
            currencyCode?.let { currency = Currency.getInstance(it) }
            // Shows whole units only; for example, USD in a US locale turns 120 and 480 into "$120
            // – $480".
            maximumFractionDigits = 0
        }
        return "${format.format(filter.userSelectedMinimum)} – ${format.format(filter.userSelectedMaximum)}"
    }
}
