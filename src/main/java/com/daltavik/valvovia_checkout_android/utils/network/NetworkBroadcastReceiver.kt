/*
 * Turns connectivity broadcasts into a single loading flag for a LoadingListener. On each
 * connectivity action it first decides whether the active network is Wi-Fi or cellular. If it is,
 * it then judges whether that link is fast enough and reports true or false; with no such network
 * it reports false. Both checks use NetworkCapabilities from API 23 and the older NetworkInfo
 * below it, and any exception also reports false.
 */
package com.daltavik.valvovia_checkout_android.utils.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import network2.LoadingListener
import network2.NetworkHolder

/**
 * [BroadcastReceiver] implementation to handle connectivity changes.
 *
 * @property networkChangeCallBack Callback for network change events.
 * @property cm Optional connectivity manager for network checks.
 */
class NetworkBroadcastReceiver(
    private val networkChangeCallBack: LoadingListener,
    private val cm: NetworkHolder?
) : BroadcastReceiver() {
    /**
     * Gives Android a no-argument constructor to create the receiver with. That instance has a
     * listener that ignores every call and no cm, so the connection check always ends in false.
     */
    constructor() : this(
        networkChangeCallBack = object : LoadingListener {
            override fun onLoading(loading: Boolean) {
                // no-op
            }
        },
        cm = null
    )

    /**
     * The flag is raised while a report is being produced and lowered afterwards; a call that
     * arrives while it is set reports nothing.
     */
    var inProgress = false

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action ==
                @Suppress("DEPRECATION")
                ConnectivityManager.CONNECTIVITY_ACTION
            ) {
                // The network counts as connected when the active network's capabilities include
                // Wi-Fi or cellular transport; missing capabilities or a null cm count as not
                // connected.
                val requestResult: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cm?.let {
                        val network = it.getActiveNetwork()
                        val networkCapabilities =
                            it.connectivityManager.getNetworkCapabilities(network)
                        if (networkCapabilities != null) {
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                true
                            } else networkCapabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_CELLULAR
                            )
                        } else {
                            false
                        }
                    } ?: false
                } else {
                    // Before API 23 the legacy NetworkInfo type decides, using the same Wi-Fi or
                    // mobile rule.
                    cm?.let {
                        val networkInfo = it.connectivityManager.activeNetworkInfo
                        if (networkInfo != null) {
                            networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE
                        } else {
                            false
                        }
                    } ?: false
                }
                if (requestResult) {
                    if (!inProgress) {
                        inProgress = true
                        val speedResult: Boolean = if (Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.M
                        ) {
                            cm?.let {
                                val network = it.getActiveNetwork()
                                val networkCapabilities =
                                    it.connectivityManager.getNetworkCapabilities(network)
                                if (networkCapabilities != null) {
                                    // Downstream bandwidth below 2000 kbps counts as slow; for
                                    // example, 1500 gives false, and the listener then receives
                                    // onLoading(false).
                                    networkCapabilities.linkDownstreamBandwidthKbps >= 2000
                                } else {
                                    // Unknown capabilities or a null cm are treated as fast here,
                                    // unlike in the connection check above.
                                    true
                                }
                            } ?: true
                        } else {
                            cm?.let {
                                val networkInfo = it.connectivityManager.activeNetworkInfo
                                if (networkInfo != null) {
                                    when {
                                        networkInfo.type == ConnectivityManager.TYPE_WIFI -> {
                                            true
                                        }

                                        networkInfo.type == ConnectivityManager.TYPE_MOBILE -> {
                                            // On legacy mobile networks only the five listed older
                                            // subtypes count as slow; every other subtype, and any
                                            // non-mobile type, counts as fast.
                                            when (networkInfo.subtype) {
                                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                                TelephonyManager.NETWORK_TYPE_CDMA,
                                                TelephonyManager.NETWORK_TYPE_EDGE,
                                                TelephonyManager.NETWORK_TYPE_GPRS,
                                                TelephonyManager.NETWORK_TYPE_IDEN -> false

                                                else -> true
                                            }
                                        }

                                        else -> {
                                            true
                                        }
                                    }
                                } else {
                                    true
                                }
                            } ?: true
                        }
                        if (speedResult) {
                            networkChangeCallBack.onLoading(true)
                        } else {
                            networkChangeCallBack.onLoading(false)
                        }
                        inProgress = false
                    }
                } else {
                    if (!inProgress) {
                        inProgress = true
                        // With no Wi-Fi or cellular network, the listener is told right away that
                        // loading is false.
                        networkChangeCallBack.onLoading(false)
                        inProgress = false
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown during the checks is reported to the listener as false instead
            // of being propagated.
            networkChangeCallBack.onLoading(false)
        }
    }
}
