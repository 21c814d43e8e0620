/*
 * Declares the binding type for the recipes_favorites_fragment layout. It holds seven views of the
 * favorites screen, handed in by the subclass constructor: the empty-state container and its two
 * texts, the list, the sign-in container and button, and a progress bar. It also offers the
 * inflate and bind entry points, which all resolve to that layout resource.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.taltelin.mobile.R;

/**
 * A data binding for recipes_favorites_fragment.
 */
public abstract class RecipesFavoritesFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout emptyFavoriteRecipesContainer;

    @NonNull
    public final TextView emptyTextFavoriteHeader;

    @NonNull
    public final TextView emtpyTextFavoriteBody;

    @NonNull
    public final RecyclerView favoriteRecipesRecyclerView;

    @NonNull
    public final LinearLayout favoriteRecipesSignIn;

    @NonNull
    public final ProgressBar recipesProgressBar;

    @NonNull
    public final Button recipesSignInBtn;

    protected RecipesFavoritesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout emptyFavoriteRecipesContainer, TextView emptyTextFavoriteHeader, TextView emtpyTextFavoriteBody, RecyclerView favoriteRecipesRecyclerView, LinearLayout favoriteRecipesSignIn, ProgressBar recipesProgressBar, Button recipesSignInBtn) {
        // The seven views arrive in the order of binding slots 1 to 7 and are kept in final
        // fields, so they never change for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyFavoriteRecipesContainer = emptyFavoriteRecipesContainer;
        this.emptyTextFavoriteHeader = emptyTextFavoriteHeader;
        this.emtpyTextFavoriteBody = emtpyTextFavoriteBody;
        this.favoriteRecipesRecyclerView = favoriteRecipesRecyclerView;
        this.favoriteRecipesSignIn = favoriteRecipesSignIn;
        this.recipesProgressBar = recipesProgressBar;
        this.recipesSignInBtn = recipesSignInBtn;
    }

    @NonNull
    public static RecipesFavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component and forwards to the deprecated overload, which
        // does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipesFavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.recipes_favorites_fragment into root, attaching the view only when
        // attachToRoot is true, and returns the binding made for that layout.
        return ViewDataBinding.<RecipesFavoritesFragmentBinding>inflateInternal(inflater, R.layout.recipes_favorites_fragment, root,
                attachToRoot, component);
    }

    @NonNull
    public static RecipesFavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipesFavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the view is created detached, and no parent layout params are applied to
        // it.
        return ViewDataBinding.<RecipesFavoritesFragmentBinding>inflateInternal(inflater, R.layout.recipes_favorites_fragment, null, false,
                component);
    }

    public static RecipesFavoritesFragmentBinding bind(@NonNull View view) {
        // Meant for a view already inflated from this layout; the component again defaults to
        // DataBindingUtil's.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecipesFavoritesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that the layout maps to into this type.
        return (RecipesFavoritesFragmentBinding) bind(component, view, R.layout.recipes_favorites_fragment);
    }
}
