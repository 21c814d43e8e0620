package com.taltelin.mobile.productcatalog.util;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.context.TaltelinContext;

public class MalformedProductRejectedEvent {
    /**
     * Records a rejected product only when crash reporting is enabled. Null names and UPCs are
     * replaced with placeholder text so the event attributes are never null.
     */
    public static void logMalformedProduct(TaltelinContext taltelinContext, String productName, String productUPC) {
        if (taltelinContext.getComponent(CrashlyticsConfigComponent.class).isUsingCrashlytics()) {
            Answers.getInstance().logCustom(new CustomEvent("Malformed Product Rejected")
                    .putCustomAttribute("Product Name",
                            productName == null
                                    ? "NO TITLE"
                                    : productName)
                    .putCustomAttribute("Product UPC",
                            productUPC == null
                                    ? "NO UPC"
                                    : productUPC));
        }
    }
}
