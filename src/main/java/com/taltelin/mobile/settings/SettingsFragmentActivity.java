package com.taltelin.mobile.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.BootstrapNotifier;

/**
 * FragmentActivity class that houses the settings fragment
 */

public class SettingsFragmentActivity extends AbstractMenuFragmentActivity {
    @Nullable
    private SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assignToolbar();
        setUpFragment();
    }

    private void assignToolbar() {
        setTitle(getString(R.string.action_bar_settings_description));
    }

    private void setUpFragment() {
        // After a configuration change the fragment is restored under the "Primary" tag; reusing
        // it avoids stacking a second copy.
        settingsFragment = (SettingsFragment) FragmentHelper.getFragmentByTag(this, "Primary");

        if (settingsFragment == null) {
            settingsFragment = SettingsFragment.newInstance();
            // Added only when no restored fragment exists, and under the same tag the lookup above
            // uses.
            FragmentHelper.replaceFragmentInActivity(this, settingsFragment, "Primary");
        }
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Selects the navigation item with id 18 in the menu.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    @Override
    protected void onBootstrapRefreshed(BootstrapNotifier.STATUS refreshStatus) {
        super.onBootstrapRefreshed(refreshStatus);
        // The field is null until setUpFragment runs, so a refresh arriving earlier is skipped.
        if (settingsFragment != null) {
            settingsFragment.onBootstrapRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }
}
