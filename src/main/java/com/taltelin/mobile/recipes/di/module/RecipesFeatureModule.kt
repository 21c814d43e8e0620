package com.taltelin.mobile.recipes.di.module

import com.taltelin.mobile.cart.config.CartRepositoryModule
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.recipes.ui.activity.RecipeBrowseAlternativesActivity
import com.taltelin.mobile.recipes.ui.activity.RecipeShopIngredientsActivity
import com.taltelin.mobile.recipes.ui.activity.RecipesDetailActivity
import com.taltelin.mobile.recipes.ui.activity.RecipesMainActivity
import com.taltelin.mobile.recipes.ui.fragment.RecipeBrowseAlternativesFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeDirectionsFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeInformationFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeIngredientsCardsFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeIngredientsFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipeShopIngredientsFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipesFavoritesFragment
import com.taltelin.mobile.recipes.ui.fragment.RecipesHomeFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 *  The Dagger module responsible for exposing the feature entry points
 */
@Module
internal abstract class RecipesFeatureModule {
    /**
     * Each contributor generates a Dagger subcomponent scoped to the activity; RecipesModule
     * supplies its view models, navigator and repository bindings.
     */
    @ContributesAndroidInjector(modules = [RecipesModule::class])
    @ActivityScope
    abstract fun contributeRecipesMainActivity(): RecipesMainActivity

    @ContributesAndroidInjector(modules = [RecipesModule::class])
    @ActivityScope
    abstract fun contributeRecipesDetailActivity(): RecipesDetailActivity

    /**
     * This activity and the next get no extra modules, so their subcomponents can only use
     * bindings already reachable from the parent component.
     */
    @ContributesAndroidInjector
    @ActivityScope
    abstract fun contributeRecipeShopIngredientsActivity(): RecipeShopIngredientsActivity

    @ContributesAndroidInjector
    @ActivityScope
    abstract fun contributeRecipeBrowseAlternativesActivity(): RecipeBrowseAlternativesActivity

    /**
     * Fragment subcomponents use FragmentScope so scoped bindings live no longer than the fragment
     * instance.
     */
    @ContributesAndroidInjector(modules = [RecipesModule::class])
    @FragmentScope
    abstract fun contributeRecipesHomeFragment(): RecipesHomeFragment

    @ContributesAndroidInjector(modules = [RecipesModule::class])
    @FragmentScope
    abstract fun contributeRecipesFavoritesFragment(): RecipesFavoritesFragment

    /**
     * Fragments that change cart quantities also need CartRepositoryModule; dropping it leaves
     * their cart dependencies unbound at compile time.
     */
    @ContributesAndroidInjector(modules = [RecipesModule::class, CartRepositoryModule::class])
    @FragmentScope
    abstract fun contributeRecipeIngredientsCardsFragment():
        RecipeIngredientsCardsFragment

    /**
     * Needs cart access as well as recipe bindings, so both modules are listed.
     */
    @ContributesAndroidInjector(modules = [RecipesModule::class, CartRepositoryModule::class])
    @FragmentScope
    abstract fun contributeRecipeShopIngredientsFragment(): RecipeShopIngredientsFragment

    @ContributesAndroidInjector(modules = [RecipesModule::class])
    @FragmentScope
    abstract fun contributeRecipeInformationFragment(): RecipeInformationFragment

    @ContributesAndroidInjector(modules = [RecipesModule::class])
    @FragmentScope
    abstract fun contributeRecipeDirectionsFragment(): RecipeDirectionsFragment

    @ContributesAndroidInjector(modules = [RecipesModule::class])
    @FragmentScope
    abstract fun contributeRecipeIngredientsFragment(): RecipeIngredientsFragment

    /**
     * Browsing alternatives can add products to the cart, hence the cart module here too.
     */
    @ContributesAndroidInjector(modules = [RecipesModule::class, CartRepositoryModule::class])
    @FragmentScope
    abstract fun contributeRecipeBrowseAlternativesFragment():
        RecipeBrowseAlternativesFragment
}
