/*
 * Checks how CarSearchResultViewRenderer fills a CarResultItem from a CarSearchResult. The fields
 * covered are the agency logo and opaque name, the price text colour, the card title and subtitle,
 * and the good offer badge. The renderer comes from the global Koin context. result builds a
 * ten-unit result in which only the agency, vehicle, private and mobile rate flags and score vary.
 * Each renderer call writes into a fresh CarResultItem that the test then reads.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.search.cars.data.model.CarAgencyDetails
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.data.model.CarVehicleDetail
import com.pelratra.android.streamingsearch.results.list.car.v2.CarResultItem
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class CarSearchResultItemMapperTest {

    /**
     * Resolved from the global Koin context when the test instance is created, before any test
     * method runs.
     */
    private val renderer = GlobalContext.get().get<CarSearchResultViewRenderer>()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Uses a fixed id r, a price of ten and the carScoreMessage "Good offer". The default agency
     * passes false where the opaque case in the first test passes true.
     */
    private fun result(
        agency: CarAgencyDetails = CarAgencyDetails("sixt", "Sixt", false),
        vehicle: CarVehicleDetail? = null,
        privateUnlocked: Boolean = false,
        mobileRate: Boolean = false,
        carScore: String? = null,
    ) = CarSearchResult(
        "r", BigDecimal.TEN, true, false, null, agency, isPrivateRateUnLocked = privateUnlocked,
        vehicleDetail = vehicle, isMobileRate = mobileRate, carScore = carScore, carScoreMessage = "Good offer",
    )

    @Test
    fun anOpaqueAgencyIsNamedInTheSpecialRateInsteadOfItsLogoAndAMissingLogoKeepsItsSpace() {
        // An opaque agency hides its logo and shows its name as the special rate; its agency score
        // of 8.1 makes the score visible.
        val opaque = CarResultItem().also { renderer.setupAgency(result(CarAgencyDetails("x", "Mystery", true, agencyScore = "8.1")), "logo.png", it) }
        assertEquals(listOf(View.GONE, View.VISIBLE, "Mystery", View.VISIBLE), listOf(opaque.agencyLogoVisibility, opaque.specialRate.visibility, opaque.specialRate.text, opaque.agencyScoreVisibility))
        // A null logo leaves the logo INVISIBLE, so it keeps its space, while the special rate and
        // score stay GONE.
        val noLogo = CarResultItem().also { renderer.setupAgency(result(), null, it) }
        assertEquals(listOf(View.INVISIBLE, View.GONE, View.GONE), listOf(noLogo.agencyLogoVisibility, noLogo.specialRate.visibility, noLogo.agencyScoreVisibility))
    }

    @Test
    fun aPrivateRateIsGreenBeforeAMobileRate() {
        // One item is shared, because only the returned colour resource is compared.
        val item = CarResultItem()
        // Sets the order of precedence: an unlocked private rate is green even when it is also a
        // mobile rate, a mobile rate alone gets the mobile rate colour, and a plain result stays
        // black.
        assertEquals(
            listOf(R.color.text_green, R.color.mobile_rate_background, R.color.text_black),
            listOf(result(privateUnlocked = true, mobileRate = true), result(mobileRate = true), result()).map { renderer.getPriceTextColor(it, item) },
        )
    }

    @Test
    fun theTitleFallsBackToTheClassAndASpecialClassMessageReplacesOrSimilar() {
        // An empty model name falls back to the class name SUV, and with no special message the
        // subtitle is GONE.
        val byClass = CarResultItem().also { renderer.setupCarCardTitle(result(vehicle = CarVehicleDetail("", "SUV", 5, 2, null)), context, it) }
        assertEquals(listOf("SUV", View.GONE), listOf(byClass.carCardTitle, byClass.carCardSubtitleVisibility))
        // With showSpecialClassMessage set, the subtitle shows the message Electric while the
        // model name stays the title.
        val special = CarVehicleDetail("Fiat 500", "Economy", 4, 1, null, specialClassMessage = "Electric", showSpecialClassMessage = true)
        val item = CarResultItem().also { renderer.setupCarCardTitle(result(vehicle = special), context, it) }
        assertEquals(listOf("Fiat 500", "Electric"), listOf(item.carCardTitle, item.carCardSubtitleText))
    }

    @Test
    fun aGoodOfferScoreStartingWithZeroIsHidden() {
        val shown = CarResultItem().also { renderer.setupGoodOfferEuBadge(result(carScore = "7.8"), it) }
        // A score beginning with 0, such as 0.5, hides the badge, while 7.8 shows it with the
        // score and the result's message.
        val hidden = CarResultItem().also { renderer.setupGoodOfferEuBadge(result(carScore = "0.5"), it) }
        assertEquals(listOf(View.VISIBLE, "7.8", "Good offer", View.GONE), listOf(shown.goodOfferBadgeEUVisibility, shown.goodOfferBadgeEUCarScore, shown.goodOfferBadgeEUText, hidden.goodOfferBadgeEUVisibility))
    }
}
