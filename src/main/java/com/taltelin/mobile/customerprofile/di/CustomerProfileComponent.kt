package com.taltelin.mobile.customerprofile.di

import com.taltelin.mobile.http.NetworkComponent
import com.taltelin.mobile.modality.di.ModalityModule
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.search.category.di.SearchCategoryModule

import dagger.Component

/**
 * Entry point for Customer Profile dependency injection.
 */
@CustomerProfileScope
@Component(
    dependencies = [NetworkComponent::class],
    modules = [CustomerProfileModule::class, SearchCategoryModule::class, ModalityModule::class]
)
/**
 * Built against NetworkComponent, so only bindings that component exposes, plus these three
 * modules, can be injected here.
 */
interface CustomerProfileComponent {

    /**
     * Injects dependencies into the user store manager component.
     *
     * @param userStoreManagerComponent The user store component.
     */
    fun inject(userStoreManagerComponent: UserStoreManagerComponent)

    /**
     * Customer Profile Builder
     */
    @Component.Builder
    interface Builder {

        /**
         * Network Component dependency
         */
        fun networkComponent(networkComponent: NetworkComponent): Builder

        /**
         * Build the component.
         */
        fun build(): CustomerProfileComponent
    }
}
