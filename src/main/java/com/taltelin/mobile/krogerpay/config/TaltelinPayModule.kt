/*
 * Dagger module for the Taltelin Pay screens. The companion supplies Retrofit-created API
 * services, the @Binds methods map concrete presenters and a ViewModel onto the types other
 * classes inject, and the @ContributesAndroidInjector methods generate fragment-scoped injectors
 * for each fragment.
 */
package com.taltelin.mobile.krogerpay.config

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.checkout.ui.login.CheckoutLoginContract
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginFragment
import com.taltelin.mobile.communications.service.CommunicationsApi
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.krogerpay.TaltelinPayContract
import com.taltelin.mobile.krogerpay.TaltelinPayPresenter
import com.taltelin.mobile.krogerpay.service.TaltelinPayService
import com.taltelin.mobile.krogerpay.ui.benefits.TaltelinPayBenefitsFragment
import com.taltelin.mobile.krogerpay.ui.login.TaltelinPayLoginPresenter
import com.taltelin.mobile.krogerpay.ui.payment.TaltelinPayPaymentFragment
import com.taltelin.mobile.krogerpay.ui.payment.PaymentSelectionSheetFragment
import com.taltelin.mobile.krogerpay.ui.pin.TaltelinPayPinEntryContract
import com.taltelin.mobile.krogerpay.ui.pin.TaltelinPayPinEntryFragment
import com.taltelin.mobile.krogerpay.ui.pin.TaltelinPayPinEntryPresenter
import com.taltelin.mobile.krogerpay.ui.settings.TaltelinPaySettingsContract
import com.taltelin.mobile.krogerpay.ui.settings.TaltelinPaySettingsFragment
import com.taltelin.mobile.krogerpay.ui.settings.TaltelinPaySettingsPresenter
import com.taltelin.mobile.krogerpay.viewmodel.PaymentsViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import kotlin.jvm.JvmStatic

import retrofit2.Retrofit

/**
 * Module providing classes to be injected.
 *
 */
@Module
abstract class TaltelinPayModule {

    @Module
    companion object {
        /**
         * Provide service for the Taltelin Pay api.
         * @param retrofit the retrofit builder.
         * @return A dynamically implemented interface representing the Taltelin Pay service.
         */
        @JvmStatic
        @Provides
        fun provideTaltelinPayService(
            retrofit: Retrofit
        ): TaltelinPayService = retrofit.create(TaltelinPayService::class.java)

        /**
         * Each call builds the implementation from the injected Retrofit, so base URL and
         * converters come from however that Retrofit was configured.
         */
        @JvmStatic
        @Provides
        fun provideCommunicationsApi(
            retrofit: Retrofit
        ): CommunicationsApi = retrofit.create(CommunicationsApi::class.java)
    }

    @Binds
    abstract fun bindTaltelinPayPresenter(taltelinPayPresenter: TaltelinPayPresenter): TaltelinPayContract.Presenter

    /**
     * Anything in this graph that injects CheckoutLoginContract.Presenter receives
     * TaltelinPayLoginPresenter.
     */
    @Binds
    abstract fun bindTaltelinPayLoginPresenter(taltelinPayLoginPresenter: TaltelinPayLoginPresenter): CheckoutLoginContract.Presenter

    @Binds
    abstract fun bindTaltelinPayPinSetupPresenter(taltelinPayPinEntryPresenter: TaltelinPayPinEntryPresenter):
        TaltelinPayPinEntryContract.Presenter

    @Binds
    abstract fun bindTaltelinPaySettingsPresenter(taltelinPaySettingsPresenter: TaltelinPaySettingsPresenter):
        TaltelinPaySettingsContract.Presenter

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeCheckLoginFragment(): CheckoutLoginFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeKPaymentSelectionSheetFragment(): PaymentSelectionSheetFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeKPinEntryFragment(): TaltelinPayPinEntryFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeTaltelinPayBenefitsFragment(): TaltelinPayBenefitsFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeTaltelinPayPaymentFragment(): TaltelinPayPaymentFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeTaltelinPaySettingsFragment(): TaltelinPaySettingsFragment

    /**
     * Adds PaymentsViewModel to a multibound map of ViewModel entries keyed by its class; a
     * duplicate key elsewhere in the same graph fails at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PaymentsViewModel::class)
    abstract fun bindPaymentsViewModel(viewModel: PaymentsViewModel): ViewModel
}
