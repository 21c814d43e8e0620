package com.taltelin.mobile.dagger

import android.content.ContentResolver
import android.content.Context
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.BootstrapNotifier
import com.taltelin.mobile.util.fraud_check.FraudCheckService
import dagger.BindsInstance
import dagger.Component
import java.util.concurrent.Executor
import javax.inject.Singleton

/**
 * Legacy application component.
 * Simply declare the interface, and the companion object declares the component variable
 * and the init implementation for MyApplication.
 */
@Component(
    modules = [
        AppModule::class,
        FakeAndroidInjectionModule::class
    ]
)
@Singleton
@Deprecated(
    "Injection using the old LegacyAppComponent and Component Providers should be " +
    "replaced by Dagger Android Injection"
)
/**
 * Inheriting AndroidInjectorShim makes this component expose the empty injector maps declared in
 * FakeAndroidInjectionModule.
 */
interface LegacyAppComponent: AndroidInjectorShim {

    // Component Dependencies
    fun context(): Context

    fun executor(): Executor

    fun taltelinContext(): TaltelinContext

    fun contentResolver(): ContentResolver

    fun configurationClient(): ConfigurationClient

    fun configurationComponent(): ConfigurationComponent

    fun detachableResultsReceiver(): DetachableResultsReceiver

    fun postExecutionThread(): PostExecutionThread

    fun taltelinBanner(): TaltelinBanner

    // Application Components
    fun preferencesManager(): TaltelinPreferencesManager

    fun taltelinUserManagerComponent(): TaltelinUserManagerComponent

    fun fraudCheckService(): FraudCheckService

    fun bootstrapNotifier(): BootstrapNotifier

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun taltelinContext(taltelinContext: TaltelinContext): Builder

        /**
         * Binds a ConfigurationClient instance, which configurationClient() below returns.
         */
        @BindsInstance
        fun configComponent(configComponent: ConfigurationClient): Builder

        @BindsInstance
        fun bootstrapNotifier(bootstrapNotifier: BootstrapNotifier): Builder

        fun build(): LegacyAppComponent
    }

    companion object {
        /**
         * Reading this before init has run throws UninitializedPropertyAccessException.
         */
        lateinit var component: LegacyAppComponent

        fun init(
            kontext: TaltelinContext,
            configurationComponent: ConfigurationClient,
            bootstrapNotifier: BootstrapNotifier
        ): LegacyAppComponent {
            // Each call builds a new component and replaces the stored one, so singletons held by
            // an earlier component are not shared with the new one.
            component = DaggerLegacyAppComponent.builder()
                .taltelinContext(kontext)
                .configComponent(configurationComponent)
                .bootstrapNotifier(bootstrapNotifier)
                .build()
            return component
        }
    }
}
