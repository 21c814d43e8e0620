package com.taltelin.mobile.productcatalog.productdetails.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.coupons.CouponLogErrorEvent;
import com.taltelin.mobile.analytics.events.coupons.CouponViewDetailsEvent;
import com.taltelin.mobile.common.util.response.ResultProcessor;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri;
import com.taltelin.mobile.digitalcoupons.ui.CouponActionCallback;
import com.taltelin.mobile.digitalcoupons.ui.CouponActionHelperAnalyticsContract;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.productcatalog.productdetails.config.DaggerProductCouponListComponent;
import com.taltelin.mobile.productcatalog.productdetails.config.ProductCouponListModule;
import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract;
import com.taltelin.mobile.productcatalog.productdetails.loader.CouponFetcherContract;
import com.taltelin.mobile.productcatalog.productdetails.loader.PersonalizedCouponFetcher;
import com.taltelin.mobile.productcatalog.webservice.AdditionalDetailsCallback;
import com.taltelin.mobile.productcatalog.webservice.AdditionalDetailsFetcher;
import com.taltelin.mobile.store.model.ShoppingContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This screen will display a list of qualifying coupons For a particular product.
 */
public class ProductCouponListFragment extends ButterKnifeFragment implements ProductCouponListContract.View,
        CouponActionCallback.CouponCallbackListener, CouponFetcherContract, CouponActionHelperAnalyticsContract {

    /**
     * Loader id for the personalized coupon fetch; it must differ from EXTRA_DETAILS so the two
     * loaders do not replace each other in the same LoaderManager.
     */
    public static final int COUPON_LOADER = 301;
    /**
     * Argument keys read back in onCreate; build() and onCreate must use the same keys or the
     * values arrive as null.
     */
    public static final String EXTRA_UPC = "EXTRA_UPC";
    public static final String EXTRA_FROM_SCREEN = "EXTRA_FROM_SCREEN";
    public static final String EXTRA_COUPON_DETAILS = "EXTRA_COUPON_DETAILS";
    public static final String EXTRA_BASE_AVAILABLE_COUPONS_ANALYTICS = "EXTRA_BASE_AVAILABLE_COUPONS_ANALYTICS";
    @BindView(R.id.product_coupons_list)
    PersonalizedCouponView personalizedCouponView;
    @BindView(R.id.coupons_error_message)
    TextView coupons_error_text;
    private CouponActionCallback couponsServiceHandler;
    private CouponAnalytics baseCouponAnalytics;
    private String fromScreen;

    @Inject
    ProductCouponListContract.Presenter presenter;

    /**
     * Any change under the coupon database URI makes the presenter refresh, so coupon state edited
     * elsewhere shows up here while the observer is registered.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            presenter.refreshCoupons();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required: a fragment created without build() has null arguments and fails
        // here.
        ArrayList<Coupon> coupons = getArguments().getParcelableArrayList(EXTRA_COUPON_DETAILS);
        baseCouponAnalytics = getArguments().getParcelable(EXTRA_BASE_AVAILABLE_COUPONS_ANALYTICS);
        String upc = getArguments().getString(EXTRA_UPC);
        fromScreen = getArguments().getString(EXTRA_FROM_SCREEN);

        // The presenter is injected only at the end of onCreate, so no presenter call may be made
        // earlier in this method.
        DaggerProductCouponListComponent.builder()
                .productCouponListModule(new ProductCouponListModule(getTaltelinContext(), coupons, upc,
                        fromScreen))
                .appComponent(LegacyAppComponent.Companion.getComponent())
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        couponsServiceHandler = new CouponActionCallback(personalizedCouponView, this);
        // Attaching after super.onCreateView means the bound views exist before the presenter
        // calls back into this view.
        presenter.attachView(this);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_coupon_list;
    }

    /**
     * Pairs with onViewDestroy; each registration must be undone there, or the observer keeps
     * calling a presenter whose view is gone.
     */
    @Override
    public void registerServiceHandlerAndContentResolver() {
        couponsServiceHandler.register();
        getContext().getContentResolver().registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE, false,
                contentObserver);
    }

    @Override
    public void onViewDestroy() {
        // Destroys only COUPON_LOADER; the EXTRA_DETAILS loader is left to the LoaderManager.
        getLoaderManager().destroyLoader(COUPON_LOADER);
        couponsServiceHandler.unregister();
        getContext().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void initCouponAdapter() {
        personalizedCouponView.initAdapter(getTaltelinContext(), ProductCouponListActivity.class,
                "available coupons", this, null);
        // The spinner stays until either setPersonalizedCouponData or showError hides it.
        personalizedCouponView.showLoader();
    }

    @Override
    public void updateCouponsIfPresent(List<Coupon> coupons) {
        PersonalizedCouponFetcher personalizedCouponFetcher = new PersonalizedCouponFetcher(getContext(), coupons, this);
        // restartLoader drops any earlier fetch with this id so an older coupon list cannot
        // overwrite a newer one; forceLoad starts it at once.
        getLoaderManager().restartLoader(COUPON_LOADER, null, personalizedCouponFetcher).forceLoad();
    }

    @Override
    public void setPersonalizedCouponData(List<Coupon> data) {
        hideLoader();
        // The list and the error text are kept mutually exclusive; showError does the reverse.
        coupons_error_text.setVisibility(View.GONE);
        personalizedCouponView.setVisibility(View.VISIBLE);
        personalizedCouponView.setData(data);
    }

    @Override
    public void sendOnShowCouponDetailAnalytics(int position, Coupon coupon) {
        new CouponViewDetailsEvent(getTaltelinContext(), coupon, buildCouponAnalytics(position)).post();
    }

    /**
     * Left empty: this screen sends no event for viewing qualifying products.
     */
    @Override
    public void sendOnViewAllQualifyingProducts(int position, Coupon coupon) {
    }

    @Override
    public void showError() {
        hideLoader();
        personalizedCouponView.setVisibility(View.GONE);
        coupons_error_text.setVisibility(View.VISIBLE);
    }

    /**
     * Combines the row position with the product data from the base analytics passed to build();
     * baseCouponAnalytics must not be null.
     */
    @Override
    public CouponAnalytics buildCouponAnalytics(int position) {
        return CouponAnalytics.buildCouponAnalyticsWithProduct(position,
                "available coupons",
                baseCouponAnalytics.getProduct(), baseCouponAnalytics.getProductAnalytic(),
                "app:products:qualifying-coupons");
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are cleared by super, so it no longer holds a
        // view that is being torn down.
        presenter.destroyView();
        super.onDestroyView();
    }

    @Override
    public void loadCouponsFor(String upc,
                               List<String> promoTypes,
                               ResultProcessor<EnrichedProduct> resultProcessor,
                               ShoppingContext context) {

        AdditionalDetailsFetcher additionalDetailsFetcher =
                new AdditionalDetailsFetcher(getContext(),
                        getTaltelinContext(),
                        context.getLocation().getDestination().getDivisionNumber(),
                        context.getLocation().getDestination().getStoreNumber(),
                        context.getLocation().getDestination().getStore().getBannerKey(),
                        upc,
                        promoTypes);

        AdditionalDetailsCallback callback = new AdditionalDetailsCallback(additionalDetailsFetcher, resultProcessor);

        // initLoader reuses an existing EXTRA_DETAILS loader rather than replacing it; forceLoad
        // runs it again either way.
        getLoaderManager().initLoader(EXTRA_DETAILS, null, callback).forceLoad();

    }

    @Override
    public void onError(Coupon coupon, String errorMessage) {
        // The presenter is told first so the coupon's state is corrected before the error is
        // logged.
        presenter.onErrorAddingCoupon(coupon);
        new CouponLogErrorEvent(getTaltelinContext(), errorMessage,
                "available coupons").post();
    }

    @Override
    public void onCouponRetrieval(List<Coupon> coupons) {
        presenter.onCouponRetrievalSuccess(coupons);
    }

    private void hideLoader() {
        personalizedCouponView.hideLoader();
    }

    private static final int EXTRA_DETAILS = 101;

    /**
     * A Factory method for build instances of {@link ProductCouponListFragment} with all required
     * arguments.
     *
     * @param couponList The coupons associated with this product.
     * @param upc The product UPC.
     * @param baseCouponAnalytics The analytics object used as a base for event creation.
     * @return The instance of {@link ProductCouponListFragment} created with correct arguments.
     */
    public static ProductCouponListFragment build(String upc, String fromScreen, ArrayList<Coupon> couponList,
                                                  CouponAnalytics baseCouponAnalytics) {
        ProductCouponListFragment fragment = new ProductCouponListFragment();

        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_UPC, upc);
        arguments.putString(EXTRA_FROM_SCREEN, fromScreen);
        arguments.putParcelableArrayList(EXTRA_COUPON_DETAILS, couponList);
        arguments.putParcelable(EXTRA_BASE_AVAILABLE_COUPONS_ANALYTICS, baseCouponAnalytics);
        fragment.setArguments(arguments);

        return fragment;
    }
}
