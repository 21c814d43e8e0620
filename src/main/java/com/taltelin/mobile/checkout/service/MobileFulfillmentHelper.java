/*
 * Wraps the fulfillment and communications APIs in calls that turn network failures and
 * unsuccessful statuses into ApplicationException, and builds the intents that start
 * MobileFulfillmentService. forResultsReceiver puts the action, store, division, banner and result
 * receiver on an intent; the Builder adds the request extras and build() starts the service. Most
 * instance methods go through execute() and put empty lists or objects in place of a missing body.
 * makeReservation reads the error body itself so it can pass the service's messages on. The opt-in
 * calls take the banner key from the injected context, not from a parameter.
 */
package com.taltelin.mobile.checkout.service;

import android.content.Intent;
import android.os.Parcelable;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.domain.AddressValidationRequest;
import com.taltelin.mobile.checkout.domain.AddressValidationResponse;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.FeesJsonWrapper;
import com.taltelin.mobile.checkout.domain.FulfillmentConfirmation;
import com.taltelin.mobile.checkout.domain.FulfillmentFeeRequest;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsResponse;
import com.taltelin.mobile.checkout.domain.FulfillmentRequest;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.domain.ReservationsResponse;
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;
import com.taltelin.mobile.checkout.service.exceptions.MobileFulfillmentException;
import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.communications.domain.OptInStatusResponse;
import com.taltelin.mobile.communications.service.MobileCommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.BaseDetailErrorResponse;
import com.taltelin.mobile.util.app.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Makes the fulfillment service calls of {@link MobileFulfillmentService} (time slots,
 * reservations, fees, SMS opt in, delivery details, address validation), and builds the intents
 * that start that service for a screen ({@link #forResultsReceiver}).
 */
public class MobileFulfillmentHelper {

    private final MobileFulfillmentApi mobileFulfillmentApi;

    private final MobileCommunicationsApi mobileCommunicationsApi;

    /**
     * Source of the banner key that the opt-in calls send.
     */
    private final TaltelinContext taltelinContext;

    @Inject
    public MobileFulfillmentHelper(Retrofit retrofit, TaltelinContext taltelinContext) {
        // Both API proxies come from the one injected Retrofit, so they share its base URL and
        // converters.
        this.mobileFulfillmentApi = retrofit.create(MobileFulfillmentApi.class);
        this.mobileCommunicationsApi = retrofit.create(MobileCommunicationsApi.class);
        this.taltelinContext = taltelinContext;
    }

    /**
     * Starts building a request to {@link MobileFulfillmentService} whose answer comes back to the
     * given receiver.
     *
     * @param context the taltelin context
     * @param store the store number
     * @param division the division number
     * @param banner the banner key
     * @param actionType what the service should do
     * @param receiver where the answer goes
     */
    public static Builder forResultsReceiver(TaltelinContext context, String store,
            String division, String banner, MobileFulfillmentService.ActionType actionType,
            ResultReceiver receiver) {
        // Names the service by class, so the intent is explicit and reaches only
        // MobileFulfillmentService.
        Intent intent = new Intent(context.getApplicationContext(), MobileFulfillmentService.class);
        intent.putExtra(MobileFulfillmentService.EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(MobileFulfillmentService.EXTRA_STORE, store);
        intent.putExtra(MobileFulfillmentService.EXTRA_DIVISION, division);
        intent.putExtra(MobileFulfillmentService.EXTRA_BANNER, banner);
        // The service answers through this receiver, which is Parcelable and so can travel in the
        // extras.
        intent.putExtra(MobileFulfillmentService.EXTRA_RESULTS_RECEIVER, receiver);
        // The Builder keeps adding to this same intent until build() sends it.
        return new Builder(context, intent);
    }

    /**
     * Adds the request of the action to the intent, then starts the service.
     */
    public static class Builder {

        private final TaltelinContext context;

        private final Intent intent;

        Builder(TaltelinContext context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        public Builder withReservationFulfillmentType(@Nullable FulfillmentType fulfillmentType) {
            // A null type adds no extra, so the key is absent from the intent rather than set to
            // null.
            if (fulfillmentType != null) {
                intent.putExtra(MobileFulfillmentService.EXTRA_RESERVATION_FULFILLMENT_TYPE,
                        fulfillmentType);
            }
            return this;
        }

        public Builder withFulfillmentRequest(FulfillmentRequest request) {
            // Each with... method puts its request under its own extra key; calling one twice
            // replaces the earlier value.
            intent.putExtra(MobileFulfillmentService.EXTRA_RESERVATION_REQUEST, request);
            return this;
        }

        public Builder withFeeRequest(FulfillmentFeeRequest request) {
            intent.putExtra(MobileFulfillmentService.EXTRA_FEE_REQUEST, request);
            return this;
        }

        public Builder withOptInRequest(OptInRequest request) {
            intent.putExtra(MobileFulfillmentService.EXTRA_OPT_IN_REQUEST, request);
            return this;
        }

        public Builder withOptInStatusRequest(OptInStatusRequest request) {
            intent.putExtra(MobileFulfillmentService.EXTRA_OPT_IN_STATUS_REQUEST, request);
            return this;
        }

        public Builder withDeliveryDetailsRequest(DeliveryDetailsRequest request) {
            intent.putExtra(MobileFulfillmentService.EXTRA_DELIVERY_DETAILS_REQUEST, request);
            return this;
        }

        public Builder withAddressValidationRequest(AddressValidationRequest request) {
            intent.putExtra(MobileFulfillmentService.EXTRA_ADDRESS_VALIDATION_REQUEST, request);
            return this;
        }

        /**
         * Starts the service with the request.
         */
        public void build() {
            // Starts through the application context; each call of build() sends the intent again.
            context.getApplicationContext().startService(intent);
        }
    }

    /**
     * @return the days of time slots of the store, for the given fulfillment or for all
     */
    @NonNull
    public List<FulfillmentOption> getTimeSlots(TaltelinContext context, String division,
            String store, String banner, Optional<FulfillmentType> fulfillmentType)
            throws ApplicationException {
        // An absent type passes null as the fulfillment; a present one passes its shipment type,
        // so HOME_DELIVERY sends "HomeDelivery".
        String fulfillment = fulfillmentType.isPresent() ? fulfillmentType.get().toString() : null;
        FulfillmentOptionsResponse.PickupResponse response = execute(
                mobileFulfillmentApi.getTimeSlots(banner, division, store, fulfillment),
                "Unable to get time slots");
        // A missing body gives an empty list, and getFulfillmentOptions also swaps a missing days
        // list for an empty one, so the result is never null.
        return response == null ? new ArrayList<FulfillmentOption>() : response.getFulfillmentOptions();
    }

    /**
     * Reserves a time slot.
     *
     * @throws MobileFulfillmentException when the service refused the reservation
     */
    public FulfillmentConfirmation makeReservation(TaltelinContext context,
            FulfillmentRequest request) throws ApplicationException {
        Response<FulfillmentConfirmation, BaseDetailErrorResponse> response;
        try {
            // Calls the API itself instead of using execute() because a failed answer must be read
            // for its error body.
            response = mobileFulfillmentApi.makeReservation(request).execute();
        } catch (IOException e) {
            throw new ApplicationException("Unable to make the reservation", e);
        }
        // A successful status with an empty body is treated as a refusal and falls through to the
        // error checks.
        if (response.isSuccessful() && response.body() != null) {
            return response.body();
        }
        BaseDetailErrorResponse error = response.error();
        // When the service sent a detail, its error message and user-facing message both go into
        // the exception.
        if (error != null && error.getDetail() != null) {
            throw new MobileFulfillmentException(error.getDetail().getErrorMessage(),
                    error.getDetail().getUserFacingMessage());
        }
        // Without a detail only the status is reported: a 409 gives "The reservation was refused
        // (409)", and a 200 with no body gives "(200)".
        throw new MobileFulfillmentException("The reservation was refused (" + response.code() + ")");
    }

    public ReservationsResponse getUserReservations(TaltelinContext context)
            throws ApplicationException {
        ReservationsResponse response = execute(mobileFulfillmentApi.getUserReservations(),
                "Unable to get the reservations");
        // A missing body becomes a response with a null list, whose hasReservations() is false.
        return response == null ? new ReservationsResponse(null) : response;
    }

    /**
     * @return the fees ({@link FeeAdjustment}s) of the requested fulfillments
     */
    public List<? extends Parcelable> getServiceFees(TaltelinContext context,
            FulfillmentFeeRequest request) throws ApplicationException {
        FeesJsonWrapper response = execute(mobileFulfillmentApi.getServiceFees(request),
                "Unable to get the fees");
        // Both a missing body and a body without a fee list give an empty list.
        if (response == null || response.getFeeAdjustments() == null) {
            return new ArrayList<FeeAdjustment>();
        }
        return response.getFeeAdjustments();
    }

    public void optIn(OptInRequest request) throws ApplicationException {
        // The body is dropped; a failure shows only as the exception execute() throws.
        execute(mobileCommunicationsApi.optIn(bannerKey(), request), "Unable to opt in");
    }

    public OptInStatusResponse getOptInStatus(OptInStatusRequest request)
            throws ApplicationException {
        // Returns the body as it is, so a successful answer with no body gives null;
        // deliveryDetails and validateAddress do the same.
        return execute(mobileCommunicationsApi.getOptInStatus(bannerKey(), request),
                "Unable to get the opt in status");
    }

    public DeliveryDetailsResponse deliveryDetails(TaltelinContext context,
            DeliveryDetailsRequest request) throws ApplicationException {
        return execute(mobileFulfillmentApi.deliveryDetails(request),
                "Unable to get the delivery details");
    }

    public AddressValidationResponse validateAddress(TaltelinContext context,
            AddressValidationRequest request) throws ApplicationException {
        return execute(mobileFulfillmentApi.validateAddress(request),
                "Unable to validate the address");
    }

    private String bannerKey() {
        // Read on each call, so it follows whatever banner the context holds at that moment.
        return taltelinContext.getBanner().getBannerKey();
    }

    /**
     * Runs a call; a failed status or a network failure becomes an {@link ApplicationException}.
     */
    private static <T, E> T execute(com.taltelin.mobile.http.Call<T, E> call, String failure)
            throws ApplicationException {
        Response<T, E> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            // Keeps the network error as the cause under the caller's failure text.
            throw new ApplicationException(failure, e);
        }
        // An unsuccessful status throws with its code added, e.g. "Unable to get the fees (500)";
        // the error body is not read here.
        if (!response.isSuccessful()) {
            throw new ApplicationException(failure + " (" + response.code() + ")");
        }
        // A successful answer with no body returns null, which each caller handles in its own way.
        return response.body();
    }
}
