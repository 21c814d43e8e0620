/*
 * Holds a sub-commodity's count, name and id. Gson fills only the @Expose fields, code can use the
 * constructor, and the value is passed between components as a Parcelable.
 */
package com.taltelin.mobile.productcatalog.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A sub-commodity of a search's commodity facet, with the number of products found in it.
 */
public class SubCommodity implements Parcelable {
   @Expose private int count;
   @Expose private String name;
   @Expose private String id;

   public int getCount() {
      return count;
   }

   public String getName() {
      return name;
   }

   public String getId() {
      return id;
   }

   public SubCommodity(int count, String name, String id) {
      this.count = count;
      this.name = name;
      this.id = id;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The order here (count, name, id) must match the Parcel constructor's reads, or the strings
      // would come back in the wrong fields.
      dest.writeInt(count);
      dest.writeString(name);
      dest.writeString(id);
   }

   protected SubCommodity(Parcel in) {
      count = in.readInt();
      name = in.readString();
      id = in.readString();
   }

   public static final Creator<SubCommodity> CREATOR = new Creator<SubCommodity>() {
      @Override
      public SubCommodity createFromParcel(Parcel in) {
         return new SubCommodity(in);
      }

      @Override
      public SubCommodity[] newArray(int size) {
         return new SubCommodity[size];
      }
   };
}
