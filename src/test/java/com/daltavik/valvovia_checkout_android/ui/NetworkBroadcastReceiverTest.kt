/*
 * Checks which connections the receiver reports as usable, by calling onReceive directly after
 * setting a transport and downstream bandwidth.
 */
package com.daltavik.valvovia_checkout_android.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.daltavik.valvovia_checkout_android.utils.network.NetworkBroadcastReceiver
import network.NetworkMonitorFactory
import network2.LoadingListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkBroadcastReceiverTest {
    @Suppress("DEPRECATION")
    private fun reported(transport: Int, downKbps: Int): Boolean? {
        val context = RuntimeEnvironment.getApplication()
        // Stays null if the listener is never called, so a test can tell silence from false.
        var reported: Boolean? = null
        val receiver = NetworkBroadcastReceiver(object : LoadingListener {
            override fun onLoading(loading: Boolean) { reported = loading }
        }, NetworkMonitorFactory.createNetworkMonitor(context))
        setNetwork(transport, downKbps)
        // The receiver is not registered, so setNetwork's own broadcast misses it; this direct
        // call is the one that counts.
        receiver.onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        return reported
    }

    @Test
    fun slowCellularAndEthernetAloneCountAsOffline() {
        // Cellular needs at least 2000 kbps: 2000 is usable and 1999 is not; ethernet is not
        // usable even at 5000.
        assertEquals(true, reported(NetworkCapabilities.TRANSPORT_CELLULAR, 2000))
        assertEquals(false, reported(NetworkCapabilities.TRANSPORT_CELLULAR, 1999))
        assertEquals(false, reported(NetworkCapabilities.TRANSPORT_ETHERNET, 5000))
    }
}
