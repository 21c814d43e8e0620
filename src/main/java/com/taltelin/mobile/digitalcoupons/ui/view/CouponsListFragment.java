package com.taltelin.mobile.digitalcoupons.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.snackbar.Snackbar;
import com.taltelin.mobile.Lce;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.coupons.CouponViewDetailsEvent;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.components.recyclerview.MinimizingKeyboardOnScrollListener;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.database.PendingCouponDao;
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.analytics.ViewQualifyingProductsEvent;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever;
import com.taltelin.mobile.digitalcoupons.refinement.view.CouponFilterAndSortActivity;
import com.taltelin.mobile.digitalcoupons.ui.CouponActionHelperAnalyticsContract;
import com.taltelin.mobile.digitalcoupons.ui.CouponActionHelperContract;
import com.taltelin.mobile.digitalcoupons.ui.FilterAndSortHeader;
import com.taltelin.mobile.digitalcoupons.ui.SpecialOffer;
import com.taltelin.mobile.digitalcoupons.ui.adapter.CouponsAdapter;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.digitalcoupons.ui.presenter.CouponsListContract;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.CouponPreferences;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.http.error.NetworkFailureException;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ItemOffsetDecoration;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * This class displays a list of coupons.
 *
 */
@SuppressWarnings({
		"PMD.ExcessivePublicCount",
		"PMD.ExcessiveImports",
		"PMD.GodClass",
		"PMD.TooManyMethods",
		"PMD.UnsynchronizedStaticFormatter",
		"PMD.TooManyFields"
		})
public class CouponsListFragment extends ButterKnifeFragment
        implements CouponsListContract.View, View.OnClickListener, CouponActionHelperContract,
        CouponActionHelperAnalyticsContract, SwipeRefreshLayout.OnRefreshListener, CouponAddInteractor.Listener {

	/**
	 * Argument key telling whether the list is shown for a home search.
	 */
	private static final String EXTRA_HOME_SEARCH =
			"EXTRA_HOME_SEARCH";

	// Home search results are named by search type, predictive or internal; other lists use the
	// feature name.
	@NonNull
	private String getComponentName() {
		if (forHomeSearch) {
			if (mSearchType == SearchType.PREDICTIVE_SEARCH) {
				return "predictive search";
			} else {
				return "internal search";
			}
		} else {
			return getAnalyticsFeatureName();
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return null;
	}

	public interface CouponResultsViewListener {
		void viewAttached(CouponsListContract.View
				                  couponListViewContract);

		void updateTabCount(int newCount, int tabNumber);
	}

	public static final String LOG_TAG = "CouponsListFragment";

	/**
	 * Argument key telling whether only the user's loaded coupons are shown.
	 */
	public static final String EXTRA_MY_COUPONS =
			"EXTRA_MY_COUPONS";

	/**
	 * Argument key for a promo category the list is filtered by.
	 */
	public static final String EXTRA_PROMO_CATEGORY_FILTER =
			"EXTRA_PROMO_CATEGORY_FILTER";

	public static final String EXTRA_OLD_CATEGORIES =
            "EXTRA_OLD_CATEGORIES";

	private static final String EXTRA_PROMO_ID_FILTER =
	        "EXTRA_PROMO_ID_FILTER";

	private static final String EXTRA_RECYCLER_VIEW_STATE =
	        "EXTRA_RECYCLER_VIEW_STATE";

	/**
	 * Saved state key for the current search term.
	 */
	private static final String EXTRA_SEARCH_TERM =
			"EXTRA_COUPON_SEARCH_TERM";

	private static final String EXTRA_OLD_SORT_ORDER =
	        "EXTRA_OLD_SORT_ORDER";

	/**
	 * Request code used when opening the filter and sort page.
	 */
	public static final int REQUEST_CODE_FOR_FILTER = 300;

	/**
	 * Sub heading shown below the coupon title.
	 */
	@BindView(R.id.sub_heading)
	TextView couponSubHeader;

	/**
	 * Title heading above the coupon list.
	 */
	@BindView(R.id.title_heading)
	TextView couponTitle;

	/**
	 * Clickable button that takes users to activity that allows them to filter coupons.
	 */
	@BindView(R.id.filterItems)
	TextView filterItems;

	/**
	 * True if the fragment should only show user's coupons.
	 */
	public boolean isMyCoupon;

	/**
	 * True if the fragment should only show coupons that match a certain search.
	 */
	private boolean forHomeSearch;

	private SearchType mSearchType;

    /**
     * Adapter for the coupon list.
     */
	private CouponsAdapter adapter;

	@Inject
    CouponsListContract.Presenter presenter;

	@Inject
    PendingCouponDao pendingCouponDao;

	/**
	 * The layout manager class responsible for managing the recycler view.
	 */
	private StaggeredGridLayoutManager mLayoutManager;

	/**
	 * Layout class which holds and displays all the coupons.
	 */
	@BindView(R.id.coupon_list)
	RecyclerView recyclerView;

	/**
	 * View shown when the user has no shopper's card.
	 */
	@BindView(R.id.coupons_no_shopper_card_view)
	View noShopperCardView;

	@BindView(R.id.coupons_register_shoppers_card)
	Button registerShopperCardButton;

	@BindView(R.id.coupons_sign_in)
	Button signInButton;

	@BindView(R.id.coupons_unauthenticated_view)
	View unauthenticatedView;

	/**
	 * Container shown when there are no coupons to display.
	 */
	@BindView(R.id.coupons_list_empty_view_container)
	View mNoCouponsView;

	@BindView(R.id.coupons_list_empty_view)
	TextView mNoCouponsTextView;

	private int mLoadedCouponCnt;

	/**
	 * Filter categories currently applied to the list.
	 */
	private List<String> persistedPreferredCategories = new ArrayList<>();
	/**
	 * Sort order currently applied to the list.
	 */
	private int persistedPreferenceSortOrder;

	private CouponListViewModel viewModel;

	@Inject
	ViewModelProvider.Factory viewModelFactory;

	public void showCouponDetails(String couponId, int positionToOpen) {
		presenter
				.showCouponDetails(couponId,
						positionToOpen,
						recyclerView,
						buildCouponAnalytics(positionToOpen),
						"NORMAL_COUPON");
	}

	private ContentObserver couponContentObserver;

	// Both flags go into the arguments so they survive recreation; onCreate reads them only on
	// first creation.
	private static CouponsListFragment buildFragment(boolean myCoupons, boolean forHomeSearch) {
		final CouponsListFragment fragment = new CouponsListFragment();
		final Bundle bundle = new Bundle();
		bundle.putBoolean(EXTRA_MY_COUPONS, myCoupons);
		bundle.putBoolean(EXTRA_HOME_SEARCH, forHomeSearch);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static CouponsListFragment buildAllCouponsFragment() {
		return buildFragment(false, false);
	}

	public static CouponsListFragment buildAllCouponsForHomeSearchFragment() {
		return buildFragment(false, true);
	}

	public static CouponsListFragment buildMyCouponsFragment() {
		return buildFragment(true, false);
	}

	public static CouponsListFragment buildAllCouponsFragmentWithPromoCategory(String category) {
		CouponsListFragment fragment = buildFragment(false, false);
		fragment.getArguments().putString(EXTRA_PROMO_CATEGORY_FILTER, category);
		return fragment;
	}

	public static CouponsListFragment buildAllCouponsFragmentWithPromoId(String searchTerm) {
	    CouponsListFragment fragment = buildFragment(false, false);
		fragment.getArguments().putString(EXTRA_PROMO_ID_FILTER, searchTerm);
		return fragment;
	}

	/**
	 * default Fragment lifecycle method called on fragment creation.
	 * @param savedInstanceState previously saved state, or null
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		if (savedInstanceState == null) {
			// On first creation the flags come from the arguments and the search term starts
			// empty; on recreation everything is read from the saved state.
			isMyCoupon = getArguments().getBoolean(EXTRA_MY_COUPONS, false);
			forHomeSearch = getArguments().getBoolean(EXTRA_HOME_SEARCH, false);
			mSearchTerm = "";
		}
		else {
			isMyCoupon = savedInstanceState.getBoolean(EXTRA_MY_COUPONS, false);
			forHomeSearch = savedInstanceState.getBoolean(EXTRA_HOME_SEARCH, false);
			mSearchTerm = savedInstanceState.getString(EXTRA_SEARCH_TERM, "");
			mRecyclerPosition = savedInstanceState.getInt(EXTRA_RECYCLER_VIEW_STATE);

			persistedPreferenceSortOrder = savedInstanceState.getInt(EXTRA_OLD_SORT_ORDER);
            // Saved categories may be absent, leaving this null, which getCoupons treats as no
            // category filter.
            persistedPreferredCategories = savedInstanceState.getStringArrayList(EXTRA_OLD_CATEGORIES);
		}
		// The view model is scoped to the activity, so fragments in the same activity share one
		// CouponListViewModel.
		viewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory)
                        .get(CouponListViewModel.class);

		// The adapter is built in onCreate rather than onCreateView so it and its data survive the
		// view being destroyed and recreated.
		adapter = new CouponsAdapter(getTaltelinContext(), presenter, isMyCoupon,
				false, getAnalyticsFeatureName(), false, this, true
		);
		// Starts with one column; setupRecyclerView raises it to two on larger devices that allow
		// multiple columns.
		mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

		// The dao is injected and may be null, in which case pending coupons are never passed to
		// the adapter.
		if (pendingCouponDao != null) {
            pendingCouponDao.getPendingCoupons()
                    .observe(this, coupons -> adapter.setPendingCoupons(coupons));
        }

		viewModel.isCouponPresent().observe(this, this::updateFilterAndSortLink);
	}

	private void addCouponObserver() {

		// My coupons are only observed for an authenticated user; all coupons are observed
		// regardless.
		if (isMyCoupon) {
			if (getTaltelinContext().
					getComponent(TaltelinUserManagerComponent.class).
					isAuthenticated()) {
				viewModel.getFilteredMyCoupons().removeObservers(this);
				viewModel.getFilteredMyCoupons().observe(
						this, this::updateCoupons);
			}
		} else {
			viewModel.getFilteredAllCoupons().removeObservers(this);
			viewModel.getFilteredAllCoupons().observe(
					this, this::updateCoupons);
		}
	}

	/**
	 * Overridden onAttach method to facilitate requirements of this class.
	 * @param context the current activity context which may be useful
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof CouponResultsViewListener) {
			mCouponResultsViewListener = (CouponResultsViewListener) context;
		}
		// Registered on attach and removed on detach, so database changes trigger a reload only
		// while the fragment is attached to a context.
		registerContentObserver();
	}

	/**
	 * Overridden onDetach method to facilitate requirements of this class.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		unregisterContentObserver();
		mCouponResultsViewListener = null;
	}

	/**
	 * Refresh the coupon adapter upon a database change.
	 */
	private void registerContentObserver() {
		// The handler is created on the thread calling onAttach, so onChange runs on the main
		// thread and can touch views and the presenter.
		couponContentObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				// Refreshing through the presenter keeps the current search term; getCoupons is
				// only the fallback when no presenter is injected.
				if (presenter != null) {
					presenter.refreshCouponData(mSearchTerm);
				} else {
					getCoupons();
				}
			}
		};
		getContext().getContentResolver().registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE,
				false, couponContentObserver);
	}

	private void unregisterContentObserver() {
		// The field is cleared after unregistering so a later attach always registers a fresh
		// observer.
		getContext().getContentResolver().unregisterContentObserver(couponContentObserver);
		couponContentObserver = null;
	}

	/**
	 * Overridden onViewCreated method to facilitate requirements of this class.
	 * @param view the view being presented
	 * @param savedInstanceState some state information
	 */
	@Override
	public void onViewCreated(@NonNull View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		presenter.attachView(this, isMyCoupon, forHomeSearch, mSearchTerm);

		if (mCouponResultsViewListener != null) {
			mCouponResultsViewListener.viewAttached(this);
		}
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

	/**
	 * Create the view in the lifecycle of this class.
	 * @param layoutInflater the layout inflater so fragment controller can maintain the fragment
	 * @param container viewgroup object for this class
	 * @param savedInstanceState previously saved state, or null
	 * @return view element
	 */
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable
			ViewGroup container, @Nullable final Bundle savedInstanceState) {
		View view = super.onCreateView(layoutInflater, container, savedInstanceState);

		// Pull to refresh is turned off for home search results, where there is no coupon tab
		// activity to force a cache update.
		if (forHomeSearch) {
			swipeRefreshLayout.setEnabled(false);
		} else {
			swipeRefreshLayout.setOnRefreshListener(this);
		}
		signInButton.setOnClickListener(this);
		registerShopperCardButton.setOnClickListener(this);

		setupRecyclerView();

		return view;
	}

	private void setupRecyclerView() {
		if (!LayoutTypeSpecifications.isThisDeviceSmall(getContext()) &&
				LayoutTypeSpecifications.shouldShowMultipleColumns(getActivity())) {
			mLayoutManager.setSpanCount(2);
		}
		recyclerView.setLayoutManager(mLayoutManager);

		recyclerView.setAdapter(adapter);

		recyclerView.addOnScrollListener(new MinimizingKeyboardOnScrollListener());

		recyclerView.addItemDecoration(
				new ItemOffsetDecoration(requireActivity(), R.dimen.kds_space_4));

		SimpleItemAnimator animator = new DefaultItemAnimator();
		// Change animations are turned off so an updated item is redrawn in place instead of
		// cross-fading.
		animator.setSupportsChangeAnimations(false);
		recyclerView.setItemAnimator(animator);
	}


	/**
	 * Overridden onResume method to facilitate requirements of this class.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Observation starts on each resume; LiveData ignores a repeated observe with the same
		// lifecycle owner and method reference only if it is the same observer instance, so earlier
		// observers are removed before each call here adds a new one.
		addCouponObserver();
		// Open the details of a coupon passed in as a promo id, only once
		if (getArguments() != null && getArguments().getString(EXTRA_PROMO_ID_FILTER) != null) {
		    String searchKey = getArguments().getString(EXTRA_PROMO_ID_FILTER);
		    getArguments().putString(EXTRA_PROMO_ID_FILTER, null);
            presenter.showCouponDetails(searchKey, 0, recyclerView, buildCouponAnalytics(0), "NORMAL_COUPON");
        }
        if (presenter != null) {
            presenter.clearSoftDeleteCoupons();
            // In home search no data is loaded until a search term is present; elsewhere the list
            // refreshes on every resume, with an empty term meaning no search.
            if (!forHomeSearch) {
                presenter.refreshCouponData(mSearchTerm);
            } else {
                if (!StringUtils.isEmpty(mSearchTerm)) {
						presenter.refreshCouponData(mSearchTerm);
				}
            }
        }
	}

	/**
	 * Store information in the bundle to be used when the activity is recreated after the system
	 * destroys it in an attempt to save memory.
	 * This method is called before the system will destroy the activity, thus giving you a chance
	 *  to save additional state information in outState bundle object.
	 * @param outState bundle object used to store state information
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(EXTRA_MY_COUPONS, isMyCoupon);
		outState.putString(EXTRA_SEARCH_TERM, mSearchTerm);
		// The array holds one entry per span, so its size must follow the current span count (1,
		// or 2 on larger multi-column layouts) or the layout manager cannot fill it.
		int [] positions = new int[((StaggeredGridLayoutManager) recyclerView
                .getLayoutManager()).getSpanCount()];
        ((StaggeredGridLayoutManager) recyclerView
                .getLayoutManager())
                        .findFirstCompletelyVisibleItemPositions(positions);
		// Only the first span's first completely visible item is saved; with two columns the other
		// column's position is dropped. If nothing is fully visible this is
		// RecyclerView.NO_POSITION (-1), which refreshData treats as "no position to restore".
		outState.putInt(EXTRA_RECYCLER_VIEW_STATE, positions[0]);
        outState.putInt(EXTRA_OLD_SORT_ORDER, persistedPreferenceSortOrder);
        outState.putBoolean(EXTRA_HOME_SEARCH, forHomeSearch);
		if (persistedPreferredCategories != null) {
            outState.putStringArrayList(EXTRA_OLD_CATEGORIES,
					new ArrayList<>(persistedPreferredCategories));
        }
	}

	@Override
	public void getCoupons() {

		if (!isMyCoupon) {
			couponTabHeader.setVisibility(View.VISIBLE);
		}

		List<String> couponFilter;

		// Comparing against the stored preference detects a change made elsewhere, such as on the
		// filter and sort page, so the next refresh scrolls to the top.
		if (persistedPreferenceSortOrder != (isMyCoupon
                ? CouponPreferences.getCouponSortPreferenceForMyCoupons(getTaltelinContext())
                : CouponPreferences.getCouponSortPreference(getTaltelinContext()))) {
            mSortOrFilterChanged = true;
        }
        // A null category list means filtering by all, so the comparison is skipped rather than
        // treated as a change.
        if (persistedPreferredCategories != null && !persistedPreferredCategories
                .equals(CouponPreferences
                    .getCouponFilterPreference(getTaltelinContext()))) {
            mSortOrFilterChanged = true;
        }
        String categoryFilter = null;
		// A promo category passed at creation overrides the stored filter until the user applies a
		// filter from the filter page, which sets fromFilterAppliedFlow in onActivityResult.
		if (!fromFilterAppliedFlow && getArguments() != null && getArguments()
                .getString(EXTRA_PROMO_CATEGORY_FILTER) != null) {
            categoryFilter = getArguments().getString(EXTRA_PROMO_CATEGORY_FILTER);
            persistedPreferredCategories = new ArrayList<>();
            persistedPreferredCategories.add(categoryFilter);
            manageSortOrder();
            // Reset here because the promo category replaces the stored filter by design, and the
            // comparisons above would otherwise flag that difference as a user change.
            mSortOrFilterChanged = false;
        } else {
            // When the stored preference is "filter by all" the categories become null, which both
            // skips the change check above and is what the presenter receives.
            couponFilter = CouponPreferences.shouldFilterByAll(getTaltelinContext()) ? null
                       : CouponPreferences
                        .getCouponFilterPreference(getTaltelinContext());
            persistedPreferredCategories = couponFilter;
            manageSortOrder();
        }

		if (adapter != null) {
            presenter.setHeaderText(forHomeSearch,
					new FilterAndSortHeader(persistedPreferredCategories,
							persistedPreferenceSortOrder));
         }

		if (presenter != null) {
            presenter.getCoupons(persistedPreferredCategories, persistedPreferenceSortOrder,
                    isClickListFilterToggleEnabled(), categoryFilter);
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful return from the filter page counts; from then on the stored filter is
		// used instead of a promo category argument.
		if (requestCode == REQUEST_CODE_FOR_FILTER && resultCode == Activity.RESULT_OK) {
			fromFilterAppliedFlow = true;
			mSortOrFilterChanged = true;
		}
	}

	private void manageSortOrder() {
        if (isMyCoupon) {
            persistedPreferenceSortOrder = CouponPreferences
                    .getCouponSortPreferenceForMyCoupons(getTaltelinContext());
        } else {
            persistedPreferenceSortOrder = CouponPreferences
                   .getCouponSortPreference(getTaltelinContext());
        }
    }

	private boolean isClickListFilterToggleEnabled() {
		return CouponPreferences.isClickListFilterToggleEnabled(getTaltelinContext());
	}

	/**
	 * sets the header available text for filter with the text string resource.
	 */
	@Override
	public void showFilterItem() {
		filterItems.setVisibility(View.VISIBLE);
		filterItems.setText(getString(R.string.coupon_list_header_filter_text));
		filterItems.setContentDescription(getString(R.string.filter_and_sort_accessibility));
	}

	/**
	 * Associate the sorting method to be presented to the text string resource.
	 */
	@Override
	public void showSortSelectionInHeader(String sortFieldLabel) {
		couponTitle.setText(String.format(getString(R.string.coupon_list_header_sorted_by),
                sortFieldLabel));
	}

	/**
	 * Show the search term in the title.
	 * @param searchTermHeader the search term to be displayed
	 */
	@Override
	public void setListSearchHeader(String searchTermHeader) {
		couponTitle.setText(String.format(getString(R.string.coupon_list_header_search),
                searchTermHeader));
	}

	/**
	 * Set the Home search title.
	 */
	@Override
	public void setHomeSearchHeader() {
		couponTitle.setText(getString(R.string.coupon_list_header_home_search));
	}

	/** Hide the sub heading in the UI.
	 *
	 */
	@Override
	public void hideSubHeader() {
		couponSubHeader.setVisibility(View.GONE);
	}

	/**
	 * Opens the filter and sort page.
	 */
	@OnClick(R.id.filterItems)
	public void onFilterItemsClick() {
		startActivityForResult(getCouponFilterAndSortIntent(), REQUEST_CODE_FOR_FILTER);
		getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}

	protected Intent getCouponFilterAndSortIntent() {
		if (isMyCoupon) {
			return CouponFilterAndSortActivity.buildIntentForMyCoupons(getContext());
		} else {
			return CouponFilterAndSortActivity.buildIntentForAllCoupons(getContext());
		}
	}

	@Override
	public void attachOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
		if (onScrollListener != null) {
			recyclerView.addOnScrollListener(onScrollListener);
		}
	}

	@Override
	public void searchCoupons(final String query) {
		if (adapter != null) {
		    presenter.searchCoupons(query);
        }
	}

	@Override
	public void handleTabHeaderVisibility(boolean isVisible) {
		couponTabHeader.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Send an analytics label for use.
	 * @return the name of the coupon page for use in sending the activity start analytics
	 */
	@Override
	public String getAnalyticsFeatureName() {
		return isMyCoupon ? "my coupons" : "Coupons";
	}

	/**
	 * On the user's coupons, remove the coupon from the list and offer to undo the removal.
	 * @param coupon the coupon to be removed.
	 */
	@Override
	public void onAfterCouponRemoval(
			Coupon coupon, int couponPosition) {
		if (isMyCoupon) {
			showUndoRemoveFromCardSnackbar(getView(), coupon, couponPosition);
		}
	}

	public void refreshData(List<Coupon> coupons) {
		handleTabHeaderVisibility(true);
		recyclerView.setVisibility(View.VISIBLE);
		noShopperCardView.setVisibility(View.GONE);
		unauthenticatedView.setVisibility(View.GONE);
		mNoCouponsView.setVisibility(View.GONE);
		showCouponTitle();
		adapter.refresh(coupons);
        // A changed sort or filter always jumps back to the top, even if a saved position is
        // pending; otherwise the saved position is used once and then reset to -1 so later
        // refreshes keep the user's scroll.
        if (mSortOrFilterChanged) {
            recyclerView.scrollToPosition(0);
        } else if (mRecyclerPosition >= 0) {
            recyclerView.scrollToPosition(mRecyclerPosition);
            mRecyclerPosition = -1;
        }
        // Cleared after every refresh so only the first list delivered after a sort or filter
        // change scrolls to the top.
        mSortOrFilterChanged = false;
		updateTabTitles(coupons == null ? 0 : coupons.size());
	}

	@Override
	public void enableFilterOption() {
		filterItems.setEnabled(true);
	}

	private void updateTabTitles(int size) {
		if (mCouponResultsViewListener != null) {
			 // Tab number 1 is my coupons and 0 is all coupons.
			 mCouponResultsViewListener.updateTabCount(size, isMyCoupon ? 1 : 0);
		}
	}

	/**
	 * Show just the unauthenticated view.
	 */
	@Override
	public void showUnauthenticatedView() {
		recyclerView.setVisibility(View.GONE);
		noShopperCardView.setVisibility(View.GONE);
		unauthenticatedView.setVisibility(View.VISIBLE);
		mNoCouponsView.setVisibility(View.GONE);
		hideCouponTitle();
	}

	/**
	 * Display the no shopper card view and hide others.
	 */
	@Override
	public void showNoShoppersCardView() {
		recyclerView.setVisibility(View.GONE);
		noShopperCardView.setVisibility(View.VISIBLE);
		unauthenticatedView.setVisibility(View.GONE);
		mNoCouponsView.setVisibility(View.GONE);
		hideCouponTitle();
	}

	/**
	 * Only show the coupons from the adapter.
	 */
	@Override
	public void showCouponsView() {
		recyclerView.setVisibility(View.VISIBLE);
		noShopperCardView.setVisibility(View.GONE);
		unauthenticatedView.setVisibility(View.GONE);
		mNoCouponsView.setVisibility(View.GONE);
		showCouponTitle();
	}

	/**
	 * Only show the empty view when there are no coupons.
	 */
	public void showNoCouponsView() {
		// Skipped when the fragment is no longer attached to an activity, since the strings and
		// the view model observers need it.
		if (getActivity() != null) {
			if (!isMyCoupon) {
				// Each call adds another count observer on this fragment; the header is hidden
				// while the count is below 1 and shown otherwise.
				viewModel.getCouponCountLiveData().observe(this,
						count -> {
							if (count < 1) {
								handleTabHeaderVisibility(false);
							} else {
								handleTabHeaderVisibility(true);
							}
						});
			} else {
				viewModel.getLoadedCouponCountLiveData().observe(this,
						count -> {
							if (count < 1) {
								handleTabHeaderVisibility(false);
								mNoCouponsTextView.setText(
										getActivity().getString(
												R.string.coupons_no_my_coupon_results));
							} else {
								handleTabHeaderVisibility(true);
							}
						});
			}
			recyclerView.setVisibility(View.GONE);
			noShopperCardView.setVisibility(View.GONE);
			unauthenticatedView.setVisibility(View.GONE);
			mNoCouponsView.setVisibility(View.VISIBLE);

			presenter.updateFilterAndSortHeaderForNoCouponsView();
			updateTabTitles(0);
			// A non-empty search term picks the search message first, ahead of the my coupons and
			// all coupons messages.
			if (mSearchTerm != null && !mSearchTerm.isEmpty()) {
				mNoCouponsTextView.
						setText(getActivity().getString(R.string.coupons_no_search_results));
			} else if (isMyCoupon) {
				mNoCouponsTextView.
						setText(getActivity().
								getString(R.string.no_loaded_coupons_on_applied_filters));
			} else {
				mNoCouponsTextView.
						setText(getActivity().getString(R.string.coupons_no_all_filter_results));
			}
		}
	}

	/**
	 * Disable the ability to alter your filtering options.
	 */
	@Override
	public void disableFilterOption() {

		filterItems.setEnabled(false);
	}

	@Override
	public void clearSoftDeletedCoupons() {
		if (presenter != null) {
			presenter.clearSoftDeleteCoupons();
		}
	}

    /**
     * This method is responsible for setting the search term to query
     * @param query search term to query the service
     * @param searchType - the type of search (predictive vs. internal)
     */
	@Override
	public void onReceiveSearchText(String query, SearchType searchType) {
        mSearchTerm = query;
        mSearchType = searchType;
        if (presenter != null) {
            presenter.onReceivedSearch(mSearchTerm);
        }
    }

	@Override
	public void onClick(View v) {
		Callback.onClick_ENTER(v);
		if (v.getId() == R.id.coupons_sign_in) {
			signIn();
		} else if (v.getId() == R.id.coupons_register_shoppers_card) {
			registerCard();
		}
		Callback.onClick_EXIT();
	}

	@Override
	public Optional<Coupon> getCoupon(TaltelinContext taltelinContext, String couponId) {
		return new CouponRetriever().fetchCoupon(taltelinContext, getContext().getContentResolver(), couponId);

	}

	@Override
	public void signIn(TaltelinContext taltelinContext) {
		Intent intent = LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
				.withBreadCrumbClass(getActivity().getClass().getName())
				.create();

		getContext().startActivity(intent);
	}

	@Override
	public void registerCard() {
		startActivity(LoyaltyLinkOptionsFragmentActivity.
				buildLoyaltyLinkOptionsIntent(
						getActivity(), CouponsTabActivity.class, true));
	}

	@Override
	public void showSpecialCouponDialog(TaltelinContext taltelinContext) {
		SpecialOffer.buildSpecialOfferDialog(getContext(), taltelinContext).show();
	}

	@Override
	public void onCouponAdd(TaltelinContext taltelinContext, Coupon coupon,
			CouponAnalytics analytics) {
		AccessibilityUtil.announcement(getView(),
				getContext().getString(R.string.accessibility_coupon_added));
		couponRepository.addCouponToCard(coupon, analytics, this);
	}

    private int mRecyclerPosition = -1;

    private CouponResultsViewListener mCouponResultsViewListener;

    @Inject
    CouponRepository couponRepository;

    @Override
    public void update(@NotNull Lce<? super CouponAddInteractor.CouponAddSuccess> lce) {
		// Only errors are reported; a network failure shows a pending message instead of the
		// exception's own text. Nothing is shown when the view is gone.
		if (lce instanceof com.taltelin.mobile.Error) {
			ApplicationException exception = ((com.taltelin.mobile.Error) lce).getApplicationException();
			if (getView() != null) {
				String message = exception instanceof NetworkFailureException
						? getString(R.string.coupon_pending_message) : exception.getMessageToDisplay();

				ErrorMessenger
						.from(getTaltelinContext())
						.showSnackbar(
								getView(),
								message,
								getComponentName(),
								getPageName(),
								ErrorEventConstants.COUPONS);
			}
		}
	}

    @Override
    public void showCouponDetailActivity(Coupon coupon, String rank, CouponAnalytics analytics) {
        // Assumes the fragment's context is a FragmentActivity; the cast fails otherwise.
        CouponDetailsActivity.startWithTransition((FragmentActivity) getContext(),
                CouponDetailsActivity.buildIntent(getContext(), coupon, analytics));
    }

    @Override
    public void showErrorToast() {
        ErrorMessenger
                .from(getTaltelinContext())
                .showToast(
                        getContext(),
                        R.string.coupon_detail_general_error_message,
                        getComponentName(),
                        getPageName(),
                        ErrorEventConstants.COUPONS);
    }

    private void signIn() {
		startActivity(LoginToApplicationActivity.IntentBuilder.
				builder(getTaltelinContext()).withAnalyticsDetails(
				"my coupons", "app:coupon:list:mycoupons")
				.withBreadCrumbClass(CouponsTabActivity.class.getName()).create());
	}

	@Override
	public void getCouponsFor(boolean forMyCoupons, String searchQuery) {
		viewModel.getCoupons(forMyCoupons, searchQuery);
	}

	private void updateFilterAndSortLink(boolean isCouponPresent) {
		presenter.showOrHideFilterAndSortOption(isCouponPresent);
	}

	@Override
	public void searchCouponsFor(String searchQuery,
			CouponListViewModel.CouponListScope scope) {
		viewModel.searchCoupons(searchQuery, scope);
	}


	/**
	 * Text heading above the list of retrieved coupons.
	 */
	@BindView(R.id.coupon_tab_header)
	CardView couponTabHeader;

	@BindView(R.id.swiperefresh)
	SwipeRefreshLayout swipeRefreshLayout;

	private String mSearchTerm;

	private boolean mSortOrFilterChanged = false;

	private boolean fromFilterAppliedFlow = false;

	@Override
	public void hideCouponTitle() {
		couponTitle.setVisibility(View.GONE);
	}

	@Override
	public void showCouponTitle() {
		couponTitle.setVisibility(View.VISIBLE);
	}

	private void updateCoupons(List<Coupon> coupons) {
		if (!coupons.isEmpty()) {
			refreshData(coupons);
		} else {
			showNoCouponsView();
		}
	}

	private void showUndoRemoveFromCardSnackbar(
			View view, final Coupon coupon, int couponPosition) {
		// The coupon is taken out of the adapter before the count is read, so removing the last
		// one shows the empty view.
		adapter.remove(coupon);
		AccessibilityUtil.announcement(
                view, getString(R.string.accessibility_coupon_removed));
		presenter.removeCoupon(coupon, getAnalyticsFeatureName(),
				couponPosition, getPageName());
        mLoadedCouponCnt = adapter.getItemCount();

		if (mLoadedCouponCnt == 0) {
			showNoCouponsView();
		}

		updateTabTitles(mLoadedCouponCnt);

		final Snackbar snackbar = Snackbar.make(getView(), String.format(Locale.US,
				getString(
						LayoutTypeSpecifications.isThisDeviceSmall(getContext()) ? R.string.coupon_remove_snackbar_text
								: R.string.coupon_remove_snackbar_text_single_line),
				coupon.getTitle()), Snackbar.LENGTH_SHORT);
		snackbar.setAction(getString(R.string.coupon_remove_snackbar_action_text),
				view1 -> {
					presenter.addCoupon(coupon, getAnalyticsFeatureName(),
                            couponPosition, getPageName());
            mLoadedCouponCnt = adapter.getItemCount();
            showCouponsView();
            updateTabTitles(mLoadedCouponCnt);
		});
		snackbar.show();
	}

	public void setRefreshing(boolean isRefreshing) {
		// stop the refresh spinning when refreshing is finished
		clearSoftDeletedCoupons();
		// The view may be gone or the fragment detached when a late result arrives, so the call is
		// skipped then.
		if (swipeRefreshLayout != null && isAdded()) {
			// Only turns the spinner on when it is not already spinning, so a repeated start does
			// not restart it; turning it off always goes through.
			if (!isRefreshing || !swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(isRefreshing);
			}
		}
	}

	@Override
	public void onRefresh() {
		Callback.onRefresh_ENTER();
		Activity activity = getActivity();
		if (activity != null && activity instanceof CouponsTabActivity) {
			((CouponsTabActivity) activity).forceCouponCacheUpdate();
		}
		Callback.onRefresh_EXIT();
	}

	/**
	 * Build an object containing the information required for the coupon analytics.
	 * @param couponPosition position of the coupon in the list
	 * @return object containing the assembled information for the coupon page
	 */
	@Override
	public CouponAnalytics buildCouponAnalytics(int couponPosition) {
		// A null or blank search term reports the coupon as seen through the filter; otherwise the
		// search term and type are attached.
		if (StringUtil.isNullOrBlank(mSearchTerm)) {
			return CouponAnalytics
					.buildCouponAnalyticForFilter(couponPosition, getComponentName(),
							getPageName(), isClickListFilterToggleEnabled());
		} else {
			return CouponAnalytics.buildCouponAnalyticsWithSearch(
					couponPosition, getComponentName(), mSearchTerm, mSearchType, forHomeSearch, getPageName());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.coupons_list_fragment;
	}


	@Override
	public void sendOnShowCouponDetailAnalytics(int itemPosition, Coupon coupon) {
		CouponAnalytics couponAnalytics =buildCouponAnalytics(itemPosition);
		new CouponViewDetailsEvent(getTaltelinContext(), coupon, couponAnalytics).post();
	}

	@Override
	public void sendOnViewAllQualifyingProducts(int itemPosition, Coupon coupon) {
		CouponAnalytics couponAnalytics = buildCouponAnalytics(itemPosition);
		// Viewing all qualifying products is reported under the "coupon carousel" component
		// instead of the page's usual component name.
		couponAnalytics.setComponentName("coupon carousel");
		new CouponViewDetailsEvent(getTaltelinContext(), coupon, couponAnalytics, "view all").post();
	}

	@NonNull
	@Override
	public String getPageName() {
		// Home search takes precedence over my coupons when choosing the page name.
		String pageName;
		if (forHomeSearch) {
			pageName = "app:search:coupons";
		} else if (isMyCoupon) {
			pageName = "app:coupon:list:mycoupons";
		} else {
			pageName = "app:coupon:list:coupons";
		}
		return pageName;
	}

	@Override
	public void showQualifyingProducts(int position, com.taltelin.mobile.util.Lce<List<CartProduct>> lce) {
		adapter.showQualifyingProducts(position, lce);
		scrollToItem(position);
		if (lce.hasData()) {
			new ViewQualifyingProductsEvent(getTaltelinContext(),
					getPageName(),
					getComponentName(),
					position + 1)
					.post();
		}
	}

	@Override
	public void navigateToProductDetails(String upc, int position, CouponAnalytics analytics) {
		ProductAnalytic pdpAnalytic = new ProductAnalytic.Builder()
				.withItemPosition(position)
				.withBasketType(BasketType.FULFILLABLE)
				.withItemSource(ItemSource.Usuals.toString())
				.withPageName(analytics.getPageName())
				.withFeatureName(analytics.getComponentName())
				.withSearchTerm(analytics.getSearchTerm())
				.withSearchType(analytics.getSearchType())
				.build();
		ProductDetailFragmentActivity.launchForProduct(requireActivity(), upc, pdpAnalytic);
	}

	@Override
	public void hideQualifyingProducts(int position) {
		adapter.hideQualifyingProducts(position);
	}

	@Override
	public void scrollToItem(int position) {
		// Scrolls only as far as needed to show the item, not to bring it to the top.
		recyclerView.getLayoutManager().scrollToPosition(position);
	}

}
