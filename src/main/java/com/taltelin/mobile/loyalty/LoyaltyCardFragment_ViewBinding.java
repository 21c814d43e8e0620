package com.taltelin.mobile.loyalty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the fragment's annotated view fields to views in the inflated layout and clears them again
 * on unbind.
 */
public class LoyaltyCardFragment_ViewBinding implements Unbinder {
  private LoyaltyCardFragment target;

  @UiThread
  public LoyaltyCardFragment_ViewBinding(LoyaltyCardFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws, and the field name
    // is given in the message.
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.scan_banner_image, "field 'bannerImage'", ImageView.class);
    target.barcodeImage = Utils.findRequiredViewAsType(source, R.id.scan_barcode_image, "field 'barcodeImage'", ImageView.class);
    target.cardContainer = Utils.findRequiredView(source, R.id.card_container, "field 'cardContainer'");
    target.altIdContainer = Utils.findRequiredView(source, R.id.alt_id_container, "field 'altIdContainer'");
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.scan_cardnumber_text, "field 'cardNumber'", TextView.class);
    target.altId = Utils.findRequiredViewAsType(source, R.id.loyalty_alt_id, "field 'altId'", TextView.class);
    target.altIdLabel = Utils.findRequiredViewAsType(source, R.id.loyalty_alt_id_label, "field 'altIdLabel'", TextView.class);
    target.otherBannersImage = Utils.findRequiredViewAsType(source, R.id.loyalty_other_banners, "field 'otherBannersImage'", ImageView.class);
    target.otherBannersText = Utils.findRequiredView(source, R.id.loyalty_other_banners_text, "field 'otherBannersText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyCardFragment target = this.target;
    // Unbind runs at most once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first makes any later unbind fail fast.
    this.target = null;

    // Nulling the fields releases the views so the fragment does not hold on to its destroyed
    // view.
    target.bannerImage = null;
    target.barcodeImage = null;
    target.cardContainer = null;
    target.altIdContainer = null;
    target.cardNumber = null;
    target.altId = null;
    target.altIdLabel = null;
    target.otherBannersImage = null;
    target.otherBannersText = null;
  }
}
