/*
 * Gives KdsInput a plain text keyboard and a rule that accepts any text.
 */
package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A labelled field for any text; any text is valid.
 */
public class KdsGenericInput extends KdsInput {

    public KdsGenericInput(Context context) {
        super(context);
    }

    public KdsGenericInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KdsGenericInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int inputType() {
        // Asks for the plain text keyboard, with no variation or flags.
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected boolean isTextValid(String text) {
        // Because this always returns true, isValid is true unless setValid has set a value.
        return true;
    }
}
