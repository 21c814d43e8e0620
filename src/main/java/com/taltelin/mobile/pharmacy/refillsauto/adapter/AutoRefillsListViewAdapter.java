package com.taltelin.mobile.pharmacy.refillsauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.ui.PrescriptionMessagesView;
import com.taltelin.mobile.pharmacy.refillslist.adapter.BaseRefillsListViewAdpater;
import com.taltelin.mobile.util.app.AccessibilityUtil;

import java.util.List;

/**
 * List adapter for the auto-refill screen; each row reuses the base refill cell, hides the price
 * and cart parts and adds an enrollment switch, with the adapter itself listening to every row's
 * switch.
 */
public class AutoRefillsListViewAdapter extends BaseRefillsListViewAdpater implements CompoundButton.OnCheckedChangeListener {

    private List<PrescriptionRefill> prescriptionList;

    /**
     * Notify the view of changes
     */
    public interface AutoRefillEnrollmentToggle {
        /**
         * Gets the adapter's whole list as well as the changed row, so the host can act on all
         * pending changes at once.
         */
        void onAutoRefillToggleChanged(List<PrescriptionRefill> prescriptionList, PrescriptionRefill refill, boolean enrolledForAutoFill);
    }

    private AutoRefillEnrollmentToggle toggleHost;

    public void setAutoRefillEnrollmentToggleHost(AutoRefillEnrollmentToggle handler) {
        this.toggleHost = handler;
    }

    public AutoRefillsListViewAdapter(Context context, int textViewResourceId,
                                      List<PrescriptionRefill> prescriptionList) {
        super(context, textViewResourceId, prescriptionList);
        this.prescriptionList = prescriptionList;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base call binds the cell first, so the hiding and switch setup below must run after
        // it.
        View view = super.getView(position, convertView, parent);
        hideUnusedViews();
        addSwitchLayout(view, parent);
        setCellData(view, getItem(position), position);

        return view;
    }

    private void hideUnusedViews() {
        hideCellHeader();
        addToCartImage.setVisibility(View.GONE);
        refillPrice.setVisibility(View.GONE);
    }

    private void hideCellHeader() {
        prescriptionSectionHeaderLayout.setVisibility(View.GONE);
    }

    /**
     * Recycled rows already hold the switch; inflating only when it is missing keeps one switch
     * per row.
     */
    private void addSwitchLayout(View view, ViewGroup parent) {
        CompoundButton switchBtn = view.findViewById(R.id.pharmacy_enable_auto_refill_switch);
        if (switchBtn == null) {
            View viewSwitch = inflateSwitch(parent);
            LinearLayout layout = view.findViewById(R.id.layout_pharmacy_refill_data);
            layout.addView(viewSwitch);
        }
    }

    private View inflateSwitch(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.pharmacy_refills_auto_enablerefill, parent, false);
    }

    private void setCellData(View super_view, PrescriptionRefill prescription, int position) {
        setDataSection(prescription);
        setPrescriptionMessages(prescription);
        setAutoRefillSwitch(super_view, prescription, position);
    }

    @Override
    protected void setDataSection(@NonNull PrescriptionRefill prescriptionRefill) {
        prescriptionName.setText(prescriptionRefill.getDrugName());
        prescriptionNumber.setText("Rx: " + prescriptionRefill.getPrescriptionNumber());
        lastRefillDate.setText("Last Filled: " + prescriptionRefill.getLastFilledDateString());
        ViewCompat.setImportantForAccessibility(refillData, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Builds one spoken summary per row, since the row's own data views are hidden from
     * accessibility in setDataSection.
     */
    private String setAdaRowData(@NonNull PrescriptionRefill prescriptionRefill) {
        StringBuilder str = new StringBuilder();
        str.append(prescriptionRefill.getDrugName() + " " + prescriptionRefill.getDisplayableRefillStatus() + ". ");
        str.append("Prescription number " + AccessibilityUtil.formatNumber(prescriptionRefill.getPrescriptionNumber()) + ". ");
        str.append("Last filled " + prescriptionRefill.getLastFilledAccessibleDateString() + ". ");

        if (prescriptionRefill.isAutoRefillSuspended() || prescriptionRefill.isOverdue()) {
            str.append(refillPrice.getResources().getString(R.string.ada_pharmacy_auto_refill_cannot_be_changed));
        } else {
            str.append(refillPrice.getResources().getString(R.string.ada_pharmacy_auto_refill_can_be_changed));
        }

        // Only "alert" and "error" messages are read out, case-insensitively; other alert types
        // are skipped.
        if (prescriptionRefill.getHumanReadableMessagesForAutoRefill() != null && prescriptionRefill.getHumanReadableMessagesForAutoRefill().size() > 0) {
            for(HumanReadableMessage humanReadableMessage : prescriptionRefill.getHumanReadableMessagesForAutoRefill()) {
                String alertType = humanReadableMessage.getAlertType();
                if (alertType.equalsIgnoreCase("alert") || alertType.equalsIgnoreCase("error")) {
                    if (alertType.equalsIgnoreCase("alert")) {
                        str.append(refillPrice.getResources().getString(R.string.ada_common_alert));
                    } else {
                        str.append(refillPrice.getResources().getString(R.string.ada_common_error));
                    }
                    str.append(". " + humanReadableMessage.getMessageText() + ". ");
                }
            }
        }
        return str.toString();
    }

    private void setPrescriptionMessages(PrescriptionRefill prescription) {
        List<HumanReadableMessage> messages = prescription.getHumanReadableMessagesForAutoRefill();
        // The message panel shows only with exactly one message; zero or several messages hide it.
        if (messages.size() == 1){
            layoutPrescriptionMessages.setVisibility(View.VISIBLE);
            PrescriptionMessagesView messagesView = new PrescriptionMessagesView(layoutPrescriptionMessages);
            messagesView.bindAutoRefillErrorPrescriptionMessages(messages);
        } else {
            layoutPrescriptionMessages.setVisibility(View.GONE);
        }
    }

    private void setAutoRefillSwitch(View super_view, PrescriptionRefill prescription, int position) {
        CompoundButton switchBtn = super_view.findViewById(R.id.pharmacy_enable_auto_refill_switch);
        // The listener is detached while the recycled switch gets this row's state, so setChecked
        // does not fire onCheckedChanged and flip the row's pending enrollment.
        switchBtn.setOnCheckedChangeListener(null);
        setAutoRefillSwitchEnabled(super_view, switchBtn, prescription, position);
        setAutoRefillSwitchStatus(switchBtn, prescription);
        switchBtn.setOnCheckedChangeListener(AutoRefillsListViewAdapter.this);
    }

    private void setAutoRefillSwitchEnabled(View super_view, CompoundButton switchBtn, @NonNull PrescriptionRefill prescriptionRefill, int position) {
        // The tag carries the row position that onCheckedChanged reads back, so it must be set on
        // every bind.
        switchBtn.setTag(position);
        boolean isAutoRefillSuspended = prescriptionRefill.isAutoRefillSuspended();
        boolean isOverDue = prescriptionRefill.isOverdue();

        String adaMessage = setAdaRowData(prescriptionRefill);
        View adaView = super_view.findViewById(R.id.pharmacy_enable_auto_refill_ada);
        adaView.setFocusable(true);

        // Suspended or overdue rows cannot be changed, so the switch is replaced by a focusable
        // view that still reads the summary.
        if (isAutoRefillSuspended || isOverDue) {
            switchBtn.setVisibility(View.GONE);
            adaView.setVisibility(View.VISIBLE);
        } else {
            switchBtn.setVisibility(View.VISIBLE);
            adaView.setVisibility(View.GONE);
        }
        adaView.setContentDescription(adaMessage);
        switchBtn.setContentDescription(adaMessage);
    }

    private void setAutoRefillSwitchStatus(CompoundButton switchBtn, PrescriptionRefill prescriptionRefill) {
        boolean enrollmentStatus;
        // A dirty row shows its pending value instead of the stored one; both are compared with
        // "Y", and any other value shows as off.
        if (prescriptionRefill.isDirty()) {
            enrollmentStatus = prescriptionRefill.getNewEnrolledForAutoRefill().equals("Y");
        }
        else {
            enrollmentStatus = prescriptionRefill.getEnrolledForAutoRefill().equals("Y");
        }
        switchBtn.setChecked(enrollmentStatus);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Depends on setAutoRefillSwitchEnabled having tagged this switch with its position.
        int position = Integer.parseInt(compoundButton.getTag().toString());
        PrescriptionRefill prescriptionRefill = getItem(position);

        if (!isChecked) {
            String message = compoundButton.getContext().getString(R.string.ada_pharmacy_auto_refill_disabled);
            AccessibilityUtil.announcement(compoundButton, message);
            // Turning off a refill that is in progress adds an alert message and rebinds all rows
            // so it appears.
            if (prescriptionRefill.isAutoRefillInprogress()) {
                prescriptionRefill.addAutoRefillInprogressAlertMessage();
                notifyDataSetChanged();
            }
        } else {
            String message = compoundButton.getContext().getString(R.string.ada_pharmacy_auto_refill_enabled);
            AccessibilityUtil.announcement(compoundButton, message);
        }

        setEnrollmentStatus(isChecked, prescriptionRefill);

        notifyRefillChanged(prescriptionRefill, isChecked);
    }

    private void setEnrollmentStatus(boolean isChecked, PrescriptionRefill prescriptionRefill) {
        // A toggle on a dirty row can only move it back to its stored state, so the pending change
        // is cleared instead of recorded.
        if (prescriptionRefill.isDirty()) {
            prescriptionRefill.resetEnrollmentForAutoRefill();
        }
        else {
            setModifiedEnrollmentStatus(isChecked, prescriptionRefill);
        }
    }

    private void setModifiedEnrollmentStatus(boolean isChecked, PrescriptionRefill prescriptionRefill) {
        if (isChecked) {
            prescriptionRefill.setNewEnrolledForAutoRefill("Y");
        } else {
            prescriptionRefill.setNewEnrolledForAutoRefill("N");
        }
    }

    /**
     * With no host set, the change is kept only on the row.
     */
    private void notifyRefillChanged(PrescriptionRefill prescriptionRefill, boolean enrolledForAutoRefill) {
        if (toggleHost != null) {
            toggleHost.onAutoRefillToggleChanged(prescriptionList, prescriptionRefill, enrolledForAutoRefill);
        }
    }

}
