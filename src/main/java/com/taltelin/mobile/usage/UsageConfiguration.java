package com.taltelin.mobile.usage;

/**
 * The configuration data needed for the usage data reporting
 * 
 */
public class UsageConfiguration {
	/**
	 * The four fields are final and set once in the constructor, so a configuration cannot change
	 * after it is built and may be shared by every environment constant.
	 */
	public final String account;
	public final String trackingServer;
	public final String trackingServerSecure;
	public final boolean debugTracking;
	
	/**
	 * Creates the configuration needed for usage data reporting 
	 * @param siteCatalystAccountID
	 * @param siteCatalystServer
	 * @param siteCatalystSecureServer
	 * @param debugReporting
	 */
	public UsageConfiguration(String siteCatalystAccountID, 
			String siteCatalystServer, 
			String siteCatalystSecureServer,
			boolean debugReporting)
	{
		// Values are stored as given with no null or format check; whatever is passed here is
		// copied straight onto the measurement object.
		this.account = siteCatalystAccountID;
		this.trackingServer = siteCatalystServer;
		this.trackingServerSecure = siteCatalystSecureServer;
		this.debugTracking = debugReporting;
	}
}
