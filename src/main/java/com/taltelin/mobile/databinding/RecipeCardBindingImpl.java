package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.base.RecipesDataBindingAdapter;

public class RecipeCardBindingImpl extends RecipeCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recipe_time_text, 5);
        sViewsWithIds.put(R.id.guideline_vert, 6);
        sViewsWithIds.put(R.id.guideline_hor, 7);
    }

    public RecipeCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 4 are tagged views, 5 to 7 the time text and guidelines found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecipeCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the Recipe model is not observed, so its own property changes never
        // trigger a rebind; only setModel or invalidateAll does.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.favImage.setTag(null);
        this.recipeCardContainer.setTag(null);
        this.recipeHeadlineText.setTag(null);
        this.recipeImage.setTag(null);
        this.recipeIngredientsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; executeBindings tests 0x3, covering it and the
                // model bit 0x1.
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
        // model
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
            mDirtyFlags = 0;
        }
        com.taltelin.mobile.recipes.ui.model.Recipe model = mModel;
        java.lang.String modelHeadline = null;
        java.lang.String modelRecipeImageUrl = null;
        java.lang.String modelStatus = null;
        java.lang.String recipeIngredientsTextAndroidStringRecipeIngredientsMModelIngredientCount = null;
        int modelIngredientCount = 0;
        boolean modelFavorite = false;

        // With a null model the ingredients text is still formatted, using count 0, and headline
        // and image URL bind as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read Model.headline
                    modelHeadline = model.getHeadline();
                    // read Model.recipeImageUrl
                    modelRecipeImageUrl = model.getRecipeImageUrl();
                    // read Model.status
                    modelStatus = model.getStatus();
                    // read Model.favorite
                    modelFavorite = model.getFavorite();
                    // read Model.ingredientCount
                    modelIngredientCount = model.getIngredientCount();
                }


                // read recipeIngredientsText.getResources().getString(R.string.recipe_ingredients)
                recipeIngredientsTextAndroidStringRecipeIngredientsMModelIngredientCount = java.lang.String.format(recipeIngredientsText.getResources().getString(R.string.recipe_ingredients), java.lang.Integer.valueOf(modelIngredientCount));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            RecipesDataBindingAdapter.setFavoriteAsset(this.favImage, modelFavorite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipeHeadlineText, modelHeadline);
            // The loader drawable and the no-image drawable are handed to the adapter together
            // with the status, which chooses between them and the URL.
            RecipesDataBindingAdapter.loadImage(this.recipeImage, modelRecipeImageUrl, modelStatus, getDrawableFromResource(recipeImage, R.drawable.ic_recipes_loader_home), getDrawableFromResource(recipeImage, R.drawable.recipes_no_image));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipeIngredientsText, recipeIngredientsTextAndroidStringRecipeIngredientsMModelIngredientCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
