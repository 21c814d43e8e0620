package com.taltelin.mobile.checkout.ui.schedule.contactinfo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressmanagement.validation.PhoneValidator
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.domain.ContactInformation
import com.taltelin.mobile.checkout.extensions.debounce
import com.taltelin.mobile.checkout.extensions.getPhoneNumberSanitized
import com.taltelin.mobile.checkout.extensions.onTextChanged
import javax.inject.Inject
import javax.inject.Named
import kotlinx.android.synthetic.main.fragment_contact_info.*
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * A fragment for adding contact information to a scheduled order.
 * This fragment collects and validates user's contact information, including:
 * - First name
 * - Last name
 * - Phone number
 */
class ContactInfoFragment : AbstractFragment() {

    /**
     * This is a factory class for creating instances of a ViewModel.
     * The ViewModel is the Contact Info ViewModel
     */
    @Inject
    @Named("CONTACT_INFO_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * This is lazy so the factory is only read after injection in onCreate.
     */
    private val viewModel: ContactInfoViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(ContactInfoViewModel::class.java)
    }

    /**
     * This is the phone validator used to validate the phone number.
     */
    private val phoneValidator = PhoneValidator()

    /**
     * Whether the user has already opted in to SMS updates.
     */
    private var alreadyOptIn = false

    /**
     * The phone number associated with the user's opt-in status.
     */
    private var optInPhoneNumber: String = ""

    companion object {
        const val TAG = "ContactInfoFragment"
        /**
         * Building a new instance of the ContactInfoFragment
         */
        @JvmStatic
        fun build(): ContactInfoFragment {
            val fragment = ContactInfoFragment()
            // An empty Bundle gives the fragment non-null arguments even though nothing is passed
            // to it.
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * This matches any single non-digit character, so replacing its matches with "" leaves
         * only the digits 0-9.
         */
        val SPECIAL_CHARACTER_REGEX = "[\\D]".toRegex()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate and setupObservers, because the lazy viewModel
        // reads viewModelFactory on first use and a lateinit factory would throw if still unset.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)

        // Observers are tied to the fragment's lifecycle, not the view's, so they are registered
        // once per fragment instance.
        setupObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach a text watcher to the phone input field.
        contact_info_phone_field.addTextChangedListener(buildPhoneValidationWatcher())

        contact_info_sms_optin_checkbox.setOnClickListener {
            handleOptInCheckBoxClick()
        }

        // The first and last name channels are consumed concurrently, scoped to the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            contact_info_first_name.onTextChanged().debounce(500, viewLifecycleOwner.lifecycleScope)
                .consumeEach { _ ->
                    preformContactInfoValidation()
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            contact_info_last_name.onTextChanged().debounce(500, viewLifecycleOwner.lifecycleScope)
                .consumeEach { _ ->
                    preformContactInfoValidation()
                }
        }

        // Check if fields are empty and pre-fill from ViewModel
        if (contact_info_first_name.text.isBlank() &&
            contact_info_last_name.text.isBlank() &&
            contact_info_phone_field.text.isBlank()
        ) {
            viewModel.setContactInformationFields()
        } else {
            // Check if we should show the already opted in view
            viewModel.checkToShowSmsOptIn(contact_info_phone_field.getPhoneNumberSanitized())
        }
    }

    /**
     * Builds a text watcher for the phone input field.
     * Validates the phone number and updates the checkbox state accordingly.
     */
    private fun buildPhoneValidationWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // If phone is no longer valid show error, if it is valid check whether it still matches the opted in number
                if (!phoneValidator.isValid(s.toString())) {
                    showPhoneError(true)
                } else {
                    showPhoneError(false)
                    // alreadyOptIn is never set back to false in this class. Editing the phone
                    // away from the opted-in number shows the checkbox, and editing it back shows
                    // the already-opted-in message again.
                    if (alreadyOptIn) {
                        // Both sides are compared as digits only, so a formatted entry such as
                        // "(513) 555-0100" becomes "5135550100" and can match the stored opt-in
                        // number.
                        if (s.toString().replace(SPECIAL_CHARACTER_REGEX, "") == optInPhoneNumber) {
                            handleShowAlreadyOptIn()
                        } else {
                            handleShowCheckbox()
                        }
                    } else {
                        handleShowCheckbox()
                    }
                }
                // This runs for invalid input too, so the view model's contact info is cleared as
                // soon as the phone becomes invalid, not only updated when it is valid.
                preformContactInfoValidation()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /** EMPTY **/
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /** EMPTY **/
            }
        }
    }

    /**
     * Shows or hides the phone validation error message.
     * @param error A flag indicating whether to show the error message.
     */
    private fun showPhoneError(error: Boolean) {
        contact_info_phone_field.isValid = !error
        contact_info_phone_field.showValidationMessage(error)
        contact_info_phone_field.setBackgroundStateToError(error)
    }

    /**
     * Performs validation on the contact information fields.
     * Updates the view model with valid contact information.
     */
    private fun preformContactInfoValidation() {
        // All three fields must be valid. Otherwise any previously stored contact info is cleared,
        // so the view model never keeps a partly valid set.
        if (contact_info_first_name.isValid && contact_info_last_name.isValid && contact_info_phone_field.isValid) {
            viewModel.setContactInfo(
                contact_info_first_name.text,
                contact_info_last_name.text,
                contact_info_phone_field.getPhoneNumberSanitized(),
                getSmsOptInStatus()
            )
        } else {
            viewModel.clearContactInfo()
        }
    }

    /**
     * Gets the SMS opt-in status based on whether the user has already opted in
     * and whether the phone number has changed.
     * @return true if the user has already opted in with the same phone number, otherwise the checkbox state
     */
    private fun getSmsOptInStatus(): Boolean {
        // When the opted-in number is still entered, the checkbox is hidden and its state is
        // ignored, so opt-in is reported as true.
        return if (alreadyOptIn && contact_info_phone_field.getPhoneNumberSanitized() == optInPhoneNumber) {
            true
        } else {
            contact_info_sms_optin_checkbox.isChecked
        }
    }

    /**
     * Sets up observers for the view model's LiveData objects.
     * Handles contact information and SMS opt-in status updates.
     */
    private fun setupObservers() {
        viewModel.contactInfoLiveData.observe(this, Observer {
            handleContactInfo(it)
        })
        viewModel.smsOptInStatusLiveData.observe(this, Observer {
            handleSmsOptInStatus(it)
        })
        viewModel.smsOptInInfoLiveData.observe(this, Observer {
            optInPhoneNumber = it
        })
    }

    /**
     * Handles updating the UI with contact information from the view model.
     * @param contactInfo The contact information to display
     */
    private fun handleContactInfo(contactInfo: ContactInformation?) {
        // Null or blank values leave the current text in place, so a partial ContactInformation
        // never wipes what the user typed.
        contactInfo?.let { contact ->
            contact.firstName?.let { firstName ->
                if (firstName.isNotBlank()) {
                    contact_info_first_name.text = firstName
                }
            }
            contact.lastName?.let { lastName ->
                if (lastName.isNotBlank()) {
                    contact_info_last_name.text = lastName
                }
            }
            contact.phoneNumber?.let { phone ->
                if (phone.isNotBlank()) {
                    contact_info_phone_field.text = phone
                }
            }

            // The name fields are only validated after a 500 ms debounce, so validation runs here
            // right away to push the pre-filled values to the view model.
            preformContactInfoValidation()
        }
        // This runs even when contactInfo is null, so the SMS opt-in state is still resolved from
        // whatever phone number the field holds.
        viewModel.checkToShowSmsOptIn(contact_info_phone_field.getPhoneNumberSanitized())
    }

    /**
     * Handles updating the UI based on the SMS opt-in status.
     * @param status The current SMS opt-in status
     */
    private fun handleSmsOptInStatus(status: ContactInfoViewModel.STATUS) {
        when (status) {
            ContactInfoViewModel.STATUS.LOADING -> handleLoadingState()
            ContactInfoViewModel.STATUS.SHOW_CHECKBOX -> handleShowCheckbox()
            ContactInfoViewModel.STATUS.SHOW_ALREADY_OPT_IN -> handleShowAlreadyOptIn()
            ContactInfoViewModel.STATUS.SHIPPING_ORDER -> handleShippingOrder()
        }
    }

    /**
     * Shows the loading state in the UI.
     * Displays a progress bar and hides all other elements.
     */
    private fun handleLoadingState() {
        // While loading, the progress bar is the only visible element, so the form cannot be
        // edited before the opt-in status is known.
        contact_info_progress_bar.visibility = View.VISIBLE
        contact_info_container.visibility = View.GONE
        contact_info_sms_optin_checkbox.visibility = View.GONE
        contact_info_sms_already_opt_in_text.visibility = View.GONE
        contact_info_sms_info.visibility = View.GONE
    }

    /**
     * Shows the SMS opt-in checkbox and related information.
     * Only shown for scheduled orders.
     */
    private fun handleShowCheckbox() {
        // The shipping status takes precedence. The phone watcher can call this method at any
        // time, and this check keeps the SMS controls hidden for shipping orders.
        if (viewModel.smsOptInStatusLiveData.value !=
            ContactInfoViewModel.STATUS.SHIPPING_ORDER
        ) {
            contact_info_progress_bar.visibility = View.GONE
            contact_info_container.visibility = View.VISIBLE
            contact_info_sms_optin_checkbox.visibility = View.VISIBLE
            contact_info_sms_info.visibility = View.VISIBLE

            contact_info_sms_already_opt_in_text.visibility = View.GONE
            viewModel.setAlreadyOptIn(false)
        } else {
            handleShippingOrder()
        }
    }

    /**
     * Shows the message that the user has already opted in to SMS updates.
     * Only shown for scheduled orders.
     */
    private fun handleShowAlreadyOptIn() {
        // This uses the same shipping guard as handleShowCheckbox, so a matching phone number
        // cannot reveal SMS controls on a shipping order.
        if (viewModel.smsOptInStatusLiveData.value !=
            ContactInfoViewModel.STATUS.SHIPPING_ORDER
        ) {
            alreadyOptIn = true
            contact_info_progress_bar.visibility = View.GONE
            contact_info_container.visibility = View.VISIBLE
            contact_info_sms_already_opt_in_text.visibility = View.VISIBLE
            contact_info_sms_info.visibility = View.VISIBLE
            contact_info_sms_optin_checkbox.visibility = View.GONE

            viewModel.setAlreadyOptIn(true)
        } else {
            handleShippingOrder()
        }
    }

    /**
     * Shows the contact information container without SMS opt-in options.
     * Used for shipping orders.
     */
    private fun handleShippingOrder() {
        // Shipping orders show the form with every SMS element hidden.
        contact_info_progress_bar.visibility = View.GONE
        contact_info_container.visibility = View.VISIBLE
        contact_info_sms_optin_checkbox.visibility = View.GONE
        contact_info_sms_already_opt_in_text.visibility = View.GONE
        contact_info_sms_info.visibility = View.GONE
    }

    /**
     * Handles clicks on the SMS opt-in checkbox.
     * Updates the view model and validates the form.
     */
    private fun handleOptInCheckBoxClick() {
        // Validation runs before the view model gets the checkbox value, so setContactInfo carries
        // the new isChecked state.
        preformContactInfoValidation()
        viewModel.setOptInCheckBox(contact_info_sms_optin_checkbox.isChecked)
    }

    override fun getLayoutId() = R.layout.fragment_contact_info
}
