/*
 * Drives a short-lived visibility flag from the current network state, suspending the caller while
 * the flag is held true.
 */
package com.daltavik.valvovia_checkout_android.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.valvovia.checkout.NetworkUiState
import kotlinx.coroutines.delay

// While offline, shows the failure indicator for five seconds.
suspend fun ConnectionFailureDelay(
    checkoutState: State<NetworkUiState>,
    visibleState: MutableState<Boolean>
) {
    // The state is read once, so reconnecting during the delay does not end it early.
    val isDisconnected: Boolean = !checkoutState.value.networkState
    if (isDisconnected) {
        visibleState.value = true
        delay(5000)
        visibleState.value = false
    }
}
