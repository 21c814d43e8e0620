package com.taltelin.mobile.productcatalog.service.ws;

import com.taltelin.mobile.mobileserviceselector.client.dto.AuthToken;
import com.taltelin.mobile.util.ws.endpoint.DefaultMobileGatewayEndpoint;
import com.taltelin.mobile.util.ws.endpoint.annotation.POST;

/**
 * This is the Endpoints class for the ProductCatalog MobileGateway Endpoints.
 */
public class ProductCatalogEndpoints
{

	/**
	 * Abstract Base Endpoint.
	 */
	private abstract static class BaseProductCatalogEndPoint extends
	        DefaultMobileGatewayEndpoint
	{
		/**
		 * All product catalog endpoints share this token key, so every subclass authenticates with
		 * the product catalog token rather than the gateway default.
		 */
		@Override
		public String getTokenKey()
		{
			return AuthToken.PRODUCT_CATALOG.key();
		}
	}

	/**
	 * The getProductInfo endpoint.
	 */
	@POST("/mobileproduct/api/v2/product/info")
	public static class GetProductInfo extends BaseProductCatalogEndPoint
	{
	}

}
