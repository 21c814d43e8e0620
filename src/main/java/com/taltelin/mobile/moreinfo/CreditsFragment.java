package com.taltelin.mobile.moreinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;

/**
 * The application's credits, shown over the About screen (its "credits" row).
 */
public class CreditsFragment extends AbstractFragment {

    /**
     * Factory method for building the CreditsFragment.
     *
     * @return The built CreditsFragment.
     */
    public static CreditsFragment buildCreditsFragment() {
        return new CreditsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credits, container, false);
    }

    /** {@inheritDoc} */
    @Override
    public String getAnalyticsFeatureName() {
        return "About";
    }

    /** {@inheritDoc} */
    @Override
    public String getAnalyticsPageName() {
        return "Credits";
    }
}
