package com.taltelin.mobile.modifyorder.ordersummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartRepoImpl;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.shoppinglist.single_list.view.PriceDisclaimerDialogFragment;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.List;

/**
 * Fragment displaying the order summary together with the cart items
 */
public class OrderSummaryFragment extends AbstractFragment implements
        OrderSummaryContract.View,
        OrderSummaryAdapter.OrderSummaryHost {
    /**
     * Tag for this fragment
     */
    public final static String FRAGMENT_TAG = "orderSummaryFragment";

    /**
     * This is the flag to determine if the order summary should be shown
     */
    private static final String EXTRA_ORDER_DETAILS = "EXTRA_ORDER_DETAILS";

    /**
     * This is the flag to determine if the delivery option is selected
     */
    private static final String EXTRA_DELIVERY_SELECTED = "EXTRA_DELIVERY_SELECTED";

    /**
     * This is the fee that was used if delivery option is selected
     */
    private static final String EXTRA_CHECKOUT_FEE = "EXTRA_CHECKOUT_FEE";

    /**
     * This is the flag to determine if the cart has been changed
     */
    private static final String EXTRA_CART_REVIEW = "EXTRA_CART_REVIEW";

    /**
     * This is the flag to determine if it is Modify Order or not
     */
    private static final String EXTRA_IS_MODIFY_ORDER = "EXTRA_IS_MODIFY_ORDER";

    /**
     * This is the tip amount selected if delivery option is selected
     */
    private static final String EXTRA_TIP_AMOUNT = "EXTRA_TIP_AMOUNT";

    /**
     * flag to determine whether to show the order summary
     */
    private boolean mOrderDetails;

    /**
     * flag to determine whether delivery option is selected
     */
    private boolean mDelivery;

    /**
     * flag to determine if cart has been modified
     */
    private boolean mCartReview;

    /**
     * representation of the convenience fee used for a fulfillment type
     */
    private FeeAdjustment mFee;

    /**
     * representation of the tip used for a fulfillment type
     */
    private TipAmountItem mTip;

    /**
     * flag to determine if it is Modify Order or not
     */
    private boolean mIsModifyOrder;

    /**
     * the list of cart items in the cart
     */
    @BindView(R.id.cart_summary_items)
    RecyclerView mRecyclerView;

    /**
     * The presenter to display the list of cart items
     */
    OrderSummaryContract.Presenter presenter;

    /**
     * the adapter for rendering cart items
     */
    private OrderSummaryAdapter mAdapter;
    /**
     * Always read from the fragment arguments, even when restoring, because onSaveInstanceState
     * does not write it to the saved state.
     */
    private ShoppingContext shoppingContext;

    /**
     * Creates and binds {@link OrderSummaryFragment} to its arguments
     *
     * @param orderDetails  flag to determine whether to show order summary
     * @param delivery      flag to determine whether delivery option is selected
     * @param fee           fee for the currently selected fulfillment type
     * @param cartReview    flag to determine whether cart has been modified
     * @param isModifyOrder flag to determine if it is Modify Order or not
     * @param ctx           shopping context
     * @param amountItem    selected tip amount
     * @return OrderSummaryFragment new instance of the fragment
     */
    public static OrderSummaryFragment buildFragment(final boolean orderDetails,
                                                     final boolean delivery,
                                                     final FeeAdjustment fee,
                                                     final boolean cartReview,
                                                     final boolean isModifyOrder,
                                                     final ShoppingContext ctx,
                                                     final TipAmountItem amountItem) {
        OrderSummaryFragment fragment = new OrderSummaryFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_ORDER_DETAILS, orderDetails);
        arguments.putBoolean(EXTRA_DELIVERY_SELECTED, delivery);
        arguments.putParcelable(EXTRA_CHECKOUT_FEE, fee);
        arguments.putBoolean(EXTRA_CART_REVIEW, cartReview);
        arguments.putBoolean(EXTRA_IS_MODIFY_ORDER, isModifyOrder);
        arguments.putParcelable(EXTRA_TIP_AMOUNT, amountItem);
        // Writes the shopping context into the same arguments bundle, where onCreate later reads
        // it back with readFromBundle.
        ctx.persistIntoBundle(arguments);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation, state comes from the arguments built in buildFragment; on recreation,
        // it comes from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mOrderDetails = getArguments().getBoolean(EXTRA_ORDER_DETAILS);
            mDelivery = getArguments().getBoolean(EXTRA_DELIVERY_SELECTED);
            mFee = getArguments().getParcelable(EXTRA_CHECKOUT_FEE);
            mCartReview = getArguments().getBoolean(EXTRA_CART_REVIEW, false);
            mIsModifyOrder = getArguments().getBoolean(EXTRA_IS_MODIFY_ORDER, false);
            mTip = getArguments().getParcelable(EXTRA_TIP_AMOUNT);
            shoppingContext = ShoppingContext.readFromBundle(getArguments());
        } else {
            mOrderDetails = savedInstanceState.getBoolean(EXTRA_ORDER_DETAILS);
            mDelivery = savedInstanceState.getBoolean(EXTRA_DELIVERY_SELECTED);
            mFee = savedInstanceState.getParcelable(EXTRA_CHECKOUT_FEE);
            mCartReview = savedInstanceState.getBoolean(EXTRA_CART_REVIEW, false);
            mIsModifyOrder = savedInstanceState.getBoolean(EXTRA_IS_MODIFY_ORDER, false);
            mTip = savedInstanceState.getParcelable(EXTRA_TIP_AMOUNT);
            shoppingContext = ShoppingContext.readFromBundle(getArguments());
        }
        // The presenter depends on mIsModifyOrder, so it must be built after the flags above are
        // read.
        populatePresenter();
        // The adapter has to exist before onCreateView, because setupRecyclerView attaches it to
        // the list.
        mAdapter = new OrderSummaryAdapter(getTaltelinContext(), mOrderDetails, mDelivery, this);
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }

    /**
     * Construct the presenter for this view
     */
    private void populatePresenter() {
        CartRepoImpl cartRepo = new CartRepoImpl(getTaltelinContext());
        CartHelper cartHelper = new CartHelper(getTaltelinContext(), cartRepo);
        presenter = new OrderSummaryPresenter(
                cartHelper,
                mIsModifyOrder ? BasketType.MODIFIABLE : BasketType.FULFILLABLE,
                getTaltelinContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view =
                inflater.inflate(R.layout.cart_order_summary_fragment,
                        container, false);
        ButterKnife.bind(this, view);

        setupRecyclerView();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mCartReview is passed in the presenter's showDisclaimer slot, so the order of these
        // arguments matters.
        presenter.onAttach(this, shoppingContext, mOrderDetails, mFee, mCartReview, mDelivery, mTip);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching on pause drops the view reference, so cart results that arrive later are
        // ignored; onViewCreated reattaches and reloads.
        presenter.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(EXTRA_ORDER_DETAILS, mOrderDetails);
        outState.putBoolean(EXTRA_DELIVERY_SELECTED, mDelivery);
        outState.putBoolean(EXTRA_CART_REVIEW, mCartReview);
        outState.putBoolean(EXTRA_IS_MODIFY_ORDER, mIsModifyOrder);
        outState.putParcelable(EXTRA_CHECKOUT_FEE, mFee);
        outState.putParcelable(EXTRA_TIP_AMOUNT, mTip);
    }

    @Override
    public void displayCartItems(@NonNull final List<CartItem> cartItems) {
        mAdapter.updateCartItems(cartItems);
    }

    @Override
    public void updateFee(final double feeAdjustment) {
        mAdapter.updateFee(feeAdjustment);
    }

    @Override
    public void updateTip(final TipAmountItem amountItem) {
        mAdapter.updateTip(amountItem);
    }

    /**
     * Setup the recycler view for displaying cart items
     */
    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void orderSummaryTapped() {
        // Passes the tag "PriceDisclaimerTagID" to the fragment manager when showing the dialog;
        // requireFragmentManager throws if the fragment is not attached.
        PriceDisclaimerDialogFragment.createWithFaqsLink().show(requireFragmentManager(),
                "PriceDisclaimerTagID");
    }
}
