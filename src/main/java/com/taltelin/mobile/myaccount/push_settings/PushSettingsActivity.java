/*
 * Hosts the push notification setting fragment in the toolbar menu layout. onCreate injects the
 * activity and sets the title. It then adds a MyAccountPushSettingFragment under a fixed tag,
 * unless one is already there.
 */
package com.taltelin.mobile.myaccount.push_settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.myaccount.di.MyAccountDIProvider;
import com.taltelin.mobile.newmyaccount.fragments.MyAccountPushSettingFragment;

/**
 * My account's push notification setting: whether the app may send notifications, which the
 * system's notification settings decide.
 */
public class PushSettingsActivity extends AbstractMenuFragmentActivity {

    /**
     * The tag only needs to be unique within this activity.
     */
    private static final String PUSH_SETTINGS_TAG = "Primary";

    public static Intent buildIntent(Context context) {
        return new Intent(context, PushSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAccountDIProvider.INSTANCE.getComponent().inject(this);
        setTitle(getString(R.string.push_settings_title));
        // A fragment restored after recreation keeps this tag, so this check stops a duplicate
        // from being stacked on top.
        if (FragmentHelper.getFragmentByTag(this, PUSH_SETTINGS_TAG) == null) {
            FragmentHelper.replaceFragmentInActivity(this, new MyAccountPushSettingFragment(), PUSH_SETTINGS_TAG);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }
}
