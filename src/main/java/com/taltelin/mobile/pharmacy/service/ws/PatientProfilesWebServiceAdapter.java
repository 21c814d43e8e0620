package com.taltelin.mobile.pharmacy.service.ws;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatePatientProfileResponse;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class PatientProfilesWebServiceAdapter {

    private final PharmacyApi api;
    private Gson gson;

    @Inject
    public PatientProfilesWebServiceAdapter(PharmacyApi api,
                                            @Named("PharmGson") Gson gson) {
        this.api = api;
        this.gson = gson;
    }

    /**
     * Turns a failed response into an exception, keeping the server's error message when the error
     * body parses and only the status code otherwise.
     */
    private static WebServiceResponseException handleWebServiceException(Response response,
                                                                         Gson gson) {
        WebServiceResponseException exception;
        // Assumes errorBody() is present for unsuccessful responses; an empty body parses to null
        // and takes the else branch.
        WebServiceResponseErrorImpl responseError;
        try {
            responseError =
                gson.fromJson(response.errorBody().charStream(), WebServiceResponseErrorImpl.class);
        } catch (JsonParseException e) {
            responseError = null;
        }

        if (null != responseError) {
            // Rebuilt so the status code is always the one from the HTTP response, not from the
            // parsed body.
            responseError = new WebServiceResponseErrorImpl(response.code(),
                    responseError.getErrorMessage());
        } else {
            responseError = new WebServiceResponseErrorImpl(response.code());
        }

        exception = new WebServiceResponseException(responseError);

        // A 401 replaces the parsed error with the pharmacy-specific unauthorized error, so
        // callers can test for it regardless of the body.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            exception.setWebServiceResponseError(new PharmacyUnauthorizedErrorResponse());
        }

        return exception;
    }

    public List<PatientProfile> getPatientProfiles()
            throws ApplicationException, WebServiceResponseException {
        try {
            Call<List<PatientProfile>> call = api.getPatientProfiles();
            // Synchronous call; callers must stay off the main thread.
            Response<List<PatientProfile>> response = call.execute();
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response, gson);
            }
            // May be null when a successful response carries no body.
            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Update an existing patient
     *
     * @param updatedPatientProfileRequest the updated patient model
     * @return update patient profile response
     */
    public UpdatePatientProfileResponse savePatientProfile(
            UpdatedPatientProfileRequest updatedPatientProfileRequest)
            throws ApplicationException, WebServiceResponseException {
        try {
            Call<UpdatePatientProfileResponse> call = api
                    .updatePatientProfile(updatedPatientProfileRequest);
            Response<UpdatePatientProfileResponse> response = call.execute();
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response, gson);
            }
            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Save the address for a given patient
     *
     * @param address the updated patient address data
     * @param patientNumber the patient number corresponding to the address object
     * @return the response
     */
    @SuppressWarnings("checkstyle:avoidinlineconditionals")
    public MobilePharmacyResponse savePatientProfileAddress(
            PPSRXAddress address, String patientNumber)
            throws ApplicationException, WebServiceResponseException {
        try {
            // Country codes in the encoded JSON are rewritten before sending, so the address is
            // sent as a raw body instead of letting the converter serialize the object.
            String json = PatientProfile.convertCountryCodes(JsonHelper.encode(address));

            // The body is sent with an explicit JSON media type because the API receives a
            // prebuilt RequestBody.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

            Call<Void> call = api.updatePatientProfileAddress(patientNumber, body);

            Response<Void> response = call.execute();
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response, gson);
            }
            // Success returns null; callers get no response object and detect failure only by
            // exception.
            return null;
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    public MobilePharmacyResponse savePatientNotificationSettings(NotificationSettings settings)
                throws ApplicationException, WebServiceResponseException {
        try {
            Call<Void> call = api.savePatientNotificationSettings(settings);
            Response<Void> response = call.execute();
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response, gson);
            }
            // Success returns null, as with the address save.
            return null;
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }
}
