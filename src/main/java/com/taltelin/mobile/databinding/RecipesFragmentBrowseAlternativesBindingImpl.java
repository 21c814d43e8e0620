package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts;

/**
 * Only the ingredient text depends on the model; the scroll container and recycler view are just
 * looked up.
 */
public class RecipesFragmentBrowseAlternativesBindingImpl extends RecipesFragmentBrowseAlternativesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler view has an id but no binding expression, so it is listed here to be
        // captured at index 2; indices 0 and 1 come from tagged views.
        sViewsWithIds.put(R.id.recipe_browse_alternatives_recycler_view, 2);
    }

    public RecipesFragmentBrowseAlternativesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root container at 0, ingredient text at 1, recycler view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecipesFragmentBrowseAlternativesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NestedScrollView) bindings[0]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Clears the binding tags set at inflation so they do not linger on the views.
        this.nsvRecipeBrowseAlternativesContainer.setTag(null);
        this.recipeBrowseAlternativesIngredientText.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the text is set even if setModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the "everything" flag; executeBindings tests 0x3, so this alone
                // triggers a complete bind.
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
        // 14 is the generated id for the model variable; any other id is rejected by returning
        // false.
        if (14 == variableId) {
            setModel((RecipeIngredientProducts) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable RecipeIngredientProducts Model) {
        this.mModel = Model;
        synchronized(this) {
            // Under the lock because executeBindings reads and clears the flags from the binding
            // thread.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared atomically, so a change made during binding schedules
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecipeIngredientProducts model = mModel;
        java.lang.String modelSummary = null;
        java.lang.String recipeBrowseAlternativesIngredientTextAndroidStringAlternativesToIngredientModelSummary = null;

        // Runs when either the model changed (0x1) or a full rebind was requested (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.summary
                    modelSummary = model.getSummary();
                }


                // read recipeBrowseAlternativesIngredientText.getResources().getString(R.string.alternatives_to_ingredient, model.summary)
                recipeBrowseAlternativesIngredientTextAndroidStringAlternativesToIngredientModelSummary = recipeBrowseAlternativesIngredientText.getResources().getString(R.string.alternatives_to_ingredient, modelSummary);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.recipeBrowseAlternativesIngredientText, recipeBrowseAlternativesIngredientTextAndroidStringAlternativesToIngredientModelSummary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
