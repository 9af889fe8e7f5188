package datetime

import java.time.LocalTime

object TimeUtils {
    /** The seconds since midnight of [time]; 14:30 gives 52200. */
    @JvmStatic
    fun secondOfDayFromLocalTime(time: LocalTime): Int = time.toSecondOfDay()
}
