package com.taltelin.mobile.customerprofile.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Scope marker for the Customer Profile module.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CustomerProfileScope
