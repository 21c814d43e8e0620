package com.taltelin.mobile.pharmacy.service.ws.mocks;

import android.content.Context;

import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;
import com.taltelin.mobile.pharmacy.domain.patient.PatientInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PersonInfo;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class will return stubbed refill data
 */
public class MockRefillsWebServices {
    /**
     * This will get a list of refills
     */
    public static List<PrescriptionRefill> getRefillsForAPatient(
            String patientNumber) {
        ArrayList<PrescriptionRefill> list = new ArrayList<PrescriptionRefill>();
        // Only these two exact patient numbers return data. Any other value yields an empty list,
        // and a null value throws NullPointerException.
        final String bobGuid = "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B1";
        final String sarah2Guid = "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2";

        if (patientNumber.equals(bobGuid)) {
            // bob gets 3 mocks plus the extras
            list = buildDataForBob(true);
        } else if (patientNumber.equals(sarah2Guid)) {
            // Both branches always request the extra mocks, so the getExtras=false paths are not
            // reached from here.
            list = buidDataForSarah(true);
        }

        return list;
    }

    /**
     * Builds the refill data for the first mock patient
     * 
     * @param getExtras
     *            used to get extra mocks
     */
    private static ArrayList<PrescriptionRefill> buildDataForBob(
            boolean getExtras) {
        PharmacyDTO pharmacy = new PharmacyDTO();
        ArrayList<PrescriptionRefill> refillsList = new ArrayList<PrescriptionRefill>();

        // The constructor takes arguments in this order: prescription number, a second id, null, a
        // flag, status, drug name, patient number, patient info, two Y/N flags, a flag, a date
        // given as year, month and day strings, price, pharmacy, and two more flags. Keeping this
        // order is what keeps the mocks meaningful.
        PrescriptionRefill refill = new PrescriptionRefill("1234567",
                "3485y3495y439", null, true, "REFILLABLE", "Vicodin",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B1",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "7", "30" }, 1.99, pharmacy, false, true);

        // This reuses the same id, "1234568", as refill2 and the extras. Code that expects these
        // ids to be unique will see collisions.
        PrescriptionRefill refill1 = new PrescriptionRefill("1234568",
                "3485y3495y439", null, true, "REFILLABLE", "Codeine ",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B1",
                generatePatientInfo("fullname"), "N",
                "Y", false, new String[] { "2014", "6", "30" }, 2.00, pharmacy, false, true);

        PrescriptionRefill refill2 = new PrescriptionRefill("1234568",
                "3485y3495y439", null, true, "REFILLABLE", "Clobex ",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B1",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "5", "30" }, 3.567, pharmacy, false, true);

        // The order the items are added is the order returned. The auto refill mock marks index 0,
        // which here is the Vicodin refill.
        refillsList.add(refill);
        refillsList.add(refill1);
        refillsList.add(refill2);

        // With extras, the list grows from 3 to 5 items.
        if (getExtras) {
            // a prescription that needs a call to the prescriber, with messages
            PrescriptionRefill dataToBeChecked = new PrescriptionRefill("1234568", 
                                                                  "3485y3495y439",
                                                                  null, 
                                                                  true,
                                                                  "REFILLABLE_WITH_CALL_TO_PRESCRIBER",
                                                                  "Viagra ",
                                                          "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B1",
                    generatePatientInfo("fullname"), "Y",
                    "Y", false, new String[] { "2014", "6", "30" }, 1.0, pharmacy, false, true);
            // setting the messages on the prescription
            HumanReadableMessage message1 = new HumanReadableMessage(
                    "Message Alert", "error");
            HumanReadableMessage message2 = new HumanReadableMessage(
                    "Message Warning", "alert");
            // Sizing the list at 2 matches the two messages added below.
            ArrayList<HumanReadableMessage> messages1 = new ArrayList<HumanReadableMessage>(
                    2);
            messages1.add(message1);
            messages1.add(message2);
            dataToBeChecked.setHumanReadableMessages(messages1);
            refillsList.add(dataToBeChecked);

            
            PrescriptionRefill refill3 = new PrescriptionRefill("1234568",
                    "3485y3495y439", null, true, "NEVER_FILLED", "Nexium ",
                    "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B1",
                    generatePatientInfo("fullname"), "N",
                    "Y", false, new String[] { "2014", "6", "30" }, 1.0, pharmacy, false, true);
            refillsList.add(refill3);

        }

        return refillsList;
    }

    /**
     * Builds the refill data for the second mock patient
     * 
     * @param getExtras
     *            used to get extra mocks
     */
    private static ArrayList<PrescriptionRefill> buidDataForSarah(
            boolean getExtras) {
        // all refills share the same pharmacy instance
        PharmacyDTO pharmacy = new PharmacyDTO();
        // These are aliases, not copies. Setting a field through any one of them changes the
        // pharmacy on every refill in this list.
        PharmacyDTO pharmacyOverdue = pharmacy;
        PharmacyDTO pharmacyPills4 = pharmacy;
        PharmacyDTO pharmacyPills5 = pharmacy;
        PharmacyDTO pharmacyExtras = pharmacy;

        ArrayList<PrescriptionRefill> refillsList = new ArrayList<PrescriptionRefill>();

        // "1234567" is used again for refill7 (IN_PROGRESS).
        PrescriptionRefill refill = new PrescriptionRefill("1234567",
                "3485y3495y439", null, true, "REFILLABLE", "Pills1",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "7", "30" }, 1.0, pharmacy, false, true);
        HumanReadableMessage message1 = new HumanReadableMessage(
                "Message Alert", "error");
        HumanReadableMessage message2 = new HumanReadableMessage(
                "Message Warning", "alert");
        ArrayList<HumanReadableMessage> messages1 = new ArrayList<HumanReadableMessage>(
                2);
        messages1.add(message1);
        messages1.add(message2);
        refill.setHumanReadableMessages(messages1);

        PrescriptionRefill refill1 = new PrescriptionRefill("1234568",
                "3485y3495y439", null, true, "REFILLABLE", "Pills2",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 4.0, pharmacy, false, true);

        // overdue
        PrescriptionRefill refill2 = new PrescriptionRefill("1234569",
                "3485y3495y439", null, true, "OVERDUE", "Pills3",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "N",
                "Y", false, new String[] { "2014", "6", "30" }, 4.45, pharmacyOverdue, true, true);

        PrescriptionRefill refill3 = new PrescriptionRefill("1234570",
                "3485y3495y439", null, true, "NEVER_FILLED", "Pills4",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 5.66, pharmacyPills4, false, true);
        
        PrescriptionRefill refill4 = new PrescriptionRefill("1234571",
                "3485y3495y439", null, true, "NEVER_FILLED", "Pills5",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 3.00, pharmacyPills5, false, true);

        // Index 0 is Pills1, which carries the two messages and is the refill the auto refill mock
        // marks as suspended.
        refillsList.add(refill);
        refillsList.add(refill1);
        refillsList.add(refill2);
        refillsList.add(refill3);
        refillsList.add(refill4);

        // With extras, the list grows from 5 to 14 items and covers call-to-prescriber,
        // in-progress, too-soon, pickup and not-refillable statuses.
        if (getExtras) {
            PrescriptionRefill refill5 = new PrescriptionRefill("1234555",
                "3485y3495y439",
                null, true, "REFILLABLE_WITH_CALL_TO_PRESCRIBER", "Pills6",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 1.99, pharmacyExtras, false, true);

            PrescriptionRefill refill6 = new PrescriptionRefill("1234556",
                "3485y3495y439",
                null, true, "REFILLABLE_WITH_CALL_TO_PRESCRIBER", "Pills7",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 10.0, pharmacyExtras, false, true);
            PrescriptionRefill refill7 = new PrescriptionRefill("1234567",
                "3485y3495y439",
                null, true, "IN_PROGRESS", "Pills8",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 12.0, pharmacyExtras, false, true);
            PrescriptionRefill refill8 = new PrescriptionRefill(
                "1234558",
                "3485y3495y439", null, true,
                "IN_PROGRESS", "Pills9",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"),
                "Y", "Y", false, new String[] { "2014", "6", "30" },1.0, pharmacyExtras, false, true);
            PrescriptionRefill refill9 = new PrescriptionRefill(
                "1234559",
                "3485y3495y439", null, true,
                "REFILL_TOO_SOON", "Pills10",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"),
                "Y", "Y", false, new String[] { "2014", "6", "30" }, 100.0, pharmacyExtras, false, true);
            PrescriptionRefill refill10 = new PrescriptionRefill(
                "1234759",
                "3485y3495y439", null, true,
                "REFILL_TOO_SOON", "Pills11",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"),
                "Y", "Y", false, new String[] { "2014", "6", "30" }, 6.0, pharmacyExtras, false, true);
            PrescriptionRefill refill11 = new PrescriptionRefill("1234859",
                "3485y3495y439",
                null, true, "READY_FOR_PICKUP", "Pills12",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 3.0, pharmacyExtras, false, true);

            PrescriptionRefill refill12 = new PrescriptionRefill("1234959",
                "3485y3495y439",
                null, true, "READY_FOR_PICKUP", "Pills13",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 1.0, pharmacyExtras, false, true);
            
            // This reuses "1234959" from refill12, but with a different status.
            PrescriptionRefill refill13 = new PrescriptionRefill("1234959",
                "3485y3495y439",
                null, true, "NOT_REFILLABLE", "Pills14",
                "EDBE18D4E4AD8448BB31C2941EDAB0A683E3AD331CCA58B2",
                generatePatientInfo("fullname"), "Y",
                "Y", false, new String[] { "2014", "6", "30" }, 2.0, pharmacyExtras, false, true);
            
            refillsList.add(refill5);
            refillsList.add(refill6);
            refillsList.add(refill7);
            refillsList.add(refill8);
            refillsList.add(refill9);
            refillsList.add(refill10);
            refillsList.add(refill11);
            refillsList.add(refill12);
            refillsList.add(refill13);
        }

        return refillsList;
    }

    /**
     * This is a convenience method to generate the {@link PatientInfo}
     */
    private static PatientInfo generatePatientInfo(String fullname) {
        // Each call returns a new PatientInfo, so the refills never share patient objects even
        // though they share a pharmacy.
        PatientInfo info = new PatientInfo();
        PersonInfo personInfo = new PersonInfo();
        personInfo.setFullName(fullname);
        info.setPersonInfo(personInfo);

        return info;
    }

    /**
     * This is the faked out call to get the refills order summary
     * 
     * @return RefillsOrderSummaryResponse
     * @throws ApplicationException
     */
    public static RefillsOrderSummaryResponse getRefillsOrderSummary(Context context)
            throws ApplicationException {

        RefillsOrderSummaryResponse refillResponse;
        // Each call builds a new adapter and reads the named stub. Load and parse failures surface
        // as ApplicationException.
        MobileServiceSelectorAdapter selectorService = new MobileServiceSelectorAdapter(
                context);
        refillResponse = JsonHelper.parse(
                selectorService.getStubDataByName("pharmacyrefillsordersummaryresponse"),
                RefillsOrderSummaryResponse.class);
        return refillResponse;
    }

    /**
     * This is a stubbed out method for the submit refill order call
     * 
     * @return Refills submit Order Status Summary Response
     * @throws ApplicationException
     */
    public static RefillsSubmitOrderStatusSummaryResponse submitRefillsOrder(Context context)
            throws ApplicationException {

        RefillsSubmitOrderStatusSummaryResponse refillResponse;
        MobileServiceSelectorAdapter selectorService = new MobileServiceSelectorAdapter(
                context);
        // The returned summary is the same for every call. No order contents are passed in or
        // used.
        refillResponse = JsonHelper
                .parse(selectorService.getStubDataByName("pharmacyrefillsorderstatussummaryresponse"),
                        RefillsSubmitOrderStatusSummaryResponse.class);
        return refillResponse;
    }
}
