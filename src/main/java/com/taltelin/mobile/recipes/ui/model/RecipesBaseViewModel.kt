package com.taltelin.mobile.recipes.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * Base model that keeps track of the status of a datum.
 *
 * @property status LOADING,ERROR,SUCCESS
 * @property messageId Int
 * @property error Boolean
 * @property errorCode Int
 * @constructor
 */
open class RecipesBaseViewModel(
    @StringRes var messageId: Int = 0,
    var error: Boolean = false,
    var status: String = LOADING,
    var errorCode: Int = 0
) : Parcelable {

    /**
     * Reads messageId, error (1 means true), status and errorCode, in the same order as
     * writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        1 == source.readInt(),
        source.readString(),
        source.readInt()
    )

    companion object {
        const val LOADING = "LOADING"
        const val ERROR = "ERROR"
        const val SUCCESS = "SUCCESS"

        @JvmField
        val CREATOR: Parcelable.Creator<RecipesBaseViewModel> =
            object : Parcelable.Creator<RecipesBaseViewModel> {
                override fun createFromParcel(source: Parcel): RecipesBaseViewModel =
                    RecipesBaseViewModel(source)

                override fun newArray(size: Int): Array<RecipesBaseViewModel?> = arrayOfNulls(size)
            }
    }

    /**
     * Helper method to set the error
     *
     * @param messageId Int
     * @param errorCode Int
     */
    fun setError(@StringRes messageId: Int, errorCode: Int = 666) {
        // Sets all four fields together so status is always ERROR whenever error is true.
        // errorCode defaults to 666 when none is given.
        this.messageId = messageId
        this.error = true
        this.status = ERROR
        this.errorCode = errorCode
    }

    override fun describeContents() = 0

    /**
     * Subclasses override this and write only status and error, not messageId or errorCode.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(messageId)
        writeInt(if (error) 1 else 0)
        writeString(status)
        writeInt(errorCode)
    }
}
