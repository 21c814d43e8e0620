package com.taltelin.mobile.weeklyads.ui.view;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.flipp.flyerkit.FlyerView;
import com.flipp.flyerkit.FlyerView.BadgeAnnotation;
import com.flipp.flyerkit.FlyerView.FlyerViewListener;
import com.flipp.flyerkit.FlyerView.TapAnnotation;
import com.google.android.material.snackbar.Snackbar;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.VideoPlayerActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.analytics.events.common.ExternalLinkEvent;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.function.MapFunctions;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdFlyerConverter;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdFlyerFetcher;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdItemsUriBuilder;
import com.taltelin.mobile.weeklyads.repository.FlyerFetcherAsyncTask;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;
import com.taltelin.mobile.weeklyads.ui.flyerkit.WeeklyAdAnnotation;
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdsFlyerPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that hosts the flyer view that stores current weekly ad flyer information.
 * */
public class WeeklyAdFlyerFragment extends AbstractFragment implements
		WeeklyAdItemsTab,
		FlyerViewListener,
		TaltelinContextProvider,
		WeeklyAdsFlyerView,
		FlyerFetcherAsyncTask.Callback {
	private static final String LOG_TAG = WeeklyAdFlyerFragment.class.getSimpleName();
	
	/**
	 * Retrieves an instance of the WeeklyAdFlyerFragment.
	 * @param store The current store (assumed) for the user who is viewing the weekly ads.
	 * @return The weekly ad flyer view.
	 */
	@Deprecated
	public static WeeklyAdFlyerFragment buildWeeklyAdFlyerFragment(TaltelinStore store,
			int flyerId, long circularId) {
		WeeklyAdFlyerFragment weeklyAdFlyerFragment = new WeeklyAdFlyerFragment();
		Bundle args = buildWeeklyAdFlyerFragmentArgs(store, flyerId, circularId);
		weeklyAdFlyerFragment.setArguments(args);

		return weeklyAdFlyerFragment;
	}

	/**
	 * Retrieves an instance of the WeeklyAdFlyerFragment.
	 * @param context The current ShoppingContext (assumed) for the user who is viewing the weekly ads.
	 * @return The weekly ad flyer view.
	 */
	public static WeeklyAdFlyerFragment buildWeeklyAdFlyerFragment(ShoppingContext context,
			int flyerId, long circularId) {
		WeeklyAdFlyerFragment weeklyAdFlyerFragment = new WeeklyAdFlyerFragment();
		Bundle args = buildWeeklyAdFlyerFragmentArgs(context, flyerId, circularId);
		weeklyAdFlyerFragment.setArguments(args);

		return weeklyAdFlyerFragment;
	}

	@Deprecated
	private static Bundle buildWeeklyAdFlyerFragmentArgs(TaltelinStore store,
			int flyerId, long circularId) {
		// Capacity covers the two ids plus the store's entries; Bundle grows beyond it if more are
		// stored.
		final int size = 3;
		Bundle args = new Bundle(size);
		args.putInt(ARG_FLYER_ID, flyerId);
		args.putLong(ARG_CIRCULAR_ID, circularId);
		store.persistIntoBundle(args);
		return args;
	}

	private static Bundle buildWeeklyAdFlyerFragmentArgs(ShoppingContext context,
			int flyerId, long circularId) {
		// Capacity covers the two ids plus the context's entries; Bundle grows beyond it if more
		// are stored.
		final int size = 3;
		Bundle args = new Bundle(size);
		args.putInt(ARG_FLYER_ID, flyerId);
		args.putLong(ARG_CIRCULAR_ID, circularId);
		context.persistIntoBundle(args);
		return args;
	}

	private FlyerView mFlyerView;

    private View mFlyerErrorText;
	private int mFlyerId;
	private long mCategoryId = -1L;
	private String mQuery = null;
    private String weeklyAdTitle = "";
	private ShoppingContext shoppingContext;

	private static final String ARG_FLYER_ID = "WeeklyAdFlyerFragment.ARG_FLYER_ID";

	private static final String ARG_CIRCULAR_ID = "WeeklyAdFlyerFragment.ARG_CIRCULAR_ID";

    private static final String FLIPP_API_STORE = "flipp_store_code";
	
	private List<TapAnnotation> tapAnnotations = new ArrayList<TapAnnotation> ();
	private List<ShoppingListItem> shoppingListItems = new ArrayList<>();
	private List<WeeklyAdItemWrapper> weeklyAdItems = new ArrayList<>();
	private String accessToken;
	private FlyerFetcherAsyncTask task;
	private long circularId;

	private WeeklyAd weeklyAd;
	@Override
	public void anchorPage() {
		//Unnecessary
	}

	@Inject
	@Named("weeklyAdFlyerFetcher")
	WeeklyAdFlyerFetcher flyerFetcher;

	@Inject
	@Named("weeklyAdsFetcher")
	WeeklyAdsFetcher adsFetcher;

	@Inject
	@Named("weeklyAdsFlyerPresenter")
    WeeklyAdsFlyerPresenter presenter;

	private ContentObserver itemsContentObserver =
			new ContentObserver(new Handler()) {
				@Override
				public void onChange(boolean selfChange) {
					super.onChange(selfChange);
					// With no weekly ad items loaded there is nothing to map, so a change first
					// tries to load them; checkForWeeklyAdItems calls updateMappings once items
					// arrive.
					if(weeklyAdItems.isEmpty()) {
						checkForWeeklyAdItems();
					}
					else {
						updateMappings();
					}
				}
			};

	private ContentObserver shoppingListItemsContentObserver =
			new ContentObserver(new Handler()) {
				@Override
				public void onChange(boolean selfChange) {
					super.onChange(selfChange);
					// A shopping list change reloads the active list before remapping, so mapped
					// items reflect the new list.
					getShoppingListItems();
					updateMappings();
				}
			};

	/**
	 * @param savedInstanceState Bundle containing fragment state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadArgs();
	}

	private void getData() {
		getWeeklyAdItems();

		// Any running fetch is cancelled first, so only the newest task can deliver tap
		// annotations to this fragment.
		if (task != null) {
			task.cancel(true);
		}

		task = new FlyerFetcherAsyncTask(flyerFetcher, this);
		task.execute(String.valueOf(mFlyerId), accessToken);
	}

	public void getWeeklyAd() {
		weeklyAd = adsFetcher.fetchWeeklyAd(getTaltelinContext(),
				shoppingContext.getLocation().getDestination().getStore().getBannerKey(),
				shoppingContext.getLocation().getDestination().getDivisionNumber(),
				shoppingContext.getLocation().getDestination().getStoreNumber(), circularId);
	}

	public void getWeeklyAdItems() {
		try {
			// loadArgs has normally fetched the weekly ad already; this covers a null result from
			// that call. The title falls back to an empty string, which showDetails lowercases.
			if(weeklyAd == null) {
				getWeeklyAd();
			}
			weeklyAdTitle = weeklyAd != null ? weeklyAd.getTitle() : "";

			// The arguments -1L, null and null request every item in the circular, with no
			// category or query filter.
			weeklyAdItems = adsFetcher.fetchItemsForWeeklyAd(getTaltelinContext(),
					shoppingContext.getLocation().getDestination().getStore().getBannerKey(),
					shoppingContext.getLocation().getDestination().getDivisionNumber(),
					shoppingContext.getLocation().getDestination().getStoreNumber(),
					circularId, -1L, null, null);
			if (!weeklyAdItems.isEmpty()) {
				updateMappings();
			}
		} catch (ApplicationException e) {
			Log.e(LOG_TAG, "weekly ad flyer fragment could not retrieve weekly ad items");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.weekly_ad_flyer, container, false);
		
		mFlyerView = (FlyerView) contentView.findViewById(R.id.weekly_ad_flyer_view);
		mFlyerView.setFlyerViewListener(this);
        mFlyerView.setFlyerId(mFlyerId, accessToken, "https://api.flipp.com/", "v3.0");

        mFlyerErrorText = contentView.findViewById(R.id.weekly_ad_flyer_error_load_text_view);

		// One filter applies at a time. A non-empty query wins, and the category filter is used
		// only without one.
		if (StringUtils.isEmpty(mQuery)) {
			updateCategoryIdHighlightAnnotations();
		} else {
			updateQueryHighlightAnnotations();
		}

		return contentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The presenter gets the current item list before getData, and getData may then replace
		// that field with a new list.
		presenter.attachView(this, mFlyerId, circularId, weeklyAdItems);
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();

		checkForWeeklyAdItems();
		getShoppingListItems();
		updateMappings();
		// A fetch runs only while no tap annotations have arrived. This task is not kept in the
		// task field, so onDestroyView does not cancel it.
		if (tapAnnotations.isEmpty()) {
			new FlyerFetcherAsyncTask(flyerFetcher, this).execute(String.valueOf(mFlyerId),
					accessToken);
		}

		registerContentObserver();
	}

	private void checkForWeeklyAdItems() {
		if(weeklyAdItems.isEmpty()) {
			getWeeklyAdItems();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Observers are registered in onResume and removed here, so remote changes are heard only
		// while the fragment is resumed.
		unregisterContentObserver();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (task != null) {
			task.cancel(true);
		}

		presenter.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void refreshFlyer(List<JSONObject> points) {
		updateBadges(points);
	}

	private void updateBadges(List<JSONObject> coupons) {
		List<BadgeAnnotation> badges = new ArrayList<FlyerView.BadgeAnnotation> (coupons.size());
		for (JSONObject coupon : coupons) {
			try {
				float x = (float) coupon.getDouble("left");
				float y = (float) coupon.getDouble("top");
				float width = (float) coupon.getDouble("width");
				float height = (float) coupon.getDouble("height");
				// Offsets are in flyer content coordinates; for example left 10, top 20, width 100
				// and height 50 give the rect (10, 20, 110, 70).
				final RectF couponRect = new RectF(x, y, x + width, y + height);
				// A detached fragment has no resources, so its badges are skipped, but
				// setBadgeAnnotations still runs and replaces any earlier badges with this shorter
				// list.
				if (this.isAdded()) {
					final Drawable drawable = getResources().getDrawable(R.drawable.item_highlight);
					badges.add(new BadgeAnnotation() {
						@Override
						public RectF getBadgeRect() {
							return couponRect;
						}

						@Override
						public Drawable getBadgeDrawable() {
							return drawable;
						}

						@Override
						public boolean isZoomIndependent() {
							return false;
						}
					});
				}
			} catch (JSONException e) {
				//Could not get the information. Ignore.
			}
		}
		mFlyerView.setBadgeAnnotations(badges);
	}
	
	@Override
	public void onScroll(FlyerView flyerView) {
        //Currently unimplemented
	}

	@Override
	public void onLongPress(FlyerView flyerView, TapAnnotation annotation, int pointX, int pointY) {
		presenter.handleLongPress(annotation);
	}

	@Override
	public void onDoubleTap(FlyerView flyerView, TapAnnotation annotation, int pointX, int pointY) {
        if (annotation == null || !(annotation instanceof WeeklyAdAnnotation)) {
            return;
        }
		RectF viewport = mFlyerView.getVisibleRect();

		// If the viewport does not span the full content height, the flyer is zoomed in and a
		// double tap zooms out to fit the height; otherwise it zooms in around the tap point.
		if (Math.abs(viewport.height() - mFlyerView.getContentSize().y) > .001f) {
			// The scale maps content height onto the view height, so the width in content units is
			// the view width over that scale. For example, view 1000x2000 and content height 4000
			// give scale 0.5 and width 2000.
			float scale = mFlyerView.getHeight() / mFlyerView.getContentSize().y;
			float width = mFlyerView.getWidth() / scale;

			float height = mFlyerView.getContentSize().y;

			float centerX = viewport.left + viewport.width() / 2.0f;
			float centerY = viewport.top + viewport.height() / 2.0f;

			mFlyerView.zoomToRect(new RectF(centerX - width / 2.0f,
					centerY - height / 2.0f,
					centerX + width / 2.0f,
					centerY + height / 2.0f), true);
		} else {
			// This half-size is in the same units as the tap point, so the target is a 700 by 700
			// square centred on the tap.
			final int zoom = 350;
			mFlyerView.zoomToRect(new RectF(pointX - zoom, pointY - zoom, pointX + zoom,
					pointY + zoom), true);
		}
	}

	@Override
	public void onSingleTap(FlyerView flyerView, TapAnnotation annotation, int pointX, int pointY) {
        if (annotation == null || !(annotation instanceof WeeklyAdAnnotation)) {
            return;
        }
        presenter.handleSingleTap(annotation);
    }

	@Override
	public void onFlyerLoading(FlyerView flyerView) {
        //Currently unimplemented
	}

	@Override
	public void onFlyerLoaded(FlyerView flyerView) {
        //Currently unimplemented
	}

	@Override
	public void onFlyerLoadError(FlyerView flyerView, Exception e) {
		flyerView.setVisibility(View.INVISIBLE);
		mFlyerErrorText.setVisibility(View.VISIBLE);

		if (e != null) {
			Log.e(LOG_TAG, "The flyer view could not be rendered.", e);
		}
	}

	@Override
	public void setQuery(String query) {
		this.mQuery = query;
	}

	@Override
	public void setCategoryId(long categoryId) {
		mCategoryId = categoryId;	
	}

	@Override
	public void onSearch(String query) {
		mQuery = query;
		updateQueryHighlightAnnotations();
	}

	@Override
	public void onCategoryChanged(long categoryId) {
		mCategoryId = categoryId;
		updateCategoryIdHighlightAnnotations();		
	}
	
	
	/**
	 * Update the map, if applicable, to highlight the products specified by the query. 
	 * If the query is set to null or empty, the highlight will be cleared from the map.
	 */
	private void updateQueryHighlightAnnotations() {
		if (mFlyerView == null) {
			return;
		}
		
		// Matching is case-sensitive substring containment on each annotation's search string.
		// Every tap annotation is cast to WeeklyAdAnnotation, so any other type here throws
		// ClassCastException.
		if (tapAnnotations != null && !StringUtils.isEmpty(mQuery)) {
			List<RectF> annotations = new ArrayList<RectF>();
			
			for (TapAnnotation annotation : tapAnnotations) {
                WeeklyAdAnnotation weeklyAdAnnotation = (WeeklyAdAnnotation) annotation;
                String name = weeklyAdAnnotation.getSearchString();

                if (name.contains(mQuery)) {
                    annotations.add(annotation.getTapRect());
                }
			}
			
			mFlyerView.setHighlightAnnotations(annotations);
		} else {
			mFlyerView.setHighlightAnnotations(null);
		}
	}

	/**
	 * Update the map, if applicable, to highlight the products specified by the categoryId. 
	 * If the category Id is set to -1, there will be no highlights on the map.
	 */
	private void updateCategoryIdHighlightAnnotations() {
		if (mFlyerView == null) {
			return;
		}
		// A category id of -1 means no category, and the highlights are cleared.
		if (tapAnnotations != null && mCategoryId != -1L) {
			List<RectF> annotations = new ArrayList<RectF>();

			for (TapAnnotation annotation : tapAnnotations) {
				if (mCategoryId == ((WeeklyAdAnnotation) annotation).getCategoryId()) {
					annotations.add(annotation.getTapRect());
				}
			}
			mFlyerView.setHighlightAnnotations(annotations);
		} else {
			mFlyerView.setHighlightAnnotations(null);
		}
	}

	@Override
	public TaltelinContext getTaltelinContext() {
		return ((TaltelinContextProvider)getContext().getApplicationContext()).getTaltelinContext();
	}

	private void loadArgs() {
		// onCreate requires arguments built by buildWeeklyAdFlyerFragment; the store or context,
		// flyer id and circular id all come from them.
		mFlyerId = getArguments().getInt(ARG_FLYER_ID);
		shoppingContext = ShoppingContext.readFromBundle(getArguments());
		circularId = getArguments().getLong(ARG_CIRCULAR_ID);
		// getAccessToken reads the weekly ad, so it must run after getWeeklyAd. A null weekly ad
		// gives an empty token.
		getWeeklyAd();
		accessToken = weeklyAd != null ? getAccessToken() : "";
	}

	private String getAccessToken() {
		WeeklyAdFlyerConverter.FlyerTarget flyerTarget = WeeklyAdFlyerConverter.getFlyerTargetForDivision(
				Banners.fromKey(weeklyAd.getFlyerBanner()), weeklyAd.getFlyerDivision());
		// When no flyer target exists for the ad's banner and division, the token is an empty
		// string.
		return flyerTarget != null ? flyerTarget.getAccessToken() : "";
	}

	@Override
	public void startCouponActivity() {
		//This fragment doesn't show coupons
	}

	@Override
	public void updateTapAnnotations(List<TapAnnotation> annotations) {
		// Annotations that arrive before the view exists, or after it is gone, are dropped and not
		// stored.
		if (mFlyerView != null) {
			tapAnnotations = annotations;
			mFlyerView.setTapAnnotations(annotations);
			if (StringUtils.isEmpty(mQuery)) {
				updateCategoryIdHighlightAnnotations();
			} else {
				updateQueryHighlightAnnotations();
			}
		}
	}

	@Override
	public void showListAddError() {
		Toast.makeText(getContext(), R.string.multiple_lists_max_number_of_items,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void showSnackbar(String name) {
        final Spanned message = Html.fromHtml(getString(R.string.weekly_ad_item_added)
                + "\n" + name);
		Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();

        AccessibilityUtil.announcement(mFlyerView, String.format(getString(
                R.string.weekly_ad_relevant_item_added_accessibility), name));
	}

	@Override
	public void startVideoIntent(WeeklyAdAnnotation annotation) {
		String url = annotation.getVideoUrl();

		// Video type 0 opens the URL with an external ACTION_VIEW intent; any other type plays it
		// in VideoPlayerActivity.
		if(annotation.getVideoType() == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			startActivity(intent);
		}
		else {
			startActivity(
					VideoPlayerActivity.createVideoPlayerIntent(getContext(), annotation.getName(),
							annotation.getVideoUrl(), "Weekly Ad",
							6)
			);
		}
	}

	@Override
	public void startWebIntentWithCurrentStore(WeeklyAdAnnotation annotation) {
		Uri uri = Uri.parse(annotation.getWebUrl());
		// The store number is appended as the flipp_store_code query parameter, so the web page
		// opens for this store.
		uri = uri.buildUpon().appendQueryParameter(FLIPP_API_STORE,
				shoppingContext.getLocation().getDestination().getStoreNumber()).build();
		startActivity(IntentUtil.buildIntentForOpeningWebpage(uri.toString()));
		new ExternalLinkEvent(new AnalyticsEventInfo("Weekly Ad"),
				uri.toString() );
	}

	@Override
	public void startWebIntent(WeeklyAdAnnotation annotation) {
		String url = annotation.getWebUrl();
		startActivity(IntentUtil.buildIntentForOpeningWebpage(url));
		new ExternalLinkEvent(new AnalyticsEventInfo("Weekly Ad"),
				url);
	}

	@Override
	public void showDetails(long itemId) {
        WeeklyAdItemWrapper item = adsFetcher.fetchItem(getTaltelinContext(), itemId);
        // A weekly ad title containing "market", in any case, sends analytics to the marketplace
        // print view channel.
        String channel = weeklyAdTitle.toLowerCase().contains("market")
				? "app:weeklyads:marketplace-printview"
                : "app:weeklyads:weeklyad-printview";
        WeeklyAdAnalytics analytics = new WeeklyAdAnalytics(-2,
                "Weekly Ad", channel,
                "print view",
                mQuery, SearchType.DEEP_SEARCH);
		if (item != null) {
			// Small devices open a full detail activity; larger ones show a dialog over this
			// fragment. Nothing opens when the item fetch returns null.
			if (LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
				Intent intent =
						WeeklyAdItemDetailActivity.buildItemDetailIntent(getActivity(), item,
						analytics);
				startActivity(intent);
			}
			else {
				WeeklyAdItemDetailDialogFragment fragment =
                        WeeklyAdItemDetailDialogFragment.buildFragmentFromWeeklyAdFeature(item,
								analytics);
				fragment.showDialogInFragment(this);
			}
		}
	}

	@Override
	public void updateState(JSONArray points) {
		if (points != null) {
			Log.i(LOG_TAG, points.toString());
		}

		// Tap annotations are fully replaced by the new set, and mappings are refreshed so the
		// presenter sees the new set.
		tapAnnotations = MapFunctions.mapJSONArrayToTapAnnotation(points);
		presenter.updateTapAnnotations(tapAnnotations);
		updateMappings();
	}

	private boolean isAuthenticated() {
		return getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
	}

	private void getShoppingListItems() {
		// Signed-out users keep the previous shopping list items, which start as an empty list.
		if(isAuthenticated()) {
			ShoppingListRepositoryImpl repository
					= new ShoppingListRepositoryImpl(getTaltelinContext(),
					new ShoppingListDAO(getTaltelinContext()),
					new ShoppingListItemDAO(getTaltelinContext()), null);
			shoppingListItems = repository.fetchAllItemsInActiveList();
		}
	}

	private void updateMappings() {
		presenter.updateMappings(weeklyAdItems, shoppingListItems);
	}

	private void registerContentObserver() {
		ContentResolver contentResolver = getContext().getContentResolver();
		contentResolver
				.registerContentObserver(WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri(), true,
						itemsContentObserver);
		contentResolver
				.registerContentObserver(ShoppingListItemSQLSchema.Companion
						.buildShoppingListItemsUriForChange(), true,
						shoppingListItemsContentObserver);
	}

	private void unregisterContentObserver() {
		ContentResolver contentResolver = getContext().getContentResolver();
		contentResolver.unregisterContentObserver(itemsContentObserver);
		contentResolver.unregisterContentObserver(shoppingListItemsContentObserver);
	}
}
