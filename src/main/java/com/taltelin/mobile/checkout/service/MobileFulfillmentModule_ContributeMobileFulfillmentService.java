/*
 * Registers MobileFulfillmentService with Dagger's Android service injection. The subcomponent
 * below injects one service, and its builder goes into the injector-factory map under the
 * service's class, where the app's service injector finds it.
 */
package com.taltelin.mobile.checkout.service;

import android.app.Service;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject MobileFulfillmentService with its
 * dependencies.
 */
@Module(subcomponents = MobileFulfillmentModule_ContributeMobileFulfillmentService.MobileFulfillmentServiceSubcomponent.class)
public abstract class MobileFulfillmentModule_ContributeMobileFulfillmentService {

	private MobileFulfillmentModule_ContributeMobileFulfillmentService() {
	}

	/**
	 * The map key is the service class; the service's injection finds this factory through that
	 * key.
	 */
	@Binds
	@IntoMap @ServiceKey(MobileFulfillmentService.class)
	abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
			MobileFulfillmentServiceSubcomponent.Builder builder);

	/**
	 * Unscoped, unlike the card activity's subcomponent, so it shares no scoped instances between
	 * injections.
	 */
	@Subcomponent
	public interface MobileFulfillmentServiceSubcomponent extends AndroidInjector<MobileFulfillmentService> {

		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<MobileFulfillmentService> {
		}
	}
}
