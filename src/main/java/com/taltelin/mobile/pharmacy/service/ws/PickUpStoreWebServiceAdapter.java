package com.taltelin.mobile.pharmacy.service.ws;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService;
import com.taltelin.mobile.store.contract.SimilarLocationsContract;
import com.taltelin.mobile.store.contract.StoreContract;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.storelocator.domain.StoreMapper;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Web service adapter for pharmacy pick up store lookups
 */
public class PickUpStoreWebServiceAdapter {

  private PharmacyStoreLocatorService pharmacyStoreLocatorService;

  @Inject
  public PickUpStoreWebServiceAdapter(PharmacyStoreLocatorService pharmacyStoreLocatorService) {
    this.pharmacyStoreLocatorService = pharmacyStoreLocatorService;
  }

  public List<TaltelinStore> searchForPharmacyStores(TaltelinContext taltelinContext,
      Location deviceLocation, String searchQuery) throws ApplicationException {
    try {
      Response response;
      if (deviceLocation != null) {
        // request by current location
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        // Whole numbers still keep one decimal, for example 39 becomes "39.0", and every fraction
        // digit is kept (340 is the most a double has).
        formatter.setMinimumFractionDigits(1);
        formatter.setMaximumFractionDigits(340);
        String latitude = formatter
            .format(deviceLocation.getLatitude());
        String longitude = formatter
            .format(deviceLocation.getLongitude());
        response = pharmacyStoreLocatorService.pharmacyStoreLocations(taltelinContext.getBanner().getBannerKey(),
                latitude + "," + longitude).execute();
      } else {
        // request searching by query
        response = pharmacyStoreLocatorService.pharmacyStoreLocations(taltelinContext.getBanner().getBannerKey(),
                searchQuery).execute();
      }
      // Any non-2xx status gives the generic localized error; the error body is ignored.
      if (!response.isSuccessful()) {
        throw new ApplicationException(taltelinContext.getApplicationContext().getString(R.string.http_response_error));
      }
      // Reads the raw body and parses it as a list of stores; string() consumes the body, so it
      // can be read only once.
      return JsonHelper.parse(((ResponseBody) response.body()).string(),
      TypeToken.getParameterized(List.class, TaltelinStore.class).getType());

    } catch (IOException e) {
      throw new ApplicationException(e.getMessage(),
          taltelinContext.getApplicationContext().getString(R.string.http_response_error));
    }
  }

  public TaltelinStore getTaltelinStoreInfo(TaltelinContext taltelinContext, String type, String id) throws ApplicationException {
    try {
      Response<StoreContract, ErrorResponse> response = pharmacyStoreLocatorService
          .storeInfo(taltelinContext.getBanner().getBannerKey(), type, id).execute();
      if (!response.isSuccessful()) {
        ErrorResponse error = response.error();
        // Prefers the server's detail message and falls back to the generic string when no error
        // body was parsed.
        throw new ApplicationException(error != null ? error.getDetailMessage() : taltelinContext.getApplicationContext().getString(R.string.http_response_error));
      }
      StoreContract storeContract = response.body();
      // A 2xx reply with no body is still treated as a failure.
      if (storeContract == null) {
        throw new ApplicationException(taltelinContext.getApplicationContext().getString(R.string.http_response_error));
      }
      // The contract is first turned into a Store, then mapped to the TaltelinStore model.
      return new StoreMapper().map(Store.from(storeContract));

    } catch (IOException e) {
      throw new ApplicationException(e.getMessage(),
          taltelinContext.getApplicationContext().getString(R.string.http_response_error));
    }
  }

  public List<SimilarAddress> searchForLocations(TaltelinContext taltelinContext, String locationQuery) throws ApplicationException {
    try {
      Response<SimilarLocationsContract, ErrorResponse> response =
          pharmacyStoreLocatorService
          .findSimilar(taltelinContext.getBanner().getBannerKey(), locationQuery).execute();
      if (!response.isSuccessful()) {
        ErrorResponse error = response.error();
        throw new ApplicationException(error != null ? error.getDetailMessage() : taltelinContext.getApplicationContext().getString(R.string.http_response_error));
      }
      SimilarLocationsContract similarLocationsContract = response.body();
      if (similarLocationsContract == null) {
        throw new ApplicationException(taltelinContext.getApplicationContext().getString(R.string.http_response_error));
      }
      // Converts the contract into the list of similar addresses shown to the user.
      return FindSimilarPickUpLocations.mapToSimilarAddressCollection(similarLocationsContract);
    } catch (IOException e) {
      throw new ApplicationException(e.getMessage(),
          taltelinContext.getApplicationContext().getString(R.string.http_response_error));
    }
  }

}
