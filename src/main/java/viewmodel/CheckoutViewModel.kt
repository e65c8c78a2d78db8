/*
 * Holds checkout UI state in three StateFlows, each backed by a private MutableStateFlow that only
 * this class writes. Observers therefore get read-only views. Network status and loading are set
 * directly, while the result is derived from a parcel.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.valvovia.checkout.CheckoutUrlUiState
import app.valvovia.checkout.ValvoviaCheckoutParcel
import app.valvovia.checkout.NetworkUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import payment.buildPopupUrl
import payment.toPaymentLink

class CheckoutViewModel : ViewModel() {
    private val mutableStatus: MutableStateFlow<NetworkUiState> = MutableStateFlow(NetworkUiState())
    val status: StateFlow<NetworkUiState> = mutableStatus.asStateFlow()

    private val mutableResult: MutableStateFlow<CheckoutUrlUiState> =
        MutableStateFlow(CheckoutUrlUiState())
    val result: StateFlow<CheckoutUrlUiState> = mutableResult.asStateFlow()

    private val mutableLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    fun setStatus(networkState: Boolean) {
        // Replaces the whole status object rather than changing one field.
        mutableStatus.value = NetworkUiState(networkState)
    }

    fun updateResult(checkout: ValvoviaCheckoutParcel) {
        // Builds the popup URL from the parcel's payment link and stores the same isProdEnv flag
        // with it.
        mutableResult.value = CheckoutUrlUiState(
            url = checkout.toPaymentLink().buildPopupUrl(checkout.isProdEnv),
            isProdEnv = checkout.isProdEnv
        )
    }

    fun setLoading(loading: Boolean) {
        mutableLoading.value = loading
    }
}
