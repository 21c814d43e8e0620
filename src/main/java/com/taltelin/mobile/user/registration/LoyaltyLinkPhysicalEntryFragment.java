/*
 * A form that collects a physical shopper card number, typed or scanned, and the last name on the
 * card. Next stays disabled until validateAllFields finds both acceptable. LoyaltyCardValidator
 * checks the card field and calls back into validateAllFields. A text watcher re-checks the last
 * name on every edit. Next trims both values and hands a physical-card request to host, which the
 * activity must set first.
 */
package com.taltelin.mobile.user.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.user.registration.domain.RegistrationShopperCardRequest;
import com.taltelin.mobile.validation.LoyaltyCardValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import org.apache.commons.lang3.StringUtils;

/**
 * Physical shopper card entry form: the card number, typed or scanned, and the last name on the
 * card.
 */
public class LoyaltyLinkPhysicalEntryFragment extends AbstractFragment implements ValidatorCallback {

    /** Request code of the card scanner. */
    static final int REQUEST_CODE_SCAN_CARD = 3001;

    /**
     * The activity that links the card.
     */
    public interface LoyaltyLinkPhysicalEntryFragmentHost {
        /**
         * Links the entered card.
         */
        void handleNextButton(RegistrationShopperCardRequest registrationShopperCardRequest);
    }

    /**
     * Nothing here assigns this field, so it must be set from outside before Next is tapped.
     */
    public LoyaltyLinkPhysicalEntryFragmentHost host;

    private EditText cardNumberEditText;

    private EditText lastNameEditText;

    private Button nextButton;

    private LoyaltyCardValidator loyaltyCardValidator;

    public static LoyaltyLinkPhysicalEntryFragment createLoyaltyLinkPhysicalEntryFragment() {
        return new LoyaltyLinkPhysicalEntryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.registration_loyalty_physical_entry, container, false);

        cardNumberEditText = rootView.findViewById(R.id.shopper_card_field);
        lastNameEditText = rootView.findViewById(R.id.registration_loyalty_physical_last_name);
        TextView cardNumberError = rootView.findViewById(R.id.registration_loyalty_physical_card_error);
        ImageView scanButton = rootView.findViewById(R.id.scan_barcode_image);
        nextButton = rootView.findViewById(R.id.registration_loyalty_physical_next);

        // The validator is created before the first validateAllFields call, because that method
        // reads it once nextButton is set.
        loyaltyCardValidator = new LoyaltyCardValidator(cardNumberEditText, cardNumberError, this);
        lastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the last name re-runs the whole check, so Next can turn on or off.
                validateAllFields();
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan result comes back in onActivityResult, matched by
                // REQUEST_CODE_SCAN_CARD.
                startActivityForResult(ShopperCardScannerActivity
                        .buildShopperCardScannerActivityIntent(getActivity()), REQUEST_CODE_SCAN_CARD);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistrationShopperCardRequest request =
                        new RegistrationShopperCardRequest(RegistrationShopperCardRequest.CardType.physical);
                // Both values are trimmed, so spaces around the entry are not sent to the host.
                request.shopperCardNumber = cardNumberEditText.getText().toString().trim();
                request.lastName = lastNameEditText.getText().toString().trim();
                host.handleNextButton(request);
            }
        });

        // Sets Next's first state from the fields as they are when first shown.
        validateAllFields();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data replaces the card field. A cancelled scan keeps
        // the text already typed.
        if (requestCode == REQUEST_CODE_SCAN_CARD && resultCode == Activity.RESULT_OK && data != null) {
            cardNumberEditText.setText(data.getStringExtra("EXTRA_RESULT"));
        }
    }

    /**
     * Enables Next once a valid card number and a last name are entered.
     */
    @Override
    public void validateAllFields() {
        // The guard covers calls that come before onCreateView has assigned nextButton. For
        // example, with a valid card number and a last name of "  ", isBlank is true, so Next
        // stays disabled.
        if (nextButton != null) {
            nextButton.setEnabled(loyaltyCardValidator.isValid()
                    && !StringUtils.isBlank(lastNameEditText.getText()));
        }
    }

    @Override
    public void updateActionBar() {
        // Titles the action bar for the physical card entry step.
        updateSupportActionBar(getString(R.string.registration_loyalty_physical_title));
    }

    @Override
    public String getAnalyticsPageName() {
        // Page name this form reports to analytics.
        return "app:account:register-card";
    }

    @Override
    public String getAnalyticsFeatureName() {
        // Feature name this form reports to analytics.
        return "my account";
    }
}
