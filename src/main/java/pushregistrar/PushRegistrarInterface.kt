package pushregistrar

/** Registers a new push token of the device with the app's server. */
interface PushRegistrarInterface {
    fun onNewToken(token: String)
}
