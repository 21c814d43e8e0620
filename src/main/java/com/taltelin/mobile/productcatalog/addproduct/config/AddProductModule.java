package com.taltelin.mobile.productcatalog.addproduct.config;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.Module;
import dagger.Provides;

@Module
public class AddProductModule {

    @Provides
    ProductManager provideAddProduct(final TaltelinContext taltelinContext,
                                     final CartHelper cartHelper) {
        // Argument order is swapped relative to this method's parameters, because the
        // ProductManager constructor takes the cart helper first.
        return new ProductManager(cartHelper, taltelinContext);
    }
}
