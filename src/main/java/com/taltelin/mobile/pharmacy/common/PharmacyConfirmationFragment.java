package com.taltelin.mobile.pharmacy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent;
import com.taltelin.mobile.analytics.events.pharmacy.easyfill.PharmacyEasyfillConfirmationEvent;
import com.taltelin.mobile.feedbackfooter.FeedbackFooterLayout;
import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.pharmacy.domain.PrescriptionRefillResult;
import com.taltelin.mobile.pharmacy.domain.ui.PickupLocationPresenter;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.store.StoreDetailsHost;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.utils.HoursUtils;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.log.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PharmacyConfirmationFragment extends AbstractFragment {

    private static final String LOG_TAG = PharmacyConfirmationFragment.class.getSimpleName();

    private static final String EXTRA_MESSAGE_TO_DISPLAY = "EXTRA_MESSAGE_TO_DISPLAY";
    private static final String EXTRA_PROMISE_TIME = "EXTRA_PROMISE_TIME";
    private static final String EXTRA_STORE = "EXTRA_STORE";
    private static final String EXTRA_SOURCE_SUB_FEATURE = "EXTRA_SOURCE_SUB_FEATURE";
    private static final String EXTRA_CONFIRMATION = "EXTRA_CONFIRMATION";
    private static final String EXTRA_PRESCRIPTION_RESULTS = "EXTRA_PRESCRIPTION_RESULTS";

    // Values passed in as the source sub feature
    private static final int SUB_FEATURE_NEW_PRESCRIPTION = 1;
    private static final int SUB_FEATURE_TRANSFER_PRESCRIPTION = 2;
    private static final int SUB_FEATURE_EASYFILL = 3;
    private static final int SUB_FEATURE_REFILL_FROM_LIST = 4;

    private StoreDetailsHost storeDetailsHost;

    private TextView confirmationTextView;
    private TextView refillsExpectedAmountTextView;
    private LinearLayout refillsUnsuccessfulPrescriptionsLayout;
    private LinearLayout refillsFromListLayout;

    private TextView pharmacyHoursTextView;

    private String messageToDisplay;
    private String promiseTime;
    private String storeData;
    private TaltelinStore taltelinStore;
    private Confirmation confirmationData;
    private int sourceSubFeature;
    private List<PrescriptionRefillResult> refillResults;
    private RefillsFromListAttributes refillsFromListAttributes;

    private TextView refillsUnsuccessfulHeaderText;
    private LinearLayout pharmacyHoursRowRoot;

    private FeedbackFooterLayout feedbackFooter;

    private TextView promiseTimeTextView;

    private View refillsUnsuccessfulPrescriptionsDivider;
    private TextView pharmacyAddressHeaderTextView;
    private TextView promiseTimeHeaderTextView;

    /**
     * Used for new and transfer flows; the store is saved as a string and rebuilt in onCreate with
     * TaltelinStore.readFromString.
     */
    public static PharmacyConfirmationFragment buildFragmentNewTranfer(String messageToDisplay,
        String promiseTime,
        TaltelinStore taltelinStore,
        int sourceSubFeature) {
        PharmacyConfirmationFragment fragment = new PharmacyConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE_TO_DISPLAY, messageToDisplay);
        args.putString(EXTRA_PROMISE_TIME, promiseTime);
        args.putString(EXTRA_STORE, taltelinStore.persistIntoString());
        args.putInt(EXTRA_SOURCE_SUB_FEATURE, sourceSubFeature);

        fragment.setArguments(args);

        return fragment;
    }

    public static PharmacyConfirmationFragment buildFragmentEasyfill(String messageToDisplay,
        String promiseTime,
        Confirmation confirmation,
        int sourceSubFeature) {
        PharmacyConfirmationFragment fragment = new PharmacyConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE_TO_DISPLAY, messageToDisplay);
        args.putString(EXTRA_PROMISE_TIME, promiseTime);
        args.putParcelable(EXTRA_CONFIRMATION, confirmation);
        args.putInt(EXTRA_SOURCE_SUB_FEATURE, sourceSubFeature);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The refill results list is required for the refill-from-list view, which iterates it
     * directly and does not guard against null.
     */
    public static PharmacyConfirmationFragment buildFragmentRefillFromList(String messageToDisplay,
        String promiseTime,
        ArrayList<PrescriptionRefillResult> prescriptionRefillResults,
        Confirmation confirmation,
        int sourceSubFeature) {
        PharmacyConfirmationFragment fragment = new PharmacyConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE_TO_DISPLAY, messageToDisplay);
        args.putString(EXTRA_PROMISE_TIME, promiseTime);
        args.putParcelableArrayList(EXTRA_PRESCRIPTION_RESULTS, prescriptionRefillResults);
        args.putParcelable(EXTRA_CONFIRMATION, confirmation);
        args.putInt(EXTRA_SOURCE_SUB_FEATURE, sourceSubFeature);

        fragment.setArguments(args);

        return fragment;
    }

    // ********************************************************
    // * Fragment Lifecycle

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement StoreDetailsHost; tapping the pharmacy name
            // delegates to it. The cast failure is logged and rethrown with a clearer message so a
            // wrong host fails at attach time rather than on first tap.
            storeDetailsHost = (StoreDetailsHost) activity;
        } catch (ClassCastException cce) {
            Log.e(LOG_TAG, activity.toString() + " must implement StoreDetailsHost");
            throw new ClassCastException(activity.toString()
                    + " must implement StoreDetailsHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();

        extractBaseArguments(extras);

        Log.v(LOG_TAG, "onCreate invoked with sourceSubFeature:" + sourceSubFeature);

        // Which extras are read depends on the source sub feature. New and transfer flows carry a
        // persisted store string, while easyfill and refill-from-list carry a Confirmation that is
        // converted into a store. Any value other than 1 or 2 falls into the Confirmation branch.
        if (isNewOrTransfer()) {

            storeData = extras.getString(EXTRA_STORE);
            taltelinStore = TaltelinStore.readFromString(storeData);

        } else {

            if (sourceSubFeature == SUB_FEATURE_EASYFILL) {
                Log.v(LOG_TAG, "onCreate invoked with sourceSubFeature for EasyFill");
                confirmationData = extras.getParcelable(EXTRA_CONFIRMATION);
                taltelinStore = Confirmation.convertConfirmationToTaltelinStore(confirmationData);
            } else {
                // Any sub feature other than new, transfer or easyfill lands here, but only the
                // refill-from-list builder puts prescription results in the arguments; for other
                // values refillResults stays null.
                refillResults = extras.getParcelableArrayList(EXTRA_PRESCRIPTION_RESULTS);
                confirmationData = extras.getParcelable(EXTRA_CONFIRMATION);
                taltelinStore = Confirmation.convertConfirmationToTaltelinStore(confirmationData);
            }
        }

        // Must run after extractBaseArguments, since it tests sourceSubFeature.
        logPageView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pharmacy_confirmation, container, false);

        configureFragmentView(rootView);

        return rootView;
    }

    // ********************************************************
    // * Behavior

    private void configureFragmentView(View rootView) {
        // Order matters: setupMainTextViews assigns pharmacyHoursTextView and the other views that
        // displayPharmacyHours and the refill-list setup use afterwards.
        setupMainTextViews(rootView);
        setupPharmacyPickupLocation(rootView);
        displayPharmacyHours(rootView);

        setupConfirmationButton(rootView);
        setupFeedbackFooter(rootView);

        // This must run after setupMainTextViews, which looks up refillsFromListLayout and sets
        // confirmationTextView. In the refill-from-list branch that text and its description are
        // replaced with the computed summary.
        if (sourceSubFeature == SUB_FEATURE_REFILL_FROM_LIST) {
            refillsFromListLayout.setVisibility(View.VISIBLE);
            setUpRefillsFromListItems(rootView);
        } else {
            setupNonRefillSFromListViews(rootView);
            refillsFromListLayout.setVisibility(View.GONE);
        }

    }

    private void extractBaseArguments(Bundle extras) {
        // This reads from getArguments() rather than the passed extras; onCreate passes
        // getArguments() as extras, so both refer to the same bundle.
        sourceSubFeature = getArguments().getInt(EXTRA_SOURCE_SUB_FEATURE);

        messageToDisplay = extras.getString(EXTRA_MESSAGE_TO_DISPLAY);
        Log.v(LOG_TAG, "extractBaseArguments message received <" + messageToDisplay + ">");
        promiseTime = extras.getString(EXTRA_PROMISE_TIME);
    }

    private boolean isNewOrTransfer() {
        return sourceSubFeature == SUB_FEATURE_TRANSFER_PRESCRIPTION
                || sourceSubFeature == SUB_FEATURE_NEW_PRESCRIPTION;
    }

    private void setupMainTextViews(View rootView){

        confirmationTextView = (TextView) rootView.findViewById(R.id.pharmacyConfirmationText);
        pharmacyAddressHeaderTextView =  (TextView) rootView.findViewById(R.id.pharmacyNameId);
        promiseTimeHeaderTextView =  (TextView) rootView.findViewById(R.id.pharmacy_promise_time_label);
        promiseTimeTextView = (TextView) rootView.findViewById(R.id.promise_time_id);

        refillsFromListLayout = (LinearLayout) rootView.findViewById(R.id.refillsFromListId);
        pharmacyHoursTextView = (TextView) rootView.findViewById(R.id.pharmacyHoursTextId);

        promiseTimeTextView.setText(promiseTime);
        confirmationTextView.setText(messageToDisplay);

        String hugStr = getResources().getString(R.string.pharmacy_confirmation_success_text) + ". "
                        + messageToDisplay;
          confirmationTextView.setContentDescription(hugStr);

        String pharmacyNameHugStr = getResources().getString(R.string.pharmacy_confirmation_pickup_location_text) + ". "
                + taltelinStore.getLocalName() + ". "
                + AccessibilityUtil.formatAddress(taltelinStore.getAddress());
        pharmacyAddressHeaderTextView.setContentDescription(pharmacyNameHugStr);


        String promiseTimeHugStr = getResources().getString(R.string.pharmacy_promise_time) + ". "
                + promiseTime;
        promiseTimeHeaderTextView.setContentDescription(promiseTimeHugStr);

    }

    /**
     * Non-list flows have no per-prescription failures, so the unsuccessful list and its divider
     * are always hidden.
     */
    private void setupNonRefillSFromListViews(View rootView) {
        refillsUnsuccessfulPrescriptionsLayout =
                (LinearLayout) rootView.findViewById(R.id.unsuccessfullPrescriptionsLayoutId);

        refillsUnsuccessfulPrescriptionsDivider =
                rootView.findViewById(R.id.unsuccessfullPrescriptionsLayoutDivderId);

        refillsUnsuccessfulPrescriptionsLayout.setVisibility(View.GONE);
        refillsUnsuccessfulPrescriptionsDivider.setVisibility(View.GONE);

    }

    private void setUpRefillsFromListItems(View rootView) {

        refillsFromListAttributes = determineRefillsFromListAttributes(getActivity(), refillResults);
        refillsExpectedAmountTextView = (TextView) rootView.findViewById(R.id.expectedPayAmountTextId);

        confirmationTextView.setText(refillsFromListAttributes.messageToDisplay);

        String messageHugStr = getResources().getString(R.string.pharmacy_confirmation_success_text) + ". "
                                + refillsFromListAttributes.messageToDisplay;
          confirmationTextView.setContentDescription(messageHugStr);

        refillsExpectedAmountTextView.setText(refillsFromListAttributes.costOfFilledPrescriptions);

        String expectedAmountHugStr = getResources().getString(R.string.pharmacy_refills_confirmation_expected_text) + ". "
        +getResources().getString(R.string.pharmacy_refills_confirmation_based_on_text)
        + refillsFromListAttributes.costOfFilledPrescriptions;
        refillsExpectedAmountTextView.setContentDescription(expectedAmountHugStr);

        refillsUnsuccessfulPrescriptionsLayout =
                (LinearLayout) rootView.findViewById(R.id.unsuccessfullPrescriptionsLayoutId);

        refillsUnsuccessfulPrescriptionsDivider =
                rootView.findViewById(R.id.unsuccessfullPrescriptionsLayoutDivderId);

        int numSuccess = refillsFromListAttributes.numberOfFilledPrescriptions;
        int numRequested = refillsFromListAttributes.numberOfRequestedPrescriptions;
        // When every requested refill succeeded the unsuccessful section is hidden entirely;
        // otherwise rows are added only for results whose status is false.
        if (numSuccess == numRequested) {
            refillsUnsuccessfulPrescriptionsLayout.setVisibility(View.GONE);
            refillsUnsuccessfulPrescriptionsDivider.setVisibility(View.GONE);
        } else {
            refillsUnsuccessfulPrescriptionsLayout.setVisibility(View.VISIBLE);
            refillsUnsuccessfulPrescriptionsDivider.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            LinearLayout parentListLayout = (LinearLayout) rootView
                    .findViewById(R.id.parentListOfUnsuccessfulPrescriptionsId);

            int unsuccessfulCounter = 0;
            int numberOfPrescriptions = 0;
            // Walks every result, successful or not, so numberOfPrescriptions tracks the position
            // in the whole list rather than among failures; the divider check below depends on
            // that.
            for (PrescriptionRefillResult refillResult : refillResults) {
                numberOfPrescriptions++;
                if (!refillResult.isStatus()) {
                    unsuccessfulCounter++;
                    String prescriptionName = refillResult.getPrescriptionName();
                    String prescriptionNumber = refillResult.getPrescriptionNumber();
                    String lastFilldate = refillResult.getLastFilldate();
                    Double amountVal = refillResult.getAmount();
                    // The currency format follows the device default locale, so the same amount
                    // renders differently per region. getAmount returns a boxed Double, and
                    // formatting it here unboxes it.
                    String amount = NumberFormat.getCurrencyInstance().format(amountVal);

                    LinearLayout childLayout = (LinearLayout) inflater.inflate(
                            R.layout.pharmacy_refills_unsuccessful_refill, null);

                    TextView drugNameTextView = (TextView) childLayout.findViewById(R.id.drugNameId);
                    TextView prescriptionNumberTextView = (TextView) childLayout
                            .findViewById(R.id.prescriptionNumberId);
                    TextView lastFilldateTextView = (TextView) childLayout.findViewById(R.id.lastFilledId);
                    TextView amountTextView = (TextView) childLayout.findViewById(R.id.amountId);

                    drugNameTextView.setText(prescriptionName);
                    prescriptionNumberTextView.setText("Rx: " + prescriptionNumber);
                    lastFilldateTextView.setText("Last Filled: " + lastFilldate);

                    //Talkback logic
                    String rowHugStr = prescriptionName + ". "
                            + "Rx: " + AccessibilityUtil.formatNumber(prescriptionNumber) + ". "
                            + "Last filled " + lastFilldate;

                    childLayout.setContentDescription(rowHugStr);

                    amountTextView.setText(amount);

                    // The check compares the running count against the full list size, so it only
                    // matches when the last unsuccessful row is also the last result overall; if a
                    // failed result is followed by successful ones, its row divider stays visible.
                    if (refillResults.size() == numberOfPrescriptions) {
                        View divider = childLayout.findViewById(R.id.unsuccessfulRowDivider);
                        divider.setVisibility(View.GONE);
                    }

                    parentListLayout.addView(childLayout);
                }
            }

            // The header description is set only when at least one row was added. Because
            // numSuccess differs from numRequested in this branch, at least one result has a false
            // status, so this condition holds whenever the loop has run.
            if (unsuccessfulCounter > 0) {
                refillsUnsuccessfulHeaderText =
                        (TextView) rootView.findViewById(R.id.unsuccessfullPrescriptionsHeaderTextId);

                String headerHugStr = getResources().getString(R.string.pharmacy_refills_confirmation_unsuccessful_header_message_text)
                        + ". "
                        + getResources().getString(R.string.ada_pharmacy_refills_confirmation_unsuccessful_detail_message_text);

                refillsUnsuccessfulHeaderText.setContentDescription(headerHugStr);
            }
        }
    }

    private void setupPharmacyPickupLocation(View rootView) {
        ViewGroup rootLayout = (ViewGroup) rootView.findViewById(
                R.id.layout_pharmacy_pickup_location_root);
        PickupLocationPresenter pickupLocationPresenter =
                new PickupLocationPresenter(rootLayout);

        pickupLocationPresenter.displayPickupLocation(taltelinStore);

        setupPharmacyNameInteraction(pickupLocationPresenter);
        setupPharmacyPhoneNumberInteraction(pickupLocationPresenter);
    }

    private void setupPharmacyNameInteraction(PickupLocationPresenter pickupLocationPresenter) {
        TextView pharmacyNameTextView =  pickupLocationPresenter.getPharmacyNameTextView();
        // Only new and transfer flows make the pharmacy name tappable and open store details; for
        // the other flows the name is recolored black and has no click listener.
        if (isNewOrTransfer()) {
            pharmacyNameTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Callback.onClick_ENTER(view);

                    handlePharmacyNameTap(taltelinStore);

                    Callback.onClick_EXIT();
                }

            });
        } else {
            pharmacyNameTextView.setTextColor(getActivity().getResources().getColor(android.R.color.black));
        }
    }

    private void setupPharmacyPhoneNumberInteraction(PickupLocationPresenter pickupLocationPresenter) {
        TextView pharmacyPhoneNumberTextView =  pickupLocationPresenter.getPharmacyPhoneNumberTextView();
        pharmacyPhoneNumberTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);

                // The phone number is read from taltelinStore at tap time, not when the listener is
                // attached.
                handlePharmacyPhoneNumberTap(taltelinStore.getPharmacyPhoneNumber());

                Callback.onClick_EXIT();
            }

        });
    }

    private void setupConfirmationButton(View rootView) {
        Button confirmationButton = (Button) rootView.findViewById(R.id.pharmacyConfirmationButton);
        confirmationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                handleButtonTap();
                Callback.onClick_EXIT();
            }
        });
    }

    private void setupFeedbackFooter(View rootView) {
        feedbackFooter = (FeedbackFooterLayout) rootView.findViewById(R.id.footer_confirmation_id);

        // New, transfer and refill-from-list set analytics info along with their FAQ referrer.
        // Every other value, including easyfill, gets only the easy refills referrer.
        if (sourceSubFeature == SUB_FEATURE_NEW_PRESCRIPTION) {

            feedbackFooter.setAnalyticsEventInfo(new AnalyticsEventInfo(getAnalyticsFeatureName(),
                    getAnalyticsSuite()));
            feedbackFooter.setReferrer(getResources().getString(
                    R.string.faq_referrer_pharmacy_new_prescription_confirmation));
        } else if (sourceSubFeature == SUB_FEATURE_TRANSFER_PRESCRIPTION) {

            feedbackFooter.setAnalyticsEventInfo(new AnalyticsEventInfo(getAnalyticsFeatureName(),
                    getAnalyticsSuite()));
            feedbackFooter.setReferrer(getResources().getString(
                    R.string.faq_referrer_pharmacy_transfer_prescriptions_confirmation));
        } else if (sourceSubFeature == SUB_FEATURE_REFILL_FROM_LIST) {

            feedbackFooter.setAnalyticsEventInfo(new AnalyticsEventInfo(getAnalyticsFeatureName(),
                    getAnalyticsSuite()));
            feedbackFooter.setReferrer(getResources().getString(
                    R.string.faq_referrer_pharmacy_refills_from_list_confirmation));
        } else {

            feedbackFooter.setReferrer(getResources().getString(
                    R.string.faq_referrer_pharmacy_easy_refills_confirmation));
        }
    }

    private void displayPharmacyHours(View rootView) {
        pharmacyHoursRowRoot = (LinearLayout) rootView.findViewById(R.id.pharmacyHoursParentId);
        // The pharmacy hours are consolidated before display, and the same list feeds both the
        // visible rows and the spoken hours text, so the two agree.
        List<Hours> consolidatedHours =
                HoursUtils.consolidateHourDays(taltelinStore.getPharmacyHours());
        PharmacyHoursLayout.buildPharmacyHoursLayout(getActivity(), pharmacyHoursRowRoot,
                consolidatedHours);

        String hoursADAText =
                HoursUtils.createAccessibilityTextForHours(getActivity(), consolidatedHours, true);

        pharmacyHoursTextView.setContentDescription(hoursADAText);
        Log.v(LOG_TAG, "ADA text for hours <" + hoursADAText + ">");
    }

    private void handlePharmacyNameTap(TaltelinStore taltelinStoreParam) {
        storeDetailsHost.displayStoreDetails(taltelinStoreParam);
    }

    private void handlePharmacyPhoneNumberTap(String phoneNumberParam) {
        // The telephony flag lets the intent builder pick the dialing intent to use on devices
        // without telephony; the click-to-call analytics event is posted whether or not a dialer
        // exists.
        PackageManager packageManager = getActivity().getPackageManager();
        boolean telephonyEnabled =
                packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        new ClickToCallEvent(new AnalyticsEventInfo(getAnalyticsFeatureName(),
                getAnalyticsSuite()), phoneNumberParam).post();
        startActivity(IntentUtil.buildIntentForDialingPhoneNumber(telephonyEnabled,
                phoneNumberParam));
    }

    private void handleButtonTap() {
        Intent pharmacyHomeactivityIntent = PharmacyHomeActivity
                .buildPharmacyHomeActivity(getActivity());

        // CLEAR_TOP together with SINGLE_TOP returns to an existing pharmacy home instance and
        // removes the screens above it, including this confirmation, instead of stacking a new
        // home on top.
        pharmacyHomeactivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(pharmacyHomeactivityIntent);
    }

    private void logPageView(Bundle savedInstanceState) {
        // Posts the easyfill event only on the first creation; when savedInstanceState is non-null
        // the fragment is being recreated and the view was already counted.
        if (savedInstanceState == null &&
                sourceSubFeature == SUB_FEATURE_EASYFILL) {
            new PharmacyEasyfillConfirmationEvent().post();
        }
    }

    // ********************************************************
    // * AbstractFragment Overrides

    @Override
    public String getAnalyticsPageName() {
        if (sourceSubFeature == SUB_FEATURE_NEW_PRESCRIPTION) {
            return "new prescription confirmation";
        } else if (sourceSubFeature == SUB_FEATURE_TRANSFER_PRESCRIPTION) {
            return "transfer prescriptions confirmation";
        } else if (sourceSubFeature == SUB_FEATURE_EASYFILL) {
            return "easyfill confirmation";
        } else if (sourceSubFeature == SUB_FEATURE_REFILL_FROM_LIST) {
            return "refills confirmation";
        }
        // Returns null for any sub feature outside 1 through 4.
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        if (sourceSubFeature == SUB_FEATURE_NEW_PRESCRIPTION) {
            return "new prescription";
        } else if (sourceSubFeature == SUB_FEATURE_TRANSFER_PRESCRIPTION) {
            return "transfer prescription";
        } else if (sourceSubFeature == SUB_FEATURE_EASYFILL) {
            return "easyfill";
        } else if (sourceSubFeature == SUB_FEATURE_REFILL_FROM_LIST) {
            return "refills";
        }
        return null;
    }

    @Override
    public int getAnalyticsSuite() {
        return 1;
    }

    public static class RefillsFromListAttributes {
        public int numberOfRequestedPrescriptions;
        public int numberOfFilledPrescriptions;
        public String costOfFilledPrescriptions;
        public String messageToDisplay;

        public RefillsFromListAttributes(int numberOfRequestedPrescriptions,
                int numberOfFilledPrescriptions, String costOfFilledPrescriptions,
                String messageToDisplay) {
            this.numberOfRequestedPrescriptions = numberOfRequestedPrescriptions;
            this.numberOfFilledPrescriptions = numberOfFilledPrescriptions;
            this.costOfFilledPrescriptions = costOfFilledPrescriptions;
            this.messageToDisplay = messageToDisplay;
        }
    }

    /**
     * Builds the summary shown for refills from a list. It is static and takes a Context, so it
     * needs no attached fragment; the list must not be null, since it is iterated directly.
     */
    public static RefillsFromListAttributes determineRefillsFromListAttributes(Context ctx,
            List<PrescriptionRefillResult> prescriptionRefillResults) {
        int numberOfRequestedPrescriptions = 0;
        int numberOfFilledPrescriptions = 0;
        double totalAmount = 0;
        String costOfFilledPrescriptions;
        String messageToDisplay;

        // Counts every result as requested, but adds an amount and a filled count only for results
        // whose status is true. For example, results of 10.00 (filled), 5.50 (filled) and 7.25
        // (not filled) give requested 3, filled 2 and total 15.50. An empty list gives 0, 0 and a
        // zero total.
        for (PrescriptionRefillResult refillResult : prescriptionRefillResults) {
            numberOfRequestedPrescriptions++;
            if (refillResult.isStatus()) {
                numberOfFilledPrescriptions++;
                totalAmount += refillResult.getAmount();
            }
        }
        // The single-item message is used only for exactly one requested and one filled refill.
        // Every other case, including zero filled or an empty list, uses the multi-text format,
        // which is given filled first and requested second, such as "2" and "3" for two of three.
        if (numberOfRequestedPrescriptions == 1 && numberOfFilledPrescriptions == 1) {
            messageToDisplay =
                    ctx.getResources().getString(
                            R.string.pharmacy_refills_confirmation_message_single_text);

        } else {
            messageToDisplay =
                    String.format(
                            ctx.getResources().getString(
                                    R.string.pharmacy_refills_confirmation_message_multi_text),
                                    String.valueOf(numberOfFilledPrescriptions),
                                    String.valueOf(numberOfRequestedPrescriptions));
        }

        // Only filled prescriptions count toward this total; amounts of unsuccessful refills are
        // shown per row instead.
        costOfFilledPrescriptions = NumberFormat.getCurrencyInstance().format(totalAmount);

        return new RefillsFromListAttributes(numberOfRequestedPrescriptions,
                numberOfFilledPrescriptions, costOfFilledPrescriptions, messageToDisplay);

    }
}
