package com.taltelin.mobile.shoppinglist.single_list.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Holds a single flag and retains its instance, so a value set here survives the activity being
 * recreated on a configuration change.
 */
public class ConfigChangeFragment extends Fragment {
    private boolean isConfigChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps isConfigChange across rotation; without it the flag would
        // reset to false with each new fragment.
        setRetainInstance(true);
    }

    public void setConfigChange(boolean configChange) {
        isConfigChange = configChange;
    }

    public boolean isConfigChange() {
        return isConfigChange;
    }
}
