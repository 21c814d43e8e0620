package com.taltelin.mobile.home.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil;

/**
 * This widget displays a price. With the strike-through flag set, the old price is shown
 * struck through, followed by the new price; otherwise the new price is hidden.
 */
public class DiscountedTextView extends LinearLayout {

    @BindString(R.string.purchase_history_price_with_currency)
    String currencyString;

    @BindView(R.id.old_value)
    TextView oldValue;

    @BindView(R.id.new_value)
    TextView newValue;

    /**
     * Defaults to false, so setText(double, double) shows only the old amount until the flag is
     * set. Set the flag before calling setText, because it is read only at that call.
     */
    private boolean isStrikeThrough = false;

    public DiscountedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    private void init(Context context) {
        View content = inflate(context, R.layout.discounted_text_view, this);
        ButterKnife.bind(this, content);
    }

    public void setText(double oldamount, double newamount) {
        if (isStrikeThrough) {
            oldValue.setText(getPriceText(oldamount));
            // This replaces all paint flags, not just the strike-through one. setText(String)
            // clears them again by setting zero.
            oldValue.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); // Strike-thru the amount
            newValue.setVisibility(View.VISIBLE);
            newValue.setText(getPriceText(newamount));

            // Screen readers get one phrase for the pair, for example "$5.00 waived, now $0.00",
            // instead of two separate prices.
            setContentDescription(
                    getPriceText(oldamount)
                            + " waived, now "
                            + getPriceText(newamount)
            );
        } else {
            // This goes through setText(String), so strike-through left over from an earlier call
            // is removed and the new value is hidden.
            setText(getPriceText(oldamount));
        }
    }

    public void setText(String text) {
        oldValue.setText(text);
        oldValue.setPaintFlags(0);          // Remove strike-thru paint when necessary
        newValue.setVisibility(View.GONE);
        setContentDescription(null);
    }

    public void setStrikeThroughFlag(boolean isStrikeThrough) {
        this.isStrikeThrough = isStrikeThrough;
    }

    private String getPriceText(double price) {
        // The absolute value is formatted so the sign can be placed in front of the whole currency
        // string. For example, -2.5 becomes "-$2.50" and not "$-2.50".
        String absPrice = PurchaseHistoryUtil.formatCurrencyValue(Math.abs(price));
        StringBuilder sb = new StringBuilder(String.format(currencyString, absPrice));

        //Apply negative price formatting
        if (price < 0) {
            sb.insert(0, "-");
        }

        return sb.toString();
    }

}
