/*
 * Fills the shop-ingredients binding. The constructor finds the root and five views in one
 * mapBindings pass and then marks the whole binding dirty, so the first executeBindings writes the
 * serves text. Dirty state is one bit field guarded by synchronized(this): setModel ORs in 0x1,
 * invalidateAll sets it to 0x2, and executeBindings takes and clears it before reading the model.
 * The only bound expression is the serves string built from R.string.recipe_total_serves.
 */
package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The generated binding of recipes_fragment_shop_ingredients: the root is slot 0 (tag "layout/recipes_fragment_shop_ingredients_0"), the views are
 * the tagged slots 1 to 5 in field order.
 */
public class RecipesFragmentShopIngredientsBindingImpl extends RecipesFragmentShopIngredientsBinding {

    /**
     * Both are null: the layout has no included layouts and no views that are found by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout in slot 0; it has no public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RecipesFragmentShopIngredientsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecipesFragmentShopIngredientsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings matched, now that each view is held in a field.
        this.mboundView0.setTag(null);
        this.emptyShopIngredientsText.setTag(null);
        this.nsvRecipeShopIngredientsContainer.setTag(null);
        this.recipeShopIngredientsRecyclerView.setTag(null);
        this.recipeShopIngredientsServesText.setTag(null);
        this.recipesProgressBar.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding(root) can find
        // it.
        setRootTag(root);
        // Without this first dirty mark the serves text would not be written until setModel is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending model bit is replaced; that loses
                // nothing because 0x2 alone already passes the 0x3 test.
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
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.taltelin.mobile.recipes.ui.model.Recipe Model) {
        this.mModel = Model;
        synchronized(this) {
            // The OR keeps a pending invalidateAll bit and adds the model bit beside it.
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
            // Taking and clearing under the lock means a setModel racing this pass sets a fresh
            // bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taltelin.mobile.recipes.ui.model.Recipe model = mModel;
        // With no model the string is formatted with 0 serves.
        int modelServes = 0;
        if (model != null) {
            // read model.serves
            modelServes = model.getServes();
        }
        // read recipeShopIngredientsServesText.getResources().getString(R.string.recipe_total_serves, model.serves)
        java.lang.String servesText = recipeShopIngredientsServesText.getResources().getString(com.taltelin.mobile.R.string.recipe_total_serves, java.lang.Integer.valueOf(modelServes));
        // 0x3 covers both the model bit and the invalidateAll bit; with neither set, the TextView
        // keeps its current text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipeShopIngredientsServesText, servesText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
