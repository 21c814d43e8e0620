package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;

/**
 * Concrete binding: pushes the recipe model into the header texts, favorite button and image
 * whenever the model changes.
 */
public class RecipeFragmentIngredientsBindingImpl extends RecipeFragmentIngredientsBinding  {

    /**
     * No included layouts, so the include table stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 to 6 are left out because those
        // views carry binding tags instead of ids. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_recipe_detail_txt, 7);
        sViewsWithIds.put(R.id.nsv_recipe_information_container, 8);
        sViewsWithIds.put(R.id.recipes_information_container, 9);
        sViewsWithIds.put(R.id.recipe_detail_container, 10);
        sViewsWithIds.put(R.id.recipe_image_container, 11);
        sViewsWithIds.put(R.id.share_button, 12);
        sViewsWithIds.put(R.id.guideline_vert68, 13);
        sViewsWithIds.put(R.id.guideline_vert80, 14);
        sViewsWithIds.put(R.id.guideline_vert83, 15);
        sViewsWithIds.put(R.id.guideline_vert95, 16);
        sViewsWithIds.put(R.id.recipe_information_txt, 17);
        sViewsWithIds.put(R.id.recipe_total_time_text, 18);
        sViewsWithIds.put(R.id.recipe_ingredients_text, 19);
        sViewsWithIds.put(R.id.recipe_ingredients_container, 20);
        sViewsWithIds.put(R.id.recipes_shop_ingredients_bottom_bar, 21);
        sViewsWithIds.put(R.id.recipes_shop_ingredients_button, 22);
        sViewsWithIds.put(R.id.recipes_progress_bar, 23);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecipeFragmentIngredientsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 24 covers slots 0 to 23, so every index used below must stay under 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings slot is cast to the view type the base constructor expects; a layout change
     * that moves a view to another slot breaks this cast.
     */
    private RecipeFragmentIngredientsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[23]
            , (com.taltelin.mobile.components.bottom_bar.BottomBar) bindings[21]
            , (android.widget.Button) bindings[22]
            , (android.widget.ImageButton) bindings[12]
            );
        // Clears the binding tags written at inflation so they cannot later be confused with tags
        // set by app code.
        this.favoriteButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recipeDescription.setTag(null);
        this.recipeDifficultyText.setTag(null);
        this.recipeHeadlineText.setTag(null);
        this.recipeImage.setTag(null);
        this.recipeTotalServesText.setTag(null);
        // Marks the root view so bind() on the same view finds this binding again rather than
        // building another one.
        setRootTag(root);
        // Starts with every flag dirty so the first frame is bound even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 14 is the binding id of the "model" variable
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
        // The field is written before the flag is raised, so a rebind that reads the flag always
        // sees the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on the model's binding id, keeping two-way observers in step with
        // setModel.
        notifyPropertyChanged(14);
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
        boolean modelFavorite = false;
        java.lang.String modelRecipeImageUrl = null;
        java.lang.String ModelRecipeTotalServesTextAndroidStringRecipe_total_servesModelServes = null;
        int modelServes = 0;
        java.lang.String modelDescription = null;
        java.lang.String modelStatus = null;
        com.taltelin.mobile.recipes.ui.model.Recipe model = mModel;
        java.lang.String modelDifficulty = null;
        java.lang.String recipeDifficultyTextAndroidStringRecipeDifficultyModelDifficulty = null;
        java.lang.String modelHeadline = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value keeps its default: false, null strings and 0
                // servings.
                if (model != null) {
                    // read model.recipeImageUrl
                    modelRecipeImageUrl = model.getRecipeImageUrl();
                    // read model.description
                    modelDescription = model.getDescription();
                    // read model.status
                    modelStatus = model.getStatus();
                    // read model.favorite
                    modelFavorite = model.getFavorite();
                    // read model.difficulty
                    modelDifficulty = model.getDifficulty();
                    // read model.serves
                    modelServes = model.getServes();
                    // read model.headline
                    modelHeadline = model.getHeadline();
                }


                // read @string/recipe_difficulty
                recipeDifficultyTextAndroidStringRecipeDifficultyModelDifficulty = recipeDifficultyText.getResources().getString(R.string.recipe_difficulty, modelDifficulty);
                // read @string/recipe_total_serves
                ModelRecipeTotalServesTextAndroidStringRecipe_total_servesModelServes = recipeTotalServesText.getResources().getString(R.string.recipe_total_serves, modelServes);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.taltelin.mobile.recipes.ui.base.RecipesDataBindingAdapter.setFavoriteAsset(this.favoriteButton, modelFavorite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipeDescription, modelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipeDifficultyText, recipeDifficultyTextAndroidStringRecipeDifficultyModelDifficulty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipeHeadlineText, modelHeadline);
            // Both the loader and the no-image drawables are passed each time; the adapter picks
            // one based on the url and status.
            com.taltelin.mobile.recipes.ui.base.RecipesDataBindingAdapter.loadImage(this.recipeImage, modelRecipeImageUrl, modelStatus, getDrawableFromResource(this.recipeImage, R.drawable.ic_recipes_loader_home_wide), getDrawableFromResource(this.recipeImage, R.drawable.recipes_no_image_wide));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipeTotalServesText, ModelRecipeTotalServesTextAndroidStringRecipe_total_servesModelServes);
        }
    }
    /**
     * Starts with all bits set, so the first bind runs whatever the flag state is.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
