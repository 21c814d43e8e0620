package com.taltelin.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.PageViewEvent;
import com.taltelin.mobile.analytics.events.config.ReportSuiteChangeEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.home.HomeActivity;

/**
 * A launch strategy that first brings the Home activity to the top of the back stack and then starts the
 * activity of the selected navigation item.
 */
public final class CleanBackstackLauncher implements FeatureLaunchStrategy {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection) {
		// Bring the HomeActivity to the top of the stack
		startHomeLaunchActivityTopOfBackStack(context);
		
		// user has clicked the Home Link in the menu bar, render Home Activity and return
		if(currentSelection.getTextResourceId() == R.string.side_menu_home) {
			// Also report to sitecatalyst that we hit the home activity
			new PageViewEvent(SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE, "Home", "Home", null).post();
			
			// Stop here, no other activity to start
			return;
		}

		// just start up whatever activity was passed.. let the Android framework do the rest
		context.startActivity(new Intent(context, currentSelection.getTaskLaunchClass()));
	}

	/**
	 * Same order as the two-argument launch: Home is started first, so the target activity lands
	 * above Home on the stack.
	 */
	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection, Bundle bundle) {
		// Bring the HomeActivity to the top of the stack
		startHomeLaunchActivityTopOfBackStack(context);
		
		// user has clicked the Home Link in the menu bar, render Home Activity and return
		if(currentSelection.getTextResourceId() == R.string.side_menu_home) {
			// Also report to sitecatalyst that we hit the home activity
			new PageViewEvent(SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE, "Home", "Home", null).post();
			
			// Stop here, no other activity to start
			return;
		}

		// just start up whatever activity was passed.. let the Android framework do the rest
		Intent intent = new Intent(context, currentSelection.getTaskLaunchClass());
		// The bundle goes only to the target activity; the Home intent started earlier never
		// receives these extras.
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * Utility method to start the Home Activity on the top of the Back Stack.
	 * 
	 * @param context the context used to start the activity
	 */
	private static void startHomeLaunchActivityTopOfBackStack(Context context) {
		// Switches analytics to the banner app report suite before Home starts, and it is not
		// switched back afterwards.
		new ReportSuiteChangeEvent(SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE).post();
		
		// Whether this reuses an existing Home instance depends on the flags set by
		// buildHomeActivityIntent.
		Intent intent = HomeActivity.buildHomeActivityIntent(context);
		context.startActivity(intent);
	}
}
