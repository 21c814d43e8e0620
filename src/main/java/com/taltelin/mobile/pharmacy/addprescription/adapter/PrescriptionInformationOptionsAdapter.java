/*
 * Builds one editable form row per prescription for an AdapterView and keeps each row's
 * AddPrescriptionDetail in step with what the user enters. A row has a spinner for the action,
 * which shows either the new-prescription fields or the transfer fields. It also has text fields
 * whose watchers write into the detail, and a fill-now check box. After any spinner choice or text
 * change, a shared refresh step resets which field group is visible and which errors show. A
 * field's error appears only once the detail marks that field as edited, or for all fields when
 * the adapter is built with showError set.
 */
package com.taltelin.mobile.pharmacy.addprescription.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail;

import java.util.List;

/**
 * The editable prescription rows of the prescription information step: each row picks whether it
 * is a new prescription or a transfer, then takes the medication and the prescriber (new) or the
 * prescription number and the other pharmacy (transfer), and whether to fill it now. Typing
 * writes straight into the row's {@link AddPrescriptionDetail}. A field shows its error once it
 * was edited, or for every field when showError is set.
 */
public class PrescriptionInformationOptionsAdapter extends BaseAdapter {

    /**
     * The number of rows asked for; the list may hold fewer details than this.
     */
    private final int size;
    private final List<AddPrescriptionDetail> prescriptions;
    /**
     * When true, every invalid field shows its error even if it was never edited.
     */
    private final boolean showError;
    private final boolean addAnotherPrescription;

    public PrescriptionInformationOptionsAdapter(int size, List<AddPrescriptionDetail> prescriptions,
            boolean showError, boolean addAnotherPrescription) {
        this.size = size;
        this.prescriptions = prescriptions;
        this.showError = showError;
        this.addAnotherPrescription = addAnotherPrescription;
    }

    @Override
    public int getCount() {
        // Example: size 3 with two details gives two rows. Size 1 with two details gives one row,
        // and the second detail is not shown.
        return Math.min(size, prescriptions.size());
    }

    @Override
    public AddPrescriptionDetail getItem(int position) {
        return prescriptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a detail only while the list
        // order stays the same.
        return position;
    }

    /**
     * Every row gets a fresh view, so that no text watcher of another row's detail is left on a
     * recycled field.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_add_prescription_information_row, parent, false);
        AddPrescriptionDetail detail = getItem(position);

        TextView title = row.findViewById(R.id.pharmacy_add_prescription_row_title);
        // Rows are numbered from 1, so position 0 shows as prescription 1.
        title.setText(parent.getContext().getString(R.string.pharmacy_add_prescription_row_title, position + 1));

        Spinner action = row.findViewById(R.id.pharmacy_add_prescription_row_action);
        EditText medication = row.findViewById(R.id.pharmacy_add_prescription_row_medication);
        EditText prescriberName = row.findViewById(R.id.pharmacy_add_prescription_row_prescriber_name);
        EditText prescriberPhone = row.findViewById(R.id.pharmacy_add_prescription_row_prescriber_phone);
        EditText rxNumber = row.findViewById(R.id.pharmacy_add_prescription_row_rx_number);
        EditText pharmacyName = row.findViewById(R.id.pharmacy_add_prescription_row_pharmacy_name);
        EditText pharmacyPhone = row.findViewById(R.id.pharmacy_add_prescription_row_pharmacy_phone);
        CheckBox fillNow = row.findViewById(R.id.pharmacy_add_prescription_row_fill_now);
        View newFields = row.findViewById(R.id.pharmacy_add_prescription_row_new_fields);
        View transferFields = row.findViewById(R.id.pharmacy_add_prescription_row_transfer_fields);

        // Spinner index 0 is a prompt, and indexes 1 and 2 are the two action constants. The
        // detail's stored spinner position therefore indexes this array directly.
        String[] actions = {parent.getContext().getString(R.string.pharmacy_add_prescription_row_choose_action),
                AddPrescriptionDetail.ACTION_NEW, AddPrescriptionDetail.ACTION_TRANSFER};
        ArrayAdapter<String> actionAdapter = new ArrayAdapter<>(parent.getContext(),
                android.R.layout.simple_spinner_item, actions);
        actionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        action.setAdapter(actionAdapter);
        // The stored selection is restored before the selection listener is attached below.
        action.setSelection(detail.getSpinnerSelectPos());

        // Fields are filled before any watcher is added, so these setText calls neither write back
        // into the detail nor mark fields as edited.
        medication.setText(detail.getMedicationName());
        prescriberName.setText(detail.getPrescriberName());
        prescriberPhone.setText(detail.getPrescriberPhoneNum());
        rxNumber.setText(detail.getRxNumber());
        pharmacyName.setText(detail.getTransferPharmacyName());
        pharmacyPhone.setText(detail.getTransferPharmacyPhoneNum());
        fillNow.setChecked(detail.requiresRefill());

        // The spinner, every text watcher and the first bind at the end all share this step. It
        // reads the detail fresh each time, so it reflects the latest change. The action error
        // goes on the spinner's selected view, which comes from the simple spinner item layout and
        // is null until the spinner has a laid-out selection.
        Runnable refresh = () -> {
            newFields.setVisibility(detail.isNewPrescription() ? View.VISIBLE : View.GONE);
            transferFields.setVisibility(detail.isTransfer() ? View.VISIBLE : View.GONE);
            showErrors(detail, medication, prescriberName, prescriberPhone, pharmacyName, pharmacyPhone);
            TextView actionView = (TextView) action.getSelectedView();
            if (actionView != null) {
                actionView.setError(shows(detail, AddPrescriptionDetail.FIELD_ACTION) && !detail.isActionValid()
                        ? parent.getContext().getString(R.string.pharmacy_add_prescription_row_action_error) : null);
            }
        };

        action.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long id) {
                // A Spinner reports its selection when it is first laid out. Comparing against the
                // stored position keeps that first report, and any re-pick of the same item, from
                // marking the action as edited. The position is stored in either case.
                if (selected != detail.getSpinnerSelectPos()) {
                    detail.setEditedField(true, AddPrescriptionDetail.FIELD_ACTION);
                }
                detail.setSpinnerSelectPos(selected);
                // Choosing the prompt clears the action to an empty string. Indexes 1 and 2 store
                // the matching action constant.
                detail.setAction(selected == 0 ? "" : actions[selected]);
                refresh.run();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        watch(medication, detail, AddPrescriptionDetail.FIELD_MEDICATION_NAME, refresh);
        watch(prescriberName, detail, AddPrescriptionDetail.FIELD_PRESCRIBER_NAME, refresh);
        watch(prescriberPhone, detail, AddPrescriptionDetail.FIELD_PRESCRIBER_PHONE, refresh);
        watch(rxNumber, detail, AddPrescriptionDetail.FIELD_RX_NUMBER, refresh);
        watch(pharmacyName, detail, AddPrescriptionDetail.FIELD_TRANSFER_PHARMACY_NAME, refresh);
        watch(pharmacyPhone, detail, AddPrescriptionDetail.FIELD_TRANSFER_PHARMACY_PHONE, refresh);
        // Toggling the box stores the new value and marks the refill field as edited. It does not
        // run refresh.
        fillNow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            detail.setRequiresRefill(isChecked);
            detail.setEditedField(true, AddPrescriptionDetail.FIELD_REFILL);
        });
        // This first run sets the visible field group and any errors for the restored state, for
        // example every error when showError is set.
        refresh.run();
        return row;
    }

    private void watch(EditText field, AddPrescriptionDetail detail, int fieldIndex, Runnable refresh) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole text is copied on each change, so the detail always holds exactly what
                // the field shows.
                String text = editable.toString();
                switch (fieldIndex) {
                    case AddPrescriptionDetail.FIELD_MEDICATION_NAME:
                        detail.setMedicationName(text);
                        break;
                    case AddPrescriptionDetail.FIELD_PRESCRIBER_NAME:
                        detail.setPrescriberName(text);
                        break;
                    case AddPrescriptionDetail.FIELD_PRESCRIBER_PHONE:
                        detail.setPrescriberPhoneNum(text);
                        break;
                    case AddPrescriptionDetail.FIELD_RX_NUMBER:
                        detail.setRxNumber(text);
                        break;
                    case AddPrescriptionDetail.FIELD_TRANSFER_PHARMACY_NAME:
                        detail.setTransferPharmacyName(text);
                        break;
                    // Any index not matched above ends up here. Of the six fields watched in
                    // getView, only the transfer pharmacy phone does.
                    default:
                        detail.setTransferPharmacyPhoneNum(text);
                        break;
                }
                // The field is marked as edited before refresh runs, so its error can show from
                // the first keystroke.
                detail.setEditedField(true, fieldIndex);
                refresh.run();
            }
        });
    }

    private boolean shows(AddPrescriptionDetail detail, int field) {
        // Example: with showError false, a medication field never typed into shows no error even
        // if its value is invalid. After one edit, an invalid value shows it.
        return showError || detail.isEditedField(field);
    }

    private void showErrors(AddPrescriptionDetail detail, EditText medication, EditText prescriberName,
            EditText prescriberPhone, EditText pharmacyName, EditText pharmacyPhone) {
        setError(medication, shows(detail, AddPrescriptionDetail.FIELD_MEDICATION_NAME) && !detail.isMedicationNameValid(),
                R.string.pharmacy_add_prescription_row_medication_error);
        setError(prescriberName, shows(detail, AddPrescriptionDetail.FIELD_PRESCRIBER_NAME) && !detail.isPrescriberNameValid(),
                R.string.pharmacy_add_prescription_row_name_error);
        setError(prescriberPhone, shows(detail, AddPrescriptionDetail.FIELD_PRESCRIBER_PHONE) && !detail.isPrescriberPhoneValid(),
                R.string.pharmacy_add_prescription_row_phone_error);
        setError(pharmacyName, shows(detail, AddPrescriptionDetail.FIELD_TRANSFER_PHARMACY_NAME) && !detail.isTransferPharmacyNameValid(),
                R.string.pharmacy_add_prescription_row_name_error);
        setError(pharmacyPhone, shows(detail, AddPrescriptionDetail.FIELD_TRANSFER_PHARMACY_PHONE) && !detail.isTransferPharmacyPhoneValid(),
                R.string.pharmacy_add_prescription_row_phone_error);
    }

    private static void setError(EditText field, boolean show, int message) {
        // The error is touched only when its shown state flips. An error already showing is not
        // set again on each keystroke, and a cleared one is not cleared again.
        CharSequence current = field.getError();
        if (show && current == null) {
            field.setError(field.getContext().getString(message));
        } else if (!show && current != null) {
            field.setError(null);
        }
    }
}
