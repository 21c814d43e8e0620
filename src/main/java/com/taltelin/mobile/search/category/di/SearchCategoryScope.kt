package com.taltelin.mobile.search.category.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Runtime retention keeps the annotation visible through reflection.
 */
@Scope
@Retention(
    AnnotationRetention.RUNTIME
)
annotation class SearchCategoryScope
