package com.taltelin.mobile.validation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Password validator
 */
public class PasswordValidator implements com.taltelin.mobile.addressmanagement.validation.Validator {
    // Minimum password length
    public static final int PASSWORD_MINIMUM_LENGTH = 8;

    // Maximum password length
    public static final int PASSWORD_MAXIMUM_LENGTH = 125;

    // Password must contain at least one number, one character [a-zA-Z] and password must be 8
    // characters. The (maximum of 125 is validated below.)
    public static final String PASSWORD_VALIDATION_REGEX = "^.*(?=.*[a-zA-Z])(?=.*[\\d]).*$";

    // Password and confirm password fields
    private EditText passwordEditTextView;
    private EditText confirmPasswordEditTextView;

    // View layout for entry screen's password checklist
    private View passwordChecklistView;

    // Context used to resolve strings and colors
    private Context context;

    // Hide the password checklist when the password field loses focus
    private boolean hideChecklist = false;

    // Setter for the context
    public void setContext(Context context) {
        this.context = context;
    }

    // Setter for password field and its checklist view
    public void setPasswordChecklistView(EditText passwordView, View checklistView) {
        this.passwordEditTextView = passwordView;
        this.passwordChecklistView = checklistView;
        // Set up the focus and text listeners
        setupListeners();
    }

    // Setter for confirm password field
    public void setConfirmPasswordView(EditText confirmPasswordView) {
        this.confirmPasswordEditTextView = confirmPasswordView;
    }

    // Setter for hiding the checklist view
    public void hideChecklistViewWhenNoFocus(boolean hideChecklist) {
        this.hideChecklist = hideChecklist;
    }

    /**
     * Method to check if the password has minimum length
     *
     * @param password - String value containing the user entered password.
     * @return true if the password has minimum length else false.
     */
    public boolean checkPasswordHasMinimumLength(String password) {
        boolean isMinimumPasswordLength = false;

        // Null or empty input is reported as too short; a string of exactly 8 characters passes
        // because the test is inclusive.
        if(StringUtil.isNotEmpty(password) && password.length() >= PASSWORD_MINIMUM_LENGTH){
            isMinimumPasswordLength = true;
        }

        return isMinimumPasswordLength;
    }

    /**
     * Method to check if the password exceeds the maximum length
     *
     * @param password - String value containing the user entered password.
     * @return true if the password is longer than the maximum length else false.
     */
    public boolean checkPasswordHasMaximumLength(String password) {
        boolean isMaximumPasswordLength = false;

        // True means the rule is broken: 125 characters still passes and 126 is the first failing
        // length. Null or empty never counts as too long.
        if(StringUtil.isNotEmpty(password) && password.length() > PASSWORD_MAXIMUM_LENGTH){
            isMaximumPasswordLength = true;
        }

        return isMaximumPasswordLength;
    }

    /**
     * Method to check if the given password contains at least one character from [a-zA-Z] and a digit [\d]
     *
     * @param password - String value containing the user entered password.
     * @return isAlphaNumericPassword - Returns boolean true if the password has at least one
     * letter and one digit else false
     */
    public boolean checkPasswordHasAlphaNumericChars(String password) {
        boolean isAlphaNumericPassword = false;
        Pattern pattern;
        Matcher matcher;

        // The pattern is compiled again on every call, which happens on each keystroke through
        // updatePasswordChecklistView.
        pattern = Pattern.compile(PASSWORD_VALIDATION_REGEX);

        // Blank input such as three spaces is rejected before matching, so it never satisfies the
        // letter-and-digit rule.
        if (!StringUtil.isNullOrBlank(password)) {
            matcher = pattern.matcher(password);
            // Only the two lookaheads constrain the text: one ASCII letter and one digit anywhere,
            // as in "a1". Length is not checked by this pattern, despite the comment on the
            // constant; the length checks cover it.
            isAlphaNumericPassword = matcher.find();
        }

        return isAlphaNumericPassword;
    }

    /**
     * Method to check if the password matches with the confirm password
     *
     * @param password - String value containing the user entered password.
     * @return isPasswordsMatches - Returns boolean true if the password matches with confirm
     * password else false.
     */
    public boolean isPasswordMatchesWithConfirmPassword(String password) {
        // Stays false when no confirm field was set, so callers without one always see a mismatch
        // here.
        boolean isPasswordsMatches = false;

        if (confirmPasswordEditTextView != null) {
            String confirmPassword = confirmPasswordEditTextView.getText().toString();

            // If confirm password is empty then return true
            // Check for matching password
            isPasswordsMatches = StringUtil.isNullOrBlank(confirmPassword)
                || confirmPassword.equals(password);
        }

        return isPasswordsMatches;
    }

    /*
     * Method to set up the focus and text listeners for the password entry views
     */
    private void setupListeners() {
        // Listeners are attached only when both views are given; with either one null the
        // checklist never updates on its own.
        if (passwordEditTextView != null && passwordChecklistView != null) {
            passwordEditTextView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Show checklist when focus exists
                    setPasswordChecklistViewVisibility(View.VISIBLE);
                } else if (hideChecklist) {
                    // Hide the checklist if needed
                    setPasswordChecklistViewVisibility(View.GONE);
                }
                // Verify passwords entered for requirements
                updatePasswordChecklistView(hasFocus);
            });

            passwordEditTextView.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Skips refreshing when the field is unfocused and blank, so clearing it
                        // programmatically does not show red errors.
                        if (passwordEditTextView.hasFocus() || passwordEditTextView.getText().toString().trim().length() > 0) {
                            updatePasswordChecklistView(passwordEditTextView.hasFocus());
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
            );
        }
    }

    /**
     * Method to update the checklist view for password rule validations
     */
    public void updatePasswordChecklistView(boolean hasFocus) {
        // Requires passwordEditTextView and context to be set first; either being null throws
        // here.
        String password = passwordEditTextView.getText().toString();
        String checklistMinCharsText = context
            .getString(R.string.password_checklist_min_chars_text);
        String checklistMaxCharsText = context
                .getString(R.string.password_checklist_max_chars_text);

        boolean hasPasswordMinimumLength = checkPasswordHasMinimumLength(password);
        boolean hasPasswordAlphaNumericChars = checkPasswordHasAlphaNumericChars(password);
        boolean hasPasswordMaximumLength = checkPasswordHasMaximumLength(password);

        // Update the checklist view to reflect the current state of the password.
        // Show the respective check image for min password chars
        // and set the text view text color
        if (hasPasswordMinimumLength) {
            updateMinimumLengthView(true, checklistMinCharsText, hasFocus);
        } else {
            updateMinimumLengthView(false, checklistMinCharsText, hasFocus);
        }

        // Show the respective check image for alpha numeric rule
        // and set the text view text color
        if (hasPasswordAlphaNumericChars) {
            updateAlphaNumericView(true, hasFocus);
        } else {
            updateAlphaNumericView(false, hasFocus);
        }

        // If valid, change the border of the password view
        if (hasPasswordMinimumLength && hasPasswordAlphaNumericChars) {
            setPasswordEditTextViewBorder(true);
        } else {
            setPasswordEditTextViewBorder(false);
        }

        // Runs after the minimum-length and border updates on purpose, so a 126-character password
        // replaces the min-length text with the max-length error and forces the invalid border
        // even though length and letter/digit rules passed.
        if (hasPasswordMaximumLength) {
            // If max length > 125 characters change the min character
            // text to show max character error
            updateMinimumLengthView(false, checklistMaxCharsText, hasFocus);

            // Change the background for password text edit view to red
            // when password exceeds maximum character
            setPasswordEditTextViewBorder(false);
        }

        // If valid, change the border of the confirm password view
        if (confirmPasswordEditTextView != null) {

            boolean passwordAndConfirmPasswordMatch =
                isPasswordMatchesWithConfirmPassword(password);

            // The confirm field is restyled from the password field's events, so a mismatch shows
            // while the user edits the first field.
            confirmPasswordEditTextView.setBackgroundResource(
                (passwordAndConfirmPasswordMatch)
                    ? R.drawable.edit_text
                    : R.drawable.edit_text_invalid);
        }

    }

    /*
     * Update the minimum password length view
     */
    private void updateMinimumLengthView(boolean hasMinPasswordChars, String checklistText, boolean hasFocus) {
        if (passwordChecklistView != null) {
            // Get the minimum password chars layout
            LinearLayout checklistMinCharsLayout = passwordChecklistView
                .findViewById(R.id.checklist_min_chars_layout);
            if (checklistMinCharsLayout != null) {
                // Get the checklist image view
                ImageView checklistMinCharsImageView = checklistMinCharsLayout
                    .findViewById(R.id.checklist_min_chars_image);
                if (checklistMinCharsImageView != null) {
                    // When focus exists on password field, show the check icon when the
                    // min password length requirement is met else show unfilled circle
                    if (hasFocus) {
                        checklistMinCharsImageView.setImageResource(
                            (hasMinPasswordChars)
                                ? R.drawable.ic_check_icon
                                : R.drawable.ic_not_fulfilled_icon);
                    } else {
                        // When no focus exists on password field, show the check icon when the
                        // min password length requirement is met else show red unfilled circle
                        checklistMinCharsImageView.setImageResource(
                            (hasMinPasswordChars)
                                ? R.drawable.ic_check_icon
                                : R.drawable.ic_not_fulfilled_red_icon);
                    }
                }
                // Get the text view to set the checklist text
                TextView checklistMinCharsTextView = checklistMinCharsLayout
                    .findViewById(R.id.checklist_min_chars_text);
                // The text is set on every update because the same row shows either the min or the
                // max message.
                if (context != null && checklistMinCharsTextView != null) {
                    // Set the text
                    checklistMinCharsTextView.setText(checklistText);

                    // When focus exists on password field, make the text green when the
                    // min password length requirement is met else make text grey
                    if (hasFocus) {
                        // Set the text color
                        checklistMinCharsTextView.setTextColor(
                            (hasMinPasswordChars)
                                ? ContextCompat.getColor(context, R.color.color_password_valid)
                                : ContextCompat.getColor(context, R.color.color_password_undefined));
                    } else {
                        // When no focus exists on password field, make the text green when the
                        // min password length requirement is met else make text red
                        // Set the text color
                        checklistMinCharsTextView.setTextColor(
                            (hasMinPasswordChars)
                                ? ContextCompat.getColor(context, R.color.color_password_valid)
                                : ContextCompat.getColor(context, R.color.color_password_invalid));
                    }
                }
            }
        }
    }

    /*
     * Update the alpha numeric password view
     */
    private void updateAlphaNumericView(boolean hasAlphaNumericPasswordChars, boolean hasFocus) {
        if (passwordChecklistView != null) {
            // Get the alpha numeric layout
            LinearLayout checklistAlphaNumericLayout = passwordChecklistView
                .findViewById(R.id.checklist_alpha_numeric_layout);
            if (checklistAlphaNumericLayout != null) {
                // Get the checklist image view
                ImageView checklistAlphaNumericImageView = checklistAlphaNumericLayout
                    .findViewById(R.id.checklist_alpha_numeric_image);
                // When focus exists on password field, show the check icon when the
                // Alpha numeric password requirement is met else show unfilled circle
                if (checklistAlphaNumericImageView != null && hasFocus) {
                    checklistAlphaNumericImageView.setImageResource(
                        (hasAlphaNumericPasswordChars)
                            ? R.drawable.ic_check_icon
                            : R.drawable.ic_not_fulfilled_icon);
                } else if (checklistAlphaNumericImageView != null && !hasFocus) {
                    // When no focus exists on password field, show the check icon when the
                    // alpha numeric password requirement is met else show red unfilled circle
                    checklistAlphaNumericImageView.setImageResource(
                        (hasAlphaNumericPasswordChars)
                            ? R.drawable.ic_check_icon
                            : R.drawable.ic_not_fulfilled_red_icon);
                }
                // Get the text view to set the checklist text color
                TextView checklistAlphaNumericTextView = checklistAlphaNumericLayout
                    .findViewById(R.id.checklist_alpha_numeric_text);
                if (context != null && checklistAlphaNumericTextView != null) {
                    if (hasFocus) {
                        // When focus exists on password field, make the text green when the
                        // Alpha numeric password requirement is met else make text grey
                        checklistAlphaNumericTextView.setTextColor(
                            (hasAlphaNumericPasswordChars)
                                ? ContextCompat.getColor(context, R.color.color_password_valid)
                                : ContextCompat.getColor(context, R.color.color_password_undefined));
                    } else {
                        // When no focus exists on password field, make the text green when the
                        // Alpha numeric password requirement is met else make text red
                        checklistAlphaNumericTextView.setTextColor(
                            (hasAlphaNumericPasswordChars)
                                ? ContextCompat.getColor(context, R.color.color_password_valid)
                                : ContextCompat.getColor(context, R.color.color_password_invalid));
                    }
                }
            }
        }
    }

    /*
     * Method to set the view visibility for the password rule match checklist
     */
    private void setPasswordChecklistViewVisibility(int visibility) {
        if (passwordChecklistView != null) {
            passwordChecklistView.setVisibility(visibility);
        }
    }

    /*
     * Method to set the password view border based on the password match
     * with the password rules.
     */
    private void setPasswordEditTextViewBorder(boolean isValid) {
        // Called unguarded, so passwordEditTextView must already be set.
        passwordEditTextView.setBackgroundResource(
            (isValid)
                ? R.drawable.edit_text
                : R.drawable.edit_text_invalid);
    }

    @Override
    public boolean isValid(String value) {
        boolean isValidPassword = false;

        // Check if minimum password length is matched
        boolean hasPasswordMinimumLength = checkPasswordHasMinimumLength(value);

        // Check if maximum password length is exceeded
        boolean hasPasswordMaximumLength = checkPasswordHasMaximumLength(value);

        // Check if password contains at least one character from [a-zA-Z] and a digit [\d]
        boolean hasAlphaNumericPasswordChars = checkPasswordHasAlphaNumericChars(value);

        // All three rules must hold: 8 to 125 characters inclusive with at least one letter and
        // one digit.
        if (hasPasswordMinimumLength && !hasPasswordMaximumLength && hasAlphaNumericPasswordChars) {
            isValidPassword = true;
        }

        return isValidPassword;
    }
}
