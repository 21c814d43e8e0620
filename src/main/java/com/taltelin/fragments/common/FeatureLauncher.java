package com.taltelin.fragments.common;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.navigation.NavItem;
import com.taltelin.mobile.navigation.Navigation;
import com.taltelin.mobile.navigation.NavigationItem;

import javax.inject.Inject;

/**
 * Launches navigation items and tracks the currently selected one.
 */
public class FeatureLauncher {

	private final Navigation navigation;

	/**
	 * Lazily created and not synchronized, so it is meant for use from a single thread. This
	 * instance is separate from any FeatureLauncher that Dagger creates through
	 * FeatureLauncher_Factory.
	 */
	public static FeatureLauncher getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new FeatureLauncher(Navigation.Companion.getINSTANCE());
		}
		return INSTANCE;
	}

	private static FeatureLauncher INSTANCE;

    public static void launch(Context context, TaltelinContext taltelinContext, NavigationItem feature) {
        launch(context, taltelinContext, feature, true);
    }

    /**
     * context, taltelinContext and launchMain are not used by the static overloads; only the feature
     * and the bundle have any effect.
     */
    public static void launch(Context context, TaltelinContext taltelinContext,
                              int feature, boolean launchMain) {
        getInstance().launchNavigationItemId(feature, null);
    }

	public static void launch(Context context, TaltelinContext taltelinContext,
							  NavigationItem feature, boolean launchMain) {
        getInstance().launchNavigationItem(feature, null);
	}

    public static void launch(Context context, TaltelinContext taltelinContext,
                              Bundle bundle, NavigationItem feature) {
		getInstance().launchNavigationItem(feature, bundle);
	}

	public static void launch(Context context, TaltelinContext taltelinContext,
							  Bundle bundle, int feature) {
		getInstance().launchNavigationItemId(feature, bundle);
	}

    public static void setCurrentNavigationItem(@Nullable NavigationItem feature) {
		getInstance().setCurrentNavigationItemI(feature);
    }

    public static void setCurrentNavigationItemId(int feature) {
        getInstance().setCurrentNavigationItemI(feature);
    }

	@Inject
    FeatureLauncher(Navigation navigation) {
		this.navigation = navigation;
    }

	/**
	 * Returns true when nothing is selected yet, so with no current item any launch goes through.
	 */
	public boolean canLaunchI(NavItem navigationItem) {
        NavItem currentNavigationItem = getCurrentNavigationItemI();
		// Launching the item that is already selected is a no-op.
		return currentNavigationItem == null
                || navigationItem.getId() != currentNavigationItem.getId();
	}

	@Nullable
	public NavItem getCurrentNavigationItemI() {
		NavItem navigationItem = navigation.getSelectedNavItem();
		if (navigationItem != null) {
			return navigationItem;
		}
		return null;
	}

	public void setCurrentNavigationItemI(@Nullable NavItem navigationItem) {
		if (navigationItem != null) {
			navigation.setSelectedNavItem(navigation.itemById(navigationItem.getId()));
		} else {
			navigation.setSelectedNavItem(null);
		}

    }

    private void setCurrentNavigationItemI(int feature) {
        NavItem navigationItem = navigation.itemById(feature);
        navigation.setSelectedNavItem(navigationItem);
    }

	public void launchNavigationItemId(int featureId, @Nullable Bundle arguments) {
		NavItem item = navigation.itemById(featureId);
		launchNavigationItem(item, arguments);
	}

	public void launchNavigationItem(@Nullable NavItem navigationItem, @Nullable Bundle arguments) {
		if (navigationItem != null && canLaunchI(navigationItem)) {
            // The item is looked up again by id so that the launch runs on the instance Navigation
            // holds, not on the caller's copy.
            NavItem navigationItem2 = navigation.itemById(navigationItem.getId());
            if (navigationItem2 != null) {
                navigationItem2.getLaunchStrategy().launch(navigationItem2, arguments);
                // The selection changes only after the launch strategy has run, and only when the
                // item was found by id.
                setCurrentNavigationItemI(navigationItem);
            }
		}
	}

}
