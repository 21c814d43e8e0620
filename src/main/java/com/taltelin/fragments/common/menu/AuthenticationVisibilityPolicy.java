package com.taltelin.fragments.common.menu;

import android.view.View;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.domain.UserInfo;
import com.taltelin.mobile.domain.UserInfoAdapter;

/**
 * An implementation of {@link MenuItemVisibilityPolicy}, this will set the visibility based on the user's current
 * authentication state vs the expected state.
 */
public final class AuthenticationVisibilityPolicy implements
    MenuItemVisibilityPolicy {

  /**
   * The AUTHENTICATED_ONLY policy is, essentially, a policy that will hide an item unless the user is authenticated.
   */
  public static final MenuItemVisibilityPolicy AUTHENTICATED_ONLY = new AuthenticationVisibilityPolicy(true,
      new UserInfoAdapter());

  /**
   * The UNAUTHENTICATED_ONLY policy is, essentially, a policy that will hide an item unless the user is not
   * authenticated.
   */
  public static final MenuItemVisibilityPolicy UNAUTHENTICATED_ONLY = new AuthenticationVisibilityPolicy(false,
      new UserInfoAdapter());

  private UserInfo user;
  private boolean desiredAuthentication;

  /**
   * Constructor for the policy.
   * 
   * 
   * @param desiredAuthentication
   *          - Whether the item should be shown if the user is authenticated or not.
   * @param user
   *          - A class that can be queried to ask authentication state for the current user
   */
  private AuthenticationVisibilityPolicy(boolean desiredAuthentication, UserInfo user) {
    this.user = user;
    this.desiredAuthentication = desiredAuthentication;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getVisibility(TaltelinContext taltelinContext) {
    // Shown only when the current authentication state equals the desired state; for example,
    // AUTHENTICATED_ONLY with a signed-out user gives GONE.
    if (user.isUserAuthenticated() == desiredAuthentication) {
      return View.VISIBLE;
    }
    return View.GONE;
  }
}
