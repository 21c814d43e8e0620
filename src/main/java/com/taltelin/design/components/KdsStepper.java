package com.taltelin.design.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltelin.design.R;

/**
 * A quantity stepper of the design library. At quantity 0 it shows one button (its text set by
 * {@link #setButtonText(String)}); a tap on it steps to the first quantity. Above 0 it shows a
 * minus button, the quantity (followed by the text set by {@link #setQuantityText(String)}) and a plus
 * button that stops at the maximum quantity. Each step tells the registered {@link Listener} the
 * new quantity and whether it went up or down.
 */
public class KdsStepper extends FrameLayout {

    /** The button at quantity 0, the row above it. */
    public static final int STYLE_DEFAULT = 0;
    /** The row only, also at quantity 0. */
    public static final int STYLE_COMPACT = 1;
    /** As the default, with a larger quantity. */
    public static final int STYLE_PROMINENT = 2;

    private static final float TEXT_SIZE = 14f;
    private static final float TEXT_SIZE_PROMINENT = 18f;

    /**
     * Which way a step went.
     */
    public enum StepperAction {
        INCREMENT,
        DECREMENT
    }

    /**
     * Told of each step a user makes.
     */
    public interface Listener {
        void onQuantityChange(int quantity, StepperAction stepperAction);
    }

    private final Button addButton;
    private final LinearLayout stepperRow;
    private final ImageButton decrementButton;
    private final TextView quantityView;
    private final ImageButton incrementButton;

    @Nullable
    private Listener listener;
    @Nullable
    private String quantityText;
    private int quantity;
    private int firstQuantity = 1;
    private int maxQuantity = Integer.MAX_VALUE;
    private int stepperStyle = STYLE_DEFAULT;

    public KdsStepper(Context context) {
        this(context, null);
    }

    public KdsStepper(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KdsStepper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addButton = new Button(context);
        stepperRow = new LinearLayout(context);
        decrementButton = new ImageButton(context);
        quantityView = new TextView(context);
        incrementButton = new ImageButton(context);

        addButton.setText(R.string.kds_stepper_add);
        decrementButton.setImageResource(R.drawable.kds_stepper_decrement);
        decrementButton.setContentDescription(context.getString(R.string.kds_stepper_decrement));
        incrementButton.setImageResource(R.drawable.kds_stepper_increment);
        incrementButton.setContentDescription(context.getString(R.string.kds_stepper_increment));
        quantityView.setGravity(Gravity.CENTER);

        stepperRow.setOrientation(LinearLayout.HORIZONTAL);
        stepperRow.setGravity(Gravity.CENTER_VERTICAL);
        stepperRow.addView(decrementButton);
        stepperRow.addView(quantityView,
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        stepperRow.addView(incrementButton);
        addView(addButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(stepperRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addButton.setOnClickListener(v ->
                step(Math.min(firstQuantity, maxQuantity), StepperAction.INCREMENT));
        incrementButton.setOnClickListener(v -> {
            if (quantity < maxQuantity) {
                step(quantity + 1, StepperAction.INCREMENT);
            }
        });
        decrementButton.setOnClickListener(v -> {
            if (quantity > 0) {
                step(quantity - 1, StepperAction.DECREMENT);
            }
        });

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.KdsStepper, defStyleAttr, 0);
        try {
            String buttonText = typedArray.getString(R.styleable.KdsStepper_stepperButtonText);
            if (buttonText != null) {
                addButton.setText(buttonText);
            }
            stepperStyle = typedArray.getInt(R.styleable.KdsStepper_stepperStyle, STYLE_DEFAULT);
        } finally {
            typedArray.recycle();
        }
        updateViews();
    }

    /**
     * Registers the one listener told of steps, replacing any earlier one.
     */
    public void registerListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * @return The quantity shown.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = Math.max(0, quantity);
        updateViews();
    }

    /**
     * Sets the text of the button shown at quantity 0.
     */
    public void setButtonText(String text) {
        addButton.setText(text);
    }

    /**
     * Sets the text shown after the quantity (for example "in cart", shown as "2 in cart"); null
     * shows the quantity alone.
     */
    public void setQuantityText(@Nullable String text) {
        quantityText = text;
        updateViews();
    }

    /**
     * Sets the quantity the first tap on the button steps to.
     */
    public void setFirstQuantity(int firstQuantity) {
        this.firstQuantity = Math.max(1, firstQuantity);
    }

    /**
     * Sets the highest quantity the plus button steps to.
     */
    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
        updateViews();
    }

    /**
     * Sets the look: {@link #STYLE_DEFAULT}, {@link #STYLE_COMPACT} or {@link #STYLE_PROMINENT}.
     */
    public void setStepperStyle(int stepperStyle) {
        this.stepperStyle = stepperStyle;
        updateViews();
    }

    private void step(int newQuantity, StepperAction action) {
        setQuantity(newQuantity);
        if (listener != null) {
            listener.onQuantityChange(newQuantity, action);
        }
    }

    private void updateViews() {
        boolean showButton = quantity == 0 && stepperStyle != STYLE_COMPACT;
        addButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        stepperRow.setVisibility(showButton ? View.GONE : View.VISIBLE);
        quantityView.setText(quantityText != null ? quantity + " " + quantityText : String.valueOf(quantity));
        quantityView.setTextSize(stepperStyle == STYLE_PROMINENT ? TEXT_SIZE_PROMINENT : TEXT_SIZE);
        incrementButton.setEnabled(quantity < maxQuantity);
        decrementButton.setEnabled(quantity > 0);
    }
}
