package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.taltelin.mobile.recipes.ui.model.Recipe;

/**
 * Binding for recipes_fragment_directions; fields cover the image header, directions text, step
 * list, progress bar and empty-state text.
 */
public abstract class RecipesFragmentDirectionsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRecipeDetailDirectionsContainer;

  @NonNull
  public final TextView emptyRecipeDetailTxt;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final Guideline guidelineVert68;

  @NonNull
  public final Guideline guidelineVert80;

  /**
   * The four guidelines exist only to be captured; nothing here binds values to them.
   */
  @NonNull
  public final Guideline guidelineVert83;

  @NonNull
  public final Guideline guidelineVert95;

  @NonNull
  public final NestedScrollView nsvRecipeDetailDirectionsContainer;

  @NonNull
  public final LinearLayout recipeDetailContainer;

  @NonNull
  public final TextView recipeDirections;

  @NonNull
  public final LinearLayout recipeDirectionsContainer;

  @NonNull
  public final TextView recipeDirectionsNotAvailable;

  @NonNull
  public final ImageView recipeImage;

  @NonNull
  public final ConstraintLayout recipeImageContainer;

  /**
   * The step list's adapter is not set by this binding and must be supplied by the host.
   */
  @NonNull
  public final RecyclerView recipeStepsContainer;

  @NonNull
  public final ProgressBar recipesProgressBar;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Recipe set through setModel; nullable, and the only bindable variable in this layout.
   */
  @Bindable
  protected Recipe mModel;

  protected RecipesFragmentDirectionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRecipeDetailDirectionsContainer,
      TextView emptyRecipeDetailTxt, ImageButton favoriteButton, Guideline guidelineVert68,
      Guideline guidelineVert80, Guideline guidelineVert83, Guideline guidelineVert95,
      NestedScrollView nsvRecipeDetailDirectionsContainer, LinearLayout recipeDetailContainer,
      TextView recipeDirections, LinearLayout recipeDirectionsContainer,
      TextView recipeDirectionsNotAvailable, ImageView recipeImage,
      ConstraintLayout recipeImageContainer, RecyclerView recipeStepsContainer,
      ProgressBar recipesProgressBar, ImageButton shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecipeDetailDirectionsContainer = clRecipeDetailDirectionsContainer;
    this.emptyRecipeDetailTxt = emptyRecipeDetailTxt;
    this.favoriteButton = favoriteButton;
    this.guidelineVert68 = guidelineVert68;
    this.guidelineVert80 = guidelineVert80;
    this.guidelineVert83 = guidelineVert83;
    this.guidelineVert95 = guidelineVert95;
    this.nsvRecipeDetailDirectionsContainer = nsvRecipeDetailDirectionsContainer;
    this.recipeDetailContainer = recipeDetailContainer;
    this.recipeDirections = recipeDirections;
    this.recipeDirectionsContainer = recipeDirectionsContainer;
    this.recipeDirectionsNotAvailable = recipeDirectionsNotAvailable;
    this.recipeImage = recipeImage;
    this.recipeImageContainer = recipeImageContainer;
    this.recipeStepsContainer = recipeStepsContainer;
    this.recipesProgressBar = recipesProgressBar;
    this.shareButton = shareButton;
  }

  /**
   * Implemented elsewhere; storing the model there should also mark it dirty and request a rebind.
   */
  public abstract void setModel(@Nullable Recipe model);

  @Nullable
  public Recipe getModel() {
    return mModel;
  }

  @NonNull
  public static RecipesFragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Default binding component, so adapters registered there apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecipesFragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Not attached to any parent; the returned root must be added by the caller.
    return ViewDataBinding.<RecipesFragmentDirectionsBinding>inflateInternal(inflater, R.layout.recipes_fragment_directions, null, false, bindingComponent);
  }

  @NonNull
  public static RecipesFragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecipesFragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing a null root with attachToRoot true is not meaningful; attach only when root is
    // given.
    return ViewDataBinding.<RecipesFragmentDirectionsBinding>inflateInternal(inflater, R.layout.recipes_fragment_directions, root, attachToRoot, bindingComponent);
  }

  public static RecipesFragmentDirectionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipesFragmentDirectionsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be this layout's root, or the cast fails.
    return (RecipesFragmentDirectionsBinding)bind(bindingComponent, view, R.layout.recipes_fragment_directions);
  }
}
