package com.taltelin.mobile.pharmacy.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.taltelin.design.extensions.ButtonKt;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent;
import com.taltelin.mobile.analytics.events.pharmacy.signin.PharmacyForgotPasswordEvent;
import com.taltelin.mobile.analytics.events.pharmacy.signin.PharmacySignInEnrollNowEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.EmptyOnClickListener;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.TextViewHelper;
import com.taltelin.mobile.util.log.Log;

import org.apache.commons.lang3.StringUtils;

/**
 * This fragment is used on the pharmacy log in activity to facilitate sign in to the pharmacy
 * portal of the current banner. This is only given the option of using an e-mail address and
 * password. The e-mail address is prefilled from the customer profile when one is available.
 * The enrollment process takes the customer to the myprescriptions page of the banner in a
 * web browser, and thus does not use any enrollment fields directly.
 */
public class PharmacySigninFragment extends AbstractFragment implements TextWatcher {
	/**
	 * This logging tag facilitates debugging by labeling the messages printed during execution with
	 * the class.
	 */
	private static final String LOG_TAG = "PharmacySigninFragment";

    /**
     * This value is for the e-mail address of the customer that has been found linked to
     * the currently signed in user for this banner. It will be used to prepopulate this information
     * because in most cases this will be the appropriate e-mail.
     */
    private EditText signinEmail;

    /**
     * This field represents Login password.
     */
    private EditText signinPassword;

    /**
     * This is the sign in button. This button is initially disabled and only becomes enabled
     * when the e-mail and password text fields on this page are both populated.
     */
    private Button signinButton;

    /**
     * Press this button to begin the process of resetting the forgotten password.
     */
    private Button forgotPassword;

    /**
     * Call customer support button
     */
    private TextView contactCustomerSupport;

    /**
     * Press this button to begin the process of creating the pharmacy account. This has a link out
     * to the pharmacy portal for this banner.
     */
    private Button createPharmacyAccount;

    /**
     * This is a reference to the activity that is hosting this fragment. This is registered to
     * ensure that {@link PharmacySigninHost#signInToPharmacy(String, String)} is implemented in
     * the parent activity.
     */
    private PharmacySigninHost host;

    /**
     * This interface allows for this fragment to notify the activity that uses this fragment
     * that the sign in button has been clicked.
     */
    public interface PharmacySigninHost {
        /**
         * This method is invoked whenever the Pharmacy Sign In button is clicked.
         *
         * @param email entered e-mail address
         * @param password entered password
         */
        void signInToPharmacy(String email, String password);
    }

    /**
     * This method represents an easy way to produce a fragment for the pharmacy sign in
     * function with no arguments.
     *
     * @return a fragment for handling the pharmacy sign in function
     */
    public static PharmacySigninFragment buildPharmacySigninFragment() {
        return new PharmacySigninFragment();
    }

    /**
     * This method is responsible for blanking out the current pharmacy sign in password in the
     * field.
     */
    public void blankOutSigninPassword() {
        Log.v(LOG_TAG, "blankOutSigninPassword invoked");
        // Setting the text fires onTextChanged. That re-runs the check and disables the sign in
        // button, because the password is now empty.
        signinPassword.setText("");
    }

    /**
     * This method is invoked when the fragment is first instantiated.
     *
     * @param savedInstanceState
     *          This is the details about the state of this fragment from the last time it
     *          was run.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate has been invoked");
        super.onCreate(savedInstanceState);
    }

    /**
     * This method is invoked when this fragment is first attached to the parent activity.
     *
     * @param activity
     *          this is the parent activity that this fragment is being attached to
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // This validates that the activity has implemented the proper interface.
        try {
            // If the host activity does not implement PharmacySigninHost, attaching fails at once
            // with a message naming the activity. Otherwise the failure would surface later as a
            // null or mismatched host on the first sign in click.
            host = (PharmacySigninHost) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(
                    activity.toString()
                            + " the parent activity that invokes this fragment must implement PharmacySigninHost");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup
			container, final Bundle savedInstanceState) {
        // This pulls the view into the context.
        View view = inflater.inflate(R.layout.pharmacy_signin, container, false);
        // All field references and listeners are set up here. Any method that touches the fields,
        // such as blankOutSigninPassword, must not run before the view is created.
        configureFragmentView(view);
        return view;
    }

    @Override
    public void updateActionBar() {
        ((AbstractFragmentActivity) getActivity()).setTitle(R.string.action_bar_pharmacy_sign_in);
    }

    /**
     * This method is responsible for configuring the fragment's view.
     *
     * @param fragmentView
     *            - the container view for this fragment's UI.
     */
    private void configureFragmentView(final View fragmentView) {
        signinEmail = (EditText) fragmentView.findViewById(R.id.pharmacy_signin_email_id);
        CustomerProfile customer = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
        if (customer != null) {
            // The address is set before the watcher is attached. That keeps this prefill from
            // running onTextChanged before the password and button fields are assigned.
            signinEmail.setText(customer.getEmailAddress());
        }
        // The fragment watches both fields itself. Every edit in either one re-evaluates the
        // button state from the current text of both fields.
        signinEmail.addTextChangedListener(this);

        signinPassword = (EditText) fragmentView.findViewById(R.id.pharmacy_signin_password_id);
        signinPassword.addTextChangedListener(this);

        signinButton = (Button) fragmentView.findViewById(R.id.pharmacy_signin_button_id);
        forgotPassword = (Button) fragmentView.findViewById(R.id.forgot_password);
        contactCustomerSupport = fragmentView.findViewById(R.id.contact_customer_support);
        createPharmacyAccount = (Button) fragmentView.findViewById(R.id.pharmacy_create_account_id);

        // The button starts disabled even when the e-mail is prefilled. onTextChanged only runs on
        // edits, so the button stays off until the user types in one of the fields.
        ButtonKt.disable(signinButton);

        signinButton.setOnClickListener(clickView -> {
            GUIUtil.hideSoftKeyboard(signinEmail);
            GUIUtil.hideSoftKeyboard(signinPassword);
            // This reads the field text at click time rather than from cached values. The click
            // can only arrive while both fields are non-empty, because onTextChanged keeps the
            // button disabled otherwise.
            host.signInToPharmacy(signinEmail.getText().toString(),
                    signinPassword.getText().toString());
            // The password is cleared right after being handed to the host, so it does not stay on
            // screen. The e-mail is kept so a failed attempt can be retried without retyping it.
            blankOutSigninPassword();
        });

        forgotPassword.setOnClickListener(clickView -> {
            // The native reset screen is used when either the e-mail or the SMS variant of the
            // feature is enabled. Only when both are off does the user get sent to the banner's
            // reset web page.
            if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                    BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD) ||
                    ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                            BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD_SMS)) {
                String emailAddress = null;
                // Only a syntactically valid address is forwarded to the reset flow. An empty or
                // partly typed e-mail is replaced by null, so the reset screen never starts out
                // with an address it cannot use.
                if (GeneralUtil.validateEmailAddress(signinEmail.getText().toString(), 0)) {
                    emailAddress = signinEmail.getText().toString();
                }

                Intent intent = ForgotPasswordViewModel.buildForgotPasswordActivityIntent(requireActivity(), emailAddress);
                // The request code 1020 must match the check in onActivityResult. If either value
                // changes on its own, results from the reset flow are silently ignored.
                startActivityForResult(intent, ForgotPasswordViewModel.EXTRA_FORGOT_PASSWORD_REQUEST_CODE);
            } else {
                String domain = getTaltelinContext().getApplicationContext().getString(R.string.forgot_password_v1_banner_url);
                Uri forgotPasswordUri = Uri.parse(BannerizeHelper.bannerize(domain, getTaltelinContext()));


                //Analytics event for Pharmacy Forgot Password
                PharmacyForgotPasswordEvent pharmacyUrlClickEvent = new PharmacyForgotPasswordEvent();
                pharmacyUrlClickEvent.post();
                startActivity(IntentUtil.buildIntentForOpeningWebpage(forgotPasswordUri.toString()));
            }
        });

        //Phone call on customer service contact information
        final boolean hasTelephonyFeature = getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY);

        contactCustomerSupport.setOnClickListener(clickView -> {
            //Analytics event for Pharmacy number Phone Call
            new ClickToCallEvent(new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite()), getTaltelinContext().getBanner().getSupportPhone()).post();
            // The same support number goes to both the analytics event and the dial intent. Both
            // read from the current banner at click time.
            Intent callIntent = IntentUtil.buildIntentForDialingPhoneNumber(hasTelephonyFeature, getTaltelinContext().getBanner().getSupportPhone());
            startActivity(callIntent);
        });

        // Allow for normal text to be tappable, in a little fancier form than
        // plain URLs.
        TextViewHelper.createThemedTappableTextView(contactCustomerSupport,
                R.string.customer_service_contact_text, R.string.customer_service_contact_text, new EmptyOnClickListener());

        //URL on create an account
        createPharmacyAccount.setOnClickListener(clickView -> {
            Uri pharmacyUrl = Uri.parse("https://www." + getTaltelinContext().getBanner().getBannerUrl()
                    + "/myprescriptions");

            //Analytics event for Pharmacy url click
            PharmacySignInEnrollNowEvent pharmacyUrlClickEvent = new PharmacySignInEnrollNowEvent(pharmacyUrl.toString());
            pharmacyUrlClickEvent.post();
            startActivity(IntentUtil.buildIntentForOpeningWebpage(pharmacyUrl.toString()));
        });
    }

    /**
     * This method allows for the sign in button to be enabled or disabled when the user
     * enters text into the text boxes. Both the e-mail and password fields must be populated
     * for the button to be enabled.
     *
     * @param charSequence
     *            - the charSequence from the on text changed
     * @param startIndex
     *            - the index to start at
     * @param arg2
     *            - unused
     * @param lengthAfter
     *            - the number of characters that is being passed into on text changed
     */
    @Override
    public void onTextChanged(final CharSequence charSequence, final int startIndex,
			final int arg2, final int lengthAfter) {
        // == Refresh the state of the sign in button.
        final String useremail = signinEmail.getText().toString();
        final String password = signinPassword.getText().toString();

        boolean credentialsPresent = true;
        // isEmpty treats null and "" as absent. Whitespace-only text still counts as present, so a
        // single space in each field enables the button.
        if (StringUtils.isEmpty(useremail)
                || StringUtils.isEmpty(password)) {
            credentialsPresent = false;
        }

        if (credentialsPresent) {
            ButtonKt.enable(signinButton);
        } else {
            ButtonKt.disable(signinButton);
        }
    }

    /**
     * This method is responsible for updating the UX when returning from the forgot password
     * flow. The password field is cleared, and the e-mail field and a success message are
     * updated from the returned data when present.
     *
     * @param requestCode
     *          This is the code from when the request was sent to start this activity-forresult
     * @param resultCode
     *          This is the success or failure of this activity-forresult call.
     * @param data
     *          This is the data included from this activity-forresult call.
     *
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
        // This is invoked when the activity returns to this page.
        // This checks for success and an assertion that only the intended
        // activity returned to this page.
        if (requestCode == ForgotPasswordViewModel.EXTRA_FORGOT_PASSWORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // This assumes data is non-null whenever the result is RESULT_OK. The e-mail field
                // is only overwritten when the returned extra holds an actual string.
                if (data.hasExtra("EmailAddress")) {
                    String emailAddress = data.getStringExtra("EmailAddress");
                    if (emailAddress != null) {
                        signinEmail.setText(emailAddress);
                    }
                }

                // The success message is shown only when the flag is present and true. A missing
                // extra falls back to false.
                if (data.hasExtra("ShowResetSuccessMessage") &&
                        data.getBooleanExtra("ShowResetSuccessMessage", false)) {
                    // A duration of 0 is Snackbar.LENGTH_INDEFINITE only if that constant is 0. In
                    // the Material library, 0 is LENGTH_LONG.
                    Snackbar.make(signinButton, R.string.password_reset_successful_message, Snackbar.LENGTH_LONG).show();
                }

                // The password is cleared whether the reset succeeded or was cancelled. Any other
                // result code from this request leaves it unchanged.
                signinPassword.setText("");
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                signinPassword.setText("");
            }
        }
    }

    /**
     * This method is invoked after a text change and is necessary to fulfill the method
     * implementation of the text-watcher interface. {@inheritDoc}
     *
     * @see TextWatcher
     */
    @Override
    public void afterTextChanged(final Editable arg0) {
        // Do nothing.
    }

    /**
     * This method is invoked before a text change and is necessary to fulfill the method
     * implementation of the text-watcher interface. {@inheritDoc}
     *
     * @see TextWatcher
     */
    @Override
    public void beforeTextChanged(final CharSequence arg0, final int arg1,
			final int arg2, final int arg3) {
        // Do nothing.
    }

    /**
     * This method is to indicate the pharmacy sign in feature name.
     *
     * @return the analytics feature name.
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "pharmacy authentication";
    }

    /**
     * This method is to indicate the pharmacy sign in page name.
     *
     * @return the analytics controller page name.
     */
    @Override
    public String getAnalyticsPageName() {
        return "pharmacy sign in";
    }

    /**
     * This method is to indicate the pharmacy sign in suite.
     *
     * @return the analytics suite.
     */
    @Override
    public int getAnalyticsSuite() {
        return 1;
    }
}
