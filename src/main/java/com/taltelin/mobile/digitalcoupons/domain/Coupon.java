/*
 * Holds one coupon and moves it between three forms: a Parcel, a content-provider row and Java
 * serialization. writeToParcel and the Parcel constructor must keep the same field order, while
 * toInsertContentValue writes a row and READER reads one back. Static fields hold process-wide
 * cache state: setLastCacheUpdate marks coupons cached and stamps the time,
 * isCouponCacheRefreshNeeded compares that stamp with a four-hour lifetime, and
 * clearCachedCouponIndicator forces the next check to ask for a refresh. Category filtering rests
 * on a hash of the category name stored with each row and matched by buildCategorySelection, while
 * secondary categories come from the CouponCategory link table.
 */
package com.taltelin.mobile.digitalcoupons.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A digital coupon as the coupon web service sends it and as the coupon table of the application
 * content provider stores it (columns as in CouponDatabaseHelper).
 */
public class Coupon implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final String CONTENT_PATH_COUPONS = "coupons";
    public static final Uri CONTENT_URI_COUPONS = ApplicationContentProvider.buildUri(CONTENT_PATH_COUPONS);

    public static final String CONTENT_PATH_SPECIFIC_COUPON = ApplicationContentProvider.buildPath("coupon", "/#");
    public static final Uri CONTENT_URI_SPECIFIC_COUPON = ApplicationContentProvider.buildUri("coupon");

    public static final String CONTENT_PATH_CATEGORY = "couponcategory";
    public static final Uri CONTENT_URI_CATEGORY = ApplicationContentProvider.buildUri(CONTENT_PATH_CATEGORY);

    public static final String CONTENT_PATH_CATEGORY_AUTHENTICATED = "couponcategoryauthenticated";
    public static final Uri CONTENT_URI_CATEGORY_AUTHENTICATED =
            ApplicationContentProvider.buildUri(CONTENT_PATH_CATEGORY_AUTHENTICATED);

    public static final String CONTENT_PATH_COUPONS_EXPIRE = "couponsexpire";
    public static final Uri CONTENT_URI_COUPONS_EXPIRE = ApplicationContentProvider.buildUri(CONTENT_PATH_COUPONS_EXPIRE);

    /** Observed for any change of the coupon tables. */
    public static final Uri CONTENT_URI_COUPON_DATABASE = ApplicationContentProvider.buildUri("coupondatabase");

    /** Selection of the coupons the user added to the card. */
    public static final String MY_COUPONS_CRITERION = "addedToCard = 1";

    /** Sort clauses, index = saved sort preference. */
    public static final List<String> COUPON_SORT_ORDER_BY = Collections.unmodifiableList(Arrays.asList(
            "couponExpirationDate ASC",
            "couponStartDate DESC",
            "couponPopularity DESC",
            "couponValue DESC"));

    /** Labels of the sort options, same order as COUPON_SORT_ORDER_BY. */
    public static final List<String> COUPON_SORT_OPTIONS_LABEL = Collections.unmodifiableList(Arrays.asList(
            "Expiring Soon",
            "Newest",
            "Most Popular",
            "Value"));

    /**
     * Array copy of the labels in the same order, for APIs that take a String[]; index i here, in
     * COUPON_SORT_OPTIONS_LABEL and in COUPON_SORT_ORDER_BY names the same option, e.g. 2 is "Most
     * Popular", sorted by couponPopularity DESC.
     */
    public static final String[] COUPON_SORT_OPTION_LABEL =
            COUPON_SORT_OPTIONS_LABEL.toArray(new String[0]);

    /** Coupons cached longer than this are fetched again. */
    private static final long CACHE_LIFETIME_MILLIS = TimeUnit.HOURS.toMillis(4);

    /**
     * Static, so shared by every Coupon and kept only in memory: a new process starts with nothing
     * cached and lastCacheUpdate at 0.
     */
    private static boolean couponsCached;
    /**
     * Set by setUserCouponsCached and reset together with couponsCached by
     * clearCachedCouponIndicator.
     */
    private static boolean userCouponsCached;
    private static long lastCacheUpdate;
    /**
     * Starts true and changes only through setCouponShowNoShopperCard.
     */
    private static boolean couponShowNoShopperCard = true;

    /** Type of a row of the category list. */
    public enum CATEGORY_TYPES {
        /**
         * getValue gives 0 for CATEGORY and 1 for PROGRAMS.
         */
        CATEGORY(0),
        PROGRAMS(1);

        private final int value;

        CATEGORY_TYPES(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Row id (_id) in the coupon table, filled by READER or setRowId; toInsertContentValue does
     * not write it.
     */
    private long rowId;
    private String id;
    private String title;
    private String description;
    private String longDescription;
    private String category;
    /**
     * categoryNames and addedToCard are public and can be changed without going through a setter.
     */
    public List<String> categoryNames;
    public boolean addedToCard;
    /**
     * canBeAdded and canBeRemoved start true, so a coupon built with the empty constructor allows
     * both until a row or parcel says otherwise.
     */
    private boolean canBeAdded = true;
    private boolean canBeRemoved = true;
    private String imageLocation;
    private Date couponExpirationDate;
    private Date startDate;
    private String brandName;
    private boolean processing;
    /** Set while the coupon table is being refreshed (its couponTableLoading column). */
    private boolean tableLoading;
    private int popularity;
    private double value;
    private String offerType;
    private String taltelinId;
    private List<String> programIds;
    private List<Program> programs;

    public Coupon() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; a Parcel has no field
     * names, so any mismatch shifts every later value. tableLoading and programs are not in the
     * parcel and keep their defaults.
     */
    protected Coupon(Parcel in) {
        rowId = in.readLong();
        id = in.readString();
        title = in.readString();
        description = in.readString();
        longDescription = in.readString();
        category = in.readString();
        categoryNames = in.createStringArrayList();
        addedToCard = in.readByte() != 0;
        canBeAdded = in.readByte() != 0;
        canBeRemoved = in.readByte() != 0;
        imageLocation = in.readString();
        long expiration = in.readLong();
        couponExpirationDate = expiration == -1 ? null : new Date(expiration);
        long start = in.readLong();
        startDate = start == -1 ? null : new Date(start);
        brandName = in.readString();
        processing = in.readByte() != 0;
        popularity = in.readInt();
        value = in.readDouble();
        offerType = in.readString();
        programIds = in.createStringArrayList();
        taltelinId = in.readString();
    }

    /**
     * Booleans go as single bytes, and lists through writeStringList, which also records a null
     * list so createStringArrayList gives null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rowId);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(longDescription);
        dest.writeString(category);
        dest.writeStringList(categoryNames);
        dest.writeByte((byte) (addedToCard ? 1 : 0));
        dest.writeByte((byte) (canBeAdded ? 1 : 0));
        dest.writeByte((byte) (canBeRemoved ? 1 : 0));
        dest.writeString(imageLocation);
        // A null date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(couponExpirationDate == null ? -1 : couponExpirationDate.getTime());
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeString(brandName);
        dest.writeByte((byte) (processing ? 1 : 0));
        dest.writeInt(popularity);
        dest.writeDouble(value);
        dest.writeString(offerType);
        dest.writeStringList(programIds);
        dest.writeString(taltelinId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild a Coupon from a Parcel and to create arrays of them.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    /** Reads the columns that toInsertContentValue writes. */
    public static final CursorReader<Coupon> READER = new CursorReader<Coupon>() {
        @Override
        public Coupon readFromCursor(Cursor cursor) {
            Coupon coupon = new Coupon();
            // longDescription, offerType, programIds, programs, categoryNames and getTaltelinId's
            // field are not read here and stay null on a coupon from the table.
            coupon.rowId = CursorHelper.getLong(cursor, "_id");
            coupon.id = CursorHelper.getString(cursor, "couponId");
            coupon.title = CursorHelper.getString(cursor, "couponTitle");
            coupon.description = CursorHelper.getString(cursor, "couponDescription");
            coupon.category = CursorHelper.getString(cursor, "couponCategory");
            coupon.addedToCard = CursorHelper.getBoolean(cursor, "addedToCard");
            coupon.canBeAdded = CursorHelper.getBoolean(cursor, "couponCanBeAdded");
            coupon.canBeRemoved = CursorHelper.getBoolean(cursor, "couponCanBeRemoved");
            coupon.imageLocation = CursorHelper.getString(cursor, "couponImage");
            coupon.couponExpirationDate = CursorHelper.getDate(cursor, "couponExpirationDate");
            coupon.startDate = CursorHelper.getDate(cursor, "couponStartDate");
            coupon.brandName = CursorHelper.getString(cursor, "couponBrandName");
            coupon.processing = CursorHelper.getBoolean(cursor, "couponProcessing");
            // Unlike the other columns this one may be absent: getColumnIndex gives -1 then and
            // the coupon counts as not loading; when present, any nonzero value means loading.
            int tableLoadingColumn = cursor.getColumnIndex("couponTableLoading");
            coupon.tableLoading = tableLoadingColumn >= 0 && cursor.getInt(tableLoadingColumn) != 0;
            coupon.popularity = CursorHelper.getInt(cursor, "couponPopularity");
            coupon.value = CursorHelper.getDouble(cursor, "couponValue");
            return coupon;
        }
    };

    /**
     * @return the values of the coupon's row, columns as READER reads them
     */
    public static ContentValues toInsertContentValue(Coupon coupon) {
        ContentValues cv = new ContentValues();
        cv.put("couponId", coupon.id);
        cv.put("couponTitle", coupon.title);
        cv.put("couponDescription", coupon.description);
        cv.put("couponCategory", coupon.category);
        // Stores String.hashCode of the category so buildCategorySelection can match it with an
        // integer compare; a null category stores 0.
        cv.put("categoryHash", coupon.category == null ? 0 : coupon.category.hashCode());
        cv.put("addedToCard", coupon.addedToCard);
        cv.put("couponCanBeAdded", coupon.canBeAdded);
        cv.put("couponImage", coupon.imageLocation);
        // Null dates are left out rather than put as null, so on insert the column takes its
        // default; set dates are stored as epoch milliseconds.
        if (coupon.couponExpirationDate != null) {
            cv.put("couponExpirationDate", coupon.couponExpirationDate.getTime());
        }
        cv.put("couponBrandName", coupon.brandName);
        cv.put("couponProcessing", coupon.processing);
        cv.put("couponPopularity", coupon.popularity);
        cv.put("couponValue", coupon.value);
        if (coupon.startDate != null) {
            cv.put("couponStartDate", coupon.startDate.getTime());
        }
        cv.put("couponCanBeRemoved", coupon.canBeRemoved);
        return cv;
    }

    /**
     * @return the selection of the coupons of a category (through its hash column), or null for
     *         all categories
     */
    public static String buildCategorySelection(String category) {
        // Null or empty gives null instead of a clause, so no category condition is built.
        if (category == null || category.length() == 0) {
            return null;
        }
        // Matches the value toInsertContentValue stores; e.g. "A".hashCode() is 65, giving
        // "categoryHash = 65".
        return "categoryHash = " + category.hashCode();
    }

    public static void clearCachedCouponIndicator() {
        couponsCached = false;
        userCouponsCached = false;
    }

    /**
     * The context argument is ignored; this only forwards to the no-argument form, as do the other
     * Object context overloads below.
     */
    public static void clearCachedCouponIndicator(Object context) {
        clearCachedCouponIndicator();
    }

    public static void setUserCouponsCached(boolean cached) {
        userCouponsCached = cached;
    }

    public static void setUserCouponsCached(Object context, boolean cached) {
        setUserCouponsCached(cached);
    }

    public static boolean isUserCouponsCached() {
        return userCouponsCached;
    }

    /**
     * Stamps the current time and marks coupons cached, which restarts the four-hour lifetime that
     * isCouponCacheRefreshNeeded checks.
     */
    public static void setLastCacheUpdate() {
        lastCacheUpdate = System.currentTimeMillis();
        couponsCached = true;
    }

    public static void setLastCacheUpdate(Object context) {
        setLastCacheUpdate();
    }

    public static long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    public static long getLastCacheUpdate(Object context) {
        return getLastCacheUpdate();
    }

    /**
     * @return true when no coupons were cached yet or the cache is older than its lifetime
     */
    public static boolean isCouponCacheRefreshNeeded() {
        // Example: stamped at time t, a check at t + 14,400,000 ms (exactly four hours) still
        // returns false because the test is strictly greater; one millisecond later it returns
        // true. Before any setLastCacheUpdate, couponsCached is false and the result is true.
        return !couponsCached
                || System.currentTimeMillis() - lastCacheUpdate > CACHE_LIFETIME_MILLIS;
    }

    /**
     * @return the pull-to-refresh text telling when the coupons were last updated
     */
    public static String getCouponCacheUpdateText() {
        // 0 is the static default, meaning setLastCacheUpdate was never called in this process, so
        // no text is shown.
        if (lastCacheUpdate == 0) {
            return "";
        }
        // Formats in the device's default locale and time zone with short date and time styles.
        return "Last updated: "
                + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                        .format(new Date(lastCacheUpdate));
    }

    public static boolean getCouponShowNoShopperCard() {
        return couponShowNoShopperCard;
    }

    public static void setCouponShowNoShopperCard(boolean show) {
        couponShowNoShopperCard = show;
    }

    /**
     * @return whether the coupon table was being refreshed when the coupon was read
     */
    public boolean isTableLoading() {
        // Set only by READER; a coupon from a parcel or the constructor reports false.
        return tableLoading;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<String> getCategoryNames() {
        return categoryNames;
    }

    public boolean isAddedToCard() {
        return addedToCard;
    }

    public void setAddedToCard(boolean addedToCard) {
        this.addedToCard = addedToCard;
    }

    public boolean isCanBeAdded() {
        return canBeAdded;
    }

    public boolean isCanBeRemoved() {
        return canBeRemoved;
    }

    public void setCanBeRemoved(boolean canBeRemoved) {
        this.canBeRemoved = canBeRemoved;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public Date getCouponExpirationDate() {
        return couponExpirationDate;
    }

    public void setCouponExpirationDate(Date couponExpirationDate) {
        this.couponExpirationDate = couponExpirationDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public int getPopularity() {
        return popularity;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getOfferType() {
        return offerType;
    }

    /**
     * @return true for a special offer (a program's offer) rather than a coupon to add to the card
     */
    public boolean isSpecialOfferType() {
        // Compares without case, so "specialoffer" also matches; a null offerType gives false.
        return "SpecialOffer".equalsIgnoreCase(offerType);
    }

    public List<String> getProgramIds() {
        return programIds;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public void setPrograms(List<Program> programs) {
        // Stores a copy, so later changes to the caller's list do not reach this coupon; null
        // stays null.
        this.programs = programs == null ? null : new ArrayList<>(programs);
    }

    /**
     * @return the retailer's number of the coupon, which names the coupon's offer in the product
     *         catalog
     */
    public String getTaltelinId() {
        return taltelinId;
    }

    /**
     * @return the names of the categories the coupon is listed under in the coupon cache, in the
     *         order they were cached
     */
    public List<String> getCategoriesFromCache(android.content.ContentResolver contentResolver) {
        List<String> categories = new ArrayList<>();
        // Projects only categoryName, so column 0 below is the name.
        Cursor cursor = contentResolver.query(CouponCategory.CONTENT_URI_COUPON_CATEGORIES,
                new String[] {"categoryName"}, "couponId = ?", new String[] {id}, "_id");
        // A null cursor yields an empty list rather than an exception.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    categories.add(cursor.getString(0));
                }
            } finally {
                // Closed in finally so the cursor is freed even if reading a row throws.
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * @return the coupon's cached categories joined by ", ", or its default category when none
     *         are cached
     */
    public String getCategoriesString(android.content.Context context) {
        List<String> categories = getCategoriesFromCache(context.getContentResolver());
        // With no cached rows the single default category is returned, which may itself be null.
        if (categories.isEmpty()) {
            return category;
        }
        // The separator goes only between names, e.g. ["Dairy", "Frozen"] gives "Dairy, Frozen"
        // with nothing trailing.
        StringBuilder text = new StringBuilder();
        for (String name : categories) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(name);
        }
        return text.toString();
    }
}
