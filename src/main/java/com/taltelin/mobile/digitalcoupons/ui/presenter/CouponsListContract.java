package com.taltelin.mobile.digitalcoupons.ui.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.ui.FilterAndSortHeader;
import com.taltelin.mobile.digitalcoupons.ui.adapter.CouponsAdapter;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponListViewModel;
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponActionViewContract;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.util.Lce;

import java.util.List;

/**
 * The coupon list (all coupons, the user's coupons, or the coupons of a search): what its view
 * shows and what its presenter does.
 */
public interface CouponsListContract {

    /**
     * The coupon list screen.
     */
    interface View extends CouponActionViewContract {

        String getAnalyticsPageName();

        String getAnalyticsFeatureName();

        String getPageName();

        /** Loads the coupons with the saved filters and sort order. */
        void getCoupons();

        /** Loads all coupons or the user's coupons, of a promoted category when one is given. */
        void getCouponsFor(boolean forMyCoupons, String promoCategory);

        /** Searches the coupons of the scope. */
        void searchCouponsFor(String searchQuery, CouponListViewModel.CouponListScope scope);

        void searchCoupons(String query);

        void onReceiveSearchText(String query, SearchType searchType);

        void showFilterItem();

        void showSortSelectionInHeader(String sortFieldLabel);

        void setListSearchHeader(String searchTermHeader);

        void setHomeSearchHeader();

        void hideSubHeader();

        void attachOnScrollListener(RecyclerView.OnScrollListener onScrollListener);

        void handleTabHeaderVisibility(boolean isVisible);

        void enableFilterOption();

        void disableFilterOption();

        void showUnauthenticatedView();

        void showNoShoppersCardView();

        void showCouponsView();

        void clearSoftDeletedCoupons();

        void hideCouponTitle();

        void showCouponTitle();

        void showQualifyingProducts(int position, Lce<List<CartProduct>> lce);

        void hideQualifyingProducts(int position);

        void navigateToProductDetails(String upc, int position, CouponAnalytics analytics);

        void scrollToItem(int position);
    }

    /**
     * Acts on the coupon list and its coupons.
     */
    interface Presenter extends CouponsAdapter.OnCouponActionListener {

        void attachView(View view, boolean isMyCoupons, boolean forHomeSearch, String searchTerm);

        void detachView();

        /** Shows the coupons again, of the search term when one is given. */
        void refreshCouponData(String searchTerm);

        void getCoupons(List<String> categories, int sortOrder, boolean clicklistFilterEnabled,
                String promoCategory);

        void searchCoupons(String query);

        void onReceivedSearch(String searchTerm);

        void setHeaderText(boolean forHomeSearch, FilterAndSortHeader filterAndSortHeader);

        void updateFilterAndSortHeaderForNoCouponsView();

        void showOrHideFilterAndSortOption(boolean isCouponPresent);

        void clearSoftDeleteCoupons();

        void addCoupon(Coupon coupon, String featureName, int position, String pageName);

        void removeCoupon(Coupon coupon, String featureName, int position, String pageName);
    }
}
