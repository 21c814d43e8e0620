package com.taltelin.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelin.mobile.util.app.ApplicationConfiguration;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.ReleaseConfiguration;

/**
 * This activity displays the About screen. The layout of this activity is
 * defined in app_about.xml.
 */
public class AppAboutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_about);

        // Passing null as the third argument means no extra action-bar configuration is supplied
        // beyond the title string.
        GeneralUtil.configureActionBar(this, R.string.action_bar_about_description, null);

        // Both displays start from the layout's own visibility and only switch their view to
        // visible, so in production neither line appears.
        displayEnvironmentConfiguration();
        displayReleaseConfiguration();
    }

    /**
     * If the app is not configured to run in the production environment, this
     * method displays the environment-settings under the main section of the
     * About screen.
     */
    private void displayEnvironmentConfiguration() {
        final ApplicationConfiguration appConfig = GeneralUtil.getApplicationConfiguration();
        // The environment text is shown only outside production, so a production build never
        // reveals which back end it talks to.
        if (!appConfig.isProduction()) {
            final TextView aboutEnvironment = (TextView) findViewById(R.id.about_environment);
            aboutEnvironment.setText("Current environment: " + appConfig.getEnvironmentDescription());
            aboutEnvironment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the release configuration is not production, this method displays
     * the release description under the main section of the About screen.
     */
    private void displayReleaseConfiguration() {
        final ReleaseConfiguration releaseConfig = GeneralUtil.getReleaseConfiguration(this);
        if (!releaseConfig.isProduction()) {
            final TextView aboutRelease = (TextView) findViewById(R.id.about_release);
            // The word " release" is appended to the description, so a description of "Beta" shows
            // as "Beta release".
            final String releaseText = releaseConfig.getReleaseDescription() + " release";
            aboutRelease.setText(releaseText);
            aboutRelease.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatch onClick() events to the appropriate event handling method.
     * 
     * @param v
     *            the view for which the click-event occurred.
     */
    public void processClickedField(View v) {
        final int clickedId =  v.getId();
        switch (clickedId) {
            case R.id.action_bar_logo:
                // The logo returns to the launch screen by starting a new LaunchActivity rather
                // than finishing this one.
                final Intent intent = new Intent(this, LaunchActivity.class);
                startActivity(intent);
                break;
            case R.id.about_customer_support:
                final String customerSupportPhoneNumber = getResources().getString(R.string.app_customer_support_phone_number);
                final Intent callIntent = GeneralUtil.buildIntentForDialingPhoneNumber(customerSupportPhoneNumber);
                startActivity(callIntent);
                break;
            default:
                // Any view wired to this handler without a matching case shows its numeric id
                // instead of failing silently.
                Toast.makeText(this, "unexpected id/text for clicked widget: " + clickedId, Toast.LENGTH_SHORT)
                     .show();
                break;
        }
    }
}
