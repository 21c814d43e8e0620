package com.taltelin.mobile.pharmacy.refillslist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;

import java.util.List;

/**
 *  This class serves as a custom adapter for the patient picker spinner on the refills
 *  screen
 */
public class PatientPickerAdapter extends ArrayAdapter<UserRelationship> {

    /**
     * Kept for inflating dropdown rows; relationships is the same list handed to ArrayAdapter.
     */
    private Context context;
    private List<UserRelationship> relationships = null;

    public PatientPickerAdapter(Context mContext, List<UserRelationship> mRelationships) {
        super(mContext, android.R.layout.simple_spinner_dropdown_item, mRelationships);
        this.context = mContext;
        this.relationships = mRelationships;
    }

    /**
     * Only the open dropdown shows patient names; the closed spinner uses ArrayAdapter's default
     * view.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View currentCellView = convertView;
        // A recycled row already holds text1, so only its text needs replacing.
        if (currentCellView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            currentCellView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        UserRelationship relationship = relationships.get(position);
        TextView textCellView = (TextView)currentCellView.findViewById(android.R.id.text1);
        textCellView.setText(relationship.getPatientName());

        return currentCellView;
    }
}
