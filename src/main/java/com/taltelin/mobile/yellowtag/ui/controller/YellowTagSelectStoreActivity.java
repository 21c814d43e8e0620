package com.taltelin.mobile.yellowtag.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;

/**
 * Asks a user with no store for the sale items (yellow tag) screen to pick one: opens the home
 * store picker and, once a store is set, opens the sale items again. Without a store chosen it
 * just closes, so the sale items screen does not ask again in a loop.
 */
public class YellowTagSelectStoreActivity extends AppCompatActivity implements TaltelinContextProvider {

    private static final int REQUEST_CODE_SELECT_STORE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(
                    StoreLocatorFragmentActivity.getIntentForHomeStoreIndicator(getApplicationContext()),
                    REQUEST_CODE_SELECT_STORE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_STORE) {
            StoreManagerComponent storeManagerComponent =
                    getTaltelinContext().getComponent(StoreManagerComponent.class);
            if (ShoppingContextUtils.isValid(storeManagerComponent.getCurrentShoppingContext())) {
                startActivity(new Intent(this, YellowTagItemsActivity.class));
            }
            finish();
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
