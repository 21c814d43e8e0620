package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A labelled field for a password, its text hidden; valid when it is 8 to 125 characters
 * long and holds at least one letter and one digit. Left with a password that isn't valid, it
 * shows its validation message.
 */
public class KdsPasswordInput extends KdsInput {

    private static final int MINIMUM_LENGTH = 8;

    private static final int MAXIMUM_LENGTH = 125;

    public KdsPasswordInput(Context context) {
        this(context, null);
    }

    public KdsPasswordInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsPasswordInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onFocusChangedListener(null);
    }

    @Override
    public void onFocusChangedListener(@Nullable View.OnFocusChangeListener listener) {
        super.onFocusChangedListener((view, hasFocus) -> {
            if (listener != null) {
                listener.onFocusChange(view, hasFocus);
            }
            if (!hasFocus) {
                showValidationMessage(!isValid());
            }
        });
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
