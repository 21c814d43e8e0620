package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.checkout.cards.AddEditCardFragment;
import com.taltelin.mobile.checkout.cards.CardManagementActivity;
import com.taltelin.mobile.checkout.cards.SelectCardFragment;
import com.taltelin.mobile.checkout.controller.CheckoutActivity;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.payment.FinalOrderSummaryFragment;
import com.taltelin.mobile.checkout.tipamount.TipAmountFragment;
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewFragment;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutFragment;
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionActivity;
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionFragment;
import com.taltelin.mobile.checkout.ui.itemreview.ItemReviewBottomSheetFragment;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginFragment;
import com.taltelin.mobile.checkout.ui.newcartreview.NewCartReviewFragment;
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteDialogFragment;
import com.taltelin.mobile.checkout.ui.ordercomplete.QuestionsFragment;
import com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureFragment;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFragment;
import com.taltelin.mobile.checkout.ui.ordermethod.ThirdPartyAuthorizationCaptureFragment;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingFragment;
import com.taltelin.mobile.checkout.ui.schedule.contactinfo.ContactInfoFragment;
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationFragment;
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.ShippingOptionsFragment;
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsFragment;
import com.taltelin.mobile.fingerprint.di.FingerprintModule;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.modifyorder.ModifyOrderActivity;
import com.taltelin.mobile.modifyorder.ModifyOrderCompleteFragment;
import com.taltelin.mobile.modifyorder.itemfallout.ModificationItemFalloutFragment;
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryFragment;
import com.taltelin.mobile.modifyorder.payment.ModifyPaymentFragment;
import com.taltelin.mobile.modifyorder.review.ModifyReviewFragment;
import com.taltelin.mobile.orderprocessing.CheckoutToolbarFragment;
import com.taltelin.mobile.orderprocessing.ModifyPaymentToolbarFragment;

import commons.dagger.EnrichedProductCatalogModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * All entry points for the checkout component.
 */
@CheckoutScope
@Component(
    dependencies = NetworkComponent.class,
    modules = {
        CheckoutBindsModule.class,
        FingerprintModule.class,
        EnrichedProductCatalogModule.class
    }
)
public interface CheckoutComponent {
    // Each inject method fills the target's annotated fields from this component; a type without a
    // method here cannot be injected by it.
    void inject(AddEditCardFragment addEditCardFragment);

    void inject(CardManagementActivity cardManagementActivity);

    void inject(SelectCardFragment selectCardFragment);

    void inject(CheckoutActivity checkoutActivity);

    void inject(FinalOrderSummaryFragment finalOrderSummaryFragment);

    void inject(TipAmountFragment tipAmountFragment);

    void inject(CartReviewFragment cartReviewFragment);

    void inject(ItemFalloutFragment itemFalloutFragment);

    void inject(ItemResolutionActivity itemResolutionActivity);

    void inject(ItemResolutionFragment itemResolutionFragment);

    void inject(ItemReviewBottomSheetFragment itemReviewBottomSheetFragment);

    void inject(CheckoutLoginFragment checkoutLoginFragment);

    void inject(NewCartReviewFragment newCartReviewFragment);

    void inject(OrderCompleteDialogFragment orderCompleteDialogFragment);

    void inject(QuestionsFragment questionsFragment);

    void inject(DateOfBirthCaptureFragment dateOfBirthCaptureFragment);

    void inject(OrderMethodFragment orderMethodFragment);

    void inject(ThirdPartyAuthorizationCaptureFragment thirdPartyAuthorizationCaptureFragment);

    void inject(SchedulingFragment schedulingFragment);

    void inject(ContactInfoFragment contactInfoFragment);

    void inject(FeesAndLocationFragment feesAndLocationFragment);

    void inject(ShippingOptionsFragment shippingOptionsFragment);

    void inject(TimeSlotsFragment timeSlotsFragment);

    // Modify order screens use the same component, which is built with the modify flag set when
    // they start.
    void inject(ModifyOrderActivity modifyOrderActivity);

    void inject(ModifyOrderCompleteFragment modifyOrderCompleteFragment);

    void inject(ModificationItemFalloutFragment modificationItemFalloutFragment);

    void inject(OrderSummaryFragment orderSummaryFragment);

    void inject(ModifyPaymentFragment modifyPaymentFragment);

    void inject(ModifyReviewFragment modifyReviewFragment);

    // Toolbar fragments are injected here too, so they share the checkout scoped instances with
    // the screens around them.
    void inject(CheckoutToolbarFragment toolbarFragment);

    void inject(ModifyPaymentToolbarFragment toolbarFragment);

    // The builder needs the network component and checkout module supplied; the checkout instance
    // becomes part of the graph as given.
    @Component.Builder
    interface Builder {
        /**
         * Binding the instance puts this exact checkout object in the graph for every screen that
         * injects it.
         */
        @BindsInstance Builder withCheckout(ClickListCheckout checkout);
        /**
         * Required dependency; build fails if it is not set.
         */
        Builder networkComponent(NetworkComponent networkComponent);
        /**
         * Supplied explicitly because the module takes a constructor flag that selects checkout or
         * modify order behavior.
         */
        Builder checkoutModule(CheckoutModule checkoutModule);
        CheckoutComponent build();
    }
}
