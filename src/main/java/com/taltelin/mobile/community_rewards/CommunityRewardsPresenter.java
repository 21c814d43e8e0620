package com.taltelin.mobile.community_rewards;

import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.service.response.CommunityRewardsEnrollment;

import java.util.ArrayList;

public class CommunityRewardsPresenter implements CommunityRewardsContract.Presenter {

  private CommunityRewardsContract.View view;
  private ArrayList<CommunityRewardsEnrollment> mRewards;
  private ProfileCommunityRewardsEvent.EnrollmentStatus mRewardsDataType;
  private final TaltelinContext taltelinContext;

  public CommunityRewardsPresenter(TaltelinContext taltelinContext) {
    this.taltelinContext = taltelinContext;
  }

  @Override
  public void attachView(CommunityRewardsContract.View view) {
    this.view = view;
  }

  @Override
  public void logCommunityRewardsAnalytics(boolean enrolled, boolean donation, ArrayList<CommunityRewardsEnrollment> rewards) {
    // Any enrollment marked current or with a nonzero previous-quarter donation upgrades the
    // passed-in flags. They are never cleared.
    mRewards = rewards;

    mRewardsDataType = ProfileCommunityRewardsEvent.EnrollmentStatus.NOT_ENROLLED_NO_DONATIONS;
    boolean tempRewardEnrolled = enrolled;
    boolean tempRewardDonations = donation;
    // With a null list the status stays NOT_ENROLLED_NO_DONATIONS, even if both flags were passed
    // as true.
    if (mRewards != null) {
      for (CommunityRewardsEnrollment reward : mRewards) {
        if (reward.isCurrentlyEnrolled()) {
          tempRewardEnrolled = true;
        }
        if (reward.getPreviousQuarterDonation() != 0) {
          tempRewardDonations = true;
        }
      }
      setAnalyticEnrollmentStatus(tempRewardEnrolled, tempRewardDonations);
    }

    ProfileCommunityRewardsEvent rewardsEvent =
            new ProfileCommunityRewardsEvent(mRewardsDataType);
    // One event is posted per call, so calling repeatedly logs repeatedly.
    rewardsEvent.post();
  }

  @Override
  public void showAlertDialog(String url) {
    // Throws NullPointerException if attachView was never called.
    view.showAlertDialogInActivity(url);
  }

  /**
   * Maps the two flags onto the four enrollment states.
   */
  private void setAnalyticEnrollmentStatus(boolean rewardEnrolled, boolean rewardDonations) {
    if (rewardEnrolled) {
      mRewardsDataType =
              rewardDonations
                      ? ProfileCommunityRewardsEvent.EnrollmentStatus.ENROLLED_WITH_DONATIONS
                      : ProfileCommunityRewardsEvent.EnrollmentStatus.ENROLLED_NO_DONATIONS;
    } else {
      mRewardsDataType =
              rewardDonations
                      ? ProfileCommunityRewardsEvent.EnrollmentStatus.NOT_ENROLLED_WITH_DONATIONS
                      : ProfileCommunityRewardsEvent.EnrollmentStatus.NOT_ENROLLED_NO_DONATIONS;
    }
  }
}
