package com.taltelin.mobile.analytics.events.cart;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.context.TaltelinContext;

import java.util.List;

/**
 *
 * This class manages the share cart event that is sent when the cart list is shared.
 *
 *
 */

public class CartShareAnalytics extends AnalyticsEvent{
	private String mProductString;

    /**
     * Constructor to be used to create an CartShareAnalytics.
	 *
	 * @param sharingMedium - Used to indicate the medium in which data is shared.
	 * @param cartItems list of products
     */
    public CartShareAnalytics(TaltelinContext taltelinContext, List<CartItem> cartItems, String sharingMedium) {

    	StringBuilder productStringBuilder = new StringBuilder();

    	for(int i = 0; i < cartItems.size(); i++) {
			CartItem cartItem = cartItems.get(i);
			// Entries are joined with commas between items only. An empty cart gives an empty
			// products string.
			productStringBuilder.append(CartAnalyticsUtils.buildBasicProductInfo(cartItem));
			productStringBuilder.append(i < cartItems.size() - 1 ? "," : "");
    		
		}
    	
    	mProductString = productStringBuilder.toString();
    	
    	putContextData("app.event.primaryCategory", "products");
    	putContextData("app.event.eventInfo.eventName", "cart-share");
    	// The medium is stored exactly as passed in, with no mapping or check.
    	putContextData("shareMediumRaw", sharingMedium);
    	putContextData("componentName", "cart");
		putContextData("usageContext", "share cart");

		// The usage event is sent at the end of the constructor, after the Adobe context data is
		// set. It is sent whether or not the Adobe event is ever posted.
		CartUsageAnalyticsEventFactory.buildCartShareEvent(cartItems, sharingMedium).send(taltelinContext);
    }
    
    @Override
    public String getAction() {
    	return "share cart";
    }
    
    @Override
    public String getProducts() {
        return mProductString;
    }

    @Override
    public String getChannel() {
        return "cart";
    }

    @Override
    public String getState() {
    	return "app:shopping:cart";
    }
}
