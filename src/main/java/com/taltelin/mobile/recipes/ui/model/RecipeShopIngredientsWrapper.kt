package com.taltelin.mobile.recipes.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Model object to hold a list of [RecipeIngredientProducts] with
 * the parent recipe details
 *
 * @property recipeId String
 * @property divisionId String
 * @property storeNumber String
 * @property ingredients [List]
 * @constructor
 */
data class RecipeShopIngredientsWrapper(
    val recipeId: String = "",
    val divisionId: String = "",
    val storeNumber: String = "",
    val ingredients: List<RecipeIngredientProducts> = listOf()
) : RecipesBaseViewModel(), Parcelable {

    /**
     * Reads recipeId, divisionId, storeNumber and ingredients in write order; each ingredient is
     * rebuilt through RecipeIngredientProducts.CREATOR.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.createTypedArrayList(RecipeIngredientProducts.CREATOR)
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeShopIngredientsWrapper> =
            object : Parcelable.Creator<RecipeShopIngredientsWrapper> {
                override fun createFromParcel(source: Parcel): RecipeShopIngredientsWrapper =
                    RecipeShopIngredientsWrapper(source).apply {
                        // The base fields come last in the parcel, so they are set after the
                        // constructor consumes its fields. messageId and errorCode are left at 0.
                        status = source.readString()
                        error = source.readInt() == 1
                    }

                override fun newArray(size: Int): Array<RecipeShopIngredientsWrapper?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    /**
     * Order must stay in step with the secondary constructor and CREATOR; only status and error of
     * the base state are written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(recipeId)
        writeString(divisionId)
        writeString(storeNumber)
        writeTypedList(ingredients)
        writeString(status)
        writeInt(if (error) 1 else 0)
    }
}
