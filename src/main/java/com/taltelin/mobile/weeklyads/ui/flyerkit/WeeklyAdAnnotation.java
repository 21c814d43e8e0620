package com.taltelin.mobile.weeklyads.ui.flyerkit;

import android.graphics.RectF;

import com.flipp.flyerkit.FlyerView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Tap target on a flyer page, built from one flyer item's JSON; reads every field once at
 * construction.
 */
public class WeeklyAdAnnotation implements FlyerView.TapAnnotation {

    public static final String FLYER_CATEGORY = "category";
    public static final String FLYER_NAME = "name";
    public static final String FLYER_ITEM_ID = "id";
    public static final String FLYER_ITEM_TYPE = "item_type";
    public static final String FLYER_VIDEO_URL = "video_url";
    public static final String FLYER_VIDEO_TYPE = "video_type";
    public static final String FLYER_WEB_URL = "web_url";
    public static final String FLYER_PAGE_DESTINATION = "page_destination";
    /**
     * The key is spelled "dedscription", so lookups match only JSON that uses that exact spelling.
     */
    public static final String FLYER_DESCRIPTION = "dedscription";
    public static final String FLYER_BRAND = "brand";

    private RectF mRect;
    private JSONObject mObject;
    private long mCategoryId;
    private String mCategoryName;
    private String mName;
    private long mItemId;
    private int mItemType;
    private String mVideoUrl;
    private int mVideoType;
    private String mWebUrl;
    private int mPageDestination;
    private String mSearch;

    public WeeklyAdAnnotation(RectF rect, JSONObject flyerItem) {
        mRect = rect;
        mObject = flyerItem;

        String category = flyerItem.optString(FLYER_CATEGORY);
        // A category such as "12_Fresh_Produce" yields id 12 and name " Fresh Produce"; the
        // blanked first token leaves a leading space.
        final String[] categoryTokens = category.split("_");
        if (categoryTokens.length > 1) {
            // Throws NumberFormatException if the part before the first underscore is not a whole
            // number.
            mCategoryId = Long.parseLong(categoryTokens[0]);
            categoryTokens[0] = "";
            mCategoryName = StringUtils.join(categoryTokens, " ");
        } else {
            // A category with no underscore, or a missing key giving "", gets id -1 and an empty
            // name.
            mCategoryName = "";
            mCategoryId = -1;
        }

        mName = flyerItem.optString(FLYER_NAME);
        // Missing numeric keys read as 0, and missing strings as "", so none of these fields is
        // ever null.
        mItemId = flyerItem.optLong(FLYER_ITEM_ID);
        mItemType = flyerItem.optInt(FLYER_ITEM_TYPE);

        mVideoUrl = flyerItem.optString(FLYER_VIDEO_URL);
        mVideoType = flyerItem.optInt(FLYER_VIDEO_TYPE);
        mWebUrl = flyerItem.optString(FLYER_WEB_URL);
        mPageDestination = flyerItem.optInt(FLYER_PAGE_DESTINATION);

        // Lowercased fields are joined with no separator, so a search match may span the end of
        // one field and the start of the next.
        mSearch = mName.toLowerCase()
            + (flyerItem.optString(FLYER_DESCRIPTION)).toLowerCase()
            + (flyerItem.optString(FLYER_BRAND)).toLowerCase()
            + mCategoryName.toLowerCase();
    }

    @Override
    public RectF getTapRect() {
        return mRect;
    }

    public JSONObject getFlyerItem() {
        return mObject;
    }

    public int getItemType() {
        return mItemType;
    }

    public long getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getSearchString() {
        return mSearch;
    }

    public long getWeeklyAdItemId() {
        return mItemId;
    }

    public String getName() {
        return mName;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public int getPageDestination() {
        return mPageDestination;
    }
}
