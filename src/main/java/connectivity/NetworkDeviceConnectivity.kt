package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * [DeviceConnectivity] from the system's connectivity service: online while the active network
 * offers internet access.
 */
class NetworkDeviceConnectivity(private val context: Context) : DeviceConnectivity {

    override fun isDeviceOnline(): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
