package com.taltelin.mobile.components.itemdetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the six price TextViews on ProductPriceView by id and clears them on unbind.
 */
public class ProductPriceView_ViewBinding implements Unbinder {
  private ProductPriceView target;

  @UiThread
  public ProductPriceView_ViewBinding(ProductPriceView target) {
    // Looks up the views inside the target itself, which works because ProductPriceView inflates
    // its layout into itself.
    this(target, target);
  }

  @UiThread
  public ProductPriceView_ViewBinding(ProductPriceView target, View source) {
    this.target = target;

    // A missing view or a wrong view type throws during construction, so a layout without one of
    // these ids fails at once.
    target.promoPrice = Utils.findRequiredViewAsType(source, R.id.promo_price, "field 'promoPrice'", TextView.class);
    target.regPrice = Utils.findRequiredViewAsType(source, R.id.reg_price, "field 'regPrice'", TextView.class);
    target.minAdvPrice = Utils.findRequiredViewAsType(source, R.id.min_adv_price, "field 'minAdvPrice'", TextView.class);
    target.aboutText = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'aboutText'", TextView.class);
    target.eachText = Utils.findRequiredViewAsType(source, R.id.txt_each, "field 'eachText'", TextView.class);
    target.priceByWeightEnhanced = Utils.findRequiredViewAsType(source, R.id.price_by_weight_enhanced, "field 'priceByWeightEnhanced'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPriceView target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoPrice = null;
    target.regPrice = null;
    target.minAdvPrice = null;
    target.aboutText = null;
    target.eachText = null;
    target.priceByWeightEnhanced = null;
  }
}
