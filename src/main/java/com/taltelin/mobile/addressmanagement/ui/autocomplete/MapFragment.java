/*
 * Shows the found address for confirmation and lets the user add a second line and choose whether
 * to save it. A MapContract.Presenter drives the steps and calls back into this view. The
 * fragment's part is to start the intent services (bootstrap features, store lookup, delivery
 * details, address save or edit) and to pass their results back to the presenter in
 * onReceiveResult. One DetachableResultsReceiver serves all of these services; it is given this
 * fragment in onResume and cleared in onPause. The arguments come from buildFragment and are read
 * in onCreate before the presenter is injected, and the host activity, when it implements
 * AddressManagementContract, carries out the final navigation.
 */
package com.taltelin.mobile.addressmanagement.ui.autocomplete;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.config.AddressComponentProvider;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementContract;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.service.AddressIntentService;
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
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.service.GetStoreIntentService;
import com.taltelin.mobile.util.app.GUIUtil;

import javax.inject.Inject;

/**
 * Shows the address the user entered, as it was found, so the user can add an apartment or suite
 * number and use it: the address is checked for delivery, the store that delivers it becomes the
 * delivery store and checkout goes on with it.
 */
public class MapFragment extends ButterKnifeFragment implements MapContract.View,
        DetachableResultsReceiver.Receiver, StoreManagerComponent.UpdateShoppingContextCallback {

    /**
     * Argument keys written by buildFragment and read back in onCreate; both sides must use the
     * same constants.
     */
    private static final String EXTRA_ADDRESS = "ADDRESS";
    private static final String EXTRA_LOCATION = "LOCATION";
    private static final String EXTRA_ORIGINAL_ADDRESS = "ORIGINAL_ADDRESS";
    private static final String EXTRA_FROM_CHECKOUT = "FROM_CHECKOUT";

    /**
     * Injected in onCreate, so it is null before then. It is attached to this view in
     * onViewCreated and detached in onDestroyView.
     */
    @Inject
    MapContract.Presenter presenter;

    TextView addressTxt;
    TextInputLayout addressLineTwoContainer;
    EditText addressLineTwo;
    Button useAddress;
    SwipeRefreshLayout swipeRefreshLayout;
    CheckBox saveAddressCheckbox;

    /**
     * The address is the working copy. useAddress writes line two and the save choice into it
     * before handing it on. originalAddress is null when a new address is being added, and that
     * decides both the checkbox default and whether saveAddress saves or edits.
     */
    private DeliveryAddress address;
    private DeliveryAddress originalAddress;
    private Location location;
    private boolean fromCheckout;

    /**
     * Filled in by the presenter through updateDeliveryDetailsResponse. While it is still null,
     * goBackToCheckout navigates without delivery details.
     */
    @Nullable
    private DeliveryDetailsResponse deliveryDetailsResponse;
    /**
     * Set in onAttach only when the host activity implements the contract. Otherwise
     * goBackToCheckout only dismisses the dialog.
     */
    @Nullable
    private AddressManagementContract contract;
    /**
     * One receiver serves every service started here, so onReceiveResult tells the answers apart
     * by result code and data key.
     */
    private DetachableResultsReceiver receiver;
    /**
     * Built on the first show and reused after that, so the cancelable flag from the first call
     * stays for every later show.
     */
    private ProgressDialog progressDialog;

    /**
     * @param address the address as entered and found
     * @param location where the address is
     * @param originalAddress the address being edited, null for a new one
     * @param fromCheckout whether checkout opened address management
     */
    public static MapFragment buildFragment(DeliveryAddress address, Location location,
            @Nullable DeliveryAddress originalAddress, boolean fromCheckout) {
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ADDRESS, address);
        bundle.putParcelable(EXTRA_LOCATION, location);
        bundle.putParcelable(EXTRA_ORIGINAL_ADDRESS, originalAddress);
        bundle.putBoolean(EXTRA_FROM_CHECKOUT, fromCheckout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.delivery_address_map_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddressManagementContract) {
            contract = (AddressManagementContract) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: address and location stay null and
        // fromCheckout stays false.
        if (arguments != null) {
            address = arguments.getParcelable(EXTRA_ADDRESS);
            location = arguments.getParcelable(EXTRA_LOCATION);
            originalAddress = arguments.getParcelable(EXTRA_ORIGINAL_ADDRESS);
            fromCheckout = arguments.getBoolean(EXTRA_FROM_CHECKOUT);
        }
        // Injection comes after the arguments are read and before onViewCreated, which is the
        // first place the presenter is used.
        AddressComponentProvider.getComponent().inject(this);
        // The Handler is created on the thread running onCreate, the main thread, and is given to
        // the receiver.
        receiver = new DetachableResultsReceiver(new Handler());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is switched off, so the user cannot start a refresh gesture on this
        // screen.
        swipeRefreshLayout.setEnabled(false);
        presenter.attachView(this);
        // The presenter gets the address and location only after it is attached, so it can render
        // straight back into this view.
        presenter.updateData(address, location);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportActionBar(getString(R.string.delivery_address_confirm_title));
        receiver.setReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is hidden and the receiver cleared on pause; onResume sets the receiver
        // again.
        showProgressDialog(false, false);
        receiver.clearReceiver();
    }

    @Override
    public void onDestroyView() {
        presenter.onViewDetached();
        super.onDestroyView();
    }

    /**
     * The use button was tapped.
     */
    public void checkClicked() {
        presenter.useButtonTapped();
    }

    @Override
    public void render(@Nullable DeliveryAddress address, @Nullable Location coordinates,
            boolean groceryAddress) {
        // Nothing is rendered for a null address. The coordinates and the groceryAddress flag are
        // not used here.
        if (address == null) {
            return;
        }
        addressTxt.setText(address.formatAddressNoStreetTwo());
        if (address.getStreetAddressLine2() != null) {
            addressLineTwo.setText(address.getStreetAddressLine2());
        }
        // A new address (no originalAddress) is offered for saving by default, while an edited one
        // keeps its own flag. For example, editing an address whose save flag is false leaves the
        // box unchecked.
        saveAddressCheckbox.setChecked(address.isSaveAddress() || originalAddress == null);
    }

    @Override
    public void useAddress() {
        // Line two is trimmed, so a field of only spaces becomes an empty string.
        address.setStreetAddressLine2(addressLineTwo.getText().toString().trim());
        address.setSaveAddress(saveAddressCheckbox.isChecked());
        showProgressDialog(true, true);
        // The dialog is cancelable here. The shopping context may be null and is passed on as it
        // is.
        presenter.handleAddress(getShoppingContext(), address);
    }

    @Override
    public void saveAddress() {
        // An edit passes the receiver, so its answer arrives in onReceiveResult. A new address is
        // saved with no receiver.
        if (originalAddress != null) {
            requireContext().startService(AddressIntentService.buildEditAddressIntent(
                    requireContext(), address, originalAddress, receiver));
        } else {
            requireContext().startService(
                    AddressIntentService.buildSaveAddressIntent(requireContext(), address));
        }
    }

    @Override
    public boolean isSavedAddressChecked() {
        // False while the view is not bound, since the checkbox may still be null.
        return saveAddressCheckbox != null && saveAddressCheckbox.isChecked();
    }

    @Override
    public void updateDeliveryDetailsResponse(DeliveryDetailsResponse deliveryDetails) {
        this.deliveryDetailsResponse = deliveryDetails;
    }

    @Override
    public void goBackToCheckout(boolean isAddressEditable) {
        showProgressDialog(false, false);
        if (contract == null) {
            return;
        }
        // The address is selected in every case. Checkout then goes to the order method screen,
        // with the fetched delivery details when there are any, and other callers go back to the
        // address list. isAddressEditable is not used here.
        contract.selectAddress(address);
        if (fromCheckout) {
            if (deliveryDetailsResponse != null) {
                contract.navigateToOrderMethodNoValidation(deliveryDetailsResponse);
            } else {
                contract.navigateToOrderMethodNoValidation();
            }
        } else {
            contract.navigateToAddressList();
        }
    }

    @Override
    public void checkBootStrap(DeliveryStore deliveryStore) {
        // Asks for the bootstrap features of the delivery store's division and store. The answer
        // comes back with RESULT_RECEIVER_SUCCESS and the RESULTS_DATA key.
        requireActivity().startService(BootstrapFeaturesIntentService.buildGetBootstrapForStore(
                getTaltelinContext(), receiver, deliveryStore.getDivisionNumber(),
                deliveryStore.getStoreNumber()));
    }

    @Override
    public void setDeliveryStore(TaltelinStore deliveryStore) {
        // Makes the store the current home-delivery shopping context for the address's zip code.
        // This fragment is passed as the callback for the outcome.
        getTaltelinContext().getComponent(StoreManagerComponent.class)
                .updateCurrentShoppingContext(deliveryStore,
                        FulfillmentType.HOME_DELIVERY.toString(), address.getZipCode(), this);
    }

    @Override
    public void getTaltelinStoreFromAltStore(@NonNull DeliveryStore deliveryStore) {
        // Looks up the full store for the alternative delivery store. The answer is read in
        // onReceiveResult under the results key.
        requireActivity().startService(
                GetStoreIntentService.buildGetStoreIntent(requireActivity(), deliveryStore, receiver));
    }

    @Override
    public void fetchDeliveryDetails(ShoppingLocationDetails location,
            DeliveryDetailsRequest deliveryDetailsRequest) {
        // The request is built for the location's store, division and banner and is directed to
        // this fragment's receiver. The answer is read in onReceiveResult under the
        // deliveryDetailsResponse key.
        MobileFulfillmentHelper
                .forResultsReceiver(getTaltelinContext(), location.getStoreNumber(),
                        location.getDivisionNumber(), location.getStore().getBannerKey(),
                        MobileFulfillmentService.ActionType.DELIVERY_DETAILS, receiver)
                .withDeliveryDetailsRequest(deliveryDetailsRequest).build();
    }

    @Override
    public void deliveryNotAvailableToAddress() {
        // The progress dialog is closed before the alert. The same message is reported through
        // ErrorMessenger as a fulfillment error.
        showProgressDialog(false, false);
        String message = getString(R.string.delivery_not_available_store_not_available_pickup_not_available);
        AlertDialogFragment dialog = AlertDialogFragment
                .alertDialogFragment(getString(R.string.try_another_search), message)
                .withTitle(getString(R.string.can_not_deliver_dialog_title))
                .build();
        ErrorMessenger.from(getTaltelinContext())
                .showAlertDialog(dialog, requireFragmentManager(), "AlertDialogWithListener",
                        message, getAnalyticsFeatureName(), getAnalyticsPageName(),
                        ErrorEventConstants.FULFILLMENT, "");
    }

    @Override
    public void showProgressDialog(boolean show, boolean isCancelable) {
        // Calling with show false before any dialog exists does nothing, so pausing before the
        // first show has no effect.
        if (show) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(getContext(),
                        getString(R.string.validating_address_title),
                        getString(R.string.validating_address_message), true, isCancelable);
            } else {
                progressDialog.show();
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Branches are tried in order, and each needs both its success code and its data key. A
        // result that matches none and is not AddressIntentService.SUCCESS closes the dialog and
        // shows a technical-difficulty toast. An AddressIntentService.SUCCESS that matches no
        // earlier branch is ignored here.
        if (resultCode == MobileFulfillmentService.SUCCESS && resultData.containsKey("deliveryDetailsResponse")) {
            DeliveryDetailsResponse response = resultData.getParcelable("deliveryDetailsResponse");
            presenter.onDeliveryDetailsReceived(response, getShoppingContext());
        } else if (resultCode == GetStoreIntentService.SUCCESS && resultData.containsKey("results")) {
            TaltelinStore taltelinStore = resultData.getParcelable("results");
            presenter.onAlternativeStoreFound(taltelinStore);
        } else if (resultCode == BootstrapFeaturesIntentService.RESULT_RECEIVER_SUCCESS && resultData.containsKey("RESULTS_DATA")) {
            BootstrapFeaturesResponse bootstrapResponse = resultData.getParcelable("RESULTS_DATA");
            presenter.onBootStrapResponse(bootstrapResponse);
        } else if (resultCode != AddressIntentService.SUCCESS) {
            showProgressDialog(false, false);
            ErrorMessenger.from(getTaltelinContext())
                    .showToast(getContext(), R.string.technical_difficulty_error,
                            getAnalyticsFeatureName(), getAnalyticsPageName(),
                            ErrorEventConstants.FULFILLMENT);
        }
    }

    @Nullable
    private ShoppingContext getShoppingContext() {
        // The checkout shopping context; this may be null, and callers pass it on unchecked.
        return getTaltelinContext().getComponent(StoreManagerComponent.class)
                .getCheckoutShoppingContext();
    }

    @Override
    public void onSuccess() {
        // After a successful update, navigation continues exactly as after any use of the address.
        goBackToCheckout(false);
    }

    /**
     * A failure and an error code are shown the same way: the dialog is closed, then the address
     * update error message is displayed.
     */
    @Override
    public void onFailure() {
        showProgressDialog(false, false);
        GUIUtil.displayMessage(getActivity(), getString(R.string.address_update_error));
    }

    @Override
    public void onErrorCode() {
        showProgressDialog(false, false);
        GUIUtil.displayMessage(getActivity(), getString(R.string.address_update_error));
    }

    /**
     * These names are sent with the error events raised on this screen.
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "delivery address";
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:checkout:delivery-address-confirm";
    }
}
