package connectivity

/**
 * Whether the device currently has a network connection.
 */
interface DeviceConnectivity {

    fun isDeviceOnline(): Boolean

    fun isDeviceOffline(): Boolean = !isDeviceOnline()
}
