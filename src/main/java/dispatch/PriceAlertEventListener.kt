package dispatch

/**
 * An event a list row sends to the screen that shows it (a price alert toggled, a sort asked for).
 */
interface PriceAlertEvent

/**
 * Takes the events of a list's rows: the screen's view model, handed to the rows' delegates.
 */
fun interface PriceAlertEventListener<T : PriceAlertEvent> {
    fun dispatch(event: T)
}
