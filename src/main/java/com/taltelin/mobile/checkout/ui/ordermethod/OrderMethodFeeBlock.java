package com.taltelin.mobile.checkout.ui.ordermethod;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.utils.MathUtil;

import java.util.Locale;

/**
 * This class extends from the FrameLayout, it's a reusable view that is used to indicate the types of fulfillments
 * that are available in the user's Cart. The layout highlights the selected fulfillment type
 * (currently Pickup/Delivery) and shows the available types along with their respective promotional price.
 *
 */
public class OrderMethodFeeBlock extends FrameLayout {

    @Nullable
    private OnSelectListener listener;

    /**
     * These values are what the styled attribute read in init must hold; any other value makes
     * getSelectedFulfillment throw.
     */
    public static final int SELECTED_PICKUP = 0;
    public static final int SELECTED_DELIVERY = 1;

    private int selected;

    private OrderMethodFeeBlockViewHolder viewHolder;
    @BindView(R.id.pickup_fee_extra_info)
    TextView textPickupFeeExtraInfo;
    @BindView(R.id.order_method_inline_fee_block_stub)
    ViewStub inlinedFeeBlockStub;
    @BindView(R.id.order_method_vertical_fee_block_stub)
    ViewStub verticalFeeBlockStub;

    public OrderMethodFeeBlock(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public OrderMethodFeeBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrderMethodFeeBlock(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the initial selection from the first attribute of the OrderMethodFeeBlock styleable,
     * which defaults to pickup (0). The TypedArray is recycled in finally so it is returned to the
     * pool even if reading fails.
     */
    protected void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.OrderMethodFeeBlock,
                0,
                0);
        try {
            selected = a.getInt(0, 0);
        } finally {
            a.recycle();
        }
    }


    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Styles one button as selected and the other as unselected. It dereferences viewHolder, so it
     * may only run after initializeLayout, and the same holds for every method that touches
     * viewHolder.
     */
    public void setSelectionOn() {

        if (selected == SELECTED_PICKUP) {
            selectPickup();
            unselectDelivery();
        } else {
            selectDelivery();
            unselectPickup();
        }

    }

    public void hideDeliveryButton() {
        viewHolder.delivery.setVisibility(GONE);
    }

    public void pickUpTapped() {
        viewHolder.pickUpTapped();
    }

    public void deliveryTapped() {
        viewHolder.deliveryTapped();
    }

    private void selectPickup() {
        viewHolder.pickUp.setBackground(getResources().getDrawable(R.drawable.blue_rectangle_background));
        viewHolder.textPickup.setTextAppearance(getContext(), R.style.Buckyball_TextAppearance_Title_Inverse);
        viewHolder.textPickupFinalValue.setTextAppearance(getContext(), finalValueAppearance(true));
        viewHolder.textPickupValueBeforePromotion
                .setTextAppearance(getContext(), R.style.Buckyball_TextAppearance_Caption_Inverse);
    }


    private void unselectPickup() {
        viewHolder.pickUp.setBackground(getResources().getDrawable(R.drawable.rectangle_background));
        viewHolder.textPickup.setTextAppearance(getContext(), R.style.Buckyball_TextAppearance_Title_Regular);
        viewHolder.textPickupFinalValue.setTextAppearance(getContext(), finalValueAppearance(false));
        viewHolder.textPickupValueBeforePromotion
                .setTextAppearance(getContext(), R.style.Buckyball_TextAppearance_Caption);
    }

    private void selectDelivery() {
        viewHolder.delivery.setBackground(getResources().getDrawable(R.drawable.blue_rectangle_background));
        viewHolder.textDelivery.setTextAppearance(getContext(), R.style.Buckyball_TextAppearance_Title_Inverse);
        viewHolder.textDeliveryFinalValue.setTextAppearance(getContext(), finalValueAppearance(true));
        viewHolder.textDeliveryValueBeforePromotion
                .setTextAppearance(getContext(), R.style.Buckyball_TextAppearance_Caption_Inverse);
    }

    /**
     * The unselected styling is skipped while the delivery button is hidden, which leaves a GONE
     * delivery button untouched.
     */
    private void unselectDelivery() {
        if (viewHolder.delivery.getVisibility() == VISIBLE) {
            viewHolder.delivery.setBackground(getResources().getDrawable(R.drawable.rectangle_background));
            viewHolder.textDelivery.setTextAppearance(getContext(), R.style.Buckyball_TextAppearance_Title);
            viewHolder.textDeliveryFinalValue.setTextAppearance(getContext(), finalValueAppearance(false));
            viewHolder.textDeliveryValueBeforePromotion
                    .setTextAppearance(getContext(), R.style.Buckyball_TextAppearance_Caption);
        }
    }

    /**
     * Changes the selection from code without notifying the listener; only taps do that.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        setSelectionOn();
    }

    public void setPickupButtonText(boolean isLockerPickup, boolean isElvetroPickup) {
        if (isLockerPickup) {
            viewHolder.textPickup.setText(R.string.checkout_locker_pickup);
        } else if (isElvetroPickup) {
            viewHolder.textPickup.setText(R.string.checkout_elvetro_pickup);
        } else {
            viewHolder.textPickup.setText(R.string.checkout_pickup);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the shared layout that holds both ViewStubs. The pickup and delivery views only
        // exist once initializeLayout inflates one of the stubs.
        View inflated = inflate(getContext(), R.layout.order_method_fee_block, this);
        ButterKnife.bind(this, inflated);
    }

    public int getSelected() {
        return selected;
    }

    public boolean isDeliverySelected() {
        return selected == SELECTED_DELIVERY;
    }

    public boolean isPickUpSelected() {
        return selected == SELECTED_PICKUP;
    }

    /**
     * When there is no promotion, or the promotion is suppressed, only the regular price shows,
     * for example "$ 3.00", with a space after the dollar sign. Otherwise the final price shows,
     * for example "$0.00", and the struck-through regular price shows with an asterisk, for
     * example "$3.00*", along with the extra info text.
     */
    public void setPickupFee(FeeAdjustment feeAdjustment, boolean pickupPromoSuppressed) {
        if (!feeAdjustment.isPromotionExists() || pickupPromoSuppressed) {
            setPickupFinalFee(String.format(Locale.US, "$ %s",
                MathUtil.roundToTwoDecimals(feeAdjustment.regularPrice).toPlainString()));
            hidePickupValueBeforePromotion();
            hidePickUpFeeExtraInfo();
        } else {
            setPickupFinalFee(String.format(Locale.US, "$%s",
                MathUtil.roundToTwoDecimals(feeAdjustment.finalPrice).toPlainString()));
            setPickupValueBeforePromotion(String.format(Locale.US, "$%s*",
                MathUtil.roundToTwoDecimals(feeAdjustment.regularPrice).toPlainString()));
            if (feeAdjustment.isPromotionExists()) {
                showPickUpFeeExtraInfo();
            }
        }
        // Runs after the texts are set so the content description reads the current values.
        setPickupAccessibility();
    }

    private void showPickUpFeeExtraInfo() {
        textPickupFeeExtraInfo.setVisibility(VISIBLE);
    }

    private void hidePickUpFeeExtraInfo() {
        textPickupFeeExtraInfo.setVisibility(GONE);
    }

    private void setPickupFinalFee(String fees) {
        viewHolder.textPickupFinalValue.setText(fees);
    }

    private void setPickupValueBeforePromotion(String fees) {
        viewHolder.textPickupValueBeforePromotion.setText(fees);
    }

    private void hidePickupValueBeforePromotion() {
        viewHolder.textPickupValueBeforePromotion.setVisibility(GONE);
    }

    /**
     * A null fee keeps the layout space reserved by using INVISIBLE and leaves the content
     * description unchanged. Hidden before-promotion text is never made visible again here.
     */
    public void setDeliveryFee(@Nullable FeeAdjustment deliveryFee) {
        if (deliveryFee == null) {
            viewHolder.textDeliveryFinalValue.setVisibility(INVISIBLE);
        } else {
            viewHolder.textDeliveryFinalValue.setVisibility(VISIBLE);
            if (!deliveryFee.isPromotionExists()) {
                setDeliveryFinalFee(String.format(Locale.US,
                    "$%s", MathUtil.roundToTwoDecimals(deliveryFee.regularPrice).toPlainString()));
                hideDeliveryValueBeforePromotion();
            } else {
                setDeliveryFinalFee(String.format(Locale.US,
                    "$%s", MathUtil.roundToTwoDecimals(deliveryFee.finalPrice).toPlainString()));
                setDeliveryValueBeforePromotion(String.format(Locale.US,
                    "$%s", MathUtil.roundToTwoDecimals(deliveryFee.regularPrice).toPlainString()));
            }

            setDeliverAccessibility();
        }
    }

    private void setDeliveryFinalFee(String fees) {
        viewHolder.textDeliveryFinalValue.setText(fees);
    }

    private void setDeliveryValueBeforePromotion(String fees) {
        viewHolder.textDeliveryValueBeforePromotion.setText(fees);
    }

    private void hideDeliveryValueBeforePromotion() {
        viewHolder.textDeliveryValueBeforePromotion.setVisibility(GONE);
    }

    public void setDeliveryVisible(boolean isVisible) {
        if (isVisible) {
            viewHolder.delivery.setVisibility(VISIBLE);
        } else {
            viewHolder.delivery.setVisibility(GONE);
        }
    }

    /**
     * Pickup always maps to ELVETRO, even when the button is labelled locker pickup by
     * setPickupButtonText.
     */
    @NonNull
    public FulfillmentType getSelectedFulfillment() {
        switch (selected) {
            case SELECTED_PICKUP:
                return FulfillmentType.ELVETRO;
            case SELECTED_DELIVERY:
                return FulfillmentType.HOME_DELIVERY;
            default:
                throw new IllegalStateException("Unknown FulfillmentType selected");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener so a detached view does not call back into its client. The listener
        // stays null until setOnSelectListener is called again.
        listener = null;
    }

    private void setPickupAccessibility() {
        viewHolder.pickUp.setContentDescription(getContext().getString(R.string.elvetro_ada,
                viewHolder.textPickupFinalValue.getText(),
                viewHolder.textPickupValueBeforePromotion.getText()));
    }

    private void setDeliverAccessibility() {
        viewHolder.delivery.setContentDescription(getContext().getString(R.string.deliver_ada,
                viewHolder.textDeliveryFinalValue.getText(),
                viewHolder.textDeliveryValueBeforePromotion.getText()));
    }

    private int finalValueAppearance(boolean isSelected) {
        if (isSelected) {
            return getFinalValueStyleWhenSelected();
        } else {
            return getFinalValueStyleWhenUnselected();
        }
    }

    private int getFinalValueStyleWhenUnselected() {
        if (pickupAndDeliveryVisible()) {
            return R.style.Buckyball_Cart_Fulfillment_Options_FinalValue;
        } else {
            return R.style.Buckyball_Cart_Fulfillment_Options_FinalValue_FullWidth;
        }
    }

    private int getFinalValueStyleWhenSelected() {
        if (pickupAndDeliveryVisible()) {
            return R.style.Buckyball_Cart_Fulfillment_Options_FinalValue_Inverse;
        } else {
            return R.style.Buckyball_Cart_Fulfillment_Options_FinalValue_FullWidth_Inverse;
        }
    }

    /**
     * Must be called exactly once, because a ViewStub can be inflated only once. The
     * strike-through has to be applied before any fee text is shown.
     */
    public void initializeLayout(boolean shouldShowDeliveryStoreHeader) {
        View inflatedView = inflateLayout(shouldShowDeliveryStoreHeader);
        viewHolder = new OrderMethodFeeBlockViewHolder(inflatedView);
        strikeThroughPriceValuesBeforePromotion();
        setSelectionOn();
    }

    private View inflateLayout(boolean shouldShowDeliveryStoreHeader) {
        if (shouldShowDeliveryStoreHeader) {
            return inlinedFeeBlockStub.inflate();
        } else {
            return verticalFeeBlockStub.inflate();
        }
    }

    private void strikeThroughPriceValuesBeforePromotion() {
        viewHolder.textPickupValueBeforePromotion
            .setPaintFlags(viewHolder.textPickupValueBeforePromotion.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.textDeliveryValueBeforePromotion
            .setPaintFlags(viewHolder.textDeliveryValueBeforePromotion.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * True when both buttons share the same visibility, usually both visible. In that case the
     * half-width styles are used instead of the full-width ones.
     */
    private boolean pickupAndDeliveryVisible() {
        return viewHolder.pickUp.getVisibility() == viewHolder.delivery.getVisibility();
    }


    class OrderMethodFeeBlockViewHolder {
        OrderMethodFeeBlockViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.pickUp)
        View pickUp;

        @BindView(R.id.textPickup)
        TextView textPickup;

        @BindView(R.id.textPickupFinalValue)
        TextView textPickupFinalValue;

        @BindView(R.id.textPickupValueBeforePromotion)
        TextView textPickupValueBeforePromotion;

        @BindView(R.id.delivery)
        View delivery;

        @BindView(R.id.textDelivery)
        TextView textDelivery;

        @BindView(R.id.textDeliveryFinalValue)
        TextView textDeliveryFinalValue;

        @BindView(R.id.textDeliveryValueBeforePromotion)
        TextView textDeliveryValueBeforePromotion;

        /**
         * Updates the selection and styling first, then notifies the listener, so the listener
         * sees the new value from getSelected.
         */
        @OnClick(R.id.pickUp)
        public void pickUpTapped() {
            selected = SELECTED_PICKUP;
            setSelectionOn();

            if (listener != null) {
                listener.onPickUpSelected();
            }
        }

        @OnClick(R.id.delivery)
        public void deliveryTapped() {
            selected = SELECTED_DELIVERY;
            setSelectionOn();

            if (listener != null) {
                listener.onDeliverySelected();
            }
        }
    }

    /**
     * Listener interface used to communicate user input with the parent/client of this view.
     *
     */
    interface OnSelectListener {
        void onPickUpSelected();
        void onDeliverySelected();
    }
}
