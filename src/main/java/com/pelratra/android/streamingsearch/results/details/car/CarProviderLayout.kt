/*
 * Fills one provider row of a car's provider list and wires its tap. configure writes the
 * provider's name and a plural-formatted total price. The click finds the hosting FragmentActivity
 * and opens CarProviderRatingBottomSheet with the same provider, day count, policies, rankings and
 * index the row was configured with.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider
import com.pelratra.android.streamingsearch.model.car.CarPolicy
import com.pelratra.android.streamingsearch.model.car.CarPolicyScoreRanking
import java.text.NumberFormat
import java.util.Currency

/**
 * A booking provider's row in a car's provider list: the provider's name and its total price for
 * the rental's days, in the provider's currency. A tap opens the provider's rating sheet.
 */
class CarProviderLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun configure(
        provider: CarResultProvider,
        daysCount: Int,
        logoDisplayed: Boolean,
        carPolicies: List<CarPolicy>,
        carPolicyScoreRankings: List<CarPolicyScoreRanking>,
        tripApprovalDetails: TripApprovalDetails?,
        vestigoIndex: Int,
    ) {
        findViewById<TextView>(R.id.carProviderName).text = provider.name
        // With no total price the price text is set to null, so the cell shows nothing. The
        // formatter uses the default locale's currency unless the provider gives a currency code.
        findViewById<TextView>(R.id.carProviderPrice).text = provider.totalPrice?.let { total ->
            val price = NumberFormat.getCurrencyInstance().apply { provider.currencyCode?.let { currency = Currency.getInstance(it) } }.format(total)
            // daysCount both picks the plural form and fills the string's second argument after
            // the formatted price; for example, 3 days selects the English "other" form with 3 as
            // that argument.
            resources.getQuantityString(R.plurals.CAR_PROVIDER_TOTAL_PRICE, daysCount, price, daysCount)
        }
        // Each configure call replaces the previous listener, so a reused row opens the sheet for
        // the provider it was last configured with.
        setOnClickListener {
            // When castContextTo yields no FragmentActivity, the tap is ignored.
            val activity = context.castContextTo(FragmentActivity::class.java) ?: return@setOnClickListener
            CarProviderRatingBottomSheet.show(
                activity.supportFragmentManager, provider, provider.logoUrl, daysCount, carPolicies, carPolicyScoreRankings, vestigoIndex
            )
        }
    }
}
