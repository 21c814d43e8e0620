/*
 * Holds a page of recipes and its pagination as a Parcelable model. After the recipes and four
 * page counts, writeToParcel writes the pagination's own status and error, then the list's status
 * and error. The Parcel constructor reads everything up to the pagination, and CREATOR reads the
 * last two values onto the built object.
 */
package com.taltelin.mobile.recipes.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A page of recipes with its pagination, and the load state of the whole list.
 */
data class ListRecipe(
    var recipes: MutableList<Recipe> = mutableListOf(),
    var pagination: RecipesPagination = RecipesPagination()
) : RecipesBaseViewModel(), Parcelable {

    constructor(source: Parcel) : this(
        recipes = source.createTypedArrayList(Recipe.CREATOR) ?: mutableListOf(),
        pagination = RecipesPagination(
            number = source.readInt(),
            size = source.readInt(),
            totalElements = source.readInt(),
            totalPages = source.readInt()
        ).apply {
            // A null status string falls back to LOADING, and 1 is the only int read as an error.
            status = source.readString() ?: LOADING
            error = source.readInt() == 1
        }
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListRecipe> = object : Parcelable.Creator<ListRecipe> {
            override fun createFromParcel(source: Parcel): ListRecipe =
                ListRecipe(source).apply {
                    // These belong to the list itself rather than the pagination, so they must
                    // come after the pagination's pair, in writeToParcel's order.
                    status = source.readString() ?: LOADING
                    error = source.readInt() == 1
                }

            override fun newArray(size: Int): Array<ListRecipe?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(recipes)
        writeInt(pagination.number)
        writeInt(pagination.size)
        writeInt(pagination.totalElements)
        writeInt(pagination.totalPages)
        writeString(pagination.status)
        writeInt(if (pagination.error) 1 else 0)
        writeString(status)
        writeInt(if (error) 1 else 0)
    }
}
