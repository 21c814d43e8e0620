/*
 * Binds the recipe_ingredient_text layout, whose root is itself the single TextView that shows the
 * ingredient's summary. Setting the ingredient sets bit 0x1 and requests a rebind, invalidateAll
 * sets 0x2, and executeBindings takes both bits under the lock before it writes the text.
 */
package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The generated binding of recipe_ingredient_text: the root is slot 0 (tag "layout/recipe_ingredient_text_0"), the views are
 * the tagged slots 1 to 0 in field order.
 */
public class RecipeIngredientTextBindingImpl extends RecipeIngredientTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView0;

    public RecipeIngredientTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has no tagged child views, so mapBindings fills an array of one slot: the
        // root TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecipeIngredientTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No view fields go to the superclass, and 0 local fields means that nothing is observed.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the text is written even before any ingredient arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in; the 0x2 bit alone is enough to
                // pass the 0x3 mask in executeBindings.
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
        // 2 is the binding id of the ingredient variable (BR.ingredient).
        if (2 == variableId) {
            setIngredient((com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIngredient(@Nullable com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts Ingredient) {
        this.mIngredient = Ingredient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property id 2 hear of the change before the rebind is queued; the text
        // itself changes only in executeBindings.
        notifyPropertyChanged(2);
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
            // Reading and zeroing the flags in one locked step means that a concurrent
            // setIngredient after this point sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts ingredient = mIngredient;
        java.lang.String ingredientSummary = null;
        if (ingredient != null) {
            // read ingredient.summary
            ingredientSummary = ingredient.getSummary();
        }
        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 = 2, so the summary is written; a null
        // ingredient writes a null summary.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, ingredientSummary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
