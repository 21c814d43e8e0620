package com.taltelin.fragments.common.menu;

import android.view.View;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.banner.Banners;

import java.util.ArrayList;

public final class BannerVisibilityPolicy implements MenuItemVisibilityPolicy {

	private ArrayList<Banners> mBanners = new ArrayList<Banners>();

	private boolean mReverse;

	/**
	 * mReverse is always true, so the listed banners mark where the item is hidden, not where it
	 * is shown.
	 */
	public BannerVisibilityPolicy(Banners... banners) {
		for (Banners b : banners) {
			mBanners.add(b);
		}
		mReverse = true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVisibility(TaltelinContext taltelinContext) {
		boolean retVal;
		Banners currentBanner = User.getBanner();
		retVal = mBanners.contains(currentBanner);
		if (mReverse) {
			retVal = !retVal;
		}

		// With no banners passed, contains is always false, so after the reversal the item is
		// VISIBLE for every banner.
		return retVal ? View.VISIBLE : View.GONE;
	}

}
