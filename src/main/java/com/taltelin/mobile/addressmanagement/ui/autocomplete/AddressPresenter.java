package com.taltelin.mobile.addressmanagement.ui.autocomplete;

import androidx.annotation.NonNull;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.ui.AddressContract;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartItemsTask;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.domain.DeliveryStore;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared eligibility flow: cart items, then delivery details, then either the subclass handler or
 * the not-available message.
 */
public abstract class AddressPresenter implements AddressContract.Presenter {

	private AddressContract.View view;
	protected TaltelinContext taltelinContext;
	private final CartHelper cartHelper;
	protected DeliveryStore mAlternativeStore;


	@Override
	public void onBootStrapResponse(final BootstrapFeaturesResponse bootstrapFeaturesResponse) {
		// Both flags default to off, so a null response or missing features list counts as
		// delivery unavailable.
		boolean isClickListHomeDeliveryEnabled = false;
		boolean isInstacartDeliveryEnabled = false;

		if (bootstrapFeaturesResponse != null && bootstrapFeaturesResponse.getFeatures() != null) {
			final List<BootstrapFeatureWrapper> bootStrapWrapper = bootstrapFeaturesResponse.getFeatures();

			for (final BootstrapFeatureWrapper featureWrapper : bootStrapWrapper) {
				// Later entries with the same feature id overwrite earlier ones.
				if (featureWrapper.getFeatureId().equals(
						BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY.getBootstrapKey())) {
					isClickListHomeDeliveryEnabled = featureWrapper.isEnabled();
				} else if (featureWrapper.getFeatureId().equals(
						BootstrapFeatureWrapper.BootstrapFeature.INSTACART_DELIVERY.getBootstrapKey())) {
					isInstacartDeliveryEnabled = featureWrapper.isEnabled();
				}
			}
		}

		if (view != null) {
			// Delivery is treated as available if either feature is enabled.
			if (!isClickListHomeDeliveryEnabled && !isInstacartDeliveryEnabled) {
				view.showProgressDialog(false, true);
				view.deliveryNotAvailableToAddress();
			} else {
				// mAlternativeStore must have been set by the subclass before the bootstrap
				// response arrives.
				view.getTaltelinStoreFromAltStore(mAlternativeStore);
			}
		}
	}

	@Override
	public void onDeliveryDetailsReceived(@NonNull final DeliveryDetailsResponse deliveryDetails,
										  final ShoppingContext shoppingContext) {
		// Responses that arrive after the view is detached are dropped.
		if (view != null) {
			if (deliveryDetails.isEligibleForDelivery()) {
				handleEligibleAddress(deliveryDetails, shoppingContext);
			} else {
				view.deliveryNotAvailableToAddress();
			}
		}
	}

	protected AddressPresenter(final TaltelinContext taltelinContext, final CartHelper cartHelper) {
		this.taltelinContext = taltelinContext;
		this.cartHelper = cartHelper;
	}

	abstract protected void handleEligibleAddress(final DeliveryDetailsResponse deliveryDetailsResponse,
												  final ShoppingContext shoppingContext);

	protected void checkAddressEligibility(final ShoppingContext shoppingContext,
										   @NonNull final DeliveryAddress deliveryAddress) {
		// Unlike the callbacks above, this dereferences view without a null check, so a view must
		// be attached.
		view.showProgressDialog(true, true);

		final BasketType basketType = BasketType.FULFILLABLE;
		cartHelper.getCartItems(shoppingContext, new CartItemsTask.Callback() {
			@Override
			public void itemsRetrieved(@NonNull final Map<String, ArrayList<CartItem>> cartItems) {
				// Items that arrive after the view is detached are dropped.
				if (view == null) {
					return;
				}
				final DeliveryDetailsRequest deliveryDetailsRequest =
						new DeliveryDetailsRequest(shoppingContext.getLocation().getDestination().getStore().getBannerKey(),
								deliveryAddress.getZipCode(),
								CartUtils.getCartTotalInCents(cartItems),
								CartUtils.getCartQuantity(cartItems),
								cartHelper.getBasketId(basketType));

				view.fetchDeliveryDetails(shoppingContext.getLocation().getDestination(), deliveryDetailsRequest);
			}
		}, basketType);

	}

	public void attachView(final AddressContract.View view) {
		this.view = view;
	}

	protected void onViewDetached() {
		this.view = null;
	}

}
