package com.taltelin.mobile.util.ws.executor;

import com.taltelin.mobile.context.TaltelinComponent;

import java.util.List;

import javax.inject.Inject;

/**
 * Manager class for the {@code ClientRequestExecutor}. An interim
 * {@code ClientRequestExecutor} can be set to replace the default one.
 */
public class ClientRequestExecutorManager implements
		TaltelinComponent
{

	/**
	 * The default executor, used when no interim executor is set.
	 */
	private final DefaultClientRequestExecutor defaultClientRequestExecutor =
			new DefaultClientRequestExecutor();

	/**
	 * Interim request executor
	 */
	private ClientRequestExecutor interimClientRequestExecutor;

	/**
	 * Constructor
	 */
	@Inject
	public ClientRequestExecutorManager()
	{
		// NOP
	}

	/**
	 * Reset the client request executor
	 */
	public void resetClientRequestExecutor()
	{
		// Clearing the interim executor makes getClientRequestExecutor fall back to the default
		// one again.
		interimClientRequestExecutor = null;

	}

	/**
	 * Sets the interim client request executor
	 * @param interimClientRequestExecutor
	 */
	public void setClientRequestExecutor(
			final ClientRequestExecutor interimClientRequestExecutor)
	{
		// Passing null has the same effect as resetClientRequestExecutor.
		this.interimClientRequestExecutor = interimClientRequestExecutor;
	}

	/**
	 * Gets the client request executor
	 */
	public ClientRequestExecutor getClientRequestExecutor()
	{
		// An interim executor, when set, always takes precedence over the default, which is never
		// null.
		if (interimClientRequestExecutor != null)
		{
			return interimClientRequestExecutor;
		}
		return defaultClientRequestExecutor;
	}

	/**
	 * Returns null instead of an empty list; callers must treat null as no dependencies.
	 */
	@Override
	public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies()
	{
		return null;
	}

}
