package com.taltelin.mobile.newmyaccount.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo
import com.taltelin.mobile.newmyaccount.domain.HandlesBackPress
import com.taltelin.mobile.newmyaccount.domain.MyAccountHost
import com.taltelin.mobile.newmyaccount.viewmodel.MyAccountViewModel
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.StateSpinnerUtil
import com.taltelin.mobile.validation.FullAddressValidator
import com.taltelin.mobile.validation.StateOrProvinceValidator
import com.taltelin.mobile.validation.ValidatorCallback
import javax.inject.Inject

/**
 * Fragment that displays all the mailing address information associated with the User's account.
 */
class MyAccountMailingAddressFragment :
    AbstractFragment(),
    HandlesBackPress,
    StateOrProvinceValidator.StateOrProvinceSelectedCallback {

    private lateinit var myAccountHost: MyAccountHost

    private lateinit var viewModel: MyAccountViewModel

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var fullAddressValidator: FullAddressValidator

    /**
     * Lazy because it captures the validator and view, which exist only after onViewCreated; it
     * must not be invoked before then.
     */
    private val validatorCallback: ValidatorCallback by lazy {
        object : ValidatorCallback {
            override fun validateAllFields() {
                // Save is enabled only when the fields differ from the stored profile and the
                // whole address validates, so an unchanged valid address keeps it disabled.
                if (hasDataChanged() && fullAddressValidator.isValid) {
                    requireView().findViewById<Button>(R.id.my_account_mailing_address_save_button).enable()
                } else {
                    requireView().findViewById<Button>(R.id.my_account_mailing_address_save_button).disable()
                }
            }
        }
    }

    override fun getAnalyticsPageName(): String? {
        return "app:account:addresses"
    }

    override fun getLayoutId(): Int {
        return R.layout.my_account_mailing_address_fragment
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the activity does not implement MyAccountHost.
        myAccountHost = requireActivity() as MyAccountHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares the ViewModel and its LiveData with the
        // other account fragments.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MyAccountViewModel::class.java)
    }

    /**
     * Ensures that the viewModel's LiveData's are observed, will only
     * observe for 'result' events and declare its fragment's behavior for
     * those events.
     */
    private fun observeAll() {
        // Only Failure is handled here; success is reported through profileLiveData once the
        // refreshed profile arrives.
        viewModel.updatePersonalInformationLiveData.observe(
            viewLifecycleOwner,
            { result: CustomerProfileRepo.PersonalInformationResult ->
                when (result) {
                    CustomerProfileRepo.PersonalInformationResult.Failure -> {
                        myAccountHost.showLoadingDialog(false)
                        showErrorToast()
                    }
                    else -> {}
                }
            }
        )

        // Observed with the fragment as owner, not the view lifecycle, and not removed in onPause,
        // so each onResume adds another observer; the switch back to idle keeps an old result from
        // showing again.
        viewModel.profileLiveData.observe(
            this@MyAccountMailingAddressFragment,
            { profileResult ->
                when (profileResult) {
                    is CustomerProfileRepo.GetProfileResult.Success -> {
                        // Show success message and disable save
                        view?.let {
                            // Posted only while a view exists, since Snackbar needs a view to
                            // anchor to.
                            Snackbar.make(
                                it,
                                R.string.profile_mailing_address_updated_success,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        // Disabling save also makes hasUnsavedChanges return false after a
                        // successful update.
                        requireView().findViewById<Button>(R.id.my_account_mailing_address_save_button)
                            .disable()

                        // Return to idle state.
                        viewModel.setIdleGetProfileState()
                    }
                    is CustomerProfileRepo.GetProfileResult.Failure -> {
                        showErrorToast()

                        // Return to idle state.
                        viewModel.setIdleGetProfileState()
                    }
                    else -> {}
                }
            }
        )
    }

    /**
     * Shows a toast with an error message related to personal
     * information updating.
     */
    private fun showErrorToast() {
        // Skipped when the fragment is detached and has no context.
        context?.let { context ->
            ErrorMessenger.from(taltelinContext)
                .showToast(
                    context,
                    R.string.error_updating_personal_info,
                    "my account",
                    "app:account:addresses",
                    ErrorEventConstants.PROFILE
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Errors are suppressed while the user is editing; validity is passed back through
        // validatorCallback to drive the save button.
        fullAddressValidator = FullAddressValidator(
            requireView().findViewById(R.id.my_account_address_one),
            requireView().findViewById(R.id.my_account_address_two),
            requireView().findViewById(R.id.my_account_city),
            requireView().findViewById(R.id.my_account_state_or_province),
            this,
            requireView().findViewById(R.id.my_account_zipcode),
            null,
            true,
            validatorCallback
        )

        // The loading dialog stays up until a result arrives; the failure observer hides it.
        requireView().findViewById<Button>(R.id.my_account_mailing_address_save_button).setOnClickListener {
            // Hide keyboard
            GUIUtil.hideSoftKeyboard(view)

            // Set update start state
            myAccountHost.showLoadingDialog(true)

            // Update profile
            val mailingAddress = getCurrentAddress()
            // The outcome comes back asynchronously through updatePersonalInformationLiveData and
            // profileLiveData.
            viewModel.updateProfileHomeAddress(mailingAddress)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with observeAll in onResume so this LiveData has at most one observer per resume.
        viewModel.updatePersonalInformationLiveData.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // Observers are re-registered on every resume to match the removal in onPause.
        observeAll()

        val customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
        // With no profile or no home address the fields keep their current contents.
        customerProfile?.let {
            it.homeAddress?.let { address ->
                requireView().findViewById<TextInputEditText>(R.id.my_account_address_one)
                    .setText(address.streetAddress)
                requireView().findViewById<TextInputEditText>(R.id.my_account_address_two)
                    .setText(address.addressLine2)
                requireView().findViewById<AppCompatEditText>(R.id.my_account_city).setText(address.city)
                val stateIndex = StateSpinnerUtil.getStateIndexByAbbreviation(
                    taltelinContext.applicationContext,
                    address.state?.toUpperCase()
                )
                requireView().findViewById<Spinner>(R.id.my_account_state_or_province).setSelection(stateIndex)
                requireView().findViewById<AppCompatEditText>(R.id.my_account_zipcode).setText(address.postalCode)
            }
        }

        // Revalidate
        validatorCallback.validateAllFields()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the validator's hold on views that are now being destroyed.
        fullAddressValidator.dispose()
    }

    /**
     * Called when a spinner item is picked; the postal code is revalidated against the new state
     * or province.
     */
    override fun selectedStateOrProvince() {
        // only do zipcode revalidation.
        GUIUtil.hideSoftKeyboard(requireView().findViewById(R.id.my_account_zipcode))
        fullAddressValidator.revalidateZip()
    }

    /**
     * The save button's enabled state stands for "changed and valid", so invalid edits do not
     * count as unsaved.
     */
    override fun hasUnsavedChanges(): Boolean {
        return requireView().findViewById<Button>(R.id.my_account_mailing_address_save_button).isEnabled
    }

    /**
     * Returns if the current fields are different from that of the User's current personal information.
     */
    fun hasDataChanged(): Boolean {
        val customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
        val homeAddress = customerProfile?.homeAddress
        val newAddress = getCurrentAddress()
        // Missing stored values count as "", so empty fields match an absent address, for example
        // a blank line two against a null addressLine2.
        return newAddress.streetAddress != homeAddress?.streetAddress ?: "" ||
            newAddress.addressLine2 != homeAddress?.addressLine2 ?: "" ||
            newAddress.city != homeAddress?.city ?: "" ||
            newAddress.state != homeAddress?.state ?: "" ||
            newAddress.postalCode != homeAddress?.postalCode ?: ""
    }

    /**
     * Returns current address contained within the Fragment's fields.
     */
    private fun getCurrentAddress(): Address {
        // Text fields are trimmed, so whitespace alone never counts as a change in hasDataChanged.
        return Address.Builder().apply {
            setStreetAddress(requireView().findViewById<AppCompatEditText>(R.id.my_account_address_one)
                .text
                .toString()
                .trim()
            )
            setAddressLine2(requireView().findViewById<AppCompatEditText>(R.id.my_account_address_two)
                .text
                .toString()
                .trim()
            )
            setCity(requireView().findViewById<AppCompatEditText>(R.id.my_account_city).text.toString().trim())
            setState(
                StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(
                    taltelinContext.applicationContext,
                    requireView().findViewById<Spinner>(R.id.my_account_state_or_province).selectedItemPosition
                )
            )
            setPostalCode(requireView().findViewById<AppCompatEditText>(R.id.my_account_zipcode).text.toString().trim())
            setAddressType(com.taltelin.mobile.store.model.Address.Type.HOME)
        }.build()
    }
}
