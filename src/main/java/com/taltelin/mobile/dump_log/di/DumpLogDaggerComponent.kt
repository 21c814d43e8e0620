package com.taltelin.mobile.dump_log.di

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.dagger.LegacyAppComponent
import com.taltelin.mobile.dump_log.components.DumpLogManagerComponent
import dagger.Component
import java.util.concurrent.Executor

/**
 * Dagger component of the dump log feature: the legacy app component supplies the executor and
 * the context that the [DumpLogManagerComponent]'s interactor needs.
 */
@Component(dependencies = [LegacyAppComponent::class])
interface DumpLogDaggerComponent {

    fun taltelinContext(): TaltelinContext

    fun executor(): Executor

    fun inject(component: DumpLogManagerComponent)

    @Component.Builder
    interface Builder {
        fun appComponent(appComponent: LegacyAppComponent): Builder

        fun build(): DumpLogDaggerComponent
    }
}
