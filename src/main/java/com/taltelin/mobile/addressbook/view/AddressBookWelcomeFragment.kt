package com.taltelin.mobile.addressbook.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import javax.inject.Inject

/**
 * This is the screen that greets new users and prompts them to add an address.
 *
 * @property viewModelFactory the factory used to build the [AddressBookViewModel]
 * @property viewModel the view model for this fragment
 *
 */
class AddressBookWelcomeFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AddressBookViewModel

    override fun getLayoutId(): Int = R.layout.fragment_address_book_welcome

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same activity-scoped view model as the list fragment, so address state and navigation
        // are shared between the two screens.
        viewModel = ViewModelProviders
            .of(activity!!, viewModelFactory)
            .get(AddressBookViewModel::class.java)

        // hide the mailing address
        viewModel.setMailingAddressVisibility(false)

        requireView().findViewById<Button>(R.id.continue_button).setOnClickListener {
            val addresses = viewModel.addressListState.addresses
            // A null list counts as empty, so the user goes straight to adding an address; only
            // with existing addresses is the welcome marked as seen and the default view opened.
            if (addresses.isNullOrEmpty()) {
                viewModel.addAddress()
            } else {
                viewModel.onAddressBookWelcomeSeen()
                viewModel.navigateToDefaultView()
            }
        }
    }

    override fun updateActionBar() {
        super.updateActionBar()
        activity?.setTitle(R.string.address_book_title)
    }

    companion object {

        /**
         * Fragment TAG used to identify a fragment against the
         * [androidx.fragment.app.FragmentManager].
         */
        const val TAG = "AddressBookWelcomeFragment"
    }
}
