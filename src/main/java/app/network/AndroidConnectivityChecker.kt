/*
 * Reports whether the device has usable network access by asking the platform ConnectivityManager,
 * using a different API depending on the running Android version.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class AndroidConnectivityChecker(private val context: Context) : ConnectivityChecker {
    override fun isConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the active network's capabilities are inspected; older versions fall back to
        // NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Having no active network, or no capabilities for it, counts as disconnected.
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(network) ?: return false
            // Both flags are required, so a network that claims internet access but has not been
            // validated by the system reports false.
            return activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            val networkInfo =
                connectivityManager.activeNetworkInfo ?: return false
            return networkInfo.isConnected
        }
    }
}
