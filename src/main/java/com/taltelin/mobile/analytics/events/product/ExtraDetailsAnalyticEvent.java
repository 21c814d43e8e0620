package com.taltelin.mobile.analytics.events.product;

import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the page which shows more information (links) about a product e.g. where it comes from,
 * we track which ones are viewed.
 */
public class ExtraDetailsAnalyticEvent extends AnalyticsEvent {

    /**
     * Formatted product string returned by getProducts; commas are removed because the format
     * separates product fields with semicolons.
     */
    private final String productName;
    private String componentName;
    private String usageContext;
    private String itemIndex;
    private TaltelinContext taltelinContext;

    /**
     * Fixed names used for the component, usage context and category; getComponentName and
     * getUsageContext return these constants, not the mutable fields.
     */
    private final String PRODUCT_DETAILS = "product details";
    private final String USAGE_CONTEXT = "view info";
    private final String EVENT_CATEGORY = "products";
    private final String ROMANCE = "romance";
    private final String NUTRITION = "nutrition";
    private ExtraDetailsUsageAnalytic usageEvent;

    /**
     * Simplifies the call for building an analytic event for the information about the product.
     * @param taltelinContext The {@link TaltelinContext}
     * @param product The product which you are viewing the extra details of
     * @param infoViewed The information being viewed (currently can be romance or nutrition)
     * @param basketId The basket id for the current basket
     */
    public ExtraDetailsAnalyticEvent(TaltelinContext taltelinContext,
                                     Product product, String infoViewed, String basketId) {
        componentName = PRODUCT_DETAILS;
        usageContext = USAGE_CONTEXT;

        this.taltelinContext = taltelinContext;

        // For UPC 123, title "Milk" and category "Dairy" viewing romance, this gives
        // ";123;;;;evar49=Milk|evar50=Dairy|evar113=romance" before commas are removed.
        productName = AnalyticStringFormatter.removeCommas(String
                .format(";%s;;;;evar49=%s|evar50=%s|evar113=%s",
                        product.getUpc(),
                        product.getDisplayTitle(),
                        product.getPrimaryCategoryName(),
                        infoViewed)
        );

        putContextData("app.event.primaryCategory", EVENT_CATEGORY);
        putContextData("pageName", "app:products:detail");
        putContextData("app.event.eventInfo.eventName", "view-info");
        // Any value other than romance, compared without case, is reported as nutrition; the raw
        // infoViewed still goes into the product string.
        if (infoViewed.equalsIgnoreCase(ROMANCE)) {
            putContextData("infoViewed", ROMANCE);
        } else {
            putContextData("infoViewed", NUTRITION);
        }
        putContextData("basketID", basketId);

        // Passing null for itemIndex writes no itemIndex entry, so the field stays null.
        addPropAndEvar59(getComponentName(), getUsageContext(), null);

        // Built after addPropAndEvar59, so it gets the component and usage values set there;
        // itemIndex is still null at this point.
        usageEvent = new ExtraDetailsUsageAnalytic(componentName, usageContext, basketId, product, infoViewed, itemIndex);
    }

    /**
     * Only non-null arguments overwrite the field and add a context entry; a null leaves the
     * earlier value and adds nothing.
     */
    protected void addPropAndEvar59(@Nullable String resultCategory, @Nullable String usageContext,
                                    @Nullable String itemIndex) {
        if (resultCategory != null) {
            this.componentName = resultCategory;
            putContextData("componentName", componentName);
        }
        if (usageContext != null) {
            this.usageContext = usageContext;
            putContextData("usageContext", this.usageContext);
        }
        if (itemIndex != null) {
            this.itemIndex = itemIndex;
            putContextData("itemIndex", this.itemIndex);
        }
    }

    @Override
    public void post() {
        // The usage event is sent only when post is called, after the base event has posted.
        super.post();
        usageEvent.send(taltelinContext);
    }

    public String getFormattedString() {
        // Gives "product details_view info".
        return String.format("%s_%s", getComponentName(), getUsageContext());
    }

    @Override
    public String getProducts() {
        return productName;
    }

    public String getComponentName() {
        return PRODUCT_DETAILS;
    }

    @Override
    public String getState() {
        return PRODUCT_DETAILS;
    }

    public String getUsageContext() {
        return USAGE_CONTEXT;
    }

    public static class ExtraDetailsUsageAnalytic extends UsageAnalyticsBannerEvent {

        public ExtraDetailsUsageAnalytic(String componentName, String usageContext,
                                         String basketId, Product product, String infoViewed, String itemIndex) {
            super("view-info", componentName, usageContext);
            addContextData("eventCategory", "products");
            addContextData("itemIndex", itemIndex);
            addContextData("basketID", basketId);
            addContextData("pageName", "app:products:detail");
            // The product list holds one map with the same values that appear in the product
            // string.
            List<Object> products = new ArrayList<Object>(1);
            Map<String, Object> productProperties = new HashMap<>();
            productProperties.put("upc", product.getUpc());
            productProperties.put("name", product.getDisplayTitle());
            productProperties.put("category", product.getPrimaryCategoryName());
            productProperties.put("infoViewed", infoViewed);
            products.add(productProperties);
            addContextData("products", products);
        }

    }

}
