package com.taltelin.mobile.components.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class ShoppingListFreeFormItem_ViewBinding implements Unbinder {
  private ShoppingListFreeFormItem target;

  @UiThread
  public ShoppingListFreeFormItem_ViewBinding(ShoppingListFreeFormItem target) {
    // The target is also the root view searched for children, since ShoppingListFreeFormItem
    // inflates into itself.
    this(target, target);
  }

  @UiThread
  public ShoppingListFreeFormItem_ViewBinding(ShoppingListFreeFormItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type; the string names the field in
    // that error.
    target.itemDetailsContainer = Utils.findRequiredViewAsType(source, R.id.item_details_container, "field 'itemDetailsContainer'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.regPrice = Utils.findRequiredViewAsType(source, R.id.reg_price, "field 'regPrice'", TextView.class);
    target.secondLine = Utils.findRequiredViewAsType(source, R.id.second_line, "field 'secondLine'", TextView.class);
    target.itemAction = Utils.findRequiredViewAsType(source, R.id.item_action, "field 'itemAction'", TextView.class);

    Context context = source.getContext();
    // Drawables come from the source view's context, so they follow that context's theme.
    target.plusSelector = ContextCompat.getDrawable(context, R.drawable.plus_selector_blue);
    target.addedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_green);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListFreeFormItem target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drawable fields are not cleared here, only the views.
    target.itemDetailsContainer = null;
    target.title = null;
    target.itemImage = null;
    target.regPrice = null;
    target.secondLine = null;
    target.itemAction = null;
  }
}
