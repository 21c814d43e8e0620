/*
 * Supplies shipping methods from stored stub data instead of the network. It reads the JSON saved
 * under a fixed stub name through a new MobileServiceSelectorAdapter and parses it into a list,
 * falling back to an empty list.
 */
package com.taltelin.mobile.pharmacy.service.ws.mocks;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stubbed shipping methods, read from the service selector's stub data.
 */
public class MockShippingMethodsWebService {

    private MockShippingMethodsWebService() {
    }

    /**
     * Returns the stubbed shipping methods; none when no stub is stored.
     */
    public static List<ShippingMethod> getShippingMethods(Context context) throws ApplicationException {
        MobileServiceSelectorAdapter selectorService = new MobileServiceSelectorAdapter(context);
        // The lookup is by this exact name; a stub saved under any other name is not found.
        String json = selectorService.getStubDataByName("pharmacyshippingmethods");
        if (json == null) {
            return new ArrayList<>();
        }
        // The parameterized type tells the parser that the elements are ShippingMethod, not
        // generic maps.
        List<ShippingMethod> shippingMethods = JsonHelper.parse(json,
                TypeToken.getParameterized(List.class, ShippingMethod.class).getType());
        // A failed or empty parse also gives an empty list, so callers never get null.
        return shippingMethods == null ? new ArrayList<>() : shippingMethods;
    }
}
