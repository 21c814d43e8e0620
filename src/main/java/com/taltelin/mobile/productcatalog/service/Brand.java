package com.taltelin.mobile.productcatalog.service;

import android.os.Parcel;

import com.google.gson.annotations.Expose;

/**
 * Brand filter facet; equality depends on the name only, so the same brand with different counts
 * compares equal.
 */
public class Brand implements FilterFacet{
   public static final String FACET_NAME = "Brand";

   @Expose
   public String name;
   @Expose
   public int count;

   public Brand(String name, int count){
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
    * Compares name(Identifier) between two Brand objects.
    * @param obj to be compared
    * @return true if they are of same instance and have identical names.
    */
   @Override
   public boolean equals(Object obj) {
      // instanceof also rejects null, so equals(null) is false.
      if(!(obj instanceof Brand))
         return false;

      Brand other = (Brand) obj;
      // A Brand with a null name throws here. hashCode is not overridden, so equal Brands may hash
      // differently in hash-based collections.
      return name.equals(other.getName());
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The read order in Brand(Parcel) must match this write order exactly.
      dest.writeString(name);
      dest.writeInt(count);
   }

   protected Brand(Parcel in) {
      name = in.readString();
      count = in.readInt();
   }

   public static final Creator<Brand> CREATOR = new Creator<Brand>() {
      @Override
      public Brand createFromParcel(Parcel in) {
         return new Brand(in);
      }

      @Override
      public Brand[] newArray(int size) {
         return new Brand[size];
      }
   };
}
