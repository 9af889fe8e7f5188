package badges

import android.view.View
import com.pelratra.android.search.hotels.model.HotelBadge

/** What tapping a rate badge does (such as explaining a member rate). */
fun interface HotelResultBadgeViewModel {
    fun onBadgeClick(view: View)
}

/** The price is [percentSavings] below the stay's usual price. */
class PriceDropBadge(val percentSavings: Double) : HotelBadge

/** The price is [percentSavings] below similar stays. */
class GreatDealBadge(val percentSavings: Double) : HotelBadge

class PromotedBadge(val title: String?) : HotelBadge

object MobileRateBadge : HotelBadge

class GeniusBadge(val title: String?) : HotelBadge

class MemberRateBadge(val title: String?, val hotelResultBadgeViewModel: HotelResultBadgeViewModel) : HotelBadge

class LoyaltyRateBadge(val title: String?, val hotelResultBadgeViewModel: HotelResultBadgeViewModel) : HotelBadge

class SpecialOfferBadge(val title: String?) : HotelBadge

class PackageDealBadge(val title: String?) : HotelBadge

class RecommendedBadge(val title: String?) : HotelBadge

class CashbackBadge(val title: String?) : HotelBadge

/** The stay includes a meal. */
object MealBadge : HotelBadge

/** The rate is for signed-in members only. */
object MemberOnlyBadge : HotelBadge

object FreeCancellationBadge : HotelBadge

object NonRefundableBadge : HotelBadge

/** The site's rate is a hacker stay (a cheaper combination of bookings). */
object HackerStayBadge : HotelBadge
