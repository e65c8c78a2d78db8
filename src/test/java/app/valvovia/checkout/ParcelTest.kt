/*
 * Round-trips the checkout and response parcelables, and checks the wire layout of the checkout's
 * currency.
 */
package app.valvovia.checkout

import android.os.Parcel
import app.currency.ResultStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    @Test
    fun checkoutTravelsWithItsCurrencyAsCodeOrWithout() {
        // Currency 2 has a code and 0 has none, which covers both branches of the writer.
        for (currency in listOf(2, 0)) {
            val checkout = ValvoviaCheckoutParcel(9.99, currency, "pk", false, "a@b.c", "Ann", "r", listOf("card", "bank"), true)
            val parcel = Parcel.obtain()
            checkout.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            assertEquals(checkout, ValvoviaCheckoutParcel.createFromParcel(parcel))
            // The parcel is rewound to read raw fields. After the amount comes a flag, 1 when a
            // currency is written, then either its code (NGN for id 2) or directly the key.
            parcel.setDataPosition(0)
            parcel.readDouble()
            assertEquals(if (currency == 0) 0 else 1, parcel.readInt())
            assertEquals(if (currency == 0) "pk" else "NGN", parcel.readString())
            parcel.recycle()
        }
    }

    @Test
    fun responseTravels() {
        val response = ValvoViaTransactionResponse(ResultStatus.FAILED, "Declined", "R-1")
        val parcel = Parcel.obtain()
        response.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(response, ValvoViaTransactionResponse.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
