package com.taltelin.mobile.registration.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a RegistrationActivity: the two fragment injectors of the
 * DaggerAppCompatActivity base, then its own viewModelFactory and configurationComponent.
 */
public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
    /**
     * Fragment injector for androidx fragments; the next field serves the framework
     * android.app.Fragment type.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<ConfigurationComponent> configurationComponentProvider;

    public RegistrationActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<ConfigurationComponent> configurationComponentProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.configurationComponentProvider = configurationComponentProvider;
    }

    public static MembersInjector<RegistrationActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<ConfigurationComponent> configurationComponentProvider) {
        return new RegistrationActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, viewModelFactoryProvider, configurationComponentProvider);
    }

    @Override
    public void injectMembers(RegistrationActivity instance) {
        // Both base-class injectors are set before the subclass fields, so fragments attached
        // later can find them; each get() runs once per injectMembers call.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectConfigurationComponent(instance, configurationComponentProvider.get());
    }

    public static void injectViewModelFactory(RegistrationActivity instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Direct field write; configurationComponent must not be private in the activity.
     */
    public static void injectConfigurationComponent(RegistrationActivity instance,
            ConfigurationComponent configurationComponent) {
        instance.configurationComponent = configurationComponent;
    }
}
