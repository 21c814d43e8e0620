package com.taltelin.mobile.newmyaccount.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.lifecycle.Observer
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
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.validation.FirstNameValidator
import com.taltelin.mobile.validation.LastNameValidator
import com.taltelin.mobile.validation.ValidatorCallback

import javax.inject.Inject

class MyAccountNameFragment : AbstractFragment(), HandlesBackPress {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var myAccountHost: MyAccountHost

    private lateinit var viewModel: MyAccountViewModel

    private lateinit var firstNameValidator: FirstNameValidator

    private lateinit var lastNameValidator: LastNameValidator

    // Save is only enabled when both names are valid and differ from the stored profile
    private val validatorCallback: ValidatorCallback by lazy {
        object : ValidatorCallback {
            override fun validateAllFields() {
                val fieldsValid = firstNameValidator.isValid && lastNameValidator.isValid
                if (hasDataChanged() && fieldsValid) {
                    requireView().findViewById<Button>(R.id.name_save_button).enable()
                } else {
                    requireView().findViewById<Button>(R.id.name_save_button).disable()
                }
            }
        }
    }

    override fun getAnalyticsPageName(): String = "app:account:name"

    override fun getLayoutId(): Int = R.layout.my_account_name_fragment

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the hosting activity does not implement MyAccountHost.
        myAccountHost = requireActivity() as MyAccountHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this screen shares one MyAccountViewModel instance with the
        // rest of the activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(MyAccountViewModel::class.java)
    }

    private fun observeAll() {
        viewModel.updatePersonalInformationLiveData.observe(viewLifecycleOwner, Observer {
            if (it == CustomerProfileRepo.PersonalInformationResult.Failure) {
                // Only the failure path hides the loading dialog here.
                myAccountHost.showLoadingDialog(false)
                showErrorToast()
            } else if (it == CustomerProfileRepo.PersonalInformationResult.Success) {
                view?.let {
                    Snackbar.make(requireView(), R.string.profile_name_updated_success,
                        Snackbar.LENGTH_SHORT).show()
                }
                // The cached profile gets the untrimmed field text, the same form hasDataChanged
                // compares against, so the fields now match and save stays off.
                CustomerProfileUtil.getCustomerProfile(taltelinContext)?.run {
                    firstName = requireView().findViewById<TextInputEditText>(R.id.first_name)
                        .text.toString()

                    lastName = requireView().findViewById<TextInputEditText>(R.id.last_name)
                        .text.toString()
                }
                requireView().findViewById<Button>(R.id.name_save_button).disable()
                // Resets the view model state once Success has been handled.
                viewModel.setIdleGetProfileState()
            }
        })
    }

    private fun showErrorToast() {
        context?.let { context ->
            ErrorMessenger.from(taltelinContext)
                .showToast(context,
                    R.string.error_updating_personal_info,
                    "my account",
                    "app:account:name",
                    ErrorEventConstants.PROFILE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.name_save_button).setOnClickListener {
            GUIUtil.hideSoftKeyboard(view)
            val firstName = view.findViewById<TextInputEditText>(R.id.first_name)
                .text.toString().trim()

            val lastName = view.findViewById<TextInputEditText>(R.id.last_name)
                .text.toString().trim()

            // Trimmed values are sent, and whitespace-only names are never submitted.
            if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
                myAccountHost.showLoadingDialog(true)
                viewModel.updateProfileName(firstName, lastName)
            }
        }

        // Built after the click listener is set but before onResume, which is the first place
        // validateAllFields reads these validators.
        firstNameValidator =
            FirstNameValidator(view.findViewById<TextInputEditText>(R.id.first_name),
                validatorCallback)
        lastNameValidator = LastNameValidator(view.findViewById<TextInputEditText>(R.id.last_name),
            null, validatorCallback)
    }

    override fun onPause() {
        super.onPause()
        // The observer is removed here and re-added in onResume, so only one observer is ever
        // registered. A result posted while paused is delivered when it is observed again.
        viewModel.updatePersonalInformationLiveData.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        observeAll()
        CustomerProfileUtil.getCustomerProfile(taltelinContext)?.let {
            requireView().findViewById<TextInputEditText>(R.id.first_name).setText(it.firstName)
            requireView().findViewById<TextInputEditText>(R.id.last_name).setText(it.lastName)
        }
        // Runs after the fields are filled from the profile, so an untouched form starts with save
        // disabled.
        validatorCallback.validateAllFields()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the callback so text events after the view is gone cannot reach requireView().
        firstNameValidator.removeValidatorCallback()
        lastNameValidator.removeValidatorCallback()
    }

    /**
     * The save button state stands in for unsaved edits: it is enabled only when the fields are
     * valid and differ from the stored profile.
     */
    override fun hasUnsavedChanges(): Boolean = requireView()
        .findViewById<Button>(R.id.name_save_button).isEnabled

    fun hasDataChanged(): Boolean {
        val originalProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext)
        val firstName = requireView().findViewById<TextInputEditText>(R.id.first_name)
            .text.toString()
        // Elvis binds tighter than !=, so a missing profile compares the field against "" rather
        // than against null.
        var hasChanged = firstName != originalProfile?.firstName ?: ""
        // Last name is only read when the first name is unchanged, since one difference is enough.
        if (!hasChanged) {
            hasChanged = requireView().findViewById<TextInputEditText>(R.id.last_name)
                .text.toString() !=
                originalProfile?.lastName ?: ""
        }
        return hasChanged
    }
}
