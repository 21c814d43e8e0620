package com.taltelin.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;

/**
 * Opens pharmacy home on top of a freshly cleared home screen, so back from pharmacy returns to
 * home.
 */
public class PharmacyLauncher {

	public void launch(Context fromActivity, TaltelinContext taltelinContext,
			ApplicationNavigationItem applicationNavigationItem,
			Bundle extras, boolean isTopLevel) {

		// Home must be started first; starting pharmacy afterwards places it above home in the
		// back stack.
		startHomeLaunchActivityTopOfBackStack(fromActivity);
		Intent intent = PharmacyHomeActivity.buildPharmacyHomeActivity(fromActivity);
		// The extras bundle is copied into the intent as given; a null bundle is not checked here.
		intent.putExtras(extras);
		fromActivity.startActivity(intent);
	}

	/**
	 * Same as the five-argument launch; isTopLevel is not read there anyway.
	 */
	public void launch(Context fromActivity, TaltelinContext taltelinContext,
			ApplicationNavigationItem applicationNavigationItem, Bundle extras) {
		launch(fromActivity, taltelinContext, applicationNavigationItem, extras, true);
	}

	private void startHomeLaunchActivityTopOfBackStack(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		// CLEAR_TOP with SINGLE_TOP pops everything above an existing home and reuses that
		// instance instead of creating another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
