/*
 * Declares the typed handle on the recipes_fragment_shop_ingredients layout: five view fields, set
 * once by the constructor, and a nullable Recipe model that the subclass writes in setModel and
 * getModel reads back. Every inflate overload ends in inflateInternal with this layout's id, and
 * the bind overloads wrap a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated ones.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.model.Recipe;

/**
 * A data binding for recipes_fragment_shop_ingredients.
 */
public abstract class RecipesFragmentShopIngredientsBinding extends ViewDataBinding {

    @NonNull
    public final TextView emptyShopIngredientsText;

    @NonNull
    public final NestedScrollView nsvRecipeShopIngredientsContainer;

    @NonNull
    public final RecyclerView recipeShopIngredientsRecyclerView;

    @NonNull
    public final TextView recipeShopIngredientsServesText;

    @NonNull
    public final ProgressBar recipesProgressBar;

    /**
     * Null until setModel runs; getModel returns whatever the subclass last stored.
     */
    @Bindable
    protected Recipe mModel;

    /**
     * The subclass passes the views it has already located, in field order; _localFieldCount goes
     * to ViewDataBinding unchanged.
     */
    protected RecipesFragmentShopIngredientsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyShopIngredientsText, NestedScrollView nsvRecipeShopIngredientsContainer, RecyclerView recipeShopIngredientsRecyclerView, TextView recipeShopIngredientsServesText, ProgressBar recipesProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyShopIngredientsText = emptyShopIngredientsText;
        this.nsvRecipeShopIngredientsContainer = nsvRecipeShopIngredientsContainer;
        this.recipeShopIngredientsRecyclerView = recipeShopIngredientsRecyclerView;
        this.recipeShopIngredientsServesText = recipeShopIngredientsServesText;
        this.recipesProgressBar = recipesProgressBar;
    }

    @Nullable
    public Recipe getModel() {
        return mModel;
    }

    /**
     * The implementation also marks the model dirty and schedules a rebind, so the views follow
     * the new model.
     */
    public abstract void setModel(@Nullable Recipe model);

    /**
     * With attachToRoot false the root only supplies layout parameters and the inflated view is
     * not added to it.
     */
    @NonNull
    public static RecipesFragmentShopIngredientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that takes an explicit component; inflateInternal inflates this layout and
     * returns its binding as this type.
     */
    @Deprecated
    @NonNull
    public static RecipesFragmentShopIngredientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecipesFragmentShopIngredientsBinding>inflateInternal(inflater, R.layout.recipes_fragment_shop_ingredients, root,
                attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no parent-derived layout parameters until it
     * is added somewhere.
     */
    @NonNull
    public static RecipesFragmentShopIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipesFragmentShopIngredientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RecipesFragmentShopIngredientsBinding>inflateInternal(inflater, R.layout.recipes_fragment_shop_ingredients, null, false,
                component);
    }

    /**
     * For a view that was already inflated from this layout, using the default component.
     */
    public static RecipesFragmentShopIngredientsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecipesFragmentShopIngredientsBinding bind(@NonNull View view, @Nullable Object component) {
        return (RecipesFragmentShopIngredientsBinding) bind(component, view, R.layout.recipes_fragment_shop_ingredients);
    }
}
