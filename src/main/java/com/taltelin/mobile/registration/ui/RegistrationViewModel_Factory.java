package com.taltelin.mobile.registration.ui;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.registration.service.RegistrationService;
import com.taltelin.mobile.user.service.UserService;
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RegistrationViewModel from five dependencies; the providers are kept and resolved on
 * each get(), not when the factory is built.
 */
public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
    private final Provider<TaltelinContext> taltelinContextProvider;

    private final Provider<RegistrationService> registrationServiceProvider;

    private final Provider<CreateUserWebServiceAdapter> createUserWebServiceAdapterProvider;

    private final Provider<ConfigurationComponent> configurationComponentProvider;

    private final Provider<UserService> userServiceProvider;

    public RegistrationViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
            Provider<RegistrationService> registrationServiceProvider,
            Provider<CreateUserWebServiceAdapter> createUserWebServiceAdapterProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<UserService> userServiceProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
        this.registrationServiceProvider = registrationServiceProvider;
        this.createUserWebServiceAdapterProvider = createUserWebServiceAdapterProvider;
        this.configurationComponentProvider = configurationComponentProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public RegistrationViewModel get() {
        // Every get() creates a new RegistrationViewModel; any reuse comes from the ViewModel
        // store, not from here.
        return provideInstance(taltelinContextProvider, registrationServiceProvider, createUserWebServiceAdapterProvider, configurationComponentProvider, userServiceProvider);
    }

    /**
     * The provider order here must match the RegistrationViewModel constructor's parameter order,
     * since values are passed by position.
     */
    public static RegistrationViewModel provideInstance(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<RegistrationService> registrationServiceProvider,
            Provider<CreateUserWebServiceAdapter> createUserWebServiceAdapterProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<UserService> userServiceProvider) {
        // All five providers are resolved at this point, left to right; a provider that throws
        // prevents construction, and no partial view model is returned.
        return new RegistrationViewModel(taltelinContextProvider.get(), registrationServiceProvider.get(), createUserWebServiceAdapterProvider.get(), configurationComponentProvider.get(), userServiceProvider.get());
    }

    public static RegistrationViewModel_Factory create(Provider<TaltelinContext> taltelinContextProvider,
            Provider<RegistrationService> registrationServiceProvider,
            Provider<CreateUserWebServiceAdapter> createUserWebServiceAdapterProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<UserService> userServiceProvider) {
        return new RegistrationViewModel_Factory(taltelinContextProvider, registrationServiceProvider, createUserWebServiceAdapterProvider, configurationComponentProvider, userServiceProvider);
    }

    /**
     * Takes ready-made values instead of providers, so a caller can build the view model directly
     * with its own dependencies.
     */
    public static RegistrationViewModel newRegistrationViewModel(TaltelinContext taltelinContext,
            RegistrationService registrationService,
            CreateUserWebServiceAdapter createUserWebServiceAdapter,
            ConfigurationComponent configurationComponent, UserService userService) {
        return new RegistrationViewModel(taltelinContext, registrationService, createUserWebServiceAdapter, configurationComponent, userService);
    }
}
