package com.taltelin.mobile.checkout.domain;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.addressdomain.AddressContract;
import com.taltelin.mobile.addressdomain.Location;
import com.taltelin.mobile.analytics.events.checkout.CheckoutStepOneCompleteAnalytics;
import com.taltelin.mobile.checkout.Step;
import com.taltelin.mobile.checkout.config.CheckoutScope;
import com.taltelin.mobile.checkout.create_order.CreateDraftOrderResponse;
import com.taltelin.mobile.checkout.create_order.CreateOrderRequest;
import com.taltelin.mobile.checkout.newcreateorder.AdjustmentV6;
import com.taltelin.mobile.checkout.newcreateorder.NewContactInfo;
import com.taltelin.mobile.checkout.newcreateorder.NewFulfillmentChannel;
import com.taltelin.mobile.checkout.newcreateorder.NewGratuity;
import com.taltelin.mobile.checkout.newcreateorder.NewOrderItem;
import com.taltelin.mobile.checkout.newcreateorder.NewTimeSlot;
import com.taltelin.mobile.checkout.newcreateorder.ShipOption;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.util.app.RelevantEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Checkout state for one checkout scope: setters only store what they are given, with no copying
 * or checks, so every caller shares the same lists and objects.
 */
@CheckoutScope
public class ClickListCheckout {

    /**
     * Keyed by the fulfillment string of each fee; filled only by newUpdateFees and read by the
     * New fee lookups, separately from feeAdjustmentMap.
     */
    @VisibleForTesting
    Map<String, NewFeeAdjustment> newFeeAdjustmentMap;
    @Deprecated
    private com.taltelin.mobile.addressmanagement.domain.DeliveryAddress address;
    @Deprecated
    private ContactInformation contactInformation;
    @Deprecated
    private boolean deliveryPartnerAccepted;
    @Deprecated
    private DeliveryProvider deliveryProvider;
    @Deprecated
    private FulfillmentConfirmation mFulfillmentReservation;
    @Deprecated
    private boolean smsOptInStatus;
    /**
     * Boxed so that null can mean no final fee has been recorded yet, as distinct from a zero fee.
     */
    private Double finalFee;
    private Step currentStep;
    private FulfillmentType fulfillmentType;
    private String orderId;
    private String paymentRedirectUrl, addCardUrl, editCardUrl, selectedCardId;
    private boolean isInstacartOrder = false;
    private Double orderTotal;
    private String newOrderId;
    private CreateDraftOrderResponse.Gratuity gratuity;
    private CreateOrderRequest orderRequest;
    private String thirdPartyAccessToken;
    private boolean sameDayOrder = false;

    private boolean forceSwitchToPickup;

    @Nullable
    private TipAmountItem tipAmount;

    private TaltelinStore pickupStore;

    private AddressContract checkoutAddress;

    @Nullable
    private Date alcoholDOB;

    private Location location;

    @Inject
    public ClickListCheckout() {
    }

    private NewTimeSlot timeSlot;
    private ArrayList<RelevantEntity> unavailableEntities;
    private NewContactInfo contactInfo;
    private NewFulfillmentChannel fulfillmentChannelData;
    /**
     * Keyed by the fulfillment string of each fee; null until updateFees receives a non-empty
     * list, and lookups return null in that state.
     */
    @VisibleForTesting
    Map<String, FeeAdjustment> feeAdjustmentMap;
    private ShoppingContext shoppingContext;
    private String createOrderErrorTitle;
    private String createOrderErrorBody;
    private String paymentUrl;


    /**
     * Gets the fulfillment reservation.
     *
     * @return The detail returned by the fulfillment endpoint.
     */
    @Deprecated
    public FulfillmentConfirmation getFulfillmentReservation() {
        return mFulfillmentReservation;
    }

    /**
     * Sets the fulfillment reservation and takes the fulfillment type from it.
     *
     * @param fulfillmentReservation The detail returned by the fulfillment endpoint.
     */
    @Deprecated
    public void setFulfillmentReservation(FulfillmentConfirmation fulfillmentReservation) {
        // fulfillmentReservation must be non-null, since its fulfillment is read on the next line
        // and overwrites any type set earlier.
        this.mFulfillmentReservation = fulfillmentReservation;
        this.fulfillmentType = fulfillmentReservation.getFulfillment();
    }

    public FulfillmentType getFulfillmentType() {
        return fulfillmentType;
    }

    public void setFulfillmentType(FulfillmentType fulfillmentType) {
        this.fulfillmentType = fulfillmentType;
    }

    /**
     * @return true if a HOME_DELIVERY fulfillment type is set
     */
    public boolean isDelivery() {
        // The null check adds nothing to the comparison itself, because == against an enum
        // constant is already false for null.
        return fulfillmentType != null && fulfillmentType == FulfillmentType.HOME_DELIVERY;
    }

    public void setCheckoutAddress(AddressContract checkoutAddress) {
        this.checkoutAddress = checkoutAddress;
    }


    public AddressContract getCheckoutAddress() {
        return checkoutAddress;
    }

    /**
     * Sets the checkout location.
     *
     * @param location {@link Location}.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Returns the checkoutLocation.
     *
     * @return {@link Location}.
     */
    public Location getCheckoutLocation() {
        return this.location;
    }

    public void setAddress(com.taltelin.mobile.addressmanagement.domain.DeliveryAddress address) {
        this.address = address;
    }

    public com.taltelin.mobile.addressmanagement.domain.DeliveryAddress getAddress() {
        return address;
    }

    /**
     * @return the contact information selected for checkout.
     */
    @Deprecated
    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    /**
     * Sets the contact information for checkout
     *
     * @param contactInformation to set for checkout
     */
    @Deprecated
    public void setContactInformation(ContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    public ShoppingContext getShoppingContext() {
        return shoppingContext;
    }

    public void setShoppingContext(ShoppingContext shoppingContext) {
        this.shoppingContext = shoppingContext;
    }

    /**
     * Get Payment Redirect Url.
     *
     * @return Payment Url
     */
    public String getPaymentRedirectUrl() {
        return paymentRedirectUrl;
    }

    /**
     * @param paymentUrl the payment redirect URL.
     */
    public void setPaymentRedirectUrl(String paymentUrl) {
        this.paymentRedirectUrl = paymentUrl;
    }

    public String getAddCardUrl() {
        return addCardUrl;
    }

    public void setAddCardUrl(String addCardUrl) {
        this.addCardUrl = addCardUrl;
    }

    public String getEditCardUrl() {
        return editCardUrl;
    }

    public void setEditCardUrl(String editCardUrl) {
        this.editCardUrl = editCardUrl;
    }


    @Nullable
    public String getSelectedCardId() {
        return selectedCardId;
    }

    public void setSelectedCardId(String token) {
        this.selectedCardId = token;
    }

    public boolean isSameDayOrder() {
        return sameDayOrder;
    }

    public void setSameDayOrder(boolean sameDayOrder) {
        this.sameDayOrder = sameDayOrder;
    }

    /**
     * Replaces the fee map with the fees whose fulfillment is a known fulfillment type
     * or delivery provider. A null or empty list leaves the map unchanged.
     *
     * @param feeDetails the fees to store
     */
    public void updateFees(List<FeeAdjustment> feeDetails) {
        // An empty or null list keeps the previous map, so stale fees survive a fetch that returns
        // nothing.
        if (feeDetails != null && !feeDetails.isEmpty()) {
            // A new map replaces the old one instead of merging, so fees missing from this list
            // are dropped.
            feeAdjustmentMap = new HashMap<>();

            for (FeeAdjustment fee : feeDetails) {
                // Fees whose fulfillment names neither a FulfillmentType nor a DeliveryProvider
                // are discarded. When two fees share a fulfillment, the later one wins.
                if (isKnownFulfillmentType(fee.fulfillment) ||
                        isKnownDeliveryProvider(fee.fulfillment)) {
                    feeAdjustmentMap.put(fee.fulfillment, fee);
                }
            }
        }
    }

    /**
     * Same rules as updateFees but for NewFeeAdjustment, and it writes only newFeeAdjustmentMap.
     */
    public void newUpdateFees(List<NewFeeAdjustment> feeDetails) {
        if (feeDetails != null && !feeDetails.isEmpty()) {
            newFeeAdjustmentMap = new HashMap<>();

            for (NewFeeAdjustment fee : feeDetails) {
                if (isKnownFulfillmentType(fee.getFulfillment()) ||
                        isKnownDeliveryProvider(fee.getFulfillment())) {
                    newFeeAdjustmentMap.put(fee.getFulfillment(), fee);
                }
            }
        }
    }

    /**
     * Matches on the enum's toString, so the fee strings must equal that text exactly, case
     * included. A null fulfillment never matches.
     */
    private boolean isKnownFulfillmentType(String fulfillment) {
        for (FulfillmentType ft : FulfillmentType.values()) {
            if (ft.toString().equals(fulfillment)) {
                return true;
            }
        }
        return false;
    }

    private boolean isKnownDeliveryProvider(String fulfillment) {
        for (DeliveryProvider dp : DeliveryProvider.values()) {
            if (dp.toString().equals(fulfillment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the FeeAdjustment for the fulfillment type of the current order, or null if:
     * No fees were stored
     * No fee exists for the desired fulfillment type
     * ClickListCheckout has no fulfillment type selected
     *
     * @return FeeAdjustment for the current orders' fulfillment type.
     */
    @Nullable
    public FeeAdjustment getFeeAdjustmentForOrderFulfillmentType() {
        // Home delivery fees are stored under the delivery provider's name, not under
        // HOME_DELIVERY, so delivery goes through the provider lookup.
        if (feeAdjustmentMap != null && fulfillmentType != null) {
            if (fulfillmentType.equals(FulfillmentType.HOME_DELIVERY)) {
                return getFeeAdjustmentForDeliveryProvider();
            } else {
                return feeAdjustmentMap.get(fulfillmentType.toString());
            }
        }

        return null;
    }

    @Nullable
    public NewFeeAdjustment getNewFeeAdjustmentForOrderFulfillmentType() {
        if (newFeeAdjustmentMap != null && fulfillmentType != null) {
            if (fulfillmentType.equals(FulfillmentType.HOME_DELIVERY)) {
                return getNewFeeAdjustmentForDeliveryProvider();
            } else {
                return newFeeAdjustmentMap.get(fulfillmentType.toString());
            }
        }

        return null;
    }

    /**
     * Gets the FeeAdjustment for the delivery provider selected for this order.
     *
     * @return FeeAdjustment for the order's delivery fulfillment type
     */
    @Nullable
    public FeeAdjustment getFeeAdjustmentForDeliveryProvider() {
        // Only the two listed providers are looked up. Any other provider, or none, gives null
        // even if the map holds a matching fee.
        if (feeAdjustmentMap != null && deliveryProvider != null) {
            if (deliveryProvider.equals(DeliveryProvider.InstacartDelivery)) {
                return feeAdjustmentMap.get(DeliveryProvider.InstacartDelivery.toString());
            } else if (deliveryProvider.equals(DeliveryProvider.HomeDelivery)) {
                return feeAdjustmentMap.get(DeliveryProvider.HomeDelivery.toString());
            }
        }

        return null;
    }

    /**
     * Gets the FeeAdjustment for the delivery provider selected for this order.
     *
     * @return FeeAdjustment for the order's delivery fulfillment type
     */
    @Nullable
    public NewFeeAdjustment getNewFeeAdjustmentForDeliveryProvider() {
        // Mirrors getFeeAdjustmentForDeliveryProvider but reads newFeeAdjustmentMap.
        if (newFeeAdjustmentMap != null && deliveryProvider != null) {
            if (deliveryProvider.equals(DeliveryProvider.InstacartDelivery)) {
                return newFeeAdjustmentMap.get(DeliveryProvider.InstacartDelivery.toString());
            } else if (deliveryProvider.equals(DeliveryProvider.HomeDelivery)) {
                return newFeeAdjustmentMap.get(DeliveryProvider.HomeDelivery.toString());
            }
        }

        return null;
    }

    /**
     * Method to keep track of final fee
     */
    public void setFinalFee(Double finalFee) {
        this.finalFee = finalFee;
    }

    /**
     * Get final fee value
     */
    @Nullable
    public Double getFinalFee() {
        return finalFee;
    }

    /**
     * @return true if a ELVETRO fulfillment type is set
     */
    public boolean isElvetro() {
        return fulfillmentType != null && fulfillmentType == FulfillmentType.ELVETRO;
    }

    /**
     * Returns whether the user has opted in or opted out to receive order status updates via sms.
     *
     * @return whether the user has opted in or opted out to receive order status updates via sms
     */
    @Deprecated
    public boolean isSmsOptInStatus() {
        return smsOptInStatus;
    }

    /**
     * Sets the boolean value if the user has opted in or opted out to receiving updates via sms.
     *
     * @param smsOptInStatus boolean value
     */
    @Deprecated
    public void setSmsOptInStatus(boolean smsOptInStatus) {
        this.smsOptInStatus = smsOptInStatus;
    }

    /**
     * Returns whether the user has opted in or opted out to receive data sharing to delivery partner
     *
     * @return whether the user has opted in or opted out to receive data sharing to delivery partner
     */
    @Deprecated
    public boolean isDeliveryPartnerAccepted() {
        return deliveryPartnerAccepted;
    }

    /**
     * Sets the boolean value if the user has Opted in or Opted out to data sharing
     *
     * @param deliveryPartnerAccepted boolean value
     */
    @Deprecated
    public void setDeliveryPartnerAccepted(boolean deliveryPartnerAccepted) {
        this.deliveryPartnerAccepted = deliveryPartnerAccepted;
    }

    /**
     * Getter getCurrentStep.
     *
     * @return Step
     */
    public Step getCurrentStep() {
        return currentStep;
    }

    /**
     * setCurrentStep.
     * Utility method to keep track of last known checkout step,
     *
     * @param step StepId
     */
    public void setCurrentStep(Step step) {
        this.currentStep = step;
    }

    /**
     * Getter getOrderId.
     *
     * @return String
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * setOrderId.
     *
     * @param id order id
     */
    public void setOrderId(String id) {
        this.orderId = id;
    }


    @Nullable
    public TipAmountItem getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(TipAmountItem tipAmount) {
        this.tipAmount = tipAmount;
    }

    @Nullable
    public CreateDraftOrderResponse.Gratuity getGratuity() {
        return gratuity;
    }

    public void setGratuity(CreateDraftOrderResponse.Gratuity gratuity) {
        this.gratuity = gratuity;
    }

    @Nullable
    public CreateOrderRequest getOrderRequest() {
        return orderRequest;
    }

    public void setOrderRequest(CreateOrderRequest orderRequest) {
        this.orderRequest = orderRequest;
    }

    /**
     * @return the selected delivery provider - if the order is for delivery
     */
    @Deprecated
    @Nullable
    public DeliveryProvider getDeliveryProvider() {
        return deliveryProvider;
    }

    /**
     * @param provider The delivery provider for hd orders
     */
    public void setDeliveryProvider(DeliveryProvider provider) {
        this.deliveryProvider = provider;
    }

    public String getThirdPartyAccessToken() {
        return thirdPartyAccessToken;
    }

    public void setThirdPartyAccessToken(String thirdPartyAccessToken) {
        this.thirdPartyAccessToken = thirdPartyAccessToken;
    }

    public boolean isInstacartOrder() {
        return isInstacartOrder;
    }

    public void setInstacartOrder(boolean instacartOrder) {
        isInstacartOrder = instacartOrder;
    }

    @Nullable
    private CheckoutStepOneCompleteAnalytics checkoutStepOneCompleteAnalytics;

    @Nullable
    public CheckoutStepOneCompleteAnalytics getCheckoutStepOneCompleteAnalytics() {
        return checkoutStepOneCompleteAnalytics;
    }

    public void setCheckoutStepOneCompleteAnalytics(CheckoutStepOneCompleteAnalytics checkoutStepOneCompleteAnalytics) {
        this.checkoutStepOneCompleteAnalytics = checkoutStepOneCompleteAnalytics;
    }

    public boolean getForceSwitchToPickup() {
        return forceSwitchToPickup;
    }

    public void setForceSwitchToPickup(boolean forceSwitchToPickup) {
        this.forceSwitchToPickup = forceSwitchToPickup;
    }

    public ArrayList<RelevantEntity> getUnavailableEntities() {
        return unavailableEntities;
    }

    public void setUnavailableEntities(ArrayList<RelevantEntity> unavailableEntities) {
        this.unavailableEntities = unavailableEntities;
    }

    public void setAlcoholDOB(Date alcoholDOB) {
        this.alcoholDOB = alcoholDOB;
    }

    @Nullable
    public Date getAlcoholDOB() {
        return alcoholDOB;
    }

    public NewTimeSlot getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(NewTimeSlot timeSlotFromShopList) {
        this.timeSlot = timeSlotFromShopList;
    }

    public NewContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(NewContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public NewFulfillmentChannel getFulfillmentChannelData() {
        return fulfillmentChannelData;
    }

    public void setFulfillmentChannelData(NewFulfillmentChannel fulfillmentChannelData) {
        this.fulfillmentChannelData = fulfillmentChannelData;
    }

    public List<NewOrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<NewOrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    private List<NewOrderItem> orderItemList;

    public ShipOption getShipOption() {
        return shipOption;
    }

    public void setShipOption(ShipOption shipOption) {
        this.shipOption = shipOption;
    }

    private ShipOption shipOption;

    public TaltelinStore getPickupStore() {
        return pickupStore;
    }

    public void setPickupStore(TaltelinStore pickupStore) {
        this.pickupStore = pickupStore;
    }

    public String getNewOrderId() {
        return newOrderId;
    }

    public void setNewOrderId(String newOrderId) {
        this.newOrderId = newOrderId;
    }


    private List<AdjustmentV6> adjustmentsList;
    private NewGratuity newGratuity;

    public List<AdjustmentV6> getAdjustmentsList() {
        return adjustmentsList;
    }

    public void setAdjustmentsList(List<AdjustmentV6> adjustmentsList) {
        this.adjustmentsList = adjustmentsList;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public NewGratuity getNewGratuity() {
        return newGratuity;
    }

    public void setNewGratuity(NewGratuity newGratuity) {
        this.newGratuity = newGratuity;
    }

    public String getCreateOrderErrorTitle() {
        return createOrderErrorTitle;
    }

    public void setCreateOrderErrorTitle(String createOrderErrorTitle) {
        this.createOrderErrorTitle = createOrderErrorTitle;
    }

    public String getCreateOrderErrorBody() {
        return createOrderErrorBody;
    }

    public void setCreateOrderErrorBody(String createOrderErrorBody) {
        this.createOrderErrorBody = createOrderErrorBody;
    }

    public Double getOrderTotal() {
        return orderTotal;
    }


    public void setOrderTotal(Double orderTotal) {
        this.orderTotal = orderTotal;
    }
}
