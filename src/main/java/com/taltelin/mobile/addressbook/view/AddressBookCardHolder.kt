package com.taltelin.mobile.addressbook.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.store.model.Address

/**
 * The card holder for the address card in a list of address cards.  Holds the views
 * defined in the address card layout with code that allows binding of an address object
 * to the proper views in this card
 */
class AddressBookCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The views are looked up once per holder and reused each time an address is bound.
     */
    val addressLineOne: TextView = itemView.findViewById(R.id.address_line_one)
    private val cityStateZip: TextView = itemView.findViewById(R.id.city_state_zip)
    val mailingAddressIndicator: TextView = itemView.findViewById(R.id.mailing_address_indicator)
    val editButton: Button = itemView.findViewById(R.id.edit_button)
    val deleteButton: Button = itemView.findViewById(R.id.delete_button)

    /**
     * Bind an address object to the views in this holder
     *
     * @param address The address to bind
     */
    @SuppressLint("SetTextI18n")
    fun bindAddress(address: Address) {
        // Generate street address out of address fields, taking in
        // account possible missing second line
        address.addressLine2?.let { addressLine2 ->
            if (!addressLine2.isBlank()) {
                // The second line is appended after a space only when present and not blank, e.g.
                // "12 Main St" and "Apt 4" become "12 Main St Apt 4".
                addressLineOne.text = address.streetAddress +
                        " " +
                        address.addressLine2
            } else {
                addressLineOne.text = address.streetAddress
            }
        } ?: run {
            addressLineOne.text = address.streetAddress
        }

        // A null city, state or postal code appears as "null" in this string.
        cityStateZip.text = address.city +
                ", " + address.state + ", " + address.postalCode
    }
}
