package com.taltelin.mobile.modifyorder.ordersummary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.checkout.OrderSummaryAnalyticsWrapper;
import com.taltelin.mobile.analytics.events.checkout.OrderSummaryAnalyticsWrapper.CallingComponent;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.store.model.ShoppingContext;

/**
 * Order summary activity. Displays information about an order.
 */
public class OrderSummaryActivity extends AbstractFragmentActivity {

    /**
     * extra for order details intent
     */
    private static final String EXTRA_FOR_ORDER_DETAILS = "EXTRA_FOR_ORDER_DETAILS";

    /**
     * extra for delivery selected intent
     */
    private static final String EXTRA_DELIVERY_SELECTED = "EXTRA_DELIVERY_SELECTED";

    /**
     * extra for checkout fee intent
     */
    private static final String EXTRA_CHECKOUT_FEE = "EXTRA_CHECKOUT_FEE";

    /**
     * mDeliverySelected intent.
     */
    private boolean mDeliverySelected;
    /**
     * mOrderDetails intent.
     */
    private boolean mOrderDetails;
    /**
     * mFee intent.
     */
    private FeeAdjustment mFee;

    /**
     * extra flag to indicate if user comes from cart screen.
     */
    private static final String EXTRA_CART_REVIEW = "EXTRA_CART_REVIEW";

    /**
     * extra flag to indicate if it is called from order modify screen.
     */
    private static final String EXTRA_IS_MODIFY_ORDER = "EXTRA_IS_MODIFY_ORDER";

    /**
     * Intent extra for the calling component
     */
    private static final String EXTRA_CALLING_COMPONENT = "EXTRA_CALLING_COMPONENT";

    /**
     * flag which indicates that user comes from cart screen.
     */
    private boolean mCartReview;
    /**
     * flag which indicates if it is called from order modify screen.
     */
    private boolean mIsModifyOrder;

    /**
     * Shopping Context
     */
    private ShoppingContext shoppingContext;

    /**
     * Extra indicating the component launching the order summary screen
     */
    private OrderSummaryAnalyticsWrapper.CallingComponent callingComponent;

    /**
     * Tip amount
     */
    private TipAmountItem mTip;

    /**
     *
     * Extra for passing tip amount.
     */
    private static final String EXTRA_TIP_AMOUNT = "EXTRA_TIP_AMOUNT";

    /**
     * Build Intent used to launch OrderSummaryActivity.
     *
     * @param context Activity context.
     * @param taltelinContext Shopping Context
     * @param fee Order fee.
     * @param isOrderSummary true if delivery is selected
     * @param callingComponent the component that called for the order summary analytics.
     * @param tipAmount tip amount.
     * @return intent.
     */
    public static Intent buildIntentForOrderSummary(Context context, boolean isOrderSummary,
            FeeAdjustment fee, CallingComponent callingComponent,
            ShoppingContext taltelinContext, TipAmountItem tipAmount) {
        Intent intent = new Intent(context, OrderSummaryActivity.class);
        // Both builders always set order details to false, so only a restored bundle or an intent
        // from elsewhere can show the order details title.
        intent.putExtra(EXTRA_FOR_ORDER_DETAILS, false);
        intent.putExtra(EXTRA_DELIVERY_SELECTED, isOrderSummary);
        intent.putExtra(EXTRA_CHECKOUT_FEE, fee);
        intent.putExtra(EXTRA_CALLING_COMPONENT, callingComponent);
        intent.putExtra(EXTRA_TIP_AMOUNT, tipAmount);
        // The shopping context travels in the intent and is read back with readFromIntent on first
        // creation.
        taltelinContext.persistIntoIntent(intent);
        return intent;
    }

    /**
     * Build Intent used to launch OrderSummaryActivity for cart review.
     *
     * @param context Activity context.
     * @param taltelinContext Shopping Context
     * @param fee Order fee.
     * @param isOrderSummary true if delivery is selected
     * @param callingComponent the component that called for the order summary analytics.
     * @param isModifyOrder true if called from the order modify screen.
     * @return intent.
     */
    public static Intent buildIntentForCartReviewOrderSummary(Context context,
            boolean isOrderSummary, FeeAdjustment fee, CallingComponent callingComponent,
            ShoppingContext taltelinContext, boolean isModifyOrder) {
        Intent intent = new Intent(context, OrderSummaryActivity.class);
        intent.putExtra(EXTRA_FOR_ORDER_DETAILS, false);
        intent.putExtra(EXTRA_DELIVERY_SELECTED, isOrderSummary);
        intent.putExtra(EXTRA_CHECKOUT_FEE, fee);
        intent.putExtra(EXTRA_CALLING_COMPONENT, callingComponent);
        // Cart review is always true on this path, and no tip extra is added, so mTip is null
        // here.
        intent.putExtra(EXTRA_CART_REVIEW, true);
        intent.putExtra(EXTRA_IS_MODIFY_ORDER, isModifyOrder);
        taltelinContext.persistIntoIntent(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the saved bundle takes priority over the intent, keeping values that
        // onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            mOrderDetails = savedInstanceState.getBoolean(EXTRA_FOR_ORDER_DETAILS);
            mDeliverySelected = savedInstanceState.getBoolean(EXTRA_DELIVERY_SELECTED);
            mFee = savedInstanceState.getParcelable(EXTRA_CHECKOUT_FEE);
            // The calling component is read from the launching intent even on restore, not from
            // the bundle where onSaveInstanceState also stores it.
            callingComponent = (CallingComponent) getIntent().
                            getSerializableExtra(EXTRA_CALLING_COMPONENT);
            mCartReview = savedInstanceState.getBoolean(EXTRA_CART_REVIEW, false);
            mIsModifyOrder = savedInstanceState.getBoolean(EXTRA_IS_MODIFY_ORDER, false);
            mTip = savedInstanceState.getParcelable(EXTRA_TIP_AMOUNT);
            // Relies on onSaveInstanceState having persisted the shopping context into this
            // bundle.
            shoppingContext = ShoppingContext.readFromBundle(savedInstanceState);
        } else {
            mOrderDetails = getIntent().getBooleanExtra(EXTRA_FOR_ORDER_DETAILS, false);
            mDeliverySelected = getIntent().getBooleanExtra(EXTRA_DELIVERY_SELECTED, false);
            // A missing fee or tip extra leaves the field null, and that null is passed on to the
            // fragment.
            mFee = getIntent().getParcelableExtra(EXTRA_CHECKOUT_FEE);
            callingComponent = (CallingComponent) getIntent().
                    getSerializableExtra(EXTRA_CALLING_COMPONENT);
            mCartReview = getIntent().getBooleanExtra(EXTRA_CART_REVIEW, false);
            mIsModifyOrder = getIntent().getBooleanExtra(EXTRA_IS_MODIFY_ORDER, false);
            shoppingContext = ShoppingContext.readFromIntent(getIntent());
            // Navigation analytics fire only on first creation, so rotation does not send a second
            // event.
            new OrderSummaryAnalyticsWrapper().sendAnalyticsForNavigate(
                    getTaltelinContext(), callingComponent);
            mTip = getIntent().getParcelableExtra(EXTRA_TIP_AMOUNT);
        }

        // Enter animation runs here; onBackPressed plays the reverse pair so the screen slides
        // back out.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.cart_order_summary_fragment_container);

        // Background and toolbar both read mOrderDetails, so the fields must be filled before
        // these calls.
        setUpLayoutBackground();
        assignToolbar();
        setUpFragments();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Returning false lets other handlers process items other than home.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_FOR_ORDER_DETAILS, mOrderDetails);
        outState.putBoolean(EXTRA_DELIVERY_SELECTED, mDeliverySelected);
        outState.putParcelable(EXTRA_CHECKOUT_FEE, mFee);
        outState.putSerializable(EXTRA_CALLING_COMPONENT, callingComponent);
        outState.putBoolean(EXTRA_CART_REVIEW, mCartReview);
        outState.putBoolean(EXTRA_IS_MODIFY_ORDER, mIsModifyOrder);
        outState.putParcelable(EXTRA_TIP_AMOUNT, mTip);
        // Would throw if shoppingContext were null, which happens only if reading it on creation
        // gave null.
        shoppingContext.persistIntoBundle(outState);
    }

    private void assignToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title picks order details or order summary from the same flag set on creation.
        if (mOrderDetails) {
            toolbar.setTitle(R.string.checkout_order_details_title);
        } else {
            toolbar.setTitle(R.string.checkout_order_summary_title);
        }
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        // The action bar can be null, so the up button is set only when one exists.
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed so the reverse animation applies to the finishing
        // transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Helper method to insert the fragments into the activity.
     */
    private void setUpFragments() {
        // The "Primary" tag lets a restored activity reuse the fragment the system recreated
        // instead of adding a second one.
        OrderSummaryFragment orderSummaryFragment = (OrderSummaryFragment) FragmentHelper
                .getFragmentByTag(this, "Primary");
        if (orderSummaryFragment == null) {
            FragmentHelper.replaceFragmentInActivity(
                    this,
                    OrderSummaryFragment.buildFragment(mOrderDetails, mDeliverySelected,
                            mFee, mCartReview, mIsModifyOrder, shoppingContext, mTip),
                    "Primary");
        }
    }

    /**
     * Helper method to set background color.
     */
    private void setUpLayoutBackground() {
        // Only the summary view gets the layoutBackground color; order details keeps the layout's
        // default background.
        if (!mOrderDetails) {
            RelativeLayout layout = findViewById(R.id.cart_order_summary_layout);
            layout.setBackgroundColor(getResources().getColor(R.color.layoutBackground));
        }
    }
}
