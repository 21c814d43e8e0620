package com.taltelin.fragments.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Analytics fragment interface can be implemented if a fragment needs to interact with the
 * Krogermobileapp Analytics component
 *
 *
 */
public interface AnalyticsFragment {

	@Nullable
	String getAnalyticsPageName();

	@Nullable
	String getAnalyticsFeatureName();

	/**
	 * Implementations return an int identifying the analytics suite; AlertDialogFragment and
	 * AntiMaterialDialogFragment leave this to their base class.
	 */
	int getAnalyticsSuite();

	/**
	 * This should return a map of the values you want to be included in your page view report.
	 * @return a map of the data you want to send along.
	 */
	@NonNull
	Map<String, Object> getPageViewContextData();

}
