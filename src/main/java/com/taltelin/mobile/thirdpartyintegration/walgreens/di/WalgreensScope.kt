package com.taltelin.mobile.thirdpartyintegration.walgreens.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Runtime retention matches javax.inject scope conventions.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class WalgreensScope
