/*
 * Carries checkout parameters between Android components as a Parcelable, keeping the currency as
 * an Int id where 0 means unset. writeToParcel turns a nonzero id into a code string with
 * CurrencyConverter, and createFromParcel turns it back with CurrencyConverter.toId. Both sides
 * must read and write the fields in the same order, with booleans stored as ints. equals and
 * hashCode are written by hand.
 */
package app.valvovia.checkout

import android.os.Parcel
import android.os.Parcelable
import app.currency.CurrencyConverter
import app.currency.IndexConverter

data class ValvoviaCheckoutParcel(
    val amount: Double,
    // 0 means that no currency code is set
    val currencyCode: Int,
    val key: String,
    val personalInformationFlag: Boolean,
    val customerEmail: String,
    val customerName: String,
    val reference: String,
    val channel: List<String>,
    val isProdEnv: Boolean,
) :
    Parcelable {
    /**
     * Prints the currency through CurrencyConverter.toCodeOrNull instead of the raw Int id.
     */
    override fun toString(): String =
        "ValvoviaCheckoutParcel(" +
                "amount=$amount, " +
                "currencyCode=${CurrencyConverter.toCodeOrNull(currencyCode)}, " +
                "key=$key, " +
                "personalInformationFlag=${personalInformationFlag}, " +
                "customerEmail=$customerEmail, " +
                "customerName=$customerName, " +
                "reference=$reference, " +
                "channel=$channel, " +
                "isProdEnv=${isProdEnv})"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(amount)
        // a leading flag tells whether a currency code follows
        if (currencyCode == 0) out.writeInt(0) else {
            out.writeInt(1)
            // Reached only for a nonzero id, and createFromParcel reads this string back only when
            // the preceding flag is 1.
            out.writeString(CurrencyConverter.toCodeUnchecked(currencyCode))
        }
        out.writeString(key)
        out.writeInt(if (personalInformationFlag) 1 else 0)
        out.writeString(customerEmail)
        out.writeString(customerName)
        out.writeString(reference)
        out.writeStringList(channel)
        out.writeInt(if (isProdEnv) 1 else 0)
    }

    override fun hashCode(): Int {
        // Folds each field in with the usual multiply-by-31 step, in the same order that equals
        // checks them.
        var result = amount.hashCode()
        // An unset currency adds 0; otherwise the id passes through IndexConverter.toZeroBased
        // first, while equals compares the raw ids.
        result = 31 * result + if (currencyCode == 0) 0 else IndexConverter.toZeroBased(currencyCode)
        result = 31 * result + key.hashCode()
        result = 31 * result + if (personalInformationFlag) 1 else 0
        result = 31 * result + customerEmail.hashCode()
        result = 31 * result + customerName.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + if (isProdEnv) 1 else 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValvoviaCheckoutParcel) return false
        if (amount != other.amount) return false
        if (currencyCode != other.currencyCode) return false
        if (key != other.key) return false
        if (personalInformationFlag != other.personalInformationFlag) return false
        if (customerEmail != other.customerEmail) return false
        if (customerName != other.customerName) return false
        if (reference != other.reference) return false
        // Lists compare by contents and order, which matches List.hashCode used above.
        if (channel != other.channel) return false
        if (isProdEnv != other.isProdEnv) return false
        return true
    }

    companion object CREATOR : Parcelable.Creator<ValvoviaCheckoutParcel> {
        override fun createFromParcel(parcel: Parcel): ValvoviaCheckoutParcel {
            val amount = parcel.readDouble()
            // A flag of 0 means no code string follows, so nothing more is read and the id stays
            // 0; a flag of 1 reads the string and converts it back to an id.
            val currencyCode = if (parcel.readInt() == 0) 0
            else CurrencyConverter.toId(parcel.readString())
            val key = parcel.readString()
            val personalInformationFlag = parcel.readInt() != 0
            val customerEmail = parcel.readString()
            val customerName = parcel.readString()
            val reference = parcel.readString()
            // Pairs with writeStringList; the null assertions below throw if the list or any
            // string comes back null.
            val channel = parcel.createStringArrayList()
            val isProdEnv = parcel.readInt() != 0
            return ValvoviaCheckoutParcel(
                amount = amount,
                currencyCode = currencyCode,
                key = key!!,
                personalInformationFlag = personalInformationFlag,
                customerEmail = customerEmail!!,
                customerName = customerName!!,
                reference = reference!!,
                channel = channel!!,
                isProdEnv = isProdEnv,
            )
        }

        override fun newArray(size: Int): Array<ValvoviaCheckoutParcel?> = arrayOfNulls(size)
    }
}
