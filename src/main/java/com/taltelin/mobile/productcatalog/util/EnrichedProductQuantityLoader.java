/*
 * An AsyncTaskLoader that reloads on every start: onStartLoading calls forceLoad, and
 * loadInBackground has ProductConverter fill the cart and list quantities for its own copy of the
 * product list, then returns that copy. The enrichedProductFetcher field is injected in the
 * constructor from ProductComponentProvider's component, so that component must exist before
 * buildLoader is called.
 */
package com.taltelin.mobile.productcatalog.util;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.dagger.ProductComponentProvider;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the cart and list quantities of the given products in the background; the quantities are
 * written into the products, which are then delivered.
 */
public class EnrichedProductQuantityLoader extends AsyncTaskLoader<List<CartProduct>> {

    @Inject
    EnrichedProductFetcher enrichedProductFetcher;

    private final TaltelinContext taltelinContext;
    private final List<CartProduct> products;
    private final BasketType basketType;
    private final ShoppingContext shoppingContext;
    private final boolean isCartEnabled;

    private EnrichedProductQuantityLoader(Context context, TaltelinContext taltelinContext,
            List<CartProduct> products, BasketType basketType, ShoppingContext shoppingContext,
            boolean isCartEnabled) {
        super(context);
        this.taltelinContext = taltelinContext;
        // The copy holds the same CartProduct objects as the caller's list. A null list becomes an
        // empty one, which loadInBackground returns untouched.
        this.products = products != null ? new ArrayList<>(products) : new ArrayList<CartProduct>();
        this.basketType = basketType;
        this.shoppingContext = shoppingContext;
        this.isCartEnabled = isCartEnabled;
        // Injection runs last, after every final field is set.
        ProductComponentProvider.getComponent().inject(this);
    }

    public static EnrichedProductQuantityLoader buildLoader(Context context,
            TaltelinContext taltelinContext, List<CartProduct> products, BasketType basketType,
            ShoppingContext shoppingContext, boolean isCartEnabled) {
        return new EnrichedProductQuantityLoader(context, taltelinContext, products, basketType,
                shoppingContext, isCartEnabled);
    }

    public ShoppingContext getShoppingContext() {
        return shoppingContext;
    }

    @Override
    protected void onStartLoading() {
        // No result is cached between loads, so each start runs a new load.
        forceLoad();
    }

    @Override
    public List<CartProduct> loadInBackground() {
        // An empty list skips both lookups and comes back as it is.
        if (!products.isEmpty()) {
            // Cart quantities are only read when the cart is enabled; list quantities always.
            if (isCartEnabled) {
                ProductConverter.INSTANCE.getCartQuantity(taltelinContext, products, basketType);
            }
            ProductConverter.INSTANCE.getListQuantity(taltelinContext, products);
        }
        return products;
    }
}
