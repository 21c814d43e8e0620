package com.taltelin.mobile.addressbook.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.productcatalog.productdetails.ui.ItemOffsetDecoration
import com.taltelin.mobile.store.model.Address
import javax.inject.Inject

/**
 * This is the list view for the address book. This is used for adding, editing, selecting,
 * and deleting addresses.
 *
 * @property adapter the RecyclerView Adapter used to populate the list of addresses
 * @property viewModelFactory the factory used to build a view model
 * @property viewModel the view model for this fragment
 * @property progressDialog the ProgressDialogFragment displayed while an address
 * is being deleted
 *
 */
class AddressBookListFragment : AbstractFragment(), AddressBookAdapter.AdapterHost {

    companion object {

        /**
         * Fragment TAG used to identify a fragment against the
         * [androidx.fragment.app.FragmentManager].
         */
        const val TAG = "AddressBookListFragment"

        /**
         * Builds an instance of the [AddressBookListFragment]
         *
         * @return An instance of the [AddressBookListFragment]
         */
        fun build(): AddressBookListFragment {
            return AddressBookListFragment()
        }
    }

    private lateinit var adapter: AddressBookAdapter

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the activity, so every address book fragment in it shares one
     * instance; this throws if read before the fragment is attached.
     */
    private val viewModel: AddressBookViewModel by lazy {
        ViewModelProviders.of(activity!!, viewModelFactory).get(AddressBookViewModel::class.java)
    }

    private var progressDialog: ProgressDialogFragment? = null

    override fun getLayoutId(): Int = R.layout.fragment_address_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Built in onCreate rather than onViewCreated so the same adapter survives view
        // recreation; it is reattached to each new RecyclerView below.
        adapter = AddressBookAdapter(
            host = this,
            addressBookEnabled = viewModel.addressBookEnabled(),
            selectable = viewModel.actionType == AddressBookActivity.AddressAction.SELECT ||
                viewModel.actionType == AddressBookActivity.AddressAction.ADD
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The add menu is inflated only when the address book is enabled, keeping the add action
        // out of the toolbar otherwise.
        if (viewModel.addressBookEnabled()) {
            inflater?.inflate(R.menu.menu_address_book_list, menu)
        } else {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == R.id.menu_add_address) {
            viewModel.addAddress()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun updateActionBar() {
        super.updateActionBar()
        activity?.setTitle(R.string.address_book_title)
    }

    override fun onAddressSelected(address: Address, position: Int) {
        viewModel.addressSelected(address)

        (activity as? AddressSelectListener)?.addressSelected(address)
    }

    override fun onEditAddressClicked(address: Address, position: Int) {
        viewModel.editAddress(address)
    }

    override fun onDeleteAddressClicked(address: Address, position: Int) {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.common_delete),
            getString(R.string.address_book_delete_dialog_message)
        )
            .withCancelButton(getString(R.string.common_cancel))
            .withCancelable(true)
            .withTitle(getString(R.string.address_entry_delete))
            .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(dialogId: Int, which: Int) {
                    // Only the positive button deletes; cancel, dismissal and any other button
                    // leave the address untouched.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        viewModel.deleteExistingAddress(address)
                    }
                }
            }, 0)
            .build()
            .showDialogInActivity(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        // add spacing to the RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(ItemOffsetDecoration(requireContext(), R.dimen.kds_space_8))

        // Observers use the view lifecycle as owner, so each view recreation replaces the previous
        // set while the fragment lives.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            Observer { isLoading ->
                if (isLoading) {
                    showProgressDialogFragment(
                        getString(R.string.address_book_deleting_progress)
                    )
                } else {
                    hideProgressDialogFragment()
                }
            }
        )

        // The progress dialog is hidden on every result, success or failure, since loadingState
        // alone may not clear it; only failures show a toast.
        viewModel.saveResultEvents.observe(
            viewLifecycleOwner,
            Observer { result ->
                hideProgressDialogFragment()
                if (result is AddressBookViewModel.SaveResult.Failure) {
                    ErrorMessenger.from(taltelinContext).showToast(
                        context = requireContext(),
                        resId = R.string.error_updating_personal_info,
                        componentName = "account summary",
                        pageName = "app:account:addresses",
                        errorArea = ErrorEventConstants.PROFILE
                    )
                }
            }
        )

        viewModel.addressState.observe(
            viewLifecycleOwner,
            Observer { state ->
                requireView().findViewById<RecyclerView>(R.id.recycler)
                    .visibleIf(state.addresses.isNotEmpty())

                // The empty view needs both no addresses and an enabled address book, so a
                // disabled book with no addresses shows neither list nor empty view.
                requireView().findViewById<RelativeLayout>(R.id.empty_view).visibleIf(
                    state.addresses.isEmpty() && viewModel.addressBookEnabled()
                )

                // The mailing address section is shown only when no home address exists.
                viewModel.setMailingAddressVisibility(!state.hasHomeAddress)

                adapter.addresses = state.addresses
            }
        )

        viewModel.recyclerViewBottomPadding.observe(
            viewLifecycleOwner,
            Observer {
                // Only the bottom padding changes; the current left, top and right padding are
                // kept.
                requireView().findViewById<ViewGroup>(R.id.recycler).setPadding(
                    requireView().findViewById<RecyclerView>(R.id.recycler).paddingLeft,
                    requireView().findViewById<RecyclerView>(R.id.recycler).paddingTop,
                    requireView().findViewById<RecyclerView>(R.id.recycler).paddingRight,
                    it
                )
            }
        )

        requireView().findViewById<Button>(R.id.add_new_address_button).setOnClickListener {
            viewModel.addAddress()
        }
    }

    private fun showProgressDialogFragment(message: String) {
        // Each show replaces the reference, so a dialog still showing from an earlier call can no
        // longer be dismissed here.
        progressDialog = ProgressDialogFragment.buildProgressDialogFragment(message, true)

        progressDialog?.show(requireActivity().supportFragmentManager, "ProgressDialog")
    }

    private fun hideProgressDialogFragment() {
        // Dismisses only when the dialog exists and is showing, so a hide with no dialog or before
        // one is displayed does nothing.
        if (progressDialog?.dialog != null && progressDialog!!.dialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }
}
