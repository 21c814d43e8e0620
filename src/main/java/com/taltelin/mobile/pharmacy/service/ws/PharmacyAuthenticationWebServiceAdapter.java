package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Web service adapter for pharmacy authentication
 *
 */
public class PharmacyAuthenticationWebServiceAdapter {
    /**
     * Set once by the injected constructor; every method makes a blocking call through it.
     */
    private PharmacyApi pharmacyApi;

    /**
     * Built by Dagger through the generated factory below.
     */
    @Inject
    public PharmacyAuthenticationWebServiceAdapter(
            PharmacyApi pharmacyApi) {
        this.pharmacyApi = pharmacyApi;
    }

    /**
     * Get session token given username and password of a customer.
     * @param username
     * @param password
     * @return the authentication response
     * @throws WebServiceResponseException
     * @throws ApplicationException
     */
    public AuthenticationResponse getSessionToken(String username, String password)
            throws WebServiceResponseException, ApplicationException {
        try {
            // Turns the username and password into Basic auth headers; only the Authorization
            // value is passed on.
            BasicAuthCredentials credentials = new BasicAuthCredentials(username, password);
            Call<AuthenticationResponse> responseCall = pharmacyApi.getSessionToken(credentials
                    .getHeaders().get(PharmacyApi.AUTHORIZATION_KEY));
            // execute() blocks the calling thread, so this must not run on the main thread.
            Response<AuthenticationResponse> response = responseCall.execute();
            // Any non-2xx status becomes a WebServiceResponseException carrying the code and
            // message.
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response);
            }
            // Can be null on a 2xx reply with an empty body; callers must allow for that.
            return response.body();
        } catch (IOException e) {
            // Network and parse failures become ApplicationException with only the message; the
            // cause is dropped.
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Gets the security questions.
     *
     * @return the security questions
     * @throws ApplicationException
     *             the application exception
     * @throws WebServiceResponseException
     *             the web service response exception
     */
    public List<SecurityQuestion> getSecurityQuestions() throws ApplicationException,
            WebServiceResponseException {

        // Same pattern as getSessionToken: blocking call, non-2xx to WebServiceResponseException,
        // IOException to ApplicationException.
        try {
            Call<List<SecurityQuestion>> responseCall = pharmacyApi
                    .getSecurityQuestions();
            Response<List<SecurityQuestion>> response = responseCall
                    .execute();
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response);
            }
            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Verify security question answer.
     *
     * @param requestObject
     *            the request object
     * @return the answer validation response
     * @throws ApplicationException
     *             the application exception
     * @throws WebServiceResponseException
     *             the web service response exception
     */
    public AnswerValidationResponse verifySecurityQuestionAnswer(
            AnswerValidationRequest requestObject) throws ApplicationException,
            WebServiceResponseException {

        // The request object goes through unchanged as the JSON body.
        try {
            Call<AnswerValidationResponse> responseCall = pharmacyApi
                    .validateAnswer(requestObject);
            Response<AnswerValidationResponse> response = responseCall
                    .execute();
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response);
            }
            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Helper function to handle errors gracefully.
     * @return WebServiceResponseException object
     */
    private static WebServiceResponseException handleWebServiceException(
            Response response) {
        // Keeps only the HTTP code and status message; the error body is not read.
        WebServiceResponseErrorImpl testResponseError = new WebServiceResponseErrorImpl(response.code(), response.message());
        return new WebServiceResponseException(testResponseError);
    }

}
