/*
 * Drives the checkout activity end to end under Robolectric with the Screen helpers. It covers the
 * loaded URL, result pages finishing the activity, and the connection bar's dismiss, offline and
 * retry behaviour.
 */
package com.daltavik.valvovia_checkout_android.ui

import android.app.Activity
import android.net.NetworkCapabilities
import androidx.core.content.IntentCompat
import app.currency.ResultStatus
import app.valvovia.checkout.ValvoViaTransactionResponse
import app.valvovia.checkout.ValvoviaCheckoutParcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {
    private val parcel = ValvoviaCheckoutParcel(12.5, 1, "pk_test", true, "ada@example.com", "Ada",
        "ref-1", listOf("card"), isProdEnv = false)

    /**
     * Asserts that the activity has finished with RESULT_OK and returns the response it carries;
     * every test that expects a result uses it.
     */
    private fun ValvoviaCheckoutActivity.response(): ValvoViaTransactionResponse {
        assertTrue(isFinishing)
        val result = shadowOf(this)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        return IntentCompat.getParcelableExtra(result.resultIntent, ValvoviaCheckoutActivity.EXTRA_RESPONSE,
            ValvoViaTransactionResponse::class.java)!!
    }

    @Test
    fun sheetLoadsThePopupUrlOfTheParcel() {
        val url = shadowOf(startCheckout(parcel).get().webView()).lastLoadedUrl
        val prefix = "https://staging.example/popup/"
        assertTrue(url, url.startsWith(prefix))
        // The path after the prefix is Base64 JSON of the parcel, with currency id 1 sent as GBP
        // and applicationMode fixed to mobile.
        assertEquals("""{"amount":12.5,"currencyCode":"GBP","key":"pk_test","showPersonalInformation":true,""" +
                """"customerEmail":"ada@example.com","customerName":"Ada","reference":"ref-1",""" +
                """"channels":["card"],"applicationMode":"mobile"}""",
            String(Base64.getDecoder().decode(url.removePrefix(prefix))))
        // isProdEnv alone switches the host of the popup URL.
        val prod = startCheckout(parcel.copy(isProdEnv = true)).get().webView()
        assertTrue(shadowOf(prod).lastLoadedUrl.startsWith("https://pay.example/popup/"))
    }

    @Test
    fun resultPageFinishesWithItsStatusReferenceAndMessage() {
        // The result path picks the status; refId and message come from the query, with the
        // message URL-decoded.
        for ((path, status) in listOf("transaction-successful" to ResultStatus.SUCCESS,
                "transaction-failed" to ResultStatus.FAILED)) {
            val activity = startCheckout(parcel).get()
            val webView = activity.webView()
            webView.loadUrl("https://staging.example/$path?refId=R-42&message=Payment%20received")
            // The result is read when the client sees a resource load while on that page.
            shadowOf(webView).webViewClient.onLoadResource(webView, "https://staging.example/app.js")
            assertEquals(ValvoViaTransactionResponse(status, "Payment received", "R-42"), activity.response())
        }
    }

    @Test
    fun dismissingTheConnectionBarAborts() {
        val activity = startCheckout(parcel).get()
        // Going offline first puts the bar and its Dismiss button on screen; dismissing aborts
        // with a fixed message and no reference.
        setNetwork(null)
        activity.click("Dismiss")
        assertEquals(ValvoViaTransactionResponse(ResultStatus.ABORTED, "Transaction Aborted", ""), activity.response())
    }

    @Test
    fun offlineShowsTheConnectionBarUntilTheNetworkIsBack() {
        val activity = startCheckout(parcel).get()
        setNetwork(null)
        assertFalse(activity.viewModel.status.value.networkState)
        assertTrue(activity.texts().containsAll(listOf("Connection failed", "Check your internet connection and try again.")))
        // Wi-Fi at 5000 kbps counts as usable, so status flips back at once, but the bar stays
        // until the delay ends.
        setNetwork(NetworkCapabilities.TRANSPORT_WIFI, 5000)
        assertTrue(activity.viewModel.status.value.networkState)
        // ConnectionFailureDelay keeps the bar for its five seconds.
        Thread.sleep(5500)
        idle()
        assertFalse(activity.texts().contains("Connection failed"))
        activity.webView()
    }

    @Test
    fun errorPageReloadsOnlyAfterRetryOnceOnline() {
        val activity = startCheckout(parcel).get()
        val webView = activity.webView()
        val client = shadowOf(webView).webViewClient
        // A finished page alone, or an error before any retry, must not reload.
        client.onPageFinished(webView, webView.url)
        idle()
        assertEquals(0, shadowOf(webView).reloadInvocations)
        client.onReceivedError(webView, null, null)
        idle()
        assertEquals(0, shadowOf(webView).reloadInvocations)
        // Retry while offline still does not reload, since reloads are blocked offline; coming
        // back online with retry pending reloads the error page.
        setNetwork(null)
        activity.click("Retry")
        assertEquals(0, shadowOf(webView).reloadInvocations)
        setNetwork(NetworkCapabilities.TRANSPORT_WIFI, 5000)
        assertTrue(shadowOf(webView).reloadInvocations > 0)
    }
}
