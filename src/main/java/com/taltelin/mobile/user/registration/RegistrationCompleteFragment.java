package com.taltelin.mobile.user.registration;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.context.TaltelinBanner;

/**
 * This class controls the display of the Registration Complete Message Dialog.
 *
 */
public class RegistrationCompleteFragment extends AbstractDialogFragment {
    private static final String LOG_TAG = "RegistrationCompleteFragment";

    private static final String EMAIL_ADDRESS = "EMAIL_ADDRESS";

    private static final String BANNER = "BANNER";

    /**
     * Create a dialog fragment to display to the user after registration is complete.
     * @param emailAddress the email address the user entered to receive confirmation.
     * @return the RegistrationCompleteFragment dialog that will be displayed.
     */
    public static RegistrationCompleteFragment buildFragment(String emailAddress, TaltelinBanner banner) {
        // Arguments go in the bundle so they survive recreation of the dialog.
        RegistrationCompleteFragment fragmentToReturn =
                new RegistrationCompleteFragment();

        Bundle args = new Bundle();
        args.putString(EMAIL_ADDRESS, emailAddress);
        // The banner is stored as the Banners value for its key, which is serializable. A null
        // banner throws here.
        args.putSerializable(BANNER, Banners.fromKey(banner.getBannerKey()));

        fragmentToReturn.setArguments(args);

        return fragmentToReturn;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Must be requested before content is set, which happens after onCreateDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.registration_complete, container, false);

        wireUpControls(v);

        return v;
    }

    /**
     *  wires up the controls of the RegistrationCompleteFragment dialog.
     * @param v the view to wire up and make visible.
     */
    private void wireUpControls(View v) {
        // String.valueOf turns a missing address into the text "null" rather than throwing.
        String emailAddress = getArguments().getString(EMAIL_ADDRESS);

        TextView textViewEmailAddress = (TextView)  v.findViewById(R.id.registration_detail_text);

        String detailText = getString(R.string.registration_complete_detail_text);

        // The address is escaped so it is shown as text, not parsed as markup
        String formattedEmailAddress = String.format(
            detailText,
            "<b>"+TextUtils.htmlEncode(String.valueOf(emailAddress))+"</b>"
        );

        // detailText must contain one %s placeholder, which receives the bold address.
        textViewEmailAddress.setText(Html.fromHtml(formattedEmailAddress));

        Button registrationComplete_Button =
                (Button) v.findViewById(R.id.registration_confirmation_button);

        registrationComplete_Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * @return The research tracking feature name for this activity.
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    /**
     * @return The research tracking page name for this activity.
     */
    @Override
    public String getAnalyticsPageName() {
        return null;
    }

}
