package com.taltelin.mobile.components.recyclerview;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.taltelin.design.components.KdsStepper;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.components.FulfillmentMapper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.components.itemdetails.PriceHelper;
import com.taltelin.mobile.components.product_stepper.ProductStepperView;
import com.taltelin.mobile.components.product_stepper.ProductStepperViewBuilder;
import com.taltelin.mobile.components.recyclerview.contract.ProductViewHolderContract;
import com.taltelin.mobile.components.recyclerview.presenter.ProductViewHolderPresenter;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductViewModel;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * View holder class to display a product's data.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder
        implements ProductStepperView.StepperListener, ProductViewHolderContract.View {
    public static final int ITEM_VIEW_TYPE_PRODUCT = R.layout.product_card_view;
    public static final String PERIOD = ".";
    private final ItemActionListener actionListener;
    private final ItemPressListener pressListener;
    protected final TaltelinContext taltelinContext;
    private final boolean cartIsEnabled;
    private final boolean addToList;
    private final boolean isFromCartFlow;
    protected final boolean isFromRepurchaseRegulars;
    private final boolean showAisleLocation;
    private final boolean showProductCategory;
    private boolean categoryFirst = false;
    protected final boolean fromModifyOrder;
    protected final boolean excludeMostRelevantCoupons;
    private final boolean showQuantity;
    private final boolean animateButton;
    private final FulfillmentType fulfillmentType;
    private final String priceLabel;
    private final boolean showPrice;
    private final boolean fromPastPurchaseFlow;
    private final boolean fromCancelledOrderFlow;
    private final Map<FulfillmentType, String> fulfillmentDisplayStringMap;

    // Set when the holder is built for in-store mode.
    protected final boolean inStoreMode;
    private final boolean showViewAllOptions;
    private final boolean showFulfillmentAvailableMessage;
    private final boolean showFulfillmentUnAvailableMessage;
    private final PriceHelper priceHelper;
    private final ProductViewHolderContract.Presenter presenter;

    @Nullable
    @BindView(R.id.view_all_options_btn)
    Button viewAllOptionsButton;

    @BindView(R.id.item_quantity_text)
    TextView quantityText;

    @Nullable
    @BindView(R.id.item_available_fulfillment_text)
    TextView availableFulfillmentsView;

    @Nullable
    @BindView(R.id.item_unavailable_fulfillment_text)
    TextView unavailableFulfilmentText;

    @BindString(R.string.unavailable_for_fulfillment_type)
    String unavailableForFulfillmentType;

    @BindString(R.string.product_card_unavailable_fulfilment_text)
    String unavailableForFulfilmentText;

    @BindString(R.string.common_item_in_order)
    String itemInOrderString;

    @BindString(R.string.cart_quantity_label)
    String qtyLabel;

    @BindString(R.string.common_quantity_in_cart)
    String itemInCartString;

    @BindString(R.string.common_not_for_sale)
    String notForSaleString;

    @BindString(R.string.product_card_not_sold_in_store_text)
    String notSoldInStoreText;

    @BindString(R.string.in_store_only_fulfillment)
    String inStoreOnlyFulfillmentString;

    @BindString(R.string.list_below_min_adv_price)
    String listBelowMinAdvPrice;

    @BindString(R.string.add_to_cart)
    protected String addToCartBtnString;

    @BindString(R.string.common_add_to_order)
    String addToOrderButtonText;

    @BindView(R.id.cart_stepper_view)
    protected KdsStepper cartStepperView;

    @BindView(R.id.img_product_price_change_alert)
    protected View priceChangeAlertIcon;

    @BindView(R.id.price_view)
    protected ProductCardPriceView priceView;

    @BindView(R.id.product_view_cell)
    View cell;

    @BindView(R.id.product_list_icon_view)
    ProductListIconView productListIconView;
    @BindView(R.id.product_stepper_view)
    ProductStepperView productStepperView;

    @BindView(R.id.txt_product_second_line)
    protected TextView secondLine;

    @BindView(R.id.product_image)
    protected ImageView itemImage;
    @BindView(R.id.txt_product_title)
    protected TextView title;

    /**
     * Cart stepper actions that fromCartStepperAction cannot map come back as null and are dropped
     * without being reported.
     */
    private KdsStepper.Listener cartStepperListener = (quantity, action) -> {
        ProductManager.ItemAction itemAction = ProductManager.ItemAction.fromCartStepperAction(action);
        if (itemAction != null) {
            onStepperAction(quantity, itemAction);
        }
    };

    /**
     * Inflates the layout chosen by the builder, then copies its settings into final fields. Order
     * matters: the fulfillment map is built after super() so itemView has a context, and
     * ButterKnife binding must run before the click listener, because it fills the cell field that
     * listener is set on.
     */
    protected ProductViewHolder(ProductViewHolder.Builder builder) {
        super(LayoutInflater.from(builder.parent.getContext()).inflate(builder.getLayoutId(), builder.parent,
                false));
        this.taltelinContext = builder.taltelinContext;
        this.isFromCartFlow = builder.fromCartFlow;
        this.isFromRepurchaseRegulars = builder.fromRepurchaseRegulars;
        this.showAisleLocation = builder.showAisleLocation;
        this.showProductCategory = builder.showProductCategory;
        this.actionListener = builder.itemActionListener;
        this.pressListener = builder.itemPressListener;
        this.cartIsEnabled = ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.CART);
        // Repurchase Regulars always uses the cart. Otherwise items go to the shopping list when
        // the builder asked for it or when the cart feature is off. For example, with useList
        // false and the cart disabled, addToList is true.
        this.addToList = !isFromRepurchaseRegulars && (builder.useList || !cartIsEnabled);
        this.fromModifyOrder = builder.fromModifyOrderFlow;
        this.excludeMostRelevantCoupons = builder.excludeMostRelevantCoupons;
        this.showQuantity = builder.showQuantity;
        this.animateButton = builder.animateButtons;
        this.fulfillmentType = builder.fulfillmentType;
        this.priceLabel = builder.priceLabel;
        this.showPrice = builder.showPrice;
        this.fromPastPurchaseFlow = builder.fromPastPurchaseFlow;
        this.fromCancelledOrderFlow = builder.fromCancelledOrderFlow;
        // This needs itemView's context to resolve display names, so it has to come after super()
        // has inflated the view.
        this.fulfillmentDisplayStringMap = createFulfillmentDisplayStringMap();
        this.inStoreMode = builder.fromInStoreMode;
        this.showViewAllOptions = builder.showViewAllOptions;
        this.showFulfillmentAvailableMessage = builder.showFulfillmentAvailableMessage;
        this.showFulfillmentUnAvailableMessage = builder.showFulfillmentUnAvailableMessage;

        // This fills every @BindView and @BindString field. Until it runs, those fields are null,
        // so nothing above may touch a view or bound string.
        ButterKnife.bind(this, this.itemView);

        // The cell only gets a click handler when a press listener was supplied. Without one, taps
        // on the cell do nothing.
        if (pressListener != null) {
            this.cell.setOnClickListener(new View.OnClickListener() {
                private long mLastClickTime = 0;

                @Override
                public void onClick(View v) {
                    // A holder that is being removed or is not yet laid out reports NO_POSITION.
                    // Passing that value on would give the listener an invalid index.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Ignore repeated taps within one second
                        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000L) {
                            return;
                        }
                        // The time is recorded only for taps that are accepted. A burst of rapid
                        // taps therefore counts from the last one that went through: a tap at 0 ms
                        // fires, taps at 500 ms and 900 ms are dropped, and a tap at 1000 ms
                        // fires.
                        mLastClickTime = SystemClock.elapsedRealtime();
                        pressListener.onItemPressed(getAdapterPosition());
                    }
                }
            });
        }

        // The presenter is attached last, so every field it may call back into through the view
        // contract is already set.
        priceHelper = new PriceHelper(taltelinContext.getApplicationContext());
        presenter = new ProductViewHolderPresenter(taltelinContext, priceHelper);
        presenter.attachView(this);

    }

    /**
     * Holds one display name for each FulfillmentType value, computed once per holder so binds
     * don't repeat the lookup.
     */
    private Map<FulfillmentType, String> createFulfillmentDisplayStringMap() {
        Map<FulfillmentType, String> map = new HashMap<>();
        for (FulfillmentType fulfillmentType : FulfillmentType.values()) {
            map.put(fulfillmentType, FulfillmentMapper.INSTANCE.getDisplayName(itemView.getContext(), fulfillmentType));
        }
        return map;
    }

    @Override
    public void onProductAction(@NotNull ProductManager.ItemAction action) {
        // The quantity reported is the product stepper's current cart quantity, even when the
        // action comes from the list icon.
        onStepperAction(productStepperView.getCartQuantity(), action);
    }

    @Optional
    @OnClick(R.id.view_all_options_btn)
    public void onViewAllOptionsAction() {
        if (pressListener != null) {
            // Uses the same listener as a tap on the cell, but without the position check or the
            // one-second guard.
            pressListener.onItemPressed(getAdapterPosition());
        }
    }

    private void onStepperAction(int quantity, @NotNull ProductManager.ItemAction action) {
        if (actionListener != null) {
            // The position may be NO_POSITION if this runs while the holder is being recycled. It
            // is passed on unchanged.
            actionListener.onItemAction(quantity, getAdapterPosition(), action);
        }
    }

    /**
     * Updates the product view holder's UI components.
     *
     * @param productViewModel the product view model
     */
    public void bind(@NonNull ProductViewModel productViewModel) {
        bindInternal(productViewModel);
    }

    /**
     * Updates the product view holder's UI components.
     *
     * @param product       the product
     * @param priceCriteria the shopping context type
     * @param <T>           the type of T parameter
     */
    public <T extends Product> void bind(T product, ShoppingContextType priceCriteria) {
        Objects.requireNonNull(product);
        ProductViewModel viewModel = product.getProductViewModel(priceCriteria);
        bindInternal(viewModel);
    }

    /**
     * Updates the product view holder's UI components.
     *
     * @param product        the product
     * @param cartQuantity   the cart qty
     * @param shoppingMethod the shopping method type
     * @param <T>            the type of T parameter
     */
    public <T extends Product> void bind(T product, int cartQuantity, ShoppingContextType shoppingMethod) {
        Objects.requireNonNull(product);
        ProductViewModel productViewModel = product.getProductViewModel(shoppingMethod);
        // Overrides whatever collection quantity the product's view model carried with the
        // caller's cart quantity before binding.
        productViewModel.setCollectionQuantity(cartQuantity);
        bindInternal(productViewModel);
    }

    /**
     * Sets whether the category is shown before the aisle.
     *
     * @param isCategoryFirst to determine the order of the aisle-category text.
     */
    public void setCategoryShownBeforeAisle(boolean isCategoryFirst) {
        // This only takes effect on the next bind, because bindInternal reads the flag each time.
        this.categoryFirst = isCategoryFirst;
    }

    /**
     * The presenter builds the fulfillment views before the accessibility string is composed.
     * getFulfilmentAccessibilityText reads their current visibility and text, so moving the
     * accessibility step earlier would describe the previous item.
     */
    @Override
    public void bindInternal(ProductViewModel productViewModel) {
        presenter.bind(showAisleLocation, productViewModel);
        presenter.bindPrice(addToList, cartIsEnabled, isFromCartFlow, showPrice, priceLabel, inStoreMode);
        // The empty string is passed as the aisle/category description argument.
        presenter.bindCategoryAndAisleDescription("", categoryFirst, showProductCategory);

        // Without an action listener the card cannot report actions, so all inventory controls and
        // fulfillment messages are hidden.
        if (actionListener != null) {
            bindFulfillment();
            bindProductInventory(animateButton, addToList, fromModifyOrder, isFromCartFlow, isFromRepurchaseRegulars,
                    actionListener, fulfillmentType, fromPastPurchaseFlow);
        } else {
            hideProductInventory();
            hideFulfillment();
        }
        presenter.bindProductStepperVisibility(addToList, isFromRepurchaseRegulars);
        presenter.bindReadOnlyQuantity(qtyLabel, addToList, actionListener, showQuantity);

        // Unit sizing is dropped when the regular price is marked as one that may vary.
        boolean requiresUnitSizing = requiresUnitSizing(productViewModel.isRequiresUnitSizing(),
                productViewModel.getRegularDisplayPrice());
        String regularUnitPriceText = priceHelper.getPricePerUnitDisplayText(productViewModel.getRegularUnitPriceValue());
        String promoUnitPriceText = priceHelper.getPricePerUnitDisplayText(productViewModel.getPromoUnitPriceValue());

        presenter.bindAccessibilityString(regularUnitPriceText, promoUnitPriceText, requiresUnitSizing,
                fromModifyOrder, categoryFirst, showProductCategory, "", priceLabel, showPrice,
                getFulfilmentAccessibilityText());

        presenter.bindAboutAndEach(regularUnitPriceText, promoUnitPriceText,
                productViewModel.isPromoPriceAvailable(), requiresUnitSizing);

    }

    // clear bindings
    public void unBindClickListener() {
        presenter.unBindClickListener();
    }

    @Override
    public void disableClickListener() {
        cell.setOnClickListener(null);
        cell.setClickable(false);
    }

    @Override
    public void bindCartStepperView() {
        // The cart stepper and the product stepper are exclusive, and so are it and View All
        // Options, so showing one hides the others.
        cartStepperView.setVisibility(View.VISIBLE);
        cartStepperView.registerListener(cartStepperListener);
        hideProductStepperView();
        hideViewAllOptions();
    }

    @Override
    public void bindOrderStepperButton(int quantity) {
        cartStepperView.setButtonText(addToOrderButtonText);
        cartStepperView.setQuantity(quantity);
        cartStepperView.setQuantityText(itemInOrderString);
    }

    @Override
    public void bindCartStepperButton(int quantity, int firstQuantity, int maxQuantity) {
        // When the first quantity is above 1, the button shows that count, for example "add 3";
        // otherwise it shows the plain add-to-cart label.
        String buttonText = firstQuantity > 1 ? taltelinContext.getApplicationContext()
                .getString(R.string.add_repurchase_regulars_to_cart, firstQuantity) : addToCartBtnString;
        cartStepperView.setButtonText(buttonText);
        cartStepperView.setFirstQuantity(firstQuantity);
        cartStepperView.setMaxQuantity(maxQuantity);
        cartStepperView.setQuantity(quantity);
        cartStepperView.setQuantityText(itemInCartString);
    }

    private void hideProductInventory() {
        hideProductStepperView();
        hideCartStepperView();
        hideListIcon();
    }

    /**
     * Binds mini stepper.
     *
     * @param animateButtons          whether the buttons are animated
     * @param canAddToList            if the feature is enabled add to list instead of cart.
     * @param fromModifyOrder         modify order flow.
     * @param fromCart                cart or list flow.
     * @param fromRepurchaseRegulars  boolean to check if view is initiated from Repurchase Regulars screen
     * @param actionListener          the instance of the interface for the view holder to communicate with the parent
     * @param fulfillmentType         FulfillmentType of the cart, used to look up item fulfillment
     * @param isFromPastPurchaseFlow  indicate if the call is from past purchase flow
     */
    private void bindProductInventory(boolean animateButtons, boolean canAddToList, boolean fromModifyOrder,
                                      boolean fromCart, boolean fromRepurchaseRegulars, ItemActionListener actionListener,
                                      FulfillmentType fulfillmentType, boolean isFromPastPurchaseFlow) {

        // The presenter picks which single control to show: the product stepper, the cart stepper
        // or View All Options.
        presenter.bindProductStepperWithViewAllOptions(animateButtons, canAddToList, fromModifyOrder, this,
                fromCart, fromRepurchaseRegulars, actionListener, fulfillmentType, isFromPastPurchaseFlow,
                showViewAllOptions);
        presenter.bindListIcon(canAddToList, fromModifyOrder, fromCart, fromRepurchaseRegulars, isFromPastPurchaseFlow);
    }

    private void bindFulfillment() {
        presenter.bindFulfillment(fulfillmentDisplayStringMap, fromModifyOrder, fulfillmentType, fromPastPurchaseFlow,
                fromCancelledOrderFlow, addToList, showFulfillmentAvailableMessage, showFulfillmentUnAvailableMessage);
    }

    @Override
    public void bindProductStepperView(ProductStepperViewBuilder productStepperViewBuilder) {
        productStepperView.setVisibility(View.VISIBLE);
        productStepperView.bind(productStepperViewBuilder);
        hideViewAllOptions();
        hideCartStepperView();
    }

    @Override
    public void bindViewAllOptions() {
        // The button exists only in layouts that include it. When it is absent, the other controls
        // are left as they are.
        if (this.viewAllOptionsButton != null) {
            hideProductStepperView();
            hideCartStepperView();
            this.viewAllOptionsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideViewAllOptions() {
        if (this.viewAllOptionsButton != null) {
            this.viewAllOptionsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideCartStepperView() {
        cartStepperView.setVisibility(View.GONE);
    }

    @Override
    public void hideAboutEachAndPerUnitTextViews() {
        priceView.hideAboutEachAndPerUnitTextViews();
    }

    @Override
    public void showAboutEachAndPerUnitTextViews(String unitPriceDisplayText) {
        priceView.showAboutEachAndPerUnitTextViews(unitPriceDisplayText);
    }

    /**
     * Returns true only when the model requires unit sizing and the price is not one that may
     * vary.
     */
    private boolean requiresUnitSizing(boolean requiresUnitSizing, String displayPrice) {
        return requiresUnitSizing && !priceHelper.isPriceMayVary(displayPrice);
    }

    @Override
    public void showTitle(@NotNull String title) {
        this.title.setText(title);
    }

    @Override
    public void hidePrice() {
        priceView.hidePrice();
    }

    @Override
    public void hidePriceChangeAlertIcon() {
        priceChangeAlertIcon.setVisibility(View.GONE);
    }

    @Override
    public void showPriceChangeAlertIcon() {
        priceChangeAlertIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindCategoryAndAisleDescription(@Nullable String categoryAndAisleDescriptionString) {
        // A null description hides the line and also clears its text, so a recycled holder keeps
        // no stale text.
        if (categoryAndAisleDescriptionString != null) {
            secondLine.setVisibility(View.VISIBLE);
            secondLine.setText(categoryAndAisleDescriptionString);
        } else {
            secondLine.setVisibility(View.GONE);
            secondLine.setText("");
        }
    }

    @Override
    public void showPriceText(String price, boolean requiresUnitSizing) {
        priceView.showPriceText(price, requiresUnitSizing);
    }

    @Override
    public void showMinAdvPrice(boolean strikeThrough, boolean isProductBelowMinAdvertisedPrice) {
        priceView.showMinAdvPrice(strikeThrough, isProductBelowMinAdvertisedPrice);
    }

    @Override
    public void showPromoPriceText(String promoPrice) {
        priceView.showPromoPriceText(promoPrice);
    }

    @Override
    public void hidePromoPriceText() {
        priceView.hidePromoPriceText();
    }

    @Override
    public void showRegularPriceAsInActive() {
        priceView.showRegularPriceAsInActive();
    }

    @Override
    public void showRegularPriceAsActive() {
        priceView.showRegularPriceAsActive();
    }

    @Override
    public void setFromInStoreModeSearch(boolean isFromInStoreMode) {
        priceView.setFromInStoreModeSearch(isFromInStoreMode);
    }

    @Override
    public void showAndSetQuantityText(String quantity, String quantityUnit) {
        quantityText.setVisibility(View.VISIBLE);
        // Joins the quantity and its unit with one space, for example "2 lb".
        quantityText.setText(String.format("%s %s", quantity, quantityUnit));
    }

    @Override
    public void hideQuantityText() {
        quantityText.setVisibility(View.GONE);
    }

    @Override
    public void setCellContentDescription(String contentDescription) {
        cell.setContentDescription(contentDescription);
    }

    @Override
    public void loadImage(@Nullable String url) {
        // Null or empty URLs skip Picasso and show the unavailable image straight away.
        if (!StringUtils.isEmpty(url)) {
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.image_loading_placeholder)
                .error(R.drawable.image_unavailable)
                .into(itemImage);
        } else {
            Picasso.get().cancelRequest(itemImage);
            itemImage.setImageResource(R.drawable.image_unavailable);
        }
    }

    @Override
    public void hideAvailableFulfillments() {
        if (availableFulfillmentsView != null) {
            availableFulfillmentsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAvailableFulfillments(@NotNull String availableFulfillmentsMessage) {
        // Both fulfillment text views are optional in the layout, so each show and hide method is
        // a no-op when its view is missing.
        if (availableFulfillmentsView != null) {
            availableFulfillmentsView.setVisibility(View.VISIBLE);
            availableFulfillmentsView.setText(availableFulfillmentsMessage);
        }
    }

    @Override
    public void hideFulfillment() {
        hideAvailableFulfillments();
        hideUnAvailableFulfillmentMessage();
    }

    @Override
    public void showAddToListIcon() {
        productListIconView.setVisibility(View.VISIBLE);
        productListIconView.showAddToListIcon();
    }

    @Override
    public void showListQuantityIcon(int qty, boolean isIncrement) {
        productListIconView.setVisibility(View.VISIBLE);
        // The icon is enabled only when incrementing is allowed, which blocks further list taps
        // otherwise.
        productListIconView.setEnabled(isIncrement);
        productListIconView.showListQuantityIcon(qty);
    }

    @Override
    public void announceListIncrement(int qty) {
        // Reads out, for example, "3 in list" using the default locale's number formatting.
        AccessibilityUtil.announcementNow(itemView.getContext(), String.format(Locale.getDefault(), "%s %s", qty,
                itemView.getContext().getString(R.string.ada_common_in_list)));
    }


    @Override
    public void hideListIcon() {
        productListIconView.setVisibility(View.GONE);
    }

    @Override
    public void showInStoreOnlyFulfillment() {
        showUnAvailableMessage(inStoreOnlyFulfillmentString);
    }

    @Override
    public void showItemUnavailableForSale() {
        showUnAvailableMessage(notForSaleString);
    }

    @Override
    public void showUnavailableFulfilmentMessageForModifyOrderFlow() {
        // fulfillmentType comes from the builder and defaults to null, so this message assumes the
        // builder set it.
        showUnAvailableMessage(String.format(unavailableForFulfillmentType, fulfillmentType.getDisplayString()));
    }

    @Override
    public void showUnAvailableFulfillmentMessage(@NotNull String unAvailableFulfillment) {
        showUnAvailableMessage(String.format(unavailableForFulfilmentText, unAvailableFulfillment));
    }

    @Override
    public void showAisleCategoryMessage(@NotNull String productAisleCategoryDescription) {
        showUnAvailableMessage(productAisleCategoryDescription);
    }

    @Override
    public void hideUnAvailableFulfillmentMessage() {
        if (unavailableFulfilmentText != null) {
            unavailableFulfilmentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotSoldInStoreMessage() {
        showUnAvailableMessage(notSoldInStoreText);
    }

    @Override
    public void showFuelIcon() {
        itemImage.setImageResource(R.drawable.ic_vector_fuel);
    }

    @Override
    public void hideProductStepperView() {
        productStepperView.setVisibility(View.GONE);
    }

    public ProductStepperView getProductStepperView() {
        return productStepperView;
    }

    /**
     * All unavailable, not-for-sale and aisle messages share this one text view, so the last call
     * wins.
     */
    private void showUnAvailableMessage(String message) {
        if (unavailableFulfilmentText != null) {
            unavailableFulfilmentText.setVisibility(View.VISIBLE);
            unavailableFulfilmentText.setText(message);
        }
    }

    private String getFulfilmentAccessibilityText() {
        // Visible, non-blank texts are each ended with a period and joined. For example, "Pickup"
        // visible and the other hidden gives "Pickup.". With neither visible the result is "".
        return getTextIfVisible(availableFulfillmentsView) + getTextIfVisible(unavailableFulfilmentText);
    }

    private String getTextIfVisible(TextView view) {
        // Hidden, missing or blank views contribute nothing, so stale text left in a GONE view is
        // not read aloud.
        if (view != null && view.getText() != null && !StringUtil.isNullOrBlank(view.getText().toString())
                && view.getVisibility() == View.VISIBLE) {

            return view.getText().toString().concat(PERIOD);
        }
        return StringUtils.EMPTY;
    }

    /**
     * Order matters: the increment is reported first, then announced, and the dialog is marked as
     * loaded before it is shown, so it appears only once.
     */
    @OnClick(R.id.product_list_icon_view)
    void listIconOnClickListener() {
        onProductAction(ProductManager.ItemAction.LIST_INCREMENT);
        presenter.announceListIncrement();
        boolean showDialog = presenter.showAddToListDialog();
        if (showDialog) {
            presenter.setAddToListDialogLoaded();
            AlertDialogFragment.alertDialogFragment(
                    taltelinContext.getApplicationContext().getString(R.string.shopping_list_add_ok_button),
                    taltelinContext.getApplicationContext().getString(R.string.shopping_list_add_message))
                    .withTitle(taltelinContext.getApplicationContext().getString(R.string.dialog_title_add_to_list))
                    .build()
                    .show(((AppCompatActivity) cell.getContext()).getSupportFragmentManager(),
                            "AlertDialogWithListener");
        }
    }

    /**
     * For the sake of overwrite purpose only.
     *
     * @return accessibility string
     */
    @Override
    @CallSuper
    @NonNull
    public String getAccessibilityString() {
        // The base card contributes nothing. Subclasses that override this must call super because
        // of @CallSuper.
        return "";
    }

    /**
     * Interface to aid communication between this view holder and the parent.
     */
    public interface ItemActionListener {
        /**
         * The position may be RecyclerView.NO_POSITION; implementations should check it before
         * indexing.
         */
        void onItemAction(int cartQuantity, int position, ProductManager.ItemAction action);
    }

    /**
     * Listener that processes click event on the listing.
     */
    public interface ItemPressListener {
        void onItemPressed(int position);
    }

    /**
     * Builder class to customize the view holder.
     *
     * @param <T> the concrete builder type
     */
    public static class Builder<T extends ProductViewHolder.Builder> {
        protected final TaltelinContext taltelinContext;
        private final ViewGroup parent;
        private ItemActionListener itemActionListener;
        private ItemPressListener itemPressListener;
        private int layoutId;
        private String priceLabel;
        private boolean showAisleLocation = false;
        private boolean showProductCategory = false;
        private boolean useList = false;
        private boolean fromModifyOrderFlow = false;
        private boolean excludeMostRelevantCoupons = false;
        private boolean showQuantity = false;
        private boolean animateButtons = true;
        private boolean fromCartFlow = false;
        private boolean fromRepurchaseRegulars = false;
        private FulfillmentType fulfillmentType = null;
        private boolean showPrice = true;
        private boolean fromPastPurchaseFlow = false;
        private boolean fromCancelledOrderFlow = false;
        private boolean fromInStoreMode = false;
        private boolean showViewAllOptions = true;
        private boolean showFulfillmentAvailableMessage = true;
        private boolean showFulfillmentUnAvailableMessage = true;

        public Builder(TaltelinContext taltelinContext, ViewGroup parent) {
            this.taltelinContext = taltelinContext;
            this.parent = parent;
            // The layout is read through an overridable method, so a subclass builder's default
            // takes effect from construction.
            this.layoutId = getDefaultLayout();
        }

        @LayoutRes
        protected int getLayoutId() {
            return layoutId;
        }

        /**
         * Override the layout to a custom one provided by the feature.
         *
         * @param layoutId custom layout id
         * @return this builder, for further configuration
         */
        public T withLayout(@NonNull @LayoutRes int layoutId) {
            this.layoutId = layoutId;
            // An unchecked cast: it is correct only when T is the actual runtime type of this
            // builder.
            return (T) this;
        }

        /**
         * Sets the price label on the product view.
         *
         * @param priceLabel price label
         * @return this builder, for further configuration
         */
        public T withPriceLabel(@NonNull String priceLabel) {
            this.priceLabel = priceLabel;
            return (T) this;
        }

        /**
         * Set a custom listener for presses on this view holder. Otherwise, no presses are reported.
         *
         * @param itemPressListener custom item press listener
         * @return this builder, for further configuration
         */
        public T withItemPressListener(@NonNull ItemPressListener itemPressListener) {
            this.itemPressListener = itemPressListener;
            return (T) this;
        }

        /**
         * Set a custom listener for actions on this view holder. Otherwise, no actions are reported.
         *
         * @param itemActionListener custom item action listener
         * @return this builder, for further configuration
         */
        public T withItemActionListener(@NonNull ItemActionListener itemActionListener) {
            this.itemActionListener = itemActionListener;
            return (T) this;
        }

        /**
         * Mark that the cart flow has been initiated.
         *
         * @return this builder, for further configuration
         */
        public T fromCart() {
            this.fromCartFlow = true;
            return (T) this;
        }

        /**
         * Mark that the flow has been initiated from the Repurchase Regulars screen.
         *
         * @return this builder, for further configuration
         */
        public T fromRepurchaseRegulars() {
            this.fromRepurchaseRegulars = true;
            return (T) this;
        }

        /**
         * Mark that the flow has been initiated from modify order flow.
         *
         * @return this builder, for further configuration
         */
        public T fromModifyOrderFlow() {
            this.fromModifyOrderFlow = true;
            return (T) this;
        }

        /**
         * Displays the aisle location on the view.
         *
         * @return this builder, for further configuration
         */
        public T withAisleShown() {
            this.showAisleLocation = true;
            return (T) this;
        }

        /**
         * Adds to the shopping list instead of the cart.
         *
         * @return this builder, for further configuration
         */
        public T useShoppingList() {
            this.useList = true;
            return (T) this;
        }

        /**
         * Shows the product's category.
         *
         * @return this builder, for further configuration
         */
        public T withProductCategoryShown() {
            this.showProductCategory = true;
            return (T) this;
        }

        /**
         * Hide the price from this view.
         *
         * @return this builder, for further configuration
         */
        public T withPriceHidden() {
            this.showPrice = false;
            return (T) this;
        }

        /**
         * Shows a read-only quantity label.
         *
         * @return this builder, for further configuration
         */
        public T withQuantityText() {
            this.showQuantity = true;
            return (T) this;
        }

        /**
         * Disables button animations.
         *
         * @return this builder, for further configuration
         */
        public T withoutButtonAnimations() {
            this.animateButtons = false;
            return (T) this;
        }

        /**
         * Sets the fulfillment type used to look up item fulfillment.
         *
         * @param fulfillmentType this fulfillment type
         * @return this builder, for further configuration
         */
        public T withFulfillmentType(FulfillmentType fulfillmentType) {
            this.fulfillmentType = fulfillmentType;
            return (T) this;
        }

        /**
         * Mark that the flow has been initiated from past purchase flow.
         *
         * @return this builder, for further configuration
         */
        public T fromPastPurchaseFlow() {
            this.fromPastPurchaseFlow = true;
            return (T) this;
        }

        /**
         * Mark that the flow has been initiated from cancelled orders flow.
         *
         * @return this builder, for further configuration
         */
        public T fromCancelledOrderFlow() {
            this.fromCancelledOrderFlow = true;
            return (T) this;
        }

        /**
         * Use in-store mode and its search layout.
         *
         * @return this builder, for further configuration
         */
        public T inStoreMode() {
            this.fromInStoreMode = true;
            // This replaces any layout set earlier with withLayout; calling withLayout after it
            // replaces the in-store layout in turn.
            this.layoutId = getInStoreModeSearchLayout();
            return (T) this;
        }

        /**
         * Hide View All Options for this card.
         *
         * @return this builder, for further configuration
         */
        public T withViewAllOptionsHidden() {
            this.showViewAllOptions = false;
            return (T) this;
        }

        public T withFulfillmentAvailabilityMessage(boolean show) {
            this.showFulfillmentAvailableMessage = show;
            return (T) this;
        }

        public T withFulfillmentUnAvailabilityMessage(boolean show) {
            this.showFulfillmentUnAvailableMessage = show;
            return (T) this;
        }

        /**
         * Generates the final ProductViewHolder based on the configuration.
         *
         * @return the product view holder
         */
        @NonNull
        public ProductViewHolder create() {
            // Subclass builders override this to build their own holder type; otherwise a plain
            // ProductViewHolder is returned.
            return new ProductViewHolder(this);
        }

        public T excludeMostRelevantCoupons() {
            this.excludeMostRelevantCoupons = true;
            return (T) this;
        }

        protected int getDefaultLayout() {
            return ITEM_VIEW_TYPE_PRODUCT;
        }

        protected int getInStoreModeSearchLayout() {
            return R.layout.product_card_view_in_store;
        }
    }
}
