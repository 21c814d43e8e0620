package com.taltelin.mobile.components.recyclerview;

import android.view.View;

/**
 * Clears focus from the given view on scroll, for example to drop focus from a text field.
 */
public class ClearFocusOnScrollListener extends FudgeFactorOnScrollListener {

    public ClearFocusOnScrollListener(final View view) {
        super((recyclerView) -> view.clearFocus());
    }
}
