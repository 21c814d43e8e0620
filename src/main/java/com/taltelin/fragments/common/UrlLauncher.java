package com.taltelin.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ExternalLinkEvent;
import com.taltelin.mobile.analytics.events.config.ReportSuiteChangeEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystHandler;
import com.taltelin.mobile.util.log.Log;

public final class UrlLauncher implements FeatureLaunchStrategy {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection) {
		// A null bundle is accepted here and no extras are added.
		launch(context, currentSelection, null);
	}

	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection, Bundle bundle) {
		// A null selection does nothing: no analytics are posted and no activity is started.
		if (currentSelection != null) {
			String targetFeature = context.getString(currentSelection
					.getTextResourceId());
			Log.v(UrlLauncher.class.getSimpleName(),
					"UrlLauncher being invoked with bundle for feature " + targetFeature
							+ " with bundle for uri <" + currentSelection.getUriString() + ">");

			// temporarily switch to the banner app report suite and report that the user is leaving the app
			int siteCatalystAccount = SiteCatalystHandler.getSiteCatalystAccount();
			// The account is saved first, the link is reported under the banner suite, then the
			// saved account is restored.
			new ReportSuiteChangeEvent(SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE).post();
			new ExternalLinkEvent(
					new AnalyticsEventInfo("Home", SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE),
					currentSelection.getUriString()).post();
			// reset the sitecatalyst account id to what it was previously
			new ReportSuiteChangeEvent(siteCatalystAccount).post();

			// The URI comes from the navigation item as it is; the system picks the activity that
			// handles ACTION_VIEW for it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentSelection.getUriString()));
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			context.startActivity(intent);
		}
	}
}
