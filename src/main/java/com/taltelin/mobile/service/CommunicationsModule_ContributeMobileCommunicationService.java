package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.communications.service.CommunicationsIntentService;
import com.taltelin.mobile.communications.service.module.CommunicationsProviderModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject CommunicationsIntentService with its dependencies.
 *
 */
@Module(subcomponents = CommunicationsModule_ContributeMobileCommunicationService.CommunicationsIntentServiceSubcomponent.class)
public abstract class CommunicationsModule_ContributeMobileCommunicationService {

	/**
	 * Only holds Dagger bindings and is never created.
	 */
	private CommunicationsModule_ContributeMobileCommunicationService() {
	}

	/**
	 * Maps CommunicationsIntentService to its subcomponent builder so the Android injector can
	 * find it by service class.
	 */
	@Binds
	@IntoMap @ServiceKey(CommunicationsIntentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			CommunicationsIntentServiceSubcomponent.Builder builder);

	/**
	 * The subcomponent gets CommunicationsProviderModule, so its bindings reach only this service.
	 */
	@Subcomponent(modules = CommunicationsProviderModule.class)
	public interface CommunicationsIntentServiceSubcomponent extends AndroidInjector<CommunicationsIntentService> {

		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<CommunicationsIntentService> {
		}
	}
}
