package com.taltelin.mobile.recipes.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder_ViewBinding;

/**
 * Binds the ingredient row's own views on top of the views bound by the enriched product holder;
 * unbind clears both sets.
 */
public final class RecipeShopIngredientsViewHolder_ViewBinding extends
    EnrichedProductViewHolder_ViewBinding {
  private RecipeShopIngredientsViewHolder target;

  @UiThread
  public RecipeShopIngredientsViewHolder_ViewBinding(RecipeShopIngredientsViewHolder target,
      View source) {
    // The parent binds its fields first, so a missing parent view fails before these lookups run.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent from the layout, or if the view is not of
    // the requested type.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.recipe_ingredient_title_text, "field 'titleText'", TextView.class);
    target.browseAlternatives = Utils.findRequiredViewAsType(source, R.id.product_browse_alternatives_button, "field 'browseAlternatives'", Button.class);
    target.divider = Utils.findRequiredView(source, R.id.browse_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    RecipeShopIngredientsViewHolder target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.browseAlternatives = null;
    target.divider = null;

    // Own fields are cleared before the parent's, the reverse of the order they were bound in.
    super.unbind();
  }
}
