package com.taltelin.mobile.home.dagger

import com.taltelin.mobile.alerts.ImportantAlertModule
import com.taltelin.mobile.alerts.view.ImportantAlertFragment
import com.taltelin.mobile.checkout.di.ReservationModule
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.home.carousels.di.HomeScreenModule
import com.taltelin.mobile.home.fragments.SignOutHomeScreenFragment
import com.taltelin.mobile.home.views.HomeScreenFragment
import com.taltelin.mobile.modality.di.UserModalityModule
import com.taltelin.mobile.modality.view.ModalityBottomSheetFragment
import com.taltelin.mobile.modalityonboarding.ModalityOnBoardingFragment
import com.taltelin.mobile.store.StoreManagerModule

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger Android module of the home screen: the injectors of [HomeActivity] and of the fragments
 * it shows (the signed-in and signed-out home screens, the important alert, the modality sheet
 * and onboarding, the reservation dialog). [HomeFragmentProviderModule] puts the home view model
 * and the onboarding helpers into the graph.
 */
@Module(includes = [HomeFragmentProviderModule::class])
abstract class HomeFragmentModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeHomeActivityInjector(): HomeActivity

    /**
     * The home screen's carousels are its child fragments, injected through this subcomponent.
     */
    @ContributesAndroidInjector(modules = [HomeScreenModule::class])
    abstract fun contributeHomeScreenFragmentInjector(): HomeScreenFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [StoreManagerModule::class])
    abstract fun contributeSignOutHomeScreenFragment(): SignOutHomeScreenFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ImportantAlertModule::class])
    abstract fun contributeImportantAlertFragment(): ImportantAlertFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [UserModalityModule::class])
    abstract fun contributeBottomSheetModalityFragment(): ModalityBottomSheetFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [UserModalityModule::class])
    abstract fun contributeModalityOnBoardingFragment(): ModalityOnBoardingFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ReservationModule::class])
    abstract fun contributeReservationDialogFragment(): ReservationDialogFragment
}
