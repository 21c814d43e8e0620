package com.taltelin.mobile.newmyaccount.fragments

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.View
import android.widget.EditText

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo.PersonalInformationResult
import com.taltelin.mobile.newmyaccount.domain.HandlesBackPress
import com.taltelin.mobile.newmyaccount.domain.MyAccountHost
import com.taltelin.mobile.newmyaccount.viewmodel.MyAccountViewModel
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.validation.PhoneNumberValidator
import com.taltelin.mobile.validation.ValidatorCallback

import kotlinx.android.synthetic.main.my_account_phone_fragment.view.*

import javax.inject.Inject

/**
 * This class implements the My Account - Phone View
 */
internal class MyAccountPhoneFragment : AbstractFragment(), HandlesBackPress {
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var myAccountHost: MyAccountHost
    private lateinit var mobilePhoneValidator: PhoneNumberValidator
    private lateinit var homePhoneValidator: PhoneNumberValidator
    private lateinit var viewModel: MyAccountViewModel

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        myAccountHost = requireActivity() as MyAccountHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so it is shared with the other My Account
        // screens; it must be assigned before super.onCreate in case that call reaches it.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(MyAccountViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    /**
     * We only observe LiveData while we are resumed.
     */
    private fun observeAll() {
        // Observers are tied to viewLifecycleOwner, and onPause removes them, so results are only
        // delivered while this fragment is resumed; observeAll runs on every onResume.
        viewModel.updatePersonalInformationLiveData.observe(
            viewLifecycleOwner,
            object : Observer<PersonalInformationResult> {
                override fun onChanged(result: PersonalInformationResult) {
                    when (result) {
                        // On failure the loading dialog is dismissed here; on success it is not
                        // dismissed in this fragment.
                        PersonalInformationResult.Failure -> {
                            myAccountHost.showLoadingDialog(false)
                            showErrorToast()
                        }

                        is PersonalInformationResult.Success -> {
                            view?.let {
                                Snackbar.make(
                                    it,
                                    R.string.profile_phone_number_updated_success,
                                    Snackbar.LENGTH_SHORT
                                ).show()
                            }

                            // update existing customer profile
                            CustomerProfileUtil.getCustomerProfile(getTaltelinContext())?.let {
                                it.homePhoneNumber =
                                    scrubPhoneNumber(requireView().my_account_home_phone)
                                it.mobilePhoneNumber =
                                    scrubPhoneNumber(requireView().my_account_mobile_phone)
                            }

                            // Disabling the button also makes hasUnsavedChanges return false once
                            // the save succeeds.
                            requireView().my_account_update_phone.disable()

                            // Reset state
                            viewModel.setIdleGetProfileState()
                        }
                    }
                }
            }
        )
    }

    private fun showErrorToast() {
        context?.let {
            ErrorMessenger.from(getTaltelinContext()).showToast(
                it,
                R.string.error_updating_personal_info,
                "my account",
                "app:account:phone",
                ErrorEventConstants.PROFILE
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homePhoneValidator = PhoneNumberValidator(
            requireView().my_account_home_phone,
            requireView().home_phone_error,
            true,
            false,
            callback
        )
        // The formatting watcher inserts separators as the user types; scrubPhoneNumber removes
        // them before any comparison or save.
        requireView().my_account_home_phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        mobilePhoneValidator = PhoneNumberValidator(
            requireView().my_account_mobile_phone,
            requireView().mobile_phone_error,
            true,
            false,
            callback
        )
        requireView().my_account_mobile_phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        requireView().my_account_update_phone.setOnClickListener {
            GUIUtil.hideSoftKeyboard(requireView().my_account_home_phone)
            val homePhone = scrubPhoneNumber(requireView().my_account_home_phone)
            val mobilePhone = scrubPhoneNumber(requireView().my_account_mobile_phone)

            val dataChanged = dataChanged(homePhone, mobilePhone)
            // Both validators are always called, unless the first fails, so the second one's error
            // view may stay unshown until the user edits that field.
            val fieldsValid = mobilePhoneValidator.isValid() && homePhoneValidator.isValid()

            // Nothing is sent unless a number differs from the cached profile and both fields pass
            // validation.
            if (dataChanged && fieldsValid) {
                viewModel.updateProfilePhoneNumber(homePhone, mobilePhone)
                myAccountHost.showLoadingDialog(true)
            }
        }
    }

    /**
     * Stops observing LiveData while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        viewModel.updatePersonalInformationLiveData.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()

        observeAll()

        // Refilling the fields on every resume replaces any unsaved text with the cached profile
        // values.
        CustomerProfileUtil.getCustomerProfile(getTaltelinContext())?.let {
            requireView().my_account_home_phone.setText(it.homePhoneNumber)
            requireView().my_account_mobile_phone.setText(it.mobilePhoneNumber)
        }
    }

    /**
     * Lazy so the callback exists once, before the validators in onViewCreated capture it; it
     * reads the views only when a validator invokes it.
     */
    private val callback: ValidatorCallback by lazy {
        object : ValidatorCallback {
            /**
             * The button is enabled only when the data differs from the profile and both fields
             * are valid, which is what hasUnsavedChanges reports.
             */
            override fun validateAllFields() {
                val homePhoneNumber = scrubPhoneNumber(requireView().my_account_home_phone)
                val mobilePhoneNumber = scrubPhoneNumber(requireView().my_account_mobile_phone)

                val dataChanged = dataChanged(homePhoneNumber, mobilePhoneNumber)
                val fieldsValid = homePhoneValidator.isValid() && mobilePhoneValidator.isValid()

                if (dataChanged && fieldsValid) {
                    requireView().my_account_update_phone.enable()
                } else {
                    requireView().my_account_update_phone.disable()
                }
            }
        }
    }

    internal fun dataChanged(
        homePhoneNumber: String,
        mobilePhoneNumber: String
    ): Boolean {
        val customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext())
        // A missing profile counts as empty numbers, so two empty fields count as unchanged and
        // any digits count as changed.
        return !(
            homePhoneNumber == customerProfile?.homePhoneNumber ?: "" &&
                mobilePhoneNumber == customerProfile?.mobilePhoneNumber ?: ""
            )
    }

    /**
     * Implementation for [HandlesBackPress] to determine if this page has unsaved changes
     */
    override fun hasUnsavedChanges(): Boolean {
        return requireView().my_account_update_phone.isEnabled
    }

    @VisibleForTesting
    internal fun scrubPhoneNumber(editText: EditText): String {
        // Keeps digits only, e.g. "(513) 555-0100" becomes "5135550100".
        return editText.text.replace("[\\D]".toRegex(), "")
    }

    override fun getAnalyticsPageName() = "app:account:phone"
    override fun getLayoutId() = R.layout.my_account_phone_fragment
}
