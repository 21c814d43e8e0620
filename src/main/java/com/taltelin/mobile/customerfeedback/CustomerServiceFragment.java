package com.taltelin.mobile.customerfeedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.snackbar.Snackbar;
import com.taltelin.design.components.KdsSnackbar;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent;
import com.taltelin.mobile.analytics.events.customerfeedback.CustomerFeedbackEvent;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.components.MultiLineEditTextWithCharCount;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.customerfeedback.domain.CustomerFeedbackDeviceInformation;
import com.taltelin.mobile.customerfeedback.domain.CustomerService;
import com.taltelin.mobile.customerfeedback.service.CustomerServiceService;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.TextViewHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.validation.EmailValidator;
import com.taltelin.mobile.validation.FirstNameValidator;
import com.taltelin.mobile.validation.LastNameValidator;
import com.taltelin.mobile.validation.MinimumLengthTextValidator;
import com.taltelin.mobile.validation.PhoneNumberValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class CustomerServiceFragment extends AbstractFragment implements ValidatorCallback {

    private static class     TaskResult {
        final boolean error;
        final String  errorMessage;

        public TaskResult(final boolean error, final String errorMessage) {
            super();
            this.error = error;
            this.errorMessage = errorMessage;
        }

    }

    /**
     * Tag used for verbose logging from the background submit task.
     */
    private final String      LOG_TAG                          = CustomerServiceFragment.class.getSimpleName();

    private static final int  SUPPORT_CENTER_FIRST_HOUR_OPEN   = 8;
    /**
     * Measured in minutes after midnight and compared with hour * 60 + minute. For example, 465 =
     * 7 * 60 + 45, so the Central-time line opens at 7:45.
     */
    private static final int  SUPPORT_CENTER_FIRST_MINUTE_OPEN = 465;
    /**
     * Compared with "hour <=", so the whole 17:xx hour still counts as open and the line closes at
     * 18:00.
     */
    private static final int  SUPPORT_CENTER_CLOSE_HOUR        = 17;
    /**
     * Compared with "hour <", so on weekends the Eastern-time line is open only while the hour is
     * 8, that is 8:00 to 8:59.
     */
    private static final int  SUPPORT_CENTER_WKND_CLOSE_HOUR   = 9;

    private CustomerServiceFragmentHost customerServiceFragmentHost;
    private StoreLocatorComponentHost   storeLocatorComponentHost;

    private EditText                    firstName;
    private EditText                    lastName;
    private EditText                    emailAddressText;
    private MultiLineEditTextWithCharCount   customerFeedback;
    private EditText                    phoneText;
    private EditText                    cardNumberText;
    private TextView                    storeText;
    private TextView                    phoneError;
    private TextView                    cardNumberError;
    private Button                      submitButton;
    private Spinner                     reasonSpinner;
    private CheckBox                    shareDeviceInfo;
    private TextView                    deviceInfo;
    private View                        customerServiceRootView;
    private RelativeLayout              headerSupportCenterOpen;
    private Button                      callSupportCenterButton;
    private FirstNameValidator          firstNameValidator;
    private LastNameValidator           lastNameValidator;
    private EmailValidator              emailValidator;
    private PhoneNumberValidator        phoneValidator;
    private MinimumLengthTextValidator  alternateIdValidator;
    private boolean                     allValid;

    private TaltelinStore taltelinStoreToPostToService;

    private CustomerFeedbackDeviceInformation customerFeedbackDeviceInformation;

    private String inflatedStoreText;

    private AnalyticsEventInfo analyticsEventInfo;

    /**
     * Creates the fragment with its referrer text and analytics information.
     */
    public static CustomerServiceFragment buildCustomerServiceFragment(final String referrerText,
            final AnalyticsEventInfo analyticsEventInfo) {
        final CustomerServiceFragment fragment = new CustomerServiceFragment();
        fragment.setReferrerText(referrerText);
        fragment.setAnalyticsEventInfo(analyticsEventInfo);
        return fragment;
    }

    /**
     * Starts invalid, so a submit tapped before the validators first report is refused.
     */
    public CustomerServiceFragment() {
        // Required empty public constructor
        allValid = false;
    }

    /**
     * Dereferences storeText, so it must only be called after onCreateView has bound the views.
     * The text is left unchanged when the new store has no street address.
     */
    public void setUpdatedStore(final TaltelinStore taltelinStoreToPostToService) {
        this.taltelinStoreToPostToService = taltelinStoreToPostToService;
        inflatedStoreText = createEntireStoreText(this.taltelinStoreToPostToService);
        if (!StringUtils.isEmpty(inflatedStoreText)) {
            storeText.setText(inflatedStoreText);
        }
    }

    /**
     * @param bundle the bundle if there is a saved session.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    /**
     * The hosting activity must implement both host interfaces. Either failed cast is rethrown
     * with the activity named in the message.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            customerServiceFragmentHost = (CustomerServiceFragmentHost) activity;
            storeLocatorComponentHost = (StoreLocatorComponentHost) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(
                    activity.toString()
                    + " the parent activity that invokes this fragment must implement StoreLocatorComponentHost");
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                                final ViewGroup container,
                                final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.customer_service, container, false);

        // Views must be bound before prePopulateWidgets runs, because that method writes into
        // them.
        configureFragmentView(view);

        prePopulateWidgets(getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated());

        return view;
    }

    private void configureFragmentView(final View view) {
        deviceInfo = (TextView) view.findViewById(R.id.customer_service_share_device_info_explanation_id);
        reasonSpinner = (Spinner) view.findViewById(R.id.customer_service_reason_for_feedback_id);
        shareDeviceInfo = (CheckBox) view.findViewById(R.id.customer_service_share_device_info_id);
        customerServiceRootView = view.findViewById(R.id.customer_service_root_view);

        firstName = (EditText) view.findViewById(R.id.customer_service_first_name_id);
        lastName = (EditText) view.findViewById(R.id.customer_service_last_name_id);
        emailAddressText = (EditText) view.findViewById(R.id.customer_service_login_id);
        customerFeedback = (MultiLineEditTextWithCharCount) view
                .findViewById(R.id.customer_service_text_id);
        phoneText = (EditText) view.findViewById(R.id.customer_service_phone_id);
        cardNumberText = (EditText) view.findViewById(R.id.customer_service_card_number_id);
        storeText = (TextView) view.findViewById(R.id.customer_service_store_id);

        phoneError = (TextView) view.findViewById(R.id.customer_service_PhoneError);
        cardNumberError = (TextView) view.findViewById(R.id.customer_service_CardNumberError);

        submitButton = (Button) view.findViewById(R.id.customer_service_submit);
        headerSupportCenterOpen =
                (RelativeLayout) view.findViewById(R.id.customer_service_support_center_active_id);

        callSupportCenterButton = (Button) view.findViewById(R.id.customer_support_phone_id);
        // The button shows the banner's support phone number as its label.
        callSupportCenterButton.setText(getTaltelinContext().getBanner().getSupportPhone());
        setAttributesForScreenWidgets(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every validator again on resume, so allValid and the submit button's spoken
        // description match text filled in by prePopulateWidgets or restored by the system.
        validateAllFields();
    }

    /**
     * Submits only when the last validation pass found every field valid. Otherwise a snackbar
     * asks for the missing fields.
     */
    private void sendFeedback() {
        if (allValid) {
            submitProcessing();
        } else {
           new KdsSnackbar(this, customerServiceRootView, getString(R.string.customer_service_all_fields_required_error), Snackbar.LENGTH_SHORT)
                    .noAction();
        }
    }

    /**
     * Works out whether the support line can take a call now, so the call button either dials or
     * shows the support hours. The current instant is read once and then interpreted in the
     * banner's own time zone, so the result does not depend on the device's zone.
     */
    private boolean isSupportCenterCurrentlyOpen() {
        boolean result = false;

        final Date currentDate = Calendar.getInstance().getTime();

        if (getTaltelinContext().getBanner() == Banners.PICKNSAVE
                || getTaltelinContext().getBanner() == Banners.METROMARKET) {

            // These two banners use Central time: open Monday to Friday from 7:45 through 17:59,
            // and closed all Saturday and Sunday.
            final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
            cal.setTime(currentDate);

            final int day = cal.get(Calendar.DAY_OF_WEEK);

            final int hour = cal.get(Calendar.HOUR_OF_DAY);
            final int minute = cal.get(Calendar.MINUTE);

            // Hour and minute are folded into one number so the 7:45 opening can be checked in a
            // single comparison. For example, 7:44 gives 464 and is still closed.
            final int minutesRepresented = (hour * 60) + minute;

            if ((day != Calendar.SUNDAY)
                    && (day != Calendar.SATURDAY)
                    && minutesRepresented >= SUPPORT_CENTER_FIRST_MINUTE_OPEN
                    && hour <= SUPPORT_CENTER_CLOSE_HOUR) {
                result = true;
            }
        } else {
            // All other banners use Eastern time. Any hour from 8 on counts as open, and on
            // Saturday and Sunday the hour must also be below 9.
            final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
            cal.setTime(currentDate);

            final int day = cal.get(Calendar.DAY_OF_WEEK);
            final int hour = cal.get(Calendar.HOUR_OF_DAY);

            if (hour >= SUPPORT_CENTER_FIRST_HOUR_OPEN
                    && (!((day == Calendar.SUNDAY) || (day == Calendar.SATURDAY)) || hour < SUPPORT_CENTER_WKND_CLOSE_HOUR)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Sets up the spinner, the click handlers and the validators. The validators report back
     * through this fragment's validateAllFields.
     */
    private void setAttributesForScreenWidgets(final View view) {
        final ArrayAdapter<FeedbackReasons> feedbackSelectAdapter =
                new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item,
                        FeedbackReasons.values());
        feedbackSelectAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        reasonSpinner.setAdapter(feedbackSelectAdapter);

        // Device information is shared unless the user clears this box.
        shareDeviceInfo.setChecked(true);

        submitButton.setOnClickListener(v -> sendFeedback());

        final boolean hasMobileNetwork;
        final Context context = view.getContext();
        final PackageManager packageManager = context.getPackageManager();

        // Read once while the view is built and captured by the click handler, so the dial intent
        // knows whether the device has telephony.
        hasMobileNetwork = packageManager
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        callSupportCenterButton.setOnClickListener(v -> {
            if (isSupportCenterCurrentlyOpen()) {
                final String supportPhone = getTaltelinContext().getBanner().getSupportPhone();
                final Intent intentForDialingPhoneNumber =
                        IntentUtil.buildIntentForDialingPhoneNumber(
                                hasMobileNetwork,
                                supportPhone);

                // The analytics event is posted before the dialer starts.
                handleAppEvent(supportPhone);
                startActivity(intentForDialingPhoneNumber);
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getTaltelinContext().getBanner().getSupportHours())
                        .setTitle(R.string.customer_service_call_center_closed_text)
                        .setCancelable(true)
                        .setNegativeButton(R.string.common_ok, null)
                        .create()
                        .show();
            }
        });
        // Screen readers hear the action text followed by the support number.
        callSupportCenterButton.setContentDescription(getString(R.string.customer_service_talk_representative_text) + " " + getTaltelinContext().getBanner().getSupportPhone());

        storeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Callback.onClick_ENTER(v);
                // Small devices open the full store locator, while larger ones get a dialog.
                if (LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
                    storeLocatorComponentHost.displayStoreLocator();
                } else {
                    storeLocatorComponentHost.displayDialog();
                }
                Callback.onClick_EXIT();
            }
        });

        // Formats the phone number as the user types.
        phoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        headerSupportCenterOpen.setVisibility(View.VISIBLE);

        TextViewHelper.createThemedTappableTextView(deviceInfo,
                R.string.feedback_share_device_information,
                R.string.feedback_share_device_information_clickable_portion,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Callback.onClick_ENTER(v);
                        customerServiceFragmentHost.onDeviceInfoClicked();
                        Callback.onClick_EXIT();
                    }
                }
       );

        firstNameValidator = new FirstNameValidator(firstName, this);
        // Passing null as the second argument gives these validators no separate error view,
        // unlike the phone and card validators below.
        lastNameValidator = new LastNameValidator(lastName, null, this);
        emailValidator = new EmailValidator(emailAddressText, null, true, this);
        phoneValidator = new PhoneNumberValidator(phoneText, phoneError, false, true, this);
        // Card numbers shorter than 5 characters fail validation, and the error is shown in
        // cardNumberError.
        alternateIdValidator = new MinimumLengthTextValidator(cardNumberText, cardNumberError,
                5, false, this);
        customerFeedback.setValidatorCallback(this);
    }

    /**
     * Fills only the fields whose profile value is non-empty, and only for signed-in users with a
     * profile.
     */
    private void prePopulateWidgets(final boolean loggedIn) {

        if (loggedIn) {
            final CustomerProfile customerProfile =
                    CustomerProfileUtil.getCustomerProfile(getTaltelinContext());

            if (customerProfile != null) {
                if (!StringUtils.isEmpty(customerProfile.getFirstName())) {
                    firstName.setText(customerProfile.getFirstName());
                }

                if (!StringUtils.isEmpty(customerProfile.getLastName())) {
                    lastName.setText(customerProfile.getLastName());
                }

                if (!StringUtils.isEmpty(customerProfile.getEmailAddress())) {
                    emailAddressText.setText(customerProfile.getEmailAddress());
                }

                if (!StringUtils.isEmpty(customerProfile.getLoyaltyCardNumber())) {
                    cardNumberText.setText(customerProfile.getLoyaltyCardNumber());
                }

                if (!StringUtils.isEmpty(customerProfile.getHomePhoneNumber())) {
                    phoneText.setText(customerProfile.getHomePhoneNumber());
                }
            }
        }

        final String changeStore =
                getString(R.string.ada_customer_service_change_store_button);

        // Fall back to the current store when no store has been selected yet.
        if (taltelinStoreToPostToService == null) {
            // If no store was chosen yet, the current store is used.
            taltelinStoreToPostToService =
                    getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentStore();
        }

        inflatedStoreText = createEntireStoreText(taltelinStoreToPostToService);
        if (!StringUtils.isEmpty(inflatedStoreText)) {
            storeText.setText(inflatedStoreText);
        }

        // The store's spoken description is its address text followed by the change-store hint.
        storeText.setContentDescription(storeText.getText() + changeStore);
    }

    private void submitProcessing() {
        // Reset on every submit, so unchecking the box after an earlier submit sends no device
        // information.
        customerFeedbackDeviceInformation = null;
        if (shareDeviceInfo.isChecked()) {
            customerFeedbackDeviceInformation = new CustomerFeedbackDeviceInformation();
        }

        // Analytics receives the display label, while the service receives the reason's name.
        final String reason = ((FeedbackReasons) reasonSpinner.getSelectedItem()).displayName;
        final CustomerService customerService =
                new CustomerService(GUIUtil.getText(firstName),
                        GUIUtil.getText(lastName),
                        GUIUtil.getText(emailAddressText),
                        ((FeedbackReasons) reasonSpinner.getSelectedItem()).name,
                        customerFeedback.getText().toString(),
                        customerFeedbackDeviceInformation,
                        CustomerService.preparePhoneNumberForServiceCall(GUIUtil
                                .getText(phoneText)),
                        GUIUtil.getText(cardNumberText),
                        taltelinStoreToPostToService);

        final SendCustomerServiceDataToServiceAsyncTask asyncTask = new SendCustomerServiceDataToServiceAsyncTask(
                customerService, getContext());
        // Runs the request off the UI thread. The progress dialog and the result message are
        // handled by the task.
        asyncTask.execute();

        new CustomerFeedbackEvent(analyticsEventInfo, CustomerFeedbackEvent.Action.SendFeedback, reason, customerService.customerComment).post();
    }

    /**
     * True if at least one text field holds text. The store and reason are ignored.
     */
    public boolean areAnyFieldsPopulated() {
        return !(StringUtils.isEmpty(GUIUtil.getText(firstName))
                 && StringUtils.isEmpty(GUIUtil.getText(lastName))
                 && StringUtils.isEmpty(GUIUtil.getText(emailAddressText))
                 && StringUtils.isEmpty(customerFeedback.getText().toString())
                 && StringUtils.isEmpty(GUIUtil.getText(phoneText))
                 && StringUtils.isEmpty(GUIUtil.getText(cardNumberText)));
    }

    /**
     * Returns the store's street address, or "" when the store, its address or its street is
     * missing. Callers skip updating the view on "".
     */
    private String createEntireStoreText(final TaltelinStore taltelin) {
        String storeString = "";
        if (taltelin != null) {
            if ((taltelin.getAddress() != null)
                    && !StringUtils.isEmpty(taltelin.getAddress().getStreetAddress())) {
                storeString = taltelin.getAddress().getStreetAddress();
            }
        }
        return storeString;
    }

    /**
     * Asks before leaving. Only "yes" posts the cancel event and finishes the activity.
     */
    public void promptForDoYouReallyWantToGoBack() {
        final AlertDialog.Builder yesOrNo = new AlertDialog.Builder(getActivity());

        yesOrNo.setMessage(R.string.feedback_back_button_pressed_text)
                .setCancelable(true)
                .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        new CustomerFeedbackEvent(analyticsEventInfo, CustomerFeedbackEvent.Action.CancelFeedback).post();
                        getActivity().finish();
                    }
                }).setNegativeButton(R.string.common_no, null).create().show();
    }

    /**
     * Unlike setUpdatedStore, this tolerates being called before the view exists. The store is
     * still recorded and is then shown by prePopulateWidgets.
     */
    public void storeSelected(final TaltelinStore store) {
        taltelinStoreToPostToService = store;

        inflatedStoreText = createEntireStoreText(taltelinStoreToPostToService);
        if (!StringUtils.isEmpty(inflatedStoreText)) {
            if (storeText != null) {
                storeText.setText(inflatedStoreText);
            }
        }
    }

    private void handleAppEvent(final String element) {
        final ClickToCallEvent clickToCallEvent = new ClickToCallEvent(
                new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite()), element);

        clickToCallEvent.post();
    }

    public AnalyticsEventInfo getAnalyticsEventInfo() {
        return analyticsEventInfo;
    }

    public void setAnalyticsEventInfo(final AnalyticsEventInfo analyticsEventInfo) {
        this.analyticsEventInfo = analyticsEventInfo;
    }

    /**
     * Prefers the suite carried by the passed-in analytics info and falls back to the default when
     * none was given.
     */
    @Override
    public int getAnalyticsSuite(){
        if(analyticsEventInfo != null){
            return analyticsEventInfo.getAnalyticsConfig();
        }
        return super.getAnalyticsSuite();
    }

    public interface CustomerServiceFragmentHost {
        public void onDeviceInfoClicked();

        public void onSubmitSuccessful();
    }

    /**
     * Every validator is queried on each call, with no short-circuit, so the spoken description
     * lists every invalid field. It is built as the form-errors prefix, then each error in field
     * order, then the submit label.
     */
    @Override
    public void validateAllFields() {
        final StringBuilder validationMessageBuilder = new StringBuilder();
        final boolean firstNameIsValid = firstNameValidator.isValid();
        final boolean lastNameIsValid = lastNameValidator.isValid();
        final boolean emailIsValid = emailValidator.isValid();
        final boolean phoneIsValid = phoneValidator.isValid();
        final boolean alternateIdIsValid = alternateIdValidator.isValid();
        final boolean customerFeedbackIsValid = customerFeedback.isValid();
        allValid = firstNameIsValid && lastNameIsValid && emailIsValid && phoneIsValid
                   && alternateIdIsValid && customerFeedbackIsValid;
        if (!allValid) {
            validationMessageBuilder.append(getString(R.string.ada_form_errors));
        }
        if (!firstNameIsValid) {
            validationMessageBuilder.append(getString(R.string.ada_customer_service_firstname_error));
        }
        if (!lastNameIsValid) {
            validationMessageBuilder.append(getString(R.string.ada_customer_service_lastname_error));
        }
        if (!emailIsValid) {
            validationMessageBuilder.append(getString(R.string.ada_customer_service_email_error));
        }
        if (!phoneIsValid) {
            validationMessageBuilder.append(getString(R.string.ada_customer_service_phone_error));
        }
        if (!alternateIdIsValid) {
            validationMessageBuilder.append(getString(R.string.ada_customer_service_alternate_error));
        }
        if (!customerFeedbackIsValid) {
            validationMessageBuilder.append(getString(R.string.ada_customer_service_feedback_error));
        }
        validationMessageBuilder.append(getString(R.string.common_submit));

        submitButton.setContentDescription(validationMessageBuilder.toString());
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Customer Service";
    }

    @Override
    public String getAnalyticsPageName() {
        return "Customer Service";
    }

    /**
     * Each reason has a name, which is sent to the service, and a display name, which is shown in
     * the spinner and sent to analytics.
     */
    private enum FeedbackReasons {
        MobileAppGeneral("MobileAppGeneral", "App: General Comments"),
        MobileAppFeatures("MobileAppFeatures", "App: Features"),
        MobileAppRecommend("MobileAppRecommend", "App: Recommendations"),
        Other("Other", "In Store: General Comments"),
        Store("Store", "In Store: Shopping"),
        Product("Product", "In Store: Products"),
        Loyalty("Loyalty", "In Store: Shopper Card"),
        Rx("Rx", "In Store: Pharmacy");

        public String name;
        public String displayName;

        FeedbackReasons(final String name, final String display) {
            this.name = name;
            displayName = display;
        }

        @Override
        public String toString() {
            return displayName;
        }

    }

    private class SendCustomerServiceDataToServiceAsyncTask extends
    AsyncTask<Void, String, TaskResult> {

        private final Context context;
        public CustomerService customerService;

        public SendCustomerServiceDataToServiceAsyncTask(final CustomerService service,
                final Context context) {
            this.context = context;
            customerService = service;
        }

        @Override
        protected void onPreExecute() {
            // Hides the keyboard and shows a progress dialog that cannot be cancelled while the
            // request runs.
            GUIUtil.hideSoftKeyboard(getView(), R.id.customer_service_first_name_id);
            ProgressDialogFragment.buildProgressDialogFragment(
                    R.string.feedback_submit_clicked,
                    false)
            .showDialogInFragment(CustomerServiceFragment.this);
        }

        @Override
        protected TaskResult doInBackground(final Void... params) {
            try {
                Log.v(LOG_TAG,
                      "doInBackground invoking CustomerServiceService.sendCustomerService");
                CustomerServiceService.sendCustomerService(getTaltelinContext(), customerService);
                // Only ApplicationException is turned into an error result. Any other exception
                // escapes doInBackground.
                return new TaskResult(false, null);
            } catch (final ApplicationException e) {
                return new TaskResult(true, e.getMessage());
            }

        }

        @Override
        protected void onPostExecute(final TaskResult result) {
            // The progress dialog is removed on both success and failure.
            ProgressDialogFragment.removeDialogFromFragment(CustomerServiceFragment.this);
            if (result.error) {
                final String errorText =
                        getResources().getString(R.string.feedback_submit_error)
                        + ": " + result.errorMessage;
                // The shown error is the generic submit error, then ": ", then the exception's
                // message.
                GUIUtil.displayMessage(context, errorText);
            } else {
                GUIUtil.displayMessage(context, R.string.feedback_submit_successful);
                // The host is told only after a successful send.
                customerServiceFragmentHost.onSubmitSuccessful();
            }
        }
    }
}
