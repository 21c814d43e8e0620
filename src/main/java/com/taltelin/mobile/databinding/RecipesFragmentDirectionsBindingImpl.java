/*
 * Binds the recipes_fragment_directions layout to one recipe. The constructor maps the root
 * LinearLayout and 17 tagged views. Each pass pushes the recipe's favorite state into the favorite
 * button and its image URL and status into the recipe image. setModel, also reached through
 * setVariable with id 14, sets bit 0x1, while invalidateAll sets 0x2. executeBindings takes and
 * clears those bits under the lock, then calls the two RecipesDataBindingAdapter methods.
 */
package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The generated binding of recipes_fragment_directions: the root is slot 0 (tag "layout/recipes_fragment_directions_0"), the views are
 * the tagged slots 1 to 17 in field order.
 */
public class RecipesFragmentDirectionsBindingImpl extends RecipesFragmentDirectionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RecipesFragmentDirectionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at index 0 and the 17 views, guidelines included, at 1 to 17 in the
        // order the superclass constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RecipesFragmentDirectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: the recipe is read at each pass rather than observed, so a change inside
        // the same Recipe shows only after setModel or invalidateAll.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ImageButton) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.clRecipeDetailDirectionsContainer.setTag(null);
        this.emptyRecipeDetailTxt.setTag(null);
        this.favoriteButton.setTag(null);
        this.guidelineVert68.setTag(null);
        this.guidelineVert80.setTag(null);
        this.guidelineVert83.setTag(null);
        this.guidelineVert95.setTag(null);
        this.nsvRecipeDetailDirectionsContainer.setTag(null);
        this.recipeDetailContainer.setTag(null);
        this.recipeDirections.setTag(null);
        this.recipeDirectionsContainer.setTag(null);
        this.recipeDirectionsNotAvailable.setTag(null);
        this.recipeImage.setTag(null);
        this.recipeImageContainer.setTag(null);
        this.recipeStepsContainer.setTag(null);
        this.recipesProgressBar.setTag(null);
        this.shareButton.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the button and the image are set even with no recipe, using
        // favorite false and a null URL and status.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, which still passes the 0x3 mask, so the next pass
                // rebinds both views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the binding id of the model variable (BR.model).
        if (14 == variableId) {
            setModel((com.taltelin.mobile.recipes.ui.model.Recipe) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.taltelin.mobile.recipes.ui.model.Recipe Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 14 to listeners before queuing the pass that updates the views.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so every notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset under the lock, so a setModel that arrives after this
            // point queues a new pass rather than being lost.
            mDirtyFlags = 0;
        }
        com.taltelin.mobile.recipes.ui.model.Recipe model = mModel;
        java.lang.String modelRecipeImageUrl = null;
        java.lang.String modelStatus = null;
        // These defaults are used when model is null: no URL, no status, and not a favorite.
        boolean modelFavorite = false;
        if (model != null) {
            // read model.recipeImageUrl, model.status, model.favorite
            modelRecipeImageUrl = model.getRecipeImageUrl();
            modelStatus = model.getStatus();
            modelFavorite = model.getFavorite();
        }
        // Example: setModel followed by a pass gives flags 0x1, and 0x1 & 0x3 = 1, so both
        // adapters run; if the model is null they run with the defaults.
        if ((dirtyFlags & 0x3L) != 0) {
            com.taltelin.mobile.recipes.ui.base.RecipesDataBindingAdapter.setFavoriteAsset(this.favoriteButton, modelFavorite);
            // The loader and no-image drawables are resolved from the image view's resources on
            // every pass and handed to loadImage along with the URL and status.
            com.taltelin.mobile.recipes.ui.base.RecipesDataBindingAdapter.loadImage(this.recipeImage, modelRecipeImageUrl, modelStatus, getDrawableFromResource(recipeImage, com.taltelin.mobile.R.drawable.ic_recipes_loader_home_wide), getDrawableFromResource(recipeImage, com.taltelin.mobile.R.drawable.recipes_no_image_wide));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
