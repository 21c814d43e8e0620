package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.productcatalog.service.Brand;
import com.taltelin.mobile.productcatalog.service.Nutrition;
import com.taltelin.mobile.productcatalog.service.Offer;

import java.util.ArrayList;

/**
 * Search filter with a participating-items flag, brand list and nutrition list; it counts as
 * default only when the flag is off and both lists are null or empty.
 */
public class SearchFilter implements Parcelable {

    private boolean onlyMegaEventItems;
    private ArrayList<Brand> brands;
    private ArrayList<Nutrition> nutritions;

    public SearchFilter(boolean onlyMegaEventItems, ArrayList<Brand> brands, ArrayList<Nutrition> nutritions){
        this.onlyMegaEventItems = onlyMegaEventItems;
        this.brands = brands;
        this.nutritions = nutritions;
    }

    /**
     * Reads in the same order writeToParcel writes: flag byte, brands, then nutritions.
     */
    protected SearchFilter(Parcel in){
        this.onlyMegaEventItems = in.readByte() != 0;
        this. brands = in.createTypedArrayList(Brand.CREATOR);
        this.nutritions = in.createTypedArrayList(Nutrition.CREATOR);
    }

    public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>(){
        @Override
        public SearchFilter createFromParcel(Parcel in) {
            return new SearchFilter(in);
        }

        @Override
        public SearchFilter[] newArray(int i) {
            return new SearchFilter[i];
        }
    };

    public static SearchFilter getDefault(){
        return new SearchFilter(false, new ArrayList<Brand>(), new ArrayList<Nutrition>());
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeByte((byte)(this.onlyMegaEventItems ? 1 : 0));
        // A null list is written as a null marker and read back as null, which hasBrands and
        // hasNutritions already handle.
        dest.writeTypedList(this.brands);
        dest.writeTypedList(this.nutritions);
    }

    public boolean isOnlyMegaEventItems() {
        return onlyMegaEventItems;
    }

    public void setOnlyMegaEventItems(boolean onlyMegaEventItems) {
        this.onlyMegaEventItems = onlyMegaEventItems;
    }

    public ArrayList<Brand> getBrands() {
        return brands;
    }

    public ArrayList<Offer> getOffers(){
        // When the flag is set this returns the shared static list itself, so changes made by a
        // caller reach every filter; otherwise it returns a fresh empty list.
        return onlyMegaEventItems ? Offer.particpatingItemsOfferList : new ArrayList<Offer>();
    }

    public ArrayList<Nutrition> getNutritions() {
        return nutritions;
    }

    public void setBrands(ArrayList<Brand> brands) {
        this.brands = brands;
    }

    public boolean hasBrands(){
        return this.brands != null && !this.brands.isEmpty();
    }

    public void setNutritions(ArrayList<Nutrition> nutritions) {
        this.nutritions = nutritions;
    }

    public boolean hasNutritions() {
        return this.nutritions != null && !this.nutritions.isEmpty();
    }

    /**
     * Null lists and empty lists both count as default here.
     */
    public boolean isDefault(){
        return !this.onlyMegaEventItems && !hasBrands() && !hasNutritions();
    }
}
