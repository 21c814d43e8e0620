package com.taltelin.mobile.search.category.di

import com.taltelin.mobile.http.NetworkComponentProvider

import kotlin.jvm.JvmStatic

class SearchCategoryComponentProvider {

    companion object {
        /**
         * Builds a new component on every call, so scoped objects are not shared between callers.
         */
        @JvmStatic
        fun searchCategoryComponent(): SearchCategoryComponent =
            DaggerSearchCategoryComponent.builder()
                .networkComponent(NetworkComponentProvider.INSTANCE.component).build()
    }
}
