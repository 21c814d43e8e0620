package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.barcode.BarcodeCaptureActivity;

import me.dm7.barcodescanner.zbar.Result;

/**
 * Barcode capture screen for shopper cards; it returns the scanned number to the caller through
 * the activity result instead of acting on it.
 */
public class ShopperCardScannerActivity extends BarcodeCaptureActivity {

    /**
     * The extras select the shopper card mode and feature name that the base capture activity is
     * expected to read.
     */
    public static Intent buildShopperCardScannerActivityIntent(Context context) {
        Intent intent = new Intent(context, ShopperCardScannerActivity.class);
        intent.putExtra("EXTRA_FEATURE_NAME", "my account");
        intent.putExtra("EXTRA_MODE", "MODE_SHOPPER_CARD");

        return intent;
    }
    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    @Override
    public void onScanResult(Result result) {
        // Only one leading zero is removed, so "00123" becomes "0123", and a code of just "0"
        // becomes an empty string.
        String barcode = result.getContents();
        // Strip leading zero if present
        if (barcode.startsWith("0")) {
            barcode = barcode.substring(1);
        }

        Intent data = new Intent();
        data.putExtra("EXTRA_RESULT", barcode);
        // The format name goes back alongside the number so the caller can tell which symbology
        // was read.
        data.putExtra("EXTRA_RESULT_FORMAT", result.getBarcodeFormat().getName());
        setResult(RESULT_OK, data);
        // Finishing right after the first result means one scan ends the screen and any later
        // reads are dropped.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override reports to the monitoring callback before delegating to the
        // superclass.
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
