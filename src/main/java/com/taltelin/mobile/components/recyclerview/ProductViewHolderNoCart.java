package com.taltelin.mobile.components.recyclerview;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductQuantity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.util.app.GUIUtil;
import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.Objects;

/**
 * View holder for a product row without a cart component.
 */
public class ProductViewHolderNoCart extends RecyclerView.ViewHolder {

    /** The layout used for this view holder. */
    public static final int ITEM_VIEW_TYPE_PRODUCT = R.layout.product_view_no_cart;

    /**
     * Interface definition for a callback to be invoked when an item in the
     * {@link RecyclerView} is pressed.
     */
    public interface ItemPressListener {
        void onItemPressed(int position);
    }

    /**
     * Interface definition for a callback to be invoked when an item's action button in the
     * {@link RecyclerView} is pressed.
     */
    public interface ItemActionListener {
        void onItemAction(int position);
    }

    @BindView(R.id.item_weekly_ad_flair)
    TextView weeklyAdFlair;

    @BindView(R.id.item_title)
    TextView title;

    @BindView(R.id.item_image)
    ImageView itemImage;

    @BindView(R.id.reg_price)
    TextView regPrice;

    @BindView(R.id.promo_price)
    TextView promoPrice;

    @BindView(R.id.item_secondary_line)
    TextView secondLine;

    @BindDrawable(R.drawable.plus_selector_blue)
    Drawable plusSelector;

    @BindDrawable(R.drawable.minus_selector_red)
    Drawable minusSelector;

    @BindString(R.string.weekly_ad_item_remove)
    String removeButtonText;

    @BindString(R.string.weekly_ad_item_add)
    String addButtonText;

    @BindString(R.string.shopping_list_item_type_weekly_ad)
    String weeklyAdText;

    @BindView(R.id.item_action)
    TextView itemAction;

    @BindView(R.id.item_quantity_badge)
    View quantityBadge;

    @BindView(R.id.item_quantity_text)
    TextView quantityText;

    @BindView(R.id.item_details_container)
    View textContainer;

    @BindView(R.id.price_container)
    View priceContainer;

    private boolean hasItemActionListener = false;
    private boolean categoryFirst = false;

    @SuppressWarnings("unused")
    private String defaultCategoryName = "";

    /**
     * Context for dependency injection
     */
    private final TaltelinContext taltelinContext;

    /**
     * Internal helper method to create a {@link ProductViewHolderNoCart} item.
     *
     * @param taltelinContext the taltelin context for dependency injection
     * @param parent        ViewGroup parent
     * @return new instance of {@link ProductViewHolderNoCart}
     */
    @NonNull
    public static ProductViewHolderNoCart create(@NonNull final TaltelinContext taltelinContext, @NonNull final ViewGroup parent) {
        // Passes null for both listeners, so rows get no click handling and the action button
        // stays hidden when bound.
        return create(taltelinContext, parent, null, null);
    }

    /**
     * Factory Method to create a {@link ProductViewHolderNoCart} with an item press listener.
     *
     * @param taltelinContext the taltelin context for dependency injection
     * @param parent        ViewGroup parent
     * @param itemPressListener  item press listener to add to holder
     * @return new instance of {@link ProductViewHolderNoCart}
     */
    @NonNull
    public static ProductViewHolderNoCart createWithItemPressListener(@NonNull TaltelinContext taltelinContext,
                                                                      @NonNull final ViewGroup parent,
                                                                      @NonNull final ItemPressListener itemPressListener) {
        return create(taltelinContext, parent, itemPressListener, null);
    }

    /**
     * Factory Method to create a {@link ProductViewHolderNoCart} with an item action listener.
     *
     * @param taltelinContext the taltelin context for dependency injection
     * @param parent        ViewGroup parent
     * @param itemActionListener  item action listener used for the action button
     * @return new instance of {@link ProductViewHolderNoCart}
     */
    @NonNull
    public static ProductViewHolderNoCart createWithActionListener(@NonNull TaltelinContext taltelinContext,
                                                                   @NonNull final ViewGroup parent,
                                                                   @NonNull final ItemActionListener itemActionListener) {
        return create(taltelinContext, parent, null, itemActionListener);
    }

    /**
     * Helper method to create a {@link ProductViewHolderNoCart}.
     *
     * @param taltelinContext the taltelin context for dependency injection
     * @param parent                 ViewGroup parent
     * @param itemPressListener      item press listener
     * @param itemActionListener     item action listener used for the action button
     * @return new instance of {@link ProductViewHolderNoCart}
     */
    @NonNull
    public static ProductViewHolderNoCart create(@NonNull TaltelinContext taltelinContext,
                                                 @NonNull final ViewGroup parent,
                                                 @NonNull final ItemPressListener itemPressListener,
                                                 @NonNull final ItemActionListener itemActionListener) {

        // attachToRoot is false because the RecyclerView attaches the row itself; attaching here
        // would add the view to the parent twice.
        final View view = LayoutInflater.from(parent.getContext()).inflate(ITEM_VIEW_TYPE_PRODUCT, parent, false);
        return new ProductViewHolderNoCart(taltelinContext, view, itemPressListener, itemActionListener);
    }

    /**
     * Protected Constructor
     *
     * Refer to ProductViewHolderNoCart.create(..) method for creating new object
     *
     * @param taltelinContext the taltelin context for dependency injection
     * @param view               item view to render and to bind ViewHolder
     * @param itemPressListener  item press listener
     * @param itemActionListener item action listener used for the action button
     */
    protected ProductViewHolderNoCart(@NonNull final TaltelinContext taltelinContext,
                                      @NonNull final View view,
                                      @Nullable final ItemPressListener itemPressListener,
                                      @Nullable final ItemActionListener itemActionListener) {
        super(view);
        this.taltelinContext = taltelinContext;
        // Must run after super(view) and before the listener setup, since itemAction is only
        // populated by the binding and is null until then.
        ButterKnife.bind(this, view);

        if (itemPressListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // A row can be tapped after its item was removed or while layout is pending;
                   // NO_POSITION then means there is no item to report, so the press is dropped.
                   if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                       itemPressListener.onItemPressed(getAdapterPosition());
                   }
               }
           });
        }

        if (itemActionListener != null) {
            // Recorded here because bindActionButton runs on every rebind and decides the button's
            // visibility and margins from this flag alone.
            hasItemActionListener = true;
            itemAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same guard as the press listener: a stale holder with no adapter position
                    // must not report an action for an item that is gone.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemActionListener.onItemAction(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Binds the correct fields to the view based on the type of Product passed in
     * @param product The product to use
     *
     * @param <T> Currently either a {@link Product} or {@link ProductQuantity}.
     */
    public <T extends Product> void bind(@NonNull T product) {
        // Fails fast on null before any view is touched, so a row is never left half bound.
        Objects.requireNonNull(product);

        // Plain Product rows have no cart count and are treated as quantity zero, which shows the
        // add text and no badge.
        int cartQuantity = 0;
        if (product instanceof ProductQuantity) {
            cartQuantity = ((ProductQuantity) product).getCartQuantity();
        }

        // Looked up once per bind so every price call for this row uses the same modality.
        ShoppingContextType shoppingContextType = getSelectedModality();
        bindInternal(product.getDisplayTitle(),
                product.getPrimaryThumbnailUrl(),
                product.getRegularDisplayPrice(shoppingContextType),
                product.getPromoDisplayPrice(shoppingContextType),
                product.isPromoPriceAvailable(shoppingContextType),
                product.getPrimaryCategoryName(),
                product.getPrimaryAisleDescription(),
                cartQuantity,
                false,
                product.hasRegularPrice(shoppingContextType));
    }

    /**
     * Reads the current shipment type at bind time; rows already on screen keep their old prices
     * until they are rebound.
     */
    private ShoppingContextType getSelectedModality() {
        return taltelinContext.getComponent(StoreManagerComponent.class).getCurrentShipmentType();
    }

    /**
     * Sets whether the category should be shown before the aisle.
     */
    @SuppressWarnings("WeakerAccess")
    public void setCategoryShownBeforeAisle(boolean categoryFirst) {
        // Takes effect on the next bind only, because both the second line and the content
        // description read it there.
        this.categoryFirst = categoryFirst;
    }

    private void bindInternal(@NonNull String title, @Nullable String imageUrl,
                              @NonNull String regPrice, @Nullable String promoPrice, boolean isPromoActive,
                              @Nullable String categoryName, @NonNull String aisleName,
                              int cartQuantity, boolean isWeeklyAd, boolean hasRegularPrice) {
        bindTitle(title);
        loadImage(imageUrl);
        bindPrice(regPrice, promoPrice, isPromoActive);
        // Passes the categoryFirst field, so setCategoryShownBeforeAisle must be called before
        // bind to affect this row.
        bindSecondLine(categoryName, aisleName, categoryFirst);

        bindActionButton(cartQuantity);
        bindQuantityBadge(cartQuantity);
        bindWeeklyAdFlair(isWeeklyAd);
        bindAccessibilityString(cartQuantity, title, categoryName, aisleName, promoPrice, regPrice, isWeeklyAd, hasRegularPrice);
    }

    private void bindTitle(@NonNull final String titleText) {
        title.setText(titleText);
    }

    private void loadImage(@Nullable final String imageUrl) {
        // An empty URL is treated like null and shows the unavailable image without a network
        // request.
        if(imageUrl == null || imageUrl.isEmpty()) {
            Picasso.get().cancelRequest(itemImage);
            itemImage.setImageResource(R.drawable.image_unavailable);
        } else {
            // The placeholder covers an image left over from a recycled row while the load runs; a
            // failed load falls back to the unavailable image.
            Picasso.get().load(imageUrl)
                    .placeholder(R.drawable.image_loading_placeholder)
                    .error(R.drawable.image_unavailable)
                    .into(itemImage);
        }
    }

    private void bindSecondLine(@Nullable String primaryCategory,
                                @NonNull String primaryAisleName,
                                boolean isCategoryFirst) {
        String secondLineText = primaryCategory;
        // With aisle locations off, only the category is shown, and it may be null, giving an
        // empty line.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID)) {
            if(primaryCategory != null) {
                String separator = ", ";
                if(isCategoryFirst) {
                    // Example with category first: "Dairy" and "Aisle 5" give "Dairy, Aisle 5";
                    // otherwise "Aisle 5, Dairy".
                    secondLineText = String.format(Locale.getDefault(), "%s%s%s", primaryCategory, separator, primaryAisleName);
                } else {
                    secondLineText = String.format(Locale.getDefault(), "%s%s%s", primaryAisleName, separator, primaryCategory);
                }
            } else {
                // No category, so the aisle is shown alone with no separator.
                secondLineText = primaryAisleName;
            }
        }

        secondLine.setText(secondLineText);
    }

    private void bindPrice(@NonNull String regularPrice,
                           @Nullable String promoPrice,
                           boolean isPromoActive) {
        Objects.requireNonNull(regularPrice);

        if(isPromoActive) {
            // An active promo requires a promo price; a null here throws rather than showing an
            // empty sale price.
            Objects.requireNonNull(promoPrice);
            this.promoPrice.setVisibility(View.VISIBLE);
            this.promoPrice.setText(promoPrice);

            // Strike-through is set with a bitwise OR, keeping the other paint flags; the else
            // branch masks only this flag back off, since recycled views keep state.
            regPrice.setPaintFlags(regPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            TextViewCompat.setTextAppearance(regPrice, R.style.Buckyball_TextAppearance_Price_Inactive);
            regPrice.setText(regularPrice);
        } else {
            this.promoPrice.setVisibility(View.GONE);
            // Clears the strike-through a recycled row may carry from an earlier promo product.
            regPrice.setPaintFlags(regPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            TextViewCompat.setTextAppearance(regPrice, R.style.Buckyball_TextAppearance_Price);
            regPrice.setText(regularPrice);
        }
    }

    private void bindActionButton(int cartQuantity) {
        if (hasItemActionListener) {
            itemAction.setVisibility(View.VISIBLE);

            // The cast requires textContainer's parent in the layout to be a RelativeLayout;
            // otherwise this throws ClassCastException.
            final RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
            // Zero start margin when the button is shown. The two branches set different margins
            // (start here, end in the else), so neither resets the other.
            layoutParams.setMarginStart(GUIUtil.dpToPx(itemAction.getContext(), 0));
            textContainer.setLayoutParams(layoutParams);

            // Any quantity above zero means the item is already in the cart, so the button offers
            // removal.
            if (cartQuantity > 0) {
                itemAction.setText(removeButtonText);
                itemAction.setCompoundDrawablesWithIntrinsicBounds(null, minusSelector, null, null);
            } else {
                itemAction.setText(addButtonText);
                itemAction.setCompoundDrawablesWithIntrinsicBounds(null, plusSelector, null, null);
            }
        } else {
            itemAction.setVisibility(View.GONE);
            final RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
            // 16dp end margin keeps the text off the row edge once the action button is gone.
            layoutParams.setMarginEnd(GUIUtil.dpToPx(itemAction.getContext(), 16));
            textContainer.setLayoutParams(layoutParams);
        }
    }

    private void bindQuantityBadge(int cartQuantity) {
        // The badge appears only for two or more; a single item is shown by the remove button
        // alone.
        if (cartQuantity > 1) {
            quantityBadge.setVisibility(View.VISIBLE);
            quantityText.setText(String.format(Locale.getDefault(), "%d", cartQuantity));
        } else {
            quantityBadge.setVisibility(View.GONE);
        }
    }

    private void bindWeeklyAdFlair(boolean isWeeklyAdItem) {
        // Weekly ad rows show the flair in place of prices; the two views are always set opposite
        // each other.
        priceContainer.setVisibility(isWeeklyAdItem ? View.GONE : View.VISIBLE);
        weeklyAdFlair.setVisibility(isWeeklyAdItem ? View.VISIBLE : View.GONE);
    }
    
    private void bindAccessibilityString(int cartQty, String itemTitle, String categoryName,
                                         String aisleName, String promoPrice, String regPrice,
                                         boolean isWeeklyAd, boolean hasRegularPrice) {
        String cartQuantityString = "";
        // Matches the badge rule: quantities of one or zero leave the count out of the
        // description.
        if (cartQty > 1) {
            cartQuantityString = Integer.toString(cartQty);
        }

        String weeklyAdText0 = "";
        if (isWeeklyAd) {
            weeklyAdText0 = weeklyAdText;
        }

        // Describe the price by its type: sale price, regular price or plain price
        String regPriceString = regPrice;
        if (isWeeklyAd) { // Weekly ads have no price
            regPriceString = "";
        } else if (promoPrice != null) { // Sale price, followed by the regular price
            // Example with a regular price: promo "$2" and regular "$3" give " sale price $2
            // regular price $3". Without a regular price the regular string is appended with no
            // label.
            regPriceString = " sale price " + promoPrice + (hasRegularPrice ? " regular price " + regPriceString : regPriceString);
        } else if (hasRegularPrice) { // one price or regular price instead of sale price
            // Prices with neither a promo nor a regular price keep the raw string with no label.
            regPriceString = " price " + regPriceString;
        }

        String aisleLocationString = "";
        // Uses the same feature flag as the second line, so the aisle is spoken only when it is
        // shown.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID)) {
            aisleLocationString = aisleName;
        }

        String firstItem = categoryFirst ? categoryName : aisleLocationString;
        String secondItem = categoryFirst ? aisleLocationString : categoryName;

        // Every slot is always present, so empty parts leave separators. Example: quantity 2,
        // title "Milk" gives "2 Milk, ..."; quantity 1 gives " Milk, ...".
        itemView.setContentDescription(String.format(Locale.getDefault(),"%s %s, %s, %s, %s, %s, %s",
                cartQuantityString,
                itemTitle,
                firstItem,
                secondItem,
                weeklyAdText0,
                regPriceString,
                getAccessibilityString()));
    }

    /**
     * Gets the accessibility string that is appended to the content description if needed.
     *
     * @return The accessibility String to append, if needed.
     */
    @CallSuper
    @NonNull
    protected String getAccessibilityString() {
        // Subclasses append row-specific text here. The base returns an empty string, leaving a
        // trailing ", " in the description.
        return "";
    }
}
