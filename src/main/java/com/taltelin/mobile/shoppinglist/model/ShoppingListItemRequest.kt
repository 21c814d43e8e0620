package com.taltelin.mobile.shoppinglist.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * GSON Object for CRUD requests used for adding or updating a shopping list
 *
 * @property id number used by the backend for coordinating responses with
 * requests we make
 * @property categoryId the category the item should be contained within
 * @property upc the upc identifying the item for ad hoc
 * @property listItemId the unique id used to identify the item
 * @property name the name of the item
 * @property quantity the user's desired quantity of the item
 * @property isChecked is the item checked
 * @property specialInstructions the special instructions when buying the item in a store
 * @property imageUrl the path on the server to the full image
 * @property thumbnailImageUrl the path on the server to the thumbnail image
 * @property source identified if the item is on the mobile app or a device
 */
data class ShoppingListItemRequest(
    @field:Expose
    @SerializedName ("CorrelationId")
    val id: Int = 0,
    @field:Expose
    @SerializedName ("CategoryId")
    val categoryId: Long = 0,
    @field:Expose
    @SerializedName ("Upc")
    val upc:String? = null,
    @SerializedName ("Id")
    @field:Expose
    val listItemId: String? = null,
    @field:Expose
    @SerializedName ("Name")
    val name:String? = null,
    @field:Expose
    @SerializedName ("Quantity")
    val quantity:Int = 0,
    @field:Expose
    @SerializedName ("CheckedStatus")
    val isChecked: Boolean = false,
    @field:Expose
    @SerializedName ("Comments")
    val specialInstructions: String? = null,
    @field:Expose
    @SerializedName("ImageFileURI")
    val imageUrl:String? = null,
    @field:Expose
    @SerializedName("SmallImageFileURI")
    val thumbnailImageUrl: String? = null,
    @field:Expose
    @SerializedName("Source")
    val source: String? = null
)
