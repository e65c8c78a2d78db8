/*
 * Wraps a ConnectivityManager and returns its active network, or null.
 */
package network2

import android.net.ConnectivityManager
import android.net.Network

class NetworkHolder(val connectivityManager: ConnectivityManager) {
    fun getActiveNetwork(): Network? {
        return connectivityManager.activeNetwork
    }
}
