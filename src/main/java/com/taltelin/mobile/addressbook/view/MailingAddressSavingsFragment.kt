package com.taltelin.mobile.addressbook.view

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent

import javax.inject.Inject

class MailingAddressSavingsFragment : AbstractFragment() {

    private lateinit var viewModel: AddressBookViewModel

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.my_account_mailing_address_savings_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to the activity shares one AddressBookViewModel with the other
        // address book fragments; activity!! throws if the fragment is detached here.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(AddressBookViewModel::class.java)
        // This splash screen hides the mailing address section while it is shown.
        viewModel.setMailingAddressVisibility(false)
        view.findViewById<Button>(R.id.mailing_address_savings_button).setOnClickListener {
            viewModel.addAddress()
            val context = taltelinContext
            // The button's visible label is sent as the analytics element, so changing the label
            // text changes the reported value.
            val element = view.findViewById<Button>(R.id.mailing_address_savings_button).text.toString()
            StartNavigateEvent(context, element, "address book", "app:account:addresses-splash")
        }
    }

    override fun updateActionBar() {
        super.updateActionBar()
        activity?.also { it.setTitle(R.string.address_book_title) }
    }

    companion object {
        const val TAG = "MailingAddressSavingsFragment"
    }
}
