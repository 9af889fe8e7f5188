/*
 * Turns raw banner data into an HboAdInfoUiState. It decides whether the message line shows and
 * formats the total price, and it passes the visibility flag, provider name and both click
 * listeners through unchanged.
 */
package com.pelratra.android.details.flight.ui.hbo

import android.view.View
import com.pelratra.android.preferences.currency.PriceFormatter
import java.math.BigDecimal

internal class HboAdInfoUiStateFactory(
    private val priceFormatter: PriceFormatter,
) {

    fun create(
        isBannerVisible: Boolean,
        message: CharSequence?,
        providerName: String?,
        totalPrice: BigDecimal?,
        bookButtonClickListener: View.OnClickListener,
        adDisclaimerClickListener: View.OnClickListener,
    ) = HboAdInfoUiState(
        isVisible = isBannerVisible,
        isMessageVisible = !message.isNullOrBlank(),
        message = message,
        providerName = providerName,
        price = totalPrice?.let(priceFormatter::formatPriceRoundedHalfUp),
        onBookProviderClick = bookButtonClickListener,
        onAdDisclaimerClick = adDisclaimerClickListener,
    )
}
