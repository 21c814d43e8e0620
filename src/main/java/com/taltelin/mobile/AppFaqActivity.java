package com.taltelin.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.taltelin.mobile.util.app.GeneralUtil;

/**
 * This activity displays one of the FAQ screens (general, digital coupons or
 * store locator), chosen by the FAQ type passed in the intent extras.
 */
public class AppFaqActivity extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is not checked, so starting this activity without a FAQ_TYPE extra throws;
        // it must be launched through AppHelpActivity.forwardToFaqActivity.
        final String faqType = getIntent().getExtras().getString(AppHelpActivity.FAQ_TYPE);
        // An unknown FAQ type matches no branch, leaving the activity with no content view and no
        // action bar.
        if (faqType.equals(AppHelpActivity.FAQ_GENERAL)) {
            setContentView(R.layout.app_faq_general);
            GeneralUtil.configureActionBar(this, R.string.faq_general_header_text, null);
        } else if (faqType.equals(AppHelpActivity.FAQ_DIGITAL_COUPONS)) {
            setContentView(R.layout.app_faq_digital_coupons);
            GeneralUtil.configureActionBar(this, R.string.faq_digital_coupons_header_text, null);
        } else if (faqType.equals(AppHelpActivity.FAQ_STORE_LOCATOR)) {
            setContentView(R.layout.app_faq_store_locator);
            GeneralUtil.configureActionBar(this, R.string.faq_stores_header_text, null);
        }
    }

    /**
     * Dispatch onClick() events to the appropriate event handling method.
     */
    public void processClickedField(final View v) {
        final int clickedId = v.getId();
        switch (clickedId) {
            case R.id.action_bar_logo:
                final Intent intent = new Intent(this, LaunchActivity.class);
                startActivity(intent);
                break;
            case R.id.faq_general_contact_support_center:
                String customerSupportPhoneNumber = getResources().getString(R.string.app_customer_support_phone_number);
                Intent callIntent = GeneralUtil.buildIntentForDialingPhoneNumber(customerSupportPhoneNumber);
                startActivity(callIntent);
                break;
            default:
                Toast.makeText(this, "unexpected id/text for clicked widget: " + clickedId, Toast.LENGTH_SHORT)
                     .show();
                break;
        }
    }

}
