package dates

import java.time.format.DateTimeFormatter

object DateFormats {
    private val SERVER_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /** The dates of the trips server's saved-items queries, e.g. 2024/05/01. */
    @JvmField
    val YEAR_MONTH_DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

    /** The date format the app's servers use in keys and parameters, e.g. 2024-05-01. */
    @JvmStatic
    fun getServerDateFormat(): DateTimeFormatter = SERVER_DATE_FORMAT
}
