/*
 * Keeps one row's entries as strings, a spinner position and a refill flag, plus a flag per field
 * saying whether that field's error may show. The chosen action string decides which fields
 * matter: a transfer checks the other pharmacy's name and phone, and any other action checks the
 * prescriber's. isValid joins the per-field checks, and toAddPrescriptionRequestRx copies only the
 * fields of the chosen kind into the request. The Parcel constructor reads the fields in the same
 * order writeToParcel writes them, so both must change together.
 */
package com.taltelin.mobile.pharmacy.domain.addprescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequestRx;

/**
 * One prescription row of the add-a-prescription flow: a new prescription from a prescriber or a
 * transfer from another pharmacy, as the patient entered it.
 */
public class AddPrescriptionDetail implements Parcelable {

    /**
     * The actions the row's spinner offers; position 0 is the prompt and chooses none.
     */
    public static final String ACTION_NEW = "New Prescription from Prescriber";
    /**
     * isNewPrescription and isTransfer match both action strings ignoring case, so the spinner's
     * text must equal one of them, apart from case, for either test to hold.
     */
    public static final String ACTION_TRANSFER = "Transfer from Another Pharmacy (Existing)";

    /**
     * Indices of the row's fields for {@link #setEditedField(boolean, int)}: a field shows its
     * error only once it has been edited (or the user pressed a button that checks the row).
     */
    public static final int FIELD_MEDICATION_NAME = 0;
    public static final int FIELD_PRESCRIBER_NAME = 1;
    public static final int FIELD_PRESCRIBER_PHONE = 2;
    public static final int FIELD_RX_NUMBER = 3;
    public static final int FIELD_TRANSFER_PHARMACY_NAME = 4;
    public static final int FIELD_TRANSFER_PHARMACY_PHONE = 5;
    public static final int FIELD_REFILL = 6;
    public static final int FIELD_ACTION = 7;
    /**
     * Sizes editedFields, so every FIELD_ index must stay below it: isEditedField and
     * setEditedField index the array directly and throw ArrayIndexOutOfBoundsException otherwise.
     */
    private static final int FIELD_COUNT = 8;

    /**
     * Phones are checked after non-digits are stripped, so "(513) 555-0100" gives 5135550100, ten
     * digits, and passes, while "555-0100" gives seven and fails.
     */
    private static final int PHONE_DIGITS = 10;

    /**
     * An empty action is neither new nor transfer, so isActionValid fails until one is set.
     */
    private String action = "";
    private int spinnerSelectPos = 0;
    private String medicationName = "";
    private String prescriberName = "";
    private String prescriberPhoneNum = "";
    private String rxNumber = "";
    private String transferPharmacyName = "";
    private String transferPharmacyPhoneNum = "";
    /**
     * Rows start as filled now, and AddPrescriptionModel.requiresRefill is true while any row
     * keeps this.
     */
    private boolean requiresRefill = true;
    /**
     * All false at first, so no error shows on a fresh row.
     */
    private boolean[] editedFields = new boolean[FIELD_COUNT];

    public AddPrescriptionDetail() {
    }

    protected AddPrescriptionDetail(Parcel in) {
        action = in.readString();
        spinnerSelectPos = in.readInt();
        medicationName = in.readString();
        prescriberName = in.readString();
        prescriberPhoneNum = in.readString();
        rxNumber = in.readString();
        transferPharmacyName = in.readString();
        transferPharmacyPhoneNum = in.readString();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        requiresRefill = in.readByte() != 0;
        // Rebuilds the array from the length writeBooleanArray stored, so its size follows the
        // parcel rather than FIELD_COUNT.
        editedFields = in.createBooleanArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeInt(spinnerSelectPos);
        dest.writeString(medicationName);
        dest.writeString(prescriberName);
        dest.writeString(prescriberPhoneNum);
        dest.writeString(rxNumber);
        dest.writeString(transferPharmacyName);
        dest.writeString(transferPharmacyPhoneNum);
        dest.writeByte((byte) (requiresRefill ? 1 : 0));
        dest.writeBooleanArray(editedFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddPrescriptionDetail> CREATOR = new Creator<AddPrescriptionDetail>() {
        @Override
        public AddPrescriptionDetail createFromParcel(Parcel in) {
            return new AddPrescriptionDetail(in);
        }

        @Override
        public AddPrescriptionDetail[] newArray(int size) {
            return new AddPrescriptionDetail[size];
        }
    };

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        // A null argument is stored as "", so the action read back through this setter is never
        // null.
        this.action = action == null ? "" : action;
    }

    public int getSpinnerSelectPos() {
        return spinnerSelectPos;
    }

    public void setSpinnerSelectPos(int spinnerSelectPos) {
        this.spinnerSelectPos = spinnerSelectPos;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    public String getPrescriberName() {
        return prescriberName;
    }

    public void setPrescriberName(String prescriberName) {
        this.prescriberName = prescriberName;
    }

    public String getPrescriberPhoneNum() {
        return prescriberPhoneNum;
    }

    public void setPrescriberPhoneNum(String prescriberPhoneNum) {
        this.prescriberPhoneNum = prescriberPhoneNum;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    public String getTransferPharmacyName() {
        return transferPharmacyName;
    }

    public void setTransferPharmacyName(String transferPharmacyName) {
        this.transferPharmacyName = transferPharmacyName;
    }

    public String getTransferPharmacyPhoneNum() {
        return transferPharmacyPhoneNum;
    }

    public void setTransferPharmacyPhoneNum(String transferPharmacyPhoneNum) {
        this.transferPharmacyPhoneNum = transferPharmacyPhoneNum;
    }

    /**
     * Whether the patient wants the prescription filled now (order and refill) rather than only
     * kept on file.
     */
    public boolean requiresRefill() {
        return requiresRefill;
    }

    public void setRequiresRefill(boolean requiresRefill) {
        this.requiresRefill = requiresRefill;
    }

    public boolean isNewPrescription() {
        return ACTION_NEW.equalsIgnoreCase(action);
    }

    public boolean isTransfer() {
        return ACTION_TRANSFER.equalsIgnoreCase(action);
    }

    public boolean isEditedField(int field) {
        return editedFields[field];
    }

    public void setEditedField(boolean edited, int field) {
        editedFields[field] = edited;
    }

    /**
     * Marks every field edited, so that all of the row's errors show.
     */
    public void setAllFieldsEdited() {
        for (int i = 0; i < FIELD_COUNT; i++) {
            editedFields[i] = true;
        }
    }

    public boolean isMedicationNameValid() {
        return !isBlank(medicationName);
    }

    public boolean isPrescriberNameValid() {
        // A transfer needs no prescriber, so both prescriber checks pass for it; for a new
        // prescription or no action they apply.
        return isTransfer() || !isBlank(prescriberName);
    }

    public boolean isPrescriberPhoneValid() {
        return isTransfer() || digits(prescriberPhoneNum).length() == PHONE_DIGITS;
    }

    public boolean isTransferPharmacyNameValid() {
        // These are the reverse of the prescriber checks: the other pharmacy's fields are checked
        // only for a transfer.
        return !isTransfer() || !isBlank(transferPharmacyName);
    }

    public boolean isTransferPharmacyPhoneValid() {
        return !isTransfer() || digits(transferPharmacyPhoneNum).length() == PHONE_DIGITS;
    }

    public boolean isActionValid() {
        // Position 0 is the prompt, and a nonzero position still fails if the action text matches
        // neither constant.
        return spinnerSelectPos != 0 && (isNewPrescription() || isTransfer());
    }

    /**
     * A row is valid once an action is chosen and its fields are filled: the medication, and the
     * prescriber's name and phone for a new prescription or the other pharmacy's name and phone
     * for a transfer.
     */
    public boolean isValid() {
        // Stops at the first failing check. isEditedField plays no part here, so an unedited empty
        // row is still invalid.
        return isActionValid()
                && isMedicationNameValid()
                && isPrescriberNameValid()
                && isPrescriberPhoneValid()
                && isTransferPharmacyNameValid()
                && isTransferPharmacyPhoneValid();
    }

    /**
     * The row as the add prescription service takes it.
     */
    public AddPrescriptionRequestRx toAddPrescriptionRequestRx() {
        AddPrescriptionRequestRx rx = new AddPrescriptionRequestRx();
        // Any action that is not a transfer is sent as TYPE_NEW, including an empty one.
        rx.type = isTransfer() ? AddPrescriptionRequestRx.TYPE_TRANSFER : AddPrescriptionRequestRx.TYPE_NEW;
        rx.drugName = medicationName;
        rx.fillNow = requiresRefill;
        if (isTransfer()) {
            // The Rx number goes only with a transfer and is copied as entered; isValid does not
            // look at it.
            rx.rxNumber = rxNumber;
            rx.pharmacyName = transferPharmacyName;
            // Phone numbers are sent as typed, punctuation included; only validation strips it.
            rx.pharmacyPhone = transferPharmacyPhoneNum;
        } else {
            rx.prescriberName = prescriberName;
            rx.prescriberPhone = prescriberPhoneNum;
        }
        return rx;
    }

    private static boolean isBlank(String value) {
        // Whitespace-only text counts as blank.
        return value == null || value.trim().isEmpty();
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("\\D", "");
    }
}
