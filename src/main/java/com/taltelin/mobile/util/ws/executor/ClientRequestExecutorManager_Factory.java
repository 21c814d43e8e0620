package com.taltelin.mobile.util.ws.executor;

import dagger.internal.Factory;

/**
 * Dagger factory for the manager; every call to get or provideInstance builds a new manager, so
 * sharing comes only from the component scope.
 */
public final class ClientRequestExecutorManager_Factory implements
		Factory<ClientRequestExecutorManager>
{
	/**
	 * A single stateless factory instance is shared, since the factory holds no fields.
	 */
	private static final ClientRequestExecutorManager_Factory INSTANCE =
			new ClientRequestExecutorManager_Factory();

	@Override
	public ClientRequestExecutorManager get()
	{
		return provideInstance();
	}

	public static ClientRequestExecutorManager provideInstance()
	{
		return new ClientRequestExecutorManager();
	}

	public static ClientRequestExecutorManager_Factory create()
	{
		return INSTANCE;
	}

	public static ClientRequestExecutorManager newClientRequestExecutorManager()
	{
		return new ClientRequestExecutorManager();
	}
}
