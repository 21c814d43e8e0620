package com.taltelin.mobile.productcatalog.productdetails.ui;

import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.common.util.response.ResultProcessor;
import com.taltelin.mobile.commons.viewmodel.CouponDetails;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.AdditionalDetails;
import com.taltelin.mobile.productcatalog.domain.NutritionalInfoV3;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.productcatalog.productdetails.domain.ProductDetailsWrapper;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.util.app.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * View and Presenter for Product Details Screen.
 */
public interface ProductDetailsContract {
	/**
	 * Understands the purpose of the listed views, and the various state
	 * changes to the screen.
	 */
	interface View {

		/**
		 * Empty when no product has been loaded into the view yet.
		 */
		Optional<ProductDetailsWrapper> getDetailsWrapper();

		void startProductLoad();

		void showLoaderError();

		void showUnknownProductError();

		void showGeneralError();

		void refreshCouponData(List<Coupon> coupons);

		ExtraDetailRenderer getNutritionRenderer();

		/**
		 * The upc is passed separately so the renderer can tag its open event with the product it
		 * belongs to.
		 */
		ExtraDetailRenderer getNutritionRenderer(NutritionalInfoV3 nutritionalInformation, AnalyticsEvent openEvent,
				String upc);

		/**
		 * resolveWith supplies the product whose data the renderer uses in place of the one held
		 * by the view.
		 */
		ExtraDetailRenderer getNutritionRenderer(NutritionalInfoV3 nutritionalInformation, AnalyticsEvent openEvent,
				Product resolveWith, String upc);

		ExtraDetailRenderer getRomanceRenderer(AdditionalDetails info, AnalyticsEvent eventStart);

		ExtraDetailRenderer getCouponRender(CouponDetails enrichment);

		/**
		 * Each string names one extra section to load; an empty list loads none.
		 */
		void loadExtraInformation(List<String> enrichmentPieces);

		void showMinimumQuantity(ShoppingContextType contextType);

		/**
		 * Stepper values are bounded by the minimum and maximum order quantities given with the
		 * current cart quantity.
		 */
		void setStepperQuantity(int cartQuantity, int minimumOrderQuantity, int maximumOrderQuantity);

		void hideStepperView();

		void displayProductDetails(Product product);

		void showImages(Product product);

		void hidePrice(boolean isHide);

		void hideSpecialInstructions(boolean isHide);

		void showProductStepperContainer();

		void hideProductStepperContainer();

		boolean showAisle();

		boolean isCartFlow();

		boolean isFromCheckoutFlow();

		/**
		 * This and notAllowedToShowMinAdvPrice are the two outcomes of one decision about showing
		 * the minimum advertised price for the shopping context.
		 */
		void allowedToShowMinAdvPrice(Product product, ShoppingContextType shoppingContextType);

		void notAllowedToShowMinAdvPrice(Product product, ShoppingContextType shoppingContextType);

		void updateUIAccordingToToggle(boolean isAisleShow, String facilityNumber, boolean isLocation,
				boolean isStore);

		void setSpecialInstructions(String specialInstructions);

		void handleAisleFeedBack(ArrayList<ProductLocation> productLocations, EnrichedProduct enrichedProduct);

		/**
		 * Visibility flags and the three quantities are passed together so the bottom options
		 * render from one consistent snapshot.
		 */
		void showBottomOption(boolean isCartVisible, boolean isListVisible, boolean isRegularsVisible, int cartQuantity,
				int listQuantity, int collectionQuantity, boolean aisleUnavailable);

		void showStepper(boolean isStepperVisible, boolean isCartTextVisible,
				boolean isRegularsTextVisible, int cartQuantity, int listQuantity, int collectionQuantity);

		boolean isReadOnlyMode();

		boolean isModifyOrderMode();

		void hideUpcField(boolean enabledSavedItems);

		String getDeliveryText();

		String getPickUpAndDeliveryText();

		String getInStoreAvailableText();

		String getPickUpText();

		void hideHeadingToTheStoreContainer();

		void showHeadingToStoreSection(boolean isVisible, boolean isAisleAvailable, boolean isLocationAvailable,
				int cartProductQuantity, int listProductQuantity, int collectionProductQuantity);

		void hideDividerForLocationAndStore();

		void hideLocationContainer();

		FulfillmentType getProductFulfillment();

		int getCartQuantity();

		int getCollectionQuantity();

		int getListQuantity();

		boolean isFromRegulars();

		boolean isAutoLaunchedFromScan();

		void sendProductViewAnalytic(CartItem cartItem);

		void sendScanItemAnalytics();

		void showNotForSaleMessageBottom();

		void showUnavailableForFulfilmentTypeMessageBottom();

		ShoppingContext getShoppingContext();

		ProductAnalytic getCartAnalytic();

		boolean isCartOnlyMode();

		/**
		 * Boxed Boolean, so callers must handle a null result before unboxing.
		 */
		Boolean showHeadingToTheStoreSection();

		void toggleHeader(String buttonText, String accessibilityVoiceText);

		String getSpecialInstructions();

		void setItemAccessibility();

		void showCouponsAndCount(CouponDetails couponDetails);

		void updateCouponView(List<Coupon> basketCouponList);

		String getItemUnavailableForSale();

		/**
		 * A section of the detail screen that can be switched on and off independently of the
		 * rest.
		 */
		public interface ExtraDetailRenderer {
			/**
			 * Turn on this portion of the view stack.
			 */
			void show();

			/**
			 * Turn off this portion of the view stack.
			 */
			void hide();
		}
	}

	/**
	 * Understands how to handle state changes and interactions with the model
	 * of the screen.
	 */
	abstract class Presenter extends AbstractPresenter<View> implements ResultProcessor<EnrichedProduct> {

		public abstract boolean shouldHideComplements();

		/**
		 * Receives the loader result; an empty Optional means no product details were produced.
		 */
		public abstract void onLoadFinished(Optional<ProductDetailsWrapper> products);

		public abstract void updateCouponsAndCount(CouponDetails couponDetails);

		public abstract void updateCouponDetailsWith(Coupon coupon);

		public abstract void updateAssociatedCoupons(List<Coupon> coupons);

		public abstract ProductDetailsWrapper getDetailsWrapper();

		public abstract boolean isShipToHomeEnabled();

		public abstract void loadFulfillmentTimeSlots();

		public abstract void refreshCouponData();

		public abstract void handleShowingPrice(ShoppingContextType shoppingContextType);

		public abstract boolean canShowMinimumQuantity(ShoppingContextType contextType);

		public abstract void setAddToCartVisibility(boolean shouldVisible);

		public abstract void setAddToListVisibility(boolean shouldVisible);

		public abstract void setAddToRegularsVisibility(boolean shouldVisible);

		public abstract BasketType getBasketType();

		/**
		 * Null when there is no current basket.
		 */
		@Nullable
		public abstract String getBasketId();

		public abstract boolean isCartEnabled();

		public abstract boolean isAddToCollectionVisible();

		public abstract boolean shouldShowAddToList();

		public abstract void hideSpecialInstructionsCheck();

		public abstract void addToList();

		public abstract void addToCart();

		public abstract void removeFromList();

		public abstract void removeFromCart();

		public abstract String getStore();

		public abstract void aisleLocationFeedback();

		public abstract void onProductQuantityChange(CartProduct product);

		/**
		 * sectionPosition identifies which section issued the action; quantity is the amount
		 * requested with it.
		 */
		public abstract void onProductAction(ProductManager.ItemAction action, int sectionPosition, int quantity);

		public abstract void saveItemIfNeeded(int quantity, int position);

		public abstract void saveItemToCartIfNeeded(int quantity, String itemId);

		public abstract void incrementWeeklyItem();

		public abstract void decrementWeeklyItem();

		public abstract void sendAnalyticsForNutritionalInfo(String upc);
	}
}
