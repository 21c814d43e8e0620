package com.taltelin.mobile.components.product_stepper;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds ProductStepperView's layout views, click handlers and strings, and clears them again in
 * unbind(). Each clickable view is kept in its own field so unbind() can detach its listener after
 * the target is gone.
 */
public class ProductStepperView_ViewBinding implements Unbinder {
  private ProductStepperView target;

  private View addToCartBtnView;
  private View addToRegularsBtnView;
  private View addToListBtnView;
  private View cartIncrementBtnView;
  private View collectionIncrementBtnView;
  private View listIncrementBtnView;
  private View cartDecrementBtnView;
  private View collectionDecrementBtnView;
  private View listDecrementBtnView;

  @UiThread
  public ProductStepperView_ViewBinding(ProductStepperView target) {
    // Uses the target itself as the root to search, so the view must already have its children
    // inflated.
    this(target, target);
  }

  @UiThread
  public ProductStepperView_ViewBinding(final ProductStepperView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so every id below must exist in the inflated
    // layout; the quoted text names the field in that error.
    target.addCartContainer = Utils.findRequiredView(source, R.id.add_cart_container, "field 'addCartContainer'");
    target.addRegularsContainer = Utils.findRequiredView(source, R.id.add_regulars_container, "field 'addRegularsContainer'");
    target.addListContainer = Utils.findRequiredView(source, R.id.add_list_container, "field 'addListContainer'");
    view = Utils.findRequiredView(source, R.id.add_to_cart_btn, "field 'addToCartBtn' and method 'addToCartBtnOnClickListener'");
    target.addToCartBtn = Utils.castView(view, R.id.add_to_cart_btn, "field 'addToCartBtn'", Button.class);
    addToCartBtnView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCartBtnOnClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_regulars_btn, "field 'addToRegularsBtn' and method 'addToRegularsBtnOnClickListener'");
    target.addToRegularsBtn = Utils.castView(view, R.id.add_to_regulars_btn, "field 'addToRegularsBtn'", Button.class);
    addToRegularsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToRegularsBtnOnClickListener();
      }
    });
    target.inCartContainer = Utils.findRequiredView(source, R.id.in_cart_container, "field 'inCartContainer'");
    target.inRegularsContainer = Utils.findRequiredView(source, R.id.in_regulars_container, "field 'inRegularsContainer'");
    target.cartQuantityText = Utils.findRequiredViewAsType(source, R.id.cart_quantity_text, "field 'cartQuantityText'", TextView.class);
    // The regulars text is read from the collection_quantity_text id; the field and id names
    // differ, so renaming one does not rename the other.
    target.regularsQuantityText = Utils.findRequiredViewAsType(source, R.id.collection_quantity_text, "field 'regularsQuantityText'", TextView.class);
    target.inListContainer = Utils.findRequiredView(source, R.id.in_list_container, "field 'inListContainer'");
    target.listQuantityText = Utils.findRequiredViewAsType(source, R.id.list_quantity_text, "field 'listQuantityText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_to_list_btn, "field 'addToListBtn' and method 'addToListBtnOnClickListener'");
    target.addToListBtn = Utils.castView(view, R.id.add_to_list_btn, "field 'addToListBtn'", Button.class);
    addToListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToListBtnOnClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.increment_cart_btn, "field 'cartIncrementBtn' and method 'cartIncrementBtnOnClickListener'");
    target.cartIncrementBtn = Utils.castView(view, R.id.increment_cart_btn, "field 'cartIncrementBtn'", ImageButton.class);
    cartIncrementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cartIncrementBtnOnClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.increment_collection_btn, "field 'collectionIncrementBtn' and method 'collectionIncrementBtnOnClickListener'");
    target.collectionIncrementBtn = Utils.castView(view, R.id.increment_collection_btn, "field 'collectionIncrementBtn'", ImageButton.class);
    collectionIncrementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectionIncrementBtnOnClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.increment_list_btn, "field 'listIncrementBtn' and method 'listIncrementBtnOnClickListener'");
    target.listIncrementBtn = Utils.castView(view, R.id.increment_list_btn, "field 'listIncrementBtn'", ImageButton.class);
    listIncrementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listIncrementBtnOnClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrement_cart_btn, "field 'cartDecrementBtn' and method 'cartDecrementBtnOnClickListener'");
    target.cartDecrementBtn = Utils.castView(view, R.id.decrement_cart_btn, "field 'cartDecrementBtn'", ImageButton.class);
    cartDecrementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cartDecrementBtnOnClickListener();
      }
    });
    // The collection decrement field is bound to the decrement_regulars_btn id, not to a
    // collection id.
    view = Utils.findRequiredView(source, R.id.decrement_regulars_btn, "field 'collectionDecrementBtn' and method 'collectionDecrementBtnOnClickListener'");
    target.collectionDecrementBtn = Utils.castView(view, R.id.decrement_regulars_btn, "field 'collectionDecrementBtn'", ImageButton.class);
    collectionDecrementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectionDecrementBtnOnClickListener();
      }
    });
    // Only the click handler is bound here; no field on the target receives this button, so
    // unbind() clears its listener but nulls no target field for it.
    view = Utils.findRequiredView(source, R.id.decrement_list_btn, "method 'listDecrementBtnOnClickListener'");
    listDecrementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listDecrementBtnOnClickListener();
      }
    });
    // Strings are resolved once, from the source view's context, so they follow the configuration
    // in effect at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.addToListString = res.getString(R.string.common_add_to_list);
    target.addToOrderButtonText = res.getString(R.string.common_add_to_order);
    target.addToCartBtnString = res.getString(R.string.add_to_cart);
    target.listQuantityString = res.getString(R.string.common_quantity_in_list);
    target.itemInOrderString = res.getString(R.string.common_item_in_order);
    target.cartQuantityString = res.getString(R.string.common_quantity_in_cart);
    target.regularsQuantityString = res.getString(R.string.common_quantity_in_regulars);
    target.adaAddToList = res.getString(R.string.ada_common_add_to_list);
    target.adaAddedToList = res.getString(R.string.ada_common_added_to_list);
    target.adaInCart = res.getString(R.string.ada_common_in_cart);
    target.adaInCollection = res.getString(R.string.ada_common_in_collection);
    target.adaInOrder = res.getString(R.string.ada_common_in_order);
    target.adaInList = res.getString(R.string.ada_common_in_list);
    target.adaAddToOrder = res.getString(R.string.ada_common_add_to_order);
    target.adaDecreaseOrder = res.getString(R.string.ada_common_decrement_order);
    target.adaIncreaseOrder = res.getString(R.string.ada_common_increment_order);
    target.addToRegularsString = res.getString(R.string.common_add_to_regulars);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductStepperView target = this.target;
    // A second unbind() throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails at the check above.
    this.target = null;

    target.addCartContainer = null;
    target.addRegularsContainer = null;
    target.addListContainer = null;
    target.addToCartBtn = null;
    target.addToRegularsBtn = null;
    target.inCartContainer = null;
    target.inRegularsContainer = null;
    target.cartQuantityText = null;
    target.regularsQuantityText = null;
    target.inListContainer = null;
    target.listQuantityText = null;
    target.addToListBtn = null;
    target.cartIncrementBtn = null;
    target.collectionIncrementBtn = null;
    target.listIncrementBtn = null;
    target.cartDecrementBtn = null;
    target.collectionDecrementBtn = null;

    // Listeners are detached so the views no longer hold handlers that capture the target.
    addToCartBtnView.setOnClickListener(null);
    addToCartBtnView = null;
    addToRegularsBtnView.setOnClickListener(null);
    addToRegularsBtnView = null;
    addToListBtnView.setOnClickListener(null);
    addToListBtnView = null;
    cartIncrementBtnView.setOnClickListener(null);
    cartIncrementBtnView = null;
    collectionIncrementBtnView.setOnClickListener(null);
    collectionIncrementBtnView = null;
    listIncrementBtnView.setOnClickListener(null);
    listIncrementBtnView = null;
    cartDecrementBtnView.setOnClickListener(null);
    cartDecrementBtnView = null;
    collectionDecrementBtnView.setOnClickListener(null);
    collectionDecrementBtnView = null;
    listDecrementBtnView.setOnClickListener(null);
    listDecrementBtnView = null;
  }
}
