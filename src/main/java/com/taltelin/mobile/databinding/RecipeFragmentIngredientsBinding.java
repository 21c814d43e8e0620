package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.bottom_bar.BottomBar;
import com.taltelin.mobile.recipes.ui.model.Recipe;

/**
 * Binding for the recipe ingredients layout; each public view field is resolved once at
 * construction and stays fixed for the life of the binding.
 */
public abstract class RecipeFragmentIngredientsBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyRecipeDetailTxt;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final Guideline guidelineVert68;

  @NonNull
  public final Guideline guidelineVert80;

  @NonNull
  public final Guideline guidelineVert83;

  @NonNull
  public final Guideline guidelineVert95;

  @NonNull
  public final NestedScrollView nsvRecipeInformationContainer;

  @NonNull
  public final TextView recipeDescription;

  @NonNull
  public final LinearLayout recipeDetailContainer;

  @NonNull
  public final TextView recipeDifficultyText;

  @NonNull
  public final TextView recipeHeadlineText;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final ConstraintLayout recipeImageContainer;

  @NonNull
  public final TextView recipeInformationTxt;

  @NonNull
  public final RecyclerView recipeIngredientsContainer;

  @NonNull
  public final TextView recipeIngredientsText;

  @NonNull
  public final TextView recipeTotalServesText;

  @NonNull
  public final TextView recipeTotalTimeText;

  @NonNull
  public final LinearLayout recipesInformationContainer;

  @NonNull
  public final ProgressBar recipesProgressBar;

  @NonNull
  public final BottomBar recipesShopIngredientsBottomBar;

  @NonNull
  public final Button recipesShopIngredientsButton;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Current recipe shown by the layout; null is allowed and makes the bound texts and image fall
   * back to their empty-model values.
   */
  @Bindable
  protected Recipe mModel;

  /**
   * Views arrive already resolved from the inflated layout, in the order the subclass passes them;
   * this constructor only stores them.
   */
  protected RecipeFragmentIngredientsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emptyRecipeDetailTxt, ImageButton favoriteButton,
      Guideline guidelineVert68, Guideline guidelineVert80, Guideline guidelineVert83,
      Guideline guidelineVert95, NestedScrollView nsvRecipeInformationContainer,
      TextView recipeDescription, LinearLayout recipeDetailContainer, TextView recipeDifficultyText,
      TextView recipeHeadlineText, ImageView recipeImage, ConstraintLayout recipeImageContainer,
      TextView recipeInformationTxt, RecyclerView recipeIngredientsContainer,
      TextView recipeIngredientsText, TextView recipeTotalServesText, TextView recipeTotalTimeText,
      LinearLayout recipesInformationContainer, ProgressBar recipesProgressBar,
      BottomBar recipesShopIngredientsBottomBar, Button recipesShopIngredientsButton,
      ImageButton shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyRecipeDetailTxt = emptyRecipeDetailTxt;
    this.favoriteButton = favoriteButton;
    this.guidelineVert68 = guidelineVert68;
    this.guidelineVert80 = guidelineVert80;
    this.guidelineVert83 = guidelineVert83;
    this.guidelineVert95 = guidelineVert95;
    this.nsvRecipeInformationContainer = nsvRecipeInformationContainer;
    this.recipeDescription = recipeDescription;
    this.recipeDetailContainer = recipeDetailContainer;
    this.recipeDifficultyText = recipeDifficultyText;
    this.recipeHeadlineText = recipeHeadlineText;
    this.recipeImage = recipeImage;
    this.recipeImageContainer = recipeImageContainer;
    this.recipeInformationTxt = recipeInformationTxt;
    this.recipeIngredientsContainer = recipeIngredientsContainer;
    this.recipeIngredientsText = recipeIngredientsText;
    this.recipeTotalServesText = recipeTotalServesText;
    this.recipeTotalTimeText = recipeTotalTimeText;
    this.recipesInformationContainer = recipesInformationContainer;
    this.recipesProgressBar = recipesProgressBar;
    this.recipesShopIngredientsBottomBar = recipesShopIngredientsBottomBar;
    this.recipesShopIngredientsButton = recipesShopIngredientsButton;
    this.shareButton = shareButton;
  }

  /**
   * Implemented by the generated subclass, which also marks the model dirty and schedules a
   * rebind, so assigning mModel directly would not refresh the views.
   */
  public abstract void setModel(@Nullable Recipe model);

  @Nullable
  public Recipe getModel() {
    return mModel;
  }

  @NonNull
  public static RecipeFragmentIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeFragmentIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the layout resource id, so the layout must declare data binding or no
    // binding of this type can be produced.
    return ViewDataBinding.<RecipeFragmentIngredientsBinding>inflateInternal(inflater, R.layout.recipe_fragment_ingredients, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeFragmentIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeFragmentIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecipeFragmentIngredientsBinding>inflateInternal(inflater, R.layout.recipe_fragment_ingredients, null, false, component);
  }

  /**
   * Binds an already inflated view; the view must come from the recipe_fragment_ingredients layout
   * for the cast below to succeed.
   */
  public static RecipeFragmentIngredientsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipeFragmentIngredientsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view belongs to a different layout.
    return (RecipeFragmentIngredientsBinding)bind(component, view, R.layout.recipe_fragment_ingredients);
  }
}
