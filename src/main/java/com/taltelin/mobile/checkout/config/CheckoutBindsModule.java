package com.taltelin.mobile.checkout.config;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.checkout.cards.AddEditCardContract;
import com.taltelin.mobile.checkout.cards.AddEditCardPresenter;
import com.taltelin.mobile.checkout.cards.CardManagementContract;
import com.taltelin.mobile.checkout.cards.CardManagementPresenter;
import com.taltelin.mobile.checkout.cards.SelectCardContract;
import com.taltelin.mobile.checkout.cards.SelectCardPresenter;
import com.taltelin.mobile.checkout.controller.CheckoutActivityContract;
import com.taltelin.mobile.checkout.controller.CheckoutActivityPresenter;
import com.taltelin.mobile.checkout.payment.FinalOrderSummaryContract;
import com.taltelin.mobile.checkout.payment.FinalOrderSummaryPresenter;
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewContract;
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewPresenter;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutViewModel;
import com.taltelin.mobile.checkout.ui.itemreview.ItemReviewViewModel;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginContract;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginPresenter;
import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.checkout.ui.login.LoginWebService;
import com.taltelin.mobile.checkout.ui.newcartreview.NewCartReviewViewModel;
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteDialogViewModel;
import com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureViewModel;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodPresenter;
import com.taltelin.mobile.checkout.ui.ordermethod.ThirdPartyAuthorizationCaptureViewModel;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingViewModel;
import com.taltelin.mobile.checkout.ui.schedule.contactinfo.ContactInfoViewModel;
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel;
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.ShippingOptionsViewModel;
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsViewModel;
import com.taltelin.mobile.modifyorder.ModifyOrderContract;
import com.taltelin.mobile.modifyorder.ModifyOrderPresenter;
import com.taltelin.mobile.modifyorder.itemfallout.ModificationItemFalloutViewModel;
import com.taltelin.mobile.modifyorder.payment.ModifyPaymentContract;
import com.taltelin.mobile.modifyorder.payment.ModifyPaymentPresenter;
import com.taltelin.mobile.modifyorder.review.ModifyReviewContract;
import com.taltelin.mobile.modifyorder.review.ModifyReviewPresenter;
import com.taltelin.mobile.util.fraud_check.FraudCheckService;
import com.taltelin.mobile.util.fraud_check.FraudCheckServiceImpl;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory;
import com.taltelin.mobile.viewmodel.ViewModelKey;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import javax.inject.Named;

/**
 * Dagger binds module for checkout component.
 */
@Module(includes = CheckoutModule.class)
abstract class CheckoutBindsModule {

    /**
     * Held once per checkout component, so every screen in the flow shares the same login service.
     */
    @CheckoutScope
    @Binds
    abstract LoginService bindLoginService(LoginWebService loginWebService);

    /**
     * Binding the Checkout Login presenter with its interface.
     */
    @CheckoutScope
    @Binds
    abstract CheckoutLoginContract.Presenter bindCheckoutLoginPresenter(CheckoutLoginPresenter checkoutLoginPresenter);

    /**
     * Binding the Checkout activity presenter with its interface.
     */
    @CheckoutScope
    @Binds
    abstract CheckoutActivityContract.Presenter bindCheckoutActivityPresenter(
        CheckoutActivityPresenter checkoutActivityPresenter);

    /**
     * Binding the Order Method presenter with its interface.
     */
    @CheckoutScope
    @Binds
    abstract OrderMethodContract.Presenter bindOrderMethodPresenter(OrderMethodPresenter orderMethodPresenter);

    /**
     * Binding the Cart Review Presenter presenter with its interface.
     */
    @CheckoutScope
    @Binds
    abstract CartReviewContract.Presenter bindCartReviewPresenter(CartReviewPresenter cartReviewPresenter);

    /**
     * Not scoped, so each injection site receives a new presenter instance; the modify order
     * screens share no presenter state through this binding.
     */
    @Binds
    abstract ModifyOrderContract.Presenter bindModifyOrderPresenter(ModifyOrderPresenter modifyOrderPresenter);

    /**
     * Unscoped like the modify order presenters, so each injected fragment gets its own presenter.
     */
    @Binds
    abstract SelectCardContract.Presenter bindSelectCardPresenter(SelectCardPresenter selectCardPresenter);

    @Binds
    abstract ModifyPaymentContract.Presenter bindModifyPaymentPresenter(ModifyPaymentPresenter presenter);

    @Binds
    abstract ModifyReviewContract.Presenter bindModifyReviewPresenter(ModifyReviewPresenter presenter);

    @Binds
    abstract CardManagementContract.Presenter bindCardManagementPresenter(
        CardManagementPresenter cardManagementPresenter);

    @Binds
    abstract AddEditCardContract.Presenter bindAddEditCardPresenter(AddEditCardPresenter addAddEditCardPresenter);

    /**
     * Scoped so the fraud check service lives as long as the checkout component and is shared
     * across screens.
     */
    @CheckoutScope
    @Binds
    abstract FraudCheckService bindFraudCheckService(FraudCheckServiceImpl fraudCheckService);

    /**
     * Binds the type to itself; this only resolves if ErrorMessenger can be built from another
     * binding or an injectable constructor in the graph.
     */
    @Binds
    abstract ErrorMessenger bindErrorMessenger(ErrorMessenger errorMessenger);

    /**
     * Unscoped, so each final order summary screen gets a new presenter.
     */
    @Binds
    abstract FinalOrderSummaryContract.Presenter bindPaymentPresenter(FinalOrderSummaryPresenter paymentPresenter);


    /**
     * Map entries keyed by view model class let the providing factory build the matching view
     * model on request; a duplicate key for the same class fails at compile time.
     */
    @ViewModelKey(ItemFalloutViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindItemFalloutViewModel(ItemFalloutViewModel viewModel);


    /**
     * Each named factory is the same ProvidingViewModelFactory type; the name only lets injection
     * sites ask for a distinct qualifier, and they all read the same view model map.
     */
    @Binds
    @Named("ITEM_FALLOUT_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindFalloutViewModelFactory(ProvidingViewModelFactory factory);

    /**
     * Shares the factory type with the item fallout binding; only the qualifier differs.
     */
    @Binds
    @Named("MODIFICATION_ITEM_FALLOUT_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindModificationFalloutViewModelFactory(ProvidingViewModelFactory factory);

    @ViewModelKey(ModificationItemFalloutViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindModificationItemFalloutViewModel(ModificationItemFalloutViewModel viewModel);

    /**
     * Without this map entry, asking the factory for ItemReviewViewModel would find no provider.
     */
    @ViewModelKey(ItemReviewViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindItemReviewViewModel(ItemReviewViewModel viewModel);

    @Binds
    @Named("ITEM_REVIEW_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindItemReviewViewModelFactory(ProvidingViewModelFactory factory);

    @ViewModelKey(NewCartReviewViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindNewCartReviewViewModel(NewCartReviewViewModel viewModel);

    /**
     * Named for cart review but backed by the same factory, which resolves NewCartReviewViewModel
     * from the map.
     */
    @Binds
    @Named("CART_REVIEW_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindNewCartReviewViewModelFactory(ProvidingViewModelFactory factory);


    @ViewModelKey(SchedulingViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindSchedulingViewModel(SchedulingViewModel viewModel);

    @Binds
    @Named("SCHEDULING_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindSchedulingViewModelFactory(ProvidingViewModelFactory factory);

    @ViewModelKey(ContactInfoViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindContactInfoViewModel(ContactInfoViewModel viewModel);


    @Binds
    @Named("CONTACT_INFO_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindContactInfoViewModelFactory(ProvidingViewModelFactory factory);

    @ViewModelKey(FeesAndLocationViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindFeesAndLocationViewModel(FeesAndLocationViewModel viewModel);

    @Binds
    @Named("FEES_AND_LOCATION_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindFeesAndLocationViewModelFactory(ProvidingViewModelFactory factory);

    @ViewModelKey(ShippingOptionsViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindShippingOptionsViewModel(ShippingOptionsViewModel viewModel);

    @Binds
    @Named("SHIPPING_OPTIONS_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindShippingOptionsViewModelFactory(ProvidingViewModelFactory factory);

    @ViewModelKey(TimeSlotsViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindTimeSlotsViewModel(TimeSlotsViewModel viewModel);


    @Binds
    @Named("TIME_SLOTS_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindTimeSlotsViewModelFactory(ProvidingViewModelFactory factory);

    @ViewModelKey(DateOfBirthCaptureViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindDateOfBirthViewModel(DateOfBirthCaptureViewModel viewModel);

    /**
     * Injection sites must use exactly this qualifier string, so a mismatch in spelling fails at
     * compile time.
     */
    @Binds
    @Named("DOB_VIEWMODEL")
    abstract ViewModelProvider.Factory bindDOBViewModelFactory(ProvidingViewModelFactory factory);

    @ViewModelKey(ThirdPartyAuthorizationCaptureViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindThirdPartyAuthorizationCaptureViewModel(ThirdPartyAuthorizationCaptureViewModel viewModel);

    @Binds
    @Named("THIRD_PARTY_AUTHORIZATION_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindThirdPartyAuthorizationCaptureViewModelFactory(
        ProvidingViewModelFactory factory);

    /**
     * The order complete dialog view model is built from the map like every other checkout view
     * model here.
     */
    @ViewModelKey(OrderCompleteDialogViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindOrderCompleteDialogViewModel(OrderCompleteDialogViewModel viewModel);

    @Binds
    @Named("ORDER_COMPLETE_VIEW_MODEL")
    abstract ViewModelProvider.Factory bindOrderCompleteDialogViewModelFactory(ProvidingViewModelFactory factory);
}
