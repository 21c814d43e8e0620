package com.taltelin.mobile.regulars.analytics;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.regulars.FavoriteProductUtil;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Controller to prep and post analytic events
 */
public class RepurchaseRegularsAnalyticController {

    private final TaltelinContext taltelinContext;

    @Inject
    FavoriteProductUtil favoriteProductUtil;

    @Inject
    public RepurchaseRegularsAnalyticController(TaltelinContext taltelinContext){
        this.taltelinContext = taltelinContext;
    }

    /**
     * Scan-launched removals are tagged as product details. Otherwise the state depends only on
     * the search term, and the action is always "regulars search".
     */
    public <T extends Product> void handleRemoveAnalytic(T product, ProductAnalytic productAnalytic) {
        String stateName, actionName;
        Item item = new Item(product);

        if (productAnalytic.isAutoLaunchedFromScan()) {
            stateName = "product details";
            actionName = "product details";
        } else {
            if (StringUtils.isNotEmpty(productAnalytic.getSearchTerm())) {
                stateName = "app:search:regulars";
            } else {
                stateName = "app:products:regulars";
            }
            actionName = "regulars search";
        }

        // Passes the raw zero-based adapter position. The event adds 1 itself.
        new RemoveItemFromRepurchaseRegularsEvent(taltelinContext, stateName, actionName, item,  productAnalytic.getAdapterPosition()).post();
    }

    /**
     * Unlike removal, a selected category also counts as a search here. The plain path takes its
     * action name from the feature name, which may be null.
     */
    public <T extends Product> void handleAddAnalytic(T product, ProductAnalytic productAnalytic) {
        String stateName, actionName;

        Item item = new Item(product);
        if(productAnalytic.isAutoLaunchedFromScan()){
            stateName = "product details";
            actionName = "product details";
        } else if (StringUtils.isNotEmpty(productAnalytic.getSearchTerm()) || StringUtils.isNotEmpty(productAnalytic.getSelectedCategory()) ) {
            stateName = "app:search:regulars";
            actionName = "regulars search";
        } else {
            stateName = "app:products:regulars";
            actionName = productAnalytic.getFeatureName();
        }

        // favoriteProductUtil is field-injected after construction, so this method must not run
        // before injection finishes.
        boolean isFavorite = favoriteProductUtil.isFavoriteProduct(item.getUpc(), taltelinContext);
        new AddItemToRegularsEvent(taltelinContext, stateName, actionName, item, productAnalytic, isFavorite).post();
    }

    public void handleBuildRegulars(String usageContext) {
        new BuildRegularsEvent(taltelinContext, "app:home", "regulars", usageContext, "start-navigate", "navigation").post();
    }

    public void handleViewRegulars(List<Product> productList, String sourceState, int totalItems){
        new ViewRegularsEvent(taltelinContext, "app:products:regulars",
                "regulars",
                "view collection",
                "view-collection",
                "list",
                productList, sourceState, totalItems).post();
    }
}
