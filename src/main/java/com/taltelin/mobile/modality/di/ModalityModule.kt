/*
 * Dagger module that builds a ModalityProvider from the context and the modality service, and
 * pulls in ModalityServiceModule's bindings.
 */
package com.taltelin.mobile.modality.di

import android.content.Context
import com.taltelin.mobile.modality.ModalityProvider
import com.taltelin.mobile.modality.api.ModalityService
import dagger.Module
import dagger.Provides

/**
 * Provides the [ModalityProvider].
 */
@Module(includes = [ModalityServiceModule::class])
abstract class ModalityModule {

    @Module
    companion object {
        /**
         * JvmStatic makes this a static method, so Dagger can call it without an instance of the
         * abstract module.
         */
        @JvmStatic
        @Provides
        fun provideModality(context: Context, modalityService: ModalityService): ModalityProvider =
            ModalityProvider(context, modalityService)
    }
}
