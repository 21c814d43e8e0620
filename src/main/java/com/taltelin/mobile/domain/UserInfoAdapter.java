package com.taltelin.mobile.domain;

import android.content.Context;

/**
 * Implementation of {@link UserInfo} that delegates to {@link User}.
 */
public class UserInfoAdapter implements UserInfo {

	/* (non-Javadoc)
	 * @see com.taltelin.mobile.domain.UserInfo#isUserAuthenticated()
	 */
	@Override
	public boolean isUserAuthenticated() {
		return User.isUserAuthenticated();
	}

	/* (non-Javadoc)
	 * @see com.taltelin.mobile.domain.UserInfo#signout(android.content.Context)
	 */
	@Override
	public final void signout(Context context) {
		// Final so that subclasses cannot bypass User.signout.
		User.signout(context);
	}

}
