/*
 * Carries a transaction result's status, message and reference id through a Parcel. writeToParcel
 * and CREATOR must keep the same order of three strings, with the status stored by its enum name.
 */
package app.valvovia.checkout

import android.os.Parcel
import android.os.Parcelable
import app.currency.ResultStatus

data class ValvoViaTransactionResponse(
    val status: ResultStatus,
    val message: String,
    val referenceId: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written by name, so createFromParcel rebuilds it with valueOf, which throws if the name
        // no longer matches a constant.
        out.writeString(status.name)
        out.writeString(message)
        out.writeString(referenceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValvoViaTransactionResponse> {
            override fun createFromParcel(parcel: Parcel): ValvoViaTransactionResponse {
                return ValvoViaTransactionResponse(
                    ResultStatus.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<ValvoViaTransactionResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
