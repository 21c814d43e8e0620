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
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.util.banner.Banners;

/**
 * Opens the banner's online ordering page in a browser, adding the preferred store when one
 * applies.
 */
public final class DeliUrlLauncher implements FeatureLaunchStrategy {

	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection) {
			// A fresh empty Bundle is passed so that putExtras in the three-argument launch always
			// has a non-null bundle.
			launch(context, currentSelection, new Bundle());
	}

	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection, Bundle bundle) {

			// A null selection does nothing: no analytics are posted and no activity is started.
			if (currentSelection != null) {
				final Banners banner = User.getBanner();
				String bannerSpecificUrl = "https://www." + banner.bannerUrl;
				final boolean userIsAuthenticated = User.isUserAuthenticated();
				// Fred Meyer uses the "/m/preorder" path and every other banner uses
				// "/m/orderonline".
				bannerSpecificUrl = bannerSpecificUrl
						+ (banner == Banners.FREDMEYER ? "/m/preorder" : "/m/orderonline");

				// user is logged in and has a preferred store set - build the URL
				// to include their preferred store info
				if (userIsAuthenticated) {
					CustomerProfile customerProfile = User.getCustomerProfile();
					// String concatenation, not arithmetic: division "014" with store "00123"
					// gives "01400123".
					final String divisionStoreId = customerProfile.preferredDivisionNumber
							+ customerProfile.preferredStoreNumber;

					final TaltelinStore preferredStore = UserStoreManager
							.getStoreForCurrentBanner();

					// Store parameters are added only when the preferred store belongs to the
					// current banner; otherwise the bare ordering URL is used.
					if (preferredStore != null && preferredStore.banner == banner) {
						bannerSpecificUrl = bannerSpecificUrl + "?banner=" + banner.name()
								+ "&physicalStoreId=" + divisionStoreId;
					}
				}

				// temporarily switch to the banner app report suite and report that the user is leaving the app
				int siteCatalystAccount = SiteCatalystHandler.getSiteCatalystAccount();
				// The account is saved first, the external link is reported under the banner
				// suite, then the saved account is restored, so later events keep their earlier
				// suite.
				new ReportSuiteChangeEvent(SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE).post();
				new ExternalLinkEvent(
						new AnalyticsEventInfo("Home",
								SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE),
						bannerSpecificUrl).post();
				// reset the sitecatalyst account id to what it was previously
				new ReportSuiteChangeEvent(siteCatalystAccount).post();

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerSpecificUrl));
				// A null bundle would fail here, which is why the two-argument overload passes an
				// empty one.
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
	}

}
