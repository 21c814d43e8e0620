package com.taltelin.mobile.domain;

import android.content.Context;

/**
 * Exposes the user's authentication status and signout.
 */
public interface UserInfo {

	/**
	 * Returns whether the user is authenticated.
	 * 
	 * @return true if the user is logged in, false otherwise.
	 */
	boolean isUserAuthenticated();

	/**
	 * Clears all of the sensitive user information such as the user credentials
	 * and shopper card.
	 * 
	 * @param context
	 *            A context to be used to start a service.
	 */
	void signout(Context context);

}
