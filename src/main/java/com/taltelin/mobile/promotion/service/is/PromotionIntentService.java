package com.taltelin.mobile.promotion.service.is;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.taltelin.mobile.cache.PromotionImageCache;
import com.taltelin.mobile.heroPromotion.service.ws.HeroPromotionWebServiceAdapter;
import com.taltelin.mobile.promotion.domain.PromotionImage;
import com.taltelin.mobile.service.AbstractIntentService;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Loads the hero promotions of the home screen into the {@link PromotionImageCache}. A plain
 * request is answered from the cache while it is valid; a forced refresh always asks the
 * promotions service. Either way the result is posted as a {@link PromotionImageServiceEvent},
 * told to the {@link PromotionsDataNotifier} and sent to the handler given with the intent.
 */
public class PromotionIntentService extends AbstractIntentService {

    private static final String LOG_TAG = "PromotionIntentService";

    private static final String EXTRA_FORCE_REFRESH = "forceRefresh";

    @Inject
    PromotionsDataNotifier promotionsDataNotifier;

    /**
     * The event posted once the promotions are in the cache, or the fetch failed.
     */
    public static class PromotionImageServiceEvent extends ServiceEvent {

        public PromotionImageServiceEvent(ServiceResponseType type) {
            super(type);
        }
    }

    public PromotionIntentService() {
        super(LOG_TAG);
    }

    /**
     * The intent to load the promotions, from the cache while it is valid.
     *
     * @param context the context
     * @param handler the handler told the outcome
     * @return the intent
     */
    public static Intent buildPromotionsIntent(Context context, Handler handler) {
        return buildIntent(context, handler, false);
    }

    /**
     * The intent to load the promotions from the service whatever the cache holds.
     *
     * @param context the context
     * @param handler the handler told the outcome
     * @return the intent
     */
    public static Intent buildPromotionsForceRefreshIntent(Context context, Handler handler) {
        return buildIntent(context, handler, true);
    }

    private static Intent buildIntent(Context context, Handler handler, boolean forceRefresh) {
        Intent intent = new Intent(context, PromotionIntentService.class);
        if (handler != null) {
            intent.putExtra(MESSENGER, new Messenger(handler));
        }
        intent.putExtra(EXTRA_FORCE_REFRESH, forceRefresh);
        return intent;
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        messenger = intent.getParcelableExtra(MESSENGER);
        boolean forceRefresh = intent.getBooleanExtra(EXTRA_FORCE_REFRESH, false);
        PromotionImageCache cache = PromotionImageCache.getInstance();

        Bundle reply = new Bundle();
        ServiceEvent.ServiceResponseType responseType;
        if (!forceRefresh && cache.isCacheValid(getTaltelinContext())) {
            responseType = ServiceEvent.ServiceResponseType.Success;
        } else {
            try {
                HeroPromotionWebServiceAdapter.FormFactor formFactor =
                        LayoutTypeSpecifications.isThisDeviceSmall(this)
                                ? HeroPromotionWebServiceAdapter.FormFactor.mobile
                                : HeroPromotionWebServiceAdapter.FormFactor.tablet;
                List<PromotionImage> promotions = HeroPromotionWebServiceAdapter.getINSTANCE()
                        .getPromotionImages(getTaltelinContext(), formFactor);
                cache.setCacheData(getTaltelinContext(), promotions);
                responseType = ServiceEvent.ServiceResponseType.Success;
            } catch (ApplicationException e) {
                Log.v(LOG_TAG, "Promotions not loaded: " + e.getMessage());
                reply.putString(ServiceHandler.KEY_ERROR, e.getMessage());
                responseType = ServiceEvent.ServiceResponseType.Error;
            }
        }

        PromotionImageServiceEvent event = new PromotionImageServiceEvent(responseType);
        if (responseType == ServiceEvent.ServiceResponseType.Error) {
            event.setError(reply.getString(ServiceHandler.KEY_ERROR));
        }
        event.post();
        promotionsDataNotifier.promotionsUpdated(responseType == ServiceEvent.ServiceResponseType.Success
                ? PromotionsDataNotifier.STATUS.SUCCESS
                : PromotionsDataNotifier.STATUS.FAILURE);

        if (messenger != null) {
            Message message = Message.obtain();
            message.setData(reply);
            sendMessage(LOG_TAG, message);
        }
    }
}
