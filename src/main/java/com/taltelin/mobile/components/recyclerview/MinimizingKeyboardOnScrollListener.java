package com.taltelin.mobile.components.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.util.app.GUIUtil;

public class MinimizingKeyboardOnScrollListener extends FudgeFactorOnScrollListener {
    public MinimizingKeyboardOnScrollListener() {
        // The keyboard is hidden after about 20px of accumulated vertical scroll.
        super(new OnScrolledListener() {
            @Override
            public void onScroll(RecyclerView recyclerView) {
                GUIUtil.hideSoftKeyboard(recyclerView);
            }
        });
    }
}
