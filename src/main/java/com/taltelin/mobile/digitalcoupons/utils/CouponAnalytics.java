package com.taltelin.mobile.digitalcoupons.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.util.StringUtil;

/**
 * Aggregates the required information needed to track analytics for the actions taken within
 * Coupons flow.
 */
public class CouponAnalytics implements Parcelable {

    private final int itemIndex;

    private String componentName;

    private final String searchTerm;

    private final SearchType searchType;

    private final boolean fromSearch;

    private final boolean fromCouponHomePageSearch;

    private final boolean fromProduct;

    private final boolean isClicklistFilterEnabled;

    private final boolean fromCouponsFilter;

    private final Product product;

    private final ProductAnalytic productAnalytic;

    private final boolean fromProductCard;

    private String pageName;

    /**
     * Constructor.
     *
     * @param parcel parcel holding a {@link CouponAnalytics} written by {@link #writeToParcel}.
     */
    protected CouponAnalytics(Parcel parcel) {
        // Fields are read in exactly the order writeToParcel writes them; adding, removing or
        // reordering a field in one method without the other shifts every later read.
        itemIndex = parcel.readInt();
        componentName = parcel.readString();
        searchTerm = parcel.readString();
        searchType = parcel.readParcelable(SearchType.class.getClassLoader());
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        fromSearch = parcel.readByte() != 0;
        fromCouponHomePageSearch = parcel.readByte() != 0;
        fromProduct = parcel.readByte() != 0;
        isClicklistFilterEnabled = parcel.readByte() != 0;
        fromCouponsFilter = parcel.readByte() != 0;
        // A null product or analytic written by writeParcelable reads back as null, which the
        // search and filter builders rely on.
        product = parcel.readParcelable(Product.class.getClassLoader());
        productAnalytic = parcel.readParcelable(ProductAnalytic.class.getClassLoader());
        fromProductCard = parcel.readByte() != 0;
        pageName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads back field by
        // field.
        dest.writeInt(itemIndex);
        dest.writeString(componentName);
        dest.writeString(searchTerm);
        dest.writeParcelable(searchType, flags);
        dest.writeByte((byte) (fromSearch ? 1 : 0));
        dest.writeByte((byte) (fromCouponHomePageSearch ? 1 : 0));
        dest.writeByte((byte) (fromProduct ? 1 : 0));
        dest.writeByte((byte) (isClicklistFilterEnabled ? 1 : 0));
        dest.writeByte((byte) (fromCouponsFilter ? 1 : 0));
        dest.writeParcelable(product, flags);
        dest.writeParcelable(productAnalytic, flags);
        dest.writeByte((byte) (fromProductCard ? 1 : 0));
        dest.writeString(pageName);
    }

    /**
     * Creates {@link CouponAnalytics} object from provided data when user navigates to coupon flow
     * without performing a search.
     *
     * @param itemIndex     index of the Coupon list item.
     * @param componentName component name from where user entered coupon flow (Banner, GlobalNav,
     *                      etc).
     * @param pageName      name of the originating page. (Home, Payment Starred, Chat, etc)
     * @return {@link CouponAnalytics} object.
     */
    public static CouponAnalytics buildCouponAnalyticWithoutSearch(
            int itemIndex,
            @NonNull String componentName,
            @NonNull String pageName) {
        // Only the index, component and page are set; search fields, product and analytic stay
        // null and every flag is false.
        return new CouponAnalytics(itemIndex, componentName, null, null, false, false,
                false, false, false, null, null, false, pageName);
    }

    /**
     * Creates {@link CouponAnalytics} object from provided data when user navigates to coupon flow
     * by clicking the global filters.
     *
     * @param itemIndex     index of the Coupon list item.
     * @param componentName component name from where user entered coupon flow (Banner, GlobalNav,
     *                      etc).
     * @param pageName      name of the originating page. (Home, Payment Starred, Chat, etc)
     * @return {@link CouponAnalytics} object.
     */
    public static CouponAnalytics buildCouponAnalyticForFilter(
            int itemIndex,
            @NonNull String componentName,
            @NonNull String pageName, boolean isClicklistFilterEnabled) {
        // fromCouponsFilter is always true for this path, and the ClickList flag is the only other
        // flag taken from the caller.
        return new CouponAnalytics(itemIndex, /* componentName= */ componentName, null, null,
                false, false, false, /* isClicklistFilterEnabled= */ isClicklistFilterEnabled,
                true, null, null, false, pageName);
    }

    /**
     * Creates {@link CouponAnalytics} object from provided data when user navigates to coupon flow
     * by performing a search.
     *
     * @param itemIndex                index of the Coupon list item.
     * @param componentName            component name from where user entered coupon flow (Banner,
     *                                 GlobalNav, etc).
     * @param searchTerm               search term.
     * @param searchType               source of search.
     * @param fromCouponHomePageSearch if search was invoked from coupon home page.
     * @param pageName                 name of the originating page. (Home, Payment Starred, Chat,
     *                                 etc)
     * @return {@link CouponAnalytics} object.
     */
    public static CouponAnalytics buildCouponAnalyticsWithSearch(int itemIndex,
            @NonNull String componentName,
            @NonNull String searchTerm,
            @NonNull SearchType searchType,
            boolean fromCouponHomePageSearch,
            @NonNull String pageName) {
        // fromSearch is always true here, whatever the search term holds.
        return new CouponAnalytics(itemIndex, componentName, searchTerm, searchType,
                true, fromCouponHomePageSearch,
                false, false, false, null, null, false, pageName);
    }

    /**
     * Creates {@link CouponAnalytics} object from provided data when user navigates to coupon flow
     * by navigating to product.
     *
     * @param itemIndex     index of the Coupon list item.
     * @param componentName component name from where user entered coupon flow (Banner, GlobalNav,
     *                      etc).
     * @param product       {@link Product}
     * @param analytic      {@link ProductAnalytic} containing search and page information.
     * @param pageName      name of the originating page. (Home, Payment Starred, Chat, etc)
     * @return {@link CouponAnalytics} object.
     */
    public static CouponAnalytics buildCouponAnalyticsWithProduct(int itemIndex,
            @NonNull String componentName,
            @NonNull Product product,
            @NonNull ProductAnalytic analytic,
            @NonNull String pageName) {
        // fromSearch is derived from the analytic: a null or blank search term such as "  " gives
        // false, and "milk" gives true.
        return new CouponAnalytics(itemIndex, componentName,
                analytic.getSearchTerm(), analytic.getSearchType(),
                !StringUtil.isNullOrBlank(analytic.getSearchTerm()), false, true, false,
                false, product, analytic, false, pageName);
    }

    /**
     * Creates {@link CouponAnalytics} object from provided data when user navigates to coupon
     * flow by clicking on the product card from different product views.
     *
     * @param itemIndex     index of the Coupon list item.
     * @param componentName component name from where user entered coupon flow (Banner, GlobalNav,
     *                      etc).
     * @param product       {@link Product}
     * @param analytic      {@link ProductAnalytic} containing search and page information.
     * @param pageName      name of the originating page. (Home, Payment Starred, Chat, etc)
     * @return {@link CouponAnalytics} object.
     */
    public static CouponAnalytics buildCouponAnalyticsFromProductCard(
            int itemIndex,
            @NonNull String componentName,
            @NonNull Product product,
            @NonNull ProductAnalytic analytic,
            @NonNull String pageName) {

        // Keeps the caller's page name unless a category is selected below.
        String pageNameAnalytic = pageName;
        // A null or blank search term means the card was not reached through a search.
        boolean isProductSearch = !StringUtil.isNullOrBlank(analytic.getSearchTerm());
        // A selected category takes the page name from the analytic and reports "browse products"
        if (StringUtil.isNotEmpty(analytic.getSelectedCategory())) {
            // With a selected category, the caller's page name and component name are both
            // replaced, so those arguments are ignored on this path.
            pageNameAnalytic = analytic.getPageName();
            componentName = "browse products";
        }

        // Unlike buildCouponAnalyticsWithProduct, this path also sets fromProductCard to true.
        return new CouponAnalytics(itemIndex, componentName, analytic.getSearchTerm(),
                analytic.getSearchType(), isProductSearch, false, true, false,
                false, product, analytic, true, pageNameAnalytic);
    }

    /**
     * The positional argument order must match the field list; the builders pass long runs of
     * booleans that only position tells apart.
     */
    private CouponAnalytics(int itemIndex,
            String componentName,
            String searchTerm,
            SearchType searchType,
            boolean fromSearch,
            boolean fromCouponHomePageSearch,
            boolean fromProduct,
            boolean isClicklistFilterEnabled,
            boolean fromCouponsFilter,
            Product product,
            ProductAnalytic productAnalytic,
            boolean fromProductCard,
            String pageName) {
        this.itemIndex = itemIndex;
        this.componentName = componentName;
        this.searchTerm = searchTerm;
        this.searchType = searchType;
        this.fromSearch = fromSearch;
        this.fromCouponHomePageSearch = fromCouponHomePageSearch;
        this.fromProduct = fromProduct;
        this.isClicklistFilterEnabled = isClicklistFilterEnabled;
        this.fromCouponsFilter = fromCouponsFilter;
        this.product = product;
        this.productAnalytic = productAnalytic;
        this.fromProductCard = fromProductCard;
        this.pageName = pageName;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public boolean isFromCouponHomePageSearch() {
        return fromCouponHomePageSearch;
    }

    /**
     * Component name and page name are the only fields that may change after construction.
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isFromProduct() {
        return fromProduct;
    }

    public boolean isClicklistFilterEnabled() {
        return isClicklistFilterEnabled;
    }

    public boolean isFromCouponsFilter() {
        return fromCouponsFilter;
    }

    public Product getProduct() {
        return product;
    }

    public ProductAnalytic getProductAnalytic() {
        return productAnalytic;
    }

    public boolean isFromProductCard() {
        return fromProductCard;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Creator<CouponAnalytics> CREATOR = new Creator<CouponAnalytics>() {
        @Override
        public CouponAnalytics createFromParcel(Parcel source) {
            return new CouponAnalytics(source);
        }

        @Override
        public CouponAnalytics[] newArray(int size) {
            return new CouponAnalytics[size];
        }
    };
}
