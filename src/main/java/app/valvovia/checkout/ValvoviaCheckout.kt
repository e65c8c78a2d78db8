/*
 * Describes a checkout request for kotlinx serialization. SerialName fixes the descriptor name, so
 * renaming or moving the Kotlin class does not change it.
 */
package app.valvovia.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.daltavik.valvovia_checkout_android.data.models.ValvoviaCheckout")
data class ValvoviaCheckout(
    val amount: Double,
    val currencyCode: String,
    val key: String,
    val showPersonalInformation: Boolean,
    val customerEmail: String,
    val customerName: String,
    val reference: String,
    val channels: List<String>,
    val applicationMode: String,
)
