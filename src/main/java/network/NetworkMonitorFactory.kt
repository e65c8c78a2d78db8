/*
 * Builds a NetworkHolder from the context's connectivity manager.
 */
package network

import android.content.Context
import network2.NetworkHolder
import payment.getConnectivityManager

object NetworkMonitorFactory {
    fun createNetworkMonitor(context: Context): NetworkHolder {
        // Throws NullPointerException if no manager is returned.
        val connectivityManager = context.getConnectivityManager()!!
        return NetworkHolder(connectivityManager)
    }
}
