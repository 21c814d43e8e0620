package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * Activity for the first step in registration - picking a preferred store.
 */
@Deprecated
public abstract class PreferredStoreFragmentActivity
    extends AbstractMenuFragmentActivity
    implements BannerConfirmationDialogFragment.BannerConfirmationDialogFragmentInterface {

    /**
     * Default String tag for the class.
     */
    public static final String LOG_TAG = "PreferredStoreFragmentActivity";
    /**
     * Tag used to find the fragment the manager restored after recreation, so a second copy is not
     * added.
     */
    private static final String FRAGMENT_TAG = "PreferredStoreFragment";
    protected boolean showBannerTrap = false;
    /**
     * Reference to the fragment utilized by this activity.
     */
    private PreferredStoreFragment fragmentPreferredStore = null;

    /**
     * Creates an intent for the preferred store activity.
     *
     * @param context App state context for getting the banner.
     * @return intent The intent to start {@link PreferredStorePickerActivity}
     */
    public static Intent createPreferredStoreIntent(Context context) {
        return new Intent(context, PreferredStorePickerActivity.class);
    }

    /**
     * Creates an intent for the preferred store activity.
     *
     * @param context App state context for getting banner.
     * @return intent The intent to start {@link PreferredStorePickerActivity}
     */
    public static Intent createPreferredStoreIntent(
        Context context,
        String returnToFeatureBreadCrumb
    ) {
        Intent intent = new Intent(context, PreferredStorePickerActivity.class);
        intent.putExtra("EXTRA_BREADCRUMB", returnToFeatureBreadCrumb);
        return intent;
    }

    /**
     * @return The active fragment of the activity.
     */
    public PreferredStoreFragment getFragment() {
        return fragmentPreferredStore;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportProgressBarIndeterminateVisibility(false);
        hideBottomNavigation();

        // Try to retrieve existing fragment reference.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            // A new fragment is created only when none exists under the tag. Otherwise the
            // restored instance is reused.
            fragmentPreferredStore = new PreferredStoreFragment();
            FragmentHelper.replaceFragmentInActivity(this, fragmentPreferredStore, FRAGMENT_TAG);
        } else {
            fragmentPreferredStore = (PreferredStoreFragment) FragmentHelper.getFragmentByTag(
                this, FRAGMENT_TAG);
        }

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    /**
     * Displays the Banner confirmation dialog fragment.
     *
     * @param storeBannerKey The selected store's banner key.
     */
    protected void displayBannerTrap(String storeBannerKey) {
        FragmentManager fm = getSupportFragmentManager();
        BannerConfirmationDialogFragment.buildFragment(
            storeBannerKey)
            .show(fm, "dialog");
    }

    /**
     * Compares two Krogerbanners.
     *
     * @param currentBanner the {@link TaltelinBanner} for the currently logged in user.
     * @param selectedStoreBanner the {@link TaltelinBanner} for the {@link TaltelinStore} selected.
     * @return True if they are different, false if they are the same.
     */
    protected boolean areBannersDifferent(
        TaltelinBanner currentBanner, TaltelinBanner selectedStoreBanner) {

        // Exact, case-sensitive key comparison. Either banner being null throws.
        return !currentBanner.getBannerKey().equals(selectedStoreBanner.getBannerKey());
    }

    /**
     * Dismissing the banner dialog does nothing here, leaving the user on the picker.
     */
    @Override
    public void onCancelDialog() {
        //no-op
    }

    @Override
    public void onExitApp() {
        //no-op
    }

    /**
     * Validates the selected store.
     *
     * @param taltelinStore the store selected by the user
     */
    public abstract void validateSelectedStore(TaltelinStore taltelinStore);
}
