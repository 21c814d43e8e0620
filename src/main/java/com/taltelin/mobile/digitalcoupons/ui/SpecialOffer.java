package com.taltelin.mobile.digitalcoupons.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * The dialog telling what a special offer coupon is: such a coupon is not loaded to the card
 * from the app, its offer is applied at the store.
 */
public final class SpecialOffer {

    private SpecialOffer() {
    }

    /**
     * @return the special offer dialog, not shown yet
     */
    public static AlertDialog buildSpecialOfferDialog(Context context,
            TaltelinContext taltelinContext) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.special_offer_type_dialog_heading_text)
                .setMessage(R.string.special_offer_type_dialog_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
