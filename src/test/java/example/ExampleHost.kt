/*
 * Sample host run under Robolectric. It builds a staging checkout parcel, starts the activity with
 * it, and prints the URL the web view loaded and the texts on the sheet.
 */
package example

import app.valvovia.checkout.ValvoviaCheckoutParcel
import com.daltavik.valvovia_checkout_android.ui.startCheckout
import com.daltavik.valvovia_checkout_android.ui.texts
import com.daltavik.valvovia_checkout_android.ui.webView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An example host, not a test: it starts the checkout as a host app does and prints what the
 * sheet shows. Run it with `mvn -B -q test -Dtest=ExampleHost`.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun run() {
        // isProdEnv false selects the staging popup URL, and currency id 1 is sent as GBP.
        val checkout = ValvoviaCheckoutParcel(
            amount = 25.0, currencyCode = 1, key = "pk_test_example", personalInformationFlag = true,
            customerEmail = "jane@example.com", customerName = "Jane Doe", reference = "order-1001",
            channel = listOf("card"), isProdEnv = false,
        )
        val activity = startCheckout(checkout).get()
        println("Loaded URL: " + shadowOf(activity.webView()).lastLoadedUrl)
        // The texts include content descriptions, in the tree's breadth-first order.
        println("Sheet texts: " + activity.texts())
    }
}
