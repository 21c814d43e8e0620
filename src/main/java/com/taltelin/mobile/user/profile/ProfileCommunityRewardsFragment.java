package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent;
import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent.EnrollmentStatus;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.domain.CommunityRewardsDonation;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.app.TextViewHelper;
import com.taltelin.mobile.util.banner.BannerizeHelper;
import com.taltelin.mobile.util.banner.Banners;

import java.util.ArrayList;

/**
 * The fragment displaying the community rewards sign-up/donation information.
 */
public class ProfileCommunityRewardsFragment extends AbstractFragment {

    /**
     * The list view of this fragment instance; each onCreateView replaces it.
     */
    private ListView rewardsList;
    private static final String LOG_TAG = ProfileCommunityRewardsFragment.class.getSimpleName();
    private ArrayList<CommunityRewardsDonation> mRewards;
    private ProfileCommunityRewardsEvent.EnrollmentStatus mRewardsDataType;
    ProfileCommunityRewardsFragmentHost host;
    private TextView rewardsFooter;
    private TextView rewardsNoInfoText;

    /**
     * The interface the parent activity must implement.
     */
    public interface ProfileCommunityRewardsFragmentHost {
        /**
         * Callback for when the user clicks the sign-up link.
         * 
         * @param banner the url of the current banner the user is on for sign-up.
         */
        void onSignupLinkClicked(String banner);
    }

    private View rewardsFooterContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_community_rewards, container, false);
        rewardsList = (ListView) v.findViewById(R.id.profile_community_rewards_list);
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rewardsFooterContainer = vi.inflate(R.layout.profile_community_rewards_footer, null, false);
        rewardsFooter = (TextView) rewardsFooterContainer.findViewById(R.id.community_rewards_display_text);
        rewardsNoInfoText = (TextView) v.findViewById(R.id.profile_community_rewards_no_items);
        // Stops the parent from taking over touch gestures so the list keeps scrolling inside a
        // scrolling parent; returning false lets the list still handle the event itself.
        rewardsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The footer holds the sign-up link and is added before any adapter is set.
        rewardsList.addFooterView(rewardsFooterContainer);
        // On first creation mRewards is still null, so this shows the "no information" state until
        // the service result arrives; after recreation it redraws the saved list.
        populateRewardsData(mRewards);
        v.setBackgroundColor(getResources().getColor(R.color.white));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the same key as onSaveInstanceState; the saved list may be null if no data had
            // arrived.
            mRewards = savedInstanceState.getParcelableArrayList("communityRewards");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("communityRewards", mRewards);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            host = (ProfileCommunityRewardsFragmentHost) activity;
        } catch (ClassCastException e) {
            // The message names StoreLocatorComponentHost, but the interface actually required is
            // ProfileCommunityRewardsFragmentHost.
            throw new ClassCastException(activity.toString() + " the parent activity that invokes this fragment must "
                    + "implement StoreLocatorComponentHost");
        }
    }

    /**
     * Populates the data fields of the list (Organization name, number, enrollment, and quarter donation)
     * 
     * @param rewards the list of rewards data for the user
     */
    public final void populateRewardsData(ArrayList<CommunityRewardsDonation> rewards) {
        this.mRewards = rewards;
        boolean userHasRewardsData = false;

        // Only the first entry decides whether the list is shown. A non-empty amount other than
        // "N/A" (any case) means data; with an empty amount the signup date decides under the same
        // rule. Null or empty lists count as no data.
        if (this.mRewards != null && !this.mRewards.isEmpty()) {
            CommunityRewardsDonation compareToFirstEntry = this.mRewards.get(0);
            boolean amountEmpty = StringUtil.isEmpty(compareToFirstEntry.amount);
            boolean signupDateEmpty = StringUtil.isEmpty(compareToFirstEntry.signupDate);

            if (!amountEmpty) {
                userHasRewardsData = !compareToFirstEntry.amount.equalsIgnoreCase("N/A");
            } else {
                userHasRewardsData = (!signupDateEmpty && !compareToFirstEntry.signupDate.equalsIgnoreCase("N/A"));
            }
        }

        FragmentActivity activity = getActivity();
        final Banners defaultBanner = User.getDefaultBanner();
        int bannerizedUrlStringId = userHasRewardsData ? R.string.profile_community_rewards_banner_link
                : R.string.profile_community_rewards_banner_link_no_rewards;
        // The footer text resource differs depending on whether data exists, but the link always
        // points at the default banner's site.
        String s = BannerizeHelper.bannerizeUrlName(activity, bannerizedUrlStringId, defaultBanner, true);

        String bannerText = StringUtil.formatFirstLetterUpperCase(defaultBanner.bannerUrl);

        TextViewHelper.createLink(rewardsFooter, s, bannerText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Used only for the analytics event; the host prepends the same prefix again when
                // opening the page.
                String url = "http://www." + defaultBanner.bannerUrl;
                ProfileCommunityRewardsEvent event = new ProfileCommunityRewardsEvent();
                event.logExternalLink(url);
                event.post();
                host.onSignupLinkClicked(defaultBanner.bannerUrl);
            }
        });

        if (!userHasRewardsData) {
            rewardsNoInfoText.setVisibility(View.VISIBLE);
            // In the no-data case the adapter is cleared but the list stays visible so the footer
            // link is still shown.
            rewardsList.setAdapter(null);
            rewardsList.setVisibility(View.VISIBLE);
        } else {
            rewardsList.setAdapter(null);
            CommunityRewardsAdapter adapter = new CommunityRewardsAdapter(getActivity(),
                    R.layout.profile_community_rewards_row, mRewards);
            rewardsList.setAdapter(adapter);
            rewardsList.setVisibility(View.VISIBLE);
            rewardsNoInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Logs community rewards analytics as to what type of enrollment the subscribed user has.
     */
    public final void logCommunityRewardsAnalytics() {
        boolean isEnrolled = false;
        boolean hasDonations = false;
        String notAvailable = "N/A";

        // Reset on each call, and kept as NOT_ENROLLED_NO_DONATIONS when there is no list.
        mRewardsDataType = EnrollmentStatus.NOT_ENROLLED_NO_DONATIONS;

        if (mRewards != null) {
            for (CommunityRewardsDonation c : mRewards) {
                // Any entry in the list counts, unlike populateRewardsData, which looks only at
                // the first. A real amount sets isEnrolled and a real signup date sets
                // hasDonations.
                if (c.amount != null && !c.amount.equalsIgnoreCase(notAvailable)) {
                    isEnrolled = true;
                }
                if (c.signupDate != null && !c.signupDate.equalsIgnoreCase(notAvailable)) {
                    hasDonations = true;
                }
            }
            if (isEnrolled) {
                mRewardsDataType = hasDonations ? EnrollmentStatus.ENROLLED_WITH_DONATIONS
                        : EnrollmentStatus.ENROLLED_NO_DONATIONS;
            } else {
                mRewardsDataType = hasDonations ? EnrollmentStatus.NOT_ENROLLED_WITH_DONATIONS
                        : EnrollmentStatus.NOT_ENROLLED_NO_DONATIONS;
            }
        }

        ProfileCommunityRewardsEvent event = new ProfileCommunityRewardsEvent();
        event.logEnrollmentStatus(mRewardsDataType);
        event.post();
    }

    @Override
    public String getAnalyticsPageName() {
        return "Community Rewards";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }
}
