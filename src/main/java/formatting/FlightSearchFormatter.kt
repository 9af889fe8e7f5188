package formatting

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Dates of flight searches as the results screens show them. */
class FlightSearchFormatter {
    /** The date alone, short (such as 3/14/27 in the US). */
    fun formatShortDate(dateTime: LocalDateTime): String = dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
}
