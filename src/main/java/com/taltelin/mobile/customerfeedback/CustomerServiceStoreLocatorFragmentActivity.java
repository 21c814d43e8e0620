package com.taltelin.mobile.customerfeedback;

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
 * Activity for the {@link CustomerServiceStoreLocatorFragment}.
 */
public class CustomerServiceStoreLocatorFragmentActivity extends
        AbstractMenuFragmentActivity {

    /**
     * Request code the calling activity checks in onActivityResult to recognise a store returned
     * from this screen.
     */
    public static final int PICK_STORE_REQUEST = 2;

    private CustomerServiceStoreLocatorFragment fragment;
    private List<TaltelinStore> storeList;

    /**
     * @param context
     *            calling context
     * @return intent to populate
     */
    public static Intent buildCustomerServiceStoreLocatorFragmentActivityIntent(Context context) {
        Intent intent = new Intent(context,
                CustomerServiceStoreLocatorFragmentActivity.class);
        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle((R.string.action_bar_customer_service_store));
        
        if (savedInstanceState == null) {
            fragment = CustomerServiceStoreLocatorFragment.buildFragment();
            FragmentHelper.addFragmentToActivity(this, fragment, "Secondary");
        } else {
            // After recreation the fragment is found by its "Secondary" tag, and its earlier
            // results come from the retained non-configuration instance.
            fragment = (CustomerServiceStoreLocatorFragment) FragmentHelper
                    .getFragmentByTag(this, "Secondary");
            storeList = getStoreListFromBundle();
        }
    }

    @SuppressWarnings("unchecked")
    private List<TaltelinStore> getStoreListFromBundle() {
        return (List<TaltelinStore>) getLastCustomNonConfigurationInstance();
    }


    @Override
    protected void onResume() {
        super.onResume();
        setupStoreLocatorFragment();
    }

    private void setupStoreLocatorFragment() {

        // The listener is set again on every resume because a recreated fragment does not keep the
        // previous anonymous listener.
        fragment.setStoreLocatorLayoutListener(new StoreLocatorLayoutListener() {

            @Override
            public void storeSelected(TaltelinStore taltelinStore) {
                Intent taltelinStoreIntent = new Intent();
                // The chosen store is returned in the result intent, which the caller reads with
                // TaltelinStore.readFromIntent.
                taltelinStore.persistIntoIntent(taltelinStoreIntent);
                setResult(RESULT_OK, taltelinStoreIntent);
                finish();
            }

            @Override
            public void handleCurrentLocationFail(StoreLocatorLayout layout) {
                PermissionUtil.showSnackForLocation(getApplicationContext(),
                        CustomerServiceStoreLocatorFragmentActivity.this,
                        layout,
                        R.color.colorAccent
                        );
            }
        });

        if (storeList != null) {
            fragment.setStoresList(storeList);
            storeList = null;
        }

    }


    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CUSTOMER_SERVICE);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Retains the fragment's current store list across rotation; it assumes the fragment was
        // found or created in onCreate.
        return fragment.getStoresList();
    }

}
