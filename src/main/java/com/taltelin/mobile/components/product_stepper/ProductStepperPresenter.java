package com.taltelin.mobile.components.product_stepper;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.productdetails.model.CartStepperAttributes;

/**
 * Drives the stepper view and reports every click to the listener as an ItemAction. Every handler
 * calls getViewOrThrow, so it needs an attached view.
 */
public class ProductStepperPresenter extends ProductStepperContract.Presenter {

    private ProductStepperView.StepperListener stepperListener;

    ProductStepperPresenter(ProductStepperView.StepperListener stepperListener) {
        this.stepperListener = stepperListener;
    }

    @Override
    void onAddToRegularsClick(boolean animate) {
        // For add clicks, the view is reset and updated before the listener hears the increment.
        ProductStepperContract.View view = getViewOrThrow();
        if (animate) {
            view.resetAnimationForAdding(view.getAddToRegularsBtn(), view.getInRegularsContainer());
        }
        view.addToRegularsAda(animate, false);
        stepperListener.onProductAction(ProductManager.ItemAction.REGULARS_INCREMENT);
    }

    @Override
    public void onAddToCartClick(boolean animate) {
        ProductStepperContract.View view = getViewOrThrow();
        if (animate) {
            view.resetAnimationForAdding(view.getAddToCartBtn(), view.getInCartContainer());
        }
        view.addToCartAda(animate, false);
        stepperListener.onProductAction(ProductManager.ItemAction.CART_INCREMENT);
    }

    @Override
    public void onAddToListClick(boolean animate) {
        ProductStepperContract.View view = getViewOrThrow();
        if (animate) {
            view.resetAnimationForAdding(view.getAddToListBtn(), view.getInListContainer());
        }
        view.addToListAda(animate, false);
        stepperListener.onProductAction(ProductManager.ItemAction.LIST_INCREMENT);
    }

    @Override
    public void onCartIncrementClick() {
        // Here the listener is notified before the view update, the reverse of the add handlers.
        stepperListener.onProductAction(ProductManager.ItemAction.CART_INCREMENT);
        getViewOrThrow().addToCartAda(false, false);
    }

    @Override
    void onRegularsIncrementClick() {
        stepperListener.onProductAction(ProductManager.ItemAction.REGULARS_INCREMENT);
        getViewOrThrow().addToRegularsAda(false, false);
    }

    @Override
    void onRegularsDecrementClick(int regularsQuantity, boolean isInRegulars) {
        ProductStepperContract.View view = getViewOrThrow();
        // Animates only when this decrement empties an item still marked as in regulars. At
        // quantity 0 with isInRegulars false, nothing is reset, though the listener is still told.
        boolean animate = regularsQuantity == 0 && isInRegulars;
        if (animate) {
            view.resetAnimationForDecrement(view.getAddToRegularsBtn(), view.getInRegularsContainer());
        }
        // Passing regularsQuantity == 0 separately means a decrement to 0 always asks for the
        // end-invisible state, even without animation.
        view.addToRegularsAda(animate, regularsQuantity == 0);
        stepperListener.onProductAction(ProductManager.ItemAction.REGULARS_DECREMENT);
    }

    @Override
    public void onListIncrementClick() {
        stepperListener.onProductAction(ProductManager.ItemAction.LIST_INCREMENT);
        getViewOrThrow().addToListAda(false, false);
    }

    @Override
    public void onCartDecrementClick(int cartQuantity, boolean isInCart) {
        ProductStepperContract.View view = getViewOrThrow();
        boolean animate = cartQuantity == 0 && isInCart;
        if (animate) {
            view.resetAnimationForDecrement(view.getAddToCartBtn(), view.getInCartContainer());
        }
        view.addToCartAda(animate, cartQuantity == 0);
        stepperListener.onProductAction(ProductManager.ItemAction.CART_DECREMENT);
    }

    @Override
    public void onListDecrementClick(int listQuantity, boolean isInList) {
        ProductStepperContract.View view = getViewOrThrow();
        boolean animate = listQuantity == 0 && isInList;
        if (animate) {
            view.resetAnimationForDecrement(view.getAddToListBtn(), view.getInListContainer());
        }
        view.addToListAda(animate, listQuantity == 0);
        stepperListener.onProductAction(ProductManager.ItemAction.LIST_DECREMENT);
    }

    @Override
    void bindQuantity(int listQuantity,
                      boolean isInList,
                      int cartQuantity,
                      boolean isInCart,
                      int regularsQuantity,
                      boolean isInRegulars,
                      boolean isOrdered,
                      CartStepperAttributes cartStepperAttributes) {
        ProductStepperContract.View view = getViewOrThrow();

        // A quantity of 0 or less falls to the else branch and shows the add button, whatever
        // isInList says.
        if (listQuantity > 0) {
            if (!isInList) {
                view.showAddToListButton();
                view.setAddToListText();
            } else {
                view.hideAddToListButton();
                view.showInListContainer();
                view.setListQuantityText();
            }

            // List increments stop at a fixed 999. At 999 or more, the increment button is
            // disabled.
            if (listQuantity >= 999) {
                view.disableAddToListIncBtn(true);
            } else {
                view.disableAddToListIncBtn(false);
            }

        } else {
            view.hideInListContainer();
            view.showAddToListButton();
        }

        // A null attributes object or an empty label yields null, which is handed to
        // setAddToCartText unchanged.
        String cartButtonText = cartStepperAttributes != null
                && !cartStepperAttributes.getAddToCartText().isEmpty() ? cartStepperAttributes.getAddToCartText() : null;

        if (cartQuantity > 0) {
            if (!isInCart) {
                // A positive quantity that is not in the cart only sets the label. Button and
                // container visibility are left as they were.
                setCartButtonText(isOrdered, cartButtonText);
            } else {
                view.hideAddToCartButton();
                view.showInCartContainer();
                // Ordered items show the order quantity text and ignore any stepper subtext.
                if (isOrdered) {
                    view.setOrderQuantityText();
                } else {
                    setCartQuantityText(cartStepperAttributes, view);
                }

                // The cart increment limit is checked only while the in-cart container is shown.
                handleCartIncrementButton(cartQuantity, cartStepperAttributes, view);
            }

        } else {
            view.hideInCartContainer();
            // The label is set before the button is shown, so it appears with the right text.
            setCartButtonText(isOrdered, cartButtonText);
            view.showAddToCartButton();
        }

        if (regularsQuantity > 0) {
            if (!isInRegulars) {
                view.showAddToRegularsButton();
                view.setAddToRegularsButtonText();
            } else {
                view.hideAddToRegularsButton();
                view.showInRegularsContainer();
                view.setRegularsQuantityText();
            }

            // Same fixed 999 cap as the list stepper.
            if (regularsQuantity >= 999) {
                view.disableAddToRegularsIncBtn(true);
            } else {
                view.disableAddToRegularsIncBtn(false);
            }

        } else {
            view.hideInRegularsContainer();
            view.showAddToRegularsButton();
        }
    }

    private void handleCartIncrementButton(int cartQuantity,
                                           CartStepperAttributes cartStepperAttributes,
                                           ProductStepperContract.View view) {
        // Falls back to 999 when the attributes or their max are missing. For example, with a max
        // of 5, a quantity of 5 disables increment and 4 enables it.
        int maxCartQuantity = cartStepperAttributes != null
                && cartStepperAttributes.getMaxCartQty() != null
                ? cartStepperAttributes.getMaxCartQty() : 999;

        if (cartQuantity >= maxCartQuantity) {
            view.disableIncrementBtn(true);
        } else {
            view.disableIncrementBtn(false);
        }
    }

    private void setCartQuantityText(CartStepperAttributes cartStepperAttributes,
                                     ProductStepperContract.View view) {
        String subText = cartStepperAttributes != null
             ? cartStepperAttributes.getStepperSubtext() : null;

        // An empty subtext is treated the same as a missing one, using the plain quantity text.
        if (subText != null && !subText.isEmpty()) {
            view.setCartQuantityText(subText);
        } else {
            view.setCartQuantityText();
        }
    }

    private void setCartButtonText(boolean isOrdered, String cartButtonText) {
        // Ordered items get the order label, and the custom cart text is ignored.
        if (isOrdered) {
            getViewOrThrow().setAddToOrderText();
        } else {
            getViewOrThrow().setAddToCartText(cartButtonText);
        }
    }
}
