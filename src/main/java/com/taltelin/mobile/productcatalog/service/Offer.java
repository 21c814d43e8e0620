package com.taltelin.mobile.productcatalog.service;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Offer filter facet (only items taking part in the mega event); equality depends on the name only,
 * as with Brand and Nutrition.
 */
public class Offer implements FilterFacet {
   public static final String FACET_NAME = "Offers";
   public static final String PARTICIPATING_ITEMS = "Participating Items";

   /**
    * The one offer a search can be filtered by.
    */
   public static final ArrayList<Offer> particpatingItemsOfferList =
         new ArrayList<>(Collections.singletonList(new Offer(PARTICIPATING_ITEMS)));

   public String name;

   public Offer(String name) {
      this.name = name;
   }

   @Override
   public String getName() {
      return name;
   }

   @Override
   public String getDisplayCount() {
      return "";
   }

   @Override
   public boolean equals(Object obj) {
      if (!(obj instanceof Offer))
         return false;

      Offer other = (Offer) obj;
      return name.equals(other.getName());
   }

   @Override
   public int hashCode() {
      return name.hashCode();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
   }

   protected Offer(Parcel in) {
      name = in.readString();
   }

   public static final Creator<Offer> CREATOR = new Creator<Offer>() {
      @Override
      public Offer createFromParcel(Parcel in) {
         return new Offer(in);
      }

      @Override
      public Offer[] newArray(int size) {
         return new Offer[size];
      }
   };
}
