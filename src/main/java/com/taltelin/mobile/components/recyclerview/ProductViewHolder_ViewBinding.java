package com.taltelin.mobile.components.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.product_stepper.ProductStepperView;

/**
 * Binds the cart-capable ProductViewHolder. Some of its views are optional and two carry debounced
 * click handlers.
 */
public class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  private View viewAllOptionsClickView;

  private View listIconClickView;

  @UiThread
  public ProductViewHolder_ViewBinding(final ProductViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.priceChangeAlertIcon = Utils.findRequiredView(source, R.id.img_product_price_change_alert, "field 'priceChangeAlertIcon'");
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", ProductCardPriceView.class);
    target.secondLine = Utils.findRequiredViewAsType(source, R.id.item_secondary_line, "field 'secondLine'", TextView.class);
    target.cell = Utils.findRequiredView(source, R.id.product_view_cell, "field 'cell'");
    View view;
    // This button is optional: findViewById may return null, and then no click handler is
    // attached.
    view = source.findViewById(R.id.view_all_options_btn);
    target.viewAllOptionsButton = Utils.castView(view, R.id.view_all_options_btn, "field 'viewAllOptionsButton'", Button.class);
    if (view != null) {
      viewAllOptionsClickView = view;
      // The debounced listener drops repeated taps that arrive before the first has been handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewAllOptionsAction();
        }
      });
    }
    target.quantityText = Utils.findRequiredViewAsType(source, R.id.item_quantity_text, "field 'quantityText'", TextView.class);
    target.productStepperView = Utils.findRequiredViewAsType(source, R.id.itemQuantityPlateContainer, "field 'productStepperView'", ProductStepperView.class);
    target.cartStepperView = Utils.findRequiredViewAsType(source, R.id.cart_stepper_view, "field 'cartStepperView'", KdsStepper.class);
    view = Utils.findRequiredView(source, R.id.product_list_icon_view, "field 'productListIconView' and method 'listIconOnClickListener'");
    target.productListIconView = Utils.castView(view, R.id.product_list_icon_view, "field 'productListIconView'", ProductListIconView.class);
    // The view is kept so unbind can detach the listener; the anonymous class holds the target.
    listIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listIconOnClickListener();
      }
    });
    // Optional views: these fields may stay null if the layout has no such ids, so the holder must
    // check them.
    target.unavailableFulfilmentText = Utils.findOptionalViewAsType(source, R.id.item_unavailable_fulfillment_text, "field 'unavailableFulfilmentText'", TextView.class);
    target.availableFulfillmentsView = Utils.findOptionalViewAsType(source, R.id.item_available_fulfillment_text, "field 'availableFulfillmentsView'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.listBelowMinAdvPrice = res.getString(R.string.list_below_min_adv_price);
    target.qtyLabel = res.getString(R.string.cart_quantity_label);
    target.unavailableForFulfillmentType = res.getString(R.string.unavailable_for_fulfillment_type);
    target.notForSaleString = res.getString(R.string.common_not_for_sale);
    target.inStoreOnlyFulfillmentString = res.getString(R.string.in_store_only_fulfillment);
    target.unavailableForFulfilmentText = res.getString(R.string.product_card_unavailable_fulfilment_text);
    target.notSoldInStoreText = res.getString(R.string.product_card_not_sold_in_store_text);
    target.addToOrderButtonText = res.getString(R.string.common_add_to_order);
    target.itemInOrderString = res.getString(R.string.common_item_in_order);
    target.itemInCartString = res.getString(R.string.common_quantity_in_cart);
    target.addToCartBtnString = res.getString(R.string.add_to_cart);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.priceChangeAlertIcon = null;
    target.itemImage = null;
    target.priceView = null;
    target.secondLine = null;
    target.cell = null;
    target.viewAllOptionsButton = null;
    target.quantityText = null;
    target.productStepperView = null;
    target.cartStepperView = null;
    target.productListIconView = null;
    target.unavailableFulfilmentText = null;
    target.availableFulfillmentsView = null;

    // Null-checked because the button may never have been found. The list icon below is required,
    // so it is cleared without a check.
    if (viewAllOptionsClickView != null) {
      viewAllOptionsClickView.setOnClickListener(null);
      viewAllOptionsClickView = null;
    }
    listIconClickView.setOnClickListener(null);
    listIconClickView = null;
  }
}
