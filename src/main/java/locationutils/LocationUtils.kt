package locationutils

/**
 * Facts about the device's location setting.
 */
interface LocationUtils {
    fun hasLocationTurnedOn(): Boolean
}
