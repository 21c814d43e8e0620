package com.taltelin.mobile.pharmacy.dagger

import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchContract
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchPresenter
import com.taltelin.mobile.pharmacy.checkout.cards.AddOrEditCardContract
import com.taltelin.mobile.pharmacy.checkout.cards.AddOrEditCardPresenter
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsContract
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsPresenter
import com.taltelin.mobile.pharmacy.checkout.cards.SelectACardContract
import com.taltelin.mobile.pharmacy.checkout.cards.SelectACardPresenter
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListPresenter
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListPresenterImpl
import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RxCartSummaryContract
import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RxCartSummaryPresenter
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPayAtStoreContract
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPayAtStorePresenter
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPayNowContract
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPayNowPresenter
import com.taltelin.mobile.pharmacy.refillslist.ui.pickup.RxCartCheckoutPickupLocationContract
import com.taltelin.mobile.pharmacy.refillslist.ui.pickup.RxCartCheckoutPickupLocationPresenter
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderContract
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderPresenter
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutOrderDialogContract
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutOrderDialogPresenter
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutSubmitOrderContract
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutSubmitOrderPresenter
import dagger.Binds
import dagger.Module

/**
 * Binds the pharmacy presenter implementations to their contract interfaces.
 */
@Module
abstract class PharmacyBindsModule {

    @Binds
    internal abstract fun bindPickUpLocationContractPresenter(
        presenter: PickUpLocationSearchPresenter
    ): PickUpLocationSearchContract.Presenter

    /**
     * This module has no scope of its own, so each binding follows the scope of the implementation
     * class. If the class is unscoped, each injection gets a new presenter.
     */
    @Binds
    internal abstract fun bindSelectACardPresenter(
        presenter: SelectACardPresenter
    ): SelectACardContract.Presenter

    @Binds
    internal abstract fun bindAddOrEditCardPresenter(
        presenter: AddOrEditCardPresenter
    ): AddOrEditCardContract.Presenter

    @Binds
    internal abstract fun bindCardOperationsPresenter(
        presenter: CardOperationsPresenter
    ): CardOperationsContract.Presenter

    /**
     * Unlike the contract bindings, the key here is the RefillsFromListPresenter type itself, so
     * consumers must inject that type, not RefillsFromListPresenterImpl.
     */
    @Binds
    internal abstract fun bindRefillsFromListPresenterImpl(
        presenter: RefillsFromListPresenterImpl
    ): RefillsFromListPresenter

    /**
     * Every subcomponent that installs this module compiles all of these bindings. Each
     * implementation must therefore resolve its dependencies in every such subcomponent, even
     * where it is never injected.
     */
    @Binds
    internal abstract fun bindRxCartSummaryPresenter(
        presenter: RxCartSummaryPresenter
    ): RxCartSummaryContract.Presenter

    @Binds
    internal abstract fun bindRxCartCheckoutPickupLocationPresenter(
        presenter: RxCartCheckoutPickupLocationPresenter
    ): RxCartCheckoutPickupLocationContract.Presenter

    /**
     * Two bindings for the same contract type in one graph are a compile error, so each Presenter
     * interface may be bound only once here.
     */
    @Binds
    internal abstract fun bindRefillPayNowContractPresenter(
        presenter: RefillPayNowPresenter
    ): RefillPayNowContract.Presenter

    @Binds
    internal abstract fun bindRefillPayAtStoreContractPresenter(
        presenter: RefillPayAtStorePresenter
    ): RefillPayAtStoreContract.Presenter

    @Binds
    internal abstract fun bindRefillsCheckoutReviewOrderPresenter(
        presenter: RefillsCheckoutReviewOrderPresenter
    ): RefillsCheckoutReviewOrderContract.Presenter

    @Binds
    internal abstract fun bindRefillsCheckoutSubmitOrderPresenter(
        presenter: RefillsCheckoutSubmitOrderPresenter
    ): RefillsCheckoutSubmitOrderContract.Presenter

    /**
     * Renaming an implementation class requires changing only its parameter type here. Injection
     * sites that depend on the contract stay unchanged.
     */
    @Binds
    internal abstract fun bindRefillsCheckoutOrderDialogPresenter(
        presenter: RefillsCheckoutOrderDialogPresenter
    ): RefillsCheckoutOrderDialogContract.Presenter
}
