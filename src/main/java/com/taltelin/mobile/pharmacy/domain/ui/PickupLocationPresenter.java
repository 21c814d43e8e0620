package com.taltelin.mobile.pharmacy.domain.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.utils.AddressUtils;
import com.taltelin.mobile.util.app.AccessibilityUtil;

/**
 * Handles communication with the View for the UI element that displays information about the pickup
 * location.
 */
public class PickupLocationPresenter {
    /**
     * Every view field is looked up under this root, so the layout passed to the constructor must
     * contain it.
     */
    private ViewGroup pickupLocationLayoutRoot;

    private TextView pharmacyAddressTextView;
    private TextView pharmacyCityStateZipTextView;
    private TextView pharmacyNameTextView;
    private TextView pharmacyPhoneNumberTextView;
    private TextView pharmacyPhoneLabel;
    private TextView pickupLocationMessage;

    /**
     * May stay null; both click listeners check it and drop taps until a host is set.
     */
    private PickupLocationPresenterHost host;

    public TextView getPharmacyNameTextView() {
        return pharmacyNameTextView;
    }

    public TextView getPharmacyPhoneNumberTextView() {
        return pharmacyPhoneNumberTextView;
    }

    public void showPickupLocationMessage() {
        pickupLocationMessage.setVisibility(View.VISIBLE);
    }

    public void hidePickupLocationMessage() {
        pickupLocationMessage.setVisibility(View.GONE);
    }

    public void setHost(PickupLocationPresenterHost host) {
        this.host = host;
    }

    /**
     * Receives taps on the pharmacy name and phone number; the presenter does no navigation or
     * dialing itself.
     */
    public interface PickupLocationPresenterHost {
        void onLocationClicked(View v);

        void onPharmacyPhoneNumberTap(String pharmacyPhoneNumber);
    }

    /**
     * Order matters: views must be looked up before listeners are attached, or the listener setup
     * dereferences null fields.
     */
    public PickupLocationPresenter(View view) {
        pickupLocationLayoutRoot = (ViewGroup) view.findViewById(R.id.
                layout_pharmacy_pickup_location_root);

        setupViews();
        addPharmacyNameClickListener();
        setupPharmacyPhoneNumberInteraction();
    }

    /**
     * Displays the pickup location for the given pharmacy.
     *
     * @param selectedPharmacy the PharmacyDTO to display
     */
    public void displayPickupLocation(PharmacyDTO selectedPharmacy) {
        // Undoes the hiding done by displaySelectionNewLocation before filling in the text.
        setViewsToVisible();
        setStoreLocationInfo(selectedPharmacy.createTaltelinStoreFromPharmacy());
    }

    public void displayPickupLocation(TaltelinStore store) {
        setViewsToVisible();
        setStoreLocationInfo(store);
    }

    /**
     * Displays the given pharmacy info as the pharmacy to be used for the rx picked up.
     *
     * @param store the store to display.
     */
    private void setStoreLocationInfo(TaltelinStore store) {

        final String storeName = store.getLocalName();
        pharmacyNameTextView.setText(storeName);
        final String streetAddress = store.getAddress().getStreetAddress();
        pharmacyAddressTextView.setText(streetAddress);
        final String cityStateZip = AddressUtils.formatCityStateZip(store.getAddress());
        pharmacyCityStateZipTextView.setText(cityStateZip);

        // Spoken text is prompt, name, then formatted address, each separated by ". " so the
        // screen reader pauses between parts.
        final StringBuilder textToAnounce = new StringBuilder();
        textToAnounce.append(pharmacyNameTextView.getContext()
                .getString(R.string.pharmacy_confirmation_pickup_location_text))
                .append(". ")
                .append(storeName)
                .append(". ")
                .append(AccessibilityUtil.formatAddress(store.getAddress()));

        // Set on the name view only, so the address views are read as part of this one
        // description.
        pharmacyNameTextView.setContentDescription(textToAnounce.toString());

        final String phoneNumber = store.getPharmacyPhoneNumber();
        pharmacyPhoneNumberTextView.setText(phoneNumber);

        // The phone number button is a button, hence we add the "Button"
        // string to it for accessibility.
        pharmacyPhoneNumberTextView.setContentDescription("Pharmacy Phone . "
                + phoneNumber + "Button. ");
    }

    private void setViewsToVisible() {
        pharmacyAddressTextView.setVisibility(View.VISIBLE);
        pharmacyCityStateZipTextView.setVisibility(View.VISIBLE);
        pharmacyPhoneNumberTextView.setVisibility(View.VISIBLE);
        pharmacyPhoneLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Displays the pickup location view when a new pickup location is going to be selected.
     */
    public void displaySelectionNewLocation() {
        // Only the name view stays visible and it turns into the prompt; its click still reaches
        // the host's onLocationClicked.
        pharmacyNameTextView.setText("Choose fill location");
        pharmacyNameTextView.setContentDescription(null);
        pharmacyAddressTextView.setVisibility(View.GONE);
        pharmacyCityStateZipTextView.setVisibility(View.GONE);
        pharmacyPhoneNumberTextView.setVisibility(View.GONE);
        pharmacyPhoneLabel.setVisibility(View.GONE);
    }

    /**
     * Address views must be found before addPharmacyNameClickListener runs, since it uses
     * pharmacyNameTextView.
     */
    private void setupViews() {
        setupAddress();
        setupPhoneNumber();
        pickupLocationMessage = (TextView) pickupLocationLayoutRoot.
                findViewById(R.id.pharmacy_auto_refill_pickup_message);
    }

    private void setupAddress() {
        pharmacyNameTextView = (TextView) pickupLocationLayoutRoot.
                findViewById(R.id.pharmacyNameId);
        pharmacyAddressTextView = (TextView) pickupLocationLayoutRoot.
                findViewById(R.id.pharmacyAddressId);
        pharmacyCityStateZipTextView = (TextView) pickupLocationLayoutRoot.
                findViewById(R.id.pharmacyCityStateZipId);
    }

    private void setupPhoneNumber() {
        pharmacyPhoneLabel = (TextView) pickupLocationLayoutRoot.findViewById(R.id.pharmacy_phone_label);
        pharmacyPhoneNumberTextView = (TextView) pickupLocationLayoutRoot
                .findViewById(R.id.pharmacy_phone_number);
    }

    private void addPharmacyNameClickListener() {
        pharmacyNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    host.onLocationClicked(v);
                }
            }
        });
    }

    private void setupPharmacyPhoneNumberInteraction() {
        pharmacyPhoneNumberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number from the view at tap time, so it reflects the last store
                // displayed.
                if (host != null) {
                    host.onPharmacyPhoneNumberTap(
                            pharmacyPhoneNumberTextView.getText().toString());
                }
            }
        });
    }
}
