package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.cart.config.CartComponent;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryActivity;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryOrdersFragment;
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragment;
import com.taltelin.mobile.purchasehistory.ui.controller.AddAllToCartAcknowledgementActivity;
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity;
import com.taltelin.mobile.purchasehistory.ui.controller.cancelledorder.CancelledOrderDetailFragment;
import com.taltelin.mobile.purchasehistory.ui.controller.pastpurchases.PastPurchaseDetailFragment;

import dagger.Component;

/**
 * Bindings marked with this scope live as long as one component instance. Only types exposed by
 * CartComponent are visible from it.
 */
@PurchaseHistoryScope
@Component(
        dependencies = CartComponent.class,
        modules = {
                PurchaseHistoryModule.class
        }
)
public interface PurchaseHistoryComponent {

    // Dagger injects by the declared type, so a subclass of these screens needs its own inject
    // method.
    void inject(PurchaseDetailsActivity action);
    void inject(PurchaseHistoryActivity action);
    void inject(PurchaseHistoryOrdersFragment action);
    void inject(PastPurchasesFragment fragment);
    void inject(AddAllToCartAcknowledgementActivity activity);
    void inject(RepurchaseDetailActivity activity);
    void inject(CancelledOrderDetailFragment fragment);
    void inject(PastPurchaseDetailFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The cart component must be supplied; build() fails without it.
         */
        PurchaseHistoryComponent.Builder cartComponent(CartComponent cartComponent);
        PurchaseHistoryComponent build();
    }
}
