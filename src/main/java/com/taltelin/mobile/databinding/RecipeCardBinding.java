package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.model.Recipe;

/**
 * A data binding for recipe_card.
 */
public abstract class RecipeCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton favImage;
    @NonNull
    public final Guideline guidelineHor;
    @NonNull
    public final Guideline guidelineVert;
    @NonNull
    public final CardView recipeCardContainer;
    @NonNull
    public final TextView recipeHeadlineText;
    @NonNull
    public final ImageView recipeImage;
    @NonNull
    public final TextView recipeIngredientsText;
    @NonNull
    public final TextView recipeTimeText;

    @Bindable
    protected Recipe mModel;

    /**
     * Subclasses pass the views found in the inflated layout; every field is final and set once
     * here.
     */
    protected RecipeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton favImage, Guideline guidelineHor, Guideline guidelineVert,
            CardView recipeCardContainer, TextView recipeHeadlineText, ImageView recipeImage,
            TextView recipeIngredientsText, TextView recipeTimeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.favImage = favImage;
        this.guidelineHor = guidelineHor;
        this.guidelineVert = guidelineVert;
        this.recipeCardContainer = recipeCardContainer;
        this.recipeHeadlineText = recipeHeadlineText;
        this.recipeImage = recipeImage;
        this.recipeIngredientsText = recipeIngredientsText;
        this.recipeTimeText = recipeTimeText;
    }

    /**
     * Gets the model.
     */
    @Nullable
    public Recipe getModel() {
        return mModel;
    }

    /**
     * on set method for binding the model.
     */
    public abstract void setModel(@Nullable Recipe model);

    @NonNull
    public static RecipeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component; the deprecated overloads let a caller
        // supply one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<RecipeCardBinding>inflateInternal(inflater, R.layout.recipe_card,
                root, attachToRoot, component);
    }

    @NonNull
    public static RecipeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecipeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root view.
        return ViewDataBinding.<RecipeCardBinding>inflateInternal(inflater, R.layout.recipe_card,
                null, false, component);
    }

    public static RecipeCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecipeCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the view must come from the recipe_card layout
        // for the cast to hold.
        return (RecipeCardBinding)bind(component, view, R.layout.recipe_card);
    }
}
