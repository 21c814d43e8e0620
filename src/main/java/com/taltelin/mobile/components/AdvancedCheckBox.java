package com.taltelin.mobile.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Advanced check box for setting check state without invoking the onCheckedChanged listener
 */
public class AdvancedCheckBox extends AppCompatCheckBox {

    /**
     * Kept so setCheckedState can restore it; the superclass exposes no getter.
     */
    private OnCheckedChangeListener checkChangeListener;

    public AdvancedCheckBox(Context context) {
        super(context);
    }

    public AdvancedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set the check state without invoking the onCheckChangedListener
     *
     * @param checkState the checked state to set.
     */
    public void setCheckedState(boolean checkState) {
        // Detach, set, reattach: the listener must be restored even when it was null, which leaves
        // it null.
        super.setOnCheckedChangeListener(null);
        setChecked(checkState);
        super.setOnCheckedChangeListener(checkChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        // Must be stored here too, or setCheckedState would reattach a stale listener.
        checkChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
