package com.taltelin.mobile.rx;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.rx.domain.PharmacySummary;
import com.taltelin.mobile.rx.domain.RxRefill;

/**
 * This class presents the user with summary data about submitted prescription refills (which is all
 * of the data we can determine about the refill at this point).
 * <p/>
 * This fragment MUST be managed by a {@link PharmacySummaryFragmentHost
 * }!
 */
public class PharmacySummaryFragment extends AbstractFragment {
    /**
     * Read once in onCreate from the arguments; onCreateView depends on it already being set.
     */
    private PharmacySummary summary;

    /**
     * Managing Activity for this {@link PharmacySummaryFragment}.
     */
    public interface PharmacySummaryFragmentHost {
        /**
         * Start another refill.
         * 
         * @param previousRefill
         *            The previously submitted {@link RxRefill}.
         */
        void refillAnotherPrescription(RxRefill previousRefill);
    }

    // We always must be a host!
    PharmacySummaryFragmentHost host;

    /**
     * Set the reference points to the {@link TextView} and {@link Button} that make up the {@link
     * PharmacySummaryFragment}.
     */
    private TextView pickupTime;
    private Button refill;

    /**
     * Builds a {@link PharmacySummaryFragment}.
     * 
     * @param refill
     *            The submitted {@link RxRefill}.
     * 
     * @param summary
     *            The {@link PharmacySummary} from the submitted {@link RxRefill}.
     * 
     * @return A new {@link PharmacySummaryFragment}, ready to manage a {@link
     *         PharmacySummaryFragmentHost}
     */
    public static PharmacySummaryFragment buildPharmacySumaryFragment(RxRefill refill,
            PharmacySummary summary) {
        PharmacySummaryFragment fragment = new PharmacySummaryFragment();

        Bundle arguments = new Bundle();
        // The refill and the summary share one arguments Bundle, so their keys must not collide.
        refill.writeToBundle(arguments);
        summary.writeToBundle(arguments);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * The Managing Activity must be a {@link PharmacySummaryFragmentHost}!
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A ClassCastException here means the Activity does not implement
        // PharmacySummaryFragmentHost.
        host = (PharmacySummaryFragmentHost) activity;
    }

    /**
     * Read the {@link PharmacySummary} from the fragment arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.summary = PharmacySummary.readFromBundle(getArguments());
    }

    /**
     * Like any other good view, lookup pointers to sub-views, show the estimated pickup time and
     * wire up the refill button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        View thisView = inflater.inflate(R.layout.app_rx_refill_summary, parent, false);

        pickupTime = (TextView) thisView.findViewById(R.id.rx_refill_pickup_time_id);
        refill = (Button) thisView.findViewById(R.id.rx_refill_refill);

        // Shows the estimated pickup time from the summary stored in the arguments when the
        // fragment was built.
        pickupTime.setText(summary.estimatedPickupTime);

        refill.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read fresh from the arguments on each click; this local refill hides the Button
                // field of the same name.
                RxRefill refill = RxRefill.readFromBundle(getArguments());

                // The host gets the previously submitted refill so the next refill form can start
                // from its values.
                host.refillAnotherPrescription(refill);
            }

        });

        return thisView;
    }

    /**
     * Update the action bar with the Rx Refill Summary action bar text.
     */
    @Override
    public final void updateActionBar() {
        ((AbstractFragmentActivity) getActivity())
                .updateActionBar(R.string.action_bar_rx_refill_summary);
    }

    /**
     * The view name for this fragment.
     * 
     * @return "Rx Pickup Time"
     */
    @Override
    public String getAnalyticsPageName() {
        return "Rx Pickup Time";
    }

    /**
     * The feature name for Rx is "easyfill".
     * 
     * @return "easyfill"
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "easyfill";
    }

    /**
     * Retrieve the Pharmacy analytics report suite.
     * 
     * @return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE
     */
    @Override
    public int getAnalyticsSuite() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
