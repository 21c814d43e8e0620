package com.taltelin.mobile.checkout.release_modification;

import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.domain.Item;
import com.taltelin.mobile.checkout.service.exceptions.FeesException;
import com.taltelin.mobile.checkout.service.exceptions.ItemException;
import com.taltelin.mobile.checkout.service.exceptions.PaymentException;
import com.taltelin.mobile.checkout.service.exceptions.ReservationException;
import com.taltelin.mobile.checkout.service.exceptions.RetryException;
import com.taltelin.mobile.checkout.service.exceptions.StoreException;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.DetailItem;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Runs one release modification off the calling thread and reports loading, data or error to a
 * Receiver on the main thread.
 */
public class ReleaseModification implements Runnable{


    /**
     * Only this purchase type, compared ignoring case, sends the date of birth with the request.
     */
    final private String INSTACART = "Instacart";
    private final Executor executor;
    private final PostExecutionThread mainThread;
    private final CheckoutService checkoutService;
    private String purchaseType;
    private List<Item> items;
    private String dateOfBirth;
    private String subOrderId;
    private Receiver receiver;


    @Inject
    ReleaseModification(
            Executor executor,
            PostExecutionThread mainThread,
            CheckoutService checkoutService
    ) {
        this.executor = executor;
        this.mainThread = mainThread;
        this.checkoutService = checkoutService;
    }

    /**
     * State is held in fields, so one instance serves one call at a time; a second execute before
     * run finishes overwrites the inputs.
     */
    public void execute(ReleaseModification.Receiver receiver, String subOrderId, List<Item> items, String purchaseType, @Nullable Date dob) {
        // subOrderId and items must be non-null; receiver and purchaseType are not checked, and a
        // null purchaseType fails in run().
        Objects.requireNonNull(subOrderId,"Sub-order ID is required");
        Objects.requireNonNull(items,"Items list is required");
        this.receiver = receiver;
        this.subOrderId = subOrderId;
        this.items = items;
        this.purchaseType = purchaseType;
        // With no dob the field keeps any earlier value, so a reused instance can send a stale
        // date.
        if(dob!=null) {
            // Formats as year-month-day in the default time zone, e.g. 5 March 1990 becomes
            // "1990-03-05".
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            this.dateOfBirth = df.format(dob);
        }
        // The job is queued before loading is reported, so on a direct executor the receiver can
        // see the result before the loading state.
        executor.execute(this);
        receiver.updateModificationRelease(Lce.loading());
    }

    @Override
    public void run() {
        ModificationRequest request;
        if (purchaseType.equalsIgnoreCase(INSTACART))
            request = new ModificationRequest(items, dateOfBirth);
        else
            request = new ModificationRequest(items);
        // Network failure is turned into an ApplicationException and delivered on the main thread,
        // like every other outcome.
        try {
            Response<ReleaseModificationResponse, ModificationErrorResponse> response =
                    checkoutService.releaseModification(subOrderId, request).execute();
            if (response.isSuccessful()) {
                handleResponse(response.body());
            } else {
                handleError(response.error());
            }
        } catch (IOException e) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    updateReceiverWithError(
                            new ApplicationException("Unable to make release modification request", e));
                }
            });
        }
    }

    /**
     * A successful call can still carry a null body; that is reported as an error rather than
     * data.
     */
    private void handleResponse(final ReleaseModificationResponse response)
            throws IOException {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if(response != null) {
                        receiver.updateModificationRelease(Lce.data(ModificationResults.from(response)));
                } else {
                    updateReceiverWithError(new ApplicationException("Null response returned from modification release"));
                }
            }
        });
    }

    /**
     * Exceptions are thrown only to pick the subtype and are caught right away; each is delivered
     * to the receiver, never rethrown.
     */
    private void handleError(final ModificationErrorResponse modificationErrorResponse) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (modificationErrorResponse != null && modificationErrorResponse.getDetail() != null) {
                        DetailItem detail = modificationErrorResponse.getDetail();
                        // Maps the server's problem area to a typed exception; unknown areas fall
                        // back to a plain ApplicationException with the detail's messages.
                        switch (detail.getProblemArea()) {
                            case STORE:
                                throw new StoreException(detail);
                            case ITEM:
                                throw new ItemException(detail);
                            case FEES:
                                throw new FeesException(detail);
                            case RESERVATION:
                                throw new ReservationException(detail);
                            case PAYMENT:
                                throw new PaymentException(detail);
                            case RETRY:
                                throw new RetryException(detail);
                            default:
                                throw new ApplicationException(detail.getErrorMessage(),
                                        detail.getUserFacingMessage());
                        }
                    }
                    // Reached only when the body or its detail is null, since every switch branch
                    // throws.
                    throw new ApplicationException("Unknown problem with no details");
                } catch (ApplicationException e) {
                    updateReceiverWithError(e);
                }
            }
        });
    }

    /**
     * Must run on the main thread; every caller posts through mainThread first.
     */
    private void updateReceiverWithError(ApplicationException e) {
        e.printStackTrace();
        receiver.updateModificationRelease(Lce.error(e));
    }

    public interface Receiver {
        void updateModificationRelease(Lce<ModificationResults> results);
    }
}
