package com.taltelin.mobile.purchasehistory.accessibility;

import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistoryLineItemView;

public class AccessibilityWithGap implements PurchaseHistoryLineItemView.AccessibilityGenerator {
    @Override
    public String generateAccessibility(String content) {
        // Puts a space between every character: "123" becomes "1 2 3".
        return content.replace("", " ").trim();
    }
}
