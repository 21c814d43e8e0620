package com.taltelin.mobile.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.validation.PasswordValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * Fragment responsible for allowing the user to modify their password.
 * 
 */
public class ProfilePasswordFragment extends AbstractFragment implements ValidatorCallback {
    /** Button for initiating a save request. */
    private Button save;
    /** EditText object for password. */
    EditText password;
    /** EditText object for a confirmation password.  Verifies what the user types for the password. */
    EditText confirmPassword;
    /** Displays when password validation fails. */
    private TextView passwordError;
    /** checkbox that controls the password display mode. */
    private CheckBox showPassword;
    /** Displays the current user email address. */
    private TextView currentEmailAddress;
    /** field validator for the password. */
    private PasswordValidator passwordValidator;
    /** field validator for the password confirm. */
    private PasswordValidator confirmPasswordValidator;
    /** object responsible for overall data manipulation for completing the fragment. */
    ProfilePasswordHost host;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        final View v = inflater.inflate(R.layout.profile_password, container, false);
        
        save = (Button) v.findViewById(R.id.save);
        password = (EditText) v.findViewById(R.id.password);
        confirmPassword = (EditText) v.findViewById(R.id.confirm_password);
        passwordError = (TextView) v.findViewById(R.id.password_error);
        showPassword = (CheckBox) v.findViewById(R.id.showPassword);
        currentEmailAddress = (TextView) v.findViewById(R.id.current_email_address);

        // disable the button initially so the user can't click it.
        save.setEnabled(false);
        
        save.setOnClickListener(new View.OnClickListener() {            
            @Override
            public final void onClick(View v) {
                GUIUtil.hideSoftKeyboard(v);
                // The text is read when the button is pressed, so edits made after the last
                // validation are still sent.
                host.onPasswordChangePressed(password.getText().toString());
            }
        });

        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // change the password mode if the user selects to show the password:
                // 145 is text | textVisiblePassword, 129 is text | textPassword.
                if (isChecked) {
                    // Changing the input type moves the cursor back to the start, which is why the
                    // selection is restored after this block.
                    password.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    
                    confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {

                    password.setInputType(InputType.TYPE_CLASS_TEXT 
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    
                    confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT 
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                // if a field is in focus, then move the cursor to the end of the text
                if (password.hasFocus()) {
                    // Setting the selection to the text length puts the cursor after the last
                    // character, e.g. 8 for an eight-character password.
                    password.setSelection(password.getText().toString().length());
                }
                if (confirmPassword.hasFocus()) {
                    confirmPassword.setSelection(confirmPassword.getText().toString().length());
                }
            }
        });
        
        // display the current email address to the user
        currentEmailAddress.setText(User.getCustomerProfile().emailAddress);
        
        passwordValidator = new PasswordValidator(password, passwordError, this);
        // No error view is given for the confirmation field, so only the first field shows a
        // validation message, while a mismatch only keeps save disabled.
        confirmPasswordValidator = new PasswordValidator(confirmPassword, null, this);
        
        return v;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // ensure the parent implements this interface
        try {
            // The host is taken from the activity at attach time, before onCreateView wires the
            // save button that calls it.
            host = (ProfilePasswordHost) activity;
        } catch (ClassCastException e) {
            Log.e(ProfilePasswordFragment.class.getSimpleName(), activity.toString()
                    + " must implement ProfilePasswordHost");


            // Rethrown so a wrongly hosted fragment fails immediately instead of failing later on
            // the first save.
            throw new ClassCastException(activity.toString() + " must implement ProfilePasswordHost");
        }
    }
    
    /**
     * methods for the parent activity to notify the fragment
     * the password change is complete.
     */
    public final void onPasswordChangeRequestFinished() {
        // Clearing only the confirmation field leaves the fields unequal, so save stays disabled
        // until the user retypes a match; the password field keeps its text for getPasswordText.
        save.setEnabled(false);
        confirmPassword.setText("");
    }
    
    /**
     * Interface for providing a uniform API 
     * for the data manipulation host activity.
     */
    public interface ProfilePasswordHost {
        /**
         * Initiates the password save request.
         * @param newPassword the new password.
         */
        void onPasswordChangePressed(String newPassword);
    }
    
    @Override
    public String getAnalyticsPageName() {
        return "Profile Change Password";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }
    
    @Override
    public final void validateAllFields() {
     
        // Both validators call back into this method; the save button is enabled only when both
        // fields pass and their texts are exactly equal, case included.
        if (passwordValidator.isValid() && confirmPasswordValidator.isValid()) {
            
            if (password.getText().toString().equals(confirmPassword.getText().toString())) {
                save.setEnabled(true);
                return;
            }
        }
        
        // disable button unless all fields are valid and match
        save.setEnabled(false);
    }
    
    /**
     * method for retrieving the users proposed password from the 
     * text edit.
     * @return the current text of the password resource.
     */
    public String getPasswordText() {
        return password.getText().toString();
    }
}
