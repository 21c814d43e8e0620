package com.taltelin.mobile.productcatalog.service;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductInfoRequest;
import com.taltelin.mobile.productcatalog.service.ws.ProductCatalogEndpoints;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.endpoint.MobileGatewayEndpoint;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Retrieves products from the product catalog gateway; subclasses name the concrete product type
 * through getKlass so the JSON can be parsed into it.
 */
public abstract class AbstractProductWebServiceAdapter<T extends Product> extends BaseInclusionsAdapter
      implements ProductRetriever<T> {

   @Override
   public List<T> getProducts(TaltelinContext taltelinContext,
                              String division,
                              String store,
                              String banner,
                              List<String> upcs,
                              List<String> inclusions) throws ApplicationException {

      // The request always carries the default inclusions followed by any the caller passes; with
      // no connection the invoker's response comes back flagged exceptional.
      HttpResponse invoker = getHttpInvoker(taltelinContext, new ProductCatalogEndpoints.GetProductInfo(), null,
            getEncodedRequestBody(new ProductInfoRequest(division, upcs, banner, store,
                  getAppendedInclusions(inclusions)))).invokeIfConnectionExists();

      HttpResponse responseObject = invoker;

      // An exceptional response is turned into an ApplicationException with a user-readable
      // message, so callers never parse a failed response.
      if (responseObject.exceptional) {
         throw new ApplicationException(
               responseObject.getExceptionalMessage(taltelinContext.getApplicationContext()));
      }
      return parseResponse(responseObject);
   }

   @Nullable
   protected List<T> parseResponse(HttpResponse responseObject) throws ApplicationException {
      // The generic type has to be built at runtime from getKlass, because T is erased and Gson
      // needs the concrete item type to build each product.
      Type type = TypeToken.getParameterized(ProductJsonWrapper.class, getKlass()).getType();
      ProductJsonWrapper<T> productJsonWrapper = (ProductJsonWrapper<T>) JsonHelper.parse(responseObject.response, type);

      // Returns null, not an empty list, when the body fails to parse or has no "items" array.
      return productJsonWrapper != null && productJsonWrapper.productList != null ?
            productJsonWrapper.productList :
            null;
   }

   /**
    * Exposed so tests can replace the network invoker.
    */
   @VisibleForTesting
   public HttpInvoker getHttpInvoker(TaltelinContext taltelinContext,
                                     MobileGatewayEndpoint productInfo, String[] strings,
                                     String encodedRequestBody) throws ApplicationException {
      return HttpInvoker.buildHttpInvoker(taltelinContext, productInfo, strings, encodedRequestBody, 0);
   }

   @VisibleForTesting
   public String getEncodedRequestBody(ProductInfoRequest productInfoRequest) {
      return JsonHelper.encode(productInfoRequest);
   }

   /**
    * Used in parsing the response.
    */
   protected abstract Class<T> getKlass();
}
