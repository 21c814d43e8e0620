package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts;

/**
 * Binding for one ingredient card that lists matching products, with a view-all button and text
 * shown when no product is found.
 */
public abstract class RecipeIngredientProductsCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView recipeIngredientCard;

  @NonNull
  public final TextView recipeIngredientNameText;

  @NonNull
  public final RecyclerView recipeIngredientProductsRv;

  @NonNull
  public final TextView recipeIngredientTitleNoAuth;

  @NonNull
  public final Button recipeIngredientViewAllButton;

  @NonNull
  public final TextView recipeNoProductFoundText;

  /**
   * The name is kept as declared in the layout id; renaming it here alone would break the
   * generated subclass.
   */
  @NonNull
  public final View viewAllVidider;

  /**
   * Ingredient shown by the card; it may be null and changes only through setIngredient.
   */
  @Bindable
  protected RecipeIngredientProducts mIngredient;

  protected RecipeIngredientProductsCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView recipeIngredientCard, TextView recipeIngredientNameText,
      RecyclerView recipeIngredientProductsRv, TextView recipeIngredientTitleNoAuth,
      Button recipeIngredientViewAllButton, TextView recipeNoProductFoundText, View viewAllVidider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recipeIngredientCard = recipeIngredientCard;
    this.recipeIngredientNameText = recipeIngredientNameText;
    this.recipeIngredientProductsRv = recipeIngredientProductsRv;
    this.recipeIngredientTitleNoAuth = recipeIngredientTitleNoAuth;
    this.recipeIngredientViewAllButton = recipeIngredientViewAllButton;
    this.recipeNoProductFoundText = recipeNoProductFoundText;
    this.viewAllVidider = viewAllVidider;
  }

  /**
   * Implemented by the generated subclass, which schedules the rebind; writing mIngredient
   * directly would not refresh the card.
   */
  public abstract void setIngredient(@Nullable RecipeIngredientProducts ingredient);

  @Nullable
  public RecipeIngredientProducts getIngredient() {
    return mIngredient;
  }

  @NonNull
  public static RecipeIngredientProductsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeIngredientProductsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the generated implementation for this card.
    return ViewDataBinding.<RecipeIngredientProductsCardBinding>inflateInternal(inflater, R.layout.recipe_ingredient_products_card, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeIngredientProductsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeIngredientProductsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecipeIngredientProductsCardBinding>inflateInternal(inflater, R.layout.recipe_ingredient_products_card, null, false, component);
  }

  /**
   * The view must come from recipe_ingredient_products_card for the cast to succeed.
   */
  public static RecipeIngredientProductsCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipeIngredientProductsCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RecipeIngredientProductsCardBinding)bind(component, view, R.layout.recipe_ingredient_products_card);
  }
}
