package com.taltelin.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.analytics.events.BannerBackEvent;
import com.taltelin.mobile.banner.BannerHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.loading.LoadingActivity;

/**
 * This activity is responsible for displaying the Brand Selection screen.
 */
public class BrandSelectionActivity extends AbstractMenuFragmentActivity implements BrandSelectionFragment.BrandSelectionHost {
    /**
     * Log tag
     */
    private static final String LOG_TAG = "BrandSelectionActivity";

    /**
     * Builds an intent that can be used to launch this activity
     * 
     * @param context The context that this child will be launched from
     * 
     * @return The constructed intent
     */
    public static Intent buildLaunchAsChildIntent(Context context) {
        Intent intent = new Intent(context, BrandSelectionActivity.class);

        return intent;
    }

    @Override
    public void onCreate(Bundle params) {
        // The monitoring callback runs before super in every lifecycle override here, so it sees
        // each event first.
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(params);
        setupUserInterface();
    }

    /**
     * Sets up all of the UI for this activity
     */
    private void setupUserInterface() {
        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when it is missing, to avoid stacking duplicates.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Primary");

        if (fragment != null && fragment instanceof BrandSelectionFragment) {
            //all done
        } else {
            FragmentHelper.addFragmentToActivity(this, new BrandSelectionFragment(), "Primary");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container;
    }

    /**
     * Replace this activity with the LaunchActivity.
     */
    private void replaceCurrentActivityWithLaunchActivity(String dialogTitle, String packageName) {
        // The warning extras are added only when a title is given; this activity always passes
        // null.
        Intent intent = new Intent(this, LoadingActivity.class);

        if (dialogTitle != null) {
            intent.putExtra("com.taltelin.fragments.common.AbstractMenuFragmentActivity.WarningTitle", dialogTitle);
            intent.putExtra("com.taltelin.fragments.common.AbstractMenuFragmentActivity.AppName", packageName);
        }

        startActivity(intent);
        // Finishing removes this screen from the back stack, so back does not return to it.
        finish();
    }

    @Override
    public void onBrandPressed(Banners banner) {
        TaltelinBanner currentBanner = getTaltelinContext().getBanner();
        // The two checks compare in opposite directions because equals between TaltelinBanner and
        // Banners may not be symmetric. When either side reports them equal, the next branches
        // decide instead.
        if (!currentBanner.equals(banner) && !banner.equals(getTaltelinContext().getBanner())) {
            // See if it is installed
            try {

                // Opens the other brand's app when it is installed. Otherwise, or if the lookup
                // throws, it opens that brand's store page.
                Intent intent = getPackageManager().getLaunchIntentForPackage(banner.getPackageName());
                if (intent != null) {
                    startActivity(intent);
                    return;
                }

                BannerHelper.goToPlayStore(this, banner.getPackageName());
            } catch (Exception e) {
                BannerHelper.goToPlayStore(this, banner.getPackageName());
            }

        } else if (!currentBanner.equals(banner)) {
            replaceCurrentActivityWithLaunchActivity(null, null);
        } else {
            // Choosing the current brand simply leaves the screen.
            this.onBackPressed();
        }
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Marks My Brand as the highlighted menu entry.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.MY_BRAND);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent evt) {
        // The back event is posted before super handles the key, which may finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BannerBackEvent event = new BannerBackEvent();
            event.post();
        }

        return super.onKeyUp(keyCode, evt);
    }

    @Override
    public void onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle params) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(params);
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
