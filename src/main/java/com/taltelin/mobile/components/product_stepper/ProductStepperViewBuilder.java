package com.taltelin.mobile.components.product_stepper;

/**
 * The builder class for the component to set defaults.
 */
public final class ProductStepperViewBuilder {

    int listQuantity;

    int cartQuantity;

    int collectionQuantity;

    boolean animateButton;

    boolean showCartStepper;

    boolean showListStepper;

    boolean showCollectionStepper;

    boolean withLowerCaseText;

    /**
     * Passed to a new presenter on each bind; may be null if never set.
     */
    ProductStepperView.StepperListener stepperListener;

    boolean listVisibility;

    boolean cartVisibility;

    boolean regularsVisibility;

    boolean showAsOrder;

    public ProductStepperViewBuilder withListQuantity(int listQuantity) {
        this.listQuantity = listQuantity;
        return this;
    }

    public ProductStepperViewBuilder withCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
        return this;
    }

    public ProductStepperViewBuilder withCollectionQuantity(int collectionQuantity) {
        this.collectionQuantity = collectionQuantity;
        return this;
    }

    public ProductStepperViewBuilder withAnimateButton(boolean animated) {
        animateButton = animated;
        return this;
    }

    public ProductStepperViewBuilder withStepperListener(ProductStepperView.StepperListener stepperListener) {
        this.stepperListener = stepperListener;
        return this;
    }

    public ProductStepperViewBuilder withAddToCartVisibility(boolean isVisible) {
        cartVisibility = isVisible;
        return this;
    }

    public ProductStepperViewBuilder withAddToRegularsVisibility(boolean isVisible) {
        regularsVisibility = isVisible;
        return this;
    }

    public ProductStepperViewBuilder withAddToListVisibility(boolean isVisible) {
        listVisibility = isVisible;
        return this;
    }

    public ProductStepperViewBuilder withCartStepperVisibility(boolean showCartStepper) {
        this.showCartStepper = showCartStepper;
        return this;
    }

    public ProductStepperViewBuilder withCollectionStepperVisibility(boolean showCollectionStepper) {
        this.showCollectionStepper = showCollectionStepper;
        return this;
    }

    public ProductStepperViewBuilder withListStepperVisibility(boolean showListStepper) {
        this.showListStepper = showListStepper;
        return this;
    }

    /**
     * There is no way to turn this back off on the same builder.
     */
    public ProductStepperViewBuilder withLowerCaseText() {
        withLowerCaseText = true;
        return this;
    }

    public ProductStepperViewBuilder withShowAsOrder(boolean show) {
        this.showAsOrder = show;
        return this;
    }
}
