package com.taltelin.mobile.analytics;

import android.content.Context;
import android.location.Location;

import androidx.annotation.VisibleForTesting;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.io.BufferedInputStream;
import java.util.Map;

/**
 * Concrete implementation of an AnalyticsDataReceiver backed by
 * Adobe Mobile SDK.
 */
public final class DefaultAnalyticsInstance implements AnalyticsDataReceiver {
	
	/**
	 * Singleton instance of the default analytics instance for runtime use.
	 */
	private static DefaultAnalyticsInstance mInstance;
	
	/**
	 * Stays null when built through the no-argument test constructor, so setServerIp and
	 * setServerSSL then pass a null context to AdobeSDKAdapter.
	 */
	private final Context context;
	
	@VisibleForTesting
	public DefaultAnalyticsInstance(){
		context = null;
	}
	
	/**
	 * Utility method for getting the singleton instance of the default analytics instance
	 * at runtime.
	 */
	public static DefaultAnalyticsInstance getInstance(Context context, String analyticsResourceId){
		// Only the first call's context and resource id are used; later calls get the existing
		// instance no matter which arguments they pass.
		if (mInstance == null){
			mInstance = new DefaultAnalyticsInstance(context, analyticsResourceId);
		}
		return mInstance;
	}
	
	/**
	 * Private constructor.
	 */
	private DefaultAnalyticsInstance(Context context, String analyticsResourceId){
		this.context = context;

		// Any failure here, such as an unknown resource name that getIdentifier resolves to 0 and
		// openRawResource then rejects, is rethrown unchecked, so getInstance fails and mInstance
		// stays null.
		try{
			//Look up the raw resource holding the analytics configuration.
			final int analyticsFileId = context.getApplicationContext().getResources()
					.getIdentifier(analyticsResourceId, "raw", context.getApplicationContext().getPackageName());
			//Instantiate the BufferedInputStream to read from our configuration file
			final BufferedInputStream stream = new BufferedInputStream
					(context.getApplicationContext().getResources().openRawResource(analyticsFileId));			
			//Override the existing SDK configuration with the one from the raw resource.
			Config.overrideConfigStream(stream);
			// The Adobe SDK is given the application context, not the caller's context, so it does
			// not hold on to an activity.
			Config.setContext(context.getApplicationContext());
			Config.setDebugLogging(true);
		}
		catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public void trackState(String state, Map<String, Object> contextData) {
		// SDK exceptions are wrapped as RuntimeException, so a tracking failure reaches the caller
		// instead of being swallowed.
		try{
			Analytics.trackState(state, contextData);
		}
		catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public void trackAction(String action, Map<String, Object> contextData) {
		try{
			Analytics.trackAction(action, contextData);
		}
		catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public void trackLocation(final Location location, final Map<String, Object> contextData) {
		try{
			Analytics.trackLocation(location, contextData);
		}
		catch (Exception e){
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void setServerIp(String serverIpAddress) {
		// A null address leaves the current server setting as it is.
		if (serverIpAddress == null){
			return;
		}
		
		AdobeSDKAdapter.setServerIp(context, serverIpAddress);
	}
	
	@Override
	public void setServerSSL(boolean isSSL) {
		AdobeSDKAdapter.setServerSSL(context, isSSL);
	}
}
