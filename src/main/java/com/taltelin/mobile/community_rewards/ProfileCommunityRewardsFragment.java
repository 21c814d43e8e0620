package com.taltelin.mobile.community_rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.community_rewards.di.CommunityRewardsDIProvider;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.user.service.response.CommunityRewardsEnrollment;
import com.taltelin.mobile.util.app.TextViewHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class ProfileCommunityRewardsFragment extends ButterKnifeFragment implements CommunityRewardsContract.View{

    public static final String ACCOUNTS = "/account";
    public static final String INSPIRE = "/inspire";
    public static final String COMMUNITY_REWARDS = "/communityrewards";
    public static final String COMMUNITY_REWARDS_END_POINT = "?cid=mobile_account_community-rewards";
    public static final String BASE_URL = "http://www.";

    @BindView(R.id.profile_community_rewards_list)
    RecyclerView rewardsList;
    @BindView(R.id.rewards_footer)
    TextView rewardsFooter;

    @BindView(R.id.status_content)
    TextView statusContent;

    @BindView(R.id.profile_community_rewards_no_items)
    TextView rewardsNoInfoText;

    private ArrayList<CommunityRewardsEnrollment> mRewards;

    private CommunityRewardsAdapter adapter;
    private ProfileCommunityRewardsFragmentHost host;

    @Inject
    CommunityRewardsContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewCreated, which uses the presenter.
        CommunityRewardsDIProvider.INSTANCE.getComponent().inject(this);
        if (savedInstanceState != null) {
            // Restores the list so a recreated fragment redraws without refetching. It stays null
            // on a fresh start.
            mRewards = savedInstanceState.getParcelableArrayList("communityRewards");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list under the same key that onCreate reads. A null list is stored as null.
        outState.putParcelableArrayList("communityRewards", mRewards);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {

        // For SMITHS the empty-state text comes from a dedicated string. Otherwise the layout's
        // own text is bannerized in place.
        if (getTaltelinContext().getBanner() == Banners.SMITHS) {
            rewardsNoInfoText.setText(BannerizeHelper.bannerize(getString(R.string.profile_inspiring_donations_no_info),
                    getTaltelinContext()));
        } else {
            rewardsNoInfoText.setText(BannerizeHelper.bannerize(rewardsNoInfoText.getText().toString(),
                    getTaltelinContext()));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rewardsList.setLayoutManager(linearLayoutManager);

        handleWidgetEvents();

        // Attached before populateRewardsData so footer clicks can reach the view.
        presenter.attachView(this);

        populateRewardsData(mRewards);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement ProfileCommunityRewardsFragmentHost. The rethrow
            // names the offending context.
            this.host = (ProfileCommunityRewardsFragmentHost) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " the parent context that " +
                    "invokes this fragment must implement ProfileCommunityRewardsFragmentHost");
        }
    }

    public static ProfileCommunityRewardsFragment newInstance() {

        Bundle arguments = new Bundle();
        ProfileCommunityRewardsFragment fragment = new ProfileCommunityRewardsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.profile_community_rewards;
    }

    private void handleWidgetEvents() {
        // Stops parent containers from stealing scroll gestures from the list. Returning false
        // leaves normal handling intact.
        rewardsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Builds the footer link. SMITHS uses the /inspire path, and other banners use
     * /account/communityrewards under the banner URL.
     */
    private void createBannerizedLink(boolean areRewardsAvailable) {
        TaltelinBanner banner = getTaltelinContext().getBanner();
        String url;
        if (banner == Banners.SMITHS) {
            url = (banner.getBannerUrl() + INSPIRE);
        } else {
            url = (banner.getBannerUrl() + ACCOUNTS + COMMUNITY_REWARDS);
        }
        String rewardUrl;
        if (areRewardsAvailable) {
            // With rewards present, a lead-in string precedes the URL text; otherwise the URL is
            // shown alone.
            rewardUrl = (getString(R.string.profile_community_rewards_banner_link) + " " + url);
        } else {
            rewardUrl = url;
        }
        rewardUrl = BannerizeHelper.bannerize(rewardUrl,
                getTaltelinContext());
        TextViewHelper.createThemedTappableTextView(rewardsFooter, rewardUrl,
                url, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_ENTER(v);
                        String processingUrl;
                        // Only SMITHS with rewards opens the /inspire page. Every other case
                        // appends the community-rewards query to the computed URL.
                        if (banner == Banners.SMITHS && areRewardsAvailable) {
                            processingUrl = BASE_URL + banner.getBannerUrl() + INSPIRE ;
                        } else {
                            processingUrl = BASE_URL + url + COMMUNITY_REWARDS_END_POINT;
                        }
                        presenter.showAlertDialog(processingUrl);
                        Callback.onClick_EXIT();
                    }
                });
    }
   /**
    * Accepts null or empty lists, both of which show the no-info state. The list is also kept for
    * saving state and for analytics.
    */
   public void populateRewardsData(ArrayList<CommunityRewardsEnrollment> rewards){
        mRewards = rewards;
        boolean hasDataInfo = checkDataAvailability();
        setRewardsListVisibility(hasDataInfo);
   }

   private void setRewardsListVisibility(boolean hasInfo){
        // The footer is rebuilt on every populate, so its text tracks whether rewards exist.
        createBannerizedLink(hasInfo);
        if(hasInfo){
            // A new adapter is created on each populate rather than updating the old one.
            adapter = new CommunityRewardsAdapter(getActivity(), mRewards);
            statusContent.setText(R.string.profile_community_rewards_status_enrolled);
            rewardsList.setAdapter(adapter);
            rewardsList.setVisibility(View.VISIBLE);
            rewardsNoInfoText.setVisibility(View.GONE);
        } else {
            statusContent.setText(R.string.profile_community_rewards_status_text);
            rewardsNoInfoText.setVisibility(View.VISIBLE);
            // Detaching the adapter clears any rows from an earlier non-empty list.
            rewardsList.setAdapter(null);
            rewardsList.setVisibility(View.GONE);
            rewardsNoInfoText.setVisibility(View.VISIBLE);
        }
   }

    private boolean checkDataAvailability() {
        if(mRewards != null && !mRewards.isEmpty()){
            return true;
        } else {
            return false;
        }
    }

    public void logCommunityRewardsAnalytics() {
        // Passes false flags so the status comes only from the enrollments in the list.
        presenter.logCommunityRewardsAnalytics(false, false, mRewards);
    }

    @Override
    public void showAlertDialogInActivity(String url) {
        // host is set in onAttach, so this relies on the fragment being attached.
        host.showAlertDialog(url);
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    /**
     * Binds the footer text view in a given footer view.
     */
    static class FooterViewHolder {

        @BindView(R.id.community_rewards_display_text)
        TextView rewardsFooter;

        FooterViewHolder(View footer) {
            ButterKnife.bind(this, footer);
        }
    }

    public interface ProfileCommunityRewardsFragmentHost {
        public void showAlertDialog(String url);
    }

}
