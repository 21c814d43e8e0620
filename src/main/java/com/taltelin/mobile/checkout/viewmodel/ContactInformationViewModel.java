/*
 * Keeps the checkout contact details in one ContactInformation and exposes them, with their
 * validation errors, as bindable properties of the order method layout. Setters write into that
 * object and refresh just the matching error property, while focus loss, full validation and
 * replacing the object refresh every property at once. Error texts come from resources through the
 * context of the binding's root view.
 */
package com.taltelin.mobile.checkout.viewmodel;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.taltelin.mobile.BR;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.validation.MandatoryTextValidator;
import com.taltelin.mobile.addressmanagement.validation.NameValidator;
import com.taltelin.mobile.addressmanagement.validation.PhoneValidator;
import com.taltelin.mobile.checkout.domain.ContactInformation;
import com.taltelin.mobile.databinding.OrderMethodBinding;

/**
 * The contact information fields of the order method screen (first and last name, phone number)
 * with their validation; an error getter gives null for a valid field, the message to show
 * otherwise.
 */
public class ContactInformationViewModel extends BaseObservable {

    /**
     * Used only to reach a Context for the error messages.
     */
    private final OrderMethodBinding binding;

    private final MandatoryTextValidator mandatoryValidator = new MandatoryTextValidator();

    private final NameValidator nameValidator = new NameValidator();

    private final PhoneValidator phoneValidator = new PhoneValidator();

    /**
     * Never null: it is set here and replaced by a fresh object when null is passed in. Setters
     * change it in place, so a caller holding getContactInformation() sees later edits.
     */
    private ContactInformation contactInformation = new ContactInformation();

    public ContactInformationViewModel(OrderMethodBinding binding) {
        this.binding = binding;
    }

    @Bindable
    public String getFirstName() {
        return contactInformation.getFirstName();
    }

    public void setFirstName(String firstName) {
        // Names are stored trimmed, so "  Ann " is saved and validated as "Ann". Only the error
        // property is notified here, so the field shows the trimmed text only after the next full
        // refresh.
        contactInformation.setFirstName(firstName == null ? null : firstName.trim());
        notifyPropertyChanged(BR.checkoutFirstNameError);
    }

    @Bindable
    public String getLastName() {
        return contactInformation.getLastName();
    }

    public void setLastName(String lastName) {
        contactInformation.setLastName(lastName == null ? null : lastName.trim());
        notifyPropertyChanged(BR.checkoutLastNameError);
    }

    @Bindable
    public String getPhoneNumber() {
        return contactInformation.getPhoneNumber();
    }

    public void setPhoneNumber(String phoneNumber) {
        // Unlike the names, the phone number is stored untrimmed and keeps its formatting
        // characters. Only getPhoneNumberSanitized strips it to digits.
        contactInformation.setPhoneNumber(phoneNumber);
        notifyPropertyChanged(BR.checkoutPhoneError);
    }

    /**
     * @return the phone number's digits only, e.g. "5551234567" for "(555) 123-4567"; null when
     * there is no phone number
     */
    @Nullable
    public String getPhoneNumberSanitized() {
        String phoneNumber = getPhoneNumber();
        return phoneNumber == null ? null : phoneNumber.replaceAll("\\D", "");
    }

    @Bindable
    public String getCheckoutFirstNameError() {
        return nameError(getFirstName(), R.string.checkout_contact_first_name_error);
    }

    @Bindable
    public String getCheckoutLastNameError() {
        return nameError(getLastName(), R.string.checkout_contact_last_name_error);
    }

    @Bindable
    public String getCheckoutPhoneError() {
        String phoneNumber = getPhoneNumber();
        // An empty number fails the mandatory check before the format check runs, and both
        // failures give the same message.
        if (!mandatoryValidator.isValid(phoneNumber) || !phoneValidator.isValid(phoneNumber)) {
            return binding.getRoot().getContext().getString(R.string.checkout_contact_phone_error);
        }
        return null;
    }

    /**
     * Shared by both name fields, which differ only in the message resource.
     */
    private String nameError(String name, int errorResource) {
        if (!mandatoryValidator.isValid(name) || !nameValidator.isValid(name)) {
            return binding.getRoot().getContext().getString(errorResource);
        }
        return null;
    }

    /**
     * The errors of a field are shown once the user leaves it.
     */
    public void onFocusChange(View view, boolean focused) {
        if (!focused) {
            notifyChange();
        }
    }

    /**
     * @return true when all three fields are valid; the errors are shown either way
     */
    public boolean validateAllFields() {
        // All bindings are refreshed first so every field shows its error even when this returns
        // false. Each getter then runs its validators again.
        notifyChange();
        return getCheckoutFirstNameError() == null
                && getCheckoutLastNameError() == null
                && getCheckoutPhoneError() == null;
    }

    /**
     * @return true when no field has been filled in
     */
    public boolean hasEmptyContactInformation() {
        // Text of only spaces counts as empty here, because isEmpty trims it.
        return isEmpty(getFirstName()) && isEmpty(getLastName()) && isEmpty(getPhoneNumber());
    }

    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(@Nullable ContactInformation contactInformation) {
        // A null argument is replaced by an empty object so the getters never dereference null.
        // notifyChange then redraws the fields and their errors.
        this.contactInformation = contactInformation == null
                ? new ContactInformation() : contactInformation;
        notifyChange();
    }

    private static boolean isEmpty(@Nullable String text) {
        return text == null || text.trim().isEmpty();
    }
}
