package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.validation.EmailValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * Edit email fragment.
 */
public class ProfileEmailAddressFragment extends AbstractFragment implements
        ValidatorCallback {

    private TextView currentEmailAddress;

    /**
     * Package-private like save and host.
     */
    EditText emailAddress;
    private EmailValidator emailValidator;

    Button save;

    ProfileEmailAddressHost host;

    /**
     * The host activity.
     * 
     */
    public interface ProfileEmailAddressHost {
        /**
         * @param updatedEmailAddress
         *            The email address entered by the user.
         */
        void onSave(final String updatedEmailAddress);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_email, container, false);
        save = (Button) v.findViewById(R.id.save);
        // Disabling on click prevents a double submit. On an error the host shows only a message,
        // so the button stays disabled until the email is edited again.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disable the button while the save is in progress
                save.setEnabled(false);
                host.onSave(GUIUtil.getText(emailAddress));
            }
        });
        save.setEnabled(false);

        currentEmailAddress = (TextView) v
                .findViewById(R.id.current_email_address);
        // Shows the cached profile's address; throws if no customer profile is loaded.
        currentEmailAddress
                .setText(User.getCustomerProfile().emailAddress);

        emailAddress = (EditText) v.findViewById(R.id.email_address);

        // The validator reports changes back through validateAllFields.
        emailValidator = new EmailValidator(emailAddress, null, true, this);
        return v;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // If the activity is not a host, host stays null and a tap on save fails.
        if (activity instanceof ProfileEmailAddressHost) {
            host = (ProfileEmailAddressHost) activity;
        }

    }

    /**
     * Only validity is checked here; entering the current address again still enables save.
     */
    @Override
    public final void validateAllFields() {
        if (emailValidator.isValid()) {
            save.setEnabled(true);
        } else {
            save.setEnabled(false);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "Email Address";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }
}
