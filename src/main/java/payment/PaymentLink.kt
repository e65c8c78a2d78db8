/*
 * Converts a checkout parcel into a ValvoviaCheckout and serialises it to JSON. The JSON is
 * Base64-encoded into a production or staging popup URL. Small helpers read query parameters and
 * test URL strings for paths.
 */
package payment

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import app.currency.CurrencyConverter
import app.valvovia.checkout.ValvoviaCheckout
import app.valvovia.checkout.ValvoviaCheckoutParcel
import kotlinx.serialization.json.Json
import java.util.Base64

fun Context.getConnectivityManager(): ConnectivityManager? = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

/**
 * A currencyCode of 0 becomes an empty string instead of being passed to CurrencyConverter, and
 * applicationMode is always "mobile".
 */
fun ValvoviaCheckoutParcel.toPaymentLink(): ValvoviaCheckout {
    return ValvoviaCheckout(
        amount = amount,
        currencyCode = if (this.currencyCode == 0) "" else CurrencyConverter.toCode(currencyCode),
        key = key,
        showPersonalInformation = personalInformationFlag,
        customerEmail = customerEmail,
        customerName = customerName,
        reference = reference,
        channels = channel,
        applicationMode = "mobile"

    )
}

fun ValvoviaCheckout.buildPopupUrl(isProd: Boolean): String {
    val prod = "https://pay.example"
    val pre = "https://staging.example"

    val baseUrl: String = if (isProd) prod else pre

    val checkoutSerialized: String = Json.encodeToString(ValvoviaCheckout.serializer(), this)

    // java.util.Base64 is available only from API 26. Older devices use android.util.Base64 with
    // NO_WRAP, so both branches yield single-line output.
    val base64Checkout: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val encoder: Base64.Encoder = Base64.getEncoder()
        val checkoutSerializedBytesUtf8: ByteArray = checkoutSerialized.toByteArray(Charsets.UTF_8)
        encoder.encodeToString(checkoutSerializedBytesUtf8)
    } else {
        val checkoutSerializedBytesUtf8: ByteArray = checkoutSerialized.toByteArray(Charsets.UTF_8)
        android.util.Base64.encodeToString(checkoutSerializedBytesUtf8, android.util.Base64.NO_WRAP)
    }

    return "$baseUrl/popup/$base64Checkout"
}

/**
 * A missing or empty parameter yields an empty string. Otherwise each literal "%20" left in the
 * returned value becomes a space.
 */
fun String.getQueryParameterValue(param: String): String {
    val uri: Uri = Uri.parse(this)
    val rawValue: String? = uri.getQueryParameter(param)

    return if (rawValue != null) {
        if (rawValue.isEmpty()) "" else rawValue.replace("%20", " ")
    } else { // query parameter was not found
        "" // return empty String
    }
}

/**
 * Null or empty receivers give false. Otherwise this is a plain substring test, so "/a/bc"
 * contains "/a/b".
 */
fun String?.containsPath(path: String): Boolean {
    return if (isNullOrEmpty()) {
        false
    } else {
        contains(path)
    }
}
