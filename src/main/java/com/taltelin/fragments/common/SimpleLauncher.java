package com.taltelin.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;

/**
 * Simple launch strategy that will startup an activity based off the activity class in the passed in ApplicationNavigationItem
 */
public final class SimpleLauncher implements FeatureLaunchStrategy {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection) {
		context.startActivity(new Intent(context, currentSelection.getTaskLaunchClass()));
	}

	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection, Bundle bundle) {
		Intent intent = new Intent(context, currentSelection.getTaskLaunchClass());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
