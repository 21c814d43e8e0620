package com.taltelin.mobile.commons.viewmodel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.productcatalog.domain.Product;

/**
 * Model for a product with extra details
 *
 */
public class EnrichedProduct extends Product {

    @Expose
    private CouponDetails couponDetails;

    @Expose
    private MonetizationDetails monetizationDetails;

    public EnrichedProduct() {
    }

    public EnrichedProduct(Product product) {
        super(product);
    }

    /**
     * Copy constructor shares the CouponDetails and MonetizationDetails references, so changes
     * through one product show on the other.
     */
    public EnrichedProduct(EnrichedProduct enrichedProduct) {
        super(enrichedProduct);
        couponDetails = enrichedProduct.getCouponDetails();
        monetizationDetails = enrichedProduct.getMonetizationDetails();
    }

    public CouponDetails getCouponDetails() {
        return couponDetails;
    }

    public MonetizationDetails getMonetizationDetails() {
        return monetizationDetails;
    }

    public void setCouponDetails(CouponDetails couponDetails) {
        this.couponDetails = couponDetails;
    }
    
    public void setMonetizationDetails(MonetizationDetails monetizationDetails) {
        this.monetizationDetails = monetizationDetails;
    }

    /**
     * Sets the coupon details status, creating the coupon details if there are none yet.
     *
     * @param status the extra detail status to set
     */
    public void updateCouponDetails(int status){
        // Creating the details here means the status is kept even before any coupon data arrives;
        // the new instance holds no coupons.
        if (couponDetails == null){
            couponDetails = new CouponDetails(status);
        } else {
            couponDetails.setStatus(status);
        }

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent fields are written first, and the Parcel constructor reads them first with
        // super(in); that order must stay the same.
        super.writeToParcel(out, flags);
        // couponDetails and then monetizationDetails are parcelled, in the order they are read back.
        out.writeParcelable(couponDetails, flags);
        out.writeParcelable(monetizationDetails, flags);
    }

    protected EnrichedProduct(Parcel in) {
        super(in);
        couponDetails = in.readParcelable(CouponDetails.class.getClassLoader());
        monetizationDetails = in.readParcelable(MonetizationDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<EnrichedProduct> CREATOR = new Parcelable.Creator<EnrichedProduct>() {
        public EnrichedProduct createFromParcel(Parcel in) {
            return new EnrichedProduct(in);
        }

        public EnrichedProduct[] newArray(int size) {
            return new EnrichedProduct[size];
        }
    };

    /**
     * This method gets CouponDetails of EnrichedProduct as ContentValues.
     */
    public ContentValues getCouponDetailsAsContentValue(){
        // Checks the most relevant coupon here as well, so the "upc" map is only built when it
        // will actually be filled.
        if(couponDetails!=null && couponDetails.getMostRelevantCoupon()!=null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("upc", getUpc());
            return couponDetails.getCouponDetailsAsContentValue(contentValues);
        }
        return null;
    }

    public void setAddedToCardForMostRelevantCoupon(boolean isAddedToCard){
        if(couponDetails!=null)
            couponDetails.setAddedToCardForMostRelevantCoupon(isAddedToCard);
    }
    public boolean isMostRelevantCouponAdded(){
        // False when there are no coupon details or no most relevant coupon, instead of throwing.
        return (couponDetails!=null && couponDetails.getMostRelevantCoupon()!=null)
                && couponDetails.getMostRelevantCoupon().isAddedToCard();
    }

    public boolean isMostRelevantCouponAvailable(){
        return (couponDetails!=null && couponDetails.getMostRelevantCoupon() != null);
    }

}
