package com.taltelin.mobile.addressmanagement.ui.input;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.config.AddressComponentProvider;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementContract;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.service.AddressIntentService;
import com.taltelin.mobile.analytics.events.addressmanagement.DeliveryEligibilityEvent;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.service.MobileFulfillmentHelper;
import com.taltelin.mobile.checkout.service.MobileFulfillmentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.storelocator.service.GetStoreIntentService;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * This fragment shows all the saved addresses and allows to select and edit address
 */
public class AddressListFragment extends AbstractFragment implements
    AddressListContract.View,
    AddressListAdapter.AddressAdapterHost,
    DetachableResultsReceiver.Receiver, StoreManagerComponent.UpdateShoppingContextCallback,
    AlertDialogFragment.AlertDialogClickListener {
    /**
     * Simple Syntactic Tag for the Address List Fragment
     */
    public static final String ADDRESS_LIST_TAG = "ADDRESS_LIST";
    /**
     * Request code passed to the elvetro alert; onClick checks for it to switch the order to
     * pickup.
     */
    private static final int DIALOG_CANCEL_SEARCH = 102;

    // argument keys for the preselected address and whether the list was opened from checkout
    private static final String  EXTRA_SELECTED_ADDRESS = "PRE_SELECTED_ADDRESS";
    private static final String  EXTRA_FROM_CHECKOUT = "FROM_CHECKOUT";

    /**
     * Set in onViewCreated and released in onDestroyView, so bound views are only usable between
     * those two calls.
     */
    private Unbinder unbinder;

    /**
     * Injected in onCreate through the address component, before any view exists.
     */
    @Inject
    AddressListContract.Presenter presenter;

    @BindView(R.id.address_list)
    RecyclerView addressList;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Looked up by hand after binding; the scroll listener shows or hides it.
     */
    FloatingActionButton addAddressButton;
    private AddressListAdapter adapter;

    private AddressManagementContract contract;

    private DetachableResultsReceiver receiver;
    private DeliveryAddress selectedAddress;

    /**
     * Created lazily on first show and reused afterwards; dismissed in onPause so it does not
     * outlive the visible screen.
     */
    private ProgressDialog mProgressDialog;
    private boolean fromCheckout = false;

    /**
     * Built once by deliveryNotAvailableToAddress and reused for later "cannot deliver" alerts, so
     * the first message chosen stays.
     */
    @NotNull
    private DialogFragment dialog;

    /**
     * Public static builder for the fragment that ensures correct data to build list is passed
     *
     * @param selectedAddress An optional address that can be selected already
     * @return The freshly build AddressListFragment
     */
    public static AddressListFragment buildFragment(DeliveryAddress selectedAddress, boolean fromCheckout) {
        // Arguments go in a Bundle so they survive the fragment being recreated; onCreate reads
        // them back.
        AddressListFragment fragment = new AddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SELECTED_ADDRESS, selectedAddress);
        bundle.putBoolean(EXTRA_FROM_CHECKOUT, fromCheckout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The contract stays null if the host does not implement it, which is why most callers
        // check it before use.
        if (context instanceof AddressManagementContract) {
            contract = (AddressManagementActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so a missing flag keeps the default false and a
        // missing address keeps null.
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_SELECTED_ADDRESS)) {
                selectedAddress = getArguments().getParcelable(EXTRA_SELECTED_ADDRESS);
            }

            if (getArguments().containsKey(EXTRA_FROM_CHECKOUT)) {
                fromCheckout = getArguments().getBoolean(EXTRA_FROM_CHECKOUT);
            }
        }

        AddressComponentProvider.getComponent().inject(this);
        // The receiver is created once here but only connected in onResume and disconnected in
        // onPause, so results that arrive while paused are not delivered to this fragment.
        receiver = new DetachableResultsReceiver(new Handler());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_address_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: views must be bound before the adapter is set and before the presenter
        // attaches, because attachView immediately calls render, which uses swipeRefreshLayout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AddressListFragment.this.getContext());

        adapter = new AddressListAdapter(this);
        addressList.setLayoutManager(layoutManager);
        addressList.setAdapter(adapter);
        presenter.attachView(this);
        // The spinner is driven only by render; disabling the layout stops the user from starting
        // a pull-to-refresh.
        swipeRefreshLayout.setEnabled(false);
        addAddressButton = view.findViewById(R.id.add_first_address_button);
        addressList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy of zero or less means scrolling up or not moving, so the add button comes
                // back; scrolling down hides it.
                if (dy <= 0) {
                    addAddressButton.show();
                } else {
                    addAddressButton.hide();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportActionBar(getString(R.string.delivery_address_choose));
        receiver.setReceiver(this);
        // The zip code comes from the preselected address if there is one, otherwise from the
        // delivery shopping context's destination, otherwise null.
        String zipcode = selectedAddress != null
                ? selectedAddress.getZipCode()
                :(getTaltelinContext()
                .getComponent(StoreManagerComponent.class)
                .getDeliveryShoppingContext() != null ? getTaltelinContext()
                .getComponent(StoreManagerComponent.class)
                .getDeliveryShoppingContext().getLocation().getDestination().getZipCode()
                : null);
        // The address list is requested again on every resume, so returning from add or edit shows
        // fresh data.
        getContext().startService(
                AddressIntentService.buildGetAllAddressesIntent(getContext(), selectedAddress, receiver, zipcode));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Disconnecting here pairs with setReceiver in onResume.
        receiver.clearReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter drops its view reference before the bindings are cleared, so it cannot
        // render into released views.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void render(List<DeliveryAddress> addressList, boolean isProcessing) {
        // Any list is shown even while processing; a null list leaves the current adapter data
        // unchanged.
        if (isProcessing) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (addressList != null) {
            adapter.updateData(addressList);
        }
    }

    @OnClick(R.id.add_first_address_button)
    public void addNewAddressTapped() {
        presenter.addNewAddressTapped();
    }

    @Override
    public void navigateToAddNewAddress() {
        contract.navigateToAddNewAddressFragment();
    }

    @Override
    public void navigateToEditAddress(DeliveryAddress deliveryAddress) {
        contract.navigateToEditAddress(deliveryAddress);
    }

    @Override
    public void delete(DeliveryAddress deliveryAddress) {
        getContext().startService(
            AddressIntentService.buildDeleteAddressIntent(getContext(), deliveryAddress, receiver));
    }

    @Override
    public void deleteAddress(DeliveryAddress deliveryAddress) {
        presenter.deleteAddress(deliveryAddress);
    }

    @Override
    public void editAddress(DeliveryAddress deliveryAddress) {
        presenter.editAddress(deliveryAddress);
    }

    @Override
    public void selectAddressTapped(DeliveryAddress deliveryAddress) {
        ShoppingContext shoppingContext = getShoppingContext();
        presenter.onAddressSelected(deliveryAddress, shoppingContext);
    }

    @Override
    public void selectAddress(DeliveryAddress deliveryAddress) {
        selectedAddress = deliveryAddress;
        if (contract != null) {
            contract.selectAddress(deliveryAddress);
        }
    }

    @Override
    public void updateTimestampAndSelect(DeliveryAddress updatedAddress,
            @Nullable DeliveryDetailsResponse response) {
        // A copy gets the new update time; the copy is sent as the edited address together with
        // the original, and the original is what is passed to the activity.
        DeliveryAddress deliveryAddress = DeliveryAddress.build(updatedAddress);
        deliveryAddress.setDateAddressUpdated(new Date(System.currentTimeMillis()));
        getContext().startService(
            AddressIntentService.buildEditAddressIntent(getContext(), deliveryAddress, updatedAddress, receiver));
        selectedAddress = deliveryAddress;
        if (contract != null) {
            contract.selectAddress(updatedAddress);

            // From checkout the flow goes on to order method, passing the delivery details
            // response when there is one; handleReturn with true does not close the activity.
            if (fromCheckout) {
                if (response != null) {
                    contract.navigateToOrderMethodNoValidation(response);
                } else {
                    contract.navigateToOrderMethodNoValidation();
                }
                presenter.handleReturn(fromCheckout);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Result code 11 carries addresses: an edit result re-selects the current address,
        // otherwise the first returned address becomes the selection.
        if (resultCode == AddressIntentService.SUCCESS) {
            if (resultData.containsKey("addressEdited")) {
                if (contract != null) {
                    contract.selectAddress(selectedAddress);
                }
            } else {
                List<DeliveryAddress> addressList =
                        resultData.getParcelableArrayList("results");
                if (addressList != null && (!addressList.isEmpty())) {
                    selectedAddress = addressList.get(0);
                    if (contract != null) {
                        contract.selectAddress(selectedAddress);
                    }
                    presenter.loadAddresses(addressList);
                } else {
                    selectedAddress = null;
                    if (contract != null) {
                        contract.selectAddress(null);
                    }
                    presenter.loadAddresses(Collections.emptyList());
                }
            }
        } else if (resultCode == MobileFulfillmentService.SUCCESS) {
            if (resultData.containsKey("deliveryDetailsResponse")) {
                DeliveryDetailsResponse
                    deliveryDetailsResponse =
                    resultData.getParcelable("deliveryDetailsResponse");

                if (deliveryDetailsResponse.isEligibleForDelivery()) {
                    fireAvailableDeliveryEligibilityEvent(deliveryDetailsResponse
                            .getDeliveryFulfillmentType().toString());
                } else {
                    fireUnAvailableDeliveryEligibilityEvent();
                }

                presenter.onDeliveryDetailsReceived(deliveryDetailsResponse, getShoppingContext());
            }
        } else if (resultCode == GetStoreIntentService.SUCCESS) {
            if (resultData.containsKey("results")) {
                TaltelinStore
                    taltelinStore =
                    resultData.getParcelable("results");

                presenter.onAlternativeStoreFound(taltelinStore);
            }
        } else if (resultCode == BootstrapFeaturesIntentService.RESULT_RECEIVER_SUCCESS) {
            if (resultData.containsKey("RESULTS_DATA")) {
                BootstrapFeaturesResponse
                    bootstrapResponse =
                    resultData.getParcelable("RESULTS_DATA");
                presenter.onBootStrapResponse(bootstrapResponse);
            }
        } else if (resultCode == BootstrapFeaturesIntentService.RESULT_RECEIVER_ERROR) {
            showProgressDialog(false, true);
            ErrorMessenger.from(getTaltelinContext())
                    .showToast(getContext(), R.string.technical_difficulty_error,
                            getAnalyticsFeatureName(), getAnalyticsPageName(),
                            ErrorEventConstants.BOOTSTRAP);
        } else {
            showProgressDialog(false, true);
            ErrorMessenger.from(getTaltelinContext())
                    .showToast(getContext(), R.string.technical_difficulty_error,
                            getAnalyticsFeatureName(), getAnalyticsPageName(),
                            ErrorEventConstants.FULFILLMENT);
        }
    }

    private void fireAvailableDeliveryEligibilityEvent(String fulfillmentType) {
        // Eligible event: no error text, with the fulfillment type of the response.
        new DeliveryEligibilityEvent(getTaltelinContext(),
            true, "", fulfillmentType, getAnalyticsFeatureName(),
                getAnalyticsPageName()).post();
    }

    private void fireUnAvailableDeliveryEligibilityEvent() {
        // Ineligible event: the not-available message and no fulfillment type.
        new DeliveryEligibilityEvent(getTaltelinContext(), false,
            getString(R.string.delivery_not_available_store_not_available), null,
                  getAnalyticsFeatureName(), getAnalyticsPageName()).post();
    }

    @Override
    public void fetchDeliveryDetails(ShoppingLocationDetails shoppingLocation,
        DeliveryDetailsRequest deliveryDetailsRequest) {
        // The delivery details result comes back to the receiver as result code 21.
        MobileFulfillmentHelper
            .forResultsReceiver(getTaltelinContext(), shoppingLocation.getStoreNumber(),
                shoppingLocation.getDivisionNumber(), shoppingLocation.getStore().getBannerKey(),
                MobileFulfillmentService.ActionType.DELIVERY_DETAILS, receiver)
            .withDeliveryDetailsRequest(deliveryDetailsRequest).build();
    }

    @Override
    public void getTaltelinStoreFromAltStore(DeliveryStore store) {
        getActivity().startService(GetStoreIntentService.buildGetStoreIntent(getActivity(), store, receiver));
    }

    @Override
    public void showProgressDialog(boolean show, boolean newProgressDialog) {
        if (show) {
            // The title is used only when the dialog is first created; a reused dialog keeps
            // whatever title it was built with.
            if (mProgressDialog == null) {
                mProgressDialog =
                    ProgressDialog.show(getContext(), newProgressDialog ?
                    getContext().getString(R.string.validating_address_title) : "",
                        getString(R.string.validating_address_message),
                        true, false);
            } else {
                mProgressDialog.show();
            }
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void deliveryNotAvailableToAddress() {
        String message = "";
        // Elvetro is offered only when the elvetro shopping context is valid, its store reports
        // that service as available, and the list was opened from checkout.
        if (dialog == null) {
            ShoppingContext elvetroShoppingContext =
                getTaltelinContext().getComponent(StoreManagerComponent.class).getElvetroShoppingContext();
            boolean isElvetroAvailable = false;
            if (ShoppingContextUtils.isValid(elvetroShoppingContext)
                && elvetroShoppingContext.getLocation().getDestination().getStore()
                .isServiceAvailable("94")) {
                isElvetroAvailable = true;
            }

            if (isElvetroAvailable && fromCheckout) {
                message = getString(R.string.delivery_not_available_store_not_available);
            } else {
                message = getString(R.string.delivery_not_available_store_not_available_pickup_not_available);
            }

            // Only this variant has a second button and a click listener, so onClick can be
            // reached only from here.
            if (isElvetroAvailable && fromCheckout) {
                dialog = AlertDialogFragment.alertDialogFragment(getString(
                        R.string.try_another_search),
                        message)
                        .withTitle(
                        getString(R.string.can_not_deliver_dialog_title))
                        .withCancelButton(getString(
                                R.string.checkout_delivery_switch_to_elvetro))
                        .withClickListener(this, DIALOG_CANCEL_SEARCH).build();
            } else {
                dialog = AlertDialogFragment.alertDialogFragment(getString(
                        R.string.try_another_search),
                        message)
                        .withTitle(
                                getString(R.string.can_not_deliver_dialog_title)).build();
            }
        }
        // The progress dialog is dismissed before the alert is shown so the two do not overlap.
        showProgressDialog(false, false);
        ErrorMessenger.from(getTaltelinContext())
                .showAlertDialog(dialog, requireFragmentManager(),
                        "AlertDialogWithListener", message,
                        getAnalyticsFeatureName(), getAnalyticsPageName(),
                        ErrorEventConstants.FULFILLMENT, "");
    }

    @Override
    public void getStoreBootStrap(DeliveryStore alternativeStore) {
        // The response arrives as result code 0 and goes to onBootStrapResponse.
        getActivity().startService(BootstrapFeaturesIntentService.buildGetBootstrapForStore(getTaltelinContext(), receiver,
            alternativeStore.getDivisionNumber(),
            alternativeStore.getStoreNumber()));
    }

    @Override
    public void setDeliveryStore(TaltelinStore taltelinStore, String zipcode) {
        // The dialog stays up until the shopping context update calls back through onSuccess,
        // onFailure or onErrorCode.
        showProgressDialog(true, true);
        getTaltelinContext().getComponent(StoreManagerComponent.class)
            .updateCurrentShoppingContext(taltelinStore, FulfillmentType.HOME_DELIVERY.toString(),
                zipcode, this);
    }

    @Override
    public void close() {
        showProgressDialog(false, true);
        getActivity().finish();
    }

    /**
     * Can be null; it is passed straight to the presenter.
     */
    @Nullable
    private ShoppingContext getShoppingContext() {
        return getTaltelinContext().getComponent(StoreManagerComponent.class).getCheckoutShoppingContext();
    }

    @Override
    public void onFailure() {
        // All three callbacks pass false, so handleReturn always closes the activity after a
        // shopping context update; only failures show a message.
        presenter.handleReturn(false);
        GUIUtil.displayMessage(getActivity(), getActivity().getString(R.string.address_update_error));
    }

    @Override
    public void onSuccess() {
        presenter.handleReturn(false);
    }

    @Override
    public void onErrorCode() {
        presenter.handleReturn(false);
        GUIUtil.displayMessage(getActivity(), getActivity().getString(R.string.address_update_error));
    }

    @Override
    public void onClick(int reqCode, int reqId) {
        if (reqCode == DIALOG_CANCEL_SEARCH) {
            contract.navigateToOrderMethodChangeToPickUp();
        }
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "delivery address";
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:checkout:delivery-address";
    }
}
