package com.taltelin.mobile.substitutions.di.modules

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.substitutions.SubstitutionsActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class SubstitutionsActivityModule {

    /**
     * Gives SubstitutionsActivity its own activity-scoped subcomponent, which installs
     * SubstitutionsModule's bindings.
     */
    @ContributesAndroidInjector(modules = [SubstitutionsModule::class])
    @ActivityScope
    abstract fun contributeSubstitutionActivityInjector(): SubstitutionsActivity
}
