package com.taltelin.mobile.cart.domain

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductQuantity
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * A [CartProduct] is a [Product] that is part of a supported shopping modality: cart, list, or regulars. This [Product] can also be enriched with
 * the quantities in cart, on list or in regulars.
 *
 *
 */
open class CartProduct : EnrichedProduct, ProductQuantity, Parcelable {

    /**
     * Named CREATOR so that Android finds it as the static Parcelable.Creator field.
     */
    companion object CREATOR : Parcelable.Creator<CartProduct> {

        override fun createFromParcel(parcel: Parcel): CartProduct {
            return CartProduct(parcel)
        }

        override fun newArray(size: Int): Array<CartProduct?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The quantity of this product that is linked to the users active Cart.
     */
    private var quantityInCart: Int = 0
    /**
     * The quantity of this product that is linked to the users active list.
     */
    private var quantityOnList: Int = 0
    /**
     * The quantity of this product that has been bought by the user previously.
     */
    private var quantityInRegulars: Int = 0

    /**
     * Gets the quantity of this product associated with the users active cart.
     *
     * @return the quantity in the cart.
     */
    override fun getCartQuantity(): Int {
        return quantityInCart
    }

    /**
     * Saves the quantity of this product that belongs to the users active cart.
     * If a quantity of less than 0 is passed in, it defaults to 0.
     *
     * @param quantity
     */
    override fun setCartQuantity(quantity: Int) {
        // Values below zero are clamped. For example, -2 is stored as 0.
        if (quantity < 0) {
            this.quantityInCart = 0
        } else {
            this.quantityInCart = quantity
        }
    }

    /**
     * Gets the quantity of this product associated with the users active list.
     *
     * @return the quantity on the list.
     */
    override fun getListQuantity(): Int {
        return quantityOnList
    }

    /**
     * Saves the quantity of this product that belongs to the users active list.
     * If a quantity of less than 0 is passed in, it defaults to 0.
     *
     * @param quantity
     */
    override fun setListQuantity(quantity: Int) {
        // Same clamping as the cart quantity, so a list quantity is never negative.
        if (quantity < 0) {
            this.quantityOnList = 0
        } else {
            this.quantityOnList = quantity
        }
    }

    /**
     * Gets the quantity of this product associated with the users regulars.
     *
     * @return the quantity in regulars.
     */
    override fun getRegularsQuantity(): Int {
        return quantityInRegulars
    }

    /**
     * Saves the quantity of this product that belongs to the users regulars.
     *
     * @param quantity
     */
    override fun setRegularsQuantity(quantity: Int) {
        // Unlike the cart and list setters, this one does not clamp, so negative values are kept.
        this.quantityInRegulars = quantity
    }


    /**
     * This object supplies both the product and the quantities to the view model.
     */
    override fun getProductViewModel(currentModality: ShoppingContextType): ProductViewModel {
        return ProductViewModel.Builder(this, this, currentModality).build()
    }

    /**
     * Constructor to build CartProduct from an EnrichedProduct.
     *
     * @param product
     * The EnrichedProduct which we want to be associated with a
     * specific CartProduct.
     */
    constructor(product: EnrichedProduct) : super(product)

    constructor(product: Product) : super(product)

    /**
     * The read order must match writeToParcel: cart, then list, then regulars, after the
     * superclass fields.
     */
    constructor(parcel: Parcel) : super(parcel) {
        quantityInCart = parcel.readInt()
        quantityOnList = parcel.readInt()
        quantityInRegulars = parcel.readInt()
    }

    /**
     * The cast throws ClassCastException if the ProductQuantity passed in is not also a Product.
     * These assignments skip the setters, so negative values are not clamped.
     */
    constructor(product: ProductQuantity) : super(product as Product) {
        this.quantityOnList = product.listQuantity
        this.quantityInCart = product.cartQuantity
        this.quantityInRegulars = product.regularsQuantity
    }

    /**
     * The superclass fields are written first, and the constructor that takes a Parcel depends on
     * that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(quantityInCart)
        parcel.writeInt(quantityOnList)
        parcel.writeInt(quantityInRegulars)
    }

    override fun describeContents(): Int {
        return 0
    }


}
