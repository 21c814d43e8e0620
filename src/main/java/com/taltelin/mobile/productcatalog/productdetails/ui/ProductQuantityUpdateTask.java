package com.taltelin.mobile.productcatalog.productdetails.ui;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.util.ProductConverter;

import java.util.Arrays;

/** async task to update cart product with related information from other sources such
 *  as cart quantity, totalQuantity on shopping list and regulars or weekly item quantity
 */
public class ProductQuantityUpdateTask extends AsyncTaskLoader<CartProduct> {
    /**
     * Loader result is a CartProduct wrapping the given product with its cart, list and regulars
     * or weekly quantities filled in.
     */
    private Product product;
    private BasketType basketType;
    private TaltelinContext taltelinContext;
    private Boolean isRegularsSyncOn;

    public ProductQuantityUpdateTask(Context context, TaltelinContext taltelinContext, Product product, BasketType basketType, Boolean isRegularsSyncOn) {
        super(context);
        this.taltelinContext = taltelinContext;
        this.product = product;
        this.basketType = basketType;
        this.isRegularsSyncOn = isRegularsSyncOn;
    }

    @Nullable
    @Override
    public CartProduct loadInBackground() {
        // A fresh wrapper per load, so quantities from an earlier run never carry over.
        CartProduct cartProduct = new CartProduct(product);
        //getting quantities of the product from cart, shopping list and regulars or weekly items
        ProductConverter.INSTANCE.getCartQuantity(taltelinContext, Arrays.asList(cartProduct), basketType);
        ProductConverter.INSTANCE.getListQuantity(taltelinContext, Arrays.asList(cartProduct));
        // Unboxing isRegularsSyncOn throws if it was constructed with null; regulars and weekly
        // quantities are mutually exclusive sources.
        if (isRegularsSyncOn) {
            ProductConverter.INSTANCE.getRegularsSyncedQuantity(taltelinContext, Arrays.asList(cartProduct));
        } else {
            ProductConverter.INSTANCE.getWeeklyCollectionQuantity(taltelinContext, Arrays.asList(cartProduct));
        }

        // ProductConverter fills the quantities into the passed list's element, so the same object
        // returned here carries them.
        return cartProduct;
    }
}
