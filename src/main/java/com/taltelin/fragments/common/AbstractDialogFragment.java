package com.taltelin.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.log.Log;

import dagger.android.support.AndroidSupportInjection;

import java.util.Collections;
import java.util.Map;

/**
 * Abstract class to provide some common functionality to all fragments
 */
public abstract class AbstractDialogFragment extends
        DialogFragment implements CommonFragment, TaltelinContextProvider {
    // Reference to the TaltelinContext
    private TaltelinContext taltelinContext;
    /**
     * Key used to get the feature name from the fragments arguments
     */
    protected static final String EXTRA_ANALYTICS_FEATURE_NAME = "EXTRA_ANALYTICS_FEATURE_NAME";
    /**
     * Adobe analytics feature name
     */
    protected String analyticsFeatureName;

    /**
     * Logging tag
     */
    private static final String LOG_TAG = "AbstractDialogFragment";

    /**
     * Text representing the referral type and ID
     */
    private String referrerText;

    /**
     * Tag used to identify this fragment as a dialog.
     */
    public static final String DIALOG_TAG = "dialog";

    /**
     * Remove this dialog from the parent fragment.
     * 
     * @param fragment
     *            The fragment that the dialog is attached to.
     */
    public static void removeDialogFromFragment(Fragment fragment) {
        // Uses the fragment's own manager, so the dialog must have been shown through the same
        // one, as showDialogInFragment does; a null manager only logs a warning.
        removeDialogFromFragment(fragment.getFragmentManager());
    }

    /**
     * Checks whether the dialog exists in the fragment manager.
     * 
     * @param fm
     *            The fragment manager.
     * @return True, if the dialog still exists in the fragment.
     */
    public static boolean doesDialogExist(FragmentManager fm) {
        // A null manager counts as no dialog rather than an error.
        boolean exists = false;
        if (fm != null) {
            // The cast throws ClassCastException if another fragment holds the "dialog" tag but is
            // not an AbstractDialogFragment.
            AbstractDialogFragment dialog = (AbstractDialogFragment) fm.findFragmentByTag(DIALOG_TAG);
            if (dialog != null) {
                exists = true;
            }
        }
        return exists;
    }


    /**
     * Remove the dialog from the fragment manager.
     * 
     * @param fm
     *            The fragment manager.
     */
    public static void removeDialogFromFragment(FragmentManager fm) {
        if (fm != null) {
            // Only one dialog per manager is found this way, since every instance shares
            // DIALOG_TAG; the cast throws if the tag belongs to another fragment type.
            AbstractDialogFragment currentFragment = (AbstractDialogFragment) fm
                    .findFragmentByTag(DIALOG_TAG);

            if (currentFragment != null) {
                // Skips a dialog that is not yet added or is already on its way out, so dismiss is
                // not called twice.
                if (currentFragment.isAdded()
                        && !currentFragment.isRemoving()) {

                    currentFragment.dismiss();
                }
            } else {
                Log.w(LOG_TAG, "No fragment found to remove.");
            }
        } else {
            Log.w(LOG_TAG, "No fragment manager found.");
        }
    }

    /**
     * Show the dialog in the provided fragment.
     * 
     * @param parentFragment
     *            The fragment that the dialog will be shown inside.
     */
    public void showDialogInFragment(Fragment parentFragment) {
        // Shown on the parent's own manager, so removeDialogFromFragment(parentFragment) can find
        // it again by DIALOG_TAG.
        show(parentFragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Show the dialog in the provided activity.
     * 
     * @param activity
     *            The activity that the dialog will be shown inside.
     */
    public void showDialogInActivity(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * Builds a {@link AbstractDialogFragment} for use in a dialog.
     *
     */
    public AbstractDialogFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The feature name stays null when the arguments lack the key.
            analyticsFeatureName = getArguments()
                    .getString(EXTRA_ANALYTICS_FEATURE_NAME);
        }
    }

    /**
     * Gets the calling location referrerText
     * 
     * @return referrerText
     */
    public String getReferrerText() {
        return referrerText;
    }

    /**
     * Setter for used for getting the referralText
     * 
     * @param referrerText caller referrer text
     */
    public void setReferrerText(String referrerText) {
        this.referrerText = referrerText;
    }

    @Override
    public void updateActionBar() {}
    /**
     * Does nothing when detached, when the host is not an AppCompatActivity, or when it has no
     * support action bar.
     */
    public void updateSupportActionBar(String title) {
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(title);
            }

        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Never consumes the key, leaving it to the hosting activity's default handling.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected members exist before any base attach
        // logic.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // The application object must implement TaltelinContextProvider, or this cast throws;
        // getTaltelinContext stays null until attach.
        this.taltelinContext = ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext();
    }
    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }

    @Override
    @NonNull
    public Map<String, Object> getPageViewContextData() {
        return Collections.emptyMap();
    }

    @Override
    public int getAnalyticsSuite() {
        // Zero is the default suite; subclasses override to report their own.
        return 0;
    }

}
