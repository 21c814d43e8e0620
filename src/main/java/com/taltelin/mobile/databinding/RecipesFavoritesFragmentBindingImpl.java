/*
 * Binds the recipes_favorites_fragment layout, which declares no variables. The constructor maps
 * the root LinearLayout and seven tagged views into the superclass fields, clears their tags and
 * queues one pass. Bit 0x1 is the only dirty flag, and executeBindings clears it without writing
 * to any view.
 */
package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The generated binding of recipes_favorites_fragment: the root is slot 0 (tag "layout/recipes_favorites_fragment_0"), the views are
 * the tagged slots 1 to 7 in field order.
 */
public class RecipesFavoritesFragmentBindingImpl extends RecipesFavoritesFragmentBinding {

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

    public RecipesFavoritesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 8: index 0 is the root, and 1 to 7 are the views in the order the superclass
        // constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecipesFavoritesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.Button) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emptyFavoriteRecipesContainer.setTag(null);
        this.emptyTextFavoriteHeader.setTag(null);
        this.emtpyTextFavoriteBody.setTag(null);
        this.favoriteRecipesRecyclerView.setTag(null);
        this.favoriteRecipesSignIn.setTag(null);
        this.recipesProgressBar.setTag(null);
        this.recipesSignInBtn.setTag(null);
        // Links the root back to this binding after the layout tags have been cleared.
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings is true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return false;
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
            // Zeroed under the lock, so hasPendingBindings turns false once this pass has taken
            // the flags.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // No expressions: the views are only found and tagged.
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
