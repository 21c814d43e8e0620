package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.log.Log;

/**
 * Profile screen shown to users who are not signed in.
 */
public class UnauthorizedProfileFragment extends AbstractFragment {

  /**
   * Activities hosting this fragment must implement this interface.
   */
  public interface UnauthorizedProfileHost {
    /**
     * This event is fired when the user wants to navigate to the login
     */
    public void onNavigateToLogin();
  }

  /**
   * Host to communicate actions taken in this fragment
   */
  UnauthorizedProfileHost host;
  private TextView signIn;

  /**
   * {@inheritDoc}
   * 
   * @see com.taltelin.fragments.common.AbstractFragment#updateActionBar()
   */
  @Override
  public final void updateActionBar() {
    // Assumes the host extends AbstractFragmentActivity; any other host fails here with a
    // ClassCastException.
    final AbstractFragmentActivity activity = (AbstractFragmentActivity) getActivity();
    activity.updateActionBar(R.string.action_bar_settings_description);
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The hosting activity must implement UnauthorizedProfileHost
    try {
      // Checked at attach time so a host without the callback fails at once, not later when the
      // user taps sign in.
      host = (UnauthorizedProfileHost) activity;
    } catch (final ClassCastException ex) { // NOPMD
      Log.e(UnauthorizedProfileFragment.class.getSimpleName(), activity.toString()
          + " must implement UnauthorizedProfileHost");
      throw new ClassCastException(activity.toString() + " must implement UnauthorizedProfileHost");
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.taltelin.fragments.common.AbstractFragment#onCreateView
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    final View v = inflater.inflate(R.layout.unauthorized_profile, container, false);

    signIn = (TextView) v.findViewById(R.id.profile_signin);

    signIn.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v2) {
        // host is assigned in onAttach, so this relies on the fragment still being attached when
        // the click arrives.
        host.onNavigateToLogin();
      }
    });

    return v;
  }

  @Override
  public String getAnalyticsPageName() {
    // No page name is reported for this screen; only the feature name is set.
    return null;
  }

  @Override
  public String getAnalyticsFeatureName() {
    return "Profile";
  }

}
