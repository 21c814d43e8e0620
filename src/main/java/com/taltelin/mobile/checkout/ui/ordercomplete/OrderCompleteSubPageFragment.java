package com.taltelin.mobile.checkout.ui.ordercomplete;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.util.app.AccessibilityUtil;

/**
 * Base class for the order complete sub pages
 */
public abstract class OrderCompleteSubPageFragment extends ButterKnifeFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Announces the page title for accessibility services once the view exists, so subclasses
        // must be able to return the title by this point.
        AccessibilityUtil.announcementNow(getActivity(), view, getTitle());
    }

    abstract public String getTitle();

    @Override
    public void updateActionBar() {
        updateSupportActionBar(getTitle());
    }

    @Override
    public String getAnalyticsFeatureName() {
        // Returns null, so no analytics feature or page name is reported for these sub pages.
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }
}
