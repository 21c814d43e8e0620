package com.taltelin.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.loyalty.LoyaltyDisplayScannableBarcodeActivity;

/**
 * Launches the scannable barcode screen for the user's shopper card.
 */
public final class BannerCardLauncher implements FeatureLaunchStrategy {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection) {
		// Opens the barcode screen for the shopper card held by User; the true flag is passed on
		// to the intent builder as given.
		context.startActivity(LoyaltyDisplayScannableBarcodeActivity.buildLoyaltyDisplayScannableBarcodeActivityIntent(
				context, User.getShopperCard(), true));
	}

	@Override
	public void launch(Context context, ApplicationNavigationItem currentSelection, Bundle bundle) {
		Intent intent = LoyaltyDisplayScannableBarcodeActivity.buildLoyaltyDisplayScannableBarcodeActivityIntent(
				context, User.getShopperCard(), true);
		// Extras from the bundle are added after the builder runs, so a key in the bundle replaces
		// any extra of the same name the builder set.
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
