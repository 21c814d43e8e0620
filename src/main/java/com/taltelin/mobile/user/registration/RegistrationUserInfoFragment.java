package com.taltelin.mobile.user.registration;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.UserRegistrationEvent;
import com.taltelin.mobile.bootstrap.domain.Feature;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.banner.BannerizeHelper;
import com.taltelin.mobile.validation.EmailValidator;
import com.taltelin.mobile.validation.PasswordValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * The RegistrationUserInfoFragment contains components that allow the user to enter their user name
 * (email) and password.
 */
public class RegistrationUserInfoFragment extends AbstractFragment implements
        ValidatorCallback {

    // Layout elements
    EditText passwordInput;
    private PasswordValidator passwordValidator;
    private EditText emailInput;
    private EmailValidator emailValidator;
    private TextView passwordError;
    private CheckBox showPassword;
    private CheckBox emailOptInBox;
    private Button nextButton;
    private TextView registrationStep;
    private TextView registrationTerms;

    /**
     * Interface to communicate with the activity.
     */
    public interface UserInfoFragmentHost {
        /**
         * Call back when the next button is pressed.
         */
        void fragmentNextButtonClick();
    }

    UserInfoFragmentHost host;

    /**
     * {@inheritDoc}
     * 
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted only on first creation, so recreation after a rotation does not count the step
        // again.
        if (savedInstanceState == null) {
            new UserRegistrationEvent(
                            UserRegistrationEvent.RegistrationSteps.Step2_SignInInfo).post();
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement UserInfoFragmentHost.
        host = (UserInfoFragmentHost) activity;
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View,
     *      android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty bundle lets the restore code below use the same reads on first creation.
        // Strings then come back null and booleans false.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        emailInput = (EditText) view
                        .findViewById(R.id.email_address);
        passwordInput = (EditText) view
                        .findViewById(R.id.password);
        passwordError = (TextView) view
                        .findViewById(R.id.passwordError);
        showPassword = (CheckBox) view
                        .findViewById(R.id.showPassword);
        emailOptInBox = (CheckBox) view
                        .findViewById(R.id.emailOptIn);
        nextButton = (Button) view
                        .findViewById(R.id.next_button);
        // At this point getView() returns the view passed in, the one built by onCreateView.
        registrationStep = (TextView) getView()
                        .findViewById(R.id.stepsText1);
        registrationTerms = (TextView) view
                .findViewById(R.id.registration_user_info_terms);

        registrationStep.setText(R.string.registration_step2);
        registrationTerms.setMovementMethod(LinkMovementMethod.getInstance());

        // Set bundle values for password
        passwordInput.setText(savedInstanceState.getString("Password"));
        // Set bundle values for email
        emailInput.setText(savedInstanceState.getString("UserName"));
        // Set bundle values for show password checkbox
        showPassword.setChecked(savedInstanceState.getBoolean("ShowPassword", false));
        // Forces input type to stay in sync with checkbox
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | (showPassword.isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                        : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Set bundle values for email opt in
        emailOptInBox.setChecked(savedInstanceState.getBoolean("EmailOptin", false));
        // The label depends on the banner extras feature flag. When it is active, the text is
        // bannerized for the user's banner.
        emailOptInBox
                .setText(Feature.isMyBannerExtrasActive() ? BannerizeHelper
                        .bannerizeBannerCaps(
                                getActivity(), R.string.registration_email_opt_in_banner_extras,
                                User.getBanner())
                        : getString(R.string.registration_email_opt_in));

        // Next button should be disabled by default
        nextButton.setEnabled(false);

        // The validators report back through validateAllFields, so they must exist before the
        // final validateAllFields call below.
        emailValidator = new EmailValidator(emailInput,
                null, true, this);

        passwordValidator = new PasswordValidator(passwordInput,
                passwordError, this);

        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // setInputType resets the selection, so the cursor is saved first and restored
                // afterwards.
                final int cursorPosition = passwordInput.getSelectionStart();
                // Keeps input type in sync with the checkbox, preserving the cursor position
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                passwordInput.setSelection(cursorPosition);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the host shows its progress dialog.
                GUIUtil.hideSoftKeyboard(passwordInput);
                host.fragmentNextButtonClick();
            }
        });

        // Perform validation to ensure next button is only enabled if all fields are correct
        validateAllFields();
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.registration_user_info, container, false);
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewCreated.
        outState.putString("UserName", getUserName());
        outState.putString("Password", getPassword());
        outState.putBoolean("EmailOptin", getEmailOptIn());
        outState.putBoolean("ShowPassword", showPassword.isChecked());
    }

    /**
     * Returns the user entered user name.
     * 
     * @return the user name
     */
    public String getUserName() {
        return emailInput.getText().toString();
    }

    /**
     * Returns the user entered password.
     * 
     * @return the user password
     */
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Returns the value of the email opt-in checkbox.
     * 
     * @return email opt-in checkbox value
     */
    public boolean getEmailOptIn() {
        return emailOptInBox.isChecked();
    }

    /**
     * Returns the page name to be used for analytics.
     * 
     * @return the page name.
     */
    @Override
    public String getAnalyticsPageName() {
        return "Step 2 - Sign In Information";
    }

    /**
     * Returns the feature name to be used for analytics.
     * 
     * @return the feature name
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    @Override
    public final void validateAllFields() {
        // Both validators must pass; if the email check fails, the password check is not
        // evaluated.
        final boolean inputValid = emailValidator.isValid() && passwordValidator.isValid();
        if (inputValid) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }
}
