package com.taltelin.mobile.commons.viewmodel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.productcatalog.domain.ExtraDetail;

import java.util.List;

/**
 * This POJO stores the coupon details for a particular product
 */
public class CouponDetails extends ExtraDetail implements Parcelable {

    /**
     * Only fields marked with Expose take part in Gson serialisation when exposure filtering is
     * enabled.
     */
    @Expose
    private List<Coupon> associatedCoupons;
    @Expose
    private MostRelevantCoupon mostRelevantCoupon;
    @Expose
    int couponsCount;

    public CouponDetails(int status) {
        super(status);
    }

    public CouponDetails(int status, List<Coupon> associatedCoupons) {
        super(status);
        this.associatedCoupons = associatedCoupons;
    }

    public CouponDetails(int status, MostRelevantCoupon mostRelevantCoupon) {
        super(status);
        this.mostRelevantCoupon = mostRelevantCoupon;
    }

    public void setAssociatedCoupons(List<Coupon> associatedCoupons) {
        this.associatedCoupons = associatedCoupons;
    }

    public void setMostRelevantCoupon(MostRelevantCoupon mostRelevantCoupon) {
        this.mostRelevantCoupon = mostRelevantCoupon;
    }

    public List<Coupon> getAssociatedCoupons() {
        return associatedCoupons;
    }

    public MostRelevantCoupon getMostRelevantCoupon() {
        return mostRelevantCoupon;
    }

    public int getCouponsCount() {
        return couponsCount;
    }

    public void setCouponsCount(int couponsCount) {
        this.couponsCount = couponsCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here (coupon list, most relevant coupon, count) must match the read
        // order in the Parcel constructor exactly, or the fields shift.
        out.writeTypedList(associatedCoupons);
        out.writeParcelable(mostRelevantCoupon, flags);
        out.writeInt(couponsCount);
     }

    public CouponDetails() {
        // No-argument constructor passes -1 as the status; the Parcel constructor uses the same
        // value, so status is never carried across a parcel.
        super(-1);
    }

    protected CouponDetails(Parcel in) {
        super(-1);
        // A list written as null is read back as null, so getAssociatedCouponCount() must keep
        // handling null.
        associatedCoupons = in.createTypedArrayList(Coupon.CREATOR);
        // Reads with this class's loader, which has to be able to load MostRelevantCoupon.
        mostRelevantCoupon = in.readParcelable(CouponDetails.class.getClassLoader());
        couponsCount = in.readInt();
    }

    public static final Creator<CouponDetails> CREATOR = new Creator<CouponDetails>() {
        @Override
        public CouponDetails createFromParcel(Parcel in) {
            return new CouponDetails(in);
        }

        @Override
        public CouponDetails[] newArray(int size) {
            return new CouponDetails[size];
        }
    };

    @Override
    public boolean isValid() {
        // Valid only when at least one associated coupon exists; a most relevant coupon alone does
        // not count.
        return getAssociatedCouponCount()>0;
    }

    public int getAssociatedCouponCount() {
        // Treats a null list as empty, so callers and the loop in indexOfCoupon never see a null
        // list.
        return associatedCoupons != null ? getAssociatedCoupons().size() : 0;
    }

    /**
     * Updates Coupons model of this CouponDetails instance based on associatedCoupon's
     * Extra details like expiration date, addedToCard etc.
     * @param associatedCoupon
     */
    public void updateCoupon(Coupon associatedCoupon){
        // Replaces the whole coupon at the first matching id. A coupon not in the list is ignored
        // rather than added.
        int couponindex = indexOfCoupon(associatedCoupon);
        if (couponindex != -1){
            associatedCoupons.set(couponindex, associatedCoupon);
        }
    }

    private int indexOfCoupon(Coupon associatedCoupon){
        int couponinndex = -1;
        // Assumes the argument and every listed coupon have a non-null id, since neither value is
        // null-checked before equals.
        String couponAssociatedId = associatedCoupon.getId();
        // Stops at the first match, so with duplicate ids only the earliest entry is ever updated.
        for(int i = 0; i < getAssociatedCouponCount(); i++){
            String couponId = getAssociatedCoupons().get(i).getId();
            if (couponId.equals(couponAssociatedId)){
                couponinndex = i;
                break;
            }
        }
        return couponinndex;
    }

    /**
     * This method adds/converts CouponDetails information into content values.
     * @param contentValues
     */
    public ContentValues getCouponDetailsAsContentValue(ContentValues contentValues){
        // Returns null, not the passed map, when there is no most relevant coupon, so callers must
        // null-check the result.
        if(mostRelevantCoupon!=null) {
            contentValues.put("mostRelevantCouponDescription",
                    mostRelevantCoupon.getShortDescription());
            contentValues.put("mostRelevantCouponId",
                    mostRelevantCoupon.getId());
            contentValues.put("mostRelevantCouponFilterTagDescription",
                    mostRelevantCoupon.getFilterTagDescription());
            contentValues.put("mostRelevantCouponIsSpecialCoupon",
                    mostRelevantCoupon.isSpecialCoupon());
            contentValues.put("mostRelevantCouponTitle",
                    mostRelevantCoupon.getTitle());
            contentValues.put("mostRelevantCouponRequirementDescription",
                    mostRelevantCoupon.getRequirementDescription());
            contentValues.put("mostRelevantCouponExpirationDateWithoutTimestamp",
                    mostRelevantCoupon.getExpirationDateWithoutTimestamp());
            // couponsCount is written only inside this branch, so it is dropped whenever
            // mostRelevantCoupon is null.
            contentValues.put("couponsCount", couponsCount);
            contentValues.put("mostRelevantCouponIsClicklistCoupon",
                    mostRelevantCoupon.isClickListCoupon());
            contentValues.put("mostRelevantCouponImageUrl",
                    mostRelevantCoupon.getImageUrl());
            contentValues.put("mostRelevantCouponBrandName",
                    mostRelevantCoupon.getBrandName());
            contentValues.put("mostRelevantCouponCategory",
                    mostRelevantCoupon.getCategory());
            contentValues.put("couponsSavings",
                    mostRelevantCoupon.getSavings());
            contentValues.put("mostRelevantCouponRequirementQuantity",
                    mostRelevantCoupon.getRequirementQuantity());
            contentValues.put("mostRelevantRedemptionAllowed",
                    mostRelevantCoupon.getRedemptionsAllowed());
            return contentValues;
        }
        return null;
    }

    public void setAddedToCardForMostRelevantCoupon(boolean isAddedToCard){
        if(mostRelevantCoupon!=null){
            mostRelevantCoupon.setAddedToCard(isAddedToCard);
        }
    }
}
