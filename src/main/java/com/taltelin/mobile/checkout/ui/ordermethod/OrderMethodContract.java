package com.taltelin.mobile.checkout.ui.ordermethod;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryProvider;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.FulfillmentConfirmation;
import com.taltelin.mobile.checkout.domain.FulfillmentFeeRequest;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;
import com.taltelin.mobile.checkout.domain.FulfillmentRequest;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.domain.ReservationsResponse;
import com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel;
import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusResponse;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;

import java.util.Date;
import java.util.List;

/**
 * Contract between the order method screen and its presenter; the view renders and issues
 * requests, while the presenter decides what to show and reacts to the results.
 */
public interface OrderMethodContract {

    /**
     * Implemented by the screen. Methods named make...Request or fetch... start network work whose
     * results come back through the matching Presenter on... callbacks.
     */
    interface View {
        void setFulfillmentAddressVisible(boolean isVisible);
        void setPickupAndDeliveryLayouts(boolean pickupLayout, boolean deliverLayout);
        void setDeliveryPartnerVisible(boolean isVisible);
        void setAddressBlockVisible(boolean isVisible);

        void routeUser(boolean isReservationFlow);
        void saveDeliveryAddressToCps(DeliveryAddress deliveryAddress);

        void updateHeaderText();
        void setReservationTimeVisible(boolean isVisible);

        void setReservationUi(boolean showReservationUi);

        void setDeliveryPartnerChecked();

        void updateOrderSummary(boolean hasPickUpFee);
        void updateDeliveryFee(FeeAdjustment feeAdjustment);
        void updatePickUpFee(FeeAdjustment feeAdjustment);

        void showOptInCheckBox();

        void selectDelivery();

        void selectPickup();

        void deliveryStoreChanged();

        void showUserFriendlyError(String message);

        void promptForThirdPartyDialog(boolean isDelivery);

        void toggleFulfillmentDetails(boolean isDelivery);

        void deliveryDisabled();

        void updatePickupLayout(boolean isPickup);

        void navigateToChangeStore();

        boolean ifOptInStatusExist();

        /**
         * The response is expected to reach the presenter through onDeliveryDetailsReceived.
         */
        void fetchDeliveryDetails(
            ShoppingLocationDetails shoppingLocationDetails,
            DeliveryDetailsRequest deliveryDetailsRequest);

        boolean ifFeeExists();

        boolean hasReservation();

        void showNoReservationMsg();

        void showStoreDetails(ShoppingLocationDetails shoppingLocationDetails);

        void updateDeliveryFulfillmentProvider(DeliveryProvider deliveryProvider);

        /**
         * The result is expected to arrive through onOptInStatusReceived, after which
         * getOptInStatusResponse supplies the data.
         */
        void makeOptInStatusRequest(String subBanner, ShoppingLocationDetails shoppingLocationDetails);

        /**
         * Fees retrieved by this request are passed to the presenter through onFeesRetrieved.
         */
        void makeFulfillmentFeeRequest(ShoppingLocationDetails shoppingLocationDetails,
                                    FulfillmentFeeRequest fulfillmentFeeRequest);

        void enableNuro(boolean isNuroEnabled);

        void showAlertDialog(String title, String message);

        void navigateBack();

        void promptForDOBDialog();

        DeliveryProvider getDeliveryFulfillmentProvider();

        boolean isDeliveryPartnerChecked();

        void setDeliveryPartnerCheckboxDetails(DeliveryProvider deliveryProvider);

        DeliveryAddress getEnteredDeliveryAddress();

        void navigateToAddressList();

        boolean isReservationFlow();

        void hideContInfoDelPartAndSmsOptIn(boolean showDeliveryPartnerBlock);

        void navigateToAddressManagement();

        void deliveryNotAvailableToAddress();

        boolean ifAddressExists();

        void updateSmsOptInCheckBoxState(boolean checked);

        boolean getSmsOptInStatus();

        boolean shouldOptIn();

        void showSMSOptIn(boolean isShowing);

        boolean isAcceptLockerPickupChecked();

        void showAcceptLockerPickup(boolean isShowing);

        /**
         * Time slots come back split by fulfillment type, through onPickupReservationTimesReceived
         * or onDeliveryReservationTimesReceived.
         */
        void makeReservationTimesRequest(ShoppingLocationDetails shoppingLocationDetails);

        OptInRequest getOptInRequest();

        void optIn(OptInRequest optInRequest, ShoppingLocationDetails shoppingLocationDetails);

        FulfillmentOption getSelectedTimeSlot();

        /**
         * Completion is reported through onSuccessfulReservation, and failure through
         * onMakeReservationFailed.
         */
        void makeReservation(FulfillmentRequest fulfillmentRequest,
                             ShoppingLocationDetails shoppingLocationDetails);

        void setReservationTimeTitle(boolean isPickup);

        void showInstacartLogo();

        void showReservationTimes(List<FulfillmentOption> timeSlots);

        void showAddNewOptions();

        void showCommonAlertDialog();

        FulfillmentType getSelectedFulfillmentType();

        void showAddressValidationProgressDialog(boolean isVisible);

        void showProgressDialog();

        void hideProgressDialog();

        OptInStatusResponse getOptInStatusResponse();

        void showAlreadyOptedIn();

        void showDeliveryOption(boolean showPickup);

        void showEditOrChangeOptions(DeliveryAddress address);

        FulfillmentOption.TimeSlot getSelectedPickupTime();

        void showReservationNotAvailableMessage();

        void showInstacartErrorMsg(boolean setVisible);

        void hideTimeReservationWarning(boolean setVisible);

        /**
         * The resolved store is handed back to the presenter through onAlternativeStoreFound.
         */
        void getTaltelinStoreFromAltStore(DeliveryStore altDeliveryStore);

        void updateCurrentShoppingContextOnProceed(TaltelinStore store, String zipCode, String storeName);

        void finishActivity();

        void showReservationProgressDialog(boolean isVisible);
    }

    /**
     * Also listens for text changes through the data binding AfterTextChanged callback, so it can
     * react to address or contact field edits.
     */
    interface Presenter extends TextViewBindingAdapter.AfterTextChanged {

        /**
         * Must be called before any other presenter method, and detachView should be called when
         * the screen goes away so the view reference is released.
         */
        void attachViewAndViewModel(OrderMethodContract.View view, ContactInformationViewModel contactInformationViewModel, boolean shouldEnableNuro, boolean isPickup);

        /**
         * checkedId is the id of the checked pickup or delivery control, in the form a radio group
         * change callback reports it.
         */
        void updatePickupOrDeliverySelection(int checkedId);

        void detachView();

        void handleRoute();

        /**
         * A null address is allowed here.
         */
        void updateAddress(@Nullable DeliveryAddress deliveryAddress);

        int getHeaderText();

        void onPickupSelected();

        void onDeliverySelected(boolean isNuroEnabled);

        void onNewStoreSelected();

        void onDeliveryDetailsReceived(DeliveryDetailsResponse body);

        void onOptInStatusReceived();

        void onFeesRetrieved(List<FeeAdjustment> feeList);

        void onReservationsReceived(ReservationsResponse body);

        void onAlternativeStoreFound(TaltelinStore alternativeStore);

        void onSmsCheckBoxChanged(boolean checked);

        void onLockerPickupChecked(boolean checked);

        void onDeliveryReservationTimesReceived(List<FulfillmentOption> timeslots);

        void onPickupReservationTimesReceived(List<FulfillmentOption> timeslots);

        void addNewAddressClicked();

        void checkToShowOrHideDeliveryProviderCheckboxDetails();

        void onReservationOnlyDialogOptionSelected(boolean isContinue);

        void onDeliveryPartnerChecked(boolean isChecked);

        void onProceed();

        void addDateOfBirth(Date date);

        /**
         * Together with isDelivery, this tells whether the chosen date applies to pickup or to
         * delivery times.
         */
        void onDateSelected(int year, int month, boolean isDelivery);

        void onSuccessfulReservation(FulfillmentConfirmation fulfillmentConfirmation);

        void onMakeReservationFailed();

        boolean hasMultipleAddresses();

        void changeAddressClicked();

        void makeTimeSlotsRequest();

        void onTimeSelected();
    }
}
