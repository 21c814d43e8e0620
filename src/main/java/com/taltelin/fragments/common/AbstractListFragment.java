package com.taltelin.fragments.common;

import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import java.util.Collections;
import java.util.Map;

/**
 * Abstract class to provide the common functionality of {@link AbstractFragment} to list
 * fragments.
 */
public abstract class AbstractListFragment extends ListFragment implements CommonFragment {

    /**
     * Override this to set your next activity's action bar title.
     */
    @Override
    public void updateActionBar() {
        // this implementation won't actually set text.
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Most list fragments don't handle hardware keys, so the event stays unhandled.
        return false;
    }

    @Override
    public int getAnalyticsSuite() {
        return 0;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    @NonNull
    public Map<String, Object> getPageViewContextData() {
        return Collections.emptyMap();
    }
}
