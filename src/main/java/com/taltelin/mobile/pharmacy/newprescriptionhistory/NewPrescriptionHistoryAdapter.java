package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.PrescriptionHistory;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.TextViewHelper;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This Adapter provides the data, and the views using which the data is displayed, for display of prescription history.
 */
public class NewPrescriptionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = "NewPrescriptionHistoryAdapter";

    private Activity activity;
    private PatientProfile patientProfile;
    private PharmacyUserRepo pharmacyUserRepo;
    private List<PrescriptionHistory> prescriptionsToDisplay = new ArrayList<>();
    private NewPrescriptionHistoryPresenter prescriptionHistoryPresenter;
    private String adaText;

    public NewPrescriptionHistoryAdapter(Activity activity, PharmacyUserRepo pharmacyUserRepo, PatientProfile patientProfile, List<PrescriptionHistory> prescriptionsToDisplay) {
        Log.v(LOG_TAG, "constructor invoked");
        this.activity = activity;
        this.patientProfile = patientProfile;
        this.prescriptionsToDisplay = prescriptionsToDisplay;
        this.pharmacyUserRepo = pharmacyUserRepo;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty, but the bind and view-type methods still index it
        // directly.
        return prescriptionsToDisplay == null ? 0 : prescriptionsToDisplay.size();
    }

    /**
     * Prescription entries are governed by DTO's.
     * DTO's may be:
     *    recent prescriptions data
     *    past prescriptions data
     *    patient header data
     *    recent header data
     *    past header data
     */
    @Override
    public int getItemViewType(int position) {
        return determineViewType(position);
    }

    private int determineViewType(int position) {
        PrescriptionHistory prescription = prescriptionsToDisplay.get(position);

        String dtoType = prescription.getHumanReadableFillStatus();
        // Header rows are ordinary list entries whose fill status carries a marker string; any
        // other value, including null, is treated as a prescription detail. A marker prefix with
        // an unknown suffix also falls through to a detail row.
        if (dtoType != null && dtoType.startsWith("THIS_IS_A_HEADER_FOR_")) {
            int headerSwitch = -1;
            switch (dtoType) {
                case "THIS_IS_A_HEADER_FOR_PAST_DATA_EMPTY":
                    headerSwitch = 4;
                    break;
                case "THIS_IS_A_HEADER_FOR_PAST_DATA_EXISTS":
                    headerSwitch = 3;
                    break;
                case "THIS_IS_A_HEADER_FOR_PATIENT_DATA":
                    headerSwitch = 0;
                    break;
                case "THIS_IS_A_HEADER_FOR_RECENT_DATA_EMPTY":
                    headerSwitch = 2;
                    break;
                case "THIS_IS_A_HEADER_FOR_RECENT_DATA_EXISTS":
                    headerSwitch = 1;
                    break;
                default:
                    break;
            }
            // The intermediate numbers map marker strings to view types; the same string-to-number
            // mapping is repeated in onBindViewHolder, so both must be changed together.
            if (headerSwitch == 0) {
                return VIEW_TYPE_FOR_HEADER_PERSONAL_DETAILS;
            } else if (headerSwitch == 1) {
                return VIEW_TYPE_FOR_HEADER_RECENT_DATA_EXISTS;
            } else if (headerSwitch == 2) {
                return VIEW_TYPE_FOR_HEADER_RECENT_DATA_EMPTY;
            } else if (headerSwitch == 3) {
                return VIEW_TYPE_FOR_HEADER_PAST_DATA_EXISTS;
            } else if (headerSwitch == 4) {
                return VIEW_TYPE_FOR_HEADER_PAST_DATA_EMPTY;
            } else {
                return VIEW_TYPE_FOR_PRESCRIPTION_DETAIL;
            }
        }
        return VIEW_TYPE_FOR_PRESCRIPTION_DETAIL;
    }

    private static final int VIEW_TYPE_FOR_HEADER_PERSONAL_DETAILS = 1;
    private static final int VIEW_TYPE_FOR_HEADER_RECENT_DATA_EXISTS = 2;
    private static final int VIEW_TYPE_FOR_HEADER_RECENT_DATA_EMPTY = 3;
    private static final int VIEW_TYPE_FOR_HEADER_PAST_DATA_EXISTS = 4;
    private static final int VIEW_TYPE_FOR_HEADER_PAST_DATA_EMPTY = 5;
    private static final int VIEW_TYPE_FOR_PRESCRIPTION_DETAIL = 6;

    /**
     * Determines which of three viewholders to provide to the caller.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The four recent/past header types share one layout and holder; onBindViewHolder decides
        // which parts of it are visible. Unknown view types fall back to the detail layout.
        switch (viewType) {
            case VIEW_TYPE_FOR_HEADER_PERSONAL_DETAILS:
                Log.v(LOG_TAG, "onCreateViewHolder processing list entry for personal details");
                View patientRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_new_prescription_history_patient_header, parent, false);
                return new NewPrescriptionHistoryPatientHeaderViewHolder(patientRow);

            case VIEW_TYPE_FOR_HEADER_RECENT_DATA_EXISTS:
            case VIEW_TYPE_FOR_HEADER_RECENT_DATA_EMPTY:
            case VIEW_TYPE_FOR_HEADER_PAST_DATA_EXISTS:
            case VIEW_TYPE_FOR_HEADER_PAST_DATA_EMPTY:
                Log.v(LOG_TAG, "onCreateViewHolder processing list entry for recent/past header");
                View headerRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_new_prescription_history_header_row, parent, false);
                return new NewPrescriptionHistoryHeaderViewHolder(headerRow);

            case VIEW_TYPE_FOR_PRESCRIPTION_DETAIL:
            default:
                Log.v(LOG_TAG, "onCreateViewHolder processing list entry for prescription detail entry");
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_new_prescription_history_row, parent, false);
                NewPrescriptionHistoryViewHolder vh = new NewPrescriptionHistoryViewHolder(row);
                // The presenter is only created here, so the click listeners that call it rely on
                // at least one detail row having been created before any click; a list holding
                // only headers never sets it.
                this.prescriptionHistoryPresenter = new NewPrescriptionHistoryPresenterImpl();
                return vh;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrescriptionHistory prescriptionHistory = prescriptionsToDisplay.get(position);

        String dtoType = prescriptionHistory.getHumanReadableFillStatus();
        if (dtoType != null && dtoType.startsWith("THIS_IS_A_HEADER_FOR_")) {
            int headerSwitch = -1;
            switch (dtoType) {
                case "THIS_IS_A_HEADER_FOR_PAST_DATA_EMPTY":
                    headerSwitch = 4;
                    break;
                case "THIS_IS_A_HEADER_FOR_PAST_DATA_EXISTS":
                    headerSwitch = 3;
                    break;
                case "THIS_IS_A_HEADER_FOR_PATIENT_DATA":
                    headerSwitch = 0;
                    break;
                case "THIS_IS_A_HEADER_FOR_RECENT_DATA_EMPTY":
                    headerSwitch = 2;
                    break;
                case "THIS_IS_A_HEADER_FOR_RECENT_DATA_EXISTS":
                    headerSwitch = 1;
                    break;
                default:
                    break;
            }
            // Each header branch sets visibility on every section it controls, because the holder
            // may be reused from a header of a different kind.
            if (headerSwitch != 0) {
                if (headerSwitch != 1) {
                    if (headerSwitch != 2) {
                        if (headerSwitch != 3) {
                            if (headerSwitch == 4) {
                                // handling of past headers with no data displayed
                                NewPrescriptionHistoryHeaderViewHolder headerVH = (NewPrescriptionHistoryHeaderViewHolder)holder;
                                headerVH.pharmacyHeader1.setVisibility(View.VISIBLE);
                                headerVH.pharmacyHeader1Text.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_past_header_text));
                                headerVH.pharmacyHeader1SubText.setVisibility(View.VISIBLE);
                                headerVH.pharmacySubHeaderPastDataExists.setVisibility(View.GONE);
                                headerVH.pharmacyHeader2.setVisibility(View.VISIBLE);
                                headerVH.pharmacyHeader2Text.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_past_none_exist_text));
                            }
                        } else {
                            // handling of past headers with data displayed
                            NewPrescriptionHistoryHeaderViewHolder headerVH = (NewPrescriptionHistoryHeaderViewHolder)holder;
                            headerVH.pharmacyHeader1.setVisibility(View.GONE);
                            headerVH.pharmacySubHeaderPastDataExists.setVisibility(View.VISIBLE);
                            headerVH.pharmacyHeader2.setVisibility(View.GONE);
                        }
                    } else {
                        // handling of recent headers with no data displayed
                        NewPrescriptionHistoryHeaderViewHolder headerVH = (NewPrescriptionHistoryHeaderViewHolder)holder;
                        headerVH.pharmacyHeader1.setVisibility(View.VISIBLE);
                        headerVH.pharmacyHeader1Text.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_recent_header_text));
                        headerVH.pharmacySubHeaderPastDataExists.setVisibility(View.GONE);
                        headerVH.pharmacyHeader2.setVisibility(View.VISIBLE);
                        headerVH.pharmacyHeader2Text.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_recent_none_exist_text));
                    }
                } else {
                    // handling of recent headers with data displayed
                    NewPrescriptionHistoryHeaderViewHolder headerVH = (NewPrescriptionHistoryHeaderViewHolder)holder;
                    headerVH.pharmacyHeader1.setVisibility(View.VISIBLE);
                    headerVH.pharmacyHeader1Text.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_recent_header_text));
                    headerVH.pharmacySubHeaderPastDataExists.setVisibility(View.GONE);
                    headerVH.pharmacyHeader2.setVisibility(View.GONE);
                }
            } else {
                // handling of patient personal data
                NewPrescriptionHistoryPatientHeaderViewHolder patientVH = (NewPrescriptionHistoryPatientHeaderViewHolder)holder;

                String cappedFirstName = PatientProfile.capitalizeFirstCharacterOfName(patientProfile.getFirstName());
                String cappedLastName = PatientProfile.capitalizeFirstCharacterOfName(patientProfile.getLastName());
                patientVH.patientName.setText(cappedFirstName + " " + cappedLastName);

                String gender = UserRelationship.getTypeTranslation(patientProfile);
                patientVH.gender.setText(gender);

                String dob = patientProfile.getDateOfBirth();
                patientVH.dob.setText(dob);

                // The spoken description is built from the text already placed in the name, gender
                // and birth date views, so it always matches what is shown; it is set on the name
                // view only.
                adaText =
                        activity.getBaseContext().getResources().getString(R.string.ada_pharmacy_prescription_history_patient_name_text) + " "
                                + patientVH.patientName.getText().toString() + ". "
                                + activity.getBaseContext().getResources().getString(R.string.ada_pharmacy_prescription_history_patient_information_text) + " "
                                + patientVH.gender.getText().toString() + ". "
                                + activity.getBaseContext().getResources().getString(R.string.ada_pharmacy_prescription_history_dob_text) + " "
                                + patientVH.dob.getText().toString();
                patientVH.patientName.setContentDescription(adaText);
            }
        } else {
            // Any entry that is not a header is cast to the detail holder, which holds only while
            // getItemViewType and this method classify entries the same way.
            processDetailInstance((NewPrescriptionHistoryViewHolder) holder, prescriptionHistory, position);
        }
    }

    /**
     * Used to setup the 3 (title 1, subtitle 2 bottom left, right side price) fields on the prescription history image.
     */
    private void processDetailInstance(NewPrescriptionHistoryViewHolder prescriptionHistoryViewHolder, final PrescriptionHistory prescriptionHistory, int position) {
        if (patientProfile != null) {
            Log.v(LOG_TAG, "processDetailInstance processing entry for patient:" + patientProfile.getFirstName() + "/" + patientProfile.getLastName() + "  mailOrder:" + patientProfile.getMailOrder());
        }
        //this makes the entire row tappable and notifies the presenter that the prescription has been selected
        prescriptionHistoryViewHolder.pharmacyDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                prescriptionHistoryPresenter.prescriptionHasBeenSelected(activity, pharmacyUserRepo, patientProfile, prescriptionHistory);
                Callback.onClick_EXIT();
            }
        });

        prescriptionHistoryViewHolder.prescriptionName.setText(prescriptionHistory.getDispensedProduct().getRxProduct().getName());
        adaText = prescriptionHistoryViewHolder.prescriptionName.getText().toString() + " ." +
                activity.getBaseContext().getResources().getString(R.string.ada_pharmacy_prescription_history_tap_for_details_text) + " .";
        prescriptionHistoryViewHolder.prescriptionName.setContentDescription(adaText);

        prescriptionHistoryViewHolder.prescriptionNumber.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_prescription_number_prefix_text)
                + " " + prescriptionHistory.getPrescriptionId().getRxNumber());

        // determine which date to display
        int[] displayDate;
        if (prescriptionHistory.isRecent()) {
            // Recent prescriptions show the shipped date and past ones the last filled date; a
            // recent entry with no shipping info shows the "no date" text.
            displayDate = prescriptionHistory.getShippingInfo() == null ? null : prescriptionHistory.getShippingInfo().getShippedDate();
        } else {
            displayDate = prescriptionHistory.getLastFilledDate();
        }

        // display the date
        if (displayDate == null) {
            prescriptionHistoryViewHolder.prescriptionDate.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_no_date_available));
        } else {
            // The date array is read as year at index 0, month at 1 and day at 2, so {2023, 4, 9}
            // displays as "4/9/2023"; months and days are not zero-padded.
            prescriptionHistoryViewHolder.prescriptionDate.setText(displayDate[1] + "/" + displayDate[2] + "/" + displayDate[0]);
        }

        // set the text in that tappable spot on the bottom-left corner
        setBottomLeftCornerText(prescriptionHistoryViewHolder.prescriberName, prescriptionHistoryViewHolder.touchpointPrescriptionNumberPrescriptionName, prescriptionHistory);

        // A recent prescription whose status is "In Progress" (any letter case) shows a blank
        // price, since its amount is not yet final; otherwise the patient pay is formatted with
        // two decimals, e.g. 4.5 becomes "$4.50".
        if (prescriptionHistory.isRecent() && "In Progress".equalsIgnoreCase(prescriptionHistory.getHumanReadableFillStatus())) {
            prescriptionHistoryViewHolder.prescriptionPrice.setText(" ");
        } else {
            double displayPrice = prescriptionHistory.getPatientPay();
            prescriptionHistoryViewHolder.prescriptionPrice.setText(String.format("$%.2f", displayPrice));
        }

        // The divider is hidden on the last detail before the next header or the end of the list,
        // so sections do not end in a stray line.
        if (thisIsTheLastDetailOfTheSet(position)) {
            prescriptionHistoryViewHolder.prescriptionEndingDivider.setVisibility(View.GONE);
        }
        else {
            prescriptionHistoryViewHolder.prescriptionEndingDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is also known as "the touchpoint" or "the affordance"
     */
    private void setBottomLeftCornerText(TextView bottomLeftText, LinearLayout touchpointBlock, final PrescriptionHistory prescriptionHistory) {
        final String shippingUrl = determineShippingUrl(prescriptionHistory);

        // This runs first on every bind because view holders are recycled: it resets color,
        // underline and the row-level click listener, so styling or a tracking/phone listener from
        // a previously bound row does not leak into this one. The branches below may then override
        // the listener.
        setStandardTextAttributes(bottomLeftText, touchpointBlock, prescriptionHistory);

        if (prescriptionHistory.isRecent()) {
            // show the fill status; shipped prescriptions with a shipping URL get a tracking link
            String bottomCenterText = activity.getResources().getString(R.string.pharmacy_prescription_history_status_text) + " " + prescriptionHistory.getHumanReadableFillStatus();
            bottomLeftText.setText(bottomCenterText);
            // The tracking link is only added when the full status text contains "Shipped"
            // (case-sensitive) and a tracking URL exists; it then replaces the default row
            // listener with one that opens the URL.
            if (bottomCenterText.contains("Shipped") && shippingUrl != null) {
                TextViewHelper.setUrlLinkInTextView(activity, bottomLeftText, shippingUrl, bottomCenterText, "Shipped", null);

                touchpointBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_ENTER(view);
                        // The URL is trimmed before opening since the stored value may carry
                        // surrounding whitespace; determineShippingUrl already guarantees it is
                        // non-empty.
                        Intent webIntent = IntentUtil.buildIntentForOpeningWebpage(shippingUrl.trim());
                        activity.startActivity(webIntent);
                        Callback.onClick_EXIT();
                    }
                });
                adaText = bottomCenterText + " ." + activity.getResources().getString(R.string.ada_pharmacy_prescription_history_tap_for_tracking_information_text) + " .";
                bottomLeftText.setContentDescription(adaText);
            }
        } else { //past/historical prescription
            // Past entries show the prescriber for non-mail-order patients; for mail-order
            // patients they show an in-store note for retail fills, a tracking link when a URL
            // exists, or a phone prompt otherwise.
            if (!patientProfile.getMailOrder()) {  // if not mail order, then show the prescriber
                bottomLeftText.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_prescriber_prefix_text)
                        + " " + prescriptionHistory.getPrescriberName().getFullName());
            } else {  // mail order
                if (prescriptionHistory.isRetail()) {
                    bottomLeftText.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_in_store_text));
                } else {
                    if (shippingUrl != null) {
                        //the user will be able to track their shipment with a clickable button
                        bottomLeftText.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_tracking_information_text));

                        //when the text is made clickable, update the color so that the user knows the text is a link like it is for the recent prescriptions
                        bottomLeftText.setTextColor(activity.getResources().getColor(R.color.kds_ink_color_brand_800));
                        // The underline is added by OR-ing into the current flags, which were
                        // cleared to zero just before, so only the underline is set here.
                        bottomLeftText.setPaintFlags(bottomLeftText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        bottomLeftText.setContentDescription(activity.getResources().getString(R.string.ada_pharmacy_prescription_history_tap_for_tracking_information_2_text));

                        touchpointBlock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_ENTER(view);
                                Intent webIntent = IntentUtil.buildIntentForOpeningWebpage(shippingUrl.trim());
                                activity.startActivity(webIntent);
                                Callback.onClick_EXIT();
                            }
                        });
                    } else { //case where there is no url link and the user will be able to get help through PPS on the phone
                        bottomLeftText.setText(activity.getResources().getString(R.string.pharmacy_prescription_history_call_PPS_text));

                        //when the text is made clickable, update the color so that the user knows the text is a link like it is for the recent prescriptions.
                        //no underline though because it is not a url link like the case above
                        bottomLeftText.setTextColor(activity.getResources().getColor(R.color.kds_ink_color_brand_800));
                        bottomLeftText.setContentDescription(activity.getResources().getString(R.string.ada_pharmacy_prescription_history_tap_for_pps_call_text));

                        touchpointBlock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_ENTER(view);
                                // Telephony support is checked at tap time and passed on so the
                                // dialing intent can be built for devices that cannot place calls.
                                boolean hasPhoneFeature = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
                                Intent intent = IntentUtil.buildIntentForDialingPhoneNumber(hasPhoneFeature, activity.getResources().getString(R.string.pharmacy_prescription_history_PPS_phone_number_text));
                                activity.startActivity(intent);
                                Callback.onClick_EXIT();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * This is also known as "the touchpoint" or "the affordance"
     */
    private void setStandardTextAttributes(TextView bottomLeftText, LinearLayout touchpointBlock, final PrescriptionHistory prescriptionHistory) {
        //set text color to the secondary text color
        bottomLeftText.setTextColor(activity.getResources().getColor(R.color.textColorSecondary));
        //clear underline text flag incase older text has this flag which causes still text to appear underlined
        bottomLeftText.setPaintFlags(0);
        bottomLeftText.setContentDescription(null);
        //this makes this section tappable and the user will be navigated to extended details of the prescription
        touchpointBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                prescriptionHistoryPresenter.prescriptionHasBeenSelected(activity, pharmacyUserRepo, patientProfile, prescriptionHistory);
                Callback.onClick_EXIT();
            }
        });
    }

    /**
     * Gets the carrier tracking URL from the shipping info to enable the user to track their prescription that is shipping.
     */
    private String determineShippingUrl(PrescriptionHistory prescriptionHistory) {
        // Returns null when shipping info is absent or the tracking URL is null or empty, so
        // callers can use a null check alone.
        String shippingUrl = null;
        if (prescriptionHistory.getShippingInfo() != null
                && !StringUtils.isEmpty(prescriptionHistory.getShippingInfo().getCarrierTrackingUrl())) {
            shippingUrl = prescriptionHistory.getShippingInfo().getCarrierTrackingUrl();
        }
        return shippingUrl;
    }

    /**
     * Determines where the next prescription block begins, so that the divider can be shown/hidden based on where it is in the list.
     * Return type "true" means the divider is hidden.
     */
    private boolean thisIsTheLastDetailOfTheSet(int position) {
        // An empty or null list never hides a divider; the last position always does.
        if (prescriptionsToDisplay == null ||
                prescriptionsToDisplay.size() == 0) {
            return false;
        }
        if (position == prescriptionsToDisplay.size() - 1) {
            return true;
        }

        String dtoType = prescriptionsToDisplay.get(position + 1).getHumanReadableFillStatus();
        // A following entry with null or empty status is a detail row, so the divider stays
        // visible.
        if (StringUtils.isEmpty(dtoType)) {
            return false;
        } else {
            return dtoType.startsWith("THIS_IS_A_HEADER_FOR_");  // is the next entry a header?
        }
    }
}
