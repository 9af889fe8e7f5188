package smartprice

/** A price an inline flight ad quotes for one class of flights, by their stops. */
data class SmartPrice(val price: Int, val priceClass: PriceClass?)

/** The stops of the flights a smart price is for. */
enum class PriceClass { NON_STOP, ONE_STOP, MULTIPLE_STOPS }
