package com.taltelin.mobile.modality.di

import com.taltelin.mobile.modality.api.ModalityApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the retrofit interface of the modality preferences service.
 */
@Module
object ModalityServiceModule {
    @JvmStatic
    @Provides
    fun provideModalityApi(retrofit: Retrofit): ModalityApi = retrofit.create(ModalityApi::class.java)
}
