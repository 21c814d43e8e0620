package com.taltelin.mobile.shoppinglist.single_list.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class ShoppingListOnboardingItemsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShoppingListOnboardingItemsAdapter.ItemViewHolder target;

  @UiThread
  public ShoppingListOnboardingItemsAdapter$ItemViewHolder_ViewBinding(ShoppingListOnboardingItemsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the item row layout is missing that id or if the view has the
    // wrong type. The divider id comes from the design module's resources, not the app's own.
    target.background = Utils.findRequiredViewAsType(source, R.id.shopping_list_onboarding_row_background, "field 'background'", LinearLayout.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.shopping_list_onboarding_row_background_image, "field 'backgroundImage'", ImageView.class);
    target.foreground = Utils.findRequiredView(source, R.id.shopping_list_onboarding_item_foreground, "field 'foreground'");
    target.foregroundContainer = Utils.findRequiredViewAsType(source, R.id.shopping_list_onboarding_item_foreground_container, "field 'foregroundContainer'", ViewGroup.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.shopping_list_onboarding_item_image, "field 'itemImage'", ImageView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.shopping_list_onboarding_item_text, "field 'itemText'", TextView.class);
    target.divider = Utils.findRequiredView(source, com.taltelin.design.R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListOnboardingItemsAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time throws, so it may only be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All view references are cleared so the holder stops referencing its views.
    target.background = null;
    target.backgroundImage = null;
    target.foreground = null;
    target.foregroundContainer = null;
    target.itemImage = null;
    target.itemText = null;
    target.divider = null;
  }
}
