package com.taltelin.mobile.rewards;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.rewards.domain.RewardsProgram;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows one row per program, using a reduced row for programs with the "iwireless" template that
 * are not enrolled.
 */
public class RewardsProgramListAdapter extends ArrayAdapter<RewardsProgram> {

    /**
     * Image loader component.
     */
    private ImageLoader universalImageLoader;

    /**
     * Display options for Universal Image Loader to operate with.
     */
    private DisplayImageOptions imageLoaderDisplayOptions;

    /**
     * Constructor to establish adapter and prepare for Array content.
     *
     * @param context
     *            - context to establish Adapter with.
     * @param objects
     *            - Array of RewardsProgram objects to setup adapter for.
     */
    public RewardsProgramListAdapter(final Context context,
                                     final List<RewardsProgram> objects) {
        super(context, R.layout.rewards_program_summary_row, objects);

        int drawableID = R.drawable.ic_nophoto_coupons;
        // The same placeholder drawable is used while loading, for an empty URI and on failure;
        // RGB_565 halves bitmap memory compared with ARGB_8888.
        imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc().showStubImage(drawableID)
                .showImageForEmptyUri(drawableID).showImageOnFail(drawableID)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
                .build();
        universalImageLoader = ImageLoader.getInstance();
        Log.v("RewardsProgramListAdapter", "Universal Image Loader ENABLED");
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {

        RewardsProgram rewardsProgram = getItem(position);
        View view = convertView;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // An "iwireless" program whose enrolled state is true or null uses the full program row.
        if (rewardsProgram.getReportTemplateName() != null && rewardsProgram.getReportTemplateName().equals("iwireless")
                && rewardsProgram.isEnrolled() != null && !rewardsProgram.isEnrolled()) {
                // A holder is created eagerly and then replaced whenever the recycled view already
                // carries the matching holder type.
                NoWirelessRowHolder holder = new NoWirelessRowHolder();
                // The tag type is checked because recycled rows can come from either layout.
                if (view != null && view.getTag() instanceof NoWirelessRowHolder) {
                    holder = (NoWirelessRowHolder) view.getTag();
                } else {
                    view = layoutInflater.inflate(R.layout.rewards_no_wireless_summary_row, null);

                    holder.programName = (TextView) view
                            .findViewById(R.id.program_name_id);
                    holder.programImage = (ImageView) view
                            .findViewById(R.id.program_image_id);
                    view.setTag(holder);
                }

                holder.programName.setText(rewardsProgram.getProgramName());
                universalImageLoader.displayImage(rewardsProgram.getRewardImage(),
                        holder.programImage, imageLoaderDisplayOptions);
        } else {
            ProgramRowHolder holder = new ProgramRowHolder();
            if (view != null && view.getTag() instanceof ProgramRowHolder) {
                holder = (ProgramRowHolder) view.getTag();
            } else {
                view = layoutInflater.inflate(R.layout.rewards_program_summary_row, null);

                holder.programName = (TextView) view
                        .findViewById(R.id.program_name_id);
                holder.programImage = (ImageView) view
                        .findViewById(R.id.program_image_id);
                holder.programBalance = (TextView) view
                        .findViewById(R.id.points_balance_id);
                holder.expiration = (TextView) view.findViewById(R.id.expiration_id);
                view.setTag(holder);
            }

            holder.programName.setText(rewardsProgram.getProgramName());
            holder.programBalance.setText(rewardsProgram.getBalance());
            holder.expiration.setText(rewardsProgram.getExpirationDescription());
            universalImageLoader.displayImage(rewardsProgram.getRewardImage(),
                    holder.programImage, imageLoaderDisplayOptions);
        }
        return view;
    }

    private static final class ProgramRowHolder {

        /**
         * ImageView to hold the program's reward image.
         */
        public ImageView programImage;

        /**
         * Text view to display the program name.
         */
        public TextView programName;

        /**
         * Text view to display the points balance.
         */
        public TextView programBalance;

        /**
         * Text view to display the expiration description.
         */
        public TextView expiration;
    }

    private static final class NoWirelessRowHolder {

        /**
         * ImageView to hold the program's reward image.
         */
        public ImageView programImage;

        /**
         * Text view to display the program name.
         */
        public TextView programName;
    }
}
