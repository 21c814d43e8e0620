package com.taltelin.mobile.modalitycart.DI

import com.taltelin.mobile.cart.config.CartRepositoryModule
import com.taltelin.mobile.cart.sort.CartSortActivity
import com.taltelin.mobile.cart.ui.cart.CartActivity
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.modalitycart.ModalityCartActivity
import com.taltelin.mobile.modalitycart.ModalityCartContract
import com.taltelin.mobile.modalitycart.ModalityCartFragment
import com.taltelin.mobile.modalitycart.ModalityCartPresenter
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger module that generates injectors for the cart fragment and activity and binds the
 * presenter contract.
 */
@Module
abstract class ModalityCartModule {
    /**
     * Each injector gets its own CartRepositoryModule bindings, scoped to FragmentScope.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [CartRepositoryModule::class]
    )
    abstract fun contributeModalityCartFragment(): ModalityCartFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [CartRepositoryModule::class]
    )
    /**
     * Despite the Fragment in its name, this builds the injector for ModalityCartActivity.
     */
    abstract fun contributeModalityCartActivityFragment(): ModalityCartActivity

    /**
     * The cart and its sort screen, which the bottom bar, the deep links and the modality cart open.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeCartActivity(): CartActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeCartSortActivity(): CartSortActivity

    /**
     * Wherever ModalityCartContract.Presenter is injected, Dagger supplies a
     * ModalityCartPresenter.
     */
    @Binds
    abstract fun bindModalityCartPresenter(
        cartPresenter: ModalityCartPresenter
    ): ModalityCartContract.Presenter
}
