package com.taltelin.mobile.analyticsmanager;

import androidx.annotation.Nullable;

import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEvent;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.error.HttpErrorHandlerComponent;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;

/**
 * Turns HTTP and invoker failures into analytics error events.
 */
public class HttpServiceErrorEventComponent implements HttpErrorHandlerComponent {

    @Inject
    public HttpServiceErrorEventComponent() {

    }

    @Override
    public void onHttpError(TaltelinContext context, int responseCode, HttpUrl url, @Nullable final String correlationId) {
        String endPoint = ErrorEventUtils.stripUrl(context, url);
        // A responseCode of -1 is described as a network connection failure. Any other code uses
        // the service area name.
        String errorDecription = responseCode == -1 ? "network connection" : ErrorEventUtils.getServiceArea(url.toString()).toString();
        ErrorEventConstants errorEventConstants = ErrorEventUtils.getServiceArea(url.toString());
        // The user-facing event is categorised by service area even when responseCode is -1.
        UserFacingErrorEvent.Builder userFacingErrorEventBuilder = new UserFacingErrorEvent.Builder(context)
                .errorCategory( errorEventConstants.toString())
                .errorEndpoint(endPoint)
                .failedCorrelationId(correlationId)
                .responseCode(responseCode);

        // The user-facing event is queued as a builder under its category, while the
        // non-user-facing event is posted at once.
        context.getComponent(AnalyticHolder.class).addServiceErrorToQueue(errorEventConstants, userFacingErrorEventBuilder);
        new NonUserFacingErrorEvent(context, endPoint, correlationId, responseCode, errorDecription).post();

    }

    @Override
    public void onHttpInvokerError(TaltelinContext context, int errorCode, String requestName, String status, String message) {
        new ErrorEvent(context, errorCode, requestName, status, message).post();
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        // AnalyticsManager is declared as a dependency because the events built here are posted
        // through it.
        return Collections.singletonList(AnalyticsManager.class);
    }

    @Override
    public void sendToSupportLogs(String message) {
        // ignore
    }

}
