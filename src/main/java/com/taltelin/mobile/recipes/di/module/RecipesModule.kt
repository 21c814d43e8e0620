package com.taltelin.mobile.recipes.di.module

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.config.AnalyticsModule
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.provider.util.AppExecutorsImpl
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManagerImpl
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeAlternativeProductsViewModel
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeDetailViewModel
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeShopIngredientsViewModel
import com.taltelin.mobile.recipes.ui.viewmodel.RecipesHomeViewModel
import com.taltelin.mobile.recipes.util.RecipesErrorFactory
import com.taltelin.mobile.recipes.util.RecipesErrorFactoryImpl
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.recipes.util.RecipesUtilImpl
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsFactory
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsFactoryImpl
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManagerImpl
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 *  Module responsible for exposing the classes used throughout the Recipes module.
 */
@Module(
    includes = [
        RecipesNetworkModule::class,
        RecipesRepositoryModule::class,
        AnalyticsModule::class
    ]
)
/**
 * Included by several subcomponents in RecipesFeatureModule, so each subcomponent gets its own
 * copy of these unscoped bindings.
 */
internal abstract class RecipesModule {
    /**
     * Binds map an implementation to its interface without a factory method; the Impl classes need
     * an injectable constructor.
     */
    @Binds
    abstract fun bindRecipesNavigatorManager(
        recipesNavigatorManager: RecipesNavigatorManagerImpl
    ): RecipesNavigatorManager

    @Binds
    abstract fun bindAppExecutors(appExecutors: AppExecutorsImpl): AppExecutors

    @Binds
    abstract fun bindRecipesUtils(recipesUtil: RecipesUtilImpl): RecipesUtil

    @Binds
    abstract fun bindRecipesErrorFactory(
        errorFactory: RecipesErrorFactoryImpl
    ): RecipesErrorFactory

    /**
     * Each IntoMap entry registers a view model under its class key so a map-based factory can
     * create it; a duplicate key fails at compile time.
     */
    @ViewModelKey(RecipeDetailViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindRecipeDetailsViewModel(
        viewModel: RecipeDetailViewModel
    ): ViewModel

    @ViewModelKey(RecipeAlternativeProductsViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindRecipeAlternativeProductsViewModel(
        viewModel: RecipeAlternativeProductsViewModel
    ): ViewModel

    @ViewModelKey(RecipesHomeViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindRecipesHomeViewModel(
        viewModel: RecipesHomeViewModel
    ): ViewModel

    /**
     * The method name says ingredients, but the key and type are RecipeShopIngredientsViewModel.
     */
    @ViewModelKey(RecipeShopIngredientsViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindRecipeIngredientsViewModel(
        viewModel: RecipeShopIngredientsViewModel
    ): ViewModel

    /**
     * Named "provides" yet declared with Binds, so it only aliases the Impl to the interface.
     */
    @Binds
    abstract fun providesRecipesAnalyticsManager(
        analyticsManager: RecipesAnalyticsManagerImpl
    ): RecipesAnalyticsManager

    @Binds
    abstract fun providesRecipesAnalyticsFactory(
        analyticsFactory: RecipesAnalyticsFactoryImpl
    ): RecipesAnalyticsFactory
}
