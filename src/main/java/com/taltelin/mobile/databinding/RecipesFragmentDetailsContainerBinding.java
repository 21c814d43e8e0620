package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.model.Recipe;

/**
 * Binding for recipes_fragment_details_container; only the recipe variable drives any view.
 */
public abstract class RecipesFragmentDetailsContainerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintRecipeContainer;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final Guideline guidelineVert68;

  @NonNull
  public final Guideline guidelineVert80;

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
  public final TextView recipeTotalServesText;

  @NonNull
  public final TextView recipeTotalTimeText;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Last recipe passed to setRecipe; nullable, which leaves all recipe-derived values at their
   * defaults.
   */
  @Bindable
  protected Recipe mRecipe;

  protected RecipesFragmentDetailsContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintRecipeContainer, ImageButton favoriteButton,
      Guideline guidelineVert68, Guideline guidelineVert80, TextView recipeDescription,
      LinearLayout recipeDetailContainer, TextView recipeDifficultyText,
      TextView recipeHeadlineText, ImageView recipeImage, TextView recipeTotalServesText,
      TextView recipeTotalTimeText, ImageButton shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintRecipeContainer = constraintRecipeContainer;
    this.favoriteButton = favoriteButton;
    this.guidelineVert68 = guidelineVert68;
    this.guidelineVert80 = guidelineVert80;
    this.recipeDescription = recipeDescription;
    this.recipeDetailContainer = recipeDetailContainer;
    this.recipeDifficultyText = recipeDifficultyText;
    this.recipeHeadlineText = recipeHeadlineText;
    this.recipeImage = recipeImage;
    this.recipeTotalServesText = recipeTotalServesText;
    this.recipeTotalTimeText = recipeTotalTimeText;
    this.shareButton = shareButton;
  }

  /**
   * The implementation stores the recipe, marks it dirty and schedules a rebind.
   */
  public abstract void setRecipe(@Nullable Recipe recipe);

  @Nullable
  public Recipe getRecipe() {
    return mRecipe;
  }

  @NonNull
  public static RecipesFragmentDetailsContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default binding component, so custom adapters are resolved from it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecipesFragmentDetailsContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflated without a parent and not attached; the caller places the root view.
    return ViewDataBinding.<RecipesFragmentDetailsContainerBinding>inflateInternal(inflater, R.layout.recipes_fragment_details_container, null, false, bindingComponent);
  }

  @NonNull
  public static RecipesFragmentDetailsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecipesFragmentDetailsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root may be null only when attachToRoot is false.
    return ViewDataBinding.<RecipesFragmentDetailsContainerBinding>inflateInternal(inflater, R.layout.recipes_fragment_details_container, root, attachToRoot, bindingComponent);
  }

  public static RecipesFragmentDetailsContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipesFragmentDetailsContainerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Fails with a class cast if the view is not the root of this layout.
    return (RecipesFragmentDetailsContainerBinding)bind(bindingComponent, view, R.layout.recipes_fragment_details_container);
  }
}
