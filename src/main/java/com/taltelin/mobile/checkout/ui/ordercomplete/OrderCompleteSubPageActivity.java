package com.taltelin.mobile.checkout.ui.ordercomplete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FulfillmentType;

/**
 * This class is the base activity for the order complete screen.
 */
public class OrderCompleteSubPageActivity extends AbstractFragmentActivity {

    /**
     * The fragment type extra picks which sub page to show. The value must be one of the four
     * constants below; -1 means the extra is absent.
     */
    private static final String EXTRA_FRAGMENT_TYPE = "EXTRA_FRAGMENT_TYPE";
    private static final String METHOD = "METHOD";
    private static final String EXTRA_MODIFY_MODE = "EXTRA_MODIFY_MODE";
    /**
     * These values are matched in the switch in setUpFragment, so adding a page means adding a
     * builder, a constant and a case.
     */
    private static final int WHATS_NEXT_FRAGMENT = 0;
    private static final int WHEN_ARRIVE_FRAGMENT = 1;
    private static final int PAYMENT_FRAGMENT = 2;
    private static final int QUESTIONS_FRAGMENT = 3;

    @OrderCompleteFragmentType
    int mFragmentType;
    private FulfillmentType mFulfillmentType;
    private boolean mIsInModifyMode;
    private OrderCompleteSubPageFragment mFragment;

    /**
     * This method creates an intent with the extras to load the first fragment
     *
     * @param context context
     * @param method fulfillment method
     * @return intent
     */
    public static Intent buildIntentForWhatsNext(final Context context, final FulfillmentType method) {
        // The fulfillment method is sent as its enum ordinal and read back by position. Reordering
        // the enum constants would change which method an existing intent selects.
        return new Intent(context, OrderCompleteSubPageActivity.class)
                .putExtra(EXTRA_FRAGMENT_TYPE, WHATS_NEXT_FRAGMENT)
                .putExtra(METHOD, method.ordinal());
    }

    /**
     * This method creates an intent with the extras to load second fragment
     *
     * @param context context
     * @return intent
     */
    public static Intent buildIntentForWhenArrive(final Context context) {
        // No method extra is added here, so onCreate defaults the method to ordinal 0. The when
        // arrive page does not read that method.
        return new Intent(context, OrderCompleteSubPageActivity.class)
                .putExtra(EXTRA_FRAGMENT_TYPE, WHEN_ARRIVE_FRAGMENT);
    }

    /**
     * This method creates an intent with the extras to load third fragment
     *
     * @param context context
     * @param method fulfillment method
     * @return intent
     */
    public static Intent buildIntentForPayment(final Context context, final FulfillmentType method) {
        return new Intent(context, OrderCompleteSubPageActivity.class)
                .putExtra(EXTRA_FRAGMENT_TYPE, PAYMENT_FRAGMENT)
                .putExtra(METHOD, method.ordinal());
    }

    /**
     * This method creates an intent with the extras to load fourth fragment
     *
     * @param context context
     * @param isInModifyMode whether the order is being modified
     * @return intent
     */
    public static Intent buildIntentForFaq(final Context context, final boolean isInModifyMode) {
        return new Intent(context, OrderCompleteSubPageActivity.class)
                .putExtra(EXTRA_FRAGMENT_TYPE, QUESTIONS_FRAGMENT)
                .putExtra(EXTRA_MODIFY_MODE, isInModifyMode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are read only on a fresh start. After recreation the fields keep their defaults,
        // but the tagged fragment already exists, so setUpFragment takes no switch branch.
        if (bundle == null) {
            mFragmentType = getIntent().getIntExtra(EXTRA_FRAGMENT_TYPE, -1);
            // A missing type fails fast here instead of reaching the default branch of the switch.
            if (Integer.compare(mFragmentType, -1) == 0) {
                throw new IllegalArgumentException("Invalid FragmentType");
            }
            FulfillmentType[] fullFillmentEnums = FulfillmentType.values();
            // Intents without a method extra fall back to ordinal 0. An ordinal outside the enum
            // range throws ArrayIndexOutOfBoundsException.
            int methodPosition = getIntent().getIntExtra(METHOD, 0);
            mFulfillmentType = fullFillmentEnums[methodPosition];
            mIsInModifyMode = getIntent().getBooleanExtra(EXTRA_MODIFY_MODE, false);
        }

        // Slides in from the right on entry. onBackPressed plays the reverse animation.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.order_complete_sub_page_fragment_container);
        setUpToolBar();
        setUpFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void setUpToolBar() {
        final Toolbar toolbar = findViewById(R.id.order_complete_sub_page_toolbar);
        toolbar.setTitle(R.string.checkout_order_complete_title);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Keeps the up arrow but hides the home icon.
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    private void setUpFragment() {
        // Reuses the fragment restored under the "Primary" tag, so recreation does not add a
        // second copy.
        mFragment = (OrderCompleteSubPageFragment) FragmentHelper.getFragmentByTag(this, "Primary");
        if (mFragment == null) {
            switch (mFragmentType) {
                case WHATS_NEXT_FRAGMENT:
                    mFragment = WhatsNextFragment.build(mFulfillmentType);
                    break;
                case WHEN_ARRIVE_FRAGMENT:
                    mFragment = WhenYouArriveFragment.build();
                    break;
                case PAYMENT_FRAGMENT:
                    mFragment = PaymentFragment.build(mFulfillmentType);
                    break;
                case QUESTIONS_FRAGMENT:
                    mFragment = QuestionsFragment.build(mIsInModifyMode);
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Invalid OrderCompleteFragmentType " + mFragmentType);
            }

            FragmentHelper.replaceFragmentInActivity(this, mFragment, "Primary");
        }
    }

    /**
     * Only marks mFragmentType. It declares no allowed values, so nothing checks the int at
     * compile time.
     */
    public @interface OrderCompleteFragmentType {
    }
}
