package com.taltelin.mobile.checkout.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.taltelin.mobile.checkout.config.CheckoutScope;
import com.taltelin.mobile.checkout.domain.ContactInformation;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;

import javax.inject.Inject;

/**
 * Remembers the contact information last used at checkout, so the next checkout starts with it.
 */
@CheckoutScope
public class CheckoutPreferences {

    private static final String PREFERENCE_CHECKOUT_CONTACT_INFORMATION =
            "checkoutContactInformation";

    private final TaltelinContext taltelinContext;

    @Inject
    public CheckoutPreferences(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * @return the contact information saved at the last checkout, null when there is none
     */
    @Nullable
    public ContactInformation getExistingCheckoutContactInformation() {
        String json = taltelinContext.getPreferencesManager()
                .getString(PREFERENCE_CHECKOUT_CONTACT_INFORMATION, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, ContactInformation.class);
    }

    public void saveCheckoutContactInformation(ContactInformation contactInformation) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_CHECKOUT_CONTACT_INFORMATION,
                new Gson().toJson(contactInformation));
    }

    /**
     * @return the contact information of the signed in user's profile (names and the mobile
     * phone, else the home phone); empty fields when there is no profile
     */
    public ContactInformation getDefaultContactInformation(TaltelinContext context) {
        ContactInformation contactInformation = new ContactInformation();
        CustomerProfile profile = CustomerProfileUtil.getCustomerProfile(context);
        if (profile != null) {
            contactInformation.setFirstName(profile.getFirstName());
            contactInformation.setLastName(profile.getLastName());
            String phone = profile.getMobilePhoneNumber();
            if (phone == null || phone.isEmpty()) {
                phone = profile.getHomePhoneNumber();
            }
            contactInformation.setPhoneNumber(phone);
        }
        return contactInformation;
    }

    /**
     * Forgets the saved checkout contact information (on sign out).
     */
    public static void removeCheckoutPreferences(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_CHECKOUT_CONTACT_INFORMATION);
    }
}
