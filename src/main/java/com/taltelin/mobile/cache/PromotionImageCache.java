package com.taltelin.mobile.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.promotion.domain.PromotionImage;
import com.taltelin.mobile.util.cache.CacheHelper;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Caches the list of promotions from mobile services
 */
public class PromotionImageCache implements AppCache<List<PromotionImage>>, Parcelable {
    private static final String LOG_TAG = "PromotionImageCache";

    // Cache element & Preference key for cached response
    private static final String PREFERENCE_PROMOTIONS_FEATURE_TS = "bootstrapPromotionsTimestamp";
    private static final String PREFERENCE_ENCODED_PROMOTIONS_FEATURE = "BootstrapPromotionsResponse";

    private static PromotionImageCache instance = null;

    private List<PromotionImage> promotionImageResponse;

    /**
     * Static to return a singleton of this cache.
     *
     * @return ImageCache instance.
     */
    public static PromotionImageCache getInstance() {
        if (instance == null) {
            instance = new PromotionImageCache();
        }
        return instance;
    }

    protected PromotionImageCache() {
    }

    @Override
    public boolean isCacheValid(TaltelinContext taltelinContext) {
        long timestamp = CacheHelper.getCacheTimestamp(taltelinContext, PREFERENCE_PROMOTIONS_FEATURE_TS);
        List<PromotionImage> data = getCachedData(taltelinContext);
        // Uses the three-minute window, so promotions go stale much sooner than bootstrap
        // features.
        boolean valid = !ServiceCacheValidation.isThreeMinueCacheInvalid(timestamp) && data != null;
        Log.d(LOG_TAG, "Is Cache Valid:" + valid);
        return valid;
    }

    @Override
    public List<PromotionImage> getCachedData(TaltelinContext taltelinContext) {
        if (promotionImageResponse != null) {
            return promotionImageResponse;
        }

        String featureResponse = taltelinContext.getPreferencesManager().getString(PREFERENCE_ENCODED_PROMOTIONS_FEATURE);

        // Null or empty stored JSON both mean nothing is cached.
        if (StringUtils.isEmpty(featureResponse)) {
            return null;
        }

        // TypeToken supplies the generic List<PromotionImage> type, which a plain class literal
        // cannot express for parsing.
        promotionImageResponse = JsonHelper.parse(featureResponse,
                TypeToken.getParameterized(List.class, PromotionImage.class).getType());
        return promotionImageResponse;
    }

    @Override
    public void setCacheData(TaltelinContext taltelinContext, List<PromotionImage> cacheData) {
        // Setting null removes the data but leaves the timestamp in place.
        if (cacheData == null) {
            promotionImageResponse = null;
            taltelinContext.getPreferencesManager().remove(PREFERENCE_ENCODED_PROMOTIONS_FEATURE);
        } else {
            promotionImageResponse = cacheData;
            String featuresResponseString = JsonHelper.encode(cacheData);
            taltelinContext.getPreferencesManager().setString(PREFERENCE_ENCODED_PROMOTIONS_FEATURE, featuresResponseString);

            CacheHelper.setCacheTimestamp(taltelinContext, PREFERENCE_PROMOTIONS_FEATURE_TS);
        }
    }

    @Override
    public void expireCache(TaltelinContext taltelinContext) {
        // This removes the timestamp key directly from preferences rather than through
        // CacheHelper, as BootstrapFeatureCache does.
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PROMOTIONS_FEATURE_TS);
    }

    @Override
    public void clearCache(TaltelinContext taltelinContext) {
        // The timestamp is kept, so after new data is set the window restarts from that set call.
        promotionImageResponse = null;
        taltelinContext.getPreferencesManager().remove(PREFERENCE_ENCODED_PROMOTIONS_FEATURE);
    }

    // PARCELABLE METHODS

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null typed list and read back as null by
        // createTypedArrayList.
        dest.writeTypedList(promotionImageResponse);
    }

    protected PromotionImageCache(Parcel in) {
        promotionImageResponse = in.createTypedArrayList(PromotionImage.CREATOR);
    }

    public static final Creator<PromotionImageCache> CREATOR = new Creator<PromotionImageCache>() {
        @Override
        public PromotionImageCache createFromParcel(Parcel source) {
            return new PromotionImageCache(source);
        }

        @Override
        public PromotionImageCache[] newArray(int size) {
            return new PromotionImageCache[size];
        }
    };
}
