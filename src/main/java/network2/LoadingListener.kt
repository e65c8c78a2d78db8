/*
 * Single callback carrying whether the network is currently usable.
 */
package network2

/**
 * Told by NetworkBroadcastReceiver whether the network is usable.
 */
interface LoadingListener {
    fun onLoading(loading: Boolean)
}
