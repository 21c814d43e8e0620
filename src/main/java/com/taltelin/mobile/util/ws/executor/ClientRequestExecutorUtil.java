package com.taltelin.mobile.util.ws.executor;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Public accessor for the client request executor held by the
 * {@code ClientRequestExecutorManager}.
 */
public class ClientRequestExecutorUtil
{

    /**
     * Sets the client request executor
     * @param context
     * @param clientRequestExecutor
     */
    public static void setClientRequestExecutor(TaltelinContext context,
    		ClientRequestExecutor clientRequestExecutor)
    {
    	// The change applies to the manager held by this context, so every later request through
    	// that context uses the new executor.
    	context.getComponent(ClientRequestExecutorManager.class)
    		.setClientRequestExecutor(clientRequestExecutor);
    }

    /**
     * Gets the client request executor
     * @param context
     */
    public static ClientRequestExecutor getClientRequestExecutor(TaltelinContext context)
    {
    	// Yields the interim executor if one is set, otherwise the default.
    	return context.getComponent(ClientRequestExecutorManager.class).getClientRequestExecutor();
    }

    /**
     * Resets the client request executor
     * @param context
     */
    public static void resetClientRequestExecutor(TaltelinContext context)
    {
    	// After a reset, requests go through the default executor again.
    	context.getComponent(ClientRequestExecutorManager.class).resetClientRequestExecutor();
    }
}
