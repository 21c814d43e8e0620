package com.taltelin.mobile.yellowtag.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;

/**
 * Prompts the user to choose a store through the store locator.
 *
 */
public class YellowTagSelectStoreFragment extends AbstractFragment {
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.yellowtag_store_selection, container, false);
        Button changeStoreButton = (Button) root.findViewById(R.id.change_store);
        changeStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The ENTER and EXIT calls bracket the click handling for Dynatrace monitoring, so
                // they must stay paired around it.
                Callback.onClick_ENTER(v);
                Intent locatorIntentShowRecent = new Intent(getActivity(), StoreLocatorFragmentActivity.class);
                getActivity().startActivity(locatorIntentShowRecent);
                // The current activity finishes after opening the store locator, so pressing back
                // does not return to this prompt.
                getActivity().finish();
                Callback.onClick_EXIT();
            }
        });
        return root;
    }

    /**
     * Intentionally empty, so this prompt makes no action bar changes.
     */
    @Override
    public void updateActionBar() {

    }

    @Override
    public String getAnalyticsFeatureName() {
        // Returns null, so this screen reports no analytics feature name or page name.
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }
}
