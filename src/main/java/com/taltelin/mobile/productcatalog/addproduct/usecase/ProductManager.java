package com.taltelin.mobile.productcatalog.addproduct.usecase;

import androidx.annotation.NonNull;

import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.cart.exception.CartActionException;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.domain.ProductQuantity;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsApplicationComponent;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditorException;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList;

import javax.inject.Inject;

/**
 * Use case for adding a product to a shopping list or cart.
 */
public class ProductManager {

    private static final String LOG_TAG = "AddProductUseCase";

    /**
     * App context.
     */
    private TaltelinContext mTaltelinContext = null;

    /**
     * Object that manages updates to the cart.
     */
    private CartHelper mCartHelper = null;

    @Inject
    public ProductManager(final @NonNull CartHelper cartHelper,
                          final @NonNull TaltelinContext taltelinContext) {
        mCartHelper = cartHelper;
        mTaltelinContext = taltelinContext;
    }

    /**
     * Adds product to shopping list or cart.
     *
     * @param product The product to add to the cart or list
     * @param productAnalytic The analytic with product context
     * @param action Item action type (cart add, list add, etc)
     */
    public void addProduct(final @NonNull Product product,
                           final @NonNull ProductAnalytic productAnalytic,
                           final @NonNull ItemAction action) {

        // The current shopping context is looked up on every call, so a store change between calls
        // is picked up.
        final ShoppingContext myShoppingContext = mTaltelinContext.getComponent(
                StoreManagerComponent.class).getCurrentShoppingContext();

        // Handle single product addition.
        if (action.equals(ItemAction.LIST_DECREMENT)) {
            updateList(product, productAnalytic);
        } else {
            // Only LIST_INCREMENT forces the list path; CART and REGULARS actions go through the
            // cart feature check.
            add(product, productAnalytic, action.equals(ItemAction.LIST_INCREMENT), myShoppingContext, false);
        }
    }

    public void addProduct(final @NonNull Product product,
                           final @NonNull ProductAnalytic productAnalytic,
                           final @NonNull ItemAction action,
                           final boolean isAlwaysOut) {

        final ShoppingContext myShoppingContext = mTaltelinContext.getComponent(
                StoreManagerComponent.class).getCurrentShoppingContext();

        // Handle single product addition.
        if (action.equals(ItemAction.LIST_DECREMENT)) {
            updateList(product, productAnalytic);
        } else {
            add(product, productAnalytic, action.equals(ItemAction.LIST_INCREMENT), myShoppingContext, isAlwaysOut);
        }
    }

    /**
     * Allows the caller to specify a shopping context for the product being added to the list or
     * cart.
     */
    public void addProduct(final @NonNull Product product,
                           final @NonNull ProductAnalytic productAnalytic,
                           final @NonNull ItemAction action,
                           final @NonNull ShoppingContext customShoppingContext) {

        // Handle single product addition.
        if (action.equals(ItemAction.LIST_DECREMENT)) {
            updateList(product, productAnalytic);
        } else if (action.equals(ItemAction.REGULARS_INCREMENT)) {
            // Regulars actions are only handled in this overload; in the other overloads they fall
            // through to add and reach the list or cart instead.
            getWeeklyItemsDb().updateWeeklyItem(product, 1, productAnalytic);
        } else if (action.equals(ItemAction.REGULARS_DECREMENT)) {
            getWeeklyItemsDb().updateWeeklyItem(product, -1, productAnalytic);
        } else {
            add(product, productAnalytic,
                    action.equals(ItemAction.LIST_INCREMENT), customShoppingContext, false);
        }
    }

    /**
     * Adds product to the list or cart
     * @param isAlwaysOut passed on to the list editor when adding an item to the list
     */
    private void add(final @NonNull Product product,
                      final @NonNull ProductAnalytic productAnalytic, final boolean isListIncrement,
                      final ShoppingContext shoppingContext, final boolean isAlwaysOut) {

        // A list increment always goes to the list; any other action also goes to the list when
        // the cart feature is off, so cart actions fall back to list adds.
        if (isListIncrement || !ConfigurationClient.isBootstrapFeatureEnabled(mTaltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.CART)) {
            // List item add
            addProductToList(product, productAnalytic, isAlwaysOut);
        } else {
            // Cart item add
            addProductToCart(product, productAnalytic, shoppingContext);
        }
    }

    /**
     * Adds product to the cart.
     */
    private void addProductToCart(final @NonNull Product product,
                                  final @NonNull ProductAnalytic productAnalytic, final ShoppingContext shoppingContext) {
        if(!ShoppingContextUtils.isValid(shoppingContext)) {
            return;
        }

        try {
            // The cast assumes every product reaching the cart path implements ProductQuantity;
            // anything else throws ClassCastException. A cart quantity of zero or below turns the
            // call into a removal, so a decrement to zero clears the line.
            if(((ProductQuantity)product).getCartQuantity() > 0) {
                mCartHelper.addToCart(product, shoppingContext, productAnalytic, productAnalytic.getBasketType());
            }
            else {
                mCartHelper.removeFromCart(product, productAnalytic, productAnalytic.getBasketType());
            }
        } catch(CartActionException ex) {
            // Cart failures are reported to the user and swallowed; the caller gets no signal that
            // the change failed.
            GUIUtil.displayMessage(mTaltelinContext.getApplicationContext(),
                    ex.getErrorStringId());
        }
    }

    /**
     * Adds product to the list.
     * @param product item to add to the list
     * @param productAnalytic analytic for logging purposes
     */
    private void addProductToList(final @NonNull Product product,
                                  final ProductAnalytic productAnalytic, final boolean isAlwaysOut) {
        try {
            if(product instanceof Item) {
                getListEditor().addItemToList((Item)product, productAnalytic, isAlwaysOut);
            }
            else if (product instanceof CartProduct) {
                getListEditor().addProductToList(product, productAnalytic.getItemSource(),
                        productAnalytic);
            } else if (product instanceof YellowTagShoppingList) {
                getListEditor().addProductToList(product, productAnalytic.getItemSource(),
                        productAnalytic);
            }
            else {
                //This should never happen. Future developers, watch your back!
                throw new IllegalArgumentException(
                        "Product is not a type that can be added to a shopping list");
            }

        } catch (ShoppingListItemEditorException e) {
            // The error string is resolved for the log and then shown to the user; the exception
            // is not rethrown.
            Log.e(LOG_TAG,
                    mTaltelinContext.getApplicationContext().getString(e.getErrorStringId()));
            GUIUtil.displayMessage(mTaltelinContext.getApplicationContext(),
                    e.getErrorStringId());
        }
    }

    /**
     * Updates the list item quantity with the quantity specified in the product provided.
     */
    private void updateList(final Product product, ProductAnalytic productAnalytic) {
        if (product instanceof ProductQuantity) {
            int quantity = ((ProductQuantity)product).getListQuantity();
            // Zero deletes the list entry; any other value, including a negative one, is written
            // as the new quantity.
            if(quantity == 0)
                getListEditor().deleteProductFromList(product, productAnalytic);
            else
                getListEditor().updateProductShoppingListItemQuantity(product, quantity, productAnalytic.getItemSource(),
                       productAnalytic);
		} else {
			// Only ProductQuantity products carry a list quantity, so other types are rejected
			// here.
			throw new IllegalArgumentException(
					"Product is not a type that can be added to a shopping list");
		}
	}

    /**
     * Return a new instance wrapper capable of editing the shopping list.
     *
     * @return a new instance of {@link ShoppingListItemEditor2}
     */
    protected ShoppingListItemEditor2 getListEditor() {
        // A fresh editor is built on each call, so no editor state carries over between
        // operations; subclasses may override this to supply their own.
        return new ShoppingListItemEditor2(mTaltelinContext, null);
    }

    protected RepurchaseRegularsRepository getWeeklyItemsDb() {
        RepurchaseRegularsApplicationComponent repurchaseRegularsApplicationComponent =
                mTaltelinContext.getComponent(RepurchaseRegularsApplicationComponent.class);

        return repurchaseRegularsApplicationComponent.getRepurchaseRegularsRepository();
    }

    /**
     * This represents the action performed on an item if a quantity update is generated from
     * StepperDecrement or from StepperIncrement
     */
    public enum ItemAction {
        CART_INCREMENT,
        CART_DECREMENT,
        LIST_DECREMENT,
        LIST_INCREMENT,
        REGULARS_INCREMENT,
        REGULARS_DECREMENT;

        public static ItemAction fromCartStepperAction(@NonNull KdsStepper.StepperAction stepperAction) {
            switch (stepperAction){
                case INCREMENT:
                    return CART_INCREMENT;
                case DECREMENT:
                    return CART_DECREMENT;
                default:
                    // Any stepper action other than increment or decrement maps to null, which
                    // callers must handle before passing it on.
                    return null;
            }
        }
    }

    //Adjust the quantity of ProductQuantity object based on the current action Type(increment/decrement)
    public static void AdjustQuantityOnAction
    (int cartQuantity, @NonNull ItemAction itemActionType,  @NonNull ProductQuantity product) {

       // Cart actions take the given absolute quantity; list and regulars actions ignore
       // cartQuantity and step by one.
       if(itemActionType.equals(ItemAction.CART_INCREMENT) || itemActionType.equals(ItemAction.CART_DECREMENT))
            product.setCartQuantity(cartQuantity);
       else
           AdjustListAndRegularsQuantityOnAction(itemActionType, product);
    }

    public static void AdjustQuantityOnAction
            (ItemAction itemActionType,  @NonNull ProductQuantity product) {

        // Steps by one with no lower bound; for example a cart quantity of 0 decremented becomes
        // -1.
        if(itemActionType.equals(ItemAction.CART_INCREMENT))
            product.setCartQuantity(product.getCartQuantity() + 1);
        else if(itemActionType.equals(ItemAction.CART_DECREMENT))
            product.setCartQuantity(product.getCartQuantity() - 1);
        else
            AdjustListAndRegularsQuantityOnAction(itemActionType, product);
    }

    private static void AdjustListAndRegularsQuantityOnAction
            (ItemAction itemActionType,  @NonNull ProductQuantity product) {
        if(itemActionType.equals(ItemAction.LIST_INCREMENT))
            product.setListQuantity(product.getListQuantity() + 1);
        else if(itemActionType.equals(ItemAction.LIST_DECREMENT))
            product.setListQuantity(product.getListQuantity() - 1);
        else if(itemActionType.equals(ItemAction.REGULARS_INCREMENT))
            product.setRegularsQuantity(product.getRegularsQuantity() + 1);
        else
            product.setRegularsQuantity(product.getRegularsQuantity() - 1);
    }
}
