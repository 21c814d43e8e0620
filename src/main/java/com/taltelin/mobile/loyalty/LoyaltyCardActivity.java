package com.taltelin.mobile.loyalty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.zxing.redux.BarcodeFormat;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;
import com.taltelin.mobile.user.util.AlternateIdUtil;

/**
 * Activity that hosts the {@link LoyaltyCardFragment} if user is authenticated, otherwise, launches
 * the {@link LoyaltyLinkOptionsFragmentActivity}
 */
public class LoyaltyCardActivity extends AbstractMenuFragmentActivity {

    /**
     * Request code that ties the result of the loyalty link options screen back to
     * onActivityResult; any other request code is ignored there.
     */
    private static final int REQUEST_LINK_LOYALTY_CARD = 1;

    @NonNull
    public static Intent buildIntent(@NonNull final Context context) {
        return new Intent(context, LoyaltyCardActivity.class);
    }

    /**
     * Builds the intent that both shows the card and drives the barcode encoder, which reads these
     * ENCODE_* extras from the activity intent. The barcode must be non-null, since its length is
     * read.
     */
    @NonNull
    public static Intent buildIntent(@NonNull final Context context, @NonNull final String barcode) {
        final Intent intent = new Intent(context, LoyaltyCardActivity.class)
                .putExtra("ENCODE_DATA", barcode)
                .putExtra("ENCODE_SHOW_CONTENTS", true)
                .putExtra("ENCODE_TYPE", "TEXT_TYPE");
        // 13 digits is an EAN-13 code, anything else is treated as UPC-A
        if (barcode.length() == 13) {
            intent.putExtra("ENCODE_FORMAT", BarcodeFormat.EAN_13.toString());
        } else {
            intent.putExtra("ENCODE_FORMAT", BarcodeFormat.UPC_A.toString());
        }
        return intent;
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.BANNER_CARD);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // and the link screen is already running, so neither step is repeated.
        if (savedInstanceState == null) {
            if (CustomerProfileUtil.isAuthenticatedWithShopperCard(getTaltelinContext())) {
                loadBarcodeFragment(getIntent());
            } else {
                startLoyaltyLinkOptionsActivity();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Canceling the link flow closes this activity, so an unauthenticated user never sees an
        // empty card screen. Other result codes leave it open.
        if (requestCode == REQUEST_LINK_LOYALTY_CARD) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    private void loadBarcodeFragment(final Intent intent) {
        // The card number comes from the ENCODE_DATA extra, so an intent built without a barcode
        // passes null to the fragment.
        final LoyaltyCardFragment fragment = LoyaltyCardFragment.build(
                intent.getStringExtra("ENCODE_DATA"),
                AlternateIdUtil.getAlternateIds(getTaltelinContext()));
        FragmentHelper.replaceFragmentInActivity(
                this,
                fragment,
                "Primary");
    }

    private void startLoyaltyLinkOptionsActivity() {
        // Passing this class lets the link flow know where it was started from.
        final Intent intent = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
                this,
                LoyaltyCardActivity.class,
                false);
        startActivityForResult(intent, REQUEST_LINK_LOYALTY_CARD);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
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
    public void onPostCreate(final Bundle savedInstanceState) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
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
