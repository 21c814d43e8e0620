package com.taltelin.mobile.community_rewards;

import com.taltelin.mobile.user.service.response.CommunityRewardsEnrollment;

import java.util.ArrayList;

/**
 * Pairs the profile community-rewards presenter with the view that can show the link dialog.
 */
public interface CommunityRewardsContract {

  interface Presenter {
    /**
     * Must be called before showAlertDialog, which uses the attached view.
     */
    void attachView(View view);
    void logCommunityRewardsAnalytics(boolean enrolled, boolean donation, ArrayList<CommunityRewardsEnrollment> rewards);
    void showAlertDialog(String url);
  }

  interface View {
    void showAlertDialogInActivity(String url);

  }

}
