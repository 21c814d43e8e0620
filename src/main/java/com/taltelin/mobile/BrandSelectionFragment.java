package com.taltelin.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

/**
 * This fragment is responsible for displaying the Brand Selection screen.
 */
public class BrandSelectionFragment extends AbstractFragment {
	/**
	 * Log tag
	 */
	private static final String LOG_TAG = "BrandSelectionFragment";

	private BrandSelectionHost host;

	private TextView tvInstalled;

	private TextView tvNotInstalled;

	private LinearLayout llInstalled;

	private LinearLayout llNotInstalled;

	/**
	 * Rebuilt from scratch on every load, so repeated loads do not accumulate entries.
	 */
	private ArrayList<Banners> installed = new ArrayList<Banners>();

	private ArrayList<Banners> notInstalled = new ArrayList<Banners>();

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on resume so that an app installed or removed in the meantime moves to the right
		// section.
		loadBanners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.brands_selection, group,
				false);

		configureFragmentView(fragmentView);

		return fragmentView;
	}

	@Override
	public void updateActionBar() {
		((AbstractFragmentActivity) getActivity())
				.setTitle(R.string.action_bar_brands_selection_screen_description);
	}

	/**
	 * Configures the view of the fragment
	 * 
	 * @param fragmentView
	 *            The view of the fragment
	 */
	private void configureFragmentView(View fragmentView) {

		tvInstalled = (TextView) fragmentView
				.findViewById(R.id.brands_installed_header);
		tvNotInstalled = (TextView) fragmentView
				.findViewById(R.id.brands_not_installed_header);

		llInstalled = (LinearLayout) fragmentView
				.findViewById(R.id.brands_installed);
		llNotInstalled = (LinearLayout) fragmentView
				.findViewById(R.id.brands_not_installed);
		// Also called from onResume, so tiles are built twice on first show; each load clears the
		// views first, so the result is the same.
		loadBanners();

	}

	private void loadBanners() {
		LayoutInflater inf = LayoutInflater.from(getActivity());
		int maxElements;
		// Tiles per row follow screen width: 120dp per tile on small devices, 175dp otherwise. For
		// example, a 360dp width gives 3 tiles and 600dp gives 5 on a large layout. A width under
		// one tile gives 0, so each row then holds one tile.
		if (LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
			maxElements = GUIUtil.getWidthDp(getActivity()) / 120;
		} else {
			maxElements = GUIUtil.getWidthDp(getActivity()) / 175;
		}
		installed.clear();
		notInstalled.clear();
		for (Banners tempB : Banners.values()) {
			// Skips UNKNOWN, the current banner (added separately first) and banners outside the
			// family of stores.
			if (!tempB.equals(Banners.UNKNOWN)) {

				if (!tempB.equals(getTaltelinContext().getBanner())
						&& tempB.isFamilyOfStores()) {
					// A failed package lookup counts as not installed.
					try {
						Intent intent = getActivity().getPackageManager()
								.getLaunchIntentForPackage(tempB.getPackageName());
						if (intent == null) {
							notInstalled.add(tempB);
						} else {
							installed.add(tempB);
						}
					} catch (Exception e) {
						notInstalled.add(tempB);
					}

				}
			}
		}

		llInstalled.removeAllViews();
		llNotInstalled.removeAllViews();
		// Starts at 1 because the current brand's tile already takes the first slot of the first
		// row.
		int count = 1;
		LinearLayout ll = makeNewRow();
		addBrand(ll,
				Banners.fromKey(getTaltelinContext().getBanner().getBannerKey()),
				inf, true);
		tvInstalled.setVisibility(View.VISIBLE);
		for (Banners tempB : installed) {
			if (count >= maxElements) {
				llInstalled.addView(ll);
				count = 0;
				ll = makeNewRow();
			}
			addBrand(ll, tempB, inf, true);
			count++;
		}
		// The last row is added even when empty, so llInstalled always has at least one row.
		llInstalled.addView(ll);

		if (notInstalled.size() > 0) {
			tvNotInstalled.setVisibility(View.VISIBLE);
		} else {
			tvNotInstalled.setVisibility(View.GONE);
		}
		// The not-installed section has no leading tile, so counting starts at 0.
		count = 0;
		ll = makeNewRow();
		for (Banners tempB : notInstalled) {
			if (count >= maxElements) {
				llNotInstalled.addView(ll);
				count = 0;
				ll = makeNewRow();
			}
			addBrand(ll, tempB, inf, false);
			count++;
		}
		llNotInstalled.addView(ll);

	}

	private LinearLayout makeNewRow() {
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		return ll;
	}

	private void addBrand(LinearLayout activeLL, final Banners brand,
			LayoutInflater inf, boolean main) {

		View v = inf.inflate(R.layout.brand_tile, activeLL, false);

		ImageView iv = (ImageView) v.findViewById(R.id.brand_tile_logo);

		iv.setImageResource(brand.getLogoResourceId());

		// The spoken label says "Open" for installed brands and "Download" for the rest.
		iv.setContentDescription("" + (main ? "Open " : "Download ")
				+ brand.getDisplayText() + " app");

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Callback.onClick_ENTER(v);
				// host is set in onAttach, which runs before any view exists to be clicked.
				host.onBrandPressed(brand);
				Callback.onClick_EXIT();
			}
		});

		activeLL.addView(v);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The hosting activity must implement BrandSelectionHost. Otherwise this is logged and
			// rethrown with a clearer message, failing when the fragment attaches.
			host = (BrandSelectionHost) activity;
		} catch (ClassCastException e) {
			Log.e(LOG_TAG, activity.toString()
					+ " needs to implement BrandSelectionHost");

			throw new ClassCastException(activity.toString()
					+ " needs to implement BrandSelectionHost");
		}
	}

	/**
	 * Interface for Host
	 */
	public interface BrandSelectionHost {
		/**
		 * Called to indicate a brand was selected
		 * 
		 * @param banner
		 *            brand to change to
		 */
		public void onBrandPressed(Banners banner);
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "My Brand";
	}

	@Override
	public String getAnalyticsPageName() {
		return "My Brand";
	}
}
