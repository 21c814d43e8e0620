package com.taltelin.fragments.common;

import android.content.Context;
import android.os.Bundle;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;

/**
 * Strategy for launching the feature behind a navigation item.
 */
public interface FeatureLaunchStrategy {

	/**
	 * launches the feature
	 * 
	 * @param context
	 * @param currentSelection - the item selected by the user
	 */
	void launch(Context context, ApplicationNavigationItem currentSelection);
	
	/**
	 * launches the feature with a specified bundle of data.
	 * 
	 * @param context
	 * @param currentSelection - the item selected by the user
	 * @param bundle
	 */
	void launch(Context context, ApplicationNavigationItem currentSelection, Bundle bundle);
}
