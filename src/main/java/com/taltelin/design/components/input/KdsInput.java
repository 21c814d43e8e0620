package com.taltelin.design.components.input;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.taltelin.design.R;

/**
 * A labelled text field of the design library: its title above, the field, and a validation
 * message below that shows when {@link #showValidationMessage(boolean)} says so. Each kind of
 * input says what text is valid.
 */
public abstract class KdsInput extends LinearLayout {

    private final TextView titleView;
    protected final EditText editText;
    private final TextView validationMessageView;
    private Boolean valid;

    public KdsInput(Context context) {
        this(context, null);
    }

    public KdsInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        editText = new EditText(context);
        validationMessageView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(validationMessageView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.setInputType(inputType());
        editText.setId(generateViewId());
        titleView.setLabelFor(editText.getId());
        validationMessageView.setVisibility(View.GONE);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.KdsInput, defStyleAttr, 0);
        try {
            String title = typedArray.getString(R.styleable.KdsInput_inputTitle);
            setInputTitle(title != null ? title : "");
            String hint = typedArray.getString(R.styleable.KdsInput_inputHint);
            if (hint != null) {
                editText.setHint(hint);
            }
            String message = typedArray.getString(R.styleable.KdsInput_validationMessage);
            validationMessageView.setText(message != null ? message : "");
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * @return The kind of text the field takes, an {@link android.text.InputType} value.
     */
    protected abstract int inputType();

    /**
     * @return Whether the text is valid for this kind of input.
     */
    protected abstract boolean isTextValid(String text);

    /**
     * @return The title shown above the field.
     */
    public String getInputTitle() {
        return titleView.getText().toString();
    }

    public void setInputTitle(String inputTitle) {
        titleView.setText(inputTitle);
        titleView.setVisibility(inputTitle == null || inputTitle.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * @return The text in the field.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /**
     * @return Whether the text in the field is valid: as last set by {@link #setValid(boolean)},
     * else by this kind of input's own rule.
     */
    public boolean isValid() {
        return valid != null ? valid : isTextValid(getText());
    }

    /**
     * Sets whether the field is valid, for screens that check the text with a validator of their
     * own.
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Marks the field itself as in error (a red underline) or back to normal.
     */
    public void setBackgroundStateToError(boolean error) {
        ViewCompat.setBackgroundTintList(editText, error ? ColorStateList.valueOf(Color.RED) : null);
    }

    /**
     * Shows or hides the validation message.
     */
    public void showValidationMessage(boolean show) {
        validationMessageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tells the listener when the field gains or loses focus.
     */
    public void onFocusChangedListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void clearFocus() {
        editText.clearFocus();
        super.clearFocus();
    }
}
