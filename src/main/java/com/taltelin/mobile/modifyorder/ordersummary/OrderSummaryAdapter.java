package com.taltelin.mobile.modifyorder.ordersummary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.checkout.payment.PaymentInfo;
import com.taltelin.mobile.checkout.ui.PaymentSummaryView;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewViewHolder;
import com.taltelin.mobile.util.app.TextViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for displaying the order summary
 */
class OrderSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TaltelinContext mTaltelinContext;
    private boolean mShowOrderDetails;
    private boolean mDelivery;
    /**
     * Running estimated price of the cart items, recomputed on every updateCartItems call; starts
     * at zero so the header can bind before any items arrive.
     */
    private BigDecimal mCartItemsTotal = BigDecimal.ZERO;
    /**
     * Null means no fee was supplied, in which case the header shows no convenience fee and the
     * total leaves it out.
     */
    private Double mFee;
    private OrderSummaryHost mHost;
    private TipAmountItem tipAmountItem = null;

    /**
     * This contains a list of {@link CartItem} instances.
     */
    @NonNull
    private List<CartItem> mCartItems = Collections.emptyList();

    /**
     * views that the order summary adapter will render
     */
    private interface ViewType {
        /**
         * Layout resource ids double as view type values, so onCreateViewHolder can inflate the
         * header straight from the view type.
         */
        @LayoutRes int HEADER = R.layout.cart_order_summary_header_row;
        @LayoutRes int CART_ITEM = R.layout.cart_review_row;
    }

    /**
     * @param taltelinContext    context (screen and user) for this page
     * @param showOrderDetails flag indicating whether to show cart items in the adapter
     * @param delivery         flag to indicate if delivery or pickup options are selected
     * @param host             listener notified when the order summary is tapped
     */
    OrderSummaryAdapter(@NonNull final TaltelinContext taltelinContext,
                        final boolean showOrderDetails,
                        final boolean delivery,
                        final OrderSummaryHost host) {
        mShowOrderDetails = showOrderDetails;
        mDelivery = delivery;
        mTaltelinContext = taltelinContext;
        mHost = host;
    }

    /**
     * Update the cart items that the adapter is rendering
     *
     * @param cartItems updated cart items
     */
    public void updateCartItems(@NonNull List<CartItem> cartItems) {
        mCartItems = cartItems;
        mCartItemsTotal = CartUtils.getCartEstimatedPriceInBigDecimal(mCartItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      @LayoutRes final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        // Only the two ViewType values are ever returned by getItemViewType; any other value is
        // rejected with an exception.
        switch (viewType) {
            case ViewType.HEADER:
                viewHolder = new HeaderViewHolder(inflater.inflate(viewType, parent, false));
                break;
            case ViewType.CART_ITEM:
                viewHolder =
                        new BasketReviewViewHolder.Builder(mTaltelinContext, parent)
                                .withReadOnlyPreferences()
                                .withQuantityText()
                                .create();
                break;
            default:
                throw new IllegalArgumentException(
                        "Unable to bind a view holder for unknown view type: " + viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 final int position) {
        switch (getItemViewType(position)) {
            case ViewType.HEADER:
                bindHeader((HeaderViewHolder) holder);
                break;
            case ViewType.CART_ITEM:
                // Position 0 is the header, so adapter position N maps to cart item N - 1; for
                // example, position 3 binds mCartItems.get(2).
                bindItem((BasketReviewViewHolder) holder, position - 1);
                break;
            default:
                break;
        }
    }

    /**
     * Binds the header view holder with the data it needs to render
     *
     * @param holder header view holder to bind
     */
    private void bindHeader(final HeaderViewHolder holder) {
        // Total is items plus the optional fee plus the optional tip; for example, 20.00 + 3.95 +
        // 5.00 gives 28.95.
        BigDecimal totalPrice = mCartItemsTotal;
        BigDecimal convenienceFee = null;

        if (mFee != null) {
            convenienceFee = BigDecimal.valueOf(mFee);
            totalPrice = mCartItemsTotal.add(convenienceFee);
        }

        if (tipAmountItem != null) {
            totalPrice = totalPrice.add(BigDecimal.valueOf(tipAmountItem.getAmount()));
        }

        // The item subtotal is truncated to two decimals, not rounded (19.999 shows as 19.99),
        // while the total passed alongside it keeps its full scale.
        holder.paymentSummaryView.showPaymentInfo(
                new PaymentInfo(
                        CartUtils.getCartQuantity(mCartItems),
                        mCartItemsTotal.setScale(2, RoundingMode.DOWN),
                        mDelivery ? FulfillmentType.HOME_DELIVERY : FulfillmentType.ELVETRO,
                        convenienceFee,
                        totalPrice,
                        tipAmountItem)
        );

        // remove the payment summary view padding/margins
        holder.paymentSummaryView.removePadding();
        // With no tip, the tip row is hidden explicitly, because a recycled header could still be
        // showing a tip from an earlier bind.
        if (tipAmountItem == null) {
            holder.paymentSummaryView.showOrHideTipAmount(false);
        }

        // Disclaimer
        TextViewHelper.createThemedTappableTextView(holder.estimatesOnly,
                holder.itemView.getContext().getString(R.string.order_complete_learn_more),
                holder.itemView.getContext().getString(
                        R.string.order_complete_learn_more_selectable_text),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        mHost.orderSummaryTapped();
                    }
                }
        );
    }

    /**
     * Binds the item view holder with the data it needs to render row
     *
     * @param holder item view holder to bind
     * @param position cart item position
     */
    private void bindItem(final BasketReviewViewHolder holder, final int position) {
        holder.bind(mCartItems.get(position));
    }

    @Override
    public int getItemCount() {
        // The header row is always present; cart item rows are added only when order details are
        // shown, so an empty cart still yields one row.
        return mShowOrderDetails ? 1 + mCartItems.size() : 1;
    }

    /**
     * Any value, including zero, replaces the null state, so once this is called the fee line is
     * always shown.
     */
    public void updateFee(final double feeAdjustment) {
        this.mFee = feeAdjustment;
        notifyDataSetChanged();
    }

    public void updateTip(final TipAmountItem tipAmountItem) {
        this.tipAmountItem = tipAmountItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // Every position after 0 is a cart item, which relies on getItemCount never exceeding 1 +
        // mCartItems.size().
        return position == 0 ? ViewType.HEADER : ViewType.CART_ITEM;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView estimatesOnly;
        private final PaymentSummaryView paymentSummaryView;

        /**
         * @param view inflated header row view
         */
        private HeaderViewHolder(@NonNull final View view) {
            super(view);
            estimatesOnly =
                    view.findViewById(R.id.order_summary_header_row_price_disclaimer);
            paymentSummaryView =
                    view.findViewById(R.id.order_summary_header_row_payment_summary);
        }
    }

    /**
     * Interface to proxy connect touch events
     */
    interface OrderSummaryHost {
        /**
         * When order summary tapped
         */
        void orderSummaryTapped();
    }
}
