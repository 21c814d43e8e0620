package com.taltelin.mobile.addressbook.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.store.model.Address

/**
 * Delete is shown only when addressBookEnabled is true and selectable is false; row taps select
 * only when both are true.
 */
class AddressBookAdapter(
    val host: AdapterHost,
    val addressBookEnabled: Boolean,
    private val selectable: Boolean
) : RecyclerView.Adapter<AddressBookCardHolder>() {

    /**
     * A list of adapter host methods to bridge this to the RecyclerView
     */
    interface AdapterHost {

        /**
         * Call back to the host when an address is selected from the list, used when
         * the address book serves as a picker for a single address
         */
        fun onAddressSelected(address: Address, position: Int)

        /**
         * Call back to the host when the edit button on an address entry is clicked
         */
        fun onEditAddressClicked(address: Address, position: Int)

        /**
         * Call back to the host when the delete button on an address entry is clicked
         */
        fun onDeleteAddressClicked(address: Address, position: Int)
    }

    init {
        // Stable ids must stay the same for an address across updates; getItemId takes them from
        // addressId.
        setHasStableIds(true)
    }

    var addresses = listOf<Address>()
        set(value) {
            field = value
            // Any change to the list redraws every row; there is no item-level diffing.
            notifyDataSetChanged()
        }

    override fun  getItemId(position: Int): Long {
        // The hash of addressId is the id; an address without one uses its position, which can
        // collide with another address's hash.
        return addresses[position].addressId?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressBookCardHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.address_book_card, parent, false)
        return AddressBookCardHolder(view)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(holder: AddressBookCardHolder, position: Int) {
        val address = addresses[position]

        holder.mailingAddressIndicator.visibleIf(address.addressType == Address.Type.HOME)

        holder.bindAddress(address)

        // Set up edit button on card
        holder.editButton.setOnClickListener {
            // The position captured at bind time is passed on; it can be stale if the list changes
            // without a rebind.
            host.onEditAddressClicked(address, position)
        }

        // Set up delete button on card (visibility managed below)
        holder.deleteButton.setOnClickListener {
            showDeleteConfirmationDialog(address, position)
        }

        // Handle Address Book versus other functional modes specific for address selection
        // when in non address book mode
        if (addressBookEnabled) {
            if (selectable) {
                // In select mode, tapping an address means you selected it and it is
                // likely to return to some activity to do something else with this address

                holder.itemView.setOnClickListener {
                    host.onAddressSelected(address, position)
                }
                holder.deleteButton.visibility = View.GONE
            } else {
                // Outside of select mode the address may be deleted
                holder.deleteButton.visibility = View.VISIBLE
            }
        } else {
            // Without the address book enabled, deleting is not offered
            holder.deleteButton.visibility = View.GONE
        }
    }

    private fun showDeleteConfirmationDialog(address: Address, position: Int) {
        host.onDeleteAddressClicked(address, position)
    }
}
