package com.taltelin.mobile.checkout.ui.ordermethod;

import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences;
import com.taltelin.mobile.analytics.events.checkout.CheckoutFulfillmentMethod;
import com.taltelin.mobile.analytics.events.checkout.CheckoutStepOneComplete;
import com.taltelin.mobile.analytics.events.checkout.CheckoutStepOneCompleteAnalytics;
import com.taltelin.mobile.analytics.events.checkout.FulfillmentSelectedEvent;
import com.taltelin.mobile.analytics.events.checkout.TimeSlotSelectionEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartItemsTask;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.create_order.CreateOrderRequest;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.ContactInformation;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryProvider;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.domain.FulfillmentConfirmation;
import com.taltelin.mobile.checkout.domain.FulfillmentFeeRequest;
import com.taltelin.mobile.checkout.domain.FulfillmentOption;
import com.taltelin.mobile.checkout.domain.FulfillmentRequest;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.domain.InstacartAccessTokenResponse;
import com.taltelin.mobile.checkout.domain.Item;
import com.taltelin.mobile.checkout.domain.PriceInfo;
import com.taltelin.mobile.checkout.domain.ReservationsResponse;
import com.taltelin.mobile.checkout.interactors.InstacartAccountManagerInteractor;
import com.taltelin.mobile.checkout.utils.CheckoutPreferences;
import com.taltelin.mobile.checkout.utils.InstacartUtil;
import com.taltelin.mobile.checkout.utils.NuroDeliveryUtils;
import com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel;
import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusResponse;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.util.app.GeneralUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/** The presenter for the order method checkout step. */
public class OrderMethodPresenter
        implements OrderMethodContract.Presenter,
        CartItemsTask.Callback,
        Flow.ProceedListener,
        InstacartAccountManagerInteractor.InstacartAccountManagerCallBack {

    /*
    Note: The basket used is always the fulfillable basket (either via pick up / home
    delivery).
     */
    private final BasketType basketType = BasketType.FULFILLABLE;
    /** The third party token. */
    private String thirdPartyToken;
    /** The instacart fails. */
    private boolean instacartFails = false;
    /** The currently reserved fulfillment. */
    private FulfillmentConfirmation reservationConfirmation;

    /**Flag for noTimesAvailable when no time slots were received. */
    private boolean noTimesAvailable;
    /** The address on device. */
    private DeliveryAddress addressOnDevice;

    /** The view. */
    private OrderMethodContract.View view;

    /**Flag for is First Load */
    private boolean isFirstLoad = true;

    /** The cart helper. */
    private final CartHelper cartHelper;

    private final CheckoutPreferences checkoutPreferences;

    /** The flow. */
    private final Flow flow;

    /**
     * The checkout with the request and checkout and delivery address entity set here
     * when user proceed to next steps.
     */
    private final ClickListCheckout checkout;

    /** The delivery fee adjustment for the selected delivery provider. */
    FeeAdjustment adjustment;
    private InstacartAccountManagerInteractor instacartAccountManager;

    private List<FulfillmentOption> pickupFulfillmentOptions;

    private final TaltelinContext taltelinContext;
    TaltelinStore nearestHomeshopStore;

    private boolean hasItemsInCart;

    private DeliveryStore altDeliveryStore;
    private boolean deliverySelected;

    private DeliveryDetailsResponse deliveryDetailsResponse;

    private boolean reservationFlow;

    private String previousPhoneNumber;

    private boolean hasExistingReservation;

    private ContactInformationViewModel contactInformationViewModel;

    /** Default Constructor for Dagger Injection. */
    @Inject
    OrderMethodPresenter(
            TaltelinContext taltelinContext,
            CartHelper cartHelper,
            CheckoutPreferences checkoutPreferences,
            Flow flow,
            ClickListCheckout checkout,
            InstacartAccountManagerInteractor instacartAccountManager) {
        this.taltelinContext = taltelinContext;
        this.cartHelper = cartHelper;
        this.checkoutPreferences = checkoutPreferences;
        this.flow = flow;
        this.checkout = checkout;
        this.instacartAccountManager = instacartAccountManager;
        previousPhoneNumber = "";
    }

    @Override
    public void attachViewAndViewModel(OrderMethodContract.View view,
                                       ContactInformationViewModel contactInformationViewModel,
                                       boolean isReservationFlow,
                                       boolean hasExistingReservation) {

        this.view = view;
        this.contactInformationViewModel = contactInformationViewModel;
        reservationFlow = isReservationFlow;
        this.hasExistingReservation = hasExistingReservation;

        flow.addProceedListener(this);

        nearestHomeshopStore = getNearestHomeshopStore();
        ShoppingContext shoppingContext =
                getCheckoutShoppingContextFromStoreManager(isReservationFlow);

        // Delivery & pickup styling
        view.setPickupAndDeliveryLayouts(isDeliveryAvailable(),
                isLockerPickupAvailable());


        if (ShoppingContextUtils.isValid(shoppingContext)) {
            updateCheckoutShoppingContext(shoppingContext);
        } else {
            // Every later step reads the checkout destination, so an invalid context stops the
            // screen from loading.
            throw new IllegalStateException(
                    "User must have a checkout store before reaching order method step");
        }

        // An existing reservation blocks proceeding until performValidations runs at the end of
        // this method.
        if (this.view.hasReservation()) {
            flow.setAllowProceedToNextStep(false);
        }

        selectFulfillmentBasedOnShoppingContext();

        this.view.setReservationTimeTitle(deliverySelected);

        // Fees are requested only once; a view that already has fees skips the request.
        if (!this.view.ifFeeExists()) {
            FulfillmentFeeRequest request =
                    FulfillmentFeeRequest.buildFeeRequest(
                            checkout
                                    .getShoppingContext()
                                    .getLocation()
                                    .getDestination()
                                    .getDivisionNumber(),
                            checkout
                                    .getShoppingContext()
                                    .getLocation()
                                    .getDestination()
                                    .getStoreNumber(),
                            checkout
                                    .getShoppingContext()
                                    .getLocation()
                                    .getDestination()
                                    .getStore()
                                    .getBannerKey(),
                            cartHelper.getBasketId(basketType),
                            getFulfillmentTypes());
            this.view.makeFulfillmentFeeRequest(
                    checkout.getShoppingContext().getLocation().getDestination(), request);
        }

        handleContactInformation();

        boolean smsOptInFeatureEnabled = isSMSOptInAvailable();
        this.view.showSMSOptIn(smsOptInFeatureEnabled);

        // Opt-in status is fetched only when none is cached, a phone number is present and the
        // feature is on.
        if (!this.view.ifOptInStatusExist()
                && contactInformationViewModel != null
                && (contactInformationViewModel.getPhoneNumber() != null)
                && !contactInformationViewModel.getPhoneNumber().isEmpty()
                && smsOptInFeatureEnabled) {
            this.view.makeOptInStatusRequest(
                    contactInformationViewModel.getPhoneNumberSanitized(),
                    checkout.getShoppingContext().getLocation().getDestination());
        }

        if (smsOptInFeatureEnabled) {
            handleSmsCheckStatePersistence();
        }

        if (this.view.ifOptInStatusExist()) {
            handleOptInStatusResponse();
        }

        if (checkout.isDeliveryPartnerAccepted()) {
            this.view.setDeliveryPartnerChecked();
        }

        handleLockerPickupCheckbox();

        performValidations();
        checkForAlcohol();
    }

    private void checkForAlcohol() {
        if (checkout.getAlcoholDOB() == null &&
                cartHelper.hasAlcoholItems(checkout.getShoppingContext(),
                        BasketType.FULFILLABLE)) {
            // The birth date prompt is shown only at checkout, not in the reservation flow.
            if (!reservationFlow) {
                view.promptForDOBDialog();
            }
        }
    }

    private void handleLockerPickupCheckbox() {
        view.showAcceptLockerPickup(isLockerPickupAvailable() && !deliverySelected);
    }

    private void handleSmsCheckStatePersistence() {
        String phoneNumberSanitized = "";

        if (contactInformationViewModel != null && contactInformationViewModel.getPhoneNumberSanitized() != null) {
            phoneNumberSanitized = contactInformationViewModel.getPhoneNumberSanitized();
        }
        // The SMS box stays checked only when a non-empty number matches, ignoring case, the
        // number recorded when the box was last toggled, and opt-in was stored as true.
        boolean shouldChecked = !phoneNumberSanitized.isEmpty()
                && !previousPhoneNumber.isEmpty()
                && phoneNumberSanitized.equalsIgnoreCase(previousPhoneNumber)
                && checkout.isSmsOptInStatus();
        view.updateSmsOptInCheckBoxState(shouldChecked);
    }

    private void updateCheckoutShoppingContext(ShoppingContext shoppingContext) {
        // The store change is measured against the context asked for, before any swap to elvetro
        // below.
        boolean storeChanged = !checkout.getShoppingContext().equals(shoppingContext);
        // If home delivery was asked for but no delivery option is enabled, the elvetro context
        // is used instead.
        if ("HomeDelivery".equals(shoppingContext.getShipmentType())
                && !isDeliveryAvailable()) {
            shoppingContext = getElvetroShoppingContext();
        }
        checkout.setShoppingContext(shoppingContext);
        // Without a view, only the checkout context and the provider checkbox refresh happen;
        // cart, UI and fee updates are skipped.
        if (view != null) {
            cartHelper.getCartItems(shoppingContext, this, basketType);
            if ("ElveTro".equals(shoppingContext.getShipmentType())) {
                view.showStoreDetails(shoppingContext.getLocation().getDestination());
            }
            view.showDeliveryOption(isDeliveryAvailable());
            storeHasChanged(storeChanged);
            view.updateHeaderText();
        }
        checkToShowOrHideDeliveryProviderCheckboxDetails();
    }

    private boolean isSMSOptInAvailable() {
        return ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.CHECKOUT_SMS_OPT_IN);
    }

    /** Whether any delivery option is enabled. */
    private boolean isDeliveryAvailable() {
        return isHomeDeliveryEnabled() || isInstacartEnabled();
    }

    private void storeHasChanged(boolean storeChanged) {
        // A different store can mean different products, time slots and fees, so all three are
        // fetched again.
        if (storeChanged) {
            if (view != null) {
                // make the time slots request again because we moved to a different
                // store
                // and this time slots could differ.
                cartHelper.refreshCartProducts(checkout.getShoppingContext(), basketType);
                if (view.getSelectedFulfillmentType() == FulfillmentType.ELVETRO) {
                    getViewOrThrow()
                            .makeReservationTimesRequest(
                                    checkout.getShoppingContext()
                                            .getLocation()
                                            .getDestination());
                }
                view.setReservationTimeTitle(deliverySelected);
                // fetch the fulfillment fees for the new store.
                ShoppingLocationDetails destination =
                        checkout.getShoppingContext().getLocation().getDestination();
                FulfillmentFeeRequest request =
                        FulfillmentFeeRequest.buildFeeRequest(
                                destination.getDivisionNumber(),
                                destination.getStoreNumber(),
                                destination.getStore().getBannerKey(),
                                cartHelper.getBasketId(basketType),
                                getFulfillmentTypes());
                view.makeFulfillmentFeeRequest(destination, request);
            }
        }
    }

    /**
     * The call back invoked when the reservation times are received for pickup.
     *
     * @param fulfillmentOptions the fulfillment options (null if there are none)
     */
    @Override
    public void onPickupReservationTimesReceived(List<FulfillmentOption> fulfillmentOptions) {
        // Pickup slots that arrive while delivery is selected are dropped. They are not cached
        // either, so switching back to pickup re-shows the last cached list.
        if (!deliverySelected) {
            pickupFulfillmentOptions = fulfillmentOptions;
            showReservationTimes(pickupFulfillmentOptions);

        }
    }

    /**
     * The call back invoked when the reservation times are received for delivery.
     *
     * @param fulfillmentOptions the fulfillment options (null if there are none)
     */
    @Override
    public void onDeliveryReservationTimesReceived(List<FulfillmentOption> fulfillmentOptions) {
        showReservationTimes(fulfillmentOptions);
    }

    private void showReservationTimes(List<FulfillmentOption> fulfillmentOptions) {

        if (view != null) {
            if (fulfillmentOptions != null && !fulfillmentOptions.isEmpty()) {

                // Only the first reserved option that has a reservation method is used to restore
                // the existing reservation; a null confirmation leaves the checkout unchanged.
                for (FulfillmentOption option : fulfillmentOptions) {
                    if (option.isTimeSlotReserved() && option.getReservationMethod() != null) {
                        reservationConfirmation = createFulfillmentConfirmation(option);
                        if (reservationConfirmation != null) {
                            checkout.setFulfillmentReservation(reservationConfirmation);
                            updateReservationUiSelection();
                        }
                        break;
                    }
                }

                view.showReservationTimes(fulfillmentOptions);
                noTimesAvailable = false;
                // The fulfillment-selected analytic fires once, on the first non-empty slot list.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    fireFulfillmentSelectedAnalytic();
                }
            } else {
                // A null or empty list blocks proceeding through noTimesAvailable.
                view.showNoReservationMsg();
                noTimesAvailable = true;
            }
            performValidations();
        }
    }

    private void updateReservationUiSelection() {
        if (reservationConfirmation.getFulfillment().equals(FulfillmentType.ELVETRO)) {
            view.setReservationUi(true);
        } else if (reservationConfirmation.getFulfillment().equals(FulfillmentType.HOME_DELIVERY)) {
            if (!isDeliveryAvailable()) {
                view.deliveryDisabled();
            } else {
                view.setReservationUi(false);
            }
        } else {
            // Any fulfillment type other than elvetro or home delivery is rejected.
            throw new IllegalArgumentException("Not a known reservation type");
        }
    }

    private FulfillmentConfirmation createFulfillmentConfirmation(FulfillmentOption option) {
        FulfillmentOption.TimeSlot timeslot = null;
        // The first reserved slot is used. If none is reserved, the result is null.
        for (FulfillmentOption.TimeSlot timeSlot : option.getTimeSlotList()) {
            if (timeSlot.isReserved()) {
                timeslot = timeSlot;
                break;
            }
        }

        if (timeslot != null) {
            return new FulfillmentConfirmation(
                    timeslot.getSlotType(),
                    option.getPickupDate(),
                    option.getReservationMethod(),
                    timeslot.getPickupBeginTime(),
                    timeslot.getPickupEndTime(),
                    checkout.getShoppingContext().getLocation().getDestination().getDivisionNumber(),
                    checkout.getShoppingContext().getLocation().getDestination().getStoreNumber(),
                    timeslot.getExpriation(),
                    timeslot.getReservationId(),
                    timeslot.getDisplayText(),
                    timeslot.getImmediateHour());
        } else {
            return null;
        }
    }

    @Override
    public void onDeliveryPartnerChecked(boolean partnerChecked) {
        checkout.setDeliveryPartnerAccepted(partnerChecked);
        performValidations();
    }

    @Override
    public void onLockerPickupChecked(boolean checked) {
        performValidations();
    }

    @Override
    public void addDateOfBirth(Date dateOfBirth) {
        checkout.setAlcoholDOB(dateOfBirth);
    }

    @Override
    public void updatePickupOrDeliverySelection(int selected) {
        if (view != null) {
            if (selected == 0) {
                view.setAddressBlockVisible(false);
                view.setDeliveryPartnerVisible(false);
            } else if (selected == 1) {
                view.setReservationTimeTitle(true);
                if (view.isReservationFlow()) {
                    view.setReservationTimeVisible(true);
                    view.hideContInfoDelPartAndSmsOptIn(true);
                    view.showSMSOptIn(false);
                    view.setDeliveryPartnerVisible(false);
                } else {
                    view.setAddressBlockVisible(true);
                    view.setReservationTimeVisible(true);
                    view.hideContInfoDelPartAndSmsOptIn(false);
                    view.showSMSOptIn(true);
                }
                view.setAddressBlockVisible(true);
            }
        }
        performValidations();
    }

    /** Clicked on add new address OR add new from primary address. */
    @Override
    public void addNewAddressClicked() {
        if (view != null) {
            view.navigateToAddressManagement();
        }
    }

    /** Called when the user selects Pick Up. */
    @Override
    public void onPickupSelected() {

        if (view != null) {
            // for pickup- clear previous delivery data info (adjustments, provider)
            adjustment = null;
            checkout.setDeliveryProvider(null);

            checkout.setInstacartOrder(false);
            checkout.setThirdPartyAccessToken(null);

            if (deliverySelected) {
                // pick up is selected, clear the delivery fee.
                view.updateDeliveryFee(null);
                ShoppingContext shoppingContext = getElvetroShoppingContext();
                // In the reservation flow, a preferred store without ClickList pickup falls back
                // to the nearest homeshop store. With no such store, the user is sent to change
                // store.
                if (reservationFlow && (! checkIfShoppingContextIsClickList(shoppingContext))) {
                    if (nearestHomeshopStore != null) {
                        shoppingContext = ShoppingContextUtils.buildTempShoppingContext(nearestHomeshopStore);
                    } else {
                        view.navigateToChangeStore();
                    }
                }
                // A locker store with the locker toggle off cannot be used for pickup.
                if (shoppingContext.getLocation().getDestination().getStore().isLockerPickupAvailable() && !ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_LOCKER_PICKUP)) {
                    view.navigateToChangeStore();
                } else {
                    updateCheckoutShoppingContext(shoppingContext);
                }
            }

            // Outside the reservation flow, a preferred store without pickup sends the user to
            // change store, and the pickup UI state below is not applied.
            if ((!checkIfShoppingContextIsClickList(getElvetroShoppingContext()))
                    && !reservationFlow) {
                view.navigateToChangeStore();
            } else if (getCheckoutShoppingContextFromStoreManager(reservationFlow).getLocation().getDestination().getStore().isLockerPickupAvailable() && !ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_LOCKER_PICKUP)) {
                view.navigateToChangeStore();
            } else {
                // Cached pickup slots are reused when switching back from delivery, unless a
                // pickup switch was forced; then new slots are fetched.
                if (deliverySelected && !checkout.getForceSwitchToPickup()) {
                    showReservationTimes(pickupFulfillmentOptions);
                } else {
                    makeTimeSlotsRequest();
                }

                deliverySelected = false;
                view.setAddressBlockVisible(false);
                view.setDeliveryPartnerVisible(false);
                view.setReservationTimeTitle(false);
                view.setFulfillmentAddressVisible(true);
                view.toggleFulfillmentDetails(true);
                view.setReservationTimeVisible(true);
                view.setFulfillmentAddressVisible(true);
                view.hideContInfoDelPartAndSmsOptIn(false);
                view.hideTimeReservationWarning(false);
                handleLockerPickupCheckbox();
                instacartFails = false;
                performValidations();
            }
            new CheckoutFulfillmentMethod(
                            taltelinContext, FulfillmentType.ELVETRO, getAnalyticAction())
                    .post();
        }
    }

    private boolean isLockerPickupAvailable() {
        return getCheckoutShoppingContextFromStoreManager(reservationFlow).getLocation().getDestination().getStore().isLockerPickupAvailable()
                && ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_LOCKER_PICKUP);
    }

    /**
     * Called when the user selects/changes to Delivery.
     *
     * @param addressExists if an address is on device
     */
    @Override
    public void onDeliverySelected(boolean addressExists) {
        if (view != null) {
            // check if user selected delivery for the first time or is switching back
            if (!deliverySelected) {
                updateCheckoutShoppingContext(getHomeDeliveryShoppingContext());
            }
            deliverySelected = true;
            view.setFulfillmentAddressVisible(false);
            view.setAddressBlockVisible(true);
            addressOnDevice = getPreviouslyEnteredAddress();
            // An address saved for this store's zip code is used; without one, the add-address
            // options are shown and no slot request is made.
            if (addressOnDevice != null) {
                view.toggleFulfillmentDetails(true);
                // we have an address, make time slots request
                makeTimeSlotsRequest();
                clearCacheIfRequired(addressOnDevice);
                checkout.setAddress(addressOnDevice);
                view.showEditOrChangeOptions(addressOnDevice);
                view.showAddressValidationProgressDialog(true);
            } else {
                view.toggleFulfillmentDetails(false);
                view.showAddNewOptions();
            }

            if (view.isReservationFlow()) {
                view.setReservationTimeTitle(true);
                view.setReservationTimeVisible(true);
                view.hideContInfoDelPartAndSmsOptIn(true);
                view.setDeliveryPartnerVisible(false);
            } else {
                view.setReservationTimeTitle(true);
                view.setReservationTimeVisible(true);
                view.hideTimeReservationWarning(true);
                view.showSMSOptIn(true);
                performValidations();
            }
            view.setReservationTimeTitle(true);
            handleLockerPickupCheckbox();
            performValidations();
            new CheckoutFulfillmentMethod(
                            taltelinContext, FulfillmentType.HOME_DELIVERY, getAnalyticAction())
                    .post();
        }
    }

    private DeliveryAddress getPreviouslyEnteredAddress() {
        return DeliveryAddressPreferences.getPreviousAddress(
                taltelinContext,
                checkout.getShoppingContext().getLocation().getDestination().getZipCode());
    }

    @Override
    public boolean hasMultipleAddresses() {
        List<DeliveryAddress> addresses =
                DeliveryAddressPreferences.getAllAddresses(taltelinContext, null, null);
        // Null or a single address both count as not multiple.
        return addresses != null && addresses.size() > 1;
    }

    @Override
    public void detachView() {
        flow.removeProceedListener(this);
        view = null;
    }

    /** Perform validations. */
    private void performValidations() {
        // when home delivery is selected, the delivery partner box must be checked,
        // an address must exist and a delivery fee adjustment must be known
        boolean isValid =
                !deliverySelected
                        || ((view.isDeliveryPartnerChecked()
                                && view.ifAddressExists())
                                && adjustment != null);

        // the contact information fields must be valid.
        if (contactInformationViewModel != null) {
            if (!contactInformationViewModel.validateAllFields()) {
                isValid = false;
            }
        }
        // check if we have a valid request, this takes into account the selected date
        // and time slot
        if (getFulfillmentRequest() == null) {
            isValid = false;
        }
        // check for fees
        if (!view.ifFeeExists()) {
            isValid = false;
        }

        // check for availability of time slot.
        if (noTimesAvailable) {
            isValid = false;
        }

        // if we have a reservation and no new reservation is needed for the request,
        // do not proceed
        if (view.hasReservation() && !shouldMakeNewReservation(getFulfillmentRequest())) {
            isValid = false;
        }

        // Reservation-only delivery overrides every earlier check, including missing fees, missing
        // time slots and invalid contact fields. The Instacart and locker checks below can still
        // turn it back to false.
        if (deliverySelected && view.isReservationFlow()) {
            isValid = true;
        }

        if (isInstacartEnabled() && instacartFails) {
            isValid = false;
        }

        if (isLockerPickupAvailable() && !deliverySelected && !view.isAcceptLockerPickupChecked()) {
            isValid = false;
        }

        flow.setAllowProceedToNextStep(isValid);
    }

    @Override
    public void onMakeReservationFailed() {
        if (view != null) {
            getViewOrThrow().showReservationProgressDialog(false);
            // the offered time slots may have changed, so drop the old ones and
            // request new ones.
            makeTimeSlotsRequest();
            getViewOrThrow().showReservationNotAvailableMessage();
        }
    }

    /** Make time slots request. */
    @Override
    public void makeTimeSlotsRequest() {
        // Delivery slots come with the delivery details, which need the cart total and quantity.
        // Pickup slots are requested directly.
        if (view.getSelectedFulfillmentType() == FulfillmentType.HOME_DELIVERY) {
            cartHelper.getCartItems(
                    checkout.getShoppingContext(),
                    new CartItemsTask.Callback() {
                        @Override
                        public void itemsRetrieved(
                                @NonNull Map<String, ArrayList<CartItem>> cartItems) {

                            // An empty map leaves hasItemsInCart unchanged and does not reset it
                            // to false.
                            if (!cartItems.isEmpty()) {
                                hasItemsInCart = true;
                            }
                            DeliveryDetailsRequest deliveryDetailsRequest =
                                    new DeliveryDetailsRequest(
                                            checkout.getShoppingContext()
                                                    .getLocation()
                                                    .getDestination()
                                                    .getStore()
                                                    .getBannerKey(),
                                            checkout.getAddress().getZipCode(),
                                            CartUtils.getCartTotalInCents(cartItems),
                                            CartUtils.getCartQuantity(cartItems),
                                            cartHelper.getBasketId(basketType));
                            view.showAddressValidationProgressDialog(true);

                            getViewOrThrow()
                                    .fetchDeliveryDetails(
                                            checkout.getShoppingContext()
                                                    .getLocation()
                                                    .getDestination(),
                                            deliveryDetailsRequest);
                        }
                    },
                    basketType);
        } else {
            getViewOrThrow()
                    .makeReservationTimesRequest(
                            checkout.getShoppingContext().getLocation().getDestination());
        }
    }

    private void checkReservation() {
        ContactInformation contactInformation =
                contactInformationViewModel.getContactInformation();
        checkoutPreferences.saveCheckoutContactInformation(contactInformation);
        checkout.setContactInformation(contactInformation);

        FulfillmentRequest request = getFulfillmentRequest();
        // When home delivery needs no reservation, the selected slot is confirmed locally instead
        // of calling makeReservation. Pickup always counts as requiring a reservation.
        boolean isPickupDefaultReservation =
                !reservationRequired(view.getSelectedFulfillmentType());
        // Throws if no time slot is selected; validation normally blocks proceeding without one.
        checkout.setSameDayOrder(view.getSelectedTimeSlot().isSameDay());
        if (shouldMakeNewReservation(request) && !isPickupDefaultReservation) {
            view.makeReservation(
                    request, checkout.getShoppingContext().getLocation().getDestination());
        } else {
            if (isPickupDefaultReservation) {
                FulfillmentConfirmation fulfillmentReservation =
                        createFulfillmentConfirmation(view.getSelectedTimeSlot());
                checkout.setFulfillmentReservation(fulfillmentReservation);
                checkout.setFulfillmentType(view.getSelectedFulfillmentType());
                updateCurrentShoppingContext();
            }

            if (reservationFlow) {
                fireConfirmDetailsAnalytics(taltelinContext, false);
                view.routeUser(false);
            } else {
                handleCheckoutFlow(false);
            }
        }
    }

    private void handleCheckoutFlow(boolean reservationOnly) {

        cartHelper.getCartItems(
                checkout.getShoppingContext(),
                cartItems -> {
                    List<CartItem> itemList = CartUtils.flattenCartItemsMap(cartItems);
                    // An empty cart closes the screen instead of building an order request.
                    if (itemList.isEmpty()) {
                        // The cart is empty, nothing left to check out.
                        view.finishActivity();
                        return;
                    }

                    checkout.setOrderRequest(buildCreateOrderRequest(itemList));
                    // When the cart looked empty, flow.nextStep is skipped and routeUser receives
                    // false.
                    if (hasItemsInCart) {
                        flow.nextStep();
                    }
                    view.routeUser(hasItemsInCart);
                },
                basketType);

        fireContinueToNextStepAnalytic(taltelinContext, reservationOnly);
    }

    /**
     * Reservation required on the basis of delivery details for home delivery
     *
     * @param selectedFulfillmentType the selected fulfillment type from the user selected
     *     fulfillment provider.
     * @return true if reservation is required.
     */
    private boolean reservationRequired(FulfillmentType selectedFulfillmentType) {

        if (selectedFulfillmentType == FulfillmentType.HOME_DELIVERY) {
            // A missing delivery details response means no reservation is required for home
            // delivery.
            return this.deliveryDetailsResponse != null
                    && this.deliveryDetailsResponse.isReservationRequired();
        }
        return true;
    }

    private void optInConditionally() {
        if (view.shouldOptIn()) {
            OptInRequest optInRequest = getOptInRequest();
            if (!optInRequest.isEmpty()) {
                view.optIn(optInRequest, checkout.getShoppingContext().getLocation().getDestination());
            }
        }
    }

    private boolean isInstacartEnabled() {
        return InstacartUtil.isInstacartWithDependenciesEnabled(taltelinContext);
    }

    private boolean isHomeDeliveryEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY);
    }

    /** Check for instacart existing user. */
    private void checkForInstacartExistingUser() {
        // A cached token skips the network lookup. Otherwise the result arrives later through
        // onInstacartAccountSuccessResponse or one of the error callbacks.
        if (!StringUtil.isNullOrBlank(thirdPartyToken)) {
            getViewOrThrow().showAddressValidationProgressDialog(false);
            checkout.setThirdPartyAccessToken(thirdPartyToken);
            instacartFails = false;
            performValidations();
        } else {
            instacartAccountManager.execute(
                    InstacartAccountManagerInteractor.ACTION.GET_ACCOUNT, this, null);
        }
    }

    /** To setup instacart account */
    private void setupNewInstacartAccount() {
        getViewOrThrow().showProgressDialog();
        instacartAccountManager.execute(
                InstacartAccountManagerInteractor.ACTION.SETUP_ACCOUNT, this, null);
    }

    @Override
    public void onInstacartAccountSuccessResponse(
            @Nullable InstacartAccessTokenResponse response,
            @NotNull InstacartAccountManagerInteractor.ACTION actionType) {
        switch (actionType) {
            case GET_ACCOUNT:
                getViewOrThrow().showAddressValidationProgressDialog(false);
                if (response != null) {
                    thirdPartyToken = response.getAccessToken();
                }
                // The token is stored even when the response is null, in which case the previous
                // token (possibly null) is kept. Instacart is still marked as not failing.
                checkout.setThirdPartyAccessToken(thirdPartyToken);
                instacartFails = false;
                break;
            case SETUP_ACCOUNT:
                getViewOrThrow().hideProgressDialog();
                // A null response or a blank token counts as a failed setup, and the third-party
                // dialog is shown in its failure form.
                if (response == null || StringUtil.isNullOrBlank(response.getAccessToken())) {
                    getViewOrThrow().promptForThirdPartyDialog(false);
                } else {
                    thirdPartyToken = response.getAccessToken();
                    checkout.setThirdPartyAccessToken(thirdPartyToken);
                    getViewOrThrow().promptForThirdPartyDialog(true);
                }
                break;
        }
        performValidations();
    }

    @Override
    public void onInstacartAccountErrorResponse(
            @Nullable ErrorResponse errorResponse,
            @NotNull InstacartAccountManagerInteractor.ACTION actionType) {
        switch (actionType) {
            case GET_ACCOUNT:
                getViewOrThrow().showAddressValidationProgressDialog(false);
                getViewOrThrow().showInstacartErrorMsg(false);
                instacartFails = true;
                break;
            case SETUP_ACCOUNT:
                getViewOrThrow().hideProgressDialog();
                getViewOrThrow().showInstacartErrorMsg(false);
                instacartFails = true;
                break;
        }
        performValidations();
    }

    @Override
    public void onInstacartAccountFailure(
            @NotNull InstacartAccountManagerInteractor.ACTION actionType) {
        switch (actionType) {
            case GET_ACCOUNT:
                getViewOrThrow().showAddressValidationProgressDialog(false);
                getViewOrThrow().showInstacartErrorMsg(true);
                instacartFails = true;
                break;
            case SETUP_ACCOUNT:
                getViewOrThrow().hideProgressDialog();
                getViewOrThrow().showInstacartErrorMsg(true);
                instacartFails = true;
                break;
        }
        performValidations();
    }

    @Override
    public void onOptInStatusReceived() {
        handleOptInStatusResponse();
    }

    private void handleOptInStatusResponse() {
        if (view != null) {
            OptInStatusResponse optInStatus = view.getOptInStatusResponse();
            if (optInStatus != null
                    && contactInformationViewModel != null
                    && contactInformationViewModel.getPhoneNumberSanitized() != null) {
                String numberSanitized = contactInformationViewModel.getPhoneNumberSanitized();
                if (optInStatus.isCustomerOptedIn()
                        && numberSanitized.equalsIgnoreCase(optInStatus.getPhoneNumber())) {
                    view.showAlreadyOptedIn();
                } else {
                    view.showOptInCheckBox();
                }
            }
        }
    }

    private OptInRequest getOptInRequest() {
        return view.getOptInRequest();
    }

    /**
     * Any single difference forces a new reservation. The fulfillment comparison is by string, so
     * the request's fulfillment must hold the same text as the confirmation type's toString.
     */
    private boolean shouldMakeNewReservation(FulfillmentRequest requestNew) {
        // make a new reservation if we have no reservation, no request, no
        // reservation id, a different fulfillment type or a different store.
        return reservationConfirmation == null
                || requestNew == null
                || StringUtils.isEmpty(requestNew.getReservationId())
                || !requestNew.getFulfillment().equals(reservationConfirmation.getFulfillment().toString())
                || !taltelinContext.getComponent(StoreManagerComponent.class).getCheckoutShoppingContext()
                .equals(checkout.getShoppingContext());
    }

    @Override
    public void onSuccessfulReservation(FulfillmentConfirmation fulfillmentConfirmation) {

        checkout.setFulfillmentReservation(fulfillmentConfirmation);
        view.showReservationProgressDialog(false);
        // update current shopping context to the new reservation .
        updateCurrentShoppingContext();
    }

    @Override
    public void handleRoute() {
        if (view != null) {
            view.showReservationProgressDialog(false);
            if (!reservationFlow) {
                handleCheckoutFlow(false);
            } else {
                view.routeUser(false);
            }
        }
    }

    /** Update current shopping context now that we have a fulfillment option confirmed. */
    private void updateCurrentShoppingContext() {

        String zipcode = null;
        if (checkout.getAddress() != null && deliverySelected) {
            zipcode = checkout.getAddress().getZipCode();
        }

        FulfillmentType type = deliverySelected ? FulfillmentType.HOME_DELIVERY : FulfillmentType.ELVETRO;
        getViewOrThrow()
                .updateCurrentShoppingContextOnProceed(
                        new StoreMapper()
                                .map(
                                        checkout.getShoppingContext()
                                                .getLocation()
                                                .getDestination()
                                                .getStore()),
                        zipcode,
                        type.toString());
    }

    private CreateOrderRequest buildCreateOrderRequest(List<CartItem> itemList) {
        CreateOrderRequest.DestinationAddress destinationAddress = null;
        // An address block is built only when the fulfillment type requires one, and the checkout
        // address must be set in that case.
        if (checkout.getFulfillmentType().requiresAddress()) {
            DeliveryAddress checkoutAddress = checkout.getAddress();
            destinationAddress =
                    new CreateOrderRequest.DestinationAddress(
                            checkoutAddress.getCity(),
                            checkoutAddress.getStreetAddressLine1(),
                            checkoutAddress.getZipCode(),
                            "",
                            checkoutAddress.getStreetAddressLine2(),
                            checkoutAddress.getState());
        }

        CreateOrderRequest.ContactInfo contactInfo =
                new CreateOrderRequest.ContactInfo(
                        contactInformationViewModel.getFirstName(),
                        contactInformationViewModel.getLastName(),
                        GeneralUtil.convertPhoneNumberToStorageRepresentation(
                                contactInformationViewModel.getPhoneNumber()),
                        checkout.isSmsOptInStatus());

        List<Item> items = new ArrayList<>();
        PriceInfo priceInfo;
        String uriString = null;
        String title = null;
        for (CartItem item : itemList) {
            priceInfo =
                    new PriceInfo(
                            item.isPromoPriceAvailable() ? item.getPromoPriceValue() : null,
                            item.getRegularPriceValue());
            items.add(
                    new Item(
                            priceInfo,
                            item.getCartQuantity(),
                            item.isAllowSubstitutes(),
                            item.getUnitSize(),
                            item.getSpecialInstructions(),
                            item.getTitle(),
                            item.getUpc()));
        }

        String basketId = cartHelper.getBasketId(BasketType.FULFILLABLE);
        FulfillmentOption fulfillmentOption = getViewOrThrow().getSelectedTimeSlot();
        String fulfillmentDate = (fulfillmentOption != null)
                ? fulfillmentOption.getPickupDate()
                : null;

        FulfillmentOption.TimeSlot pickupTimeOption = getViewOrThrow().getSelectedPickupTime();
        String fulfillmentTimeStart = null;
        String fulfillmentTimeEnd = null;
        // The reservation id stored on the checkout wins. The slot's own id is used only when that
        // one is null or empty.
        String fulfillmentReservationId =
                checkout.getFulfillmentReservation() != null
                        ? checkout.getFulfillmentReservation().getReservationId()
                        : null;
        Integer immediateHour = null;
        if (pickupTimeOption != null) {
            if (fulfillmentReservationId == null || fulfillmentReservationId.isEmpty()) {
                fulfillmentReservationId = pickupTimeOption.getReservationId();
            }
            immediateHour = pickupTimeOption.getImmediateHour();
            fulfillmentTimeStart = pickupTimeOption.getPickupBeginTime();
            fulfillmentTimeEnd = pickupTimeOption.getPickupEndTime();
        }

        CreateOrderRequest.TimeSlotCreateOrder timeSlot =
                new CreateOrderRequest.TimeSlotCreateOrder(
                        fulfillmentReservationId,
                        fulfillmentDate,
                        immediateHour,
                        fulfillmentTimeStart,
                        fulfillmentTimeEnd);

        Double feeAdjustment = null;

        if (checkout.getFeeAdjustmentForOrderFulfillmentType() != null) {
            feeAdjustment = checkout.getFeeAdjustmentForOrderFulfillmentType().finalPrice;
        }

        // For home delivery with a known provider, the provider's fee replaces the fee for the
        // fulfillment type. When the provider fee is null, the fulfillment-type fee is kept.
        if (checkout.getFulfillmentType() == FulfillmentType.HOME_DELIVERY &&
                deliveryDetailsResponse != null &&
                deliveryDetailsResponse.getDeliveryFulfillmentType() != null) {
            FeeAdjustment feeAdjustmentForDeliveryProvider =
                    checkout.getFeeAdjustmentForDeliveryProvider();
            if (feeAdjustmentForDeliveryProvider != null) {
                feeAdjustment = feeAdjustmentForDeliveryProvider.finalPrice;
            }
        }
        final CreateOrderRequest.Order order =
                new CreateOrderRequest.Order(
                        checkout.getShoppingContext()
                                .getLocation()
                                .getDestination()
                                .getStore()
                                .getBannerKey(),
                        checkout.getShoppingContext()
                                .getLocation()
                                .getDestination()
                                .getDivisionNumber(),
                        checkout.getShoppingContext()
                                .getLocation()
                                .getDestination()
                                .getStoreNumber(),
                        checkout.getDeliveryProvider() != null
                                ? checkout.getDeliveryProvider().toString()
                                : checkout.getFulfillmentType().toString(),
                        feeAdjustment,
                        destinationAddress,
                        contactInfo,
                        items,
                        basketId,
                        timeSlot,
                        uriString,
                        null);
        return new CreateOrderRequest(order);
    }

    /**
     * Gets the fulfillment request.
     *
     * @return the fulfillment request
     */
    @Nullable
    private FulfillmentRequest getFulfillmentRequest() {
        FulfillmentRequest request = null;

        if (view != null) {
            FulfillmentOption selectedDate = getViewOrThrow().getSelectedTimeSlot();
            FulfillmentOption.TimeSlot selectedTime = getViewOrThrow().getSelectedPickupTime();
            if (selectedDate != null && selectedTime != null) {
                request =
                        new FulfillmentRequest(
                                selectedTime.getSlotType(),
                                selectedDate.getPickupDate(),
                                view.getSelectedFulfillmentType().toString(),
                                view.getDeliveryFulfillmentProvider(),
                                selectedTime.getImmediateHour(),
                                selectedTime.getPickupBeginTime(),
                                selectedTime.getPickupEndTime(),
                                checkout.getShoppingContext()
                                        .getLocation()
                                        .getDestination()
                                        .getStore()
                                        .getBannerKey(),
                                checkout.getShoppingContext()
                                        .getLocation()
                                        .getDestination()
                                        .getDivisionNumber(),
                                checkout.getShoppingContext()
                                        .getLocation()
                                        .getDestination()
                                        .getStoreNumber(),
                                selectedTime.getReservationId());
            }
        }
        return request;
    }

    // INTERFACES
    @Override
    public void changeAddressClicked() {
        if (view != null) {
            view.navigateToAddressList();
        }
    }

    @Override
    public void onSmsCheckBoxChanged(boolean isChecked) {
        checkout.setSmsOptInStatus(isChecked);
        previousPhoneNumber = contactInformationViewModel.getPhoneNumberSanitized();
    }

    /**
     * Gets the analytics action.
     *
     * @return the analytics action
     */
    private CheckoutStepOneComplete.Action getAnalyticAction() {
        if (reservationFlow) {
            if (hasExistingReservation) {
                return CheckoutStepOneComplete.Action.CHANGE_TIME;
            }
            return CheckoutStepOneComplete.Action.RESERVE;
        }
        return CheckoutStepOneComplete.Action.CONTINUE;
    }

    private void handleContactInformation() {
        // Saved contact information is applied only when the fields are empty, with saved checkout
        // data taking priority over the defaults.
        if (contactInformationViewModel.hasEmptyContactInformation()) {
            // We only want to use this logic when the contact information is empty
            ContactInformation info =
                    checkoutPreferences.getExistingCheckoutContactInformation();
            if (info != null) {
                // We found an existing checkout contactInformation object; use it.
                contactInformationViewModel.setContactInformation(info);
            } else {
                // We found no checkout contactInformation object; check for default
                // data.
                ContactInformation defaultInfo =
                        checkoutPreferences.getDefaultContactInformation(taltelinContext);
                contactInformationViewModel.setContactInformation(defaultInfo);
            }
        }
    }

    // TextWatcher interfaces
    @Override
    public void afterTextChanged(Editable editable) {
        performValidations();
        convertToPhoneNumberAndHandleOptInResponse(editable);
    }

    private void convertToPhoneNumberAndHandleOptInResponse(Editable editable) {
        // Opt-in state is refreshed only once the text holds exactly 10 digits after all
        // non-digits are removed; for example "(555) 123-4567" gives 10.
        if ((editable != null) && editable.toString().replaceAll("[\\D]", "").length() == 10) {
            handleSmsCheckStatePersistence();
            handleOptInStatusResponse();
        }
    }

    @Override
    public void updateAddress(@Nullable DeliveryAddress deliveryAddress) {
        if (deliveryAddress != null) {
            clearCacheIfRequired(deliveryAddress);
            checkout.setAddress(deliveryAddress);
            view.showEditOrChangeOptions(deliveryAddress);
        } else {
            addressOnDevice = getPreviouslyEnteredAddress();
            clearCacheIfRequired(addressOnDevice);
            checkout.setAddress(addressOnDevice);
            if (addressOnDevice != null) {
                view.toggleFulfillmentDetails(true);
                view.showEditOrChangeOptions(addressOnDevice);
            } else {
                view.toggleFulfillmentDetails(false);
                view.showAddNewOptions();
            }
        }
        performValidations();
    }

    @Override
    public void onFeesRetrieved(@NonNull List<FeeAdjustment> fees) {
        checkout.updateFees(fees);
        if (view != null) {
            // Only the elvetro fee is shown here. All fees are still stored on the checkout.
            for (FeeAdjustment adjustment : fees) {
                if (adjustment.fulfillment.equals(FulfillmentType.ELVETRO.toString())) {
                    view.updatePickUpFee(adjustment);
                }
            }
            performValidations();
        }
    }

    @Override
    public void itemsRetrieved(Map<String, ArrayList<CartItem>> cartItemsMap) {

        if (cartItemsMap != null && !cartItemsMap.isEmpty()) {
            List<CartItem> cartItems = new ArrayList<>();

            for (ArrayList<CartItem> itemList : cartItemsMap.values()) {
                cartItems.addAll(itemList);
            }

            hasItemsInCart = !cartItems.isEmpty();
        }

        // hasItemsInCart keeps its last value when the map is null or empty.
        if (reservationFlow) {
            view.updateOrderSummary(hasItemsInCart);
        }
    }

    @Override
    public void onAlternativeStoreFound(TaltelinStore taltelinStore) {
        cartHelper.refreshCartProducts(checkout.getShoppingContext(), basketType);

        if (view != null && deliverySelected) {
            String nuroSupportedStores =
                    ConfigurationClient.getBootstrapFeatureToggleValue(
                            taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.NURO_DELIVERY);
            if (nuroSupportedStores != null) {
                // Nuro is enabled when the configured list of stores contains this store's
                // division and store number; the list is matched as a plain substring.
                view.enableNuro(nuroSupportedStores.contains(taltelinStore.getDivisionAndStoreNumber()));
            }
            // delivery store changed here to convert to a temp store.
            getViewOrThrow().deliveryStoreChanged();
            // Delivery is switched to a temporary context built for the alternate store, keeping
            // the address zip code.
            updateCheckoutShoppingContext(ShoppingContextUtils.buildTempShoppingContextWithShipmentTypeAndZipCode(
                    taltelinStore, "HomeDelivery", checkout.getAddress().getZipCode()));
        }
    }

    @Override
    public void onDeliveryDetailsReceived(DeliveryDetailsResponse response) {

        // An ineligible address clears the cached details. A provider that is not enabled only
        // shows the not-available message and keeps the previous details.
        if (!response.isEligibleForDelivery()) {
            view.deliveryNotAvailableToAddress();
            deliveryDetailsResponse = null;
            view.toggleFulfillmentDetails(false);
            view.showAddressValidationProgressDialog(false);
        } else if (!isInstacartEnabled()
                && DeliveryProvider.InstacartDelivery.equals(response.getDeliveryFulfillmentType())) {
            view.deliveryNotAvailableToAddress();
        } else if (!isHomeDeliveryEnabled()
                && DeliveryProvider.HomeDelivery.equals(response.getDeliveryFulfillmentType())) {
            view.deliveryNotAvailableToAddress();
        } else {
            view.toggleFulfillmentDetails(true);
            deliveryDetailsResponse = response;
            checkout.setDeliveryProvider(response.getDeliveryFulfillmentType());
            view.updateDeliveryFulfillmentProvider(response.getDeliveryFulfillmentType());
            adjustment = checkout.getFeeAdjustmentForDeliveryProvider();
            view.updateDeliveryFee(adjustment);

            DeliveryStore store = response.getStore();

            // A delivery store different from the checkout store is resolved asynchronously, and
            // the answer arrives in onAlternativeStoreFound.
            if (!sameStore(checkout.getShoppingContext().getLocation().getDestination(), store)) {
                altDeliveryStore = store;
                view.getTaltelinStoreFromAltStore(altDeliveryStore);
            }
            onDeliveryReservationTimesReceived(response.getFulfillmentOptions());
            final boolean isInstacartProvider =
                    deliveryDetailsResponse.getDeliveryFulfillmentType()
                            == DeliveryProvider.InstacartDelivery;
            if (isInstacartEnabled() && isInstacartProvider && !view.isReservationFlow()) {
                // check for an existing Instacart account.
                view.setDeliveryPartnerCheckboxDetails(DeliveryProvider.InstacartDelivery);
                checkout.setInstacartOrder(true);
                // Instacart starts out failed, which blocks proceeding until the account lookup
                // below succeeds and clears the flag.
                instacartFails = true;
                checkForInstacartExistingUser();
                getViewOrThrow().showInstacartLogo();
            } else {
                view.setDeliveryPartnerCheckboxDetails(DeliveryProvider.HomeDelivery);
                checkout.setInstacartOrder(false);
                checkout.setThirdPartyAccessToken(null);
                view.showAddressValidationProgressDialog(false);
                instacartFails = false;
            }

            //Avoid delivery partner visibility if the flow is reservation
            if (!view.isReservationFlow()) {
                view.setDeliveryPartnerVisible(true);
            }
        }
    }

    private boolean sameStore(ShoppingLocationDetails location, DeliveryStore store) {
        // Any null value means the stores are treated as different.
        return (location != null)
                && (store != null)
                && (location.getStoreNumber() != null)
                && (location.getDivisionNumber() != null)
                && (store.getStoreNumber() != null)
                && (store.getDivisionNumber() != null)
                && (location.getDivisionNumber().equals(store.getDivisionNumber()))
                && (location.getStoreNumber().equals(store.getStoreNumber()));
    }

    @Override
    public void onReservationsReceived(ReservationsResponse reservationsResponse) {
        if (reservationsResponse != null && reservationsResponse.hasReservations()) {
            // Only the first reservation in the response is used; any further ones are ignored.
            reservationConfirmation = reservationsResponse.getReservations().get(0);
            checkout.setFulfillmentReservation(reservationConfirmation);
            updateReservationUiSelection();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkToShowOrHideDeliveryProviderCheckboxDetails() {
        if (view != null) {
            if (checkout.isInstacartOrder()) {
                view.showInstacartLogo();
            } else {
                view.enableNuro(NuroDeliveryUtils.checkForShowNuroDeliveryStore(taltelinContext,
                        checkout.getShoppingContext().getLocation().getDestination()));
            }
        }
    }

    /** {@inheritDoc}. */
    @Override
    public int getHeaderText() {
        // The header text is 13 when any delivery option is enabled and 12 otherwise.
        if (isHomeDeliveryEnabled() || InstacartUtil.isInstacartWithDependenciesEnabled(taltelinContext)) {
            return 13;
        } else {
            return 12;
        }
    }

    @Override
    public void onReservationOnlyDialogOptionSelected(boolean continueToCheckout) {
        fireConfirmDetailsAnalytics(taltelinContext, true);
        if (continueToCheckout) {
            handleCheckoutFlow(true);
        } else {
            view.routeUser(false);
        }
    }

    /**
     * Saves the given deliveryAddress to CPS if the delivery option is selected and the user
     * chose to save the address.
     *
     * @param deliveryAddress delivery address to be saved to CPS.
     */
    private void saveDeliveryAddressToCps(DeliveryAddress deliveryAddress) {
        if (deliverySelected && view != null
                && deliveryAddress != null
                && deliveryAddress.isSaveAddress()) {
            view.saveDeliveryAddressToCps(deliveryAddress);
        }
    }

    /**
     * Tracks the time selected.
     * {@link TimeSlotSelectionEvent}
     */
    @Override
    public void onTimeSelected() {
        final TimeSlotSelectionEvent event =
                new TimeSlotSelectionEvent(
                        getAnalyticAction(),
                        cartHelper.getBasketId(basketType),
                        view.getSelectedFulfillmentType(),
                        getAnalyticsDeliveryService(),
                        view.getSelectedTimeSlot(),
                        hasExistingReservation,
                        taltelinContext);
        event.sendServerAnalytics(taltelinContext);
        performValidations();
    }

    /**
     * Tracks the date selected.
     * {@link DateSlotSelectionEvent}
     */
    @Override
    public void onDateSelected(int oldIndex, int newIndex, boolean userSelected) {
        // The date analytic is posted only when userSelected is false.
        if (!userSelected) {
            final DateSlotSelectionEvent dateSlotSelectionEvent =
                    new DateSlotSelectionEvent(
                            taltelinContext,
                            view.getSelectedTimeSlot(),
                            view.getSelectedFulfillmentType(),
                            cartHelper.getBasketId(basketType),
                            oldIndex, /* Old Index */
                            getAnalyticAction(),
                            newIndex /* New Index */
                    );
            postDateSlotSelectionEvent(dateSlotSelectionEvent);
        }
        performValidations();
    }

    @Override
    public void onNewStoreSelected() {
        ShoppingContext newCheckoutShoppingContext =
                getCheckoutShoppingContextFromStoreManager(reservationFlow);
        // A store without ClickList pickup switches the screen to delivery.
        if (checkIfShoppingContextIsClickList(newCheckoutShoppingContext)) {
            updateCheckoutShoppingContext(newCheckoutShoppingContext);
            ShoppingLocationDetails newLocation =
                    checkout.getShoppingContext().getLocation().getDestination();
            boolean res = newLocation.getStore().isLockerPickupAvailable();
            getViewOrThrow().showStoreDetails(newLocation);
            getViewOrThrow().updatePickupLayout(res);
        } else {
            view.selectDelivery();
        }
    }

    /**
     * Tracks a fulfillment selected event
     * {@link FulfillmentSelectedEvent}
     */
    void fireFulfillmentSelectedAnalytic() {
        FulfillmentSelectedEvent event =
                new FulfillmentSelectedEvent(
                        getAnalyticAction(),
                        cartHelper.getBasketId(basketType),
                        view.getSelectedFulfillmentType(),
                        getAnalyticsDeliveryService(),
                        view.getSelectedTimeSlot(),
                        hasExistingReservation,
                        taltelinContext);
        event.sendServerAnalytics(taltelinContext);
    }

    void fireContinueToNextStepAnalytic(TaltelinContext taltelinContext, boolean isReserveButtonEnable) {
        if (view != null) {
            if (checkout.isInstacartOrder() && StringUtil.isNullOrBlank(checkout.getThirdPartyAccessToken())) {
                CheckoutStepOneCompleteAnalytics checkoutStepOneCompleteAnalytics =
                        new CheckoutStepOneCompleteAnalytics(
                                isReserveButtonEnable,
                                view.getSmsOptInStatus(),
                                cartHelper.getBasketId(basketType),
                                getAnalyticAction(),
                                view.getSelectedFulfillmentType(),
                                view.getSelectedTimeSlot(),
                                false,
                                getAnalyticsDeliveryService());
                checkout.setCheckoutStepOneCompleteAnalytics(checkoutStepOneCompleteAnalytics);
            } else {
                CheckoutStepOneComplete checkoutStepOneComplete =
                        new CheckoutStepOneComplete(
                                taltelinContext,
                                isReserveButtonEnable,
                                view.getSmsOptInStatus(),
                                cartHelper.getBasketId(basketType),
                                getAnalyticAction(),
                                view.getSelectedFulfillmentType(),
                                view.getSelectedTimeSlot(),
                                false,
                                getAnalyticsDeliveryService());
                checkoutStepOneComplete.post();
                checkout.setCheckoutStepOneCompleteAnalytics(null);
            }
        }
    }

    void fireConfirmDetailsAnalytics(TaltelinContext taltelinContext, boolean isReserveButtonEnable) {
        if (view != null) {
            CheckoutStepOneComplete checkoutStepOneComplete =
                    new CheckoutStepOneComplete(
                            taltelinContext,
                            isReserveButtonEnable,
                            view.getSmsOptInStatus(),
                            cartHelper.getBasketId(basketType),
                            getAnalyticAction(),
                            view.getSelectedFulfillmentType(),
                            view.getSelectedTimeSlot(),
                            true,
                            getAnalyticsDeliveryService());
            checkoutStepOneComplete.post();
        }
    }

    @Override
    public void onProceed() {
        // Reservation-only delivery just closes the screen. Delivery through Instacart with no
        // token must set up an account before any reservation is checked.
        if (view.isReservationFlow() && deliverySelected) {
            view.finishActivity();
        } else if (deliverySelected && checkout.isInstacartOrder() && StringUtil.isNullOrBlank(
                checkout.getThirdPartyAccessToken())) {
            setupNewInstacartAccount();
        } else {
            proceedToNextStep();
        }
    }

    private void proceedToNextStep() {
        // The order matters: the reservation and contact information are saved before the SMS
        // opt-in and the address save are sent.
        checkReservation();
        optInConditionally();
        saveDeliveryAddressToCps(getViewOrThrow().getEnteredDeliveryAddress());
    }

    @VisibleForTesting
    void postDateSlotSelectionEvent(final DateSlotSelectionEvent dateSlotSelectionEvent) {
        dateSlotSelectionEvent.post();
    }

    private void selectFulfillmentBasedOnShoppingContext() {
        String shipmentType;
        if (checkout.getForceSwitchToPickup()) {
            shipmentType = "ElveTro";
        } else {
            shipmentType = checkout.getShoppingContext().getShipmentType();
        }

        // A forced pickup switch overrides the stored shipment type. Any type other than
        // "ElveTro" or "HomeDelivery" throws.
        switch (shipmentType) {
            case "ElveTro":
                // A elvetro context falls back to delivery when the preferred store has no
                // pickup, unless the reservation flow has a nearest homeshop store to use.
                if (checkIfShoppingContextIsClickList(getElvetroShoppingContext())
                        || (reservationFlow && (nearestHomeshopStore != null))) {
                    getViewOrThrow().selectPickup();
                } else {
                    getViewOrThrow().selectDelivery();
                }
                break;
            case "HomeDelivery":
                if (isDeliveryAvailable()) {
                    getViewOrThrow().selectDelivery();
                } else {
                    getViewOrThrow().selectPickup();
                }
                break;
            default:
                throw new IllegalStateException("Shopping context missing valid Shipment type.");
        }
    }

    private String[] getFulfillmentTypes() {
        List<String> fulfillmentTypeList = new ArrayList<>();
        // Elvetro fees are always requested; delivery fees are added only for the options that
        // are enabled.
        fulfillmentTypeList.add(FulfillmentFeeRequest.PICKUP_ELVETRO);

        if (isHomeDeliveryEnabled()) {
            fulfillmentTypeList.add(FulfillmentFeeRequest.HOME_DELIVERY);
        }
        if (isInstacartEnabled()) {
            fulfillmentTypeList.add(FulfillmentFeeRequest.INSTACART);
        }

        return fulfillmentTypeList.toArray(new String[fulfillmentTypeList.size()]);
    }

    /** Gets the view or throw. */
    private OrderMethodContract.View getViewOrThrow() {
        if (view == null) {
            throw new IllegalStateException("View should not have been null at this time");
        } else {
            return view;
        }
    }

    private void clearCacheIfRequired(@Nullable DeliveryAddress address) {
        DeliveryAddress deliveryAddress = checkout.getAddress();
        // Cached delivery details are dropped when the new address is null or differs from the
        // current one, so a later home delivery fee or provider check cannot use data from another
        // address.
        if (address == null || !address.equals(deliveryAddress)) {
            deliveryDetailsResponse = null;
        }
    }

    /**
     * Returns the analytic delivery service type.
     *
     * @return The fulfillment provider type as a String when home delivery is selected,
     *         null otherwise.
     */
    private String getAnalyticsDeliveryService() {
        DeliveryProvider deliveryProvider =
                deliveryDetailsResponse != null
                        ? deliveryDetailsResponse.getDeliveryFulfillmentType()
                        : DeliveryProvider.HomeDelivery;

        final String providerType = deliveryProvider.toString();

        return view.getSelectedFulfillmentType() == FulfillmentType.HOME_DELIVERY
                ? providerType : null;
    }

    /**
     * Provides the shopping context for checkout. In the reservation flow, the nearest homeshop
     * store is used when the checkout store does not offer pickup.
     *
     * @param isReservationFlow flag to check if reservation flow.
     * @return the checkout ShoppingContext.
     */
    private ShoppingContext getCheckoutShoppingContextFromStoreManager(
            boolean isReservationFlow) {
        ShoppingContext shoppingContext = taltelinContext.getComponent(StoreManagerComponent.class)
                .getCheckoutShoppingContext();
        boolean lockerPickUpAvailable =
                shoppingContext.getLocation().getDestination().getStore()
                        .isLockerPickupAvailable();

        // if we are handling clicklist without locker pickup
        // return
        if (checkIfShoppingContextIsClickList(shoppingContext) && !lockerPickUpAvailable) {
            return shoppingContext;
        }
        if (lockerPickUpAvailable &&
                ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_LOCKER_PICKUP)) {
            return shoppingContext;
        }

        if (isReservationFlow && nearestHomeshopStore != null) {
            return ShoppingContextUtils.buildTempShoppingContext(nearestHomeshopStore);
        }
        return shoppingContext;
    }

    /**
     * Provides the ELVETRO shopping context.
     *
     * @return ShoppingContext with ELVETRO for preferred store.
     */
    private ShoppingContext getElvetroShoppingContext() {
        return taltelinContext.getComponent(StoreManagerComponent.class).getElvetroShoppingContext();
    }

    /**
     * Provides nearest homeshop store.
     *
     * @return the nearest homeshop TaltelinStore.
     */
    private TaltelinStore getNearestHomeshopStore() {
        return taltelinContext.getComponent(StoreManagerComponent.class).getNearestHomeshopStore();
    }

    /**
     * Provides HOME_DELIVERY shopping context.
     *
     * @return ShoppingContext with HOME_DELIVERY for preferred store.
     */
    private ShoppingContext getHomeDeliveryShoppingContext() {
        return taltelinContext.getComponent(StoreManagerComponent.class)
                .getDeliveryShoppingContext();
    }

    /**
     * True only for a valid context whose destination store offers service "94"; an invalid or
     * null context short-circuits before any store lookup, so callers may pass whatever the store
     * manager returns.
     */
    private boolean checkIfShoppingContextIsClickList(ShoppingContext shoppingContext) {
        return ShoppingContextUtils.isValid(shoppingContext) &&
                shoppingContext.getLocation().getDestination().getStore().isServiceAvailable("94");
    }
}
