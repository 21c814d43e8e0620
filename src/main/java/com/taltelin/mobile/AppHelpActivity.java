package com.taltelin.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.taltelin.mobile.usage.UsageService;
import com.taltelin.mobile.util.app.GeneralUtil;

/**
 * This activity displays the help screen for the app. The layout of this
 * activity is defined in app_help.xml.
 */
public class AppHelpActivity extends Activity {
    /**
     * These keys and values are shared with AppFaqActivity, which compares the extra against them
     * with equals.
     */
    public static final String FAQ_DIGITAL_COUPONS = "faqDigitalCoupons";
	public static final String FAQ_STORE_LOCATOR = "faqStoreLocator";
	public static final String FAQ_GENERAL = "faqGeneral";
	public static final String FAQ_TYPE = "faqType";

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_help);
        
        GeneralUtil.configureActionBar(this, R.string.action_bar_help_description, null);
        // record that the help screen was viewed
        final UsageService usageService = new UsageService(getApplication());
        // A new UsageService is built on each onCreate, so recreating the activity, for example on
        // rotation, records another help view.
        usageService.viewedHelp();
    }

    /**
     * Dispatch onClick() events to the appropriate event handling method.
     * 
     * @param v
     *            the view for which the click-event occurred.
     */
    public void processClickedField(View v) {
    	final int clickedId = ((ImageView) v).getId();
        switch (clickedId) {
            case R.id.action_bar_logo:
                final Intent intent = new Intent(this, LaunchActivity.class);
                startActivity(intent);
                break;
            default:
                Toast.makeText(this, "unexpected id/text for clicked widget: " + clickedId, Toast.LENGTH_SHORT)
                     .show();
                break;
        }
    }
    
    public void processHelpGeneral(final View v) {
    	forwardToFaqActivity(FAQ_GENERAL);
    }
    
    public void processHelpCoupons(final View v) {
        forwardToFaqActivity(FAQ_DIGITAL_COUPONS);
    }
    
    public void processHelpStores(final View v) {
    	forwardToFaqActivity(FAQ_STORE_LOCATOR);
    }
    
    /**
     * All three help entries share this path, differing only in the FAQ_TYPE extra that selects
     * the layout in AppFaqActivity.
     */
    private void forwardToFaqActivity(final String faqType) {
    	final Intent intent = new Intent(this, AppFaqActivity.class);
    	intent.putExtra(FAQ_TYPE, faqType);
        startActivity(intent);
    }
}
