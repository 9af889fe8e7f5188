package com.pelratra.android.pricealerts.newpricealerts

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * The price alerts screen that the price alert links open above the profile: the user's price
 * alerts as the app's server lists them, one row an alert's search.
 */
class PriceAlertListActivity : BaseActivity() {

    private val priceAlertsRepository: PriceAlertsRepository by inject()
    private var loading: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_main_destination_list)
        findViewById<TextView>(R.id.destination_title).setText(R.string.PRICE_ALERTS_SCREEN_TITLE)
        val empty = findViewById<TextView>(R.id.destination_empty)
        loading = priceAlertsRepository.listPriceAlerts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ alerts ->
                val rows = findViewById<LinearLayout>(R.id.destination_rows)
                alerts.forEach { alert -> rows.addView(TextView(this).apply { text = alert.searchKey }) }
                if (alerts.isEmpty()) {
                    empty.setText(R.string.PRICE_ALERTS_SCREEN_EMPTY)
                    empty.visibility = TextView.VISIBLE
                }
            }, {
                empty.setText(R.string.PRICE_ALERTS_SCREEN_EMPTY)
                empty.visibility = TextView.VISIBLE
            })
    }

    override fun onDestroy() {
        loading?.dispose()
        super.onDestroy()
    }
}
