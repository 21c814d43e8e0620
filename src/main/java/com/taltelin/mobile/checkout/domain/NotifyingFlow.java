package com.taltelin.mobile.checkout.domain;

import com.taltelin.mobile.checkout.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Flow} that keeps its step listeners and tells them of each move.
 */
public abstract class NotifyingFlow extends Flow {

    private final List<StepListener> stepListeners = new ArrayList<>();

    /** Adds the listener and tells it the step the flow is at now. */
    @Override
    public void addStepListener(StepListener listener) {
        if (!stepListeners.contains(listener)) {
            stepListeners.add(listener);
            if (currentStep != null) {
                listener.onMoveToStep(currentStep);
            }
        }
    }

    @Override
    public void removeStepListener(StepListener listener) {
        stepListeners.remove(listener);
    }

    @Override
    public void goToStep(Step checkoutStep) {
        currentStep = checkoutStep;
        notifyMoveToStepListeners(checkoutStep);
    }

    /** Also tells every step listener whether the user may now go on. */
    @Override
    public void setAllowProceedToNextStep(boolean allowProceedToNextStep) {
        super.setAllowProceedToNextStep(allowProceedToNextStep);
        for (StepListener listener : new ArrayList<>(stepListeners)) {
            listener.onProceedEnabled(allowProceedToNextStep);
        }
    }

    /** Tells every step listener that the flow is now at the given step. */
    protected void notifyMoveToStepListeners(Step step) {
        if (step == null) {
            return;
        }
        for (StepListener listener : new ArrayList<>(stepListeners)) {
            listener.onMoveToStep(step);
        }
    }
}
