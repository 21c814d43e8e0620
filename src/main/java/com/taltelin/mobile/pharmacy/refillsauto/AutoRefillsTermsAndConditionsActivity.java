/*
 * Shows the auto refill terms and conditions as a layout inflated into the base activity's
 * fragment container, under its own title; it keeps no state and makes no service calls.
 */
package com.taltelin.mobile.pharmacy.refillsauto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The terms and conditions of the auto refill program, shown from the enrollment screen.
 */
public class AutoRefillsTermsAndConditionsActivity extends BasePharmacyFragmentActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, AutoRefillsTermsAndConditionsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_refills_auto_terms_and_conditions_actionbar_title);
        getLayoutInflater().inflate(R.layout.pharmacy_refills_auto_terms_and_conditions,
                (ViewGroup) findViewById(R.id.fragment_container), true);
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // Reports the same analytics feature name as the auto refills list, so both screens count
        // under one feature.
        return "auto refills";
    }
}
