package com.taltelin.mobile.user.registration;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.customer.profile.model.AlternateIds;
import com.taltelin.mobile.util.app.AccessibilityUtil;

import java.util.ArrayList;

/**
 * This fragment displays the loyalty card ID that was just linked up to the user's profile.
 */
public class LoyaltyLinkCompleteFragment extends AbstractFragment {


    /**
     * interface to facilitate how fragment is interacting with host activity.
     */
    public interface LoyaltyLinkCompleteFragmentHost {

        /**
         * User clicked to close link flow.
         */
        void onDoneButtonTapped();
    }

    /**
     * Bundle keys for the fragment arguments; createFragment sets them and extractBundleArguments
     * reads them.
     */
    public final static String SHOPPER_NUMBER = "SHOPPER_NUMBER";
    public final static String ALTERNATEIDS = "ALTERNATEIDS";
    private String shopperCardNumber;
    private ArrayList<AlternateIds> alternateIds;

    private TextView detailTextView;
    private TextView detailTextView2;
    private TextView cardNumberTextView;
    private TextView alternateIDTextView;
    private TextView alternateIDHeaderTextView;

    private Button loyaltyCardLinkCompleteButton;
    public LoyaltyLinkCompleteFragmentHost host;

    public static final String LOG_TAG = "LoyaltyLinkCompleteFragment";

    /**
     * Creates an instance of this Fragment with the given shopper card number stored in its
     * Bundle.
     *
     * @param shopperCardNumber
     * @return
     */
    public static LoyaltyLinkCompleteFragment createFragment(String shopperCardNumber) {
        LoyaltyLinkCompleteFragment fragment = new LoyaltyLinkCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SHOPPER_NUMBER, shopperCardNumber);
        fragment.setArguments(bundle);

        return fragment;
    }
    /**
     * Creates an instance of this Fragment with the given shopper card number stored in its
     * Bundle & alternate ID passed from scan.
     *
     * @param shopperCardNumber
     * @param alternateId
     * @return
     */
    public static LoyaltyLinkCompleteFragment createFragment(String shopperCardNumber, ArrayList<AlternateIds> alternateId) {
        LoyaltyLinkCompleteFragment fragment = new LoyaltyLinkCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SHOPPER_NUMBER, shopperCardNumber);
        // The list is present only when the scan supplied alternate IDs; the one-argument factory
        // leaves it out, so it reads back as null.
        bundle.putParcelableArrayList(ALTERNATEIDS, alternateId);
        fragment.setArguments(bundle);

        return fragment;
    }

    public LoyaltyLinkCompleteFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, before onCreateView uses them; a fragment made without
        // createFragment has no arguments and throws here.
        extractBundleArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.registration_loyalty_link_complete, container,
                false);

        // Order matters: the text views must be found before bannerizing writes to them and before
        // the alternate-ID section is hidden.
        wireUpTextViewControls(rootView);
        bannerizeDisplayText();
        removeAltIDSectionForPhysicalCard();
        wireUpButtonControls(rootView);

        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Pull out passed in argument and store locally into member variables.
     */
    private void extractBundleArguments() {
        shopperCardNumber = getArguments().getString(SHOPPER_NUMBER);
        alternateIds = getArguments().getParcelableArrayList(ALTERNATEIDS);
    }

    /**
     * Finds all text views and wires up any controls, such as setting the text on the textviews with
     * appropriate value.
     *
     * @param rootView
     */
    private void wireUpTextViewControls(View rootView) {
        wireUpHeaderDetailTextViews(rootView);
        wireUpCardNumberTextView(rootView);
        wireUpAltIDTextView(rootView);

    }

    /**
     * Initializes  header text view controls.
     * @param rootView
     */
    private void wireUpHeaderDetailTextViews(View rootView){
        detailTextView = (TextView) rootView
                .findViewById(R.id.registration_linkcard_complete_detail_textview);

        detailTextView2 = (TextView) rootView
                .findViewById(R.id.registration_linkcard_complete_detail_textview2);
    }

    /**
     * initializes Card number text view views.
     * @param rootView
     */
    private void wireUpCardNumberTextView(View rootView) {
        cardNumberTextView = (TextView) rootView
                .findViewById(R.id.registration_linkcard_complete_cardnumber_number_textview);

        cardNumberTextView.setText(shopperCardNumber);
        // The content description is formatted separately so screen readers read the number in its
        // formatted form instead of the raw text.
        cardNumberTextView.setContentDescription(AccessibilityUtil.formatNumber(shopperCardNumber));
    }

    /**
     * Initializes alternateIDTextView controls.
     * @param rootView
     */

    private void wireUpAltIDTextView(View rootView){

        alternateIDHeaderTextView = (TextView) rootView
                .findViewById(R.id.registration_linkcard_complete_alternateid_detail_textview);

        alternateIDTextView = (TextView) rootView
                .findViewById(R.id.registration_linkcard_complete_alternateid_number_textview);

    }

    /**
     * The two text views get values for place holders. These fields contain values that need to get bannerized and others that don't. Setup proper values in the textviews.
     */

    private void bannerizeDisplayText(){

        int detailResId = R.string.registration_linkcard_physical_complete_detail_text;
        int detail2ResId = R.string.registration_linkcard_physical_complete_detail_text2;

        // A non-empty list means a virtual card: both detail strings switch, and only the first ID
        // is shown.
        if (alternateIds != null && !alternateIds.isEmpty()) {
            detailResId = R.string.registration_linkcard_virtual_complete_detail_text;
            detail2ResId = R.string.registration_linkcard_virtual_complete_detail_text2;
            alternateIDTextView.setText(alternateIds.get(0).getAlternateId());
            alternateIDTextView.setContentDescription(AccessibilityUtil.formatNumber(alternateIds.get(0).getAlternateId()));
        }
        String text =  getString(detailResId);
        // Only the first detail string is bannerized; the second is set as a raw resource.
        String registration_linkcard_complete_detail_bannerized = BannerizeHelper.bannerize(text, getTaltelinContext());

        detailTextView.setText(registration_linkcard_complete_detail_bannerized);
        detailTextView2.setText(detail2ResId);

    }

    /**
     * Initialize button.
     * @param rootView
     */
    private void wireUpButtonControls(View rootView) {
        loyaltyCardLinkCompleteButton = (Button) rootView
                .findViewById(R.id.registration_linkcard_complete_button);

        loyaltyCardLinkCompleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // host is public and must be set by the owner before the button is tapped, or the
                // tap throws a NullPointerException.
                host.onDoneButtonTapped();
            }
        });
    }

    /**
     * checks for null/empty AltID list.
     */

    private void removeAltIDSectionForPhysicalCard() {

        // With no alternate IDs, both the header and the number are hidden; setAltId can show them
        // again later.
        if (alternateIds == null || alternateIds.isEmpty()) {
            alternateIDHeaderTextView.setVisibility(View.GONE);
            alternateIDTextView.setVisibility(View.GONE);
        }
    }

    /**
     * fetches alternate ID & displays it.
     * @param altId
     */
    public void setAltId(AlternateIds altId){
        // A null ID changes nothing, so a hidden section stays hidden. Must run after
        // onCreateView, since it uses the views.
        if (altId != null) {
            alternateIDHeaderTextView.setVisibility(View.VISIBLE);
            alternateIDTextView.setVisibility(View.VISIBLE);
            alternateIDTextView.setText(altId.getAlternateId());
            alternateIDTextView.setContentDescription(AccessibilityUtil.formatNumber(altId.getAlternateId()));
        }
    }
    /**
     * returns visibility of alternate Id in the view.
     * @return
     */
    public boolean altIdVisibility(){
        // Tells the caller whether an alternate ID is on screen; requires the view to have been
        // created.
        return (alternateIDTextView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void updateActionBar() {
        updateSupportActionBar(getString(R.string.registration_linkcard_complete_actionbar_text));
    }


    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:account:plus-card:success";
    }
}
