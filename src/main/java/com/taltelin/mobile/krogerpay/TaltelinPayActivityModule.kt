package com.taltelin.mobile.krogerpay

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.krogerpay.config.TaltelinPayModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * This class should contain methods and fields that are specific
 * to the [TaltelinPayActivity].
 */
@Module
abstract class TaltelinPayActivityModule {

  /**
   * Generates the Android injector for [TaltelinPayActivity],
   * scoped with the modules listed in the annotation.
   */
  @ContributesAndroidInjector(
    modules = [TaltelinPayModule::class]
  )
  /**
   * Each injected TaltelinPayActivity gets its own subcomponent, so ActivityScope bindings from
   * TaltelinPayModule live as long as that activity.
   */
  @ActivityScope
  abstract fun contributeTaltelinPayActivityInjector(): TaltelinPayActivity
}
