package com.taltelin.mobile.pharmacy.patientprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.barcode.BarcodeCaptureActivity;

public class PharmacyShopperCardScannerActivity extends BarcodeCaptureActivity {

    /**
     * The feature name and mode extras are read as plain string keys by the barcode capture base
     * class; the values must match what it expects.
     */
    public static Intent buildPharmacyShopperCardScannerActivityIntent(Context context) {
        Intent shopperCardScannerActivityIntent = new Intent(context, PharmacyShopperCardScannerActivity.class);
        shopperCardScannerActivityIntent.putExtra("EXTRA_FEATURE_NAME", "Pharmacy");
        shopperCardScannerActivityIntent.putExtra("EXTRA_MODE", "MODE_SHOPPER_CARD");
        return shopperCardScannerActivityIntent;
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // The navigation item is looked up by a fixed id, which keeps the menu selection the same
        // as the other screens that pass this id.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The monitoring callback runs before each lifecycle call to super, the same order used by
        // every override below.
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
