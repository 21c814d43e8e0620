package com.taltelin.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.BrandSelectionActivity;

public final class BannerHackLauncher implements FeatureLaunchStrategy {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void launch(Context context, ApplicationNavigationItem navigationItem) {
		// Starts brand selection as a child screen; the navigation item is not used.
		context.startActivity(BrandSelectionActivity.buildLaunchAsChildIntent(context));
	}

	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection, Bundle bundle) {
		// The caller's bundle extras are merged over whatever the builder put in the intent.
		Intent intent = BrandSelectionActivity.buildLaunchAsChildIntent(context);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
