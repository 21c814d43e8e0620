package com.taltelin.mobile.instore.dagger

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.instore.ui.controller.InStoreHomeActivity
import com.taltelin.mobile.instore.ui.controller.InStoreHomeSearchActivity
import com.taltelin.mobile.instore.ui.controller.InStoreShoppingListActivity
import com.taltelin.mobile.instore.ui.controller.InStoreWelcomeActivity
import com.taltelin.mobile.instore.ui.view.InStoreAddItemFragment
import com.taltelin.mobile.instore.ui.view.InStoreCarouselFragment
import com.taltelin.mobile.instore.ui.view.InStoreCouponBottomSheetFragment
import com.taltelin.mobile.instore.ui.view.InStoreHomeMoreBottomSheetFragment
import com.taltelin.mobile.instore.ui.view.InStoreListHeaderFragment
import com.taltelin.mobile.instore.ui.view.InStoreShoppingListFragment
import com.taltelin.mobile.instore.ui.view.InStoreSortListFragment
import com.taltelin.mobile.instore.ui.view.InStoreWelcomeFragment
import com.taltelin.mobile.instore.ui.view.ListCompletionDialogFragment
import com.taltelin.mobile.rewards.di.RewardsModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The primary module that contains all the in-store feature dependencies
 */
@Module(includes = [InStoreProviderModule::class])
internal abstract class InStoreFeatureModule {
    /**
     * Dagger generates a subcomponent for each contributor, so this method is never called
     * directly; the suppression keeps it from being flagged as unused. This activity's
     * subcomponent also pulls in RewardsModule, unlike the other in-store screens.
     */
    @Suppress("Unused")
    @ActivityScope
    @ContributesAndroidInjector(modules = [InStoreModule::class, RewardsModule::class])
    abstract fun contributeInStoreHomeActivityInjector(): InStoreHomeActivity

    /**
     * ActivityScope makes scoped bindings from InStoreModule live as long as one welcome activity
     * instance.
     */
    @Suppress("Unused")
    @ActivityScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreWelcomeActivityInjector(): InStoreWelcomeActivity

    @Suppress("Unused")
    @ActivityScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreShoppingListActivityInjector(): InStoreShoppingListActivity

    @Suppress("Unused")
    @ActivityScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreHomeSearchActivityInjector(): InStoreHomeSearchActivity

    /**
     * Fragment subcomponents are FragmentScope, so scoped bindings are recreated per fragment
     * instance instead of shared with the host activity.
     */
    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreWelcomeFragment(): InStoreWelcomeFragment

    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreHomeMoreBottomSheetFragmentInjector(): InStoreHomeMoreBottomSheetFragment

    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreShoppingListFragment(): InStoreShoppingListFragment

    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreCouponBottomSheetFragmentInjector(): InStoreCouponBottomSheetFragment

    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreSortListFragment(): InStoreSortListFragment

    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreAddItemFragment(): InStoreAddItemFragment

    /**
     * The method name is spelled "Carusal" but it binds InStoreCarouselFragment; Dagger only reads
     * the return type, so renaming is safe.
     */
    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreCarusalFragmentInjector(): InStoreCarouselFragment

    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector(modules = [InStoreModule::class])
    abstract fun contributeInStoreListHeaderFragmentInjector(): InStoreListHeaderFragment

    /**
     * No modules are listed, so this fragment only sees bindings from the parent graph, not
     * InStoreModule's.
     */
    @Suppress("Unused")
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeListCompletionDialogFragment(): ListCompletionDialogFragment
}
