package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.bottom_bar.BottomBar;

/**
 * Binding for the ingredient cards layout; it declares no variables, so it only exposes its views.
 */
public abstract class RecipeFragmentIngredientsCardsBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyShopIngredientsText;

  @NonNull
  public final BottomBar recipeIngredientsBottomBar;

  @NonNull
  public final RecyclerView recipeIngredientsRecyclerView;

  @NonNull
  public final ConstraintLayout recipeIngredientsView;

  @NonNull
  public final ProgressBar recipesProgressBar;

  @NonNull
  public final Button recipesShopIngredientsButton;

  /**
   * The local field count is passed through; the views are stored exactly as resolved from the
   * inflated layout.
   */
  protected RecipeFragmentIngredientsCardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emptyShopIngredientsText,
      BottomBar recipeIngredientsBottomBar, RecyclerView recipeIngredientsRecyclerView,
      ConstraintLayout recipeIngredientsView, ProgressBar recipesProgressBar,
      Button recipesShopIngredientsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyShopIngredientsText = emptyShopIngredientsText;
    this.recipeIngredientsBottomBar = recipeIngredientsBottomBar;
    this.recipeIngredientsRecyclerView = recipeIngredientsRecyclerView;
    this.recipeIngredientsView = recipeIngredientsView;
    this.recipesProgressBar = recipesProgressBar;
    this.recipesShopIngredientsButton = recipesShopIngredientsButton;
  }

  @NonNull
  public static RecipeFragmentIngredientsCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeFragmentIngredientsCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id chooses the generated implementation; the layout must declare data
    // binding for this call to return a binding.
    return ViewDataBinding.<RecipeFragmentIngredientsCardsBinding>inflateInternal(inflater, R.layout.recipe_fragment_ingredients_cards, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeFragmentIngredientsCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeFragmentIngredientsCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecipeFragmentIngredientsCardsBinding>inflateInternal(inflater, R.layout.recipe_fragment_ingredients_cards, null, false, component);
  }

  /**
   * The view must be the root of recipe_fragment_ingredients_cards, or the cast below fails.
   */
  public static RecipeFragmentIngredientsCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipeFragmentIngredientsCardsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RecipeFragmentIngredientsCardsBinding)bind(component, view, R.layout.recipe_fragment_ingredients_cards);
  }
}
