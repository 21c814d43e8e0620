package com.taltelin.mobile.customerfeedback.service.ws;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.mobileserviceselector.client.dto.AuthToken;
import com.taltelin.mobile.util.ws.endpoint.DefaultMobileGatewayEndpoint;
import com.taltelin.mobile.util.ws.endpoint.annotation.BannerUrlReplacement;
import com.taltelin.mobile.util.ws.endpoint.annotation.POST;

/**
 * The {banner} placeholder in the path is filled from the first value of the variable set the
 * adapter passes in.
 */
@BannerUrlReplacement
@POST("/customer-communication/1/customer-comment/{banner}")
public class CustomerServiceEndpoint extends DefaultMobileGatewayEndpoint {

    @Override
    public String getTokenKey() {
        return AuthToken.CUSTOMER_SERVICE.key();
    }

    @Override
    public String getSecurityRealm(TaltelinContext taltelinContext) {
        return "Anonymous";
    }

}
