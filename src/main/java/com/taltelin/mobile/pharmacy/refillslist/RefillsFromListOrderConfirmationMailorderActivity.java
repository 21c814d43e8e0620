/*
 * Shows the outcome of a submitted mail order of refills, using the response passed in the intent:
 * the order number in a message and one line per prescription in a plain list. Each line says
 * accepted when the refill has no error message, or refused with that message otherwise. The Done
 * button opens the pharmacy home and closes this screen.
 */
package com.taltelin.mobile.pharmacy.refillslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.refills.RefillOrderStatus;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirmation of a placed mail order of refills: its order number and, per prescription,
 * whether it was accepted. Done goes back to the pharmacy home.
 */
public class RefillsFromListOrderConfirmationMailorderActivity extends BasePharmacyFragmentActivity {

    private static final String EXTRA_SUBMIT_RESPONSE = "EXTRA_REFILLS_FROM_LIST_MAILORDER_SUBMIT_RESPONSE";

    public static Intent build(Context context, RefillsSubmitOrderStatusSummaryResponse response) {
        Intent intent = new Intent(context, RefillsFromListOrderConfirmationMailorderActivity.class);
        intent.putExtra(EXTRA_SUBMIT_RESPONSE, response);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pharmacy_refills_mailorder_confirmation_title);
        getLayoutInflater().inflate(R.layout.pharmacy_refills_mailorder_confirmation,
                (ViewGroup) findViewById(R.id.fragment_container), true);
        // A missing response is allowed: the message then gets an empty order number and the list
        // stays empty.
        RefillsSubmitOrderStatusSummaryResponse response = getIntent().getParcelableExtra(EXTRA_SUBMIT_RESPONSE);

        TextView message = findViewById(R.id.pharmacy_mailorder_confirmation_message);
        message.setText(getString(R.string.pharmacy_refills_mailorder_confirmation_message,
                response == null || response.getOrderId() == null ? "" : response.getOrderId()));

        List<String> statuses = new ArrayList<>();
        if (response != null && response.getRefillStatusList() != null) {
            for (RefillOrderStatus status : response.getRefillStatusList()) {
                // A null or empty error message means accepted; a status with an rx number and an
                // error text gives the refused line, which shows both.
                statuses.add(status.getErrorMessage() == null || status.getErrorMessage().isEmpty()
                        ? getString(R.string.pharmacy_refills_mailorder_confirmation_accepted, status.getRxNumber())
                        : getString(R.string.pharmacy_refills_mailorder_confirmation_refused, status.getRxNumber(),
                                status.getErrorMessage()));
            }
        }
        ListView list = findViewById(R.id.pharmacy_mailorder_confirmation_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, statuses));
        // Finishing after starting home keeps this confirmation off the back stack.
        findViewById(R.id.pharmacy_mailorder_confirmation_done).setOnClickListener(v -> {
            startHomeActivity();
            finish();
        });
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "refills";
    }
}
