package com.taltelin.mobile.purchasehistory.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.purchasehistory.model.PurchaseHistoryUtil;

/**
 * Custom view for price list item to describing a value with a description. The label and value
 * will be dependent on the type of value being shown.
 */

public class PriceLineItemView extends FrameLayout {
    /** Label */
    @BindView(R.id.price_line_item_label)
    TextView labelView;

    /** Value */
    @BindView(R.id.price_line_item_value)
    TextView valueView;

    /** Format string for currency value*/
    @BindString(R.string.purchase_history_price_with_currency)
    String currencyString;

    public PriceLineItemView(@NonNull Context context) {
        super(context);
        // A null AttributeSet still runs the same setup, with defaults taken from the styleable.
        init(context, null);
    }

    public PriceLineItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PriceLineItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public void setPrice(double priceValue) {
        // The absolute value is formatted first and the sign is put in front of the whole string.
        // For -2.5, the "-" comes before the currency-formatted 2.5, not inside it.
        String absPrice = PurchaseHistoryUtil.formatCurrencyValue(Math.abs(priceValue));
        StringBuilder price = new StringBuilder(String.format(currencyString, absPrice));
        if (priceValue < 0) {
            price.insert(0, "-");
        }

        setValue(price.toString());
    }

    /**
     * Helper method to initialize default styling
     */
    private void init(Context context, AttributeSet attrs) {
        // Reads the PurchaseHistoryLineItemView styleable. Indices 3, 6 and 4 are positions in
        // that styleable, so reordering its attributes changes what is read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PurchaseHistoryLineItemView, 0, 0);

        // Must come before the setters below, which write to the views bound here.
        inflate();

        // With no matching attribute these return null and false, giving an empty label and value
        // in normal weight.
        setLabel(ta.getString(3));
        setValue(ta.getString(6));
        makeTextBold(ta.getBoolean(4, false));
    }

    /**
     * Set the label for the line item.
     */
    public void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * Set the bold font for the label and value if true
     */
    public void makeTextBold(boolean makeBold) {
        int typeface = makeBold ? Typeface.BOLD : Typeface.NORMAL;
        // A null typeface with a style picks the default family in that style, for both texts.
        labelView.setTypeface(null, typeface);
        valueView.setTypeface(null, typeface);
    }

    /**
     * Set the value of the line item view
     */
    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * inflate the layout
     */
    private void inflate() {
        // The layout's children are attached to this view before binding.
        View view = FrameLayout.inflate(getContext(), R.layout.price_list_item_view, this);
        ButterKnife.bind(this, view);
    }
}
