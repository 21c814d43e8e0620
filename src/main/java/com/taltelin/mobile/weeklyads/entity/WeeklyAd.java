package com.taltelin.mobile.weeklyads.entity;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.provider.util.CursorReader;

import java.util.Date;

/**
 * Represents weekly ads with links to circular items.
 *
 */
public class WeeklyAd {

    /**
     * This reader ignores the cursor and always returns null, so callers reading rows through it
     * get null entries.
     */
    public static final CursorReader<WeeklyAd> READER = new CursorReader<WeeklyAd>() {
        @Override
        public WeeklyAd readFromCursor(Cursor cursor) {
            return null;
        }
    };

    @SerializedName("Id")
    @Expose
    private long circularId;
    @SerializedName("FlyerId")
    @Expose
    private long flyerId;
    @SerializedName("FlyerBanner")
    @Expose
    private String flyerBanner;
    @SerializedName("FlyerDivision")
    @Expose
    private String flyerDivision;
    @SerializedName("FlyerStore")
    @Expose
    private String flyerStore;
    @SerializedName("Division")
    @Expose
    private String divisionNumber;
    @SerializedName("StoreNumber")
    @Expose
    private String storeNumber;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Thumbnail")
    @Expose
    private String thumbnailUrl;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("StartDate")
    @Expose
    private Date startDate;
    @SerializedName("EndDate")
    @Expose
    private Date endDate;
    @SerializedName("PrimaryCircular")
    @Expose
    private boolean primaryCircular;
    /**
     * Not exposed to Gson, so it is never read from or written to JSON and stays 0 unless set
     * through the constructor or setter.
     */
    private long lastUpdated;

    /**
     * No-argument constructor kept private so Gson can create instances while other code must pass
     * every field.
     */
    private WeeklyAd(){

    }

    public WeeklyAd(long circularId, long flyerId, String flyerBanner,
            String flyerDivision, String flyerStore,String divisionNumber,
            String storeNumber, String title, String thumbnailUrl,
            String imageUrl, Date startDate, Date endDate, long lastUpdated, boolean primaryCircular) {
        this.circularId = circularId;
        this.flyerId = flyerId;
        this.flyerBanner = flyerBanner;
        this.flyerDivision = flyerDivision;
        this.flyerStore = flyerStore;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.imageUrl = imageUrl;
        this.startDate = startDate;
        this.endDate = endDate;
        this.primaryCircular = primaryCircular;
        this.lastUpdated = lastUpdated;
    }

    public long getCircularId() {
        return circularId;
    }

    public long getFlyerId() {
        return flyerId;
    }

    public String getFlyerBanner() {
        return flyerBanner;
    }

    public String getFlyerDivision() {
        return flyerDivision;
    }

    public String getFlyerStore() {
        return flyerStore;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isPrimaryCircular() {
        return primaryCircular;
    }

	public long getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

    /**
     * Equality ignores circularId, flyerBanner, flyerDivision, flyerStore and lastUpdated, so two
     * ads differing only there compare equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a WeeklyAd.
        if (o == null || WeeklyAd.class != o.getClass()) {
            return false;
        }

        WeeklyAd weeklyAd = (WeeklyAd) o;

        if (primaryCircular != weeklyAd.primaryCircular) {
            return false;
        }
        if (flyerId != weeklyAd.flyerId) {
            return false;
        }
        if (divisionNumber != null ? !divisionNumber.equals(weeklyAd.divisionNumber)
                : weeklyAd.divisionNumber != null) {
            return false;
        }
        if (storeNumber != null ? !storeNumber.equals(weeklyAd.storeNumber)
                : weeklyAd.storeNumber != null) {
            return false;
        }
        if (title != null ? !title.equals(weeklyAd.title) : weeklyAd.title != null) {
            return false;
        }
        if (thumbnailUrl != null ? !thumbnailUrl.equals(weeklyAd.thumbnailUrl)
                : weeklyAd.thumbnailUrl != null) {
            return false;
        }
        if (imageUrl != null ? !imageUrl.equals(weeklyAd.imageUrl)
                : weeklyAd.imageUrl != null) {
            return false;
        }
        if (startDate != null ? !startDate.equals(weeklyAd.startDate)
                : weeklyAd.startDate != null) {
            return false;
        }
        return !(endDate != null ? !endDate.equals(weeklyAd.endDate) : weeklyAd.endDate != null);

    }

    /**
     * Uses the same fields as equals except flyerId; equal objects still hash alike because
     * flyerId only narrows equality.
     */
    @Override public int hashCode() {
        int result = divisionNumber != null ? divisionNumber.hashCode() : 0;
        result = 31 * result + (storeNumber != null ? storeNumber.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (primaryCircular ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "WeeklyAd{" +
                "circularId=" + circularId +
                ", flyerId'=" + flyerId + '\'' +
                ", divisionNumber='" + divisionNumber + '\'' +
                ", storeNumber='" + storeNumber + '\'' +
                ", title='" + title + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", primaryCircular=" + primaryCircular +
                ", lastUpdated=" + lastUpdated +
                '}';
    }
}
