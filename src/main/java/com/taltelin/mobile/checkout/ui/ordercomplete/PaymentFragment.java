package com.taltelin.mobile.checkout.ui.ordercomplete;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FulfillmentType;

/**
 * This class shows how payments are processed
 */
public class PaymentFragment extends OrderCompleteSubPageFragment {
    public static final String TAG = "com.taltelin.mobile.checkout.ui.ordercomplete.PaymentFragment";
    /**
     * This key must match the one used in build. The enum is stored as a Serializable, not as an
     * ordinal.
     */
    private static final String METHOD = "METHOD";

    @BindView(R.id.payment_text)
    TextView paymentText;

    @NonNull
    public static PaymentFragment build(FulfillmentType fulfillmentType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(METHOD, fulfillmentType);
        PaymentFragment paymentFragment = new PaymentFragment();
        paymentFragment.setArguments(bundle);

        return paymentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_complete_payment_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws a NullPointerException if the fragment was created without build, because
        // getArguments is then null.
        FulfillmentType type = (FulfillmentType) getArguments().getSerializable(METHOD);

        if (FulfillmentType.ELVETRO.equals(type)) {
            paymentText.setText(R.string.checkout_order_complete_payment_pickup);
        } else if (FulfillmentType.HOME_DELIVERY.equals(type)) {
            paymentText.setText(R.string.checkout_order_complete_payment_delivery);
        } else if (FulfillmentType.SHIP_TO_HOME.equals(type)) {
            paymentText.setText(R.string.checkout_order_complete_payment_ship);
        } else {
            // Only elvetro, home delivery and ship to home have payment text. Any other type,
            // including null, crashes the screen.
            throw new RuntimeException("An unexpected FulfillmentType was used:" + type);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.checkout_order_complete_payment_title);
    }

}
