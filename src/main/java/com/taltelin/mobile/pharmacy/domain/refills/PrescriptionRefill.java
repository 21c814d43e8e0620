package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.PrescriptionRefillResult;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;
import com.taltelin.mobile.pharmacy.domain.patient.PatientInfo;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PrescriptionRefill extends Prescription implements Comparable<PrescriptionRefill>, Parcelable {

    public static final String LOG_TAG = "PrescriptionRefill";

    public static final String AUTO_REFILL_ENROLLED_YES = "Y";
    public static final String AUTO_REFILL_ENROLLED_NO = "N";
    public static final String AUTO_REFILL_ELIGIBLE_YES = "Y";
    public static final String AUTO_REFILL_ELIGIBLE_NO = "N";
    public static final String DISPLAY_FOR_INVALID_LAST_FILLED_DATE = "--";
    public static final String DISPLAY_FOR_ACCESSIBLE_INVALID_LAST_FILLED_DATE = ". ";

    // Refill status which will be displayed to user
    public static final String DISPLAYABLE_STATUS_UNKNOWN = "Status Unknown";
    public static final String DISPLAYABLE_STATUS_REFILLABLE = "Refillable";
    public static final String DISPLAYABLE_STATUS_EXPIRED = "Expired";
    public static final String DISPLAYABLE_STATUS_IN_PROGRESS = "In Progress";
    public static final String DISPLAYABLE_STATUS_READY_FOR_PICKUP = "Ready for Pickup";
    public static final String DISPLAYABLE_STATUS_TOO_SOON_TO_REFILL = "Too Soon to Refill";
    public static final String DISPLAYABLE_STATUS_REFILLABLE_WITH_DOCTOR_CALL =
            "Refillable with Doctor Call";

    // Refill status types
    public static final String EPRN_STATUS_REFILL_TOO_SOON = "REFILL_TOO_SOON";
    public static final String EPRN_STATUS_NEVER_FILLED = "NEVER_FILLED";
    public static final String EPRN_STATUS_REFILLABLE = "REFILLABLE";
    public static final String EPRN_STATUS_READY_FOR_PICKUP = "READY_FOR_PICKUP";
    public static final String EPRN_STATUS_IN_PROGRESS = "IN_PROGRESS";
    public static final String EPRN_STATUS_REFILLABLE_WITH_CALL_TO_PRESCRIBER =
            "REFILLABLE_WITH_CALL_TO_PRESCRIBER";
    public static final String EPRN_STATUS_NEVER_FILLED_WITH_CALL_TO_PRESCRIBER =
            "NEVER_FILLED_WITH_CALL_TO_PRESCRIBER";
    public static final String EPRN_STATUS_NOT_REFILLABLE = "NOT_REFILLABLE";
    public static final String EPRN_STATUS_DISCARD = "DISCARD";
    public static final String EPRN_STATUS_OVERDUE = "OVERDUE";
    public static final String EPRN_STATUS_SHIPMENT = "SHIPMENT";

    public static final int VIEW_TYPE_FOR_HEADER_PATIENT_DATA = 1;
    public static final int VIEW_TYPE_FOR_PRESCRIPTION_REFILL = 2;

    @Expose
    @SerializedName("refillStatus")
    private String refillStatus;

    @Expose
    @SerializedName("drugName")
    private String drugName;

    @Expose
    @SerializedName("patientNumber")
    private String patientNumber;

    @Expose
    @SerializedName("lastFilled")
    private String[] lastFilled;

    @Expose
    @SerializedName("isRetail")
    private boolean isRetail;

    @Expose
    @SerializedName("fillLocation")
    private PharmacyDTO fillLocation;

    @Expose
    @SerializedName("rxRecordNumber")
    private String rxRecordNumber;

    @Expose
    @SerializedName("patientPay")
    private Double patientPay;

    @Expose
    @SerializedName("autoRefillSuspended")
    private boolean isAutoRefillSuspended;

    @Expose
    @SerializedName("patient")
    private PatientInfo patientInfo;

    @Expose
    @SerializedName("isRXEnrolledForAutoRefill")
    private String enrolledForAutoRefill;

    @Expose
    @SerializedName("isRXElegibleForAutoRefill")
    private String eligibleForAutoRefill;

    private List<HumanReadableMessage> autoRefillMessages = null;

    // Indicate whether this item has been added to the cart or not
    private boolean isAddedToCart;

    private boolean overdue;

    private String groupName;

    @Expose
    @SerializedName("hidden")
    private boolean hidden;

    @Expose
    @SerializedName("refillable")
    private boolean refillable;

    private int viewType;

    // Not serialized; set via getUpdateRelationshipType
    private String relationshipType;

    // True value for this flag is set for any client side changes
    private boolean isDirty = false;

    // Holds the pending auto-refill status; @see isDirty
    private String newEnrolledForAutoRefill;

    /**
     * Field order here must match writeToParcel exactly; any reordering or added field must change
     * both methods together or every later field reads garbage.
     */
    protected PrescriptionRefill(final Parcel in) {
        super(in);
        refillStatus = in.readString();
        drugName = in.readString();
        patientNumber = in.readString();
        lastFilled = in.createStringArray();
        isAddedToCart = in.readByte() != 0;
        fillLocation = in.readParcelable(PharmacyDTO.class.getClassLoader());
        patientInfo = in.readParcelable(PatientInfo.class.getClassLoader());
        // patientPay is always non-null after unparceling: a null value was written as 0, so null
        // and zero cannot be told apart after a round trip.
        patientPay = in.readDouble();
        rxRecordNumber = in.readString();
        relationshipType = in.readString();
        enrolledForAutoRefill = in.readString();
        eligibleForAutoRefill = in.readString();
        isAutoRefillSuspended = in.readByte() != 0;
        overdue = in.readByte() != 0;
        refillable = in.readByte() != 0;
        isRetail = in.readByte() != 0;
        groupName = in.readString();
        viewType = in.readInt();
        // Reads back the lazily built message list; if it was null when written, this may yield
        // null, and getHumanReadableMessagesForAutoRefill will rebuild it on first use.
        autoRefillMessages = in.createTypedArrayList(HumanReadableMessage.CREATOR);
        isDirty = in.readByte() != 0;
        newEnrolledForAutoRefill = in.readString();
        hidden = in.readByte() != 0;
    }

    public PrescriptionRefill(final String prescriptionNumber, final String rxRecordNumber,
            final ArrayList<HumanReadableMessage> humanReadableMessages,
            final boolean callDoctor, final String refillStatus, final String drugName,
            final String patientNumber, final PatientInfo patientInfo,
            final String enrolledForAutoRefill, final String isRXElegibleForAutoRefill,
            final boolean autoRefillSuspended, final String[] lastFilledArray,
            final Double patientPay, final PharmacyDTO fillLocation, final boolean refillable,
            final boolean isRetail) {
        super(prescriptionNumber, humanReadableMessages, callDoctor);
        this.rxRecordNumber = rxRecordNumber;
        this.refillStatus = refillStatus;
        this.drugName = drugName;
        this.patientNumber = patientNumber;
        this.patientInfo = patientInfo;
        this.enrolledForAutoRefill = enrolledForAutoRefill;
        this.eligibleForAutoRefill = isRXElegibleForAutoRefill;
        this.isAutoRefillSuspended = autoRefillSuspended;
        if (lastFilledArray != null) {
            // The array is cloned so a caller that later edits its own array cannot change this
            // refill's last filled date.
            this.lastFilled = lastFilledArray.clone();
        } else {
            this.lastFilled = null;
        }
        isAddedToCart = false;
        this.patientPay = patientPay;
        this.fillLocation = fillLocation;
        this.refillable = refillable;
        this.isRetail = isRetail;
        // The pending auto-refill status starts equal to the server value, so the refill is not
        // dirty until setNewEnrolledForAutoRefill is called.
        this.newEnrolledForAutoRefill = enrolledForAutoRefill;
    }

    /**
     * Leaves refillStatus, patientInfo, lastFilled and drugName null; compareTo, canAddToCart and
     * isCallDoctor dereference some of these and will throw on such an instance.
     */
    public PrescriptionRefill(final String prescriptionNumber, final boolean callDoctor) {
        super(prescriptionNumber, null, callDoctor);
    }

    public String getRefillStatus() {
        return refillStatus;
    }

    public void setRefillStatus(final String refillStatus) {
        this.refillStatus = refillStatus;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(final String drugName) {
        this.drugName = drugName;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(final String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public String[] getLastFilled() {
        return lastFilled;
    }

    public void setLastFilled(final String[] lastFilledArray) {
        if (lastFilledArray != null) {
            this.lastFilled = lastFilledArray.clone();
        } else {
            this.lastFilled = null;
        }
    }

    public boolean isAddedToCart() {
        return isAddedToCart;
    }

    public void setAddedToCart(final boolean isAddedToCart) {
        this.isAddedToCart = isAddedToCart;
    }

    /**
     * Treats a missing amount as 0.00 and stores that back, so after the first call the field is
     * no longer null.
     */
    public double getPatientPay() {
        if (patientPay == null) {
            patientPay = 0.00;
        }
        return patientPay;
    }

    public void setPatientPay(final Double patientPay) {
        this.patientPay = patientPay;
    }

    public void setPatientInfo(final PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    public String getEnrolledForAutoRefill() {
        return enrolledForAutoRefill;
    }

    public boolean isEnrolledForAutoRefill() {
        // Throws if enrolledForAutoRefill is null; only an exact "Y" counts as enrolled.
        return enrolledForAutoRefill.equals(AUTO_REFILL_ENROLLED_YES);
    }

    public void setEnrolledForAutoRefill(final String enrolledForAutoRefill) {
        this.enrolledForAutoRefill = enrolledForAutoRefill;
    }

    public String getEligibleForAutoRefill() {
        return eligibleForAutoRefill;
    }

    public void setEligibleForAutoRefill(final String eligibleForAutoRefill) {
        this.eligibleForAutoRefill = eligibleForAutoRefill;
    }

    public boolean isAutoRefillSuspended() {
        return isAutoRefillSuspended;
    }

    public void setAutoRefillSuspended(final boolean isAutoRefillSuspended) {
        this.isAutoRefillSuspended = isAutoRefillSuspended;
    }

    /**
     * Builds the list once, on first request; later changes to suspension, overdue or status are
     * not reflected until the list is replaced.
     */
    public List<HumanReadableMessage> getHumanReadableMessagesForAutoRefill() {
        if (autoRefillMessages == null) {
            autoRefillMessages = new ArrayList<>(1);
            generateAutoRefillMessages();
        }

        return autoRefillMessages;
    }

    /**
     * Precedence is suspended, then overdue, then never filled; only the first match applies. When
     * none match, the empty list from the caller is kept. refillStatus must be non-null to reach
     * the last check.
     */
    private void generateAutoRefillMessages() {
        if (isAutoRefillSuspended) {
            autoRefillMessages =
                    HumanReadableMessage
                            .createAutoRefillSuspenedMessage();
        } else if (overdue) {
            autoRefillMessages =
                    HumanReadableMessage.createAutoRefillOverdueMessage(isEnrolledForAutoRefill());
        } else if (refillStatus.equals(EPRN_STATUS_NEVER_FILLED) || refillStatus.equals(
                EPRN_STATUS_NEVER_FILLED_WITH_CALL_TO_PRESCRIBER)) {
            autoRefillMessages = HumanReadableMessage.createAutoRefillNeverFilledMessage();
        }
    }

    /**
     * Replaces any existing messages, including ones from generateAutoRefillMessages, and stops
     * the lazy build from running later.
     */
    public void addAutoRefillInprogressAlertMessage() {
        autoRefillMessages = HumanReadableMessage.createAutoRefillInprogressMessage();
    }

    public boolean isReadyForPickup() {
        return getRefillStatus().equals(EPRN_STATUS_READY_FOR_PICKUP);
    }

    /**
     * Ready-for-pickup counts as in progress here, so both statuses return true. Unlike the
     * display methods, the comparison is case-sensitive.
     */
    public boolean isAutoRefillInprogress() {
        return getRefillStatus().equals(EPRN_STATUS_IN_PROGRESS) || getRefillStatus()
                .equals(EPRN_STATUS_READY_FOR_PICKUP);
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(final boolean overdue) {
        this.overdue = overdue;
    }

    public void setFillLocation(final PharmacyDTO fillLocation) {
        this.fillLocation = fillLocation;
    }

    public PharmacyDTO getFillLocation() {
        return fillLocation;
    }

    public String getRxRecordNumber() {
        return rxRecordNumber;
    }

    public void setRxRecordNumber(final String rxRecordNumber) {
        this.rxRecordNumber = rxRecordNumber;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(final String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public boolean getRefillable() {
        return refillable;
    }

    public void setRefillable(final boolean isRefillable) {
        this.refillable = isRefillable;
    }

    public boolean isRetail() {
        return isRetail;
    }

    public void setRetail(final boolean isRetail) {
        this.isRetail = isRetail;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The superclass state must be written first because the parcel constructor calls
        // super(in) before reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(refillStatus);
        dest.writeString(drugName);
        dest.writeString(patientNumber);
        dest.writeStringArray(lastFilled);
        dest.writeByte((byte) (isAddedToCart ? 1 : 0));
        dest.writeParcelable(fillLocation, flags);
        dest.writeParcelable(patientInfo, flags);
        // Parcel cannot hold a null Double, so a missing amount is written as 0.
        if (patientPay == null) {
            dest.writeDouble(0);
        } else {
            dest.writeDouble(patientPay);
        }
        dest.writeString(rxRecordNumber);
        dest.writeString(relationshipType);
        dest.writeString(enrolledForAutoRefill);
        dest.writeString(eligibleForAutoRefill);
        dest.writeByte((byte) (isAutoRefillSuspended ? 1 : 0));
        dest.writeByte((byte) (overdue ? 1 : 0));
        dest.writeByte((byte) (refillable ? 1 : 0));
        dest.writeByte((byte) (isRetail ? 1 : 0));
        dest.writeString(groupName);
        dest.writeInt(viewType);
        // Must stay directly before the dirty flag and pending enrollment status, matching the
        // read order in the parcel constructor.
        dest.writeTypedList(autoRefillMessages);
        dest.writeByte((byte) (isDirty ? 1 : 0));
        dest.writeString(newEnrolledForAutoRefill);
        dest.writeByte((byte) (hidden ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrescriptionRefill> CREATOR =
            new Creator<PrescriptionRefill>() {
                @Override
                public PrescriptionRefill createFromParcel(final Parcel in) {
                    return new PrescriptionRefill(in);
                }

                @Override
                public PrescriptionRefill[] newArray(final int size) {
                    return new PrescriptionRefill[size];
                }
            };

    /**
     * Returns the count of refills enrolled for auto-refill in the given list
     */
    public static int countOfActiveOnAutoRefills(final List<PrescriptionRefill> items) {

        int autoRefillItemCount = 0;

        for (PrescriptionRefill refill : items) {
            if (refill.getEnrolledForAutoRefill().equals(AUTO_REFILL_ENROLLED_YES)) {
                autoRefillItemCount++;
            }
        }

        return autoRefillItemCount;
    }

    /**
     * A null list is left alone. The sort uses compareTo, so every refill needs patient info, a
     * refill status and a drug name.
     */
    public static void sortTheRefills(final List<PrescriptionRefill> refills) {
        if (refills != null) {
            Collections.sort(refills, PrescriptionRefillComparator);
        }
    }

    /**
     * Sets the "call doctor" property based on the refillStatus value before returning it.
     */
    @Override
    public boolean isCallDoctor() {

        // This only ever sets the flag to true. A flag set earlier stays true even if the status
        // later changes to a value that does not need a call to the doctor.
        if (getRefillStatus().equalsIgnoreCase(EPRN_STATUS_REFILLABLE_WITH_CALL_TO_PRESCRIBER)
                || getRefillStatus().equalsIgnoreCase(
                EPRN_STATUS_NEVER_FILLED_WITH_CALL_TO_PRESCRIBER)) {
            super.setCallDoctor(true);
        }

        return super.isCallDoctor();
    }

    public static final Comparator<PrescriptionRefill> PrescriptionRefillComparator =
            new Comparator<PrescriptionRefill>() {
                @Override
                public int compare(final PrescriptionRefill o1, final PrescriptionRefill o2) {
                    return o1.compareTo(o2);
                }
            };

    // This method returns the displayed value for the last filled date in MM/DD/YYYY format.
    public String getLastFilledDateString() {
        return getLastFilledDateString(DISPLAY_FOR_INVALID_LAST_FILLED_DATE);
    }

    public String getLastFilledAccessibleDateString() {
        return getLastFilledDateString(DISPLAY_FOR_ACCESSIBLE_INVALID_LAST_FILLED_DATE);
    }

    /**
     * Expects [YYYY, MM, DD] with one- or two-digit month and day, for example ["2019","3","7"]
     * gives "03/07/2019". Any other array length returns the supplied placeholder. Elements are
     * not checked for null or being numbers.
     */
    public String getLastFilledDateString(final String displayForInvalidLastFilledDateString) {
        String dateString;
        // Last filled is populated as an string array with three elements [YYYY,MM,DD]
        // If the lastFilled array is not populated then don't return a last filled string.
        if (lastFilled == null || lastFilled.length != 3) {
            return displayForInvalidLastFilledDateString;
        } else {
            StringBuilder tmp = new StringBuilder();
            tmp.append(lastFilled[1].length() == 1 ? "0" + lastFilled[1] : lastFilled[1])
                    .append("/")
                    .append(lastFilled[2].length() == 1 ? "0" + lastFilled[2] : lastFilled[2])
                    .append("/")
                    .append(lastFilled[0]);
            dateString = tmp.toString();
        }

        return dateString;
    }

    /**
     * @param date an array of last filled date information, in the following order: [year, month,
     * date]
     */
    public static String formatDate(final int[] date) {

        StringBuilder refillDate = new StringBuilder();

        if (date != null && date.length == 3) {
            String month = String.valueOf(date[1]);
            month = month.length() == 1 ? "0" + month : month;
            String dayOfMonth = String.valueOf(date[2]);
            dayOfMonth = dayOfMonth.length() == 1 ? "0" + dayOfMonth : dayOfMonth;
            String year = String.valueOf(date[0]);

            refillDate.append(month).append("/").append(dayOfMonth).append("/").append(year);
        }

        return refillDate.toString();
    }

    // This method returns the date in YYYYMMDD format. The value is set to empty string if we
    // don't have lastFilled set or it isn't the correct length.
    public static String getLastFilledDateSortValue(final String[] lastFilledDate) {

        StringBuilder tmp;
        String dateString = "";
        if (lastFilledDate != null && lastFilledDate.length == 3) {
            tmp = new StringBuilder();
            tmp.append(lastFilledDate[0])
                    .append(lastFilledDate[1].length() == 1 ? "0" + lastFilledDate[1]
                            : lastFilledDate[1])
                    .append(lastFilledDate[2].length() == 1 ? "0" + lastFilledDate[2]
                            : lastFilledDate[2]);
            dateString = tmp.toString();
        }

        return dateString;
    }

    // This method returns the date in MM/DD/YYYY format if the lastFilled date exists. If
    // lastFilled isn't set then empty string.
    public static String getLastFilledDateDisplayMonthDayYear(final String[] lastFilledDate) {

        StringBuilder tmp;
        String dateString = "";
        if (lastFilledDate != null && lastFilledDate.length == 3) {
            tmp = new StringBuilder();
            tmp.append(lastFilledDate[1].length() == 1 ? "0" + lastFilledDate[1] : lastFilledDate[1])
                    .append("/")
                    .append(lastFilledDate[2].length() == 1 ? "0" + lastFilledDate[2] : lastFilledDate[2])
                    .append("/")
                    .append(lastFilledDate[0]);
            dateString = tmp.toString();
        }

        return dateString;
    }

    /**
     * This method returns the displayed value for the last filled date in MM/DD/YYYY format. It
     * formats from the last filled date in sorting format YYYYMMDD.
     *
     * @param lastFilledDateSortValue the last filled date in sorting format YYYYMMDD
     * @param displayForInvalidLastFilledDate the string to be displayed when the date is
     * unavailable.
     *
     * @return the formatted date if the lastFilledDateSortValue is present,
     * displayForInvalidLastFilledDate otherwise.
     */
    public static String formatLastFilledDateSortValue(final String lastFilledDateSortValue,
            final String displayForInvalidLastFilledDate) {

        // Only the length is checked, so any 8-character string is sliced as YYYYMMDD; "20190307"
        // gives "03/07/2019".
        if (StringUtils.isEmpty(lastFilledDateSortValue) || lastFilledDateSortValue.length() != 8) {
            return displayForInvalidLastFilledDate;
        }
        StringBuilder tmp = new StringBuilder();
        return tmp.append(lastFilledDateSortValue.substring(4, 6))
                .append("/")
                .append(lastFilledDateSortValue.substring(6, 8))
                .append("/")
                .append(lastFilledDateSortValue.substring(0, 4))
                .toString();
    }

    /**
     * Refill status string based on ECCOMMERCE related values which will be diplayed to User
     *
     * @return the display friendly string
     */
    public String getDisplayableRefillStatus() {
        // Statuses are matched ignoring case. Overdue and never filled are shown as Refillable,
        // and not refillable and discard are shown as Expired.
        if (getRefillStatus() == null) {
            return DISPLAYABLE_STATUS_UNKNOWN;
        } else if (getRefillStatus().equalsIgnoreCase(EPRN_STATUS_REFILLABLE) || getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_NEVER_FILLED) || getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_OVERDUE)) {
            return DISPLAYABLE_STATUS_REFILLABLE;
        } else if (getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_REFILLABLE_WITH_CALL_TO_PRESCRIBER) || getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_NEVER_FILLED_WITH_CALL_TO_PRESCRIBER)) {
            return DISPLAYABLE_STATUS_REFILLABLE_WITH_DOCTOR_CALL;
        } else if (getRefillStatus().equalsIgnoreCase(EPRN_STATUS_IN_PROGRESS)) {
            return DISPLAYABLE_STATUS_IN_PROGRESS;
        } else if (getRefillStatus().equalsIgnoreCase(EPRN_STATUS_READY_FOR_PICKUP)) {
            return DISPLAYABLE_STATUS_READY_FOR_PICKUP;
        } else if (getRefillStatus().equalsIgnoreCase(EPRN_STATUS_REFILL_TOO_SOON)) {
            return DISPLAYABLE_STATUS_TOO_SOON_TO_REFILL;
        } else if (getRefillStatus().equalsIgnoreCase(EPRN_STATUS_NOT_REFILLABLE) || getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_DISCARD)) {
            return DISPLAYABLE_STATUS_EXPIRED;
        } else {
            return DISPLAYABLE_STATUS_UNKNOWN;
        }
    }

    /**
     * @return TRUE if the user is allowed to add this prescription refill to a cart. False,
     * otherwise.
     */
    public boolean canAddToCart() {
        // Unlike getDisplayableRefillStatus, this throws on a null status. The accepted set must
        // stay the same as hierarchy position 1 and 2 in determineRelativeRefillStatusHierarchy.
        if (getRefillStatus().equalsIgnoreCase(EPRN_STATUS_REFILLABLE) || getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_NEVER_FILLED) || getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_REFILLABLE_WITH_CALL_TO_PRESCRIBER) || getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_NEVER_FILLED_WITH_CALL_TO_PRESCRIBER) || getRefillStatus()
                .equalsIgnoreCase(EPRN_STATUS_OVERDUE)) {
            return true;
        } else {
            return false;
        }
    }

    public void setIsDirty(final boolean isDirty) {
        this.isDirty = isDirty;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getNewEnrolledForAutoRefill() {
        return newEnrolledForAutoRefill;
    }

    // Any changes to auto-refill status will be indicated 'dirty'
    public void setNewEnrolledForAutoRefill(String changedEnrolledForAutoRefill) {
        // Any call marks the refill dirty, even when the new value equals the current enrollment,
        // so getAutoRefillDirtyCount counts it.
        setIsDirty(true);
        this.newEnrolledForAutoRefill = changedEnrolledForAutoRefill;
    }

    // Resets the pending enrollment status to the current one and clears the dirty flag
    public void resetEnrollmentForAutoRefill() {
        setIsDirty(false);
        this.newEnrolledForAutoRefill = enrolledForAutoRefill;
    }

    /**
     * Sort order is: relationship rank, then patient full name, then status rank, then newest
     * last-filled date first, then drug name ignoring case. Patient info with its person info,
     * refill status and drug name must be non-null on both sides.
     */
    @Override
    public int compareTo(final PrescriptionRefill selectedRefill) {

        int currentRelationshipHierarchyPosition =
                UserRelationship.determineRelativeRelationshipHierarchy(getRelationshipType());
        int selectedRelationshipHierarchyPosition = UserRelationship
                .determineRelativeRelationshipHierarchy(selectedRefill.getRelationshipType());
        if (currentRelationshipHierarchyPosition > selectedRelationshipHierarchyPosition) {
            return 1;
        } else if (currentRelationshipHierarchyPosition < selectedRelationshipHierarchyPosition) {
            return -1;
        }

        // Ascending order of patient name
        int patientComaprisionResult = getPatientInfo().getPersonInfo().getFullName()
                .compareTo(
                        selectedRefill.getPatientInfo().getPersonInfo().getFullName());
        if (patientComaprisionResult != 0) {
            return patientComaprisionResult;
        }

        // Respective refill status value
        int currentRxStatusHierarchyPosition =
                determineRelativeRefillStatusHierarchy(getRefillStatus());
        int selectedRxStatusHierarchyPosition =
                determineRelativeRefillStatusHierarchy(selectedRefill.getRefillStatus());
        if (currentRxStatusHierarchyPosition != selectedRxStatusHierarchyPosition) {
            // Ranks run from 1 to 7, so subtracting them cannot overflow.
            return currentRxStatusHierarchyPosition - selectedRxStatusHierarchyPosition;
        }

        // Last filled date in "latest first"
        int lastFilledComaparisonResult =
                getLastFilledDateSortValue(getLastFilled()).compareTo(
                        getLastFilledDateSortValue(selectedRefill.getLastFilled()));
        if (lastFilledComaparisonResult != 0) {
            // The result is negated so newer dates come first. A missing date ("") sorts as oldest
            // and therefore comes last.
            return (lastFilledComaparisonResult * -1);
        }

        // Ascending order of drug name, ignoring case
        return getDrugName().compareToIgnoreCase(selectedRefill.getDrugName());
    }

    /**
     * status of refill. This is the refill status component of the "compareTo" ordering. Note The
     * values are compared case insensitively.
     */
    public static int determineRelativeRefillStatusHierarchy(final String refillStatus) {

        int rxHierarchyPosition = 0;

        if (refillStatus.equalsIgnoreCase(EPRN_STATUS_REFILLABLE) || refillStatus
                .equalsIgnoreCase(EPRN_STATUS_NEVER_FILLED) || refillStatus
                .equalsIgnoreCase(EPRN_STATUS_OVERDUE)) {
            rxHierarchyPosition = 1;
        } else if (refillStatus.equalsIgnoreCase(EPRN_STATUS_REFILLABLE_WITH_CALL_TO_PRESCRIBER)
                || refillStatus.equalsIgnoreCase(EPRN_STATUS_NEVER_FILLED_WITH_CALL_TO_PRESCRIBER)) {
            rxHierarchyPosition = 2;
        } else if (refillStatus.equalsIgnoreCase(EPRN_STATUS_IN_PROGRESS)) {
            rxHierarchyPosition = 3;
        } else if (refillStatus.equalsIgnoreCase(EPRN_STATUS_READY_FOR_PICKUP)) {
            rxHierarchyPosition = 4;
        } else if (refillStatus.equalsIgnoreCase(EPRN_STATUS_REFILL_TOO_SOON)) {
            rxHierarchyPosition = 5;
        } else if (refillStatus.equalsIgnoreCase(EPRN_STATUS_NOT_REFILLABLE)
                || refillStatus.equalsIgnoreCase(EPRN_STATUS_DISCARD)) {
            rxHierarchyPosition = 6;
        } else {
            rxHierarchyPosition = 7;
        }

        return rxHierarchyPosition;
    }

    /**
     * Each refill needs a fill location, or this throws. Refills already marked as in the cart are
     * never cleared here. A non-negative check result means the item was found in the cart.
     */
    public static List<PrescriptionRefill> getUpdateAddedToCartStatus(final List<PrescriptionRefill> items,
            final PharmacyUserRepo user) {

        if (items == null) {
            return null;
        }

        for (PrescriptionRefill refill : items) {
            final int resultOfCheck =
                    RefillCartItem.checkIfItemIsInCart(user,
                            new RefillCartItem(refill.getPatientNumber(), refill.getRxRecordNumber(),
                                    refill.getPrescriptionNumber(), refill.getFillLocation()
                                            .getFacilityId(), null, null, null, null, null));
            if (resultOfCheck >= 0) {
                refill.setAddedToCart(true);
                Log.v(LOG_TAG, "getUpdateAddedToCartStatus setting addedToCart for "
                        + refill.getPatientNumber() + "/" + refill.getRxRecordNumber());
            }
        }
        return items;
    }

    /**
     * Must run before sorting, because compareTo ranks refills by the relationship type set here.
     */
    public static List<PrescriptionRefill> getUpdateRelationshipType(final List<PrescriptionRefill> items,
            final PharmacyUserRepo user) {

        if (items == null) {
            return null;
        }

        for (PrescriptionRefill refill : items) {
            String determinedRelationship =
                    UserRelationship.determineUserRelationshipPerPatientNumber(
                            refill.getPatientNumber(), user);
            refill.setRelationshipType(determinedRelationship);
            Log.v(LOG_TAG, "getUpdateRelationshipType setting relationshipType to <"
                    + determinedRelationship + ">  for " + refill.getPatientNumber());
        }

        return items;
    }

    /**
     * @param prescriptions list of prescription refills
     * @param statuses statuses for each prescription
     * @return PrescriptionRefillResult wrapper for each prescription
     */
    public static List<PrescriptionRefillResult> generateRefillResults(final List<PrescriptionRefill> prescriptions,
            final List<RefillOrderStatus> statuses) {
        // Throws if prescriptions is null. A missing last-filled date becomes an empty string in
        // the result rather than a placeholder.
        final List<PrescriptionRefillResult> results = new ArrayList<>();

        for (final PrescriptionRefill eachRefill : prescriptions) {
            boolean result;
            final String lastFilledDate =
                    getLastFilledDateDisplayMonthDayYear(eachRefill.getLastFilled());

            result =
                    RefillOrderStatus.getStatusPerPrescriptionNumber(eachRefill.getPrescriptionNumber(),
                            statuses);

            results.add(new PrescriptionRefillResult(eachRefill.getDrugName(), eachRefill
                    .getPrescriptionNumber(), lastFilledDate, eachRefill.getPatientPay(), result));
        }
        return results;
    }

    /**
     * Counts refills with any pending auto-refill change, as marked by
     * setNewEnrolledForAutoRefill.
     */
    public static int getAutoRefillDirtyCount(final List<PrescriptionRefill> prescriptions) {
        int autoRefillDirtyCount = 0;
        for (final PrescriptionRefill eachRefill : prescriptions) {
            autoRefillDirtyCount = eachRefill.isDirty ? autoRefillDirtyCount + 1 : autoRefillDirtyCount;
        }
        return autoRefillDirtyCount;
    }

    /**
     * Unlike getUpdateAddedToCartStatus, this also clears the flag for refill rows that are not in
     * the cart. Header rows are passed through unchanged, and the input order is kept.
     */
    public static List<PrescriptionRefill> updateAddedToCartStatus(final List<PrescriptionRefill> allRefills,
            final List<RefillCartItem> allCartItems) {

        final List<PrescriptionRefill> updatedRefills = new ArrayList<>();

        for (PrescriptionRefill refill : allRefills) {

            if (refill.getViewType() == VIEW_TYPE_FOR_PRESCRIPTION_REFILL) {

                boolean isInCart = checkIfRefillIsInCart(refill, allCartItems);
                if (isInCart) {
                    refill.setAddedToCart(true);
                    Log.v(LOG_TAG, "updateAddedToCartStatus setting addedToCart::true for "
                            + refill.getDrugName());
                } else {
                    refill.setAddedToCart(false);
                }

                updatedRefills.add(refill);
            } else {
                updatedRefills.add(refill);
                Log.v(LOG_TAG,
                        "updateAddedToCartStatus not setting status for non-refill list entry");
            }
        }
        return updatedRefills;
    }

    // Checks whether the given PrescriptionRefill matches an item already in the cart
    private static boolean checkIfRefillIsInCart(final PrescriptionRefill refill,
            final List<RefillCartItem> allCartItems) {

        // Returns early for an empty cart, so a refill with a null patient number or record number
        // does not throw in that case.
        if (allCartItems.size() == 0) {
            return false;
        }

        for (RefillCartItem cartItem : allCartItems) {

            // A cart item matches on patient number plus record number only. The prescription
            // number and facility are ignored. Null values on the refill throw.
            if (refill.getPatientNumber().equals(cartItem.getPatientNumber()) && refill
                    .getRxRecordNumber().equals(cartItem.getRxRecordNumber())) {
                return true;
            }
        }

        return false;
    }
}
