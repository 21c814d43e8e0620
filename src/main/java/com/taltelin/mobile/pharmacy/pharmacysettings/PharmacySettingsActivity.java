package com.taltelin.mobile.pharmacy.pharmacysettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * Settings screen hosting a single PharmacySettingsFragment under the "Primary" tag, with a back
 * arrow in place of the drawer icon.
 */
public class PharmacySettingsActivity extends BasePharmacyFragmentActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, PharmacySettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every lifecycle override reports to the Dynatrace callback before calling super, so the
        // monitoring hooks see each step in the same order.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ada_pharmacy_settings_header));
        replaceDrawerIconWithBackButton();
        loadFragment();
    }

    /**
     * The lookup by tag avoids adding a second fragment when the activity is recreated and the
     * fragment manager has already restored the first one.
     */
    private void loadFragment() {
        PharmacySettingsFragment fragment = (PharmacySettingsFragment) FragmentHelper
            .getFragmentByTag(this, "Primary");
        if (fragment == null) {
            FragmentHelper.addFragmentToActivity(this, PharmacySettingsFragment.build(), "Primary");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        // Handle item selection
        switch (item.getItemId()) {
            // The home button is the back arrow set in onCreate, so it acts as back and is
            // reported as handled.
            case android.R.id.home: {
                onBackPressed();
                Callback.onOptionsItemSelected_EXIT();
                return true;
            }
            default: {
                // The EXIT callback runs on both branches so each ENTER is matched before
                // returning.
                boolean handled = super.onOptionsItemSelected(item);
                Callback.onOptionsItemSelected_EXIT();
                return handled;
            }
        }
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // Null means this screen supplies no analytics feature name.
        return null;
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
