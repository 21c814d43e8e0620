package com.taltelin.mobile.pharmacy.pharmlocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

/**
 * Screen for picking a pharmacy store. The chosen store is returned to the caller through the
 * result intent, and the activity then closes.
 */
public class PharmacyStoreLocatorFragmentActivity extends AbstractMenuFragmentActivity {

    private PharmacySelectorFragment fragment;

    private List<TaltelinStore> storeList;

    /**
     * The activity request for when the user selects a store
     */
    public static final int PICK_STORE_REQUEST = 2;

    /**
     * Builds the launch intent. The extra key must match the one read back in onCreate.
     */
    public static Intent buildPharmacyStoreLocatorFragmentActivityIntent(Context context,
                                                                         int subFeature) {
        Intent intent = new Intent(context, PharmacyStoreLocatorFragmentActivity.class);
        intent.putExtra("EXTRA_SOURCE_SUB_FEATURE", subFeature);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call must run first, because the action bar and the fragment helpers used
        // below depend on the activity being set up.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.pharmacy_select_text);
        hideBottomNavigation();
        // Only a fresh start adds the fragment. On recreation the framework restores it, so adding
        // it again would stack a second copy under the same tag.
        if (savedInstanceState == null) {
            // Falls back to 0 when the intent was built without the extra.
            int subFeatureId = getIntent().getIntExtra("EXTRA_SOURCE_SUB_FEATURE", 0);
            fragment = PharmacySelectorFragment.buildFragment(subFeatureId);
            FragmentHelper.addFragmentToActivity(this, fragment, "Secondary");
        } else {
            // Finds the restored fragment by the same "Secondary" tag used when it was added, so
            // the two strings must stay identical.
            fragment = (PharmacySelectorFragment) FragmentHelper.getFragmentByTag(this, "Secondary");
            storeList = getStoreListFromBundle();
        }
    }

    @SuppressWarnings("unchecked")
    private List<TaltelinStore> getStoreListFromBundle() {
        // The cast is unchecked. Whatever object was retained across the configuration change is
        // treated as the store list, and a null result leaves storeList null.
        return (List<TaltelinStore>) getLastCustomNonConfigurationInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the listener always points at this activity instance, including
        // after recreation.
        setupStoreLocatorFragment();
    }

    private void setupStoreLocatorFragment() {
        fragment.setStoreLocatorLayoutListener(new StoreLocatorLayoutListener() {

            @Override
            public void storeSelected(TaltelinStore store) {
                final Intent intent = new Intent();
                // The store writes itself into the result intent, and the caller reads it back in
                // its result handler.
                store.persistIntoIntent(intent);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void handleCurrentLocationFail(StoreLocatorLayout layout) {
                PermissionUtil.showSnackForLocation(getApplicationContext(),
                        PharmacyStoreLocatorFragmentActivity.this, layout, R.color.colorAccent);
            }
        });
        // Pushes a list only when one was recovered. Otherwise the fragment keeps whatever it
        // loads itself.
        if (storeList != null) {
            fragment.setStoresList(storeList);
        }
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
