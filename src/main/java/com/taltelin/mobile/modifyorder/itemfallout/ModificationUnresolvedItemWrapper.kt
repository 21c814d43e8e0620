package com.taltelin.mobile.modifyorder.itemfallout

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.cart.domain.CartItem

/**
 * Wrapper class used to temporarily store cartItems associated with unavailable or unresolved
 * products
 * @param deliverable is this item in the deliverable section
 * @param cartItem a cartItem that is unavailable
 * @param upc unique upc to cartItem
 */
class ModificationUnresolvedItemWrapper(
  val deliverable: Boolean,
  val cartItem: CartItem,
  val upc: String
) : Parcelable {
  /**
   * Fields are read in the same order writeToParcel writes them: flag byte, cart item, upc.
   */
  constructor(parcel: Parcel) : this(
    parcel.readByte() != 0.toByte(),
    parcel.readParcelable(CartItem::class.java.classLoader),
    parcel.readString()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The boolean is stored as one byte, 1 for true and 0 for false.
    parcel.writeByte(if (deliverable) 1 else 0)
    parcel.writeParcelable(cartItem, flags)
    parcel.writeString(upc)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Two wrappers are equal only when the flag, cart item and upc all match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ModificationUnresolvedItemWrapper

    if (deliverable != other.deliverable) return false
    if (cartItem != other.cartItem) return false
    if (upc != other.upc) return false

    return true
  }

  override fun hashCode(): Int {
    var result = deliverable.hashCode()
    // Combines fields with the multiplier 31, using the same fields as equals so equal wrappers
    // hash alike.
    result = 31 * result + cartItem.hashCode()
    result = 31 * result + upc.hashCode()
    return result
  }

  companion object CREATOR : Parcelable.Creator<ModificationUnresolvedItemWrapper> {
    override fun createFromParcel(parcel: Parcel): ModificationUnresolvedItemWrapper {
      return ModificationUnresolvedItemWrapper(parcel)
    }

    override fun newArray(size: Int): Array<ModificationUnresolvedItemWrapper?> {
      return arrayOfNulls(size)
    }
  }
}
