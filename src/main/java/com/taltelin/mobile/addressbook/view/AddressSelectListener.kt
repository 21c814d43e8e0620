package com.taltelin.mobile.addressbook.view

import com.taltelin.mobile.store.model.Address

/**
 * This is the interface used to give the host activity or fragment a callback when
 * an address entry is selected in the address book.
 *
 * @property addressSelected the function that is called when an address is selected
 *
 */
interface AddressSelectListener {
    /**
     * Called after the view model has recorded the selection.
     */
    fun addressSelected(address: Address)
}
