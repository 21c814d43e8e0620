package com.taltelin.mobile.addressbook.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.AlertDialogFragment.AlertDialogClickListener
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.config.OnBackPressListener
import com.taltelin.mobile.addressbook.model.AddressCorrectionAcceptEvent
import com.taltelin.mobile.addressbook.model.AddressCorrectionDialogEvent
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel.SaveResult
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateEvent
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.checkout.domain.AddressValidationResponse
import com.taltelin.mobile.components.AccessibleAlertDialog
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.StateSpinnerUtil
import com.taltelin.mobile.util.exhaustive
import com.taltelin.mobile.validation.FullAddressValidator
import com.taltelin.mobile.validation.StateOrProvinceValidator
import com.taltelin.mobile.validation.ValidatorCallback
import javax.inject.Inject

/**
 * Fragment that allows user to add or edit an address in their address book.
 */
class AddressEntryFragment : AbstractFragment(), StateOrProvinceValidator.StateOrProvinceSelectedCallback, OnBackPressListener {

    /**
     * View model shared with the hosting activity that loads, validates and saves addresses.
     */
    private lateinit var viewModel: AddressBookViewModel

    /**
     * Factory used to obtain the [AddressBookViewModel].
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Injected messenger for showing error messages.
     */
    @Inject
    lateinit var errorMessenger: ErrorMessenger

    /**
     * Validates address inputs from UI.
     */
    private lateinit var fullAddressValidator: FullAddressValidator

    /**
     * The suggested address the user accepted, if any.
     */
    private var correctedAddress: Address? = null

    /**
     * Is set to true if the user does not want to continue editing.
     * Used to determine if an unsaved changes dialog should be shown.
     */
    private var wantsToAbandonChanges: Boolean = false

    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Enables the save and edit buttons only when the form has changed and is valid.
     */
    private val validatorCallback: ValidatorCallback by lazy {
        object : ValidatorCallback {
            override fun validateAllFields() {
                // The save and edit buttons are set together, because only one of them is visible
                // at a time depending on whether the form adds or edits.
                if (hasDataChanged() && fullAddressValidator.isValid()) {
                    val saveButton: Button = requireView().findViewById(R.id.address_entry_save_button)
                    saveButton.enable()
                    val editButton: Button = requireView().findViewById(R.id.address_entry_edit_button)
                    editButton.enable()
                } else {
                    val saveButton: Button = requireView().findViewById(R.id.address_entry_save_button)
                    saveButton.disable()
                    val editButton: Button = requireView().findViewById(R.id.address_entry_edit_button)
                    editButton.disable()
                }
            }
        }
    }

    /**
     * Prevents leading and trailing white spaces when focus changes.
     */
    private val focusChangeListener = object : View.OnFocusChangeListener {
        // Trimming on both gaining and losing focus strips spaces the user typed, so the stored
        // text matches what currentAddress reads for city and zip.
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (v is EditText) {
                v.setText(v.text?.trim())
            }
        }
    }

    /**
     * Missing or unreadable arguments fall back to adding a new address.
     */
    private val action: AddressEntryAction
        get() = (arguments?.getSerializable(ACTION) as? AddressEntryAction) ?: AddressEntryAction.ADD

    private val addressToEdit: Address?
        get() = arguments?.getParcelable(ADDRESS)

    private val titleText: String
        get() = when (action) {
            AddressEntryAction.ADD -> getString(R.string.address_entry_add)
            AddressEntryAction.EDIT -> getString(R.string.address_entry_edit)
        }

    private val actionText: String
        get() = when (action) {
            AddressEntryAction.ADD -> getString(R.string.address_entry_add_submit)
            AddressEntryAction.EDIT -> getString(R.string.address_entry_edit_submit)
        }

    private val currentAddress: Address
        get() {
            val builder = Address.Builder()

            builder.setStreetAddress(
                requireView().findViewById<TextInputEditText>(R.id.address_entry_address_one).text.toString()
            )
            builder.setAddressLine2(
                requireView().findViewById<TextInputEditText>(R.id.address_entry_address_two).text.toString()
            )
            builder.setCity(requireView().findViewById<TextInputEditText>(R.id.address_entry_city).text.toString().trim())
            builder.setPostalCode(
                requireView().findViewById<TextInputEditText>(R.id.address_entry_zipcode).text.toString().trim()
            )

            // The state spinner holds both states and provinces, so the same selected position
            // gives both the state abbreviation and the country code.
            val context = taltelinContext.applicationContext

            builder.setState(
                StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(
                    context,
                    requireView().findViewById<Spinner>(R.id.address_entry_state_or_province).selectedItemPosition
                )
            )
            builder.setCountryCode(
                StateSpinnerUtil.getCountryFromIndex(
                    context,
                    requireView().findViewById<Spinner>(R.id.address_entry_state_or_province).selectedItemPosition
                )
            )
            // The mailing switch on means a home address; off means a delivery address.
            builder.setAddressType(
                if (requireView().findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch).isChecked)
                    Address.Type.HOME
                else
                    Address.Type.DELIVERY
            )
            // An empty address id is sent as null so that a new address and an edited one without
            // an id are handled alike.
            builder.setAdddressId(
                if (!addressToEdit?.addressId.isNullOrEmpty()) addressToEdit?.addressId else null
            )
            // Every address saved from this form is marked as not preferred.
            builder.setPreferredAddress(false)

            return builder.build()
        }

    /**
     * Whether the fragment adds a new address or edits an existing one.
     */
    enum class AddressEntryAction {
        EDIT,
        ADD
    }

    override fun getLayoutId(): Int = R.layout.address_entry_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so that the view model and its events are shared with the rest of
        // the address book screens.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)
            .get(AddressBookViewModel::class.java)

        viewModel.loadingState.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(isLoading: Boolean) {
                    if (isLoading) {
                        val progressMessage = getString(R.string.address_book_saving_progress)
                        showProgressDialogFragment(progressMessage)
                    } else {
                        hideProgressDialogFragment()
                    }
                }
            }
        )

        // Hides the mailing address option on the hosting screen while this form is shown.
        viewModel.setMailingAddressVisibility(false)

        viewModel.saveResultEvents.observe(this, object :
                Observer<SaveResult> {
            override fun onChanged(result: SaveResult) {
                when (result) {
                    // A successful save only posts the analytics event here; leaving the screen is
                    // handled elsewhere.
                    SaveResult.Success -> {
                        AccountUpdateEvent(taltelinContext, "account summary", "app:account:addresses", "address book").post()
                    }
                    SaveResult.Failure -> {
                        ErrorMessenger.from(taltelinContext).showToast(
                            requireContext(),
                            R.string.error_updating_personal_info,
                            "account summary",
                            "app:account:addresses",
                            ErrorEventConstants.PROFILE
                        )
                        // After a failed save the form is refilled with the accepted suggestion if
                        // there was one, otherwise with its own current values. Passing false
                        // clears correctedAddress, so a later failure falls back to the form
                        // contents.
                        correctedAddress?.let {
                            preFillForm(it, false)
                        } ?: preFillForm(currentAddress, false)
                    }
                }.exhaustive
            }
        })

        viewModel.validateAddressEvents.observe(this, object :
                Observer<AddressValidationResponse?> {
            override fun onChanged(validatedAddress: AddressValidationResponse?) {
                // A null response or one missing any of street, city, state or postal code gives
                // nothing to suggest, so the form is saved as entered without showing the dialog.
                if (validatedAddress == null) {
                    viewModel.addOrEditAddress(currentAddress)
                } else if (validatedAddress.streetAddress.isNullOrEmpty() ||
                    validatedAddress.city.isNullOrEmpty() ||
                    validatedAddress.state.isNullOrEmpty() ||
                    validatedAddress.postalCode.isNullOrEmpty()
                ) {
                    viewModel.addOrEditAddress(currentAddress)
                } else {

                    // currentAddress builds a fresh Address on every read, so applying the
                    // suggested fields here changes only this copy and never the form. Any address
                    // id from addressToEdit and the entered addressLine2 and type are carried into
                    // the suggestion.
                    val suggestedCorrectedAddress = currentAddress.apply {
                        streetAddress = validatedAddress.streetAddress
                        city = validatedAddress.city
                        state = validatedAddress.state
                        postalCode = validatedAddress.postalCode
                    }

                    showValidationDialog(suggestedCorrectedAddress)
                }
            }
        })
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only when there are unsaved changes the user has not yet agreed to
        // discard. Returning false lets the host handle back as usual.
        if (hasDataChanged() && !wantsToAbandonChanges) {
            showAbandonChangesDialog()
            return true
        }
        return false
    }

    private fun showAbandonChangesDialog() {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.my_account_discard_change),
            getString(R.string.my_account_change_dialog_body)
        ).withCancelButton(getString(R.string.my_account_change_dialog_cancel))
            .withCancelable(true)
            .withTitle(getString(R.string.my_account_change_dialog_title))
            .withClickListener(object : AlertDialogClickListener {
                override fun onClick(requestCode: Int, resultCode: Int) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Set before repeating the back press so that onBackPressed returns false
                        // this time instead of showing the dialog again.
                        wantsToAbandonChanges = true
                        activity!!.onBackPressed()
                    }
                }
            }, 0)
            .build()
            .showDialogInActivity(activity)
    }

    private fun showValidationDialog(suggestedCorrectedAddress: Address) {
        val dialogTitle = getString(R.string.address_is_invalid_did_you_mean)
        val body = suggestedCorrectedAddress.formattedAddressString(false)
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(dialogTitle)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                AddressCorrectionAcceptEvent(
                    analyticsPageName
                ).sendServerAnalytics(
                    taltelinContext
                )
                viewModel.addOrEditAddress(suggestedCorrectedAddress)
                // Recorded so that a failed save can put the suggested values back into the form
                // the user sees.
                correctedAddress = suggestedCorrectedAddress
            }
            .setNegativeButton(R.string.common_no) { _, _ ->
                viewModel.addOrEditAddress(currentAddress)
                // Declining clears any earlier accepted suggestion, so a failure refills the form
                // with the entered values.
                correctedAddress = null
            }
        // The body is passed twice so the dialog shows it as text and also reads it as its
        // accessible description.
        AccessibleAlertDialog(builder)
            .setMessage(body, body)
            .show()
        AddressCorrectionDialogEvent("address", dialogTitle, analyticsPageName).sendServerAnalytics(taltelinContext)
    }

    /**
     * Lays out the entered and suggested addresses under bold italic headings, each formatted with
     * HTML line breaks.
     */
    private fun buildHtmlValidationBody(enteredAddress: Address, suggestedAddress: Address): String {
        val sbAddressBlock: StringBuilder = StringBuilder("<html>")
        sbAddressBlock.append("<em><b>Entered Address</b></em>").append("<br/>")
            .append(enteredAddress.formattedAddressString(true))
        sbAddressBlock.append("<br/><br/>").append("<em><b>Suggested Address</b></em>").append("<br/>")
            .append(suggestedAddress.formattedAddressString(true))
        return sbAddressBlock.append("</html>").toString()
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the buttons on each resume so their state matches the form after returning
        // to the screen.
        validatorCallback.validateAllFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a first show an edit prefills the form and shows the edit buttons. A restored state
        // skips prefilling, because the views keep their own text; an edit shows the edit layout
        // again, while an add resets the mailing switch to the default type and shows the add layout.
        if (savedInstanceState == null) {
            if (addressToEdit != null) {
                addressToEdit?.let {
                    preFillForm(it, true)
                }
            } else {
                requireView().findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch).isChecked =
                    viewModel.getDefaultAddressType() == Address.Type.HOME
                hideEditViews()
            }
        } else if (addressToEdit != null) {
            showEditViews()
        } else {
            requireView().findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch).isChecked =
                viewModel.getDefaultAddressType() == Address.Type.HOME
            hideEditViews()
        }

        requireView().let {
            it.findViewById<Button>(R.id.address_entry_save_button).apply {
                text = actionText
            }

            // Save and edit both run address validation first; saving happens in the
            // validateAddressEvents observer or from the suggestion dialog.
            it.findViewById<Button>(R.id.address_entry_save_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        viewModel.validateAddress(currentAddress)
                        GUIUtil.hideSoftKeyboard(view)
                    }
                })

            it.findViewById<Button>(R.id.address_entry_edit_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        viewModel.validateAddress(currentAddress)
                        GUIUtil.hideSoftKeyboard(view)
                    }
                })

            it.findViewById<Button>(R.id.address_entry_delete_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        AlertDialogFragment.alertDialogFragment(
                            getString(R.string.common_delete),
                            getString(R.string.address_book_delete_dialog_message)
                        )
                            .withCancelButton(getString(R.string.common_cancel))
                            .withCancelable(true)
                            .withTitle(getString(R.string.address_entry_delete))
                            .withClickListener(object : AlertDialogClickListener {
                                override fun onClick(requestCode: Int, resultCode: Int) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        // Deletes the address built from the form, which carries
                                        // the id of the address being edited.
                                        viewModel.deleteExistingAddress(currentAddress)
                                    }
                                }
                            }, 0)
                            .build().showDialogInActivity(activity)
                        GUIUtil.hideSoftKeyboard(view)
                    }
                })

            // The validator reports through validatorCallback, and this fragment receives state
            // selections through selectedStateOrProvince. The null argument and true flag are
            // passed as the validator expects.
            fullAddressValidator = FullAddressValidator(
                requireView().findViewById(R.id.address_entry_address_one),
                requireView().findViewById(R.id.address_entry_address_two),
                requireView().findViewById(R.id.address_entry_city),
                requireView().findViewById(R.id.address_entry_state_or_province), this,
                requireView().findViewById(R.id.address_entry_zipcode), null, true, validatorCallback
            )

            it.findViewById<TextInputEditText>(R.id.address_entry_city)
                .onFocusChangeListener = focusChangeListener // prevent white space
            it.findViewById<TextInputEditText>(R.id.address_entry_zipcode)
                .onFocusChangeListener = focusChangeListener // prevent white space
            it.findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch)
                .setOnCheckedChangeListener(object :
                        CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        // The switch is not watched by the address validator, so a change of
                        // address type has to trigger the button check itself.
                        validatorCallback.validateAllFields()
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The validator is created with this view's widgets, so it is disposed with the view and
        // rebuilt in onViewCreated.
        fullAddressValidator.dispose()
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed while paused, and showing it again depends on a new loading
        // value.
        hideProgressDialogFragment()
    }

    private fun showProgressDialogFragment(message: String) {
        // Each loading event makes a new dialog and replaces the reference, so only the latest one
        // can be dismissed here.
        progressDialog = ProgressDialogFragment.buildProgressDialogFragment(message, true)
        progressDialog?.show(requireActivity().supportFragmentManager, "ProgressDialog")
    }

    /**
     * Dismisses only when the dialog exists and is showing. If nothing has been shown this does
     * nothing.
     */
    private fun hideProgressDialogFragment() = progressDialog?.dialog?.let {
        if (it.isShowing) {
            progressDialog?.dismiss()
        }
    }

    private fun showEditViews() {
        // The mailing option and delete button are shown only when the address book feature is
        // enabled. The edit button replaces the save button in both cases.
        if (viewModel.addressBookEnabled()) {
            requireView().findViewById<LinearLayout>(R.id.address_entry_mailing_address_layout).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.address_entry_delete_button).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.address_entry_mailing_address_layout).visibility =
                View.GONE
            requireView().findViewById<Button>(R.id.address_entry_delete_button).visibility =
                View.GONE
        }
        requireView().findViewById<Button>(R.id.address_entry_save_button).visibility = View.GONE
        requireView().findViewById<Button>(R.id.address_entry_edit_button).visibility =
            View.VISIBLE
    }

    /**
     * Used for adding: the save button is shown and the edit and delete buttons are hidden.
     */
    private fun hideEditViews() {
        if (viewModel.addressBookEnabled()) {
            requireView().findViewById<LinearLayout>(R.id.address_entry_mailing_address_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.address_entry_mailing_address_layout).visibility =
                View.GONE
        }

        requireView().findViewById<Button>(R.id.address_entry_save_button).visibility =
            View.VISIBLE
        requireView().findViewById<Button>(R.id.address_entry_edit_button).visibility = View.GONE

        requireView().findViewById<Button>(R.id.address_entry_delete_button).visibility =
            View.GONE
    }

    /**
     * isFirstLoad is true only on the first fill for an edit and switches to the edit layout.
     * Refills after a failure keep the layout and clear correctedAddress.
     */
    private fun preFillForm(addressToEdit: Address, isFirstLoad: Boolean) {
        if (isFirstLoad) {
            showEditViews()
        } else {
            correctedAddress = null
        }
        requireView().findViewById<TextInputEditText>(R.id.address_entry_address_one)
            .setText(addressToEdit.streetAddress)
        requireView().findViewById<TextInputEditText>(R.id.address_entry_address_two)
            .setText(addressToEdit.addressLine2)
        requireView().findViewById<TextInputEditText>(R.id.address_entry_zipcode)
            .setText(addressToEdit.postalCode)
        requireView().findViewById<TextInputEditText>(R.id.address_entry_city)
            .setText(addressToEdit.city)
        // The spinner is set from the state abbreviation, the reverse of how currentAddress reads
        // it.
        requireView().findViewById<Spinner>(R.id.address_entry_state_or_province).setSelection(
            StateSpinnerUtil.getStateIndexByAbbreviation(context, addressToEdit.state)
        )
        requireView().findViewById<SwitchCompat>(R.id.address_entry_mailing_address_switch).isChecked =
            addressToEdit.addressType == Address.Type.HOME
    }

    override fun updateActionBar() {
        super.updateActionBar()
        activity?.setTitle(titleText)
    }

    override fun selectedStateOrProvince() {
        // Picking a state closes the keyboard and rechecks the zip, whose validity depends on the
        // selected state or province.
        GUIUtil.hideSoftKeyboard(requireView().findViewById<TextInputEditText>(R.id.address_entry_zipcode))
        fullAddressValidator.revalidateZip()
    }

    /**
     * For an edit, compares the form field by field with the address being edited. A null
     * addressLine2 on the edited address counts as empty, matching the form's empty text. For an
     * add, any non-blank field counts as a change; the address type is not checked there, so
     * toggling the switch alone does not count.
     */
    private fun hasDataChanged(): Boolean {
        val editedAddress = addressToEdit
        val formState = currentAddress

        if (editedAddress != null) {
            // Street and line two are read untrimmed in currentAddress, so leading or trailing
            // spaces in them count as a change while city and zip are trimmed first.
            if (formState.streetAddress != editedAddress.streetAddress ||
                formState.addressLine2 != (editedAddress.addressLine2 ?: "") ||
                formState.city != editedAddress.city ||
                formState.postalCode != editedAddress.postalCode ||
                formState.state != editedAddress.state ||
                formState.addressType != editedAddress.addressType
            ) {
                return true
            }
        } else if (!formState.streetAddress.isBlank() ||
            !formState.addressLine2.isBlank() ||
            !formState.city.isBlank() ||
            !formState.postalCode.isBlank() ||
            !formState.state.isBlank()
        ) {
            return true
        }
        return false
    }

    override fun getAnalyticsPageName(): String = when (action) {
        AddressEntryAction.ADD -> "app:account:addresses:add"
        AddressEntryAction.EDIT -> "app:account:addresses:edit"
    }

    companion object {

        const val TAG = "AddressEntryFragment"
        const val ADDRESS = "address"
        const val ACTION = "action"

        fun buildForEditAddress(address: Address): AddressEntryFragment {
            val bundle = Bundle()
            bundle.putSerializable(ACTION, AddressEntryAction.EDIT)
            bundle.putParcelable(ADDRESS, address)
            val fragment = AddressEntryFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun buildForAddAddress(): AddressEntryFragment {
            val bundle = Bundle()
            bundle.putSerializable(ACTION, AddressEntryAction.ADD)
            val fragment = AddressEntryFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Joins street and any non-blank second line on one line, then city, state and zip. For
         * example "1 Main St Apt 2" then "Springfield, OH, 45000" on the next line. With isHtml
         * the break is "<br/>" instead of a newline.
         */
        fun Address.formattedAddressString(isHtml: Boolean): String {
            val sbAddressBlock: StringBuilder = StringBuilder()
            val separator: String = if (isHtml) "<br/>" else "\n"
            sbAddressBlock.append(streetAddress)

            if (!addressLine2.isNullOrBlank()) {
                sbAddressBlock.append(" ").append(addressLine2)
            }
            sbAddressBlock.append(separator).append(city).append(", ").append(state).append(", ")
                .append(postalCode)
            return sbAddressBlock.toString()
        }
    }
}
