package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A labelled field for a password, its text hidden; valid when it is 8 to 125 characters
 * long and holds at least one letter and one digit.
 */
public class KdsPasswordInput extends KdsInput {

    private static final int MINIMUM_LENGTH = 8;

    private static final int MAXIMUM_LENGTH = 125;

    public KdsPasswordInput(Context context) {
        super(context);
    }

    public KdsPasswordInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KdsPasswordInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    protected boolean isTextValid(String text) {
        if (text.length() < MINIMUM_LENGTH || text.length() > MAXIMUM_LENGTH) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < text.length(); i++) {
            hasLetter |= Character.isLetter(text.charAt(i));
            hasDigit |= Character.isDigit(text.charAt(i));
        }
        return hasLetter && hasDigit;
    }
}
