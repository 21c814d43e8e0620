package com.taltelin.mobile.myaccount;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a MyAccountAnalyticsWrapper from a TaltelinContext provider.
 */
public final class MyAccountAnalyticsWrapper_Factory implements Factory<MyAccountAnalyticsWrapper> {
	private final Provider<TaltelinContext> taltelinContextProvider;

	public MyAccountAnalyticsWrapper_Factory(Provider<TaltelinContext> taltelinContextProvider) {
		this.taltelinContextProvider = taltelinContextProvider;
	}

	@Override
	public MyAccountAnalyticsWrapper get() {
		// Each get() builds a new wrapper; nothing is cached.
		return provideInstance(taltelinContextProvider);
	}

	public static MyAccountAnalyticsWrapper provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
		// The provider is read at build time, not when the factory is created.
		return new MyAccountAnalyticsWrapper(taltelinContextProvider.get());
	}

	public static MyAccountAnalyticsWrapper_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
		return new MyAccountAnalyticsWrapper_Factory(taltelinContextProvider);
	}

	/**
	 * Builds directly from a context that is already available, without a provider.
	 */
	public static MyAccountAnalyticsWrapper newMyAccountAnalyticsWrapper(TaltelinContext taltelinContext) {
		return new MyAccountAnalyticsWrapper(taltelinContext);
	}
}
