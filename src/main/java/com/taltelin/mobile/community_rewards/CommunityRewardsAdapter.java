package com.taltelin.mobile.community_rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.user.service.response.CommunityRewardsEnrollment;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Binds one row per enrollment. The list is held by reference, so changes made to it elsewhere
 * show up only after the adapter is notified.
 */
public class CommunityRewardsAdapter extends RecyclerView.Adapter<CommunityRewardsAdapter.CommunityRewardsViewHolder> {

    private List<CommunityRewardsEnrollment> objects;
    private Context context;

    public CommunityRewardsAdapter(Context context, List<CommunityRewardsEnrollment> objects) {
        this.context = context;
        this.objects = objects;
    }

    @NonNull
    @Override
    public CommunityRewardsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.profile_community_rewards_row, parent, false);
        return new CommunityRewardsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityRewardsViewHolder holder, int position) {
        CommunityRewardsEnrollment item = objects.get(position);

        // Shown when the previous quarter donation is exactly zero.
        String displayValue = "N/A";
        // Exact comparison against 0.00: a tiny nonzero amount such as 0.001 is still formatted,
        // as "$0.00".
        if (item.getPreviousQuarterDonation() != 0.00) {
            // Formatting is fixed to US currency regardless of device locale, e.g. 12.5 becomes
            // "$12.50".
            NumberFormat formatUSA = DecimalFormat.getCurrencyInstance(Locale.US);
            displayValue = formatUSA.format(item.getPreviousQuarterDonation());
        }

        // Uppercased with the default locale. A null name from the enrollment would throw here.
        String orginationNameDisplay = item.getNpoName().toUpperCase();
        holder.organizationNameValue.setText(orginationNameDisplay);
        holder.organizationNumberValue.setText(item.getNpoNumber());
        // The enrollment date is shown only for current enrollments; past ones show "N/A" even if
        // a date exists.
        if (item.isCurrentlyEnrolled()) {
            holder.enrollmentDateValue.setText(DateTimeUtil.formatWithNormalDisplay(item.getEnrollmentDate()));
        } else {
            holder.enrollmentDateValue.setText("N/A");
        }

        holder.quarterDonationValue.setText(displayValue);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    static class CommunityRewardsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.community_orgination_name)
        TextView organizationNameValue;
        @BindView(R.id.community_number_value)
        TextView organizationNumberValue;
        @BindView(R.id.community_enrollment_value)
        TextView enrollmentDateValue;
        @BindView(R.id.community_donation_value)
        TextView quarterDonationValue;
        /**
         * Shadows RecyclerView.ViewHolder.itemView with the same view, so both refer to one
         * object.
         */
        public View itemView;

        public CommunityRewardsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @BindView fields from the row layout; all four ids must exist in it.
            ButterKnife.bind(this, itemView);
        }
    }
}
