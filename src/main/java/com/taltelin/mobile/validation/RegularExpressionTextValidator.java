package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

import com.taltelin.mobile.util.StringUtil;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Regular expression text validator
 */
public class RegularExpressionTextValidator extends BaseValidator {
    private final Pattern mPattern;

    /**
     * @param field      editText field to validate.
     * @param hintField  hint view for the field.
     * @param pattern    regex the whole text must match.
     * @param required   true if this field is required.
     */
    public RegularExpressionTextValidator(EditText field, View hintField, Pattern pattern,
                                          boolean required, ValidatorCallback validatorCallback) {
        super(field, hintField, required, validatorCallback);
        mPattern = pattern;
    }

    @Override
    public boolean isValid() {
        String text = field.getText().toString();
        // if blank it's valid only if not required
        if (StringUtils.isEmpty(text.trim())) {
            return !required;
        }
        // ASCII check
        if (!StringUtil.isBasicAscii(text)) {
            return false;
        }

        return matches(text);
    }

    protected boolean matches(String text) {
        // matches() needs the whole text to fit the pattern, not just a substring.
        return mPattern.matcher(text).matches();
    }

}
