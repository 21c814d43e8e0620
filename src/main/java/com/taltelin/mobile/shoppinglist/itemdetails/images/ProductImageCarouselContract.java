package com.taltelin.mobile.shoppinglist.itemdetails.images;

import androidx.annotation.NonNull;

import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.util.app.Optional;

import java.util.List;

/**
 * Contract between the product image carousel presenter and its view.
 */
public interface ProductImageCarouselContract {
    /**
     * Presenter interface definitions
     */
    interface Presenter {
        /**
         * The view is attached before any load callbacks and detached when it goes away; calls in
         * between may reach it.
         */
        void attachView(@NonNull View view);

        void detachView();

        /**
         * An empty Optional stands for a product that did not load.
         */
        void onLoadFinished(@NonNull Optional<Product> product);

        /**
         * Called when the user asks to pick a store; the view answers with
         * navigateToStoreSelection.
         */
        void onShowStoresPressed();
    }

    /**
     * View interface definitions
     */
    interface View {

        /**
         * Starts loading the requested product
         *
         * @param selectedLocationStoreId locale storeId to restrict the search (if present)
         * @param shoppingLocationDetails details of the selected shopping location
         */
        void beginLoadingProduct(String selectedLocationStoreId,
                                 ShoppingLocationDetails shoppingLocationDetails);

        /**
         * Display an error message to inform the user that there were no
         * available stores for the currently selected geolocation.
         */
        void showStoreErrorSnackbar();

        /**
         * @return the UPC of the product to display
         */
        @NonNull String getProductUpc();

        /**
         * Show that no images are available for the product.
         */
        void showNoImages();
        /**
         * Show full-size versions of all images provided.
         *
         * @param images list of {@link ProductImage} objects to display
         */
        void showImages(@NonNull List<ProductImage> images);

        /**
         * @return the {@link Product} contained by the view
         */
        Product getProduct();
        /**
         * Opens store selection, the next step after the store error snackbar or a show-stores
         * tap.
         */
        void navigateToStoreSelection();
    }
}
