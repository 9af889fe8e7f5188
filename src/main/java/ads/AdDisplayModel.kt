package ads

import iris.Hsi
import java.math.BigDecimal
import prices.IrisSmartPrice

/** An ad as a results list shows it; [hsi] names the stay it advertises, if it does. */
interface AdDisplayModel {
    val backgroundImage: String?
    val description: String?
    val headline: String?
    val mobileLogoURL: String?
    val phoneNumber: String?
    val adPrice: BigDecimal?
    val missingPriceText: String
    val siteURL: String
    val sponsor: String
    val smartPrices: List<IrisSmartPrice>
    val hsi: Hsi?
    val trackingUrlList: List<String>

    /** The ad's click URL at its [position], [rank] and [iar] in the list. */
    fun generateClickURL(position: Int, rank: Int, iar: Int): String

    /** The impression URL made from the template [path] at the ad's place in the list. */
    fun generateImpressionURL(path: String, position: Int, rank: Int, iar: Int): String
}
