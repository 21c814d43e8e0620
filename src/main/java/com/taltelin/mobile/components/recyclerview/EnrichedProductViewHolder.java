package com.taltelin.mobile.components.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon;
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponView;
import com.taltelin.mobile.components.recyclerview.contract.EnrichedProductViewHolderContract;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.dagger.ProductComponentProvider;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.store.model.ShoppingContextType;

import javax.inject.Inject;

/**
 * View Holder for the RecyclerView version of the Product List item
 */
public class EnrichedProductViewHolder extends ProductViewHolder
        implements EnrichedProductViewHolderContract.View, ProductCouponActionListener {

    @BindView(R.id.featured_product_label) View featuredLabel;
    @BindView(R.id.product_card_coupon) ProductCardCouponView productCardCouponView;
    private final MostRelevantCouponActionListener mostRelevantCouponActionListener;
    private final InStoreSearchCouponActionListener.CouponClick inStoreSearchCouponActionListener;

    @Inject
    EnrichedProductViewHolderContract.Presenter presenter;

    /**
     * Builder for the view
     */
    public static class Builder
            <T extends EnrichedProductViewHolder.Builder>
            extends ProductViewHolder.Builder<T> {

        private MostRelevantCouponActionListener mostRelevantCouponActionListener;
        private InStoreSearchCouponActionListener.CouponClick inStoreSearchCouponActionListener;

        /**
         * Constructor for the builder
         *
         * @param kContext Context
         * @param parent Parent for the view
         */
        public Builder(TaltelinContext kContext,
                       ViewGroup parent) {
            super(kContext, parent);
        }

        public T withMostRelevantCouponActionListener(MostRelevantCouponActionListener mostRelevantCouponActionListener) {
            this.mostRelevantCouponActionListener = mostRelevantCouponActionListener;
            // Unchecked cast returning the subclass type so chained calls keep the most specific
            // builder.
            return (T) this;
        }

        public T withInStoreSearchCouponClick(InStoreSearchCouponActionListener.CouponClick inStoreSearchCouponActionListener) {
            this.inStoreSearchCouponActionListener = inStoreSearchCouponActionListener;
            return (T) this;
        }

        /**
         * Create the view
         */
        @NonNull
        @Override
        public EnrichedProductViewHolder create() {
            // Listeners not set stay null, and the coupon callbacks below would then throw when
            // invoked.
            return new EnrichedProductViewHolder(this);
        }
    }

    protected EnrichedProductViewHolder(EnrichedProductViewHolder.Builder builder) {
        super(builder);
        // Injection must come before attachView, since presenter is null until injected.
        ProductComponentProvider.getComponent().inject(this);
        // The presenter gets this view before the listener fields are assigned, so any callback it
        // makes during attachView sees them null.
        presenter.attachView(this);
        mostRelevantCouponActionListener = builder.mostRelevantCouponActionListener;
        inStoreSearchCouponActionListener = builder.inStoreSearchCouponActionListener;
    }

    /**
     * Bind the enriched product to the view holder
     *
     * @param item Enriched product data
     */
    public void bind(EnrichedProduct item, boolean isExpanded, ShoppingContextType shoppingContextType) {
        super.bind(item, shoppingContextType);
        // Coupon binding happens after the base bind so presenter-driven visibility overrides the
        // base state.
        presenter.bindCoupon(item.getCouponDetails(), item.getUpc(), excludeMostRelevantCoupons, isExpanded);
        presenter.bindMonetization(item.getMonetizationDetails());
        // Turn on button animation
        productStepperView.setButtonAnimation(true);
    }

    public void bind(EnrichedProduct item, int couponIndex, boolean isExpanded, ShoppingContextType shoppingContextType) {
        super.bind(item, couponIndex, shoppingContextType);
        presenter.bindCoupon(item.getCouponDetails(), item.getUpc(), excludeMostRelevantCoupons, isExpanded);
    }

    public void bind(@NonNull ShoppingListItem item, boolean isExpanded, ShoppingContextType shoppingContextType) {
        // Shopping list items bind through their product view model, so only the base
        // single-argument bind runs here.
        super.bind(item.getProductViewModel(shoppingContextType));
        presenter.bindCoupon(item.getCouponDetails(), item.getUpc(), excludeMostRelevantCoupons, isExpanded);
        // Freeform list items do not show expanded product pages
        if (item.getItemType() == ShoppingListItemType.FREEFORM) {
            super.unBindClickListener();
        }
    }

    @Override
    public void hideCouponView() {
        productCardCouponView.setVisibility(View.GONE);
    }

    @Override
    public void showFeaturedLabel() {
        featuredLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFeaturedLabel() {
        featuredLabel.setVisibility(View.GONE);
    }

    /**
     * Inject itemAction call from presenter
     *
     * @param itemAction The click action that was made on the product
     */
    @Override
    public void onItemAction(ProductManager.ItemAction itemAction) {
        // Delegates to the base handler, not to this class's override, so the presenter is not
        // called again and no loop forms.
        super.onProductAction(itemAction);
    }

    @Override
    public void bindCoupon(String upc, @NonNull MostRelevantCoupon coupon, int couponIndex, boolean isExpanded) {
        // The card is made visible before data is set, undoing an earlier hideCouponView on a
        // recycled holder.
        productCardCouponView.setVisibility(View.VISIBLE);
        productCardCouponView.setData(coupon, couponIndex, upc, this, isExpanded);
    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(ProductCouponAnalyticAction action) {
        // The holder may be detached or its item removed; NO_POSITION means the event is dropped.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            return mostRelevantCouponActionListener.onCouponAnalyticsAction(adapterPosition, action);
        }
        // Callers must handle null analytics when the position is unknown.
        return null;
    }

    @Override
    public void onCouponExpandCollapse() {
        int adapterPosition = getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            mostRelevantCouponActionListener.onCouponExpandCollapse(adapterPosition);
        }
    }

    @Override
    public void onCouponClicked() {
        int adapterPosition = getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            inStoreSearchCouponActionListener.onCouponClickedInStoreMode(adapterPosition);
        }
    }

    /**
     * Handles when a position is interacted with to be added to the cart
     *
     * @param itemAction The click action that was made on the product
     */
    @Override
    public void onProductAction(ProductManager.ItemAction itemAction) {
        // Get the current quantity of product from the view
        int productAmount = productStepperView.getCartQuantity();
        // Update cart count via presenter
        presenter.onProductAction(productAmount, itemAction);
    }
}
