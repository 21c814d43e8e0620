/*
 * Shows the preferred store's details in one fragment, or sends the customer to the store locator
 * when no preferred store is set. onCreate injects the activity and sets the title. It then reads
 * the preferred store from the store manager component. It either starts the locator and finishes,
 * or adds the details fragment under a fixed tag.
 */
package com.taltelin.mobile.myaccount.my_store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.details.StoreDetailsContract;

import javax.inject.Inject;

/**
 * My account's "my store": the details of the customer's preferred store. A customer without one
 * goes on to the store locator to pick it.
 */
public class MyStoreActivity extends AbstractMenuFragmentActivity {

    /**
     * Finding a fragment by this tag on recreation prevents a second copy from being added.
     */
    private static final String DETAILS_TAG = "Primary";

    @Inject
    public StoreDetailsContract.Presenter storeDetailsPresenter;

    public static Intent buildIntent(Context context) {
        return new Intent(context, MyStoreActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoreLocatorComponentProvider.INSTANCE.getComponent().inject(this);
        setTitle(getString(R.string.my_store_title));

        TaltelinStore preferredStore =
                getTaltelinContext().getComponent(StoreManagerComponent.class).getPreferredStore();
        // With no store to show, the locator opens and this activity finishes, so Back does not
        // return to an empty screen.
        if (preferredStore == null) {
            startActivity(new Intent(this, StoreLocatorFragmentActivity.class));
            finish();
            return;
        }
        // After a configuration change the restored fragment already carries this tag, so a
        // fragment is added only on the first creation.
        if (FragmentHelper.getFragmentByTag(this, DETAILS_TAG) == null) {
            FragmentHelper.replaceFragmentInActivity(this,
                    ShowStoreDetailsFragment.buildStoreDetailsFragmentFromProfile(preferredStore, false, null),
                    DETAILS_TAG);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }
}
