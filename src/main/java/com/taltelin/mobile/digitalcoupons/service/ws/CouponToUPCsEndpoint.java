package com.taltelin.mobile.digitalcoupons.service.ws;

import com.taltelin.mobile.mobileserviceselector.client.dto.AuthToken;
import com.taltelin.mobile.util.ws.endpoint.DefaultMobileGatewayEndpoint;
import com.taltelin.mobile.util.ws.endpoint.annotation.POST;

/**
 * This is to trigger the Coupon to UPC webservice.
 */
@POST("/mobileproduct/api/v1/product/spel/offers/offer-upc")
public class CouponToUPCsEndpoint extends DefaultMobileGatewayEndpoint {

	/**
	 * The token key names which gateway token authorizes this request; it is the product catalog
	 * token, not a coupon token.
	 */
	@Override
	public String getTokenKey() {
		return AuthToken.PRODUCT_CATALOG.key();
	}
}
