package com.taltelin.mobile.pharmacy.service.ws.mocks;

import android.content.Context;

import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsEnrollResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsInfoResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentResponse;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stubbed auto refill data.
 */
public class MockAutoRefillsWebService {

    /**
     * Returns the mocked refills for a patient, with the first one marked as
     * auto refill suspended.
     */
    public static List<PrescriptionRefill> getRefillsForAPatient(
            String patientNumber) {
        List<PrescriptionRefill> refillsList = new ArrayList<PrescriptionRefill>();
        // The list built above is discarded; the result is whatever MockRefillsWebServices
        // returns, which is an empty list for any patient number other than the two mock patients.
        refillsList = MockRefillsWebServices.getRefillsForAPatient(patientNumber);
        // mark the first one as suspended
        if (refillsList.size() > 0) {
            // Only the first element is changed. An empty list comes back unchanged, and the flag
            // is set on the object that MockRefillsWebServices just built.
            refillsList.get(0).setAutoRefillSuspended(true);
        }

        return refillsList;
    }

    /**
     * Returns the stubbed successful enrollment response.
     */
    public static AutoRefillsEnrollResponse saveRefillsEnrollmentStatus(
            Context context, String patientNumber)
            throws ApplicationException {
        AutoRefillsEnrollResponse resp;
        // Each call creates a new selector adapter from the given context. The response is parsed
        // from stub JSON looked up by name, so changing that name changes which stub is served.
        MobileServiceSelectorAdapter selectorService = new MobileServiceSelectorAdapter(
                context);
        // Any ApplicationException raised while loading or parsing the stub is passed on to the
        // caller. patientNumber is not used in choosing the stub.
        resp = JsonHelper.parse(
                selectorService.getStubDataByName("pharmacyrefillsautoenrollmentresponse"),
                AutoRefillsEnrollResponse.class);

        return resp;
    }

    /**
     * Returns the stubbed failed enrollment response.
     */
    public static AutoRefillsEnrollResponse saveRefillsEnrollmentStatus_FAIL(
            Context context, String patientNumber)
            throws ApplicationException {
        AutoRefillsEnrollResponse resp;

        MobileServiceSelectorAdapter selectorService = new MobileServiceSelectorAdapter(
                context);
        // This is the same flow as the success case, but it reads the "failed" stub. The choice
        // between success and failure depends only on which method is called.
        resp = JsonHelper.parse(
                selectorService.getStubDataByName("pharmacyrefillsautoenrollmentresponsefailed"),
                AutoRefillsEnrollResponse.class);

        return resp;
    }

    /**
     * Returns the stubbed successful program enrollment response.
     */
    public static AutoRefillsProgramEnrollmentResponse enrollWorked(
            Context context)
            throws ApplicationException {

        AutoRefillsProgramEnrollmentResponse autoResponse;
        MobileServiceSelectorAdapter selectorService = new MobileServiceSelectorAdapter(
                context);
        // The stub is fixed by name, so every call returns the same parsed "worked" response.
        autoResponse = JsonHelper.parse(
                selectorService.getStubDataByName("pharmacyrefillsautoenrollmentrenrollunenrollresponseworked"),
                AutoRefillsProgramEnrollmentResponse.class);
        return autoResponse;
    }

    /**
     * Returns the stubbed failed program enrollment response.
     */
    public static AutoRefillsProgramEnrollmentResponse enrollFailed(
            Context context, String request)
            throws ApplicationException {

        AutoRefillsProgramEnrollmentResponse autoResponse;
        MobileServiceSelectorAdapter selectorService = new MobileServiceSelectorAdapter(
                context);
        // The request argument is ignored; the failed stub is returned no matter what it holds.
        autoResponse = JsonHelper.parse(
                selectorService.getStubDataByName("pharmacyrefillsautoenrollmentrenrollunenrollresponsefailed"),
                AutoRefillsProgramEnrollmentResponse.class);
        return autoResponse;
    }

    /**
     * Returns auto refill info with a fixed mock pharmacy.
     */
    public static AutoRefillsInfoResponse getAutoRefillsGetInfo(
            Context context, String patientId) {
        // This is built entirely in code rather than from stub data, so it needs no context and
        // throws no ApplicationException. Only the patient number comes from the caller.
        AutoRefillsInfoResponse resp = new AutoRefillsInfoResponse();
        resp.setPatientNumber(patientId);
        PharmacyDTO pharmacy = new PharmacyDTO();
        pharmacy.setFacilityId("234324");
        pharmacy.setFacilityNum(547634534L);
        pharmacy.setPharmacyLegalName("Anderson Pharmacy");
        pharmacy.setPharmacyTimeZone("EDT");
        pharmacy.setPhoneNumber(new PhoneNumber("513", "555-0100"));
        // The address fields beyond city, state and ZIP are passed as empty strings or null.
        pharmacy.setAddress(new Address("124 sfasd", "", "", "Cincinnati",
                "Ohio", "45212", "", null, null));
        resp.setAutoRefillPharmacy(pharmacy);

        return resp;
    }
}
