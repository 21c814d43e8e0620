/*
 * Declares the typed handle on recipes_network_state_item, whose only exposed view is one progress
 * bar. The inflate overloads all end in inflateInternal with this layout's id, and the bind
 * overloads wrap a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default one along.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.taltelin.mobile.R;

/**
 * A data binding for recipes_network_state_item.
 */
public abstract class RecipesNetworkStateItemBinding extends ViewDataBinding {

    /**
     * Set once by the constructor from the view the subclass located.
     */
    @NonNull
    public final ProgressBar recipesItemProgressBar;

    protected RecipesNetworkStateItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar recipesItemProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recipesItemProgressBar = recipesItemProgressBar;
    }

    /**
     * attachToRoot decides whether the row is added to root or only takes its layout parameters
     * from it.
     */
    @NonNull
    public static RecipesNetworkStateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that takes an explicit component; inflateInternal inflates the layout and
     * returns its binding.
     */
    @Deprecated
    @NonNull
    public static RecipesNetworkStateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecipesNetworkStateItemBinding>inflateInternal(inflater, R.layout.recipes_network_state_item, root,
                attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static RecipesNetworkStateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipesNetworkStateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RecipesNetworkStateItemBinding>inflateInternal(inflater, R.layout.recipes_network_state_item, null, false,
                component);
    }

    /**
     * Binds an existing row view with the default component.
     */
    public static RecipesNetworkStateItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecipesNetworkStateItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (RecipesNetworkStateItemBinding) bind(component, view, R.layout.recipes_network_state_item);
    }
}
