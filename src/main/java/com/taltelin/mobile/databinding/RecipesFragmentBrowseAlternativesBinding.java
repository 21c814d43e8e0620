package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts;

/**
 * Binding for the recipes_fragment_browse_alternatives layout; the three view fields are fixed at
 * construction and the only bound variable is the model.
 */
public abstract class RecipesFragmentBrowseAlternativesBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nsvRecipeBrowseAlternativesContainer;

  @NonNull
  public final TextView recipeBrowseAlternativesIngredientText;

  @NonNull
  public final RecyclerView recipeBrowseAlternativesRecyclerView;

  /**
   * Holds the last value passed to setModel; may be null, in which case the ingredient text is
   * built with a null summary.
   */
  @Bindable
  protected RecipeIngredientProducts mModel;

  protected RecipesFragmentBrowseAlternativesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView nsvRecipeBrowseAlternativesContainer,
      TextView recipeBrowseAlternativesIngredientText,
      RecyclerView recipeBrowseAlternativesRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nsvRecipeBrowseAlternativesContainer = nsvRecipeBrowseAlternativesContainer;
    this.recipeBrowseAlternativesIngredientText = recipeBrowseAlternativesIngredientText;
    this.recipeBrowseAlternativesRecyclerView = recipeBrowseAlternativesRecyclerView;
  }

  /**
   * Storing the model, marking it dirty and scheduling a rebind happen in the implementation.
   */
  public abstract void setModel(@Nullable RecipeIngredientProducts model);

  @Nullable
  public RecipeIngredientProducts getModel() {
    return mModel;
  }

  @NonNull
  public static RecipesFragmentBrowseAlternativesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, so any custom binding adapters come from
    // there.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecipesFragmentBrowseAlternativesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view to a hierarchy.
    return ViewDataBinding.<RecipesFragmentBrowseAlternativesBinding>inflateInternal(inflater, R.layout.recipes_fragment_browse_alternatives, null, false, bindingComponent);
  }

  @NonNull
  public static RecipesFragmentBrowseAlternativesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecipesFragmentBrowseAlternativesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<RecipesFragmentBrowseAlternativesBinding>inflateInternal(inflater, R.layout.recipes_fragment_browse_alternatives, root, attachToRoot, bindingComponent);
  }

  public static RecipesFragmentBrowseAlternativesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipesFragmentBrowseAlternativesBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a recipes_fragment_browse_alternatives layout, or the cast
    // fails.
    return (RecipesFragmentBrowseAlternativesBinding)bind(bindingComponent, view, R.layout.recipes_fragment_browse_alternatives);
  }
}
