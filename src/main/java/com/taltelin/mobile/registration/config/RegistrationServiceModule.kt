package com.taltelin.mobile.registration.config

import com.taltelin.mobile.registration.service.RegistrationApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Dagger Module providing the [RegistrationApi]
 *
 *
 */
@Module
class RegistrationServiceModule {
    /**
     * Dagger Injector for the [RegistrationApi]
     *
     * @param retrofit The [Retrofit] to inject
     * @return The RegistrationApi
     */
    @Provides
    fun provideRegistrationApi(retrofit: Retrofit): RegistrationApi {
        // Retrofit builds the implementation from the annotations on the RegistrationApi
        // interface, so that interface decides every request.
        return retrofit.create(RegistrationApi::class.java)
    }
}
