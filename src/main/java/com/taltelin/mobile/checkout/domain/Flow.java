package com.taltelin.mobile.checkout.domain;

import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * A state machine of {@link Step}s that the checkout screens move through. The bottom toolbar's
 * buttons reach the screen of the current step through the listeners; the screen moves the flow on
 * with {@link #nextStep()} once it has done its work.
 */
public abstract class Flow {

    /** Told each time the flow moves to a step. */
    public interface StepListener {
        void onMoveToStep(Step step);

        /** Told when the current step starts or stops allowing the user to go on. */
        void onProceedEnabled(boolean enabled);

        /** Told when the toolbar's second button is to be enabled or disabled. */
        void enableSecondButton(boolean enabled);
    }

    /** Told when the user asks to go on from the current step (the toolbar's main button). */
    public interface ProceedListener {
        void onProceed();
    }

    /** Told when the toolbar's second button is pressed. */
    public interface SecondButtonListener {
        void onSecondButton();
    }

    /** Told when the toolbar's Google Pay button is pressed. */
    public interface GooglePayButtonListener {
        void onGooglePayButtonPressed();
    }

    /** The step the flow is at; subclasses set it when they move. */
    protected Step currentStep;

    private boolean allowProceedToNextStep = true;

    @Nullable
    private GooglePayButtonListener googlePayButtonListener;

    @Nullable
    private SecondButtonListener secondButtonListener;

    private final List<ProceedListener> proceedListeners = new ArrayList<>();

    public Step getCurrentStep() {
        return currentStep;
    }

    public abstract void nextStep();

    public abstract void previousStep();

    /** Moves straight to the given step and tells the step listeners. */
    public abstract void goToStep(Step checkoutStep);

    public abstract void addStepListener(StepListener listener);

    public abstract void removeStepListener(StepListener listener);

    /** Whether the main button may take the user on from the current step. */
    public boolean getAllowProceedToNextStep() {
        return allowProceedToNextStep;
    }

    public void setAllowProceedToNextStep(boolean allowProceedToNextStep) {
        this.allowProceedToNextStep = allowProceedToNextStep;
    }

    @Nullable
    public GooglePayButtonListener getGooglePayButtonListener() {
        return googlePayButtonListener;
    }

    public void setGooglePayButtonListener(@Nullable GooglePayButtonListener listener) {
        this.googlePayButtonListener = listener;
    }

    public void setSecondButtonListener(@Nullable SecondButtonListener listener) {
        this.secondButtonListener = listener;
    }

    public void addProceedListener(ProceedListener listener) {
        if (!proceedListeners.contains(listener)) {
            proceedListeners.add(listener);
        }
    }

    public void removeProceedListener(ProceedListener listener) {
        proceedListeners.remove(listener);
    }

    /**
     * The main button was pressed: the screens of the current step go on, if the step allows it.
     */
    public void proceed() {
        if (allowProceedToNextStep) {
            // A copy, since a listener may move the flow and remove itself while being told.
            for (ProceedListener listener : new ArrayList<>(proceedListeners)) {
                listener.onProceed();
            }
        }
    }

    public void onSecondButtonPressed() {
        if (secondButtonListener != null) {
            secondButtonListener.onSecondButton();
        }
    }

    public void onGooglePayButtonPressed() {
        if (googlePayButtonListener != null) {
            googlePayButtonListener.onGooglePayButtonPressed();
        }
    }
}
