package com.taltelin.mobile.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.validation.MinimumLengthTextValidatorNoInitialBlankSpace;
import com.taltelin.mobile.validation.Validator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * Text field with a remaining-character counter and an error help line, both shown only while the
 * field has focus; validation is delegated to a minimum-length validator built from the XML
 * attributes.
 */
public class MultiLineEditTextWithCharCount extends FrameLayout implements Validator {

    private static final String LOG_TAG = MultiLineEditTextWithCharCount.class.getSimpleName();

    private EditText editText;
    private TextView charCount;
    private TextView captionText;
    private TextView errorHelpText;

    private View view;


    // attributes and defaults
    private int maxCharCount;
    private String hintResourceText;
    private boolean requiredField;
    private int minCharCount;
    private boolean shouldShowCaption;
    private String caption;
    private String errorHelp;

    private boolean shouldShowErroHelp;
    private MinimumLengthTextValidatorNoInitialBlankSpace validator;

    /**
     * @param context application context
     * @param attrs set of attributes
     */
    public MultiLineEditTextWithCharCount(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before the layout is wired, since the length filter and
        // validator are built from maxCharCount, minCharCount and requiredField.
        getAttributes(context, attrs);
        initLayout(context);
    }

    /**
     * @param context application context
     */
    public MultiLineEditTextWithCharCount(final Context context) {
        // No attributes here, so maxCharCount stays 0 and no length filter is applied.
        super(context);
        initLayout(context);
    }

    private void initLayout(final Context context) {
        // Inflated without a parent and added only outside edit mode, so in the layout editor the
        // child views are never looked up and stay null.
        view = LayoutInflater.from(getContext()).inflate(R.layout.multi_line_edit_text_with_char_count, null);
        if (!this.isInEditMode()) {
            addView(view);
            wireUpSearchControls(view);
        }
    }

    private void getAttributes(final Context context, final AttributeSet attrs) {
        // Values are read by index into the styleable, so these numbers must follow the attribute
        // order of R.styleable.MultiLineEditTextWithCharCount.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiLineEditTextWithCharCount);
        maxCharCount = a.getInt(3, 0);
        minCharCount = a.getInt(4, 0);
        caption = a.getString(0);
        hintResourceText = a.getString(1);
        requiredField = a.getBoolean(5, false);
        shouldShowCaption = a.getBoolean(6, true);
        errorHelp = a.getString(2);
        a.recycle();
    }

    @SuppressWarnings("checkstyle:magicnumber")
    private void wireUpSearchControls(final View mainView) {
        editText = (EditText) mainView.findViewById(R.id.multi_line_edit_text_id);
        // When a maximum is set, replaces any filters from the layout XML; callers can swap them
        // later through setFilters.
        if (maxCharCount > 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxCharCount) });
        }
        charCount = (TextView) mainView.findViewById(R.id.char_count_id);
        captionText = (TextView) mainView.findViewById(R.id.multi_line_edit_caption_id);
        errorHelpText = (TextView) mainView.findViewById(R.id.error_help_text_id);
        validator = new MinimumLengthTextValidatorNoInitialBlankSpace(editText, null,
                minCharCount, requiredField, null);

        if (caption != null && caption.length() > 0) {
            captionText.setText(caption);
        } else {
            captionText.setVisibility(View.GONE);
        }

        if (hintResourceText != null && hintResourceText.length() > 0) {
            editText.setHint(hintResourceText);
        }

        // This overrides the visibility chosen above, so a caption flag of true shows the caption
        // view even when no caption text was given.
        if (shouldShowCaption) {
            captionText.setVisibility(View.VISIBLE);
        } else {
            captionText.setVisibility(View.GONE);
        }

        // Help text is only ever made visible on focus when a non-empty errorHelp attribute was
        // supplied; the hide calls below run regardless.
        shouldShowErroHelp = errorHelp != null && !errorHelp.isEmpty();
        if (shouldShowErroHelp) {
            errorHelpText.setText(errorHelp);
        }

        validator.setFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (shouldShowErroHelp) {
                        errorHelpText.setVisibility(View.VISIBLE);
                    }

                    charCount.setVisibility(View.VISIBLE);
                    // Refresh on focus so the counter shows the current text even if nothing has
                    // been typed since it was hidden.
                    updateCharCounter(editText.getText().toString());
                } else {
                    errorHelpText.setVisibility(View.GONE);
                    charCount.setVisibility(View.GONE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //no-op
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCharCounter(s);
            }
        });
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    /**
     * Example: maxCharCount 250 and 40 characters typed gives a remaining count of 210; the colour
     * and help visibility follow the validator's result.
     */
    private void updateCharCounter(CharSequence s) {
        int len = s.length();
        int remainingCount = maxCharCount - len;
        charCount.setText(String.format(getResources().getString(R.string.common_multi_line_text_counter),
                String.valueOf(remainingCount), maxCharCount));

        if (validator.isValid()) {
            charCount.setTextColor(getResources().getColor(R.color.hint_text));
            errorHelpText.setVisibility(View.GONE);

        } else {
            charCount.setTextColor(getResources().getColor(R.color.material_red_500));
            errorHelpText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return text contained in the edit text
     */
    public Editable getText() {
        return editText.getText();

    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public boolean isValid() {
        return validator.isValid();
    }

    /**
     * Set the callback for when validation is invoked
     *
     * @param callback callback
     */
    public void setValidatorCallback(ValidatorCallback callback) {
        validator.setValidatorCallback(callback);
    }
}
