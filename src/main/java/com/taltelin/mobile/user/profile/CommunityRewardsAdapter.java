package com.taltelin.mobile.user.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.user.domain.CommunityRewardsDonation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter class for community rewards ListView.
 */
public class CommunityRewardsAdapter extends ArrayAdapter<CommunityRewardsDonation> {

    /**
     * Constructs a CommunityRewardsAdapter.
     * 
     * @param context
     *            Current context
     * @param textViewResourceId
     *            Row layout resource ID
     * @param objects
     *            List of CommunityRewards
     */
    public CommunityRewardsAdapter(Context context, int textViewResourceId, List<CommunityRewardsDonation> objects) {

        super(context, textViewResourceId, objects);
    }

    /**
     * Returns a community rewards donation row for display in ListView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null from this position, or a null name on the item, throws further down, since
        // neither is checked.
        CommunityRewardsDonation result = getItem(position);

        View row = convertView;
        CommunityRewardsViewHolder holder = null;

        // Rows are recycled: a holder is built and tagged only when a fresh row is inflated, so
        // findViewById runs once per row view rather than once per bind.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with no parent, so the row's layout params from XML are not applied against
            // the ListView.
            row = inflater.inflate(R.layout.profile_community_rewards_row, null, false);

            holder = new CommunityRewardsViewHolder(row);
            row.setTag(holder);
        }

        // Read back from the tag on every call, so a recycled convertView must always come from
        // this adapter and carry this holder type.
        holder = (CommunityRewardsViewHolder) row.getTag();

        String donationDisplayedStr = "";
        // A null or non-numeric amount, including the empty string and the text "N/A", leaves the
        // empty string, which becomes "N/A" below.
        if (result.amount != null) {
            try {
                double donation = Double.parseDouble(result.amount);
                // Fixed to Locale.US so the amount is always shown in dollars, e.g. "12.5" is
                // displayed as "$12.50".
                NumberFormat df = DecimalFormat.getCurrencyInstance(Locale.US);
                donationDisplayedStr = df.format(donation);
            } catch (NumberFormatException e) {
                donationDisplayedStr = "";
            }
        }

        String organzationNameDisplayed = result.name.toUpperCase();
        String organizationNumberDisplayed = result.number;

        holder.organizationNameValue.setText(organzationNameDisplayed);
        holder.organizationNumberValue.setText(organizationNumberDisplayed);
        holder.enrollmentDateValue.setText(result.signupDate);
        holder.quarterDonationValue.setText(donationDisplayedStr);

        // Checked after setText so that both an absent amount and a null or empty signup date fall
        // back to "N/A"; this also resets recycled rows that held a value.
        if (holder.quarterDonationValue.getText().length() == 0) {
            holder.quarterDonationValue.setText("N/A");
        }
        if (holder.enrollmentDateValue.getText().length() == 0) {
            holder.enrollmentDateValue.setText("N/A");
        }

        return row;
    }

    /**
     * Community rewards viewholder, contains all items that need to be displayed on screen
     */
    static final class CommunityRewardsViewHolder {

        public final TextView organizationNameValue;
        public final RelativeLayout organizationNumberContainer;
        public final TextView organizationNumberValue;
        public final View organizationNumberSeparator;
        public final RelativeLayout enrollmentDateContainer;
        public final TextView enrollmentDateValue;
        public final View enrollmentDateSeparator;
        public final RelativeLayout quarterDonationContainer;
        public final TextView quarterDonationValue;
        public final View quarterDonationSeparator;

        /**
         * Default constructor
         * 
         * @param view
         *            view
         */
        public CommunityRewardsViewHolder(View view) {

            // The containers and separators are looked up but never changed here; only the four
            // value TextViews are written by getView.
            this.organizationNameValue = (TextView) view.findViewById(R.id.community_orgination_name);
            this.organizationNumberContainer = (RelativeLayout) view.findViewById(R.id.community_number_container);
            this.organizationNumberValue = (TextView) view.findViewById(R.id.community_number_value);
            this.organizationNumberSeparator = view.findViewById(R.id.community_number_separator);
            this.enrollmentDateContainer = (RelativeLayout) view.findViewById(R.id.community_enrollment_container);
            this.enrollmentDateValue = (TextView) view.findViewById(R.id.community_enrollment_value);
            this.enrollmentDateSeparator = view.findViewById(R.id.community_enrollment_separator);
            this.quarterDonationContainer = (RelativeLayout) view.findViewById(R.id.community_donation_container);
            this.quarterDonationValue = (TextView) view.findViewById(R.id.community_donation_value);
            this.quarterDonationSeparator = view.findViewById(R.id.community_donation_separator);

        }
    }

}
