package com.taltelin.mobile.components.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Resolves each view, drawable and string into the holder's fields. It must run before the holder
 * uses any field.
 */
public class ProductViewHolderNoCart_ViewBinding implements Unbinder {
  private ProductViewHolderNoCart target;

  @UiThread
  public ProductViewHolderNoCart_ViewBinding(ProductViewHolderNoCart target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the inflated layout, naming the field
    // in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.regPrice = Utils.findRequiredViewAsType(source, R.id.reg_price, "field 'regPrice'", TextView.class);
    target.promoPrice = Utils.findRequiredViewAsType(source, R.id.promo_price, "field 'promoPrice'", TextView.class);
    target.secondLine = Utils.findRequiredViewAsType(source, R.id.item_secondary_line, "field 'secondLine'", TextView.class);
    target.itemAction = Utils.findRequiredViewAsType(source, R.id.item_action, "field 'itemAction'", TextView.class);
    target.quantityBadge = Utils.findRequiredView(source, R.id.item_quantity_badge, "field 'quantityBadge'");
    target.quantityText = Utils.findRequiredViewAsType(source, R.id.item_quantity_text, "field 'quantityText'", TextView.class);
    target.weeklyAdFlair = Utils.findRequiredViewAsType(source, R.id.item_weekly_ad_flair, "field 'weeklyAdFlair'", TextView.class);
    target.priceContainer = Utils.findRequiredView(source, R.id.price_container, "field 'priceContainer'");
    target.textContainer = Utils.findRequiredView(source, R.id.item_details_container, "field 'textContainer'");
    Context context = source.getContext();
    Resources res = context.getResources();
    // Drawables are loaded with the view's context so the selectors use that context's theme.
    target.plusSelector = ContextCompat.getDrawable(context, R.drawable.plus_selector_blue);
    target.minusSelector = ContextCompat.getDrawable(context, R.drawable.minus_selector_red);
    target.removeButtonText = res.getString(R.string.weekly_ad_item_remove);
    target.addButtonText = res.getString(R.string.weekly_ad_item_add);
    target.weeklyAdText = res.getString(R.string.shopping_list_item_type_weekly_ad);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolderNoCart target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the drawables and strings stay set because they hold no
    // view hierarchy.
    target.title = null;
    target.itemImage = null;
    target.regPrice = null;
    target.promoPrice = null;
    target.secondLine = null;
    target.itemAction = null;
    target.quantityBadge = null;
    target.quantityText = null;
    target.weeklyAdFlair = null;
    target.priceContainer = null;
    target.textContainer = null;
  }
}
