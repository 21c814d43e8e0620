/*
 * Builds its minus button, number view and plus button in code, in that order, from init, which
 * each constructor calls. Changes go through setNumber, which clamps, redraws and notifies the
 * listener only on a real change; clearNumber is the one path that skips the listener. A press
 * changes the number once, then a runnable posted to the main-thread handler repeats the step
 * until the finger lifts, the gesture is cancelled, the view is disabled or it leaves the window.
 */
package com.taltelin.mobile.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity chooser: a minus button, the number and a plus button. Holding a button down keeps
 * changing the number, faster than tapping. The number stays between 1 and 99.
 */
public class SpeedyNumberChooser extends LinearLayout {

    /**
     * Told of every change of the number made with the buttons or {@link #setNumber(int)}.
     */
    public interface OnChangeListener {
        void numberChanged(int number);
    }

    private static final int MIN_NUMBER = 1;
    private static final int MAX_NUMBER = 99;
    /**
     * Delay before a held button starts repeating, then between repeats.
     */
    private static final long REPEAT_START_DELAY_MS = 400;
    private static final long REPEAT_DELAY_MS = 100;

    /**
     * Each instance has its own handler, so removeCallbacksAndMessages(null) in setEnabled and
     * onDetachedFromWindow clears only this chooser's repeats.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView numberView;
    private Button decrementButton;
    private Button incrementButton;
    private int number = MIN_NUMBER;
    private OnChangeListener onChangeListener;

    public SpeedyNumberChooser(Context context) {
        super(context);
        init(context);
    }

    public SpeedyNumberChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeedyNumberChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decrementButton = new Button(context);
        decrementButton.setText("-");
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        incrementButton = new Button(context);
        incrementButton.setText("+");
        addView(decrementButton);
        // Zero width with weight 1 lets the number take all the space left between the two
        // buttons.
        addView(numberView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(incrementButton);
        setUpRepeatingButton(decrementButton, -1);
        setUpRepeatingButton(incrementButton, 1);
        showNumber();
    }

    private void setUpRepeatingButton(final Button button, final int step) {
        // The runnable re-posts itself after every step, so it runs until it is removed. A button
        // held just over one second steps at 0, 400, 500 and then every 100 ms through 1000: 8
        // steps in all.
        final Runnable repeater = new Runnable() {
            @Override
            public void run() {
                changeBy(step);
                handler.postDelayed(this, REPEAT_DELAY_MS);
            }
        };
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // isEnabled here is the chooser's own; while it is disabled, touches are swallowed
                // and any repeat is stopped.
                if (!isEnabled()) {
                    handler.removeCallbacks(repeater);
                    v.setPressed(false);
                    return true;
                }
                // Returning true for every event keeps the button's own touch handling from
                // running, which is why the pressed state is set by hand.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        changeBy(step);
                        handler.postDelayed(repeater, REPEAT_START_DELAY_MS);
                        v.setPressed(true);
                        return true;
                    case MotionEvent.ACTION_UP:
                    // CANCEL arrives when a parent takes over the gesture; without this case, the
                    // repeater would keep stepping with no finger down.
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(repeater);
                        v.setPressed(false);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void changeBy(int step) {
        setNumber(number + step);
    }

    /**
     * @return the number shown
     */
    public int getNumber() {
        return number;
    }

    /**
     * Shows the number, kept between 1 and 99, and tells the listener when it changed.
     */
    public void setNumber(int newNumber) {
        // For example, 0 becomes 1 and 150 becomes 99. At 99 a held plus keeps calling this, but
        // the number stays the same and the listener is not told.
        int bounded = Math.max(MIN_NUMBER, Math.min(MAX_NUMBER, newNumber));
        boolean changed = bounded != number;
        number = bounded;
        showNumber();
        if (changed && onChangeListener != null) {
            onChangeListener.numberChanged(number);
        }
    }

    /**
     * Puts the number back to 1 without telling the listener.
     */
    public void clearNumber() {
        // Set directly rather than through setNumber, which is what keeps the listener out.
        number = MIN_NUMBER;
        showNumber();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            handler.removeCallbacksAndMessages(null);
        }
        decrementButton.setEnabled(enabled);
        incrementButton.setEnabled(enabled);
        numberView.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeater so it does not keep posting after the view has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void showNumber() {
        numberView.setText(String.valueOf(number));
    }
}
