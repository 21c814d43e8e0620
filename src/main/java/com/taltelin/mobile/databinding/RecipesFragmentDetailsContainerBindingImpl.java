package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.base.RecipesDataBindingAdapter;
import com.taltelin.mobile.recipes.ui.model.Recipe;

/**
 * Binds headline, description, image and favorite state from one recipe; every other view is only
 * captured.
 */
public class RecipesFragmentDetailsContainerBindingImpl extends RecipesFragmentDetailsContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions take slots 5 to 11; slots 0 to 4 are the tagged, bound
        // views.
        sViewsWithIds.put(R.id.constraint_recipe_container, 5);
        sViewsWithIds.put(R.id.share_button, 6);
        sViewsWithIds.put(R.id.guideline_vert68, 7);
        sViewsWithIds.put(R.id.guideline_vert80, 8);
        sViewsWithIds.put(R.id.recipe_total_serves_text, 9);
        sViewsWithIds.put(R.id.recipe_difficulty_text, 10);
        sViewsWithIds.put(R.id.recipe_total_time_text, 11);
    }

    public RecipesFragmentDetailsContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots in all: root container 0, image 1, favorite button 2, headline 3,
        // description 4, then 5 to 11 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RecipesFragmentDetailsContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (ImageButton) bindings[2]
            , (Guideline) bindings[7]
            , (Guideline) bindings[8]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (ImageButton) bindings[6]
            );
        // Only views that carried binding tags are cleared; id-only views never had one.
        this.favoriteButton.setTag(null);
        this.recipeDescription.setTag(null);
        this.recipeDetailContainer.setTag(null);
        this.recipeHeadlineText.setTag(null);
        this.recipeImage.setTag(null);
        setRootTag(root);
        // Guarantees an initial bind so placeholders and the favorite state are applied without a
        // recipe.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; together with the recipe bit it makes up the 0x3
                // mask.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the generated id for the recipe variable; other ids return false.
        if (5 == variableId) {
            setRecipe((Recipe) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecipe(@Nullable Recipe Recipe) {
        this.mRecipe = Recipe;
        synchronized(this) {
            // The lock guards mDirtyFlags against the concurrent read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Recipe recipe = mRecipe;
        java.lang.String recipeStatus = null;
        // Stays false with a null recipe, so the favorite button shows the unfavorited asset.
        boolean recipeFavorite = false;
        android.graphics.drawable.Drawable recipeImageAndroidDrawableIcRecipesLoaderHomeWide = null;
        java.lang.String recipeDescription = null;
        java.lang.String recipeHeadline = null;
        android.graphics.drawable.Drawable recipeImageAndroidDrawableRecipesNoImageWide = null;
        java.lang.String recipeRecipeImageUrl = null;

        // Runs on a recipe change or a full rebind; both bits are tested together.
        if ((dirtyFlags & 0x3L) != 0) {



                if (recipe != null) {
                    // read recipe.status
                    recipeStatus = recipe.getStatus();
                    // read recipe.favorite
                    recipeFavorite = recipe.getFavorite();
                    // read recipe.description
                    recipeDescription = recipe.getDescription();
                    // read recipe.headline
                    recipeHeadline = recipe.getHeadline();
                    // read recipe.recipeImageUrl
                    recipeRecipeImageUrl = recipe.getRecipeImageUrl();
                }


                // read @drawable/ic_recipes_loader_home_wide
                recipeImageAndroidDrawableIcRecipesLoaderHomeWide = ViewDataBinding.getDrawableFromResource(recipeImage, R.drawable.ic_recipes_loader_home_wide);
                // read @drawable/recipes_no_image_wide
                recipeImageAndroidDrawableRecipesNoImageWide = ViewDataBinding.getDrawableFromResource(recipeImage, R.drawable.recipes_no_image_wide);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            RecipesDataBindingAdapter.setFavoriteAsset(this.favoriteButton, recipeFavorite);
            TextViewBindingAdapter.setText(this.recipeDescription, recipeDescription);
            TextViewBindingAdapter.setText(this.recipeHeadlineText, recipeHeadline);
            // Status is passed with the URL and both drawables so the adapter can choose between
            // them; all may be null when no recipe is set.
            RecipesDataBindingAdapter.loadImage(this.recipeImage, recipeRecipeImageUrl, recipeStatus, recipeImageAndroidDrawableIcRecipesLoaderHomeWide, recipeImageAndroidDrawableRecipesNoImageWide);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipe
        flag 1 (0x2L): null
    flag mapping end*/
}
