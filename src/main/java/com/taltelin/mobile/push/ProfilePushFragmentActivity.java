package com.taltelin.mobile.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;

/**
 * Activity that hosts the push settings fragment
 */
public class ProfilePushFragmentActivity extends AbstractMenuFragmentActivity {
    /**
     * Builds an intent that can be used to send the user to this activity
     * 
     * @param context
     *            The context to use when building the intent
     * @return The built intent
     */
    public static Intent buildProfilePushFragmentActivity(final Context context) {
        return new Intent(context, ProfilePushFragmentActivity.class);
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Menu entry id used to highlight this screen in the navigation menu.
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.GIFT_CARD);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportProgressBarIndeterminateVisibility(false);
        updateActionBar(R.string.settings_push_notifications);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            ProfilePushFragment fragment = new ProfilePushFragment();
            // The tag "Primary" is how the hosted fragment can be found later.
            FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
        }
        
    }
}
