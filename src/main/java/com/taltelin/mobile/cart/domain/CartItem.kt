package com.taltelin.mobile.cart.domain

import java.math.BigDecimal
import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.cart.sql.CartItemCursorReader
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductQuantity
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.provider.util.CursorReader
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * A product held in a basket (see [com.taltelin.mobile.cart.BasketType]): one row of the
 * cartitem table, and one item of a basket as the cart service sends it.
 *
 * [syncAction] tells the cart sync what is still to be sent for the row: 0 synced, 1 add,
 * 2 modify, 3 delete (a row marked 3 stays until the sync removes it).
 */
open class CartItem : BasketItem, ProductQuantity, Parcelable {

    /**
     * The quantity of this item in the basket; [getCartQuantity] reads the same value.
     */
    @Expose
    var quantity: Int = 0

    @Expose
    override var specialInstructions: String? = null

    /**
     * Whether the store may substitute this item; [isAllowSubstitutes] reads the same value.
     */
    @Expose
    @JvmField
    var allowSubstitutes: Boolean = true

    /**
     * How the item is to be fulfilled, the value of a
     * [com.taltelin.mobile.store.model.ShoppingContextType] (null means pick-up).
     */
    @Expose
    @SerializedName("itemType")
    var itemFulfillment: String? = null

    /**
     * What the cart sync still has to send for this item: 0 synced, 1 add, 2 modify, 3 delete.
     */
    var syncAction: Int = 0

    /**
     * The id of the basket the item belongs to.
     */
    var cartId: String? = null

    private var quantityOnList: Int = 0
    private var quantityInRegulars: Int = 0

    override var isAllowSubstitutes: Boolean
        get() = allowSubstitutes
        set(value) {
            allowSubstitutes = value
        }

    constructor() : super()

    /**
     * Copies the product fields only; basket fields start at their defaults.
     */
    constructor(product: Product) : super(product)

    /**
     * Copies the product and coupon fields only; basket fields start at their defaults.
     */
    constructor(product: EnrichedProduct) : super(product)

    /**
     * An item known only by its UPC, for example one added from a list.
     */
    constructor(upc: String?, specialInstructions: String?, quantity: Int) : super() {
        this.upc = upc
        this.specialInstructions = specialInstructions
        this.quantity = quantity
    }

    constructor(upc: String?, quantity: Int) : this(upc, null, quantity)

    /**
     * Reads the fields in the order [writeToParcel] writes them, after the product fields.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        quantity = parcel.readInt()
        specialInstructions = parcel.readString()
        allowSubstitutes = parcel.readByte() != 0.toByte()
        itemFulfillment = parcel.readString()
        syncAction = parcel.readInt()
        cartId = parcel.readString()
        quantityOnList = parcel.readInt()
        quantityInRegulars = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(quantity)
        out.writeString(specialInstructions)
        out.writeByte((if (allowSubstitutes) 1 else 0).toByte())
        out.writeString(itemFulfillment)
        out.writeInt(syncAction)
        out.writeString(cartId)
        out.writeInt(quantityOnList)
        out.writeInt(quantityInRegulars)
    }

    override fun describeContents(): Int = 0

    override fun getCartQuantity(): Int = quantity

    override fun setCartQuantity(quantity: Int) {
        this.quantity = quantity
    }

    override fun getListQuantity(): Int = quantityOnList

    override fun setListQuantity(listQuantity: Int) {
        this.quantityOnList = listQuantity
    }

    override fun getRegularsQuantity(): Int = quantityInRegulars

    override fun setRegularsQuantity(regularsQuantity: Int) {
        this.quantityInRegulars = regularsQuantity
    }

    /**
     * This object supplies both the product and the quantities to the view model.
     */
    override fun getProductViewModel(currentModality: ShoppingContextType): ProductViewModel =
        ProductViewModel.Builder(this, this, currentModality).build()

    /**
     * The shopping context type the item is fulfilled by, read from its fulfillment (a shopping
     * context type's value or a fulfillment type's name); an item with no fulfillment is a pick-up
     * item.
     */
    fun itemFulfillmentToShoppingContextType(): ShoppingContextType {
        ShoppingContextType.byValue(itemFulfillment)?.let { return it }
        return when (FulfillmentType.values().firstOrNull { it.toString() == itemFulfillment }) {
            FulfillmentType.HOME_DELIVERY -> ShoppingContextType.DELIVERY
            FulfillmentType.SHIP_TO_HOME -> ShoppingContextType.SHIP
            else -> ShoppingContextType.PICKUP
        }
    }

    /** Whether the item has a promotional price for the way it is fulfilled. */
    val isPromoPriceAvailable: Boolean
        get() = isPromoPriceAvailable(itemFulfillmentToShoppingContextType())

    /** The item's promotional price for the way it is fulfilled. */
    val promoPriceValue: BigDecimal
        get() = getPromoPriceValue(itemFulfillmentToShoppingContextType())

    /** The item's regular price for the way it is fulfilled. */
    val regularPriceValue: BigDecimal
        get() = getRegularPriceValue(itemFulfillmentToShoppingContextType())

    /** The item's promotional unit price, or its regular one, for the way it is fulfilled. */
    val promoUnitPriceOrRegularUnitPrice: BigDecimal
        get() = getPromoUnitPriceOrRegularUnitPrice(itemFulfillmentToShoppingContextType())

    /** The item's regular price, as shown, for the way it is fulfilled. */
    val regularDisplayPrice: String?
        get() = getRegularDisplayPrice(itemFulfillmentToShoppingContextType())

    /** The item's promotional price, as shown, for the way it is fulfilled. */
    val promoDisplayPrice: String?
        get() = getPromoDisplayPrice(itemFulfillmentToShoppingContextType())

    /**
     * The row of the cartitem table for this item.
     */
    fun toContentValues(): ContentValues = CartItemSQLSchema.toContentValues(this)

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CartItem> = object : Parcelable.Creator<CartItem> {
            override fun createFromParcel(parcel: Parcel): CartItem = CartItem(parcel)

            override fun newArray(size: Int): Array<CartItem?> = arrayOfNulls(size)
        }

        /**
         * Reads a cart item from a row of the cartitem table (or of the cart UI query).
         */
        @JvmStatic
        val READER: CursorReader<CartItem>
            get() = CartItemCursorReader.getInstance()
    }
}
