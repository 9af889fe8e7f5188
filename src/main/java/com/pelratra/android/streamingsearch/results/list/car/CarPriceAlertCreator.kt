/*
 * Turns a streaming car search into a price-alert request and sends it to PriceAlertsService. When
 * the caller gives no currency, the user's selected currency is used, and the user's signed-in
 * state is always taken from LoginController.
 */
package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.pricealerts.service.PriceAlertsService
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.toPriceAlertRequest

/**
 * Class that take care of create the car price alert.
 */
class CarPriceAlertCreator(
    private val currencyRepository: CurrencyRepository,
    private val loginController: LoginController
) {

    fun addCarPriceAlert(
        request: StreamingCarSearchRequest,
        currencyCode: String? = null,
        carTypes: List<String>? = null
    ) {
        // A currency passed by the caller wins over the selected one; for example, passing EUR
        // while USD is selected creates the alert in EUR.
        val currency = currencyCode ?: currencyRepository.selectedCurrencyCode
        val priceAlertRequest =
            request.toPriceAlertRequest(
                loginController.isUserSignedIn,
                currency,
                carTypes ?: emptyList()
            )
        PriceAlertsService.addAlert(priceAlertRequest)
    }
}
