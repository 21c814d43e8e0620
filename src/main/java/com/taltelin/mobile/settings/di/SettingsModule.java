/*
 * Lets the settings component supply a Dagger-built SettingsPresenter wherever a
 * SettingsContract.Presenter is injected.
 */
package com.taltelin.mobile.settings.di;

import com.taltelin.mobile.settings.SettingsContract;
import com.taltelin.mobile.settings.SettingsPresenter;

import dagger.Binds;
import dagger.Module;

/**
 * The settings screen's presenter.
 */
@Module
public abstract class SettingsModule {

    @Binds
    abstract SettingsContract.Presenter bindSettingsPresenter(SettingsPresenter presenter);
}
