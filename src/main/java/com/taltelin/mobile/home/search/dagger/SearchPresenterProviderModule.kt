package com.taltelin.mobile.home.search.dagger

import com.taltelin.mobile.home.search.filter.contract.DepartmentsFilterContract
import com.taltelin.mobile.home.search.filter.contract.FilterSearchItemsContract
import com.taltelin.mobile.home.search.filter.presenter.DepartmentsFilterSearchItemsPresenter
import com.taltelin.mobile.home.search.filter.presenter.FilterSearchItemsPresenter
import com.taltelin.mobile.productcatalog.contract.FilterViewModelContract

import dagger.Binds
import dagger.Module

/**
 * Module to provide the Search & Filter module presenters
 */
@Module
abstract class SearchPresenterProviderModule {

    /**
     * Binds the generic presenter with FilterViewModelContract as its type argument, so injecting
     * DepartmentsFilterContract.Presenter yields that parameterization.
     */
    @Binds
    abstract fun bindDepartmentsFilterSearchItemsPresenter(
            presenter: DepartmentsFilterSearchItemsPresenter<FilterViewModelContract>
    ) : DepartmentsFilterContract.Presenter

    /**
     * Dagger supplies FilterSearchItemsPresenter wherever FilterSearchItemsContract.Presenter is
     * requested; the presenter must itself be injectable.
     */
    @Binds
    abstract fun bindFilterSearchItemsPresenter(
            presenter: FilterSearchItemsPresenter
    ) : FilterSearchItemsContract.Presenter
}
