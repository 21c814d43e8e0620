package com.taltelin.mobile.service

import com.taltelin.mobile.communications.service.CommunicationsIntentService
import com.taltelin.mobile.communications.service.module.CommunicationsProviderModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger Module to be included in [CommunicationsIntentService]'s Dagger module's definition in
 * order to be able to inject dependencies into [CommunicationsIntentService].
 */
@Module
internal abstract class CommunicationsModule {

    /**
     * CommunicationsProviderModule is installed only in the subcomponent generated for this
     * service, so its bindings are not visible elsewhere in the graph.
     */
    @ContributesAndroidInjector(
        modules = [
            CommunicationsProviderModule::class
        ]
    )
    abstract fun contributeMobileCommunicationService(): CommunicationsIntentService
}
