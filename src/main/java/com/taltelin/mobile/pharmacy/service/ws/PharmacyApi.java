package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.BasicSuccessResponse;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddRxResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest;
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitResponse;
import com.taltelin.mobile.pharmacy.domain.notification.NotificationsResponse;
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatePatientProfileResponse;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest;
import com.taltelin.mobile.pharmacy.domain.prescription.NewOrTransferPrescriptionResponse;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionTransaction;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionTransaction;
import com.taltelin.mobile.pharmacy.domain.prescriptiondetail.PrescriptionDetailResponse;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.NewPrescriptionHistoryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillOrderSummaryRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillVisibilityRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillEnrollRequest;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsEnrollResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsInfoResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentRequest;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentResponse;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTimes;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit annotated interface containing rxweb and mobilepharmacy API calls.
 *
 */
public interface PharmacyApi {

	/**
	 * Header name shared with the adapter, which reads the Basic credential value out of
	 * BasicAuthCredentials by this key; a request carrying this header skips the session and
	 * machine tokens in PharmacyHeaderInterceptor.
	 */
	String AUTHORIZATION_KEY = "Authorization";
	/**
	 * Step-up login: the caller passes the encoded Basic credential value, so the interceptor adds
	 * no session or machine token to this request.
	 */
	@Headers("X-ApplicationAuthorizationToken: Pharmacy")
	@GET("/rxweb/stepup")
	Call<AuthenticationResponse> getSessionToken(
			@Header(AUTHORIZATION_KEY) String authorizationBase64);

	/**
	 * No Authorization header is set here, so the interceptor attaches the stored machine and
	 * session tokens when the repo holds them.
	 */
	@GET("/rxweb/security-questions/get-questions")
	@Headers("X-ApplicationAuthorizationToken: Pharmacy")
	Call<List<SecurityQuestion>> getSecurityQuestions();

	/**
	 *
	 * GET to retrieve notifications for the authenticated user.
	 */
	@GET("/mobilepharmacy/notifications")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<NotificationsResponse> getPatientNotifications();

	/**
	 * Send validate answer request. The request data is passed via the body
	 * (object)
	 */
	@Headers("X-ApplicationAuthorizationToken: Pharmacy")
	@POST("/rxweb/security-questions/validate-answer")
	Call<AnswerValidationResponse> validateAnswer(
			@Body AnswerValidationRequest validationRequest);

	/**
	 * Send transfer prescription request. The request data is passed via the
	 * body (object)
	 */
	@Headers({"Authorization: No-Authorization", "X-ApplicationAuthorizationToken: Pharmacy"})
	@POST("/rxweb/anonymous/prescription/transfer")
	Call<NewOrTransferPrescriptionResponse> submitAnonymousTransfer(@Body TransferPrescriptionTransaction transferRequest);

	/**
	 * Send new prescription request. The request data is passed via the body
	 * (object)
	 */
	@Headers({"Authorization: No-Authorization", "X-ApplicationAuthorizationToken: Pharmacy"})
	@POST("/rxweb/anonymous/prescription")
	Call<NewOrTransferPrescriptionResponse> submitAnonymous(@Body NewPrescriptionTransaction anonymousRequest);

	/**
	 * Gets the recent stores listing for the specified patient number
	 */
	@GET("/mobilepharmacy/recentstores/{patientNumber}")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<RecentStores> getRecentStores(@Path("patientNumber") String patientNumber);

	/**
	 * Both path values are filled in by Retrofit and URL-encoded; passing null for either makes
	 * Retrofit throw before the request is sent.
	 */
	@GET("/mobilepharmacy/prescription/detail/{patientNumber}/{prescriptionNumber}")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<PrescriptionDetailResponse> getPrescriptionDetails(@Path("patientNumber") String patientNumber,
	                                                        @Path("prescriptionNumber") String prescriptionNumber);

	/**
	 * Returns every profile for the current session; no patient number is sent, so the session
	 * token added by the interceptor selects the user.
	 */
	@GET("/mobilepharmacy/patient-profiles")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<List<PatientProfile>> getPatientProfiles();

	/**
	 * Goes to the rxweb host path with the Pharmacy application token, unlike the other profile
	 * calls, which use mobilepharmacy.
	 */
	@POST("/rxweb/patient-profiles")
	@Headers("X-ApplicationAuthorizationToken: Pharmacy")
	Call<UpdatePatientProfileResponse> updatePatientProfile(@Body UpdatedPatientProfileRequest patientProfile);

    /**
     * POST to update the pharmacy notifications the patient.
     *
     * @return Void empty response
     */
    @POST("/mobilepharmacy/patient-profiles/notifications")
    @Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
    Call<Void> savePatientNotificationSettings(@Body NotificationSettings notificationSettings);

	/**
	 * The trailing slash is part of the path; Retrofit sends it as written, so removing it changes
	 * the requested URL.
	 */
	@POST("/rxweb/update-auto-refill-enroll-option/")
	@Headers("X-ApplicationAuthorizationToken: Pharmacy")
	Call<AutoRefillsProgramEnrollmentResponse> enrollPatientInAutoRefillProgram(@Body AutoRefillsProgramEnrollmentRequest request);

	/**
	 * A POST with the patient number in the body, not in the path, even though it only reads data.
	 */
	@POST("/rxweb/get-auto-refill-info/")
	@Headers("X-ApplicationAuthorizationToken: Pharmacy")
	Call<AutoRefillsInfoResponse> getAutoRefillsGetInfo(@Body PatientNumberBody patientNumber);

	/**
	 * Same body type and token as getAutoRefillsGetInfo, but the reply is parsed as a bare list of
	 * refills.
	 */
	@POST("/rxweb/auto-refill-prescriptions/")
    @Headers("X-ApplicationAuthorizationToken: Pharmacy")
	Call<List<PrescriptionRefill>> getAutoRefills(@Body PatientNumberBody patientNumber);

    /**
     * Saves per-prescription auto-refill enrollment, separate from the program-wide option in
     * enrollPatientInAutoRefillProgram.
     */
    @Headers("X-ApplicationAuthorizationToken: Pharmacy")
    @POST("/rxweb/prescription/update-enrollment/")
    Call<AutoRefillsEnrollResponse> saveRefillsEnrollmentStatus(@Body AutoRefillEnrollRequest request);

	/**
	 * Named anonymous but carries no No-Authorization header, so stored tokens are still attached
	 * when present.
	 */
	@Headers("X-ApplicationAuthorizationToken: Pharmacy")
	@POST("/rxweb/anonymous/pharmacy/promiseTime")
	Call<StorePromiseTimes> getAnonymousPromiseTime(@Body FacilityIdRequest request);

	/**
	 * Submit EasyFill request. The request data is passed via the body (object)
	 */
	@Headers({"Authorization: No-Authorization", "X-ApplicationAuthorizationToken: Pharmacy"})
	@POST("/rxweb/easy-fill-prescriptions/submit")
	Call<EasyFillSubmitResponse> submitEasyFill(@Body EasyFillSubmitRequest easyFillSubmitRequest);

	/**
	 * Submit EasyFill request. The request data is passed via the body (object)
	 */
	@Headers({"Authorization: No-Authorization", "X-ApplicationAuthorizationToken: Pharmacy"})
	@POST("/rxweb/easy-fill-prescriptions/submit")
	Call<EasyFillQueryResponse> queryEasyFill(@Body EasyFillQueryRequest easyFillQueryRequest);

	/**
	 * Submit EasyFill request. The request data is passed via the body (object)
	 */
	@Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
	@POST("/mobilepharmacy/orders/submit-easyfill")
	Call<EasyFillSubmitResponse> submitEasyFillAsync(@Body EasyFillSubmitRequest easyFillSubmitRequest);

	/**
	 * Submit EasyFill request. The request data is passed via the body (object)
	 */
	@Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
	@POST("/mobilepharmacy/orders/submit-easyfill")
	Call<EasyFillQueryResponse> queryEasyFillAsync(@Body EasyFillQueryRequest easyFillQueryRequest);

	/**
	 * Submit add prescription request. The request data is passed via the body (object)
	 */
	@Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
	@POST("/mobilepharmacy/prescription/add")
	Call<AddRxResponse> submitAnonymousAddPrescription(@Body AddPrescriptionRequest addPrescriptionRequest);

	/**
	 * Same request and response types as submitRefillsOrder but a different path; callers choose
	 * which endpoint they need.
	 */
	@POST("/mobilepharmacy/orders/submit-retail-order")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<RefillsSubmitOrderStatusSummaryResponse> submitRefillsOrderAsync(@Body RefillsSubmitOrderPrescriptionRequest submitOrderRequest);

	/**
	 * Retail refill order; mail-order refills use submitMailOrderRefill.
	 */
	@POST("/mobilepharmacy/refills/retail/orders")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<RefillsSubmitOrderStatusSummaryResponse> submitRefillsOrder(@Body RefillsSubmitOrderPrescriptionRequest submitOrderRequest);

	/**
	 * Read-only list; sends the MobilePharmacy application token and whatever session token the
	 * interceptor finds.
	 */
	@GET("/mobilepharmacy/shipping-methods")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<List<ShippingMethod>> getShippingMethods();

	/**
	 * Looks up by facility id in the path, while getAnonymousPromiseTime sends the id in a body to
	 * the rxweb host.
	 */
	@GET("/mobilepharmacy/promisetimes/{facilityId}")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<StorePromiseTime> getMobilePharmacyPromiseTime(@Path("facilityId") String facilityId);

	/**
	 * Summary before submission; takes its own request type, not the submit request.
	 */
	@POST("/mobilepharmacy/refills/retail/order-summary")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<RefillsOrderSummaryResponse> getRefillsOrderSummary(@Body RefillOrderSummaryRequest refillOrderSummaryRequest);


	/**
	 * Raw RequestBody, so the caller must supply a body already serialized; the reply has no
	 * content, hence Void.
	 */
	@POST("/mobilepharmacy/patient-profiles/{patientNumber}/address")
	@Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
	Call<Void> updatePatientProfileAddress(@Path("patientNumber") String patientNumber, @Body RequestBody updatedPatientProfileAddress);

	/**
	 * Returns BasicSuccessResponse, so a 2xx reply is parsed for its flag instead of being treated
	 * as empty.
	 */
	@POST("/mobilepharmacy/refills/visibility-update")
	@Headers({"X-ApplicationAuthorizationToken: MobilePharmacy"})
	Call<BasicSuccessResponse> updateRefillVisibility(@Body RefillVisibilityRequest refillVisibilityRequest);

	/**
	 * Gets the refills listing for the specified patient type and patient number
	 */
	@GET("/mobilepharmacy/refills/{patientType}/{patientNumber}")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<List<RefillsFromListGroup>> getRefillsFromList(@Path("patientType") String patientType, @Path("patientNumber") String patientNumber);

	/**
	 * History for one patient number; the path value is URL-encoded by Retrofit.
	 */
	@GET("/mobilepharmacy/transaction-history/{patientNumber}")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<NewPrescriptionHistoryResponse> getTransactionHistory(@Path("patientNumber") String patientNumber);

	/**
	 * Mail-order counterpart of submitRefillsOrder, sharing its response type.
	 */
	@POST("/mobilepharmacy/refills/mail-order/orders")
	@Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
	Call<RefillsSubmitOrderStatusSummaryResponse> submitMailOrderRefill(@Body RefillsFromListMailOrderSubmitRequest refillsFromListMailOrderSummaryRequest);

}
