/*
 * Gives KdsInput an e-mail keyboard and the platform's e-mail address pattern as its rule for
 * valid text.
 */
package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;

import androidx.annotation.Nullable;

/**
 * A labelled field for an e-mail address; valid when it reads as one.
 */
public class KdsEmailInput extends KdsInput {

    public KdsEmailInput(Context context) {
        super(context);
    }

    public KdsEmailInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KdsEmailInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int inputType() {
        // The e-mail variation lets the keyboard offer keys such as "@".
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    @Override
    protected boolean isTextValid(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }
}
