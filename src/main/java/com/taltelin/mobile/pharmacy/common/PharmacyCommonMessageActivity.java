package com.taltelin.mobile.pharmacy.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * This activity is used to show the common message UI.
 */
public class PharmacyCommonMessageActivity extends BasePharmacyFragmentActivity {

    /**
     * LOG_TAG.
     */
    private static final String LOG_TAG = "PharmacyCommonMessageActivity";

    /**
     * Static final string to identify the pharmacy phone value.
     */
    public static final String EXTRA_PHARMACY_PHONE_NUMBER =
            "EXTRA_PHARMACY_PHONE_NUMBER";

    /**
     * Static final string to identify if pharmacy has a phone number.
     */
    public static final String EXTRA_PHARMACY_HAS_PHONE =
            "EXTRA_PHARMACY_HAS_PHONE";

    /**
     * Boolean that determines if the pharmacy has phone number.
     */
    private boolean hasPhone;

    /**
     * String to store the phone number.
     */
    private String pharmacyPhoneNumber;

    /**
     * Build an intent that starts this activity.
     * @param context the context.
     * @param hasPhone  bool that represents whether or not the pharmacy has a phone number.
     * @param phoneNumber   string -- the pharmacy's phone number.
     * @return The newly created intent.
     */
    public static Intent buildCommonMessageActivity(final Context context, final boolean hasPhone,
            final String phoneNumber) {
        // Both extras are always written, so extractExtras can read them without null checks on
        // the intent extras.
        final Intent intent = new Intent(context,
                PharmacyCommonMessageActivity.class);
        intent.putExtra(EXTRA_PHARMACY_HAS_PHONE, hasPhone);
        intent.putExtra(EXTRA_PHARMACY_PHONE_NUMBER, phoneNumber);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        com.dynatrace.android.callback.Callback.onCreate(this);
        // setTitle, extractExtras and setContentView all need the activity set up by
        // super.onCreate first.
        super.onCreate(savedInstanceState);

        Log.v(LOG_TAG, "onCreate invoked");

        setTitle(R.string.action_bar_pharmacy_refills_timeout);

        // Extras are read before the layout and buttons are built because the call button uses
        // them.
        extractExtras();
        setContentView(R.layout.pharmacy_common_message);

        configureViewAttributes();
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // This screen reports no analytics feature name.
        return null;
    }

    /**
     * Extract the extras that were sent in
     */
    private void extractExtras() {
        // set if pharmacy has phone
        hasPhone = getIntent().getExtras().getBoolean(EXTRA_PHARMACY_HAS_PHONE);

        // set pharmacy phone number
        pharmacyPhoneNumber = getIntent().getExtras().getString(EXTRA_PHARMACY_PHONE_NUMBER);
    }

    /**
     * This method is responsible for wiring up the button click events
     */
    private void configureViewAttributes() {

        // The casts assume the pharmacy_common_message layout defines both buttons.
        final Button callPharmacyButton = (Button) findViewById(R.id.callPharmacyButtonId);
        final Button backToRefillsButton = (Button) findViewById(R.id.backToRefillsButtonId);

        callPharmacyButton.setOnClickListener(new View.OnClickListener() {

            /**
             * When user clicks on Call Pharmacy
             */
            @Override
            public void onClick(final View view) {
                com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                // The dial intent is built at click time from the extracted hasPhone and
                // pharmacyPhoneNumber.
                final Intent intent = IntentUtil.buildIntentForDialingPhoneNumber(hasPhone,
                        pharmacyPhoneNumber);
                startActivity(intent);
                com.dynatrace.android.callback.Callback.onClick_EXIT();
            }

        });

        backToRefillsButton.setOnClickListener(new View.OnClickListener() {

            /**
             * When user clicks on Back to Pharmacy Rx Refills
             */
            @Override
            public void onClick(final View view) {
                com.dynatrace.android.callback.Callback.onClick_ENTER(view);

                // start new RefillsFromListActivity activity
                final Intent intent = RefillsFromListActivity.buildIntent(view.getContext());
                // Opens the refills list as a new activity; this screen is not finished first.
                startActivity(intent);
                com.dynatrace.android.callback.Callback.onClick_EXIT();

            }

        });
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override reports to Dynatrace before calling super, keeping the order
        // used throughout this class.
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
