package com.taltelin.mobile.pharmacy.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent;
import com.taltelin.mobile.analytics.events.pharmacy.signin.AccountLockedEvent;
import com.taltelin.mobile.analytics.events.pharmacy.signin.PharmacySignInEnrollNowEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * This fragment is displayed when user account is locked. There are two situations that can cause
 * an account lock. 1. Banner account is locked. 2. Pharmacy EPRN account is locked.
 * 
 */
public class PharmacyLockedFragment extends AbstractFragment {

    /** Tag to use for logging. */
    private static final String LOG_TAG = PharmacyLockedFragment.class.getSimpleName();

    /**
     * Host interface.
     */
    private PharmacyLockedFragmentHost host;

    /**
     * Account pharmacy locked reason text view.
     */
    private TextView lockedReasonTextView;

    /**
     * Account pharmacy locked instructions text view.
     */
    private TextView lockedInstructionsTextView;

    /**
     * Account pharmacy locked call support center button.
     */
    private Button lockedCallSupportCenterButton;

    /**
     * Account locked reason message.
     */
    private String lockedMessage;

    /**
     * Account locked type.
     */
    private String lockedAccount;

    /**
     * Account pharmacy locked continue as guest button.
     */
    private Button lockedContinueAsGuestButton;

    /**
     * Account pharmacy locked reset security questions button.
     */
    private Button lockedResetQuestionsButton;

    /**
     * Handle to calling {@link Activity}.
     */
    public interface PharmacyLockedFragmentHost {
        /**
         * Returns to the pharmacy landing screen.
         */
        public void returnToPharmacyLandingScreen();
    }

    /**
     * string extra for the reason for the locked
     */
    private static final String EXTRA_LOCKED_REASON = "EXTRA_LOCKED_REASON";

    /**
     * information passed in to figure out the logic to displaying the locked UI
     */
    private static final String EXTRA_LOCKED_TYPE = "EXTRA_LOCKED_TYPE";

    /**
     * Used for the discrimination of the lock type.
     */
    private static enum LockedType {
        Banner, EPRN
    }
    
    /**
     * information passed in to figure out the views to display
     */
    private static final String EXTRA_LOCKED_ACCOUNT = "EXTRA_LOCKED_ACCOUNT";

    /**
     * The value that is passed for the extra "EXTRA_LOCKED_ACCOUNT"
     * to represent the user cannot log into the banner account.
     */
    private static final String BANNER_ACCOUNT = "BANNER_ACCOUNT";

    /**
     * The value that is passed for the extra "EXTRA_LOCKED_ACCOUNT"
     * to represent the user cannot log into the pharmacy account.
     */
    private static final String PHARMACY_ACCOUNT = "PHARMACY_ACCOUNT";

    /**
     * The value that is passed for the extra "EXTRA_LOCKED_ACCOUNT"
     * to represent the user's pharmacy account is temporarily unlocked.
     */
    private static final String PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT = "PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT";

    /**
     * Builds and instance of the fragment that is displayed when the account is locked
     * 
     * @param reason the message to be displayed that corresponds to the lock
     * @return the instance of this fragment that is properly configured to display the message
     */
    public static PharmacyLockedFragment buildFragmentForBannerAccountLocked(String reason) {
        PharmacyLockedFragment f = new PharmacyLockedFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_LOCKED_REASON, reason);
        // The locked type drives only which page-load event is logged; the locked account value
        // drives which views are shown.
        args.putString(EXTRA_LOCKED_TYPE, LockedType.Banner.toString());
        args.putString(EXTRA_LOCKED_ACCOUNT, BANNER_ACCOUNT);
        f.setArguments(args);
        return f;
    }

    /**
     * Builds and instance of the fragment that is displayed when the account is locked
     * 
     * @param reason the message to be displayed that corresponds to the lock
     * @return the instance of this fragment that is properly configured to display the message
     */
    public static PharmacyLockedFragment buildFragmentForPharmacyAccountLocked(String reason) {
        PharmacyLockedFragment f = new PharmacyLockedFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_LOCKED_REASON, reason);
        args.putString(EXTRA_LOCKED_TYPE, LockedType.EPRN.toString());
        args.putString(EXTRA_LOCKED_ACCOUNT, PHARMACY_ACCOUNT);
        f.setArguments(args);
        return f;
    }

    /**
     * Builds and instance of the fragment that is displayed when the account is temporarily unlocked
     * 
     * @param reason the message to be displayed that corresponds to the lock
     * @return the instance of this fragment that is properly configured to display the message
     */
    public static PharmacyLockedFragment buildFragmentForPharmacyAccountTemporarilyUnlocked(String reason) {
        PharmacyLockedFragment f = new PharmacyLockedFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_LOCKED_REASON, reason);
        // A temporarily unlocked account is logged as an EPRN lock even though a different view is
        // shown.
        args.putString(EXTRA_LOCKED_TYPE, LockedType.EPRN.toString());
        args.putString(EXTRA_LOCKED_ACCOUNT, PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here makes an activity that does not implement the host interface fail as
            // soon as it attaches, not later when a button is tapped.
            host = (PharmacyLockedFragmentHost) activity;
        }
        catch (ClassCastException e) {
            Log.e(LOG_TAG, activity.toString() + " must implement PharmacyLockedFragmentHost");
            throw new ClassCastException(activity.toString() + " must implement PharmacyLockedFragmentHost");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        Log.v(LOG_TAG, "onCreate has been invoked");

        super.onCreate(bundle);
        Bundle arguments = extractArguments();

        Log.v(LOG_TAG, "onCreate invoked with value for EXTRA_LOCKED_ACCOUNT <" + lockedAccount + ">");

        // only log the page load event for a new fragment creation, not for rotation or other activity lifecycle events
        if (bundle == null) {
            // A non-null bundle means the fragment is being recreated, so the page load was
            // already logged the first time.
            logPageLoadEvent(arguments);
        }
    }

    /**
     * Fetches the arguments passed into this fragment when it was created and extracts the pertinent information
     * 
     * @return the fragment arguments
     */
    private Bundle extractArguments() {
        Bundle arguments = getArguments();
        // The arguments must have been set by one of the build methods; without them this throws.
        lockedMessage = arguments.getString(EXTRA_LOCKED_REASON);
        lockedAccount = arguments.getString(EXTRA_LOCKED_ACCOUNT);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.pharmacy_locked, container, false);
        configureFragmentView(v);
        return v;
    }

    /**
     * inflate the specific text messages for the type of locked
     * 
     * @param fragmentView UI View
     */
    private void configureFragmentView(View fragmentView) {

        lockedReasonTextView = (TextView) fragmentView.findViewById(R.id.pharmacyLockedReasonTextId);
        lockedInstructionsTextView = (TextView) fragmentView.findViewById(R.id.pharmacyLockedInstructionsId);
        lockedCallSupportCenterButton = (Button) fragmentView.findViewById(R.id.pharmacyLockedCallSupportCenterButtonId);
        lockedContinueAsGuestButton = (Button) fragmentView.findViewById(R.id.pharmacyLockedContinueAsGuestButtonId);
        lockedResetQuestionsButton = (Button) fragmentView.findViewById(R.id.pharmacyLockedResetQuestionsId);

        // A null locked account throws here; any value other than the banner or pharmacy one shows
        // the temporarily-unlocked views.
        if (lockedAccount.equals(BANNER_ACCOUNT)) {

            // Only the banner lock shows the reason passed in; the other two types show fixed
            // string resources instead.
            lockedReasonTextView.setText(lockedMessage);

            // the instruction text view is bannerized to allow differentiating text for the banners
           
            lockedInstructionsTextView.setText(BannerizeHelper.bannerize(fragmentView.getContext(),
                    R.string.pharmacy_locked_customer_support_text_bannerize, getTaltelinContext()));

            // the button is visible for calling customer support to get their banner account unlocked
            lockedCallSupportCenterButton.setVisibility(View.VISIBLE);
            // the reset security questions button is hidden, they can't access their banner account
            lockedResetQuestionsButton.setVisibility(View.GONE);

        }
        else if (lockedAccount.equals(PHARMACY_ACCOUNT)) {

            lockedReasonTextView.setText(getResources().getString(R.string.pharmacy_locked_security_questions));

            // the instruction text view is bannerized to allow differentiating text for the banners
            lockedInstructionsTextView.setText(BannerizeHelper.bannerize(fragmentView.getContext(),
                    R.string.pharmacy_locked_customer_support_text_bannerize, getTaltelinContext()));

            // the button is visible for calling customer support to get their pharmacy account unlocked
            lockedCallSupportCenterButton.setVisibility(View.VISIBLE);
            // the reset security questions button is hidden, they can't access their pharmacy account yet
            lockedResetQuestionsButton.setVisibility(View.GONE);
        }
        else {

            // there is different reason messaging for a temporarily unlocked account
            lockedReasonTextView
                    .setText(getResources().getString(R.string.pharmacy_locked_temporarily_unlocked_reason_text));

            // a different instructional message is displayed for a temporarily unlocked pharmacy account
            lockedInstructionsTextView
                    .setText(BannerizeHelper.bannerize(fragmentView.getContext(), R.string.pharmacy_locked_temporarily_unlocked_instructions_text, getTaltelinContext()));

            // the support center button is hidden, they have an unlocked pharmacy account
            lockedCallSupportCenterButton.setVisibility(View.GONE);
            // the reset security questions button is visible since they have an unlocked pharmacy account
            lockedResetQuestionsButton.setVisibility(View.VISIBLE);
        }

        // Telephony support is checked once while building the view and used later by the call
        // button to build the right intent.
        final boolean hasTelephony = getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY);

        lockedCallSupportCenterButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                new ClickToCallEvent(new AnalyticsEventInfo("pharmacy authentication", 1),
                        getTaltelinContext().getBanner().getSupportPhone()).post();

                // leave the locked screen before dialing support
                host.returnToPharmacyLandingScreen();
                
                // Where the device has no telephony, the hasTelephony flag is passed so the helper
                // can build a suitable intent rather than a plain dial.
                Intent intent = IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony, getTaltelinContext()
                        .getBanner().getSupportPhone());
                startActivity(intent);
                Callback.onClick_EXIT();
            }
        });

        lockedContinueAsGuestButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                // Continuing as a guest needs no navigation of its own beyond returning to the
                // pharmacy landing screen.
                AccountLockedEvent.buildContinueAsGuestEvent().post();
                
                host.returnToPharmacyLandingScreen();
                Callback.onClick_EXIT();
            }
        });

        lockedResetQuestionsButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                // opens the prescriptions page on the banner's website
                String webpageUrl = "https://www." + getTaltelinContext().getBanner().getBannerUrl() + "/myprescriptions";
                // The analytics event records the same URL that is opened.
                new PharmacySignInEnrollNowEvent(webpageUrl).post();
                Intent intent = IntentUtil.buildIntentForOpeningWebpage(webpageUrl);
                startActivity(intent);
                Callback.onClick_EXIT();
            }
        });
    }

    /**
     * Specify the specific type of locked metrics
     * 
     * @param arguments the information passed to the fragment to determine what view to show and what event to log
     */
    private void logPageLoadEvent(Bundle arguments) {
        // A null locked type throws here; any value other than Banner is logged as an EPRN lock.
        if (arguments.getString(EXTRA_LOCKED_TYPE).equals(LockedType.Banner.toString())) {
            AccountLockedEvent.buildBannerLockedPageLoadEvent().post();
        }
        else {
            AccountLockedEvent.buildEPRNLockedPageLoadEvent().post();
        }
    }

    @Override
    public void updateActionBar() {
        ((AbstractFragmentActivity) getActivity()).setTitle(R.string.action_bar_pharmacy_locked_screen);
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "pharmacy authentication";
    }

    @Override
    public int getAnalyticsSuite() {
        // Suite 1 matches the suite passed to the click-to-call event above.
        return 1;
    }

    @Override
    public String getAnalyticsPageName() {
        return "account locked screen";
    }
}
