package com.taltelin.mobile.registration.service

import com.taltelin.mobile.http.NetworkComponentProvider

/**
 * Builds the process-wide [RegistrationWebServiceAdapter] on the network component's Retrofit.
 */
internal fun instanceInitializer(): RegistrationWebServiceAdapter =
    RegistrationWebServiceAdapter(
        NetworkComponentProvider.INSTANCE.component.retrofit().create(RegistrationApi::class.java)
    )
