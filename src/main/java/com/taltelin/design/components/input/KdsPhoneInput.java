package com.taltelin.design.components.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A labelled field for a phone number; valid when it holds ten digits (other characters such as
 * "(", ")", "-" and spaces are ignored).
 */
public class KdsPhoneInput extends KdsInput {

    public KdsPhoneInput(Context context) {
        super(context);
    }

    public KdsPhoneInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KdsPhoneInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected boolean isTextValid(String text) {
        return text.replaceAll("\\D", "").length() == 10;
    }
}
