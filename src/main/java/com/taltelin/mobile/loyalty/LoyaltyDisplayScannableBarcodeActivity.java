package com.taltelin.mobile.loyalty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;

/**
 * This class encodes Loyalty Cards and displays them in a Scannable format to the user.
 *
 *
 */
public class LoyaltyDisplayScannableBarcodeActivity extends AbstractMenuFragmentActivity {

    private static final int LOYALTY_LINK_REQUEST_COED =1;

    /**
     * Build an intent for this activity, this activity requires a few parameters to function
     * @param context - context of parent
     * @param barCodeValue - value to be encoded for representing a scan-able bar code
     * @param showBarCodeValueUnderBarcode - whether the barcode content should be shown under the barcode
     * @return Intent which is ready to be used to start the activity
     */
    public static Intent buildLoyaltyDisplayScannableBarcodeActivityIntent(Context context,
            String barCodeValue, boolean showBarCodeValueUnderBarcode) {
        Intent intent = new Intent(context, LoyaltyDisplayScannableBarcodeActivity.class);
        // The ENCODE action and the extras below use the zxing encoder's key names, because the
        // fragment hands this activity's own intent to QRCodeEncoder.
        intent.setAction("com.google.zxing.client.android.ENCODE");

        intent.putExtra("ENCODE_DATA", barCodeValue);
        // A 13-character value is encoded as EAN-13; every other length, including 12-digit UPC
        // values, falls through to UPC-A. A null value throws here before the intent is built.
        if (barCodeValue.length() == 13) {
            intent.putExtra("ENCODE_FORMAT", BarcodeFormat.EAN_13.name());
        }
        else{
            intent.putExtra("ENCODE_FORMAT", BarcodeFormat.UPC_A.name());
        }
        intent.putExtra("ENCODE_SHOW_CONTENTS", showBarCodeValueUnderBarcode);
        intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");

        // Always false from this builder; onCreate reads it back and passes it on to the fragment
        // and encoder.
        intent.putExtra("USE_VCARD", false);

        return intent;
    }

    @Override
    protected void onActivityResult(int requestcode, int resultCode, Intent data) {
        switch (requestcode) {
            case LOYALTY_LINK_REQUEST_COED:

                switch (resultCode) {
                    case RESULT_OK:
                        break;
                    case RESULT_CANCELED:
                        // Cancelling the link flow leaves no card to show, so this screen closes;
                        // on RESULT_OK it stays open with no fragment added.
                        finish();
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean useVcard = intent.getBooleanExtra("USE_VCARD",false);

        // Only on first creation: after a restore the fragment manager already holds the barcode
        // fragment, and the link flow must not be started twice.
        if (savedInstanceState == null) {
            if (User.doesAuthenticatedEndUserHaveShoppingCard()) {
                FragmentHelper.replaceFragmentInActivity(this, LoyaltyDisplayScannableBarcodeFragment
                        .buildLoyaltyDisplayFragment(useVcard,
                        intent.getStringExtra("ENCODE_DATA")), "Primary");
            }
            else {
                Intent loyaltyLinkIntent =
                        LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(this,
                                getClass(), false);
                // Without a linked card, the user is sent to link one first; the result comes back
                // through onActivityResult with this request code.
                startActivityForResult(loyaltyLinkIntent, LOYALTY_LINK_REQUEST_COED);
            }
        }
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(R.id.side_menu_plus_card);
    }

}
