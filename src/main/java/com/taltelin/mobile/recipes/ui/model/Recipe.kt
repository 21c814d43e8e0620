package com.taltelin.mobile.recipes.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A recipe as the screens show it: the summary fields for lists (id, image, headline, total time,
 * ingredient count, favorite) and, for the detail screens, the description, ingredients,
 * directions, times, servings and difficulty.
 */
data class Recipe(
    val recipeId: String = "",
    val recipeImageUrl: String = "",
    val headline: String = "",
    val description: String = "",
    val ingredients: List<RecipeIngredientProducts> = listOf(),
    val directions: List<String> = listOf(),
    val totalTime: Int = 0,
    val prepTime: Int = 0,
    val cookTime: Int = 0,
    val serves: Int = 0,
    val difficulty: String = "",
    val ingredientCount: Int = 0,
    var favorite: Boolean = false
) : RecipesBaseViewModel(), Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; status and error follow and are
     * read by CREATOR.
     */
    constructor(source: Parcel) : this(
        recipeId = source.readString() ?: "",
        recipeImageUrl = source.readString() ?: "",
        headline = source.readString() ?: "",
        description = source.readString() ?: "",
        ingredients = source.createTypedArrayList(RecipeIngredientProducts.CREATOR) ?: listOf(),
        directions = source.createStringArrayList() ?: listOf(),
        totalTime = source.readInt(),
        prepTime = source.readInt(),
        cookTime = source.readInt(),
        serves = source.readInt(),
        difficulty = source.readString() ?: "",
        ingredientCount = source.readInt(),
        favorite = source.readInt() == 1
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Recipe> = object : Parcelable.Creator<Recipe> {
            override fun createFromParcel(source: Parcel): Recipe =
                Recipe(source).apply {
                    status = source.readString() ?: LOADING
                    error = source.readInt() == 1
                }

            override fun newArray(size: Int): Array<Recipe?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(recipeId)
        writeString(recipeImageUrl)
        writeString(headline)
        writeString(description)
        writeTypedList(ingredients)
        writeStringList(directions)
        writeInt(totalTime)
        writeInt(prepTime)
        writeInt(cookTime)
        writeInt(serves)
        writeString(difficulty)
        writeInt(ingredientCount)
        writeInt(if (favorite) 1 else 0)
        writeString(status)
        writeInt(if (error) 1 else 0)
    }
}
