/*
 * Checks that updateResult turns a checkout parcel into a popup URL whose tail is Base64 JSON,
 * with the host chosen by isProdEnv.
 */
package viewmodel

import app.valvovia.checkout.ValvoviaCheckoutParcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class CheckoutViewModelTest {
    @Test
    fun popupUrlCarriesTheCheckoutAsBase64Json() {
        val viewModel = CheckoutViewModel()
        val checkout = ValvoviaCheckoutParcel(100.0, 0, "pk_live", false, "b@c.d", "Bo", "ref-9", listOf("card", "transfer"), true)
        viewModel.updateResult(checkout)
        // The result is read synchronously, right after the update.
        val prod = viewModel.result.value
        assertTrue(prod.isProdEnv)
        assertTrue(prod.url.startsWith("https://pay.example/popup/"))
        // Currency id 0 has no code and is sent as an empty currencyCode; channels keep their
        // order.
        assertEquals("""{"amount":100.0,"currencyCode":"","key":"pk_live","showPersonalInformation":false,""" +
                """"customerEmail":"b@c.d","customerName":"Bo","reference":"ref-9",""" +
                """"channels":["card","transfer"],"applicationMode":"mobile"}""",
            String(Base64.getDecoder().decode(prod.url.removePrefix("https://pay.example/popup/"))))
        // A second update replaces the result, so the new environment takes effect.
        viewModel.updateResult(checkout.copy(isProdEnv = false, currencyCode = 2))
        assertTrue(viewModel.result.value.url.startsWith("https://staging.example/popup/"))
    }
}
