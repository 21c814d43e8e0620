package com.taltelin.mobile.recipes.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.cart.domain.CartProduct

/**
 * Model object to encapsulate the ingredient and corresponding
 * [CartProduct]s
 *
 * @property token String
 * @property summary String
 * @property upcs [List]
 * @property products [List]
 * @property primaryProduct [CartProduct]
 * @property secondaryProducts [List]
 * @constructor
 */
data class RecipeIngredientProducts(
    val token: String = "",
    val summary: String = "",
    val upcs: List<String> = listOf(),
    val products: List<CartProduct> = listOf()
) : RecipesBaseViewModel(), Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them; status and error follow and are read
     * by CREATOR, not here.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.createStringArrayList(),
        source.createTypedArrayList(CartProduct.CREATOR)
    )

    /**
     * Throws NoSuchElementException when products is empty.
     */
    val primaryProduct get() = products.first()
    /**
     * Every product after the first; empty when there is only one product.
     */
    val secondaryProducts get() = products.takeLast(products.size - 1)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeIngredientProducts> =
            object : Parcelable.Creator<RecipeIngredientProducts> {
                override fun createFromParcel(source: Parcel): RecipeIngredientProducts =
                    RecipeIngredientProducts(source).apply {
                        // Read after the constructor's four fields, matching the tail of
                        // writeToParcel. messageId and errorCode are not parceled and come back as
                        // 0.
                        status = source.readString()
                        error = source.readInt() == 1
                    }

                override fun newArray(size: Int): Array<RecipeIngredientProducts?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    /**
     * Write order must match the secondary constructor plus CREATOR: token, summary, upcs,
     * products, status, error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(token)
        writeString(summary)
        writeStringList(upcs)
        writeTypedList(products)
        writeString(status)
        writeInt(if (error) 1 else 0)
    }
}
