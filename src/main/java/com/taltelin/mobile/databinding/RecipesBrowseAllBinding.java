/*
 * Declares the binding type for the recipes_browse_all layout, exposing its one card view together
 * with the inflate and bind entry points for that layout.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.taltelin.mobile.R;

/**
 * A data binding for recipes_browse_all.
 */
public abstract class RecipesBrowseAllBinding extends ViewDataBinding {

    @NonNull
    public final CardView recipesHomeBrowseAll;

    protected RecipesBrowseAllBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView recipesHomeBrowseAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recipesHomeBrowseAll = recipesHomeBrowseAll;
    }

    @NonNull
    public static RecipesBrowseAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, and the four-argument form does the
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipesBrowseAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.recipes_browse_all under root, attaching the view only when
        // attachToRoot is true, and returns its binding.
        return ViewDataBinding.<RecipesBrowseAllBinding>inflateInternal(inflater, R.layout.recipes_browse_all, root,
                attachToRoot, component);
    }

    @NonNull
    public static RecipesBrowseAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipesBrowseAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller places the root view itself.
        return ViewDataBinding.<RecipesBrowseAllBinding>inflateInternal(inflater, R.layout.recipes_browse_all, null, false,
                component);
    }

    public static RecipesBrowseAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecipesBrowseAllBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view already inflated from recipes_browse_all and casts that layout's binding
        // to this type.
        return (RecipesBrowseAllBinding) bind(component, view, R.layout.recipes_browse_all);
    }
}
