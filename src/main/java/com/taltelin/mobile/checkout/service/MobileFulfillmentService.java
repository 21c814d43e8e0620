package com.taltelin.mobile.checkout.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.domain.AddressValidationRequest;
import com.taltelin.mobile.checkout.domain.AddressValidationResponse;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.FulfillmentConfirmation;
import com.taltelin.mobile.checkout.domain.FulfillmentFeeRequest;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;
import com.taltelin.mobile.checkout.domain.FulfillmentOptionCacheFactory;
import com.taltelin.mobile.checkout.domain.FulfillmentRequest;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.domain.ReservationsResponse;
import com.taltelin.mobile.checkout.service.exceptions.MobileFulfillmentException;
import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.communications.domain.OptInStatusResponse;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Service to expose the fulfillment TIMEslots calls over an intent
 *
 *
 */
public class MobileFulfillmentService extends DaggerService implements TaltelinContextProvider {

    private static final String LOG_TAG = MobileFulfillmentService.class.getSimpleName();

    /** Send back the fulfillment options results as they are available */
    public static final String EXTRA_GET_TIME_RESULTS = "getTimeResults";
    /** Send back the make reservation results */
    public static final String EXTRA_RESERVATION_RESULTS = "reservationResults";
    /** Bundle Extra for getting the user reservations results */
    public static final String EXTRA_GET_USER_RESERVATION_RESULTS = "getUserReservationResults";
    /** Bundle extra that will pass back a list of fees */
    public static final String EXTRA_FEES_RESULT = "feesResult";
    /** Bundle extra for the key for the optInStatus call */
    public static final String EXTRA_OPT_IN_STATUS_RESPONSE = "optInStatus";
    /** Bundle Extra for getting the delivery details response */
    public static final String EXTRA_DELIVERY_DETAILS_RESPONSE = "deliveryDetailsResponse";
    /** The response for skip the line address validation */
    public static final String EXTRA_ADDRESS_VALIDATION_RESPONSE = "addressValidationResponse";

    /** KEY for the action the service should do */
    protected static final String EXTRA_ACTION_TYPE = "actionType";
    /** KEY for getting messenger */
    protected static final String EXTRA_MESSAGE_HANDLER = "messageHandler";
    /** KEY for getting reciever */
    protected static final String EXTRA_RESULTS_RECEIVER = "resultsReceiver";
    /** Key for the banner that is used with get timeslots */
    protected static final String EXTRA_BANNER = "BANNER";
    /** key for store passed to this service */
    protected static final String EXTRA_STORE = "store";
    /** key for division passed to the service */
    protected static final String EXTRA_DIVISION = "division";
    /** Key for the request we should make the reservation with */
    protected static final String EXTRA_RESERVATION_REQUEST = "reservationRequest";
    /** FULFILLMENT TYPE WHEN GETTING RESERVATIONS */
    protected static final String EXTRA_RESERVATION_FULFILLMENT_TYPE = "reservationFulfillmentType";
    /** Key for the request for fees */
    protected static final String EXTRA_FEE_REQUEST = "feeRequest";
    /** KEY for the request for the optIn call */
    protected static final String EXTRA_OPT_IN_REQUEST = "optInRequest";
    /** KEY for the request for the optInStatus call */
    protected static final String EXTRA_OPT_IN_STATUS_REQUEST = "optInStatusRequest";
    /** Bundle Extra for delivery details request */
    protected static final String EXTRA_DELIVERY_DETAILS_REQUEST = "deliveryDetailsRequest";
    /** The request for the skip the line address validation */
    protected static final String EXTRA_ADDRESS_VALIDATION_REQUEST = "addressValidationRequest";

    /** General error result code */
    public static final int GENERAL_ERROR = 20;
    /** Success result code */
    public static final int SUCCESS = 21;
    /** Result code when making a reservation fails */
    public static final int RESERVATION_ERROR = 22;

    /**
     * The supported types - the defines which path the service takes
     *
     *
     */
    public enum ActionType {
        /** Get available timeslots */
        GET_ALL,
        /** Get the user's reservations */
        GET_USER_RESERVATIONS,
        /** make reservation */
        MAKE_RESERVATION,
        /** get the fees */
        GET_FEES,
        /** opt into fulfillment */
        OPT_IN,
        /** Get the OptIn Status */
        GET_OPT_IN_STATUS,
        /** check to see if delivery is an option for the user */
        CHECK_DELIVERY_ELIGIBILITY,
        /** Get the delivery details */
        DELIVERY_DETAILS,
        /** Validate the address */
        ADDRESS_VALIDATION
    }

    /**
     * Send an error message back to the caller
     * @param intent The intent
     * @param errorMessage Error
     */
    private static void sendServiceError(Intent intent, int code, String errorMessage) {
        // Errors travel in the same Bundle channel as successes, under the "ERROR" key. The code
        // (GENERAL_ERROR or RESERVATION_ERROR) only reaches callers that use a ResultReceiver.
        Bundle extras = new Bundle();
        extras.putString("ERROR", errorMessage);
        sendResults(intent, extras, code);
    }

    /**
     * Pull the results from intent and send them on their way
     * @param intent The intent
     * @param bundle Bundle
     */
    private static void sendResults(Intent intent, Bundle bundle, int resultCode) {
        // A Messenger extra takes precedence over a ResultReceiver when both are present. On the
        // Messenger path the result code is not delivered; callers on that path must tell outcomes
        // apart from the Bundle, where errors carry the "ERROR" key.
        if (intent.hasExtra(MobileFulfillmentService.EXTRA_MESSAGE_HANDLER)) {
            sendMessage(intent, bundle);
        } else if (intent.hasExtra(MobileFulfillmentService.EXTRA_RESULTS_RECEIVER)) {
            sendReceiver(intent, bundle, resultCode);
        } else {
            Log.e(LOG_TAG, "Couldn't find a path to send the message");
        }
    }

    /**
     * Read the msg and move it accordingly
     * @param intent The intent
     * @param bundle Bundle
     */
    private static void sendMessage(Intent intent, Bundle bundle) {
        // Message.obtain() takes a Message from the platform's shared pool. The Bundle is attached
        // as data because a Messenger can only carry Parcelable payloads across processes.
        Message msg = Message.obtain();
        msg.setData(bundle);
        Messenger messenger = intent.getParcelableExtra(EXTRA_MESSAGE_HANDLER);
        try {
            messenger.send(msg);
        }
        catch (RemoteException e) {
            // A RemoteException means the caller's handler is gone. The result is logged and
            // dropped, and the worker thread ends normally.
            Log.e(LOG_TAG, "sendMessage had an error", e);
        }
    }

    /**
     * Use the reciever
     * @param intent The intent
     * @param bundle Bundle
     */
    private static void sendReceiver(Intent intent, Bundle bundle, int resultCode) {
        // The receiver is read back from the same intent that started the work. Results therefore
        // go to whoever sent that particular start command.
        ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULTS_RECEIVER);
        resultReceiver.send(resultCode, bundle);
    }

    @Inject
    ClickListManager clickListManager;

    @Inject
    MobileFulfillmentHelper mobileFulfillmentHelper;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The action arrives as a Serializable enum, so sender and service must share the same
            // ActionType definition.
            ActionType actionType = (ActionType) intent.getSerializableExtra(EXTRA_ACTION_TYPE);

            switch (actionType) {
                case GET_ALL: {
                    // Every action runs on its own new Thread because onStartCommand is called on
                    // the main thread, and the helper calls are blocking network work. Several
                    // starts can be in flight at once, each replying through its own intent.
                    Thread getTimeThread = new GetTimeSlotThread(getTaltelinContext(),
                            intent,
                            mobileFulfillmentHelper,
                            intent.getStringExtra(EXTRA_BANNER),
                            intent.getStringExtra(EXTRA_DIVISION),
                            intent.getStringExtra(EXTRA_STORE),
                            intent.hasExtra(EXTRA_RESERVATION_FULFILLMENT_TYPE) ?
                                    Optional.of((FulfillmentType) intent.getSerializableExtra(EXTRA_RESERVATION_FULFILLMENT_TYPE)) :
                                    Optional.<FulfillmentType>empty(),
                            clickListManager);
                    getTimeThread.start();
                    break;
                }
                case MAKE_RESERVATION: {
                    // The request is cast straight from the parcelable extra. A missing extra
                    // reaches the helper as null.
                    Thread makeReservationThread = new MakeReservationThread(getTaltelinContext(),
                            mobileFulfillmentHelper,
                            (FulfillmentRequest) intent.getParcelableExtra(EXTRA_RESERVATION_REQUEST),
                            intent,
                            clickListManager);
                    makeReservationThread.start();
                    break;
                }
                case GET_USER_RESERVATIONS: {
                    Thread getUserReservations = new GetUserReservationsThread(getTaltelinContext(), intent, mobileFulfillmentHelper);
                    getUserReservations.start();
                    break;
                }
                case GET_FEES: {
                    Thread getFeeThread = new GetFeeThread(getTaltelinContext(),
                            mobileFulfillmentHelper,
                            (FulfillmentFeeRequest) intent.getParcelableExtra(EXTRA_FEE_REQUEST),
                            intent);
                    getFeeThread.start();
                    break;
                }
                case OPT_IN: {
                    Thread optInThread = new OptIn(getTaltelinContext(),
                            mobileFulfillmentHelper,
                            (OptInRequest) intent.getParcelableExtra(EXTRA_OPT_IN_REQUEST), intent);
                    optInThread.start();
                    break;
                }
                case GET_OPT_IN_STATUS: {
                    Thread optInStatusThread = new OptInStatus(getTaltelinContext(),
                            mobileFulfillmentHelper, (OptInStatusRequest) intent.getParcelableExtra(EXTRA_OPT_IN_STATUS_REQUEST),
                            intent);
                    optInStatusThread.start();
                    break;
                }
                case DELIVERY_DETAILS: {
                    new DeliveryDetailsThread(getTaltelinContext(), mobileFulfillmentHelper,
                            (DeliveryDetailsRequest)intent.getParcelableExtra(EXTRA_DELIVERY_DETAILS_REQUEST), intent).start();
                    break;
                }
                case ADDRESS_VALIDATION: {
                    new AddressValidationThread(getTaltelinContext(), mobileFulfillmentHelper,
                            (AddressValidationRequest)intent.getParcelableExtra(EXTRA_ADDRESS_VALIDATION_REQUEST),
                            intent).start();
                    break;
                }
                case CHECK_DELIVERY_ELIGIBILITY: {
                    MobileFulfillmentService.sendServiceError(intent, GENERAL_ERROR,
                            "MobileFulfillmentOptionsService does not support this action.");
                    break;
                }
                // Every ActionType constant without a case here lands in this branch and throws on
                // the main thread.
                default:
                    throw new UnsupportedOperationException(
                            "MobileFulfillmentOptionsService received an uknown action.");
            }
        }

        // Don't continue running if there's nothing to process
        return START_NOT_STICKY;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The application object must implement TaltelinContextProvider; otherwise this cast throws
        // ClassCastException. A fresh context is fetched on every start command and handed to each
        // thread.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported, and all replies go through the intent's
        // Messenger or ResultReceiver.
        return null;
    }

    /**
     * Thread to use to make a call to validate an address
     *
     *
     */
    private static class AddressValidationThread extends Thread {

        private TaltelinContext mTaltelinContext;
        private MobileFulfillmentHelper mobileFulfillmentHelper;
        private AddressValidationRequest mAddressValidationRequest;
        private Intent mIntent;

        /**
         * The Address validation Thread
         * @param taltelinContext The taltelin context
         * @param mobileFulfillmentHelper The helper
         * @param addressValidationRequest The request
         * @param intent The intent
         */
        public AddressValidationThread(TaltelinContext taltelinContext,
                MobileFulfillmentHelper mobileFulfillmentHelper,
                AddressValidationRequest addressValidationRequest,
                Intent intent) {
            mTaltelinContext = taltelinContext;
            this.mobileFulfillmentHelper = mobileFulfillmentHelper;
            mAddressValidationRequest = addressValidationRequest;
            mIntent = intent;
        }

        @Override
        public void run() {
            try {
                // Any ApplicationException from validation becomes a GENERAL_ERROR reply carrying
                // the exception message.
                AddressValidationResponse response = mobileFulfillmentHelper.validateAddress(mTaltelinContext, mAddressValidationRequest);

                Bundle extras = new Bundle();
                extras.putParcelable(EXTRA_ADDRESS_VALIDATION_RESPONSE, response);

                MobileFulfillmentService.sendResults(mIntent, extras, SUCCESS);

            }
            catch (ApplicationException ae) {
                MobileFulfillmentService.sendServiceError(mIntent, GENERAL_ERROR,
                        ae.getMessage());
            }
        }

    }

    /**
     * Thread to use to make a call to get delivery details
     *
     *
     */
    private static class DeliveryDetailsThread extends Thread {

        private TaltelinContext mTaltelinContext;
        private MobileFulfillmentHelper mobileFulfillmentHelper;
        private DeliveryDetailsRequest mDeliveryDetailsRequest;
        private Intent mIntent;

        /**
         * The Delivery details Thread
         * @param taltelinContext The taltelin context
         * @param mobileFulfillmentHelper The helper
         * @param deliveryDetailsRequest The request
         * @param intent The intent
         */
        DeliveryDetailsThread(TaltelinContext taltelinContext,
                MobileFulfillmentHelper mobileFulfillmentHelper,
                DeliveryDetailsRequest deliveryDetailsRequest,
                Intent intent) {
            mTaltelinContext = taltelinContext;
            this.mobileFulfillmentHelper = mobileFulfillmentHelper;
            mDeliveryDetailsRequest = deliveryDetailsRequest;
            mIntent = intent;
        }

        @Override
        public void run() {
            try {
                DeliveryDetailsResponse response =
                        mobileFulfillmentHelper.deliveryDetails(mTaltelinContext, mDeliveryDetailsRequest);

                Bundle extras = new Bundle();
                extras.putParcelable(EXTRA_DELIVERY_DETAILS_RESPONSE, response);

                MobileFulfillmentService.sendResults(mIntent, extras, SUCCESS);

            }
            catch (ApplicationException ae) {
                MobileFulfillmentService.sendServiceError(mIntent, GENERAL_ERROR,
                        ae.getMessage());
            }
        }
    }

    /**
     * Thread to use to make a call to get the opt-in status
     *
     *
     */
    private static class OptInStatus extends Thread {
        private TaltelinContext mTaltelinContext;
        private MobileFulfillmentHelper mobileFulfillmentHelper;
        private Intent mIntent;
        private OptInStatusRequest mRequest;

        /**
         * The Get OptIn Status Thread
         * @param taltelinContext The taltelin context
         * @param mobileFulfillmentHelper The helper
         * @param request The request
         * @param intent The intent
         */
        public OptInStatus(TaltelinContext taltelinContext,
                MobileFulfillmentHelper mobileFulfillmentHelper,
                OptInStatusRequest request,
                Intent intent) {
            mTaltelinContext = taltelinContext;
            this.mobileFulfillmentHelper = mobileFulfillmentHelper;
            mIntent = intent;
            mRequest = request;
        }

        @Override
        public void run() {
            try {
                // Unlike the other calls, the opt-in status lookup is not given the TaltelinContext.
                OptInStatusResponse status = mobileFulfillmentHelper.getOptInStatus(mRequest);

                Bundle extras = new Bundle();
                extras.putParcelable(EXTRA_OPT_IN_STATUS_RESPONSE, status);

                MobileFulfillmentService.sendResults(mIntent, extras, SUCCESS);

            }
            catch (ApplicationException ae) {
                MobileFulfillmentService.sendServiceError(mIntent, GENERAL_ERROR,
                        ae.getMessage());
            }
        }
    }

    /**
     * OptIn thread
     *
     *
     */
    private static class OptIn extends Thread {
        private TaltelinContext mTaltelinContext;
        private MobileFulfillmentHelper mobileFulfillmentHelper;
        private Intent mIntent;
        private OptInRequest mRequest;

        /**
         * The OptIn Thread
         * @param taltelinContext The taltelin context
         * @param mobileFulfillmentHelper The helper
         * @param request The request
         * @param intent The intent
         */
        public OptIn(TaltelinContext taltelinContext,
                MobileFulfillmentHelper mobileFulfillmentHelper,
                OptInRequest request,
                Intent intent) {
            mTaltelinContext = taltelinContext;
            this.mobileFulfillmentHelper = mobileFulfillmentHelper;
            mIntent = intent;
            mRequest = request;
        }

        @Override
        public void run() {
            try {
                // The opt-in call also runs without the TaltelinContext.
                mobileFulfillmentHelper.optIn(mRequest);
            }
            catch (ApplicationException ae) {
                // Errors are ignored; no result is sent back
            }
        }
    }

    /**
     * Thread to use to get the service fees
     *
     *
     */
    private static class GetFeeThread extends Thread {
        private TaltelinContext mTaltelinContext;
        private MobileFulfillmentHelper mobileFulfillmentHelper;
        private FulfillmentFeeRequest mFeeRequest;
        private Intent mIntent;

        /**
         * The Get Fee Thread
         * @param taltelinContext The taltelin context
         * @param mobileFulfillmentHelper The helper
         * @param feeRequest the request
         * @param intent The intent
         */
        public GetFeeThread(TaltelinContext taltelinContext,
                MobileFulfillmentHelper mobileFulfillmentHelper,
                FulfillmentFeeRequest feeRequest,
                Intent intent) {
            mTaltelinContext = taltelinContext;
            this.mobileFulfillmentHelper = mobileFulfillmentHelper;
            mFeeRequest = feeRequest;
            mIntent = intent;
        }

        @Override
        public void run() {
            try {
                // The helper returns a list of some Parcelable subtype.
                List<? extends Parcelable> result = mobileFulfillmentHelper.getServiceFees(mTaltelinContext, mFeeRequest);

                Bundle extras = new Bundle();
                // putParcelableArrayList requires an ArrayList<Parcelable>, so the result is
                // copied into a new list with the widened element type.
                extras.putParcelableArrayList(EXTRA_FEES_RESULT, new ArrayList<Parcelable>(result));

                MobileFulfillmentService.sendResults(mIntent, extras, SUCCESS);
            }
            catch (ApplicationException ae) {
                MobileFulfillmentService.sendServiceError(mIntent, GENERAL_ERROR,
                        ae.getMessage());
            }
        }
    }

    /**
     * Thread to use to make a reservation
     *
     *
     */
    private static class MakeReservationThread extends Thread {
        private TaltelinContext mTaltelinContext;
        private MobileFulfillmentHelper mobileFulfillmentHelper;
        private FulfillmentRequest mFulfillmentRequest;
        private Intent mIntent;
        private ClickListManager mClickListManager;

        /**
         * The Make Reservation Thread
         * @param taltelinContext The taltelin context
         * @param mobileFulfillmentHelper The helper
         * @param request the request
         * @param intent The intent
         * @param clickListManager Checks the reservation
         */
        public MakeReservationThread(TaltelinContext taltelinContext,
                MobileFulfillmentHelper mobileFulfillmentHelper,
                FulfillmentRequest request,
                Intent intent,
                ClickListManager clickListManager) {
            mTaltelinContext = taltelinContext;
            this.mobileFulfillmentHelper = mobileFulfillmentHelper;
            mFulfillmentRequest = request;
            mIntent = intent;
            mClickListManager = clickListManager;
        }

        @Override
        public void run() {
            try {
                // The forced reservation check is set before the reservation call. It therefore
                // stays set even when the reservation fails.
                mClickListManager.setForceReservationCheck(true);
                FulfillmentConfirmation confirmationResults =
                        mobileFulfillmentHelper.makeReservation(mTaltelinContext, mFulfillmentRequest);

                Bundle extras = new Bundle();
                extras.putParcelable(EXTRA_RESERVATION_RESULTS, confirmationResults);

                MobileFulfillmentService.sendResults(mIntent, extras, SUCCESS);
            }
            catch (MobileFulfillmentException mfe) {
                MobileFulfillmentService.sendServiceError(mIntent, RESERVATION_ERROR,
                        mfe.getMessage());
            }
            catch (ApplicationException ae) {
                MobileFulfillmentService.sendServiceError(mIntent, GENERAL_ERROR,
                        ae.getMessage());
            }
        }
    }

    /**
     * Thread to use to get the user reservations
     *
     *
     */
    private static class GetUserReservationsThread extends Thread {
        private TaltelinContext mTaltelinContext;
        private MobileFulfillmentHelper mobileFulfillmentHelper;
        private Intent mIntent;

        /**
         * The Get User Reservations Thread
         * @param taltelinContext The taltelin context
         * @param intent The intent
         * @param mobileFulfillmentHelper the mobile fulfillment helper
         */
        public GetUserReservationsThread(TaltelinContext taltelinContext,
                Intent intent,
                MobileFulfillmentHelper mobileFulfillmentHelper) {
            mTaltelinContext = taltelinContext;
            this.mobileFulfillmentHelper = mobileFulfillmentHelper;
            mIntent = intent;
        }

        @Override
        public void run() {
            try {
                // Reservations are looked up only from the TaltelinContext; the intent supplies no
                // request object.
                ReservationsResponse response = mobileFulfillmentHelper.getUserReservations(mTaltelinContext);

                Bundle extras = new Bundle();
                extras.putParcelable(EXTRA_GET_USER_RESERVATION_RESULTS, response);

                MobileFulfillmentService.sendResults(mIntent, extras, SUCCESS);
            }
            catch (ApplicationException mfe) {
                MobileFulfillmentService.sendServiceError(mIntent, GENERAL_ERROR,
                        mfe.getMessage());
            }
        }
    }

    /**
     * Thread used to wrap the call to getTimeSlots and update the earliest timeslot cache.
     */
    private static class GetTimeSlotThread extends Thread {
        private TaltelinContext mTaltelinContext;
        private MobileFulfillmentHelper mobileFulfillmentHelper;
        private Intent mIntent;
        private String mBanner;
        private String mDivision;
        private String mStore;
        private Optional<FulfillmentType> mReservationFulfillmentType;
        private ClickListManager mClickListManager;

        /**
         * Get time slot thread
         * @param taltelinContext The taltelin context
         * @param mobileFulfillmentHelper The fulfillment helper
         * @param intent intent
         * @param banner The banner
         * @param division The division
         * @param store The store
         * @param reservationFulfillmentType The fulfillment type
         * @param clickListManager The Click List Manager
         */
        public GetTimeSlotThread(TaltelinContext taltelinContext,
                Intent intent,
                MobileFulfillmentHelper mobileFulfillmentHelper,
                String banner,
                String division,
                String store,
                Optional<FulfillmentType> reservationFulfillmentType,
                ClickListManager clickListManager) {
            mTaltelinContext = taltelinContext;
            this.mobileFulfillmentHelper = mobileFulfillmentHelper;
            mIntent = intent;
            mBanner = banner;
            mDivision = division;
            mStore = store;
            mReservationFulfillmentType = reservationFulfillmentType;
            mClickListManager = clickListManager;
        }

        @Override
        public void run() {
            try {
                // The helper takes the division, store and banner in a different order from this
                // constructor's parameters; keep the argument order matched to the helper's
                // signature.
                List<FulfillmentOption> results = mobileFulfillmentHelper.getTimeSlots(
                        mTaltelinContext,
                        mDivision,
                        mStore,
                        mBanner,
                        mReservationFulfillmentType);

                Bundle extras = new Bundle();
                // The results are copied into an ArrayList for the Bundle. The original list is
                // what goes to updateCache.
                extras.putParcelableArrayList(EXTRA_GET_TIME_RESULTS, new ArrayList<>(results));

                // The cache is updated before the reply is sent. A caller reacting to SUCCESS can
                // then read the new earliest timeslot.
                updateCache(results);

                MobileFulfillmentService.sendResults(mIntent, extras, SUCCESS);
            }
            catch (ApplicationException mfoe) {
                MobileFulfillmentService.sendServiceError(mIntent, GENERAL_ERROR,
                        mfoe.getMessage());
                // On failure the cache is reset with TriggerUpdate, after the error reply has been
                // sent. An empty result instead resets it with WaitedSync in updateCache.
                mClickListManager.resetEarliestTimeslot(FulfillmentOptionCacheFactory.CacheActionEnum.TriggerUpdate);
            }
        }

        /**
         * Updates cache with earliest timeslot if it exists.
         * @param results The fulfillment options returned
         */
        private void updateCache(List<FulfillmentOption> results) {
            // Only the first option is examined and treated as the earliest. A null list, an empty
            // list, or a first option with no timeslots all count as "no earliest timeslot".
            if (results != null  && !results.isEmpty() && results.get(0).getTimeSlotList() != null && !results.get(0).getTimeSlotList().isEmpty()) {
                mClickListManager.setEarliestTimeslot(results.get(0));
            } else {
                mClickListManager.resetEarliestTimeslot(FulfillmentOptionCacheFactory.CacheActionEnum.WaitedSync);
            }
        }
    }
}
