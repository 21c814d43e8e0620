package com.taltelin.mobile.customerfeedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Activity that simply houses the fragment
 */
public class AppFeedbackFragmentActivity extends AbstractMenuFragmentActivity implements
        AppFeedbackFragment.QualtricsFeedbackFragmentHost {

    private static final int REQUEST_CODE_FEEDBACK_DIALOG = 0;

    private static final String EXTRA_REFERRER_TEXT = "referrerText";
    private static final String EXTRA_ANALYTICS = "EXTRA_ANALYTICS";

    private AppFeedbackFragment appFeedbackFragment;

    public static Intent buildAppFeedbackFragmentActivityIntent(final Context context,
                                                             String referrerText,
                                                             final AnalyticsEventInfo eventInfo) {
        Intent intent = new Intent(context, AppFeedbackFragmentActivity.class);
        // Both extras may be null; the fragment falls back to a default referrer and default
        // analytics info.
        intent.putExtra(EXTRA_REFERRER_TEXT, referrerText);
        intent.putExtra(EXTRA_ANALYTICS, eventInfo);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create the fragment
        appFeedbackFragment = AppFeedbackFragment.buildAppFeedbackFragment(getIntent().getStringExtra
                        (EXTRA_REFERRER_TEXT),
                (AnalyticsEventInfo) getIntent().getParcelableExtra(EXTRA_ANALYTICS));
        FragmentHelper.addFragmentToActivity(this, appFeedbackFragment, "Primary");

        this.setTitle(R.string.action_bar_app_feedback_description);
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Marks this screen as the selected item in the navigation menu.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.APP_FEEDBACK);
    }

    /**
     * AppFeedbackFragmentHost Callback run when we load the AppFeedback web view
     */
    @Override
    public void onLoadUrlStart() {
        // Shows the activity's indeterminate progress indicator while the feedback page starts
        // loading.
        setSupportProgressBarIndeterminateVisibility(true);
    }

    /**
     * AppFeedbackFragmentHost Callback run when the AppFeedback WebView has finished loading its content
     */
    @Override
    public void onLoadUrlFinish() {
        setSupportProgressBarIndeterminateVisibility(false);
    }

    /**
     * Handles configuration changes - in particular, the rotation of the device.
     * On larger devices the padding of the feedback container is adjusted to the new orientation.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

        if (!LayoutTypeSpecifications.isThisDeviceSmall(this)) {
            View faqContainer = findViewById(R.id.app_feedback_container);
            if (faqContainer != null) {
                // Horizontal padding is 75dp in portrait and 200dp in landscape, so the form stays
                // narrower on wide screens; small devices keep their layout padding.
                int xMargin = GUIUtil.dpToPx(this, (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? 75 : 200);
                int yMargin = GUIUtil.dpToPx(this, 20);
                int botMargin = GUIUtil.dpToPx(this, 32);

                faqContainer.setPadding(xMargin, yMargin, xMargin, botMargin);
            }
        }

        // The padding is applied before the superclass handles the change.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Ask child fragment to handle onBackPressed action
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // The activity never calls super, so closing the screen depends on the fragment calling
        // finishActivity when the web view has no history left.
        appFeedbackFragment.onBackPressed();
    }

    /**
     * Start a Dial intent with the specified phoneNumber
     * @param isUSPhoneNumber - Whether the phone number is from the united states or not.
     *@param phoneNumber      - The phone number to call
     */
    @Override
    public void startDialIntent(final boolean isUSPhoneNumber, final String phoneNumber) {
        Intent intent = IntentUtil.buildIntentForDialingPhoneNumber(isUSPhoneNumber, phoneNumber);
        this.startActivity(intent);
    }

    /**
     * close the AppFeedbackActivity
     */
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startDialog(@NotNull final String dialogMessage) {
        final Resources resources = getResources();
        // The message text is used as the phone number when a contact is added, so callers must
        // pass the number itself.
        AlertDialogFragment.alertDialogFragment
                (resources.getString(R.string.common_add_to_contract), dialogMessage)
                .withTitle(resources.getString(R.string.common_phone_number))
                .withCancelButton(resources.getString(R.string.common_close))
                .withClickListener(new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int dialogId, int responseId) {
                // Only the positive button opens the contact editor; the close button just
                // dismisses the dialog.
                if (responseId == DialogInterface.BUTTON_POSITIVE) {

                    Intent addContactIntent = new Intent(Intent.ACTION_INSERT);
                    addContactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                    addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, dialogMessage);
                    startActivity(addContactIntent);
                }

            }
        }, REQUEST_CODE_FEEDBACK_DIALOG).build().showDialogInActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container;
    }

}
