package com.taltelin.mobile.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientFragment;

/**
 * Text field that swaps its underline to red and shows an error row when its content fails a regex
 * check.
 */
public class MultiLineEditTextWithErrorSign extends LinearLayout {


    private EditText editText;
    private LinearLayout errorLayout;
    private boolean isValid;

    public EditText getEditText() {
        return editText;
    }
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public MultiLineEditTextWithErrorSign(Context context) {
        super(context);
        initLayout();
    }

    public MultiLineEditTextWithErrorSign(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public MultiLineEditTextWithErrorSign(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout(){
        inflate(getContext(),R.layout.pharmacy_multi_line_edit_text_with_error_sign, this);
        editText = (EditText) findViewById(R.id.multi_line_edit_text_id);
        errorLayout = (LinearLayout) findViewById(R.id.pharmacy_error_layout);
        errorLayout.setVisibility(GONE);
    }

    public void setError(){
        errorLayout.setVisibility(VISIBLE);

    }

    public void removeError(){
        errorLayout.setVisibility(GONE);
    }

    public void setHint(String hint){
        editText.setHint(hint);
    }

    /**
     * Empty text always fails, even when the pattern would match an empty string; matches()
     * requires the whole text to fit the pattern.
     */
    public boolean validate(String pattern) {
        isValid=true;
        String data= getEditText().getText().toString();
        if ((!data.isEmpty()) && data.matches(pattern)){
            errorLayout.setVisibility(GONE);
            editText.setBackgroundTintMode(null);
            editText.setBackground(getResources().getDrawable(R.drawable.text_box_underline_grey));
            isValid=true;
        } else {
            editText.setBackground(getResources().getDrawable(R.drawable.text_box_underline_red));
            // Clearing the hint on failure is not undone on a later success, so the hint stays
            // gone once validation has failed.
            editText.setHint("");
            errorLayout.setVisibility(VISIBLE);
             isValid=false;
        }
         return isValid;
    }

    public void addDynamicValidation(final String pattern, final int fieldValue, final SelectPatientFragment fragment){
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // fieldValue selects which flag on the fragment is updated: 1 first name, 2 last
                // name, 3 city; any other value still validates on every keystroke but stores
                // nothing.
                if (fieldValue == 1){
                    fragment.isFirstNameEdited=validate(pattern);
                } else if(fieldValue == 2){
                    fragment.isLastNameEdited=validate(pattern);
                } else if(fieldValue == 3){
                    fragment.isCityEdited=validate(pattern);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
