package com.taltelin.mobile.analytics;

import android.content.Context;

import com.taltelin.mobile.analyticsmanager.usageanalytics.UserMetaData;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import java.util.Locale;
import java.util.Map;

/**
 * Main Analytics Provider for the application.
 */
public class MainAnalyticsProvider implements AnalyticsProvider, TaltelinContextProvider{
	
	/**
	 * The Taltelin Context which
	 * holds application level Context access.
	 */
	private final TaltelinContext mTaltelinContext;
	private final UserMetaData userMetaData;

	@Override
	public TaltelinContext getTaltelinContext() {
		return mTaltelinContext;
	}

	/**
	 * Building the provider also creates the Adobe singleton, so a missing or bad "analyticsJSON"
	 * option fails here rather than at the first event.
	 */
	public MainAnalyticsProvider(final TaltelinContext taltelinContext, final UserMetaData userMetaData) {
		mTaltelinContext = taltelinContext;
		this.userMetaData = userMetaData;
		
		//Ensures the data receiver is initialized up front
		getDefaultDataReceiver();
	}

	@Override
	public AnalyticsDataReceiver getDefaultDataReceiver() {
		/*
		 * The analyticsJSON option names the raw resource holding the analytics configuration.
		 */
		final ApplicationEnvironmentComponent component = getTaltelinContext().getComponent(ApplicationEnvironmentComponent.class);
		// This value is the raw resource name, not a numeric id; DefaultAnalyticsInstance resolves
		// it through getIdentifier.
		final String analyticsResourceId = component.getOption("analyticsJSON");
		return  DefaultAnalyticsInstance.getInstance(getApplicationContext(), analyticsResourceId );
	}

	@Override
	public void addCommon(final AnalyticsEvent event, final Map<String, Object> contextData) {
		// Common fields are written first, so a later writer that uses the same key replaces them.
		addCommonContextData(contextData);
		userMetaData.addCommonMetaData(mTaltelinContext, contextData);

		//User PID and location data are skipped for events with analytics config 1
		if (event.getAnalyticsConfig() != 1){
			userMetaData.addUserPIDContextData(mTaltelinContext, contextData);
			userMetaData.addUserLastKnownLocationContextData(mTaltelinContext, contextData);
		}
	}
	
	private void addCommonContextData(final Map<String, Object> contextData){
		// With an empty dev indicator this is always "17.6"; a non-empty indicator is appended
		// directly, with no separator.
		contextData.put("appVersion", "17.6" + getDevBuildIndicator());
		// Lowercased with Locale.US and stripped of all whitespace, so a key like "Fred Meyer"
		// becomes "fredmeyer".
		contextData.put("bannerName", getTaltelinContext().getBanner().getBannerKey()
				.toLowerCase(Locale.US).replaceAll("\\s", ""));
	}
	
	private String getDevBuildIndicator() {
		return "";
	}

	@Override
	public String getDebugAnalyticsIp() {
		return getTaltelinContext().getComponent(ApplicationEnvironmentComponent.class)
				.getOption("analyticsAddress");
	}

	@Override
	public Context getApplicationContext() {
		return getTaltelinContext().getApplicationContext();
	}
}
