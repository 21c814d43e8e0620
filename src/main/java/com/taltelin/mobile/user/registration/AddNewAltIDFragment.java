package com.taltelin.mobile.user.registration;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.validation.AlternateIdValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * 
 * Fragment for the user to enter their alternate ID
 * 
 */
public class AddNewAltIDFragment extends AbstractFragment implements ValidatorCallback {

    /**
     * All activities into which this Fragment can be embedded must implement this callback interface
     */
    interface AddAltIdFragmentHost {
        /**
         * 
         * Format and update the alternate id provided by the user.
         * 
         * @param newAltId
         *            The new alternate id provided by the user
         */
        void updateNewAltID(String newAltId);
    }

    private EditText addNewAltIDEditText;
    private TextView addNewAltIDErrorTextView;
    private Button addNewAltIDButton;
    private TextView invalidAltIdTextView;
    private AlternateIdValidator alternateIdValidator;
    public View invalidAltIdLayout;

    public AddAltIdFragmentHost host;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so host and the view fields
        // are set again in onAttach and onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement
        // AddAltIdFragmentHost.
        host = (AddAltIdFragmentHost) activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_new_alt_id, container, false);

        configureFragmentView(view);

        return view;
    }

    /**
     * 
     * Show the {@link #invalidAltIdLayout} for an invalid alternate id.
     * 
     */
    public void showInvalidAltId() {
        invalidAltIdLayout.setVisibility(View.VISIBLE);
    }

    private void configureFragmentView(View view) {
        addNewAltIDButton = (Button) view.findViewById(R.id.add_new_alt_id_button);
        // The button stays disabled until the validator calls validateAllFields with valid input.
        addNewAltIDButton.setEnabled(false);
        addNewAltIDButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is trimmed before it is sent to the host, so leading and trailing
                // spaces never reach the update.
                host.updateNewAltID(addNewAltIDEditText.getText().toString().trim());
            }
        });

        addNewAltIDEditText = (EditText) view.findViewById(R.id.add_new_alt_id_edittext);

        addNewAltIDEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the invalid ID notice that showInvalidAltId shows after a
                // rejected submit.
                if (invalidAltIdLayout.getVisibility() == View.VISIBLE) {
                    invalidAltIdLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addNewAltIDErrorTextView = (TextView) view.findViewById(R.id.add_alt_id_error);

        invalidAltIdLayout = view.findViewById(R.id.invalid_alt_id_layout);
        invalidAltIdTextView = (TextView) view.findViewById(R.id.invalid_alt_id_text);
        final String altIdBannerize =  BannerizeHelper.bannerize(view.getContext(), R.string.invalid_alt_id_bannerize, getTaltelinContext());

        invalidAltIdTextView.setText(altIdBannerize);
        invalidAltIdTextView.setContentDescription(altIdBannerize);
        // Phone numbers in the bannerized message become tappable links.
        Linkify.addLinks(invalidAltIdTextView, Linkify.PHONE_NUMBERS);

        // The validator watches the field and reports through this fragment's validateAllFields
        // callback.
        alternateIdValidator = new AlternateIdValidator(addNewAltIDEditText,
                addNewAltIDErrorTextView, this);

    }

    @Override
    public void validateAllFields() {
        addNewAltIDButton.setEnabled(alternateIdValidator.isValid());
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }


    /**
     * 
     * Update the action bar title.
     * 
     */
    @Override
    public void updateActionBar() {
        updateSupportActionBar(getActivity().getString(R.string.actionbar_add_alt_id));
    }


}
