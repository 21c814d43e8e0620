/*
 * Decides, when a view attaches, whether the coupon list can be shown at all, then drives the
 * view's loading. A non-blank search term leads to a search in the scope kept from attachView;
 * otherwise the view loads with its own filters. The flags isMyCoupons and forHomeSearch and the
 * current searchTerm are set in attachView and read by the later calls, and searchCoupons replaces
 * the term so the header follows it. Coupon load and unload go to the repository, qualifying
 * products come through the interactor's callback, and cart steps go through the product manager.
 */
package com.taltelin.mobile.digitalcoupons.ui.presenter;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.interactor.CouponUpcInteractor;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.ui.FilterAndSortHeader;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponListViewModel;
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponActionHelperPresenter;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.util.List;

import kotlin.Unit;

/**
 * Presents the coupon list: tells the view which coupons to load (all, the user's, a promoted
 * category's or a search's), what its header shows, and carries out the actions on a coupon
 * (load, unload, details, qualifying products) and on its qualifying products.
 */
public class CouponsListPresenterImpl extends CouponActionHelperPresenter<CouponsListContract.View>
        implements CouponsListContract.Presenter {

    private final CouponUpcInteractor couponUpcInteractor;
    private final ProductManager productManager;
    private final CartHelper cartHelper;
    private final CouponRepository couponRepository;

    /**
     * Set only in attachView; it chooses the my-coupons scope and turns on the authentication
     * checks.
     */
    private boolean isMyCoupons;
    /**
     * Set only in attachView; while true, searches use the home search scope and header, and the
     * filter option is left alone.
     */
    private boolean forHomeSearch;
    /**
     * Starts as the term given to attachView and is replaced by each searchCoupons query;
     * setHeaderText reads it.
     */
    private String searchTerm;

    public CouponsListPresenterImpl(TaltelinContext taltelinContext,
            CouponUpcInteractor couponUpcInteractor,
            ProductManager productManager,
            CartHelper cartHelper,
            CouponRepository couponRepository) {
        super(taltelinContext);
        this.couponUpcInteractor = couponUpcInteractor;
        this.productManager = productManager;
        this.cartHelper = cartHelper;
        this.couponRepository = couponRepository;
    }

    @Override
    public void attachView(CouponsListContract.View view, boolean isMyCoupons,
            boolean forHomeSearch, String searchTerm) {
        this.isMyCoupons = isMyCoupons;
        this.forHomeSearch = forHomeSearch;
        this.searchTerm = searchTerm;
        // The view is attached before the checks below so that getView inside refreshCouponData
        // finds it.
        attachView(view);
        // Order matters: a signed-out user gets the sign-in view before the shopper card check
        // runs. Only the my-coupons list needs either check, so the all-coupons list always
        // reaches the coupons view.
        if (isMyCoupons && !getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            view.showUnauthenticatedView();
        } else if (isMyCoupons
                && !CustomerProfileUtil.isAuthenticatedWithShopperCard(getTaltelinContext())) {
            view.showNoShoppersCardView();
        } else {
            view.showCouponsView();
            refreshCouponData(searchTerm);
        }
    }

    @Override
    public void refreshCouponData(String searchTerm) {
        CouponsListContract.View view = getView();
        if (view == null) {
            return;
        }
        // A term of only spaces counts as none: "  " trims to empty, so the view loads the normal
        // list instead of searching.
        if (searchTerm != null && !searchTerm.trim().isEmpty()) {
            searchCoupons(searchTerm);
        } else {
            view.getCoupons();
        }
    }

    @Override
    public void getCoupons(List<String> categories, int sortOrder, boolean clicklistFilterEnabled,
            String promoCategory) {
        CouponsListContract.View view = getView();
        if (view != null) {
            // The view's getCouponsFor does the loading, with the scope kept from attachView and
            // the promoted category.
            view.getCouponsFor(isMyCoupons, promoCategory);
        }
    }

    @Override
    public void searchCoupons(String query) {
        CouponsListContract.View view = getView();
        if (view == null) {
            return;
        }
        searchTerm = query;
        // Home search outranks my coupons: with forHomeSearch and isMyCoupons both true the scope
        // is HOMESEARCH, and with both false it is ALLCOUPONS.
        CouponListViewModel.CouponListScope scope = forHomeSearch
                ? CouponListViewModel.CouponListScope.HOMESEARCH
                : isMyCoupons ? CouponListViewModel.CouponListScope.MYCOUPONS
                        : CouponListViewModel.CouponListScope.ALLCOUPONS;
        // The home search header does not show the query; the list header does.
        if (forHomeSearch) {
            view.setHomeSearchHeader();
        } else {
            view.setListSearchHeader(query);
        }
        view.searchCouponsFor(query, scope);
    }

    @Override
    public void onReceivedSearch(String searchTerm) {
        refreshCouponData(searchTerm);
    }

    @Override
    public void setHeaderText(boolean forHomeSearch, FilterAndSortHeader filterAndSortHeader) {
        CouponsListContract.View view = getView();
        if (view == null) {
            return;
        }
        // Uses the forHomeSearch argument, not the field, then the stored term, then the sort
        // label; a blank term gets the sort label.
        if (forHomeSearch) {
            view.setHomeSearchHeader();
        } else if (searchTerm != null && !searchTerm.trim().isEmpty()) {
            view.setListSearchHeader(searchTerm);
        } else {
            view.showSortSelectionInHeader(filterAndSortHeader.getSortOrderString());
        }
    }

    @Override
    public void updateFilterAndSortHeaderForNoCouponsView() {
        CouponsListContract.View view = getView();
        if (view != null) {
            view.hideCouponTitle();
        }
    }

    @Override
    public void showOrHideFilterAndSortOption(boolean isCouponPresent) {
        CouponsListContract.View view = getView();
        // The home search list never changes the filter option. Otherwise a list with coupons
        // enables and shows it, and an empty list only disables it.
        if (view == null || forHomeSearch) {
            return;
        }
        if (isCouponPresent) {
            view.enableFilterOption();
            view.showFilterItem();
        } else {
            view.disableFilterOption();
        }
    }

    /**
     * Nothing is held back here: a coupon removed from the card goes to the repository at once
     * (its undo adds it again), so no soft-deleted coupon waits to be cleared. The view's
     * clearSoftDeletedCoupons calls this, so calling it back would never end.
     */
    @Override
    public void clearSoftDeleteCoupons() {
    }

    @Override
    public void addCoupon(Coupon coupon, String featureName, int position, String pageName) {
        // The analytic carries no search data; the repository does the load itself.
        couponRepository.addCouponToCard(coupon,
                CouponAnalytics.buildCouponAnalyticWithoutSearch(position, featureName, pageName));
    }

    @Override
    public void removeCoupon(Coupon coupon, String featureName, int position, String pageName) {
        couponRepository.removeCouponFromCard(coupon,
                CouponAnalytics.buildCouponAnalyticWithoutSearch(position, featureName, pageName));
    }

    @Override
    public void onProductClick(@NonNull String upc, int position, CouponAnalytics analytics) {
        CouponsListContract.View view = getView();
        if (view != null) {
            view.navigateToProductDetails(upc, position, analytics);
        }
    }

    @Override
    public void viewQualifyingProducts(@NonNull Coupon coupon, final int position,
            CouponAnalytics analytics) {
        // The callback can run after the view is detached, so the view is looked up again inside
        // it. It returns Unit because the callback is a Kotlin function.
        couponUpcInteractor.fetchQualifyingProducts(coupon, lce -> {
            CouponsListContract.View view = getView();
            if (view != null) {
                view.showQualifyingProducts(position, lce);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void hideQualifyingProducts(int position, android.view.View view) {
        CouponsListContract.View listView = getView();
        if (listView != null) {
            listView.hideQualifyingProducts(position);
        }
    }

    @Override
    public void incrementProduct(CartProduct product, int position, CouponAnalytics analytics,
            @NonNull Coupon coupon) {
        // A null product is ignored. Incrementing and decrementing both go through addProduct and
        // differ only in the item action.
        if (product != null) {
            productManager.addProduct(product, productAnalytic(position, analytics),
                    ProductManager.ItemAction.CART_INCREMENT);
        }
    }

    @Override
    public void decrementProduct(CartProduct product, int position, CouponAnalytics analytics) {
        if (product != null) {
            productManager.addProduct(product, productAnalytic(position, analytics),
                    ProductManager.ItemAction.CART_DECREMENT);
        }
    }

    /**
     * The position is always set; with no analytics, only the position is set.
     */
    private static ProductAnalytic productAnalytic(int position, CouponAnalytics analytics) {
        ProductAnalytic.Builder builder = new ProductAnalytic.Builder().withItemPosition(position);
        if (analytics != null) {
            builder.withPageName(analytics.getPageName())
                    .withFeatureName(analytics.getComponentName())
                    .withSearchTerm(analytics.getSearchTerm())
                    .withSearchType(analytics.getSearchType());
        }
        return builder.build();
    }
}
