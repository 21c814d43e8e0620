package com.taltelin.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.usage.UsageService;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.banner.Banners;

/**
 * This activity displays the basic app info. The layout of
 * this activity is defined in app_info.xml.
 */
public class AppInfoActivity extends Activity {
    private UsageService usageService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_info);

        setupActionBar();
        setupAboutOption();
        setupMyStoreOption();
        setupHelpOption();
        setupFeedbackOption();
        setupPrivacyPolicyOption();
        setupTermsAndConditionsOption();

        // The field is kept because the feedback click listener reuses it long after onCreate
        // returns.
        usageService = new UsageService(getApplication());
        usageService.viewedAppInfo();
    }

    private void setupActionBar() {
        GeneralUtil.configureActionBar(this, R.string.action_bar_application_info_description, null);
    }

    public void processClickedField(View v) {
        // The cast requires every view bound to this handler to be an ImageView.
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

    /**
     * Sets up 'about' section and its link.
     */
    private void setupAboutOption() {
        final View about = findViewById(R.id.clickForAbout);
        about.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intentAbout = new Intent(AppInfoActivity.this, AppAboutActivity.class);
                startActivity(intentAbout);
            }
        });
    }

    /**
     * Sets up 'my store' section, showing the current banner, and its link
     * to the banner selection screen.
     */
    private void setupMyStoreOption() {
        final TextView textView = (TextView) findViewById(R.id.my_store_banner);
        final Banners banner = User.getBanner(this);
        // The banner's display text is concatenated directly to the label, so any separating space
        // must come from the my_store_text string.
        final String currentBanner = getResources().getString(R.string.my_store_text) + banner.displayText;
        textView.setText(currentBanner);

        final View help = findViewById(R.id.clickForMyStore);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intentBannerSelection = new Intent(AppInfoActivity.this, BannerSelectionActivity.class);
                // Without this extra, BannerSelectionActivity skips straight to the launch screen
                // once a banner is saved, so the picker would never appear from here.
                intentBannerSelection.putExtra("forceShow", true);
                startActivity(intentBannerSelection);
            }
        });
    }

    /**
     * Sets up 'help' section and its link.
     */
    private void setupHelpOption() {
        final View help = findViewById(R.id.clickForHelp);
        help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intentHelp = new Intent(AppInfoActivity.this, AppHelpActivity.class);
                startActivity(intentHelp);
            }
        });
    }

    /**
     * Sets up 'feedback' section and its link.
     */
    private void setupFeedbackOption() {
        final View feedback = findViewById(R.id.clickForFeedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Usage is recorded before the chooser opens, so it counts even if the user
                // cancels without sending.
                usageService.executedFeedback();

                final String emailTitle = getResources().getString(R.string.feedback_email_title);
                final String toAddress = getResources().getString(R.string.feedback_email_to);
                final Intent in = new Intent(Intent.ACTION_SEND);
                in.putExtra(android.content.Intent.EXTRA_SUBJECT, emailTitle);
                // EXTRA_EMAIL must be a String array; a plain String would be ignored as the
                // recipient.
                in.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {toAddress});
                // The message/rfc822 type limits the chooser to apps that handle email.
                in.setType("message/rfc822");
                startActivity(Intent.createChooser(in, "Taltelin Feedback"));
            }
        });
    }

    /**
     * Sets up 'privacy policy' section and its link.
     */
    private void setupPrivacyPolicyOption() {
        final View privacyPolicy = findViewById(R.id.clickForPrivacyPolicy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openUrl(R.string.url_privacy_policy);
            }
        });
    }

    /**
     * Sets up 'terms and conditions' section and its link.
     */
    private void setupTermsAndConditionsOption() {
        final View termsAndConditions = findViewById(R.id.clickForTermsAndConditions);
        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openUrl(R.string.url_terms_and_conditions);
            }
        });
    }

    /**
     * Delegates handling of URLs to outside of the app to the appropriate browser app for the device.
     */
    private void openUrl(int urlResouceId) {
        final String url = getString(urlResouceId);
        // No handler check is made, so startActivity throws if the device has no app for the URL.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
