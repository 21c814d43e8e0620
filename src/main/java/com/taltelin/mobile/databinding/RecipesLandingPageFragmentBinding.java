/*
 * Declares the typed handle on recipes_landing_page_fragment: three view fields, set once by the
 * constructor, and no variables. Each inflate overload ends in inflateInternal with this layout's
 * id, and each bind overload wraps a view already inflated from it. The overloads without a
 * component pass DataBindingUtil's default one on to the deprecated forms.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.taltelin.mobile.R;

/**
 * A data binding for recipes_landing_page_fragment.
 */
public abstract class RecipesLandingPageFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView noConnectionView;

    @NonNull
    public final RecyclerView recipesContainer;

    @NonNull
    public final ProgressBar recipesProgressBar;

    /**
     * The subclass passes the views it has located, in field order; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected RecipesLandingPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView noConnectionView, RecyclerView recipesContainer, ProgressBar recipesProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noConnectionView = noConnectionView;
        this.recipesContainer = recipesContainer;
        this.recipesProgressBar = recipesProgressBar;
    }

    /**
     * With attachToRoot false the root only supplies layout parameters and the inflated view is
     * not added to it.
     */
    @NonNull
    public static RecipesLandingPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that takes an explicit component; inflateInternal inflates this layout and
     * returns its binding as this type.
     */
    @Deprecated
    @NonNull
    public static RecipesLandingPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecipesLandingPageFragmentBinding>inflateInternal(inflater, R.layout.recipes_landing_page_fragment, root,
                attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static RecipesLandingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipesLandingPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RecipesLandingPageFragmentBinding>inflateInternal(inflater, R.layout.recipes_landing_page_fragment, null, false,
                component);
    }

    /**
     * For a view that was already inflated from this layout, using the default component.
     */
    public static RecipesLandingPageFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form; the cast holds because the binding is created for
     * recipes_landing_page_fragment.
     */
    @Deprecated
    public static RecipesLandingPageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (RecipesLandingPageFragmentBinding) bind(component, view, R.layout.recipes_landing_page_fragment);
    }
}
