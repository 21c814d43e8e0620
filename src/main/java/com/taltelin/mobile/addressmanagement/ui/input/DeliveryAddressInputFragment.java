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
import androidx.databinding.DataBindingUtil;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementContract;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.checkout.domain.AddressValidationRequest;
import com.taltelin.mobile.checkout.domain.AddressValidationResponse;
import com.taltelin.mobile.checkout.service.MobileFulfillmentHelper;
import com.taltelin.mobile.checkout.service.MobileFulfillmentService;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.databinding.HomeDeliveryContactInfoInputBinding;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.Date;
import java.util.List;

/**
 * Gather delivery contact information.
 */
public class DeliveryAddressInputFragment extends AbstractFragment implements DetachableResultsReceiver.Receiver, DeliveryAddressInputContract.View {
	private static final String LOG_TAG = "DeliveryAddressInputFragment";
	public static final String FRAGMENT_TAG = "DeliveryAddressInputFragment";

    private static final String EXTRA_DELIVERY_INFO = "deliveryInfo";
    private static final String EXTRA_ORIGINAL_INFO = "originalInfo";

	/**
	 * originalInfo keeps the address as first opened so the map step can compare it with the
	 * edited one; both stay null when adding a new address.
	 */
	private DeliveryAddress deliveryInfo, originalInfo;
	private DeliveryAddressViewModel deliveryInfoViewModel;
	private DeliveryAddressInputContract.Presenter presenter;
	private DetachableResultsReceiver mResultsReceiver;
	private ProgressDialog mProgressDialog;
	private ShoppingContext shoppingContext;
	private AddressManagementContract contract;
	/**
	 * Build a default instance of this fragment.
	 */
	public static DeliveryAddressInputFragment buildFragment() {
		return new DeliveryAddressInputFragment();
	}

	/**
	 * Build an instance of the edit delivery address fragment with the delivery address to edit.
	 */
	public static DeliveryAddressInputFragment buildFragmentWithInput(DeliveryAddress deliveryAddress) {
		DeliveryAddressInputFragment fragment =
			new DeliveryAddressInputFragment();

		Bundle args = new Bundle();
		args.putParcelable(EXTRA_DELIVERY_INFO, deliveryAddress);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof AddressManagementContract) {
			this.contract = (AddressManagementContract) context;
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments mean edit mode. originalInfo is a copy taken before any editing, so later
        // edits to deliveryInfo leave it untouched.
        if (getArguments() != null) {
            deliveryInfo = getArguments().getParcelable(EXTRA_DELIVERY_INFO);
            originalInfo = DeliveryAddress.build(deliveryInfo);
            updateSupportActionBar(getString(R.string.delivery_address_edit));
        } else {
            updateSupportActionBar(getString(R.string.delivery_address_add));
        }

        // Saved state runs after the arguments, so edits kept across recreation win over the
        // initial argument values.
        if(savedInstanceState != null) {
            deliveryInfo = savedInstanceState.getParcelable(EXTRA_DELIVERY_INFO);
            originalInfo = savedInstanceState.getParcelable(EXTRA_ORIGINAL_INFO);
        }

        // The validation request later reads store, division and banner from this context's
        // destination, so that destination must be set before validation runs.
        shoppingContext = getTaltelinContext().getComponent(StoreManagerComponent.class).getCheckoutShoppingContext();

        // Results are posted back on a Handler for the thread that ran onCreate.
        mResultsReceiver = new DetachableResultsReceiver(new Handler());

        presenter = new DeliveryAddressInputPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HomeDeliveryContactInfoInputBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_delivery_contact_info_input, container, false);
        View view = binding.getRoot();

		// With no address, the view model starts empty; otherwise it is filled from the edited and
		// original addresses.
		if(deliveryInfo == null) {
			deliveryInfoViewModel =
				new DeliveryAddressViewModel(getContext(), binding);
		} else {
			deliveryInfoViewModel =
					new DeliveryAddressViewModel(getContext(), binding, deliveryInfo, originalInfo);
		}

        binding.setPresenter(presenter);
        binding.setContactInfo(deliveryInfoViewModel);
        return view;
    }

    @Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		presenter.attachView(this);
	}

	@Override
    public void onResume() {
        super.onResume();
        // The receiver is attached only while resumed. A result that arrives while paused does not
        // reach this fragment.
        mResultsReceiver.setReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Copies the screen fields into deliveryInfo so that onSaveInstanceState, which runs after
        // a pause, stores the latest input.
        deliveryInfo = DeliveryAddress.buildFromViewModel(deliveryInfoViewModel);
        // A validation answer that comes while paused is dropped, so its spinner goes now.
        showProgressDialog(false);
        mResultsReceiver.clearReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
	public void onSaveInstanceState(@NonNull final Bundle outState) {
		super.onSaveInstanceState(outState);

        outState.putParcelable(EXTRA_DELIVERY_INFO, deliveryInfo);
        outState.putParcelable(EXTRA_ORIGINAL_INFO, originalInfo);
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "fulfillment";
	}

	@Override
	public String getAnalyticsPageName() {
		return "app:checkout:delivery-address:edit-address";
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching first means late validation results no longer touch a view that is being torn
		// down.
		presenter.detachView();
        deliveryInfoViewModel.destroyViewModel();
	}

	@Override
	public void useUpdatedAddress(AddressValidationResponse addressValidationResponse) {
		// Rebuilt from the screen before the service values overwrite street, city, zip and state,
		// so any other fields the user entered are kept.
		deliveryInfo = DeliveryAddress.buildFromViewModel(deliveryInfoViewModel);
		deliveryInfo.setStreetAddressLine1(addressValidationResponse.getStreetAddress());
        deliveryInfo.setCity(addressValidationResponse.getCity());
        deliveryInfo.setZipCode(addressValidationResponse.getPostalCode());
        deliveryInfo.setState(addressValidationResponse.getState());
        deliveryInfo.setValid(true);
        // Stamps the moment the validated address was accepted.
        deliveryInfo.setDateAddressUpdated(new Date(System.currentTimeMillis()));
	}

	@Override
	public void onReceiveResult(final int resultCode, final Bundle resultData) {
		// 21 is the address validation result code
		if (resultCode == MobileFulfillmentService.SUCCESS) {
			// A result without the response key is ignored, so the progress dialog stays open.
			if(resultData.containsKey("addressValidationResponse")) {
				AddressValidationResponse addressValidationResponse = resultData.getParcelable("addressValidationResponse");
				presenter.onAddressValidationReceived(addressValidationResponse);
			}
		} else {
			showProgressDialog(false);
			ErrorMessenger.from(getTaltelinContext())
				.showToast(getContext(), R.string.technical_difficulty_error, getAnalyticsFeatureName(),
					getAnalyticsPageName(), ErrorEventConstants.FULFILLMENT);
		}
	}

	@Override
	public void validateAddressWithTaltelin(AddressValidationRequest addressValidationRequest) {
		// This feature toggle forces the not-validated path without calling the service.
		if (ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(), FeatureSet.FeatureToggle.FEATURE_TOGGLE_FAIL_ADDRESS_VALIDATION)) {
			showProgressDialog(false);
			addressNotValidated();
		} else {
			MobileFulfillmentHelper.forResultsReceiver(getTaltelinContext(),
				shoppingContext.getLocation().getDestination().getStoreNumber(),
				shoppingContext.getLocation().getDestination().getDivisionNumber(),
				shoppingContext.getLocation().getDestination().getStore().getBannerKey(),
				MobileFulfillmentService.ActionType.ADDRESS_VALIDATION,
				mResultsReceiver)
				.withAddressValidationRequest(addressValidationRequest).build();
		}
	}

	@Override
	public void addressNotValidated() {
		AlertDialogFragment alertDialogFragment = AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok_got_it),
				getString(R.string.not_validated_address))
				.withTitle(getString(R.string.dialog_title)).build();

		ErrorMessenger.from(getTaltelinContext())
				.showAlertDialog(alertDialogFragment, requireFragmentManager(), "AlertDialogNoListener",
						getString(R.string.technical_difficulty_error),
						getAnalyticsFeatureName(), getAnalyticsPageName(), ErrorEventConstants.FULFILLMENT, "");
	}

	@Override
	public void showProgressDialog(boolean show) {
		if (show) {
			// Indeterminate and not cancelable, so the user cannot dismiss it; only
			// showProgressDialog(false) closes it.
			mProgressDialog =
					ProgressDialog.show(getContext(),
							getContext().getString(R.string.validating_address_title),
							getString(R.string.validating_address_message), true, false);
			mProgressDialog.show();
		} else {
			// Hiding before anything was shown does nothing.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void showMapValidation(List<Double> list) {
		// Passes the address as last rebuilt in useUpdatedAddress together with the pin location;
		// contract stays null if the host activity does not implement AddressManagementContract.
		contract.navigateToMapFragment(deliveryInfo, new Location(list), originalInfo);
	}
}
