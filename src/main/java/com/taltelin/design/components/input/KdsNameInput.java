/*
 * Gives KdsInput a name keyboard that capitalizes each word. Its rule accepts any text that holds
 * something other than spaces.
 */
package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A labelled field for a person's name; valid when it holds something other than spaces.
 */
public class KdsNameInput extends KdsInput {

    public KdsNameInput(Context context) {
        super(context);
    }

    public KdsNameInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KdsNameInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int inputType() {
        // CAP_WORDS makes the keyboard start each word with a capital letter.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    }

    @Override
    protected boolean isTextValid(String text) {
        // For example, "   " is invalid and " Ann " is valid. The spaces around a name are not
        // removed from the text.
        return !text.trim().isEmpty();
    }
}
