package com.taltelin.mobile.productcatalog.productdetails.components;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.loader.content.AsyncTaskLoader;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartRepoImpl;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.dagger.ProductComponentProvider;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.productcatalog.productdetails.domain.ProductDetailsWrapper;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl;
import com.taltelin.mobile.util.app.CollectionUtil;
import com.taltelin.mobile.util.app.Optional;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Loads product details
 */
public class ProductDetailsAsyncLoader  extends AsyncTaskLoader<Optional<ProductDetailsWrapper>>  {

    /**
     * The upc to be queried
     */
    private final String mUpc;
    /**
     * Required non-null in both constructors, as are mStoreNumber, mBanner and mBasketType;
     * mTaltelinContext and fulfillmentType are never checked.
     */
    private final String mDivisionNumber;
    private final String mStoreNumber;
    private final String mBanner;
    private final TaltelinContext mTaltelinContext;
    private final BasketType mBasketType;
    /**
     * Name, category and category id are empty strings when built from a upc, so loadInBackground
     * never takes the non-upc path for that loader.
     */
    private final String mProductName;
    private final String mProductCategory;
    private final String mProductCategoryId;
    /**
     * Field injection needs package-private, non-final fields; they are null until init() runs at
     * the end of each constructor.
     */
    @Inject EnrichedProductFetcher enrichedProductFetcher;
    @Inject ConfigurationComponent configurationComponent;
    private final String fulfillmentType;

    /**
     * Must run after every final field is assigned, since both constructors call it last; a
     * subclass overriding it changes how the dependencies are obtained.
     */
    protected void init() {
        ProductComponentProvider.getComponent().inject(this);
    }


    /**
     * Constructs a {@link ProductDetailsAsyncLoader} instance.
     *
     * @param context                    The Context for this Loader object
     * @param taltelinContext              The Taltelin context object
     * @param divisionNumber             The division number
     * @param storeNumber                The store number
     * @param banner                     The banner
     * @param upc                        The upc
     * @param basketType                 The basket type of the item
     * @param fulfillmentType            The fulfillment type of the item
     */
    public ProductDetailsAsyncLoader(Context context, TaltelinContext taltelinContext,
                                     String divisionNumber, String storeNumber, String banner,
                                     String upc, BasketType basketType, String fulfillmentType) {
        super(context);
        // Only the upc constructor rejects a null upc; the shopping-list constructor sets mUpc to
        // "" so the isEmpty checks still work.
        Objects.requireNonNull(upc);
        Objects.requireNonNull(divisionNumber);
        Objects.requireNonNull(storeNumber);
        Objects.requireNonNull(banner);
        Objects.requireNonNull(basketType);
        mTaltelinContext = taltelinContext;
        mUpc = upc;
        mDivisionNumber = divisionNumber;
        mStoreNumber = storeNumber;
        mBanner = banner;
        mBasketType = basketType;
        mProductName = "";
        mProductCategory = "";
        mProductCategoryId = "";
        this.fulfillmentType = fulfillmentType;
        init();
    }

    /**
     * Constructs a {@link ProductDetailsAsyncLoader} instance.
     *
     * @param context                   The Context for this Loader object
     * @param taltelinContext             The Taltelin context object
     * @param divisionNumber            The division number
     * @param storeNumber               The store number
     * @param banner                    The banner
     * @param shoppingListItemName      The name of the shopping list item
     * @param shoppingListItemCategory  The name of the shopping list item category
     * @param shoppingListItemCategoryId The id of the shopping list item category
     * @param basketType                The basket type of the item
     * @param fulfillmentType           The fulfillment type of the item
     */
    public ProductDetailsAsyncLoader(Context context, TaltelinContext taltelinContext,
                                     String divisionNumber, String storeNumber, String banner,
                                     String shoppingListItemName, String shoppingListItemCategory,
                                     String shoppingListItemCategoryId, BasketType basketType, String fulfillmentType) {
        // fulfillmentType may be null here too; getCartInformation then falls back to the lookup
        // without modality.
        super(context);
        this.fulfillmentType = fulfillmentType;
        Objects.requireNonNull(divisionNumber);
        Objects.requireNonNull(storeNumber);
        Objects.requireNonNull(banner);
        Objects.requireNonNull(shoppingListItemName);
        Objects.requireNonNull(shoppingListItemCategory);
        Objects.requireNonNull(shoppingListItemCategoryId);
        Objects.requireNonNull(basketType);
        mTaltelinContext = taltelinContext;
        mDivisionNumber = divisionNumber;
        mStoreNumber = storeNumber;
        mBanner = banner;
        mProductName = shoppingListItemName;
        mProductCategory = shoppingListItemCategory;
        mProductCategoryId = shoppingListItemCategoryId;
        mBasketType = basketType;
        // Empty upc makes loadInBackground skip the catalog lookup and build the product from the
        // shopping-list fields.
        mUpc = "";
        init();
    }


    /**
     * This method is executed on a background thread
     *
     * @return The product details, or empty if none could be loaded
     */
    @WorkerThread
    @Override
    public Optional<ProductDetailsWrapper> loadInBackground() {
        // A non-empty upc wins even if name and category are also set.
        if (!StringUtils.isEmpty(mUpc)) {
            return getUpcDisplay();
        }

        // The category id is not checked here, so an empty or non-numeric mProductCategoryId makes
        // getNonUpcDisplay throw NumberFormatException.
        if (!StringUtils.isEmpty(mProductCategory) && !StringUtils.isEmpty(mProductName)) {
            return getNonUpcDisplay();
        }

        return Optional.empty();
    }

    @NonNull
    private Optional<ProductDetailsWrapper> getUpcDisplay() {
        // Empty is returned when the catalog has no product for the upc, so the caller sees the
        // same result as for missing input.
        ProductDetailsWrapper productDetailsWrapper = new ProductDetailsWrapper();
        Optional<EnrichedProduct> enrichedProductOptional = lookUpProduct();
        if (enrichedProductOptional.isPresent()) {
            productDetailsWrapper.setProduct(enrichedProductOptional.get());
            productDetailsWrapper.setCanAddToCart(true);
            productDetailsWrapper.setItemSource(ItemSource.Catalog.toString());
            // Cart lookup runs before the shopping list update, so cart special instructions take
            // precedence: updateWrapperSpecialInstructions only writes when the wrapper's value is
            // still empty.
            getCartInformation(enrichedProductOptional.get(), productDetailsWrapper, fulfillmentType);
            updateShoppingListInfo(enrichedProductOptional.get(), productDetailsWrapper);
            return Optional.of(productDetailsWrapper);
        }
        return Optional.empty();
    }

    /**
     * Builds a minimal product with only a title and one category; it cannot be added to the cart
     * and no cart lookup is made.
     */
    @NonNull
    private Optional<ProductDetailsWrapper> getNonUpcDisplay() {
        ProductDetailsWrapper productDetailsWrapper = new ProductDetailsWrapper();
        EnrichedProduct productFromShoppingListItem = new EnrichedProduct();
        productFromShoppingListItem.setTitle(mProductName);
        // Integer.parseInt throws on an empty or non-numeric id, e.g. "12a", failing the whole
        // load.
        productFromShoppingListItem.setCategoryList(Collections.singletonList(new Product.Category(Integer.parseInt(mProductCategoryId), mProductCategory)));

        productDetailsWrapper.setProduct(productFromShoppingListItem);
        productDetailsWrapper.setCanAddToCart(false);
        productDetailsWrapper.setItemSource(ItemSource.CustomerDefined.toString());
        updateShoppingListInfo(productFromShoppingListItem, productDetailsWrapper);
        return Optional.of(productDetailsWrapper);
    }

    private Optional<EnrichedProduct> lookUpProduct() {

        // A single-upc request; the first non-null entry is used and null entries in the result
        // are skipped.
        for (EnrichedProduct enrichedProduct : enrichedProductFetcher.getProducts(mTaltelinContext, mDivisionNumber, mStoreNumber, mBanner, CollectionUtil.newArrayList(mUpc))) {
            if (enrichedProduct != null) {
                return Optional.of(enrichedProduct);
            }
        }

        return Optional.empty();
    }

    /**
     * Updates the cart information in a {@link ProductDetailsWrapper} for a given @Product
     *
     * @param product            The product to the cart information for
     * @param productDetailsWrapper The current productDetails with only UPC information loaded
     * @param fulfillmentType The fulfillment type of the item
     */
    private void getCartInformation(final Product product, final ProductDetailsWrapper productDetailsWrapper,
                                    final String fulfillmentType) {
        // Defaults used when the product is not in the basket: quantity 0 and empty instructions.
        String specialInstructions = "";
        int cartQuantity = 0;
        CartHelper cartHelper = new CartHelper(mTaltelinContext, new CartRepoImpl(mTaltelinContext));

        final CartItem cartItem;
        // The modality-aware lookup needs both the feature toggle on and a non-null fulfillment
        // type; otherwise any non-deleted item in the basket matches.
        if (configurationComponent.isFeatureToggleEnabled(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME) && fulfillmentType != null) {
            cartItem = cartHelper
                    .loadNonDeletedItemIfExistsWithModality(product, mBasketType, fulfillmentType);
        } else {
            cartItem = cartHelper.loadNonDeletedItemIfExists(product, mBasketType);
        }

        if (cartItem != null) {
            cartQuantity = cartItem.getCartQuantity();
            specialInstructions = cartItem.getSpecialInstructions();
        }
        productDetailsWrapper.setCartQty(cartQuantity);
        updateWrapperSpecialInstructions(productDetailsWrapper, specialInstructions);
    }

    private void updateShoppingListInfo(Product product, ProductDetailsWrapper productDetailsWrapper) {
        String productName = product.getTitleWithSize();
        // Long.parseLong throws if the primary category id is empty or non-numeric, so this
        // depends on the product carrying a numeric category.
        Long categoryId = Long.parseLong(product.getPrimaryCategoryId());

        ShoppingListRepositoryImpl shoppingListRepository = new ShoppingListRepositoryImpl(mTaltelinContext,
                new ShoppingListDAO(mTaltelinContext), new ShoppingListItemDAO(mTaltelinContext), null);

        // The item is matched by title-with-size and category id, not by upc, so a renamed product
        // will not match its list entry.
        Optional<ShoppingListItem> shoppingListItemOptional = shoppingListRepository.findItemInActiveListBy(productName, categoryId);
        if (shoppingListItemOptional.isPresent()) {
            ShoppingListItem shoppingListItem = shoppingListItemOptional.get();
            productDetailsWrapper.setListQty(shoppingListItem.getQuantity());
            updateWrapperSpecialInstructions(productDetailsWrapper, shoppingListItem.getSpecialInstructions());
            ProductImage shoppingListItemImage = new ProductImage(shoppingListItem.getImageUrl(), shoppingListItem.getThumbnailImageUrl(), null, 0);
            // Replaces the product's image list with the list item's images, overriding the
            // catalog images when both exist.
            productDetailsWrapper.getProduct().setImageList(Arrays.asList(shoppingListItemImage));
        } else {
            productDetailsWrapper.setListQty(0);
            // Passing "" leaves existing cart instructions untouched and only normalises an empty
            // value to "".
            updateWrapperSpecialInstructions(productDetailsWrapper, "");
        }
    }

    /**
     * Only acts for loaders built without a upc; with a upc the catalog product is kept.
     */
    private void setProductOnWrapper(ProductDetailsWrapper productDetailsWrapper, ShoppingListItem shoppingListItem) {
        if (StringUtils.isEmpty(mUpc)) {
            productDetailsWrapper.setProduct(buildProductFromShoppingListItem(shoppingListItem));
        }
    }

    /**
     * First non-empty value wins; later calls never overwrite it, so call order decides
     * precedence.
     */
    private void updateWrapperSpecialInstructions(ProductDetailsWrapper productDetailsWrapper, String specialInstructions) {
        if (StringUtils.isEmpty(productDetailsWrapper.getSpecialInstructions())) {
            if (!StringUtils.isEmpty(specialInstructions)) {
                productDetailsWrapper.setSpecialInstructions(specialInstructions);
            } else {
                productDetailsWrapper.setSpecialInstructions("");
            }
        }
    }

    private EnrichedProduct buildProductFromShoppingListItem(ShoppingListItem shoppingListItem) {
        EnrichedProduct productFromShoppingListItem = new EnrichedProduct();
        productFromShoppingListItem.setTitle(shoppingListItem.getName());
        // The category id is narrowed to int; ids above Integer.MAX_VALUE would wrap around.
        productFromShoppingListItem.setCategoryList(Collections.singletonList(new Product.Category((int) shoppingListItem.getCategoryId(), shoppingListItem.getCategoryName())));
        productFromShoppingListItem.setImageList(Collections.singletonList(new ProductImage(shoppingListItem.getImageUrl(), shoppingListItem.getThumbnailImageUrl(), null, 0)));
        return productFromShoppingListItem;
    }

}
