package com.taltelin.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.BootstrapNotifier;
import com.taltelin.mobile.util.log.Log;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment;

import java.util.Collections;
import java.util.Map;

/**
 * Abstract class to provide some common functionality to all fragments
 * 
 */
public abstract class AbstractFragment extends DaggerFragment implements CommonFragment, TaltelinContextProvider {
    /**
     * Sentinel meaning no layout; a subclass that keeps it gets the base onCreateView, usually no
     * view.
     */
    private static final int NO_LAYOUT_ID = -1;
    // Reference to the TaltelinContext
    private TaltelinContext taltelinContext;
    /**
     * Text representing the referral type and ID
     */
    private String referrerText;
    /**
     * Referrer ID for Navigation
     */
    private int referrerID;
    /**
     * Extra key for referrerText
     */
    public static final String EXTRA_REFERRER_TEXT = "referrerText";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on taltelinContext set in onAttach, which always runs before onCreate.
        getTaltelinContext().getComponent(CrashlyticsConfigComponent.class)
                .setLastViewedFragment(this.getClass().getSimpleName());
        getTaltelinContext().getComponent(CrashlyticsConfigComponent.class)
                .setLog(this.getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != NO_LAYOUT_ID) {
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            return inflater.inflate(getLayoutId(), container, false);
        }
       return super.onCreateView(inflater, container, savedInstanceState);
    }

    @LayoutRes
    protected int getLayoutId() {
        return NO_LAYOUT_ID;
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here because getViewLifecycleOwner is only valid once the view exists.
        observeForBootstrap();
    }

    private void observeForBootstrap() {
        // A missing notifier means no bootstrap callbacks, not an error.
        BootstrapNotifier bootstrapNotifier = taltelinContext.getComponent(BootstrapNotifier.class);
        if (bootstrapNotifier != null) {
            Observer<BootstrapNotifier.STATUS> observer = new Observer<BootstrapNotifier.STATUS>() {
                @Override
                public void onChanged(BootstrapNotifier.STATUS status) {
                    onBootstrapRefreshed(status);
                }
            };
            // Bound to the view lifecycle, so the observer stops with the view and is not added
            // twice on re-creation.
            bootstrapNotifier.getBootstrapSingleEvent().observe(getViewLifecycleOwner(), observer);
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onBootstrapRefreshed(BootstrapNotifier.STATUS status) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title on each resume so it follows the visible fragment.
        updateActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BootstrapNotifier bootstrapNotifier = taltelinContext.getComponent(BootstrapNotifier.class);
        if (bootstrapNotifier != null) {
            // Removes observers of both notifier streams for this view, including any added by
            // subclasses on the live-data stream.
            bootstrapNotifier.getBootstrapSingleEvent().removeObservers(getViewLifecycleOwner());
            bootstrapNotifier.getBootstrapLiveData().removeObservers(getViewLifecycleOwner());
        }
    }

    /**
     * Override this to set your next activity's action bar title.
     * 
     */
    @Override
    public void updateActionBar() {
        // this implementation won't actually set text.
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // handle hardware key interruptions. most fragments won't
        // care, so just return an unhandled event.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application object must implement TaltelinContextProvider, or this cast throws.
        this.taltelinContext = ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext();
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
     * Gets the referrer ID
     *
     * @return referrerID
     */
    public int getReferrerID() {
        return referrerID;
    }

    /**
     * Setter for used for getting the referralText
     * 
     * @param referrerText
     *            caller referrer text
     */
    public void setReferrerText(String referrerText) {
        this.referrerText = referrerText;
    }

    /**
     * Setter for used for Referral ID
     * 
     * @param referrerID caller ID
     */
    public int setReferrerID(@ApplicationNavigationItem.NavigationId int referrerID) {
        this.referrerID = referrerID;
        // Returns the stored value so callers can chain it.
        return referrerID;
    }

    /**
     * Sets the title of the hosting activity's support action bar, if present.
     * 
     * @param title
     *            to update in the actionbar
     */
    public void updateSupportActionBar(String title) {
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = ((AppCompatActivity)getActivity());
            if(activity.getSupportActionBar() != null)
                activity.getSupportActionBar().setTitle(title);
        }
    }

    protected void showProgressDialog(final String progressMessage) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // setup the dialog
        if (activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog") == null) {
            DialogFragment dialog = ProgressDialogFragment.buildProgressDialogFragment(progressMessage, true);
            dialog.show(activity.getSupportFragmentManager(), "ProgressDialog");
        }
    }

    protected void showProgressDialog(int messageId) {
        // Throws if the fragment is not attached, since getString needs a context.
        showProgressDialog(getString(messageId));
    }

    protected void hideProgressDialog() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The cast throws if another fragment holds the "ProgressDialog" tag.
        ProgressDialogFragment fragment = (ProgressDialogFragment)activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        if (fragment != null) {
            fragment.dismiss();
        }
    }
    /**
     * Utility function to inject child fragments, logging when legacy injection is in use.
     */
    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragment -> {
            try {
                // Without its own injector the child is only logged and left uninjected.
                if (super.supportFragmentInjector() != null) {
                    super.supportFragmentInjector().inject(fragment);
                } else {
                    Log.d("Dagger", "Unable to inject" + fragment.getClass().getSimpleName() + ", because "
                    + this.getClass().getSimpleName() + "was not injected itself");
                }
            } catch (IllegalArgumentException e) {
                // Child fragments that the dispatching injector does not know are logged rather
                // than crashing.
                Log.d("Dagger", "A support Fragment is using legacy Dagger injection", e);
            }
        };
    }

    @Override
    public int getAnalyticsSuite() {
        return 0;
    }

    @Override
    public String getAnalyticsFeatureName() {
        // Null means no feature or page name; subclasses override to report one.
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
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

}
