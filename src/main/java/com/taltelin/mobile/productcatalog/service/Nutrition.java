package com.taltelin.mobile.productcatalog.service;

import android.os.Parcel;

import com.google.gson.annotations.Expose;

/**
 * Nutrition filter facet; equality depends on the name only, as with Brand.
 */
public class Nutrition implements FilterFacet{
   public static final String FACET_NAME = "Nutrition";

   @Expose
   public String name;
   @Expose
   public int count;

   public Nutrition(String name, int count){
      this.name = name;
      this.count = count;
   }

   @Override
   public String getName() {
      return name;
   }

   @Override
   public String getDisplayCount() {
      return String.valueOf(count);
   }

   /**
    * Compares name(Identifier) between two Nutrition objects.
    * @param obj to be compared
    * @return true if they are of same instance and have identical names.
    */
   @Override
   public boolean equals(Object obj) {
      if(!(obj instanceof Nutrition))
         return false;

      Nutrition other = (Nutrition) obj;
      // Throws NullPointerException when this facet's name is null; hashCode is not overridden to
      // match.
      return name.equals(other.getName());
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Must stay in the same order as the Nutrition(Parcel) constructor reads.
      dest.writeString(name);
      dest.writeInt(count);
   }

   protected Nutrition(Parcel in) {
      name = in.readString();
      count = in.readInt();
   }

   public static final Creator<Nutrition> CREATOR = new Creator<Nutrition>() {
      @Override
      public Nutrition createFromParcel(Parcel in) {
         return new Nutrition(in);
      }

      @Override
      public Nutrition[] newArray(int size) {
         return new Nutrition[size];
      }
   };
}
