package com.taltelin.mobile.checkout.ui.ordermethod;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.analytics.events.addressmanagement.AddAddressEvent;
import com.taltelin.mobile.analytics.events.addressmanagement.DeliveryEligibilityEvent;
import com.taltelin.mobile.analytics.events.checkout.CheckoutNavigateToStoreLocator;
import com.taltelin.mobile.analytics.events.checkout.LockerPickupLearnMoreEvent;
import com.taltelin.mobile.analytics.events.checkout.TimeNotAvailableErrorEvent;
import com.taltelin.mobile.analytics.events.checkout.TimeslotMoreTimesEvent;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.androidjob.jobs.CartSyncJob;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider;
import com.taltelin.mobile.checkout.controller.CheckoutFragmentHost;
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
import com.taltelin.mobile.checkout.service.MobileFulfillmentHelper;
import com.taltelin.mobile.checkout.service.MobileFulfillmentService;
import com.taltelin.mobile.checkout.ui.lockerpickup.learnmore.AboutLockerPickupActivity;
import com.taltelin.mobile.checkout.ui.ordermethod.adapters.FulfillmentDateAdapter;
import com.taltelin.mobile.checkout.ui.ordermethod.adapters.FulfillmentTimeAdapter;
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity;
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectorFragment;
import com.taltelin.mobile.checkout.utils.InstacartUtil;
import com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel;
import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.communications.domain.OptInStatusResponse;
import com.taltelin.mobile.communications.domain.TriggerType;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.model.PersonalInformation;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.databinding.OrderMethodBinding;
import com.taltelin.mobile.deeplink.DeepLinkLauncher;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.utils.AddressUtils;
import com.taltelin.mobile.storelocator.service.GetStoreIntentService;
import com.taltelin.mobile.user.service.UpdateContactInfoIntentService;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.TextViewHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * General class to return the user's
 * fulfillment details. This Fragment displays
 * two sections, a dropdown for Pick Up or Delivery options,
 * and a section for details specific to each option.
 */
@SuppressWarnings({"PMD.CouplingBetweenObjects", "PMD.GodClass"})
public class OrderMethodFragment extends AbstractFragment implements OrderMethodContract.View,
                                                                     OrderMethodFeeBlock.OnSelectListener,
                                                                     AddressBlock.AddressBlockListener,
                                                                     FulfillmentDateAdapter.FulfillmentDateAdapterHost,
                                                                     FulfillmentTimeAdapter.FulfillmentTimeAdapterHost,
                                                                     DetachableResultsReceiver.Receiver,
                                                                     AlertDialogFragment.AlertDialogClickListener,
                                                                     StoreManagerComponent.UpdateShoppingContextCallback,
                                                                     DateOfBirthCaptureFragment.DateOfBirthCaptureInterface {

    private static final String EXTRA_RESERVATION_FLOW = "EXTRA_RESERVATION_FLOW";
    private static final String EXTRA_HAS_RESERVATION = "EXTRA_HAS_RESERVATION";
    private static final int REQUEST_CODE_ADD_NEW_ADDRESS = 2;
    private static final int REQUEST_CODE_EDIT_ADDRESS = 3;
    private static final int REQUEST_CODE_CHANGE_ADDRESS = 4;
    private static final int REQUEST_CODE_RESERVATION_ONLY_DIALOG = 5;
    private static final int REQUEST_CODE_DELIVERY_DISABLED_DIALOG = 6;
    private static final int REQUEST_CODE_SELECT_NEW_STORE = 7;
    private static final String EXTRA_PICKUP_OR_DELIVERY_SELECTION = "pickupORdelivery";
    private static final String EXTRA_CHECKOUT_FEES = "EXTRA_CHECKOUT_FEES";
    private static final String EXTRA_OPT_IN_STATUS_RESPONSE = "EXTRA_OPT_IN_STATUS_RESPONSE";
    public static final String EXTRA_CHANGE_TO_PICKUP = "EXTRA_CHANGE_TO_PICKUP";
    public static final String EXTRA_ALREADY_VALIDATED = "EXTRA_ALREADY_VALIDATED";

    public static final String EXTRA_DELIVERY_DETAILS_RESPONSE = "EXTRA_DELIVERY_DETAILS_RESPONSE";
    private static final String EXTRA_CONTACT_INFORMATION = "EXTRA_CONTACT_INFORMATION";
    public static final int PICKUP_ONLY_HEADER = 12;
    public static final int PICKUP_DELIVERY_HEADER = 13;
    private boolean isNuroEnabled = false;

    private OrderMethodBinding binding;
    private FulfillmentTimeAdapter timeAdapter;
    private FulfillmentDateAdapter dateAdapter;
    private DetachableResultsReceiver receiver;
    private List<FeeAdjustment> fees;
    private boolean isPickUpDisable = false;

    // Reservation Flow
    private boolean reservationFlow;
    private boolean hasReservation;

    // Current Review Mode Status
    private boolean pickupSelected = false;
    private boolean deliverySelected = false;

    private boolean shouldFireVerifyAnalytics = true;

    // Accessibility
    private AccessibilityManager accessibilityManager;
    private boolean isAccessibilityActuallyEnabled;

    @Inject
    OrderMethodContract.Presenter presenter;

    private ProgressDialog mProgressDialog;

    private ProgressDialog progressDialog;
    private DialogFragment decisionFragment;
    private Unbinder unbinder;
    private CheckoutFragmentHost contract;

    private MenuItem orderSummaryMenu;
    private ContactInformationViewModel contactInformationViewModel;
    private OptInStatusResponse optInStatusResponse;
    private DeliveryProvider deliveryFulfillmentProvider;
    private AlertDialog dialog;
    private DividerItemDecoration itemDecoration;

    @BindView(R.id.order_method_container) ViewGroup order_method_container;

    @BindView(R.id.order_method_fee_block) OrderMethodFeeBlock orderMethodFeeBlock;

    @BindView(R.id.order_method_include) View contactView;

    @BindView(R.id.address_block) AddressBlock mAddressBlock;

    @BindView(R.id.fulfillment_details_container) View fulfillmentDetailsContainer;

    @BindView(R.id.date_selection_title) TextView datePickTitle;

    @BindView(R.id.checkout_date_recyclerview) RecyclerView dateRecyclerView;

    @BindView(R.id.checkout_time_recyclerview) RecyclerView timeRecyclerView;

    @BindView(R.id.time_selection_title) TextView timePickTitle;

    @BindView(R.id.delivery_logo) ImageView deliveryLogo;

    @BindView(R.id.no_date_available) TextView noDates;

    @BindView(R.id.no_times_available) TextView noTimes;

    @BindView(R.id.checkout_reservationWarning) TextView reservationWarning;

    @BindView(R.id.sms_opt_in) View smsOptInView;

    @BindView(R.id.checkbox_sms_opt_in) CheckBox smsOptIn;

    @BindView(R.id.accept_locker_pickup) View acceptLockerPickup;

    @BindView(R.id.accept_locker_pickup_check) CheckBox acceptLockerPickupCheckbox;

    @BindView(R.id.checkout_more_times) TextView moreTimes;

    @BindView(R.id.checkout_time_divider) View checkoutTimeDivider;

    @BindView(R.id.fulfillment_address_container) View fulfillmentAddressContainer;

    @BindView(R.id.fulfillment_address_vanity_name) TextView fulfillmentAddressVanityName;

    @BindView(R.id.already_opted_in) TextView alreadyOptedInView;

    @BindView(R.id.fulfillment_address_text) TextView fulfillmentAddress;

    @BindView(R.id.delivery_checkbox_layout) View deliveryCheckboxLayout;

    @BindView(R.id.delivery_checkbox) CheckBox deliveryCheckbox;

    @BindView(R.id.delivery_checkbox_text)
    TextView deliveryCheckboxText;

    @BindView(R.id.third_party_additional_details) View thirdPartyDeliveryAdditionalDetails;

    @BindView(R.id.locker_pickup_learn_more_bar)
    View learnMoreBar;

    public OrderMethodFragment() {
        // Empty constructor
    }

    /***
     * Factory method to create this Fragment. This is strictly to set the argument "reservationFlow" so that
     * it can persist across configuration changes
     *
     * @param reservationFlow Whether or not this fragment will allow a user to reserve a time.
     * @param hasReservation Whether or not the user already has a reservation.
     * @return A new instance of this fragment with the given arguments.
     */
    public static OrderMethodFragment buildFragment(boolean reservationFlow, boolean hasReservation) {
        // The flags go into arguments so they survive recreation. getFragmentArgs reads them back,
        // and both default to false.
        OrderMethodFragment fragment = new OrderMethodFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_RESERVATION_FLOW, reservationFlow);
        args.putBoolean(EXTRA_HAS_RESERVATION, hasReservation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Helper method to create an intent that will cause the Address Validation
     * dialog to not display
     *
     * @param address {@link DeliveryAddress} for the validated address. Can be null.
     * @return Intent {@link Intent}
     */
    public static Intent buildIntentAddressValidated(@Nullable DeliveryAddress address) {
        // This marks the address as already validated, so the order method screen skips
        // re-validation and loads time slots.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ALREADY_VALIDATED, true);
        if (address != null) {
            intent.putExtra("InMemoryAddress", address);
        }
        return intent;
    }

    /**
     * Helper method to create an intent that will cause the Address Validation
     * dialog to not display
     *
     * @param address {@link DeliveryAddress} for the validated address. Can be null.
     * @param response Delivery Details response.
     * @return Intent {@link Intent}
     */
    public static Intent buildIntentAddressValidated(DeliveryAddress address,
                                                     @Nullable DeliveryDetailsResponse response) {
        // A details response sent with the result is applied directly, and the screen does not
        // post a second eligibility event.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ALREADY_VALIDATED, true);
        if (response != null) {
            intent.putExtra(EXTRA_DELIVERY_DETAILS_RESPONSE, response);
        }

        if (address != null) {
            intent.putExtra("InMemoryAddress", address);
        }
        return intent;
    }

    /**
     * Helper method to create an intent that will cause the order method
     * to switch to pick up
     *
     * @return Intent {@link Intent}
     */
    public static Intent buildIntentChangeToPickUp() {
        return new Intent().putExtra(EXTRA_CHANGE_TO_PICKUP, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement CheckoutFragmentHost. Any other activity fails here
            // instead of failing later on the first contract call.
            contract = ((CheckoutFragmentHost)context);
        }
        catch (ClassCastException exception) {
            throw new IllegalStateException(OrderMethodFragment.class.getName() + " requires a Host", exception);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so reservationFlow and hasReservation are
        // already set for anything the superclass does during creation.
        getFragmentArgs(getArguments());
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        CheckoutComponentProvider.INSTANCE.getComponent().inject(this);

        // Scheduled cart syncs are cancelled while the user is choosing a fulfillment method.
        CartSyncJob.cancelScheduledSyncTasks();

        timeAdapter = new FulfillmentTimeAdapter(this);
        dateAdapter = new FulfillmentDateAdapter(this);

        // The receiver is bound to the main thread through this Handler. Results are only
        // delivered between onResume and onPause, when the receiver is set.
        receiver = new DetachableResultsReceiver(new Handler());

        accessibilityManager = (AccessibilityManager)getActivity()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        // The dialog tagged "AlertDialogWithListener" is recreated by the fragment manager without
        // its listener after a configuration change. It is re-attached here so its button clicks
        // still reach onClick.
        if (savedInstanceState != null) {
            final AlertDialogFragment alertDialogDisplayed = (AlertDialogFragment)getFragmentManager()
                    .findFragmentByTag("AlertDialogWithListener");
            if (alertDialogDisplayed != null) {
                alertDialogDisplayed.setOnClickListener(this);
            }
            optInStatusResponse = savedInstanceState.getParcelable(EXTRA_OPT_IN_STATUS_RESPONSE);
        }

        accessibilityManager = (AccessibilityManager)getActivity()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        isAccessibilityActuallyEnabled = AccessibilityUtil
                .isSpokenFeedbackAccessibilityModeEnabled(getActivity());
    }

    private void getFragmentArgs(Bundle bundle) {
        if (bundle != null) {
            reservationFlow = bundle.getBoolean(EXTRA_RESERVATION_FLOW, false);
            hasReservation = bundle.getBoolean(EXTRA_HAS_RESERVATION, false);
        }
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.order_method, container, false);
        View view = binding.getRoot();

        unbinder = ButterKnife.bind(this, view);

        // The contact view model must exist before the presenter is attached, because
        // attachViewAndViewModel receives it.
        setUpContactInformation();

        presenter.attachViewAndViewModel(this, contactInformationViewModel,
                                         reservationFlow, hasReservation);

        orderMethodFeeBlock.setOnSelectListener(this);
        mAddressBlock.setAddressBlockListener(this);

        setUpRecyclerViews();

        return view;
    }

    @Override public void onViewCreated(@NonNull final View view,
                                        @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The saved selection is restored before the delivery-feature check below, so that check
        // can still force pick-up and hide delivery. The saved fees are re-sent to the presenter
        // further down.
        if (savedInstanceState != null) {
            orderMethodFeeBlock.setSelected(savedInstanceState
                                                    .getInt(EXTRA_PICKUP_OR_DELIVERY_SELECTION));
            if (savedInstanceState.containsKey(EXTRA_CONTACT_INFORMATION)) {
                contactInformationViewModel
                        .setContactInformation(savedInstanceState.getParcelable(EXTRA_CONTACT_INFORMATION));
            }
            fees = savedInstanceState.getParcelableArrayList(EXTRA_CHECKOUT_FEES);
        }

        // When both the home-delivery bootstrap feature and the third-party delivery dependencies
        // are off, only pick-up can be chosen.
        if (!ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(), BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY) && !InstacartUtil.isInstacartWithDependenciesEnabled(getTaltelinContext())) {
            orderMethodFeeBlock.hideDeliveryButton();
            orderMethodFeeBlock.pickUpTapped();
        }

        contactInformationViewModel.validateAllFields();

        // Fees restored from state are only re-sent when at least one is present.
        // onSaveInstanceState always writes a list, which may be empty.
        if (fees != null && !fees.isEmpty()) {
            presenter.onFeesRetrieved(fees);
        }

        updateHeaderText();
    }

    /** Checkbox SMS opt in listener
     *
     * @param isChecked - whether or not opt in checkbox is checked
     */
    @OnCheckedChanged(R.id.checkbox_sms_opt_in)
    public void onCheckedChanged(boolean isChecked) {
        presenter.onSmsCheckBoxChanged(isChecked);
    }

    /**
     * Listener to update UI to display more times when "more times" is clicked
     */
    @OnClick(R.id.checkout_more_times)
    public void onMoreTimesClicked() {
        timeAdapter.displayAllTimeSlots();
        moreTimes.setVisibility(View.GONE);
        sendViewMoreTimesAnalytics();
    }

    private void sendViewMoreTimesAnalytics() {
        new TimeslotMoreTimesEvent(getTaltelinContext(), getAnalyticsFeatureName(),
                                   getAnalyticsPageName()).post();
    }

    /**
     * Given the fees list find the one associated with the current selected fulfillment
     *
     * @return The fee that's associated with the selected fulfillment type. Null if no fee found
     * or no fulfillment type selected.
     */
    @Nullable private FeeAdjustment findFee() {
        // verify fees list exist
        if (fees == null || fees.isEmpty()) {
            return null;
        }

        // build map
        Map<String, FeeAdjustment> map = new HashMap<>();
        for (FeeAdjustment fee : fees) {
            if (fee != null) {
                map.put(fee.fulfillment, fee);
            }
        }

        FeeAdjustment result = null;
        // find pick up fee
        if (orderMethodFeeBlock.isPickUpSelected()) {
            result = map.get(FulfillmentType.ELVETRO.toString());
        } else if (orderMethodFeeBlock.isDeliverySelected() && deliveryFulfillmentProvider != null) {
            // find delivery fee
            result = map.get(deliveryFulfillmentProvider.toString());
        }

        return result;
    }

    /**
     * Sets up the contact information view model, binds it and the presenter to the layout
     * and formats the phone number as it is typed.
     */
    private void setUpContactInformation() {
        contactInformationViewModel = new ContactInformationViewModel(binding);
        binding.setContactInfo(contactInformationViewModel);
        binding.setPresenter(presenter);
        binding.orderMethodInclude.checkoutPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    /**
     * sets up recyclerview adapters and behaviors
     */
    private void setUpRecyclerViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        dateRecyclerView.setLayoutManager(manager);
        dateRecyclerView.setAdapter(dateAdapter);
        dateRecyclerView.setNestedScrollingEnabled(false);

        timeRecyclerView.setAdapter(timeAdapter);
        timeRecyclerView.setNestedScrollingEnabled(false);

        // The decoration is created once and reused, so the removal in useLinearLayout finds the
        // same instance that was added.
        itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    /**
     * Changes the LayoutManager of the TimeSlot RecyclerView
     *
     */
    private void useLinearLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        timeRecyclerView.setLayoutManager(manager);
        // The decoration is removed before it is added. This method runs on every date selection,
        // and adding the same decoration twice would draw the dividers twice.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider));
        timeRecyclerView.removeItemDecoration(itemDecoration);
        timeRecyclerView.addItemDecoration(itemDecoration);
        checkoutTimeDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the look and feel of the recycler view depending
     * on whether or not this is an instacart reservation or not
     */
    private void updateTimeSlotsRecyclerView() {
        // The alternate slot design is used only when a reservation is being made for delivery.
        // Checkout and pick-up reservations use the standard design.
        boolean isInstacartReservation = reservationFlow && orderMethodFeeBlock.isDeliverySelected();
        if (isInstacartReservation) {
            timeAdapter.useInstaCartTimeslotDesign(true);
        } else {
            timeAdapter.useInstaCartTimeslotDesign(false);
        }
        useLinearLayout();
    }

    @Override
    public void setReservationTimeTitle(boolean isDelivery) {
        int selectionRes = isDelivery ? R.string.checkout_delivery : R.string.pickup;
        String selectionString = getString(selectionRes);
        datePickTitle.setText(getString(R.string.checkout_reservation_date_title, selectionString));
        timePickTitle.setText(getString(R.string.checkout_reservation_time_title, selectionString));

        noDates.setText(getString(R.string.checkout_reservation_no_dates_available, selectionString));
        noTimes.setText(getString(R.string.checkout_reservation_no_times_available, selectionString));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is re-synced with the fee block on every resume, covering changes made
        // while another screen was in front.
        presenter.updatePickupOrDeliverySelection(orderMethodFeeBlock.getSelected());

        receiver.setReceiver(this);

        setRecyclerViewAnimators();
    }

    private void setRecyclerViewAnimators() {
        // Item animators are removed whenever any accessibility service is on. Animated rebinds
        // can disturb focus and announcements.
        if (isAccessibilityModeEnabled()) {
            dateRecyclerView.setItemAnimator(null);
            timeRecyclerView.setItemAnimator(null);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_PICKUP_OR_DELIVERY_SELECTION, orderMethodFeeBlock.getSelected());
        outState.putParcelable(EXTRA_CONTACT_INFORMATION, contactInformationViewModel.getContactInformation());
        // A copy is stored because putParcelableArrayList needs an ArrayList. A null list is
        // stored as an empty list, so restore never sees the key missing.
        outState.putParcelableArrayList(EXTRA_CHECKOUT_FEES, fees != null ? new ArrayList<>(fees) : new ArrayList<>());
        outState.putParcelable(EXTRA_OPT_IN_STATUS_RESPONSE, optInStatusResponse);
    }

    @Override
    public void onPause() {
        super.onPause();
        receiver.clearReceiver();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the views are unbound, so presenter callbacks cannot
        // reach views that have already been released.
        presenter.detachView();
        unbinder.unbind();
        binding.unbind();
    }

    @Override public String getAnalyticsPageName() {
        if (hasReservation) {
            return "app:home:change-time";
        } else if (reservationFlow) {
            return "app:home:reserve-time";
        }
        return "app:checkout:clicklist:fulfillment";
    }

    @Override
    public String getAnalyticsFeatureName() {
        if (hasReservation) {
            return "change time";
        } else if (reservationFlow) {
            return "reserve time";
        }
        return "checkout step 1";
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showStoreDetails(final @NonNull ShoppingLocationDetails shoppingLocationDetails) {
        // An empty vanity name hides the view. Nothing here makes it visible again if a later
        // store has a name.
        if (!shoppingLocationDetails.getStore().getVanityName().isEmpty()) {
            fulfillmentAddressVanityName.setText(shoppingLocationDetails.getStore().getVanityName());
        } else {
            fulfillmentAddressVanityName.setVisibility(View.GONE);
        }

        fulfillmentAddress.setText(AddressUtils.formatAsMultiline(shoppingLocationDetails.getStore().getAddress()));

        fulfillmentAddressContainer.setContentDescription(getString(R.string.store_content_description,
                shoppingLocationDetails.getStore().getAddress().getStreetAddress()));
        fulfillmentAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToChangeStore();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (reservationFlow) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.reservation_title);
        }
    }

    @Override
    public void showDeliveryOption(boolean show){
        orderMethodFeeBlock.setDeliveryVisible(show);
    }

    @Override
    public void setAddressBlockVisible(boolean visible) {
        beginDelayedTransition();

        if(visible){
            mAddressBlock.setVisibility(View.VISIBLE);
        }else{
            mAddressBlock.setVisibility(View.GONE);
        }
    }

    @Override public void setReservationTimeVisible(boolean visible) {
        if (visible) {
            datePickTitle.setVisibility(View.VISIBLE);
            dateRecyclerView.setVisibility(View.VISIBLE);
            timePickTitle.setVisibility(View.VISIBLE);
            // Showing the lists hides both "no dates" and "no times" labels while times are
            // loading.
            timeRecyclerView.setVisibility(View.VISIBLE);
            // User should not be able to see the total number of no dates available/no times available
            // while the user is waiting for the times to load.
            noDates.setVisibility(View.GONE);
            noTimes.setVisibility(View.GONE);
        } else {
            datePickTitle.setVisibility(View.GONE);
            dateRecyclerView.setVisibility(View.GONE);
            timePickTitle.setVisibility(View.GONE);
            timeRecyclerView.setVisibility(View.GONE);
            noDates.setVisibility(View.GONE);
            noTimes.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFulfillmentAddressVisible(boolean visible) {
        beginDelayedTransition();
        if (visible) {
            fulfillmentAddressContainer.setVisibility(View.VISIBLE);
        } else {
            fulfillmentAddressContainer.setVisibility(View.GONE);
        }
    }

    @Override public void showEditOrChangeOptions(@NonNull DeliveryAddress address) {
        mAddressBlock.setPreviousAddressExists(true);
        mAddressBlock.setPreviousAddress(address);
    }

    @Override public void showAddNewOptions() {
        mAddressBlock.setPreviousAddressExists(false);
    }

    @Override
    public void setDeliveryPartnerVisible(boolean visible) {
        deliveryCheckboxLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void makeReservationTimesRequest(ShoppingLocationDetails shoppingLocationDetails) {
        MobileFulfillmentHelper.Builder builder = MobileFulfillmentHelper.forResultsReceiver(
                        getTaltelinContext(),
                        shoppingLocationDetails.getStoreNumber(),
                        shoppingLocationDetails.getDivisionNumber(),
                        shoppingLocationDetails.getStore().getBannerKey(),
                        MobileFulfillmentService.ActionType.GET_ALL,
                        receiver);
        // Slots are requested for whichever fulfillment type is selected when the call is made.
        builder.withReservationFulfillmentType(getSelectedFulfillmentType());
        builder.build();
    }

    @Override
    public void navigateToAddressManagement() {
        new AddAddressEvent(AddAddressEvent.AddressAction.ADD).post();
        Intent intent = AddressManagementActivity.buildIntentToAddNewAddress(getContext(), true);
        startActivityForResult(intent, REQUEST_CODE_ADD_NEW_ADDRESS);
    }

    @Override
    public void selectPickup() {
        orderMethodFeeBlock.pickUpTapped();
        onPickUpSelected();
    }

    @Override
    public void selectDelivery() {
        orderMethodFeeBlock.deliveryTapped();
        onDeliverySelected();
    }

    @Override public void onPickUpSelected() {
        // A repeat tap on the selected option does nothing except tell the host again. Only a real
        // switch unchecks the delivery partner and notifies the presenter.
        if (pickupSelected) {
            // Same screen tapped
        } else {
            pickupSelected = true;
            deliverySelected = false;
            deliveryCheckbox.setChecked(false);
            presenter.onPickupSelected();
        }
        contract.isDeliverySelected(false);
    }

    @Override public void onDeliverySelected() {
        // A repeat tap on delivery only re-notifies the host. The timeslot design is applied on
        // every call.
        if (deliverySelected) {
            // Same screen tapped
        } else {
            pickupSelected = false;
            deliverySelected = true;
            presenter.onDeliverySelected(false);
        }
        contract.isDeliverySelected(true);
        timeAdapter.useInstaCartTimeslotDesign(true);
    }

    @Override
    public void addNewAddressClicked() {
        presenter.addNewAddressClicked();
    }

    @Override public void onDateSelected(FulfillmentOption fulfillmentOption, boolean isSameDayReservation, String accessibilityString, int date, boolean shouldNotifyStateChange) {
        readAccessibilityEvent(accessibilityString);

        // The list is expanded before the "more times" visibility is worked out, so an expanded
        // list hides the link.
        if (isCurrentReservationNotInTheDisplayedSlots(fulfillmentOption)) {
            fulfillmentOption.expandTimeSlots();
        }

        setMoreTimesVisibility(fulfillmentOption);

        timeAdapter.setFulfillmentOption(fulfillmentOption);
        timeAdapter.setTimeSlots(fulfillmentOption.getTimeSlotList());
        // The warning is set here before the presenter call and then set again below. For a
        // delivery reservation, the delivery text replaces the same-day or standard warning.
        showReservationWarning(isSameDayReservation);

        // The presenter receives the item count after the new slots are loaded into the adapter.
        presenter.onDateSelected(date, timeAdapter.getItemCount(), shouldNotifyStateChange);
        updateTimeSlotsRecyclerView();
        if (reservationFlow && orderMethodFeeBlock.isDeliverySelected()) {
            reservationWarning.setText(getString(R.string.delivery_warning));
        } else {
            showReservationWarning(isSameDayReservation);
        }
    }

    private void setMoreTimesVisibility(FulfillmentOption fulfillmentOption) {
        if (moreTimesShouldBeDisplayed(fulfillmentOption)) {
            moreTimes.setVisibility(View.VISIBLE);
        } else {
            moreTimes.setVisibility(View.GONE);
        }
    }

    // Only the first five time slots are shown until the list is expanded
    private boolean moreTimesShouldBeDisplayed(FulfillmentOption fulfillmentOption) {
        return !fulfillmentOption.isTimeSlotsExpanded() &&
                fulfillmentOption.getTimeSlotList().size() > FulfillmentTimeAdapter.INITIAL_VISIBLE_TIME_SLOTS_COUNT;
    }

    // Index 4 is the fifth slot, the last one shown before "more times". For example, a reserved
    // slot at index 6 gives true, so the list is expanded up front and the reservation stays
    // visible. A reservation missing from the list gives -1, which is false.
    private boolean isCurrentReservationNotInTheDisplayedSlots(FulfillmentOption fulfillmentOption) {
        return fulfillmentOption.getTimeSlotList().indexOf(fulfillmentOption.getFirstReservedTimeSlot()) > 4;
    }

    @Override public void onTimeSelected(String accessibilityString) {
        readAccessibilityEvent(accessibilityString);
        presenter.onTimeSelected();
    }

    @Override
    public void changeAddressClicked() {
        presenter.changeAddressClicked();
    }

    @OnCheckedChanged(R.id.delivery_checkbox)
    public void onDeliveryPartnerClick(boolean checked) {
        presenter.onDeliveryPartnerChecked(checked);
    }

    @OnCheckedChanged(R.id.accept_locker_pickup_check)
    public void onLockerPickupClick(boolean checked) {
        presenter.onLockerPickupChecked(checked);
    }

    private void openInstacartDetails() {
        InstacartAdditionalDetailsDialog instacartDetailsDialog = InstacartAdditionalDetailsDialog.build();
        instacartDetailsDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        instacartDetailsDialog.setCancelable(false);
        instacartDetailsDialog.showDialogInActivity(getActivity());
    }

    private void linkToWebDeliveryFaqs() {
        if (getContext() == null) {
            return;
        }
        Intent intent = IntentUtil.buildIntentForOpeningWebpage(BannerizeHelper.bannerize(
                getContext(),
                R.string.checkout_delivery_partner_opt_in_text_url,
                getTaltelinContext()));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            GUIUtil.displayMessage(getContext(), getContext().getResources().getString(R.string.error_no_browser_client));
        }
    }

    @Override
    public void setDeliveryPartnerCheckboxDetails(DeliveryProvider deliveryProvider) {
        // The branch is chosen by provider identity. Any other provider, including null, takes the
        // second branch, whose logo depends on isNuroEnabled.
        if (deliveryProvider == DeliveryProvider.InstacartDelivery) {

            if(getActivity() != null) {
                deliveryLogo.setImageDrawable(getActivity().getDrawable(R.drawable.ic_instacart_logo));
                deliveryLogo.setVisibility(View.VISIBLE);
                deliveryLogo.setContentDescription(getString(R.string.instacart_logo_accessibility));
            }
            thirdPartyDeliveryAdditionalDetails.setVisibility(View.GONE);

            // The plain click listener is added only when spoken feedback is on. A screen reader
            // may not reach the tappable span inside the text.
            if (isAccessibilityActuallyEnabled) {
                deliveryCheckboxText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        openInstacartDetails();
                    }
                });
            }
            TextViewHelper.createThemedTappableTextView(deliveryCheckboxText,
                                                        R.string.checkout_delivery_partner_opt_in_text,
                                                        R.string.learn_more_about_delivery,
                                                        new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInstacartDetails();
                }
            });

        }
        else {
            if (isNuroEnabled) {
                if(getActivity() != null) {
                    deliveryLogo.setImageDrawable(getActivity().getDrawable(R.drawable.nuro_delivery_checkout_logo));
                    deliveryLogo.setVisibility(View.VISIBLE);
                    deliveryLogo.setContentDescription(getString(R.string.nuro_logo_accessibility));
                }
                thirdPartyDeliveryAdditionalDetails.setVisibility(View.VISIBLE);
            }
            else {
                deliveryLogo.setVisibility(View.GONE);
                thirdPartyDeliveryAdditionalDetails.setVisibility(View.GONE);
            }

            if (isAccessibilityActuallyEnabled) {
                deliveryCheckboxText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        linkToWebDeliveryFaqs();
                    }
                });
            }
            TextViewHelper.createThemedTappableTextView(deliveryCheckboxText,
                                                        R.string.checkout_delivery_partner_opt_in_text,
                                                        R.string.learn_more_about_delivery,
                                                        new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linkToWebDeliveryFaqs();
                }
            });
        }
    }

    @Override
    public void updateCurrentShoppingContextOnProceed(TaltelinStore taltelinStore, String lastName, String firstName) {
        UserStoreManagerComponent userStoreManagerComponent = getTaltelinContext()
                .getComponent(UserStoreManagerComponent.class);
        userStoreManagerComponent
                .updateCurrentShoppingContext(taltelinStore, firstName, lastName, this);
    }

    @Override
    public boolean isAcceptLockerPickupChecked() {
        return acceptLockerPickupCheckbox.isChecked();
    }

    @Override
    public void promptForDOBDialog() {
        DateOfBirthCaptureFragment dateOfBirthCaptureFragment = DateOfBirthCaptureFragment.build(false);
        dateOfBirthCaptureFragment.attachInterface(this);
        dateOfBirthCaptureFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        dateOfBirthCaptureFragment.setCancelable(false);
        dateOfBirthCaptureFragment.showDialogInActivity(getActivity());
    }

    @Override
    public void promptForThirdPartyDialog(boolean forDonatedMealsFeature) {
        ThirdPartyAuthorizationCaptureFragment thirdPartyAuthorizationCaptureFragment =
                ThirdPartyAuthorizationCaptureFragment.build(forDonatedMealsFeature);
        thirdPartyAuthorizationCaptureFragment
                .attachListener(new ThirdPartyAuthorizationCaptureFragment.ThirdPartyAuthorizationsCallback() {
            @Override
            public void onCloseButtonDismiss() {
                // Do nothing
            }

            @Override
            public void onSuccessScreenDismiss() {
                presenter.onProceed();
            }
        });
        thirdPartyAuthorizationCaptureFragment.showDialogInActivity(getActivity());
    }

    @Override
    public void onDateOfBirthCaptured(@NotNull final Date date) {
        presenter.addDateOfBirth(date);
    }

    @Override public FulfillmentType getSelectedFulfillmentType() {
        return orderMethodFeeBlock.getSelectedFulfillment();
    }

    @Override
    public DeliveryProvider getDeliveryFulfillmentProvider() {
        // The delivery provider is only reported while home delivery is selected. Otherwise this
        // returns null, even if a provider was stored earlier.
        return orderMethodFeeBlock.getSelectedFulfillment() == FulfillmentType.HOME_DELIVERY ?
                deliveryFulfillmentProvider : null;
    }

    @Override
    public DeliveryAddress getEnteredDeliveryAddress() {
        return mAddressBlock.getCurrentAddress();
    }

    @Override
    public FulfillmentOption getSelectedTimeSlot() {
        return dateAdapter.getSelectedFulfillmentOption();
    }

    @Override
    public FulfillmentOption.TimeSlot getSelectedPickupTime() {
        return timeAdapter.getSelectedTimeSlot();
    }

    @Override
    public void onReceiveResult(int resultCode, final Bundle resultData) {
        // 21: success, 22: reservation failed, 31: alternative location found
        if (resultCode == MobileFulfillmentService.SUCCESS) {
            if (resultData.containsKey("getTimeResults")) {
                ArrayList<FulfillmentOption> timeSlots = resultData
                        .getParcelableArrayList("getTimeResults");

                presenter.onPickupReservationTimesReceived(timeSlots);
            } else if (resultData.containsKey("reservationResults")) {
                FulfillmentConfirmation fulfillmentConfirmation = resultData
                        .getParcelable("reservationResults");

                presenter.onSuccessfulReservation(fulfillmentConfirmation);
            } else if (resultData.containsKey("feesResult")) {
                // An empty or null fee list leaves the previously stored fees in place rather than
                // clearing them.
                List<FeeAdjustment> fees = resultData.getParcelableArrayList("feesResult");
                if (fees != null && !fees.isEmpty()) {
                    this.fees = fees;
                    presenter.onFeesRetrieved(this.fees);
                }
            } else if (resultData.containsKey("getUserReservationResults")) {
                ReservationsResponse reservationsResponse = resultData.getParcelable(
                        "getUserReservationResults");
                presenter.onReservationsReceived(reservationsResponse);
            } else if (resultData.containsKey("optInStatus")) {
                optInStatusResponse = resultData.getParcelable("optInStatus");
                presenter.onOptInStatusReceived();
            } else if (resultData.containsKey("deliveryDetailsResponse")) {
                // The address-validation progress dialog is closed before the presenter handles
                // the response, so a dialog the presenter opens next is not hidden by this
                // dismiss.
                showAddressValidationProgressDialog(false);
                DeliveryDetailsResponse response = resultData.
                        getParcelable("deliveryDetailsResponse");
                presenter.onDeliveryDetailsReceived(response);
                fireVerifyAnalytics(response);
            }
        }
        else if (resultCode == MobileFulfillmentService.RESERVATION_ERROR) {
            presenter.onMakeReservationFailed();
        }
        else if (resultCode == GetStoreIntentService.SUCCESS) {
            // A 31 result without a "results" entry is dropped silently.
            if (resultData.containsKey("results")) {
                TaltelinStore taltelinStore = resultData.getParcelable("results");
                presenter.onAlternativeStoreFound(taltelinStore);
            }
        } else {
            showAddressValidationProgressDialog(false);
            showReservationProgressDialog(false);
            orderMethodFeeBlock.pickUpTapped();
            // This is the fallback for failed service calls. It also forces the pick-up selection.
            ErrorMessenger.
                    from(getTaltelinContext()).
                    showToast(getContext(),
                              R.string.technical_difficulty_error,
                              getAnalyticsFeatureName(),
                              getAnalyticsPageName(),
                              ErrorEventConstants.FULFILLMENT);
        }
    }

    @Override
    public void showReservationTimes(List<FulfillmentOption> fulfillmentOptions) {
        dateAdapter.setFulfillmentOptionList(fulfillmentOptions);

        beginDelayedTransition();
        // Reservations are available
        datePickTitle.setVisibility(View.VISIBLE);
        dateRecyclerView.setVisibility(View.VISIBLE);
        timePickTitle.setVisibility(View.VISIBLE);
        timeRecyclerView.setVisibility(View.VISIBLE);

        noDates.setVisibility(View.GONE);
        noTimes.setVisibility(View.GONE);
    }

    private void beginDelayedTransition() {
        // A null transition uses the default auto transition for visibility changes inside the
        // container.
        TransitionManager.beginDelayedTransition(order_method_container, null);
    }

    @Override
    public void showReservationNotAvailableMessage() {
        String reservationErrorTitle = getString(R.string.checkout_reservation_error_title);
        new TimeNotAvailableErrorEvent(getTaltelinContext(), reservationErrorTitle).post();
        showAlertDialog(reservationErrorTitle, getString(R.string.checkout_reservation_error_body));
    }

    /**
     * Method to invoke display of message that there
     * are no reservations currently available. The date and
     * time lists are hidden.
     */
    @Override
    public void showNoReservationMsg() {
        beginDelayedTransition();
        timePickTitle.setVisibility(View.VISIBLE);
        datePickTitle.setVisibility(View.VISIBLE);
        noDates.setVisibility(View.VISIBLE);
        noTimes.setVisibility(View.VISIBLE);
        dateRecyclerView.setVisibility(View.GONE);
        timeRecyclerView.setVisibility(View.GONE);
        moreTimes.setVisibility(View.GONE);
        checkoutTimeDivider.setVisibility(View.GONE);
    }

    @Override
    public void showAlertDialog(String title, String message) {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.alertDialogFragment(
                getString(R.string.common_ok_got_it), message)
                .withTitle(title)
                .build();
        ErrorMessenger.from(getTaltelinContext()).showAlertDialog(
                alertDialogFragment,
                getFragmentManager(),
                "AlertDialogNoListener",
                message,
                getAnalyticsFeatureName(),
                getAnalyticsPageName(),
                ErrorEventConstants.CHECKOUT,
                "");

    }

    @Override
    public void showCommonAlertDialog() {
        showAlertDialog("", getString(R.string.common_error_without_details));
    }

    /**
     * Helper method to display user facing error messages,
     * one of two different messages depending on whether the service is unavailable.
     */
    @Override
    public void showInstacartErrorMsg(boolean serviceUnavailable) {

        showAlertDialog(
                getString(serviceUnavailable
                          ? R.string.instacart_network_error_title
                          : R.string.instacart_error_title),
                getString(serviceUnavailable
                          ? R.string.instacart_network_error_body
                          : R.string.instacart_error_body));
    }

    @Override
    public void hideTimeReservationWarning(boolean hide) {
        if(hide){
            reservationWarning.setVisibility(View.GONE);
        }else{
            reservationWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideContInfoDelPartAndSmsOptIn(boolean hide) {
        if(hide){
            contactView.setVisibility(View.GONE);
            smsOptInView.setVisibility(View.GONE);
        } else {
            contactView.setVisibility(View.VISIBLE);
            smsOptInView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean getSmsOptInStatus() {
        // When the checkbox is hidden, the opt-in status comes from the "already opted in" label.
        // If neither view is shown, the result is false.
        if (smsOptIn.getVisibility() == View.VISIBLE) {
            return smsOptIn.isChecked();
        } else {
            return (alreadyOptedInView.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public void showReservationProgressDialog(boolean shouldShow) {
        // Each show creates a new dialog and keeps only the latest one. Hiding dismisses only that
        // one and does nothing before the first show.
        if (shouldShow) {
            progressDialog = ProgressDialog
                    .show(getContext(),
                          getString(R.string.checkout_reservation_reserving_time_title),
                          getString(R.string.checkout_reservation_reserving_time_body),
                          true,
                          false);

            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showUserFriendlyError(String error) {
        GUIUtil.displayMessage(getContext(), error);
    }

    @Override
    public void makeReservation(FulfillmentRequest fulfillmentRequest, ShoppingLocationDetails shoppingLocationDetails) {
        showReservationProgressDialog(true);
        MobileFulfillmentHelper.forResultsReceiver(getTaltelinContext(),
                     shoppingLocationDetails.getStoreNumber(),
                     shoppingLocationDetails.getDivisionNumber(),
                     shoppingLocationDetails.getStore().getBannerKey(),
                     MobileFulfillmentService.ActionType.MAKE_RESERVATION,
                     receiver)
                .withFulfillmentRequest(fulfillmentRequest)
                .build();

    }

    @Override
    public void makeFulfillmentFeeRequest(ShoppingLocationDetails shoppingLocationDetails,
                                           FulfillmentFeeRequest request) {
        MobileFulfillmentHelper.forResultsReceiver(getTaltelinContext(),
                     shoppingLocationDetails.getStoreNumber(),
                     shoppingLocationDetails.getDivisionNumber(),
                     shoppingLocationDetails.getStore().getBannerKey(),
                     MobileFulfillmentService.ActionType.GET_FEES,
                     receiver)
                .withFeeRequest(request)
                .build();
    }

    @Override
    public void deliveryDisabled() {
        deliveryDisabledError();
    }

    @Override
    public void setReservationUi(boolean isPickUp) {
        if(isPickUp){
            if(!orderMethodFeeBlock.isPickUpSelected()){
                orderMethodFeeBlock.pickUpTapped();
            }
        } else {
            if(!orderMethodFeeBlock.isDeliverySelected()){
                orderMethodFeeBlock.deliveryTapped();
            }
        }
    }

    @Override
    public void setDeliveryPartnerChecked() {
        deliveryCheckbox.setChecked(true);
    }

    @Override
    public void showSMSOptIn(boolean shouldShow) {
        if (shouldShow) {
            smsOptInView.setVisibility(View.VISIBLE);
        }
        else {
            smsOptInView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOptInCheckBox() {
        smsOptIn.setVisibility(View.VISIBLE);
        alreadyOptedInView.setVisibility(View.GONE);
    }

    @Override
    public void showAlreadyOptedIn() {
        smsOptIn.setVisibility(View.GONE);
        alreadyOptedInView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showAcceptLockerPickup(boolean shouldShow) {
        setupLockerPickupCheckbox(shouldShow);
    }

    @Override
    public boolean shouldOptIn() {
        // Opt-in is requested only when the whole opt-in section is visible and the box is
        // checked. A box checked while the locker pick-up option hides the section does not count.
        return smsOptInView.getVisibility() == View.VISIBLE && smsOptIn.isChecked();
    }

    @Override
    public OptInRequest getOptInRequest() {
        String phoneNumber = contactInformationViewModel.getPhoneNumberSanitized();
        Boolean optIn = true;
        return new OptInRequest(phoneNumber, optIn, TriggerType.CLICKLIST.getValue());
    }

    @Override
    public void optIn(OptInRequest optInRequest, ShoppingLocationDetails shoppingLocationDetails) {
        MobileFulfillmentHelper.forResultsReceiver(getTaltelinContext(),
                shoppingLocationDetails.getStoreNumber(),
                shoppingLocationDetails.getDivisionNumber(),
                shoppingLocationDetails.getStore().getBannerKey(),
                MobileFulfillmentService.ActionType.OPT_IN,
                receiver)
                .withOptInRequest(optInRequest)
                .build();
    }

    @Override
    public boolean ifOptInStatusExist() {
        return optInStatusResponse != null;
    }

    @Override
    public void makeOptInStatusRequest(String phoneNumber, ShoppingLocationDetails shoppingLocationDetails) {
        OptInStatusRequest optInStatusRequest = new OptInStatusRequest(phoneNumber, TriggerType.CLICKLIST.getValue());
        // No request is sent when the status request has no content, so no opt-in status is stored
        // until a phone number gives one.
        if (!optInStatusRequest.isEmpty()) {
            MobileFulfillmentHelper.forResultsReceiver(getTaltelinContext(),
                    shoppingLocationDetails.getStoreNumber(),
                    shoppingLocationDetails.getDivisionNumber(),
                    shoppingLocationDetails.getStore().getBannerKey(),
                    MobileFulfillmentService.ActionType.GET_OPT_IN_STATUS,
                    receiver)
                    .withOptInStatusRequest(optInStatusRequest)
                    .build();
        }
    }

    @Nullable @Override public OptInStatusResponse getOptInStatusResponse() {
        return optInStatusResponse;
    }

    @Override
    public void navigateToAddressList() {
        new AddAddressEvent(AddAddressEvent.AddressAction.EDIT).post();
        Intent intent = AddressManagementActivity.buildIntentToAddressList(getContext(), true);
        startActivityForResult(intent, REQUEST_CODE_CHANGE_ADDRESS);
    }

    @Override
    public boolean isDeliveryPartnerChecked() {
        return deliveryCheckbox.isChecked();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three address requests share one path. A pick-up request from the address screen is
        // applied first, so the delivery check below sees the updated selection and skips the
        // address and time-slot work.
        if (requestCode == REQUEST_CODE_ADD_NEW_ADDRESS ||
                requestCode == REQUEST_CODE_CHANGE_ADDRESS ||
                requestCode == REQUEST_CODE_EDIT_ADDRESS) {
            if (data != null && data.getBooleanExtra(EXTRA_CHANGE_TO_PICKUP, false)) {
                orderMethodFeeBlock.pickUpTapped();
            }
            // Address results are acted on only while delivery is still selected.
            if (orderMethodFeeBlock.isDeliverySelected()) {

                DeliveryAddress address = null;
                if (data != null &&
                    data.hasExtra("InMemoryAddress")) {
                    address = data.getParcelableExtra("InMemoryAddress");
                }

                presenter.updateAddress(address);

                // A details response passed back from the address screen is applied here instead
                // of being fetched again. The flag set below stops the next fireVerifyAnalytics
                // call from posting a second eligibility event for the same check.
                if (data != null && data.hasExtra(EXTRA_DELIVERY_DETAILS_RESPONSE)) {
                    DeliveryDetailsResponse response = data.getParcelableExtra(EXTRA_DELIVERY_DETAILS_RESPONSE);
                    // The provider is stored before the presenter sees the response, so fee lookup
                    // and getDeliveryFulfillmentProvider already use it.
                    deliveryFulfillmentProvider = response.getDeliveryFulfillmentType();
                    presenter.onDeliveryDetailsReceived(response);
                    shouldFireVerifyAnalytics = false;
                }

                // If the validated extra is missing or false, delivery selection runs again with
                // validation. Only an explicit true skips straight to loading time slots.
                if (data != null && data.hasExtra(EXTRA_ALREADY_VALIDATED)) {
                    if (!data.getBooleanExtra(EXTRA_ALREADY_VALIDATED, false)) {
                        presenter.onDeliverySelected(true);
                    }
                    else {
                        presenter.makeTimeSlotsRequest();
                    }
                }
                else {
                    presenter.onDeliverySelected(true);
                }
            }
        }
        else if (requestCode == REQUEST_CODE_SELECT_NEW_STORE) {
            // 234987: a new store was selected
            if (resultCode == ClickListStoreSelectorFragment.RESULT_CODE_NEW_STORE_SELECTED) {
                pickupSelected = false;
                presenter.onNewStoreSelected();
                onPickUpSelected();
            }
            else if (!isClickListAvailableForCurrentStore() && !isLockerPickupAvailable()) {
                if (!ConfigurationClient
                        .isBootstrapFeatureEnabled(getTaltelinContext(), BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY) && !InstacartUtil.isInstacartWithDependenciesEnabled(getTaltelinContext())) {
                    getActivity().finish();
                } else if (deliverySelected){
                    presenter.onDeliverySelected(true);
                } else {
                    orderMethodFeeBlock.deliveryTapped();
                }
            }
        }
        // UI decision tree checks for pickup only stores
        presenter.checkToShowOrHideDeliveryProviderCheckboxDetails();
    }

    private boolean isLockerPickupAvailable() {
        StoreManagerComponent storeManagerComponent = getTaltelinContext().getComponent(StoreManagerComponent.class);
        // This assumes the checkout shopping context has a location with a destination store. A
        // missing part will throw.
        Store currentStore = storeManagerComponent.getCheckoutShoppingContext()
                .getLocation().getDestination().getStore();
        return currentStore.isLockerPickupAvailable() && ConfigurationClient.isFeatureToggleEnabled(
                getTaltelinContext(), FeatureSet.FeatureToggle.FEATURE_TOGGLE_LOCKER_PICKUP);
    }

    private boolean isClickListAvailableForCurrentStore() {
        StoreManagerComponent storeManagerComponent = getTaltelinContext().getComponent(StoreManagerComponent.class);
        Store currentStore = storeManagerComponent.getCheckoutShoppingContext().getLocation().getDestination().getStore();
        // The store is checked for service code "94".
        return currentStore.isServiceAvailable("94");
    }

    @Override public void updateOrderSummary(boolean isVisible) {
        if (orderSummaryMenu != null) {
            orderSummaryMenu.setVisible(isVisible);
        }
    }

    @Override
    public void updateSmsOptInCheckBoxState(boolean isEnabled) {
        smsOptIn.setChecked(isEnabled);
    }

    /**
     * Checks to see if the user can route. If they cannot, the user
     * is forced to go back to the entry screen.
     *
     * @param canRoute whether or not the user can route to order method page
     */
    @Override
    public void routeUser(final boolean canRoute) {
        // A user who cannot route is sent back, which ends the reservation workflow.
        if (!canRoute) {
            // End reservation workflow
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(int requestCode, int buttonType) {
        if (requestCode == REQUEST_CODE_RESERVATION_ONLY_DIALOG) {
            presenter.onReservationOnlyDialogOptionSelected(buttonType == DialogInterface.BUTTON_POSITIVE);
        } else if (requestCode == REQUEST_CODE_DELIVERY_DISABLED_DIALOG) {
            handleDeliveryDisabledReservation(buttonType == DialogInterface.BUTTON_POSITIVE);
        }

    }

    private void handleDeliveryDisabledReservation(boolean isPickUp) {
        if (isPickUp) {
            orderMethodFeeBlock.pickUpTapped();

        } else {
            String orderUrl = BannerizeHelper.bannerize(getActivity(), R.string.url_clicklist_home, getTaltelinContext());
            String encodedEmail = CustomerProfileUtil.getEncodedEmailFromProfile(getTaltelinContext());
            // The bannerized URL is used as a format string and is given the encoded email as its
            // single argument.
            String deepLinkUrl = String.format(orderUrl, encodedEmail);
            DeepLinkLauncher.INSTANCE.launch(getActivity(), getTaltelinContext(), deepLinkUrl, null);
        }
    }

    @Override
    public void updateDeliveryFee(@Nullable FeeAdjustment feeAdjustment) {
        orderMethodFeeBlock.setDeliveryFee(feeAdjustment);
    }

    @Override
    public void updatePickUpFee(@NonNull FeeAdjustment feeAdjustment) {
        orderMethodFeeBlock.setPickupFee(feeAdjustment, isPickUpDisable);
    }

    @Override
    public boolean ifAddressExists() {
        return mAddressBlock.isAddressSelected();
    }

    @Override
    public boolean ifFeeExists() {
        return !(fees == null || fees.isEmpty());
    }

    @Override
    public void getTaltelinStoreFromAltStore(DeliveryStore deliveryStore) {
        getActivity().startService(GetStoreIntentService.buildGetStoreIntent(getActivity(),
                        deliveryStore,
                        receiver));
    }

    private void deliveryDisabledError() {
        final String DELIVERY_ONLY_DIALOG_TAG = "AlertDialogWithListener";

        // The shared tag keeps this dialog from being shown twice. It also lets onCreate find the
        // dialog and re-attach the listener after recreation.
        if (getFragmentManager().findFragmentByTag(DELIVERY_ONLY_DIALOG_TAG) == null) {
            AlertDialogFragment deliveryDisabledDialog = AlertDialogFragment.alertDialogFragment(
                    getString(R.string.checkout_delivery_switch_to_elvetro),
                    getString(R.string.checkout_delivery_disabled_body))
                    .withTitle(getString(R.string.checkout_delivery_disabled_title))
                    .withCancelButton(getString(R.string.checkout_delivery_visit_website))
                    .withClickListener(this, REQUEST_CODE_DELIVERY_DISABLED_DIALOG).build();

            deliveryDisabledDialog.show(getFragmentManager(), DELIVERY_ONLY_DIALOG_TAG);
        }
    }

    @Override
    public void deliveryNotAvailableToAddress() {
        String alertMessage;
        // The dialog is built once and reused. Its message and buttons reflect isPickUpDisable at
        // the time of the first call.
        if(dialog == null) {
            if (isPickUpDisable) {
                alertMessage = getString(
                    R.string.delivery_not_available_store_not_available_pickup_not_available);
            } else {
                alertMessage = getString(R.string.delivery_not_available_store_not_available);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.can_not_deliver_dialog_title))
                .setMessage(alertMessage)
                .setNegativeButton(getString(R.string.common_change),
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(final DialogInterface dialog,
                                                           final int which) {
                                           dialog.dismiss();
                                           if (presenter.hasMultipleAddresses()) {
                                               presenter.changeAddressClicked();
                                           } else {
                                               navigateToAddressManagement();
                                           }
                                       }
                                   });
            // If pick-up is disabled, switching to pick-up is replaced by a close button that
            // navigates back.
            if (!isPickUpDisable) {
                builder.setPositiveButton(getString(R.string.checkout_delivery_switch_to_elvetro),
                                          new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(final DialogInterface dialog,
                                                                  final int which) {
                                                  dialog.dismiss();
                                                  orderMethodFeeBlock.pickUpTapped();
                                              }
                                          });
            } else {
                builder.setPositiveButton(getString(R.string.order_complete_alert_close),
                                          new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(final DialogInterface dialog,
                                                                  final int which) {
                                                  dialog.dismiss();
                                                  navigateBack();
                                              }
                                          });
            }
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public void deliveryStoreChanged() {
        showAddressValidationProgressDialog(false);
    }

    @Override
    public void showAddressValidationProgressDialog(boolean shouldShow) {
        if (shouldShow) {
            // A new validation dialog is created only when none is showing, so repeated show calls
            // keep a single dialog.
            if(mProgressDialog == null || !mProgressDialog.isShowing()) {
                mProgressDialog = ProgressDialog
                                          .show(getContext(),
                                                  getString(R.string.validating_address_title),
                                                  getString(R.string.validating_address_message),
                                                  true,
                                                  false);
                mProgressDialog.show();
            }
        } else if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void toggleFulfillmentDetails(boolean shouldShow) {
        fulfillmentDetailsContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveDeliveryAddressToCps(DeliveryAddress deliveryAddress) {
        CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());

        Address newAddress = new Address.Builder()
                .setAddressType(Address.Type.DELIVERY)
                .setStreetAddress(deliveryAddress.getStreetAddressLine1())
                .setAddressLine2(deliveryAddress.getStreetAddressLine2())
                .setCity(deliveryAddress.getCity())
                .setState(deliveryAddress.getState())
                .setPostalCode(deliveryAddress.getZipCode())
                .build();

        PersonalInformation personalInformation = new PersonalInformation
                .Builder()
                .setFirstName(customerProfile.getFirstName())
                .setLastName(customerProfile.getLastName())
                .setHomePhoneNumber(customerProfile.getHomePhoneNumber())
                .setMobilePhoneNumber(customerProfile.getMobilePhoneNumber())
                .setDeliveryAddress(newAddress)
                .build();

        Intent intent =
                UpdateContactInfoIntentService
                        .buildUpdateContactInfoIntentService(getActivity(),
                                                             getTaltelinContext()
                                                                     .getComponent(FakeHandler.class),
                                                             personalInformation);
        getActivity().startService(intent);
    }

    @Override
    public boolean hasReservation() {
        return hasReservation;
    }

    @Override
    public boolean isReservationFlow() {
        return reservationFlow;
    }

    @Override public void updateDeliveryFulfillmentProvider(DeliveryProvider deliveryId) {
        deliveryFulfillmentProvider = deliveryId;
    }


    @Override public void navigateBack() {
        getActivity().onBackPressed();
    }

    @Override public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void fetchDeliveryDetails(ShoppingLocationDetails shoppingLocationDetails,
                                     DeliveryDetailsRequest deliveryDetailsRequest) {
        MobileFulfillmentHelper
                .forResultsReceiver(getTaltelinContext(),
                      shoppingLocationDetails.getStoreNumber(),
                      shoppingLocationDetails.getDivisionNumber(),
                      shoppingLocationDetails.getStore().getBannerKey(),
                      MobileFulfillmentService.ActionType.DELIVERY_DETAILS,
                      receiver)
                .withDeliveryDetailsRequest(deliveryDetailsRequest)
                .build();
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog(R.string.checkout_loading_message);

    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
    }

    @Override
    public void enableNuro(boolean shouldEnabled) {
        // This has no effect during a reservation flow, so the logo and extra details there come
        // only from the other delivery setup paths.
        if(!isReservationFlow()) {
            this.isNuroEnabled = shouldEnabled;
            if (getActivity() != null && shouldEnabled) {
                deliveryLogo.setImageDrawable(getActivity().getDrawable(R.drawable.nuro_delivery_checkout_logo));
            }
            thirdPartyDeliveryAdditionalDetails.setVisibility(shouldEnabled ? View.VISIBLE : View.GONE);
            deliveryLogo.setVisibility(!shouldEnabled ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    public void showInstacartLogo() {
        deliveryCheckboxLayout.setVisibility(View.VISIBLE);
        if(getActivity() != null) {
            deliveryLogo.setImageDrawable(getActivity().getDrawable(R.drawable.ic_instacart_logo));
            deliveryLogo.setVisibility(View.VISIBLE);
            thirdPartyDeliveryAdditionalDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void navigateToChangeStore() {
        new CheckoutNavigateToStoreLocator(getTaltelinContext()).post();
        Intent intent = ClickListStoreSelectionActivity.buildIntent(getContext(), false);
        startActivityForResult(intent, REQUEST_CODE_SELECT_NEW_STORE);
    }

    @Override
    public void setPickupAndDeliveryLayouts(boolean deliveryOptInStatus,
                                            boolean lockerPickupEnabled) {
        setupOrderMethodFeeBlock(deliveryOptInStatus, lockerPickupEnabled);
        setupLockerPickupLearnMoreBar(lockerPickupEnabled);
        setupLockerPickupCheckbox(lockerPickupEnabled);

    }

    @Override
    public void updatePickupLayout(boolean uiEnabled) {
        orderMethodFeeBlock.setPickupButtonText(uiEnabled,
                ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
                        FeatureSet.FeatureToggle.FEATURE_TOGGLE_LOCKER_PICKUP));
        setupLockerPickupLearnMoreBar(uiEnabled);
        setupLockerPickupCheckbox(uiEnabled);
    }

    private void setupOrderMethodFeeBlock(boolean deliveryOptInStatus, boolean lockerPickupEnabled) {
        orderMethodFeeBlock.initializeLayout(deliveryOptInStatus);
        orderMethodFeeBlock.setPickupButtonText(lockerPickupEnabled,
                ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(),
                        FeatureSet.FeatureToggle.FEATURE_TOGGLE_LOCKER_PICKUP));
    }

    private void setupLockerPickupLearnMoreBar(boolean uiEnabled) {
        if(uiEnabled) {
            learnMoreBar.setVisibility(View.VISIBLE);
        }else {
            learnMoreBar.setVisibility(View.GONE);
        }
    }

    // The locker pick-up checkbox and the SMS opt-in section are never visible together. Turning
    // one on hides the other.
    private void setupLockerPickupCheckbox(boolean uiEnabled) {
        if(uiEnabled) {
            acceptLockerPickup.setVisibility(View.VISIBLE);
            smsOptInView.setVisibility(View.GONE);
        }else {
            acceptLockerPickup.setVisibility(View.GONE);
            smsOptInView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateHeaderText() {
        int headerText = presenter.getHeaderText();
        // Header codes other than PICKUP_ONLY_HEADER and PICKUP_DELIVERY_HEADER leave the host
        // header unchanged.
        switch (headerText) {
            case PICKUP_ONLY_HEADER:
                contract.updatePickupOrDeliveryHeader(R.string.checkout_step_1_pickup_only);
                break;
            case PICKUP_DELIVERY_HEADER:
                contract.updatePickupOrDeliveryHeader(R.string.checkout_step_1);
                break;
            default:
                break;
        }
    }

    private void showReservationWarning(boolean sameDay) {
        if (sameDay) {
            reservationWarning.setText(getString(R.string.checkout_time_reservation_warning_same_day));
            return;
        }

        reservationWarning.setText(getString(R.string.checkout_time_reservation_warning));
    }

    private boolean isAccessibilityModeEnabled() {
        return accessibilityManager != null
                && accessibilityManager.isEnabled();
    }

    private void readAccessibilityEvent(String string) {
        //Only send a new read event when accessibility is enabled and the string is not blank
        if (isAccessibilityModeEnabled() && !StringUtils.isEmpty(string)) {
            AccessibilityEvent textToReadEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            textToReadEvent.getText().add(string);
            textToReadEvent.setEnabled(true);
            textToReadEvent.setClassName(OrderMethodFragment.class.getName());
            textToReadEvent.setPackageName(getActivity().getPackageName());

            if (getView() != null) {
                AccessibilityEventCompat.asRecord(textToReadEvent).setSource(getView());
            }

            accessibilityManager.sendAccessibilityEvent(textToReadEvent);
        }
    }

    /**
     * Posts the appropriate analytics events based on the parameter response
     *
     * @param response Response from Delivery Details Service.
     */
    private void fireVerifyAnalytics(DeliveryDetailsResponse response) {
        // The suppression flag covers just one response. It is reset here, so the next details
        // response posts analytics again.
        if (shouldFireVerifyAnalytics) {
            // A null response is reported as not eligible.
            if(response != null && response.isEligibleForDelivery()) {
                new DeliveryEligibilityEvent(getTaltelinContext(), true, "",
                                             response.getDeliveryFulfillmentType().toString(),
                                             "checkout step 1",
                                             "app:checkout:clicklist:fulfillment").post();
            }
            else {
                new DeliveryEligibilityEvent(getTaltelinContext(), false,
                                             getString(R.string.delivery_not_available_store_not_available),
                                             null,
                                             "checkout step 1",
                                             "app:checkout:clicklist:fulfillment").post();
            }
        }
        else {
            shouldFireVerifyAnalytics = true;
        }
    }

    @Override
    public void onFailure() {
        presenter.handleRoute();
    }

    @Override
    public void onSuccess() {
        presenter.handleRoute();
    }

    @Override
    public void onErrorCode() {
        presenter.handleRoute();
    }

    @OnClick(R.id.locker_pickup_learn_more_bar)
    public void onClickLearnMoreBar() {
        new LockerPickupLearnMoreEvent(getTaltelinContext()).post();
        startActivity(AboutLockerPickupActivity.buildIntent(getContext()));
        getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
