package com.taltelin.mobile.util.app;

import android.view.View;

/**
 * A click listener that does nothing (for a link whose text is only styled as one).
 */
public class EmptyOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // nothing to do
    }
}
