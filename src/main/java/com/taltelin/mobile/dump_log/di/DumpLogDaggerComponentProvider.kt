package com.taltelin.mobile.dump_log.di

import com.taltelin.mobile.dagger.LegacyAppComponent

/**
 *A singleton provider of the [DumpLogDaggerComponent].
 */
enum class DumpLogDaggerComponentProvider {
    INSTANCE;

    private var cachedComponent: DumpLogDaggerComponent? = null

    val component: DumpLogDaggerComponent
        get() {
            // This check-then-set is not synchronized, so concurrent first calls may each build a
            // component; whichever is assigned last is kept.
            if (cachedComponent == null) {
                cachedComponent = DaggerDumpLogDaggerComponent.builder().appComponent(
                    LegacyAppComponent.component
                ).build()
            }
            // After the null check, this cast only fails if another thread resets the field, and
            // nothing here resets it.
            return cachedComponent as DumpLogDaggerComponent
        }
}
