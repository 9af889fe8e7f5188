package prices

/** A price an inline ad quotes for one class of cars (in whole units of the search's currency). */
data class IrisSmartPrice(val price: Int, val priceClass: String)
