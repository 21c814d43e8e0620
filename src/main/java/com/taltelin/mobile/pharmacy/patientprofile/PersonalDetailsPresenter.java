package com.taltelin.mobile.pharmacy.patientprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.patientprofile.allergies.PatientProfileAllergiesActivity;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * Responsible for encapsulating the GUI layout components and processing of the personal details section.
 */
public class PersonalDetailsPresenter {

    private static final String LOG_TAG = PersonalDetailsPresenter.class.getSimpleName();

    /** Context in which GUI widgets are accessed. */
    private Context myContext;

    /** Basic personal information about the patient. */
    private TextView patientName;
    private TextView genderField;
    private TextView dobField;
    private TextView insuranceField;
    private TextView singleAllergiesText;
    private LinearLayout multipleAllergiesLayout;
    private TextView multipleAllergiesText;
    private TextView multipleAllergiesLink;

    /**
     * Looks up every widget once, so the view passed in must already hold all the personal details
     * ids; a missing id leaves that field null and fails later when data is filled in.
     */
    public PersonalDetailsPresenter(View view) {
        Log.v(LOG_TAG, "constructor invoked");
        myContext = view.getContext();
        setupPersonalInfoFields(view);
    }

    /**
     * Rewrites every field on each call, so it can be called again with a different profile; the
     * allergies section resets both its single and multiple layouts each time.
     */
    public void fillPersonalDetailData(PatientProfile patientProfile) {
        Log.v(LOG_TAG, "fillPersonalDetailData invoked");
        String firstName = PatientProfile.capitalizeFirstCharacterOfName(patientProfile.getFirstName());
        String lastName = PatientProfile.capitalizeFirstCharacterOfName(patientProfile.getLastName());
        patientName.setText(firstName + " " + lastName);
        String relationshipTypeText = UserRelationship.getTypeTranslation(patientProfile);
        // The gender field shows the translated relationship type, not a gender value.
        genderField.setText(relationshipTypeText);
        dobField.setText(patientProfile.getDateOfBirth());
        setupInsuranceInfoSection(patientProfile);
        setupAllergiesSection(patientProfile);
    }

    private void setupInsuranceInfoSection(PatientProfile patientProfile) {
        String insuranceText;
        if (patientProfile.hasInsuranceInfo()) {
            insuranceText = myContext.getResources().getString(R.string.pharmacy_profile_personal_details_insurance_on_file_text);
        } else {
            insuranceText = myContext.getResources().getString(R.string.pharmacy_profile_personal_details_insurance_not_on_file_text);
        }
        insuranceField.setText(insuranceText);
    }

    /**
     * Three cases: null or empty shows the no allergies text, one allergy is shown inline, and two
     * or more show a count with a link that opens the full list.
     */
    private void setupAllergiesSection(PatientProfile patientProfile) {
        final List<String> patientAllergies = patientProfile.getAllergies();
        if (patientAllergies == null || patientAllergies.size() == 0) {
            singleAllergiesText.setVisibility(View.VISIBLE);
            multipleAllergiesLayout.setVisibility(View.GONE);
            String noAllergiesText = myContext.getResources().getString(R.string.pharmacy_profile_personal_details_no_allergies);
            singleAllergiesText.setText(noAllergiesText);
        } else if (patientAllergies.size() == 1) {
            singleAllergiesText.setVisibility(View.VISIBLE);
            multipleAllergiesLayout.setVisibility(View.GONE);
            singleAllergiesText.setText(patientAllergies.get(0).toString());
        } else {
            singleAllergiesText.setVisibility(View.GONE);
            multipleAllergiesLayout.setVisibility(View.VISIBLE);
            String formatSpecifier = myContext.getResources().getString(R.string.pharmacy_profile_personal_details_multiple_allergies_text);
            // The count is passed as a string, so the format resource needs a %s placeholder; with
            // three allergies it receives "3".
            multipleAllergiesText.setText(String.format(formatSpecifier, String.valueOf(patientAllergies.size())));

            // The paint flags come from the date of birth field with underline added, so the link
            // matches that field's text styling.
            multipleAllergiesLink.setPaintFlags(dobField.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            multipleAllergiesLink.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Callback.onClick_ENTER(v);
                    Log.v(LOG_TAG, "setupAllergiesSection processing onClick to display allergies:" + patientAllergies.size());
                    // The listener captures this list, so the activity it opens gets the allergies
                    // as they were when the section was last filled.
                    Intent intent = PatientProfileAllergiesActivity.buildIntent(myContext, patientAllergies);
                    myContext.startActivity(intent);
                    Callback.onClick_EXIT();
                }
            });

        }
    }

    private void setupPersonalInfoFields(View view) {
        patientName = (TextView) view.findViewById(R.id.patient_name);
        genderField = (TextView) view.findViewById(R.id.pharmacy_profile_gender);
        dobField = (TextView) view.findViewById(R.id.pharmacy_profile_dob);
        insuranceField = (TextView) view.findViewById(R.id.pharmacy_profile_insurance);
        singleAllergiesText = (TextView) view.findViewById(R.id.pharmacy_profile_allergies);
        multipleAllergiesLayout = (LinearLayout) view.findViewById(R.id.pharmacy_profile_multiple_allergies_layout_id);
        multipleAllergiesText = (TextView) view.findViewById(R.id.pharmacy_profile_multiple_allergies_text_id);
        multipleAllergiesLink = (TextView) view.findViewById(R.id.pharmacy_profile_multiple_allergies_link_id);
    }
}
