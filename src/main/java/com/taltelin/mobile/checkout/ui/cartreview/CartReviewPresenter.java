package com.taltelin.mobile.checkout.ui.cartreview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.events.checkout.CheckoutAllowAllSubstitutesEvent;
import com.taltelin.mobile.analytics.events.checkout.CheckoutDeclineAllSubstitutes;
import com.taltelin.mobile.analytics.events.checkout.CheckoutStepTwoComplete;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartItemsTask;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.Step;
import com.taltelin.mobile.checkout.create_order.CreateDraftOrderResponse;
import com.taltelin.mobile.checkout.create_order.CreateOrderErrorResponseV5;
import com.taltelin.mobile.checkout.create_order.CreateOrderRequest;
import com.taltelin.mobile.checkout.create_order.UserInfo;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.domain.Item;
import com.taltelin.mobile.checkout.domain.PriceInfo;
import com.taltelin.mobile.checkout.interactors.CreateOrderInteractor;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.fraud_check.FraudCheckService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import static com.taltelin.mobile.cart.BasketType.FULFILLABLE;

public class CartReviewPresenter extends CartReviewContract.Presenter
		implements CartItemsTask.Callback, Flow.ProceedListener, TaltelinContextProvider,
							CreateOrderInteractor.CreateOrderCallBack{

	private static final String INSTACART_UPC_ERROR_CODE = "instacart.upc-error";
	private static final String INSTACART_ADDRESS_ERROR_CODE = "address.validation-error";
	private static final String INSTACART_ADDRESS_ERROR_AREA = "address";
	private static final String ITEM_UPC_ERROR_AREA = "item";
	private static final String ITEMS_NOT_AVAILABLE_ERROR_CODE = "item.not-available.multiple";
	private static final String SINGLE_ITEM_NOT_AVAILABLE_ERROR_CODE = "item.not-available.single";

	private final TaltelinContext taltelinContext;
	private final CartHelper mCartHelper;
	private final ClickListCheckout checkout;
	private final Flow flow;
	private boolean itemsNeedRefresh = true;
	private final BasketType basketType = FULFILLABLE;
	private FraudCheckService fraudCheckService;
	private CreateOrderInteractor createOrderInteractor;

    @Inject
    CartReviewPresenter(
			TaltelinContext taltelinContext,
			CartHelper cartHelper,
			ClickListCheckout checkout,
			Flow flow,
			FraudCheckService fraudCheckService,
			CreateOrderInteractor createOrderInteractor
    ){
		this.taltelinContext = taltelinContext;
		this.mCartHelper = cartHelper;
		this.checkout = checkout;
		this.flow = flow;
		this.fraudCheckService = fraudCheckService;
		this.createOrderInteractor = createOrderInteractor;
    }

	@Override
	public void onViewAttached() {
		flow.addProceedListener(this);
		fetchCartItems();
		// Cleared after the first fetch so the onResume that follows attachment does not fetch
		// again; onViewProductDetails sets it back so returning from the detail screen reloads the
		// cart.
		itemsNeedRefresh = false;
	}

	@Override
	protected void onViewDetached() {
		flow.removeProceedListener(this);
	}

	@Override
	public void itemsRetrieved(Map<String, ArrayList<CartItem>> itemGroupedMap) {
		if (getView() != null) {
			// A null or empty map is treated as an empty cart: the proceed button is disabled and
			// the totals are reset to zero quantity through an empty list.
			if (itemGroupedMap != null && !itemGroupedMap.isEmpty()) {
				List<CartItem> items = new ArrayList<>();
				// The grouping is flattened into one list; order follows the map's value
				// iteration, so the displayed order depends on the map implementation the task
				// supplies.
				for (ArrayList<CartItem> itemList : itemGroupedMap.values()) {
					items.addAll(itemList);
				}
				getView().displayCartItems(items);
				flow.setAllowProceedToNextStep(true);
				calculateRunningTotal(items);
				// Keeps the draft order's item list in step with what is displayed, so createOrder
				// sends the items the user sees.
				updateRequestItems(items);
			} else {
				getView().showEmptyView();
				flow.setAllowProceedToNextStep(false);
				calculateRunningTotal(Collections.<CartItem>emptyList());
			}
		}

	}

	/**
	 * Null is normalised to an empty list so the CartUtils helpers never receive null; the view
	 * update is skipped once the view has detached.
	 */
	private void calculateRunningTotal(List<CartItem> items) {
		String estimatedPrice;

		if (items == null) {
			items = Collections.emptyList();
		}

		estimatedPrice = CartUtils.getCartEstimatedPrice(items);
		int totalQuantity = CartUtils.getCartQuantity(items);
		if (getView() != null) {
			getView().updateRunningTotal(totalQuantity, estimatedPrice);
		}
	}

	private void updateRequestItems(List<CartItem> items) {
		List<Item> orderItems = new ArrayList<>();
		for (CartItem item : items) {
			// The promo price is passed as null unless a promotion is flagged, so the request
			// never carries a stale promo value.
			PriceInfo itemPriceInfo = new PriceInfo(
					item.isPromoPriceAvailable() ? item.getPromoPriceValue() : null,
					item.getRegularPriceValue());

			Item orderItem = new Item(
					itemPriceInfo,
					item.getCartQuantity(),
					item.isAllowSubstitutes(),
					item.getUnitSize(),
					item.getSpecialInstructions(),
					item.getTitle(),
					item.getUpc());
			orderItems.add(orderItem);
		}
		CreateOrderRequest orderRequest = checkout.getOrderRequest();
		// With no order request yet on the checkout, the converted items are discarded rather than
		// creating a request here.
		if (orderRequest != null) {
			orderRequest.getOrder().setItems(orderItems);
		}

	}

	@Override
	public void onCartItemsChanged() {
		fetchCartItems();
	}

	@Override
	public void saveCartChanges(List<CartItem> items) {
		// The order request is updated before the cart is saved so both reflect the same edits
		// even if the save callback is slow or fails.
		updateRequestItems(items);
		mCartHelper.updateCartItems(items, null, FULFILLABLE);
	}

	public String getBasketId() {
		return mCartHelper.getBasketId(FULFILLABLE);
	}

	@Override
	public void fireAllSubsAnalytics(boolean allowAllSubstitutions, @Nullable String reason) {
		// Allow and decline go through different event types with different posting calls, so both
		// branches must be kept in step when changing analytics.
		if (allowAllSubstitutions) {
			new CheckoutAllowAllSubstitutesEvent(
					getTaltelinContext(),
					allowAllSubstitutions,
					reason,
					"app:checkout:clicklist:cartii").post();
		} else {
			new CheckoutDeclineAllSubstitutes(reason).send(taltelinContext);
		}
	}

	@Override
	public void onResume() {
		if (itemsNeedRefresh) {
			fetchCartItems();
		}
		// Entities stored by a previous item-fallout error are cleared on every resume, so a later
		// step only sees those from the latest create-order attempt.
		if (checkout.getUnavailableEntities() != null) {
			checkout.getUnavailableEntities().clear();
		}
	}

	@Override
	public void onViewProductDetails(CartItem cartItem, int position) {

		ProductAnalytic productAnalytic = new ProductAnalytic.Builder()
				.withItemPosition(position)
				.withFeatureName(getViewOrThrow().getAnalyticsFeatureName())
				.withBasketId(mCartHelper.getBasketId(FULFILLABLE))
				.withBasketType(FULFILLABLE)
				.withItemSource(ItemSource.ItemCatalog.toString())
				.build();

		getViewOrThrow().navigateToProductDetail(
				cartItem.getUpc(),
				cartItem.getItemFulfillment(),
				productAnalytic);
		// The user may change quantity on the detail screen, so the cart is refetched on the next
		// resume.
		itemsNeedRefresh = true;
	}

	@Override
	public void returnToOrderMethod(boolean forcePickupSelection) {
		if (forcePickupSelection) {
			// The flag is only ever set here, never cleared, so a false argument leaves any
			// earlier forced switch in place.
			checkout.setForceSwitchToPickup(true);
		}
		flow.goToStep(Step.ORDER_METHOD);
	}

	@Override
	public void onProceed() {
		createOrder();
	}

	private void fetchCartItems() {
		mCartHelper.getCartItems(checkout.getShoppingContext(), this, FULFILLABLE);
	}

	@Override
	public TaltelinContext getTaltelinContext() {
		return taltelinContext;
	}

	/**
	 * The progress dialog is shown before the request exists check, so every path below must hide
	 * it: the else branch here and each interactor callback.
	 */
	private void createOrder() {
		if (getView() != null) {
			getView().showProgressDialog();
			// Pushes pending view edits back (through saveCartChanges) before the request is read,
			// so the order includes them.
			getView().updateCartItems();
		}

		CreateOrderRequest orderRequest = checkout.getOrderRequest();

		if (orderRequest != null) {
			//Setup Fulfillment Channel Data Properties to add in CreateOrderRequest
			setupOrderRequestFulfillmentChannelDataProperties(orderRequest);

			// The interactor reports back through exactly one of onSuccessResponse,
			// onErrorResponse or onFailure.
			createOrderInteractor.execute(this, orderRequest);
		} else {
			if (getView() != null) {
				getView().hideProgressDialog();
				getView().showCommonAlertDialog(false);
			}
		}
	}

	@Override
	public void onSuccessResponse(@NotNull CreateDraftOrderResponse orderResponse) {
		if (getView() != null) {
			getView().hideProgressDialog();
		}
		handleOnServiceResponse(orderResponse);
	}

	@Override
	public void onErrorResponse(@org.jetbrains.annotations.Nullable CreateOrderErrorResponseV5 errorResponse) {
		if (getView() != null) {
			getView().hideProgressDialog();
		}
		handleOnServiceError(errorResponse);
	}

	@Override
	public void onFailure() {
		if (getView() != null) {
			getView().hideProgressDialog();
			// True marks a transport failure, as opposed to the false used for missing data or an
			// unrecognised error body.
			getView().showCommonAlertDialog(true);
		}
	}

	/**
	 * Method used to setup Fulfillment Channel Data Properties
	 * @param request - Create order request object to add the properties against
	 */
	private void setupOrderRequestFulfillmentChannelDataProperties(@NonNull CreateOrderRequest request) {
		//Add Fulfillment Channel Data - Properties, if present
		if (!StringUtil.isNullOrBlank(checkout.getThirdPartyAccessToken()) || checkout.getAlcoholDOB() != null) {
			//Get DOB in "yyyy-MM-dd" format
			String fullFormattedDateAsStringOfUserDOB = null;
			// Formatted with Locale.US so digits stay ASCII regardless of device locale, e.g. a
			// date in March 1990 becomes "1990-03-14".
			if (checkout.getAlcoholDOB() != null) {
				fullFormattedDateAsStringOfUserDOB = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
						.format(checkout.getAlcoholDOB());
			}

			// The token may be null here when only the DOB is set; the two middle properties are
			// always sent as null.
			CreateOrderRequest.FulfillmentChannelDataProperties savedProperties =
					new CreateOrderRequest.FulfillmentChannelDataProperties(checkout.getThirdPartyAccessToken(), null, null, fullFormattedDateAsStringOfUserDOB);
			CreateOrderRequest.FulfillmentChannelData savedFulfillmentChannelData =
					new CreateOrderRequest.FulfillmentChannelData(savedProperties);
			request.getOrder().setFulfillmentChannelData(savedFulfillmentChannelData);
			checkout.setOrderRequest(request);
		}
	}


	/**
	 * Handles the service response: stores the order id and gratuity, runs the fraud check if enabled
	 * and moves to the next step. Shows a common alert if there is no response.
	 */
	private void handleOnServiceResponse(@Nullable CreateDraftOrderResponse response) {
		if (response != null) {
			String orderId = response.getOrderId();
			checkout.setOrderId(orderId);

			// The fraud check runs only when the bootstrap feature is enabled and uses the new
			// order id, so the id must be stored first.
			if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.INAUTH)) {
				fraudCheckService.inauth(orderId);
			}

			checkout.setGratuity(response.getGratuity());
			new CheckoutStepTwoComplete(this.taltelinContext,
											mCartHelper.getBasketId(FULFILLABLE)).post();

			flow.nextStep();
		} else if (getView() != null) {
			getView().showCommonAlertDialog(false);
		}
	}


	/**
	 * Handles the following error scenarios ::
	 * 1. Instacart address validation error
	 * 2. Unavailable items error
	 * Any other error shows the message from the service.
	 */
	private void handleOnServiceError(@Nullable CreateOrderErrorResponseV5 errorResponse) {
		if (errorResponse != null && errorResponse.getUserInfo() != null) {
			UserInfo userInfo = errorResponse.getUserInfo();

			// The address check must come first; only its code and area pair is tested, so an
			// address error never falls through to the item checks.
			if (
				//Check for Instacart address validation error
				checkForInstacartAddressValidationError(userInfo)) {
				//Handle Instacart address validation error (Show address validation error popup and force user to checkout again for this scenario)
				handleInstacartAddressValidationError();
			} else /*Check for fallout items error*/if (checkForFalloutItemsError(userInfo)) {
				//Handle Fallout Items error
				handleItemFalloutError(userInfo);

			} else /*Show error message*/ {
				showErrorMessageFromService(userInfo);
			}
		} else if (getView() != null) {
			getView().showCommonAlertDialog(false);
		}
	}


	private boolean checkForFalloutItemsError(@NonNull UserInfo userInfo) {
		// Matching is case-insensitive and requires the "item" area; any of the three codes counts
		// as a fallout.
		return ITEM_UPC_ERROR_AREA.equalsIgnoreCase(userInfo.getProblemArea()) &&
					(INSTACART_UPC_ERROR_CODE.equalsIgnoreCase(userInfo.getCode()) ||
							ITEMS_NOT_AVAILABLE_ERROR_CODE.equalsIgnoreCase(userInfo.getCode()) ||
							SINGLE_ITEM_NOT_AVAILABLE_ERROR_CODE.equalsIgnoreCase(userInfo.getCode()));
	}


	private boolean checkForInstacartAddressValidationError(@NonNull UserInfo userInfo) {
		return INSTACART_ADDRESS_ERROR_CODE.equalsIgnoreCase(userInfo.getCode()) &&
						INSTACART_ADDRESS_ERROR_AREA.equalsIgnoreCase(userInfo.getProblemArea());
	}


	/**
	 * This occurs only for Instacart orders.
	 */
	private void handleInstacartAddressValidationError() {
		// Blocks proceeding so the user has to go back and fix the address before trying to check
		// out again.
		flow.setAllowProceedToNextStep(false);
		if (getView() != null) {
			getView().showAddressValidationErrorDialog(); //Show the address validation error dialog
		}
	}


	/**
	 * Show error message from service
	 */
	private void showErrorMessageFromService(@NonNull UserInfo userInfo) {
		if (getView() != null) {
			getView().showAlertDialog(userInfo.getTitle(), userInfo.getMessage());
		}
	}


	/**
	 * 1. Store the unavailable entities on the checkout and move to the next step.
	 * 2. Without relevant entities, show the error message from the service.
	 */
	private void handleItemFalloutError(@NonNull UserInfo userInfo) {
		// Fallout with entities is not a failure: the unavailable entities are handed to the next
		// step, which reads them from the checkout.
		if (userInfo.getRelevantEntities() != null) {
			checkout.setUnavailableEntities(userInfo.getRelevantEntities());

			flow.nextStep();
		} else //still show the error message
			showErrorMessageFromService(userInfo);
	}

}
