/*
 * Declares the binding type for the recipe_ingredient_text layout. It holds the bindable
 * ingredient and offers inflate and bind entry points that all resolve to that one layout
 * resource, while the concrete subclass supplies setIngredient and the view updates.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts;

/**
 * A data binding for recipe_ingredient_text.
 */
public abstract class RecipeIngredientTextBinding extends ViewDataBinding {

    @Bindable
    protected RecipeIngredientProducts mIngredient;

    protected RecipeIngredientTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public RecipeIngredientProducts getIngredient() {
        return mIngredient;
    }

    public abstract void setIngredient(@Nullable RecipeIngredientProducts ingredient);

    @NonNull
    public static RecipeIngredientTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The short overloads fill in DataBindingUtil's default component and forward to the
        // deprecated ones, which do the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipeIngredientTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.recipe_ingredient_text into root, attaching the view
        // only when attachToRoot is true, and returns the binding made for that layout.
        return ViewDataBinding.<RecipeIngredientTextBinding>inflateInternal(inflater, R.layout.recipe_ingredient_text, root,
                attachToRoot, component);
    }

    @NonNull
    public static RecipeIngredientTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipeIngredientTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the new view is not attached, so the caller adds binding.getRoot()
        // itself.
        return ViewDataBinding.<RecipeIngredientTextBinding>inflateInternal(inflater, R.layout.recipe_ingredient_text, null, false,
                component);
    }

    public static RecipeIngredientTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecipeIngredientTextBinding bind(@NonNull View view, @Nullable Object component) {
        // Meant for a view already inflated from this layout; the cast expects the binding that
        // this layout maps to.
        return (RecipeIngredientTextBinding) bind(component, view, R.layout.recipe_ingredient_text);
    }
}
