package com.taltelin.mobile.search.category.di

import com.taltelin.mobile.http.NetworkComponent
import com.taltelin.mobile.search.category.ui.CategoriesActivity
import com.taltelin.mobile.search.category.ui.CategoriesFragment

import dagger.Component

/**
 * Bindings marked with this scope live once per built component instance.
 */
@SearchCategoryScope
@Component(
    modules = [
        SearchCategoryBindModule::class
    ],
    dependencies = [NetworkComponent::class]
)
interface SearchCategoryComponent {

    @Component.Builder
    interface Builder {

        /**
         * Must be supplied before build(); Dagger fails at build time if this dependency is
         * missing.
         */
        fun networkComponent(component: NetworkComponent): Builder

        fun build(): SearchCategoryComponent
    }

    fun inject(categoryActivity: CategoriesActivity)

    fun inject(categoriesFragment: CategoriesFragment)
}
