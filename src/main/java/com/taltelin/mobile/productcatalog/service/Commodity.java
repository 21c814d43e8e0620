package com.taltelin.mobile.productcatalog.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A commodity within a department facet, with its own sub-commodities.
 */
public class Commodity implements Parcelable{
   @Expose private int count;
   @Expose private String name;
   @Expose private String id;
   @Expose private List<SubCommodity> subCommodities;

   public int getCount() {
      return count;
   }

   public String getName() {
      return name;
   }

   public String getId() {
      return id;
   }

   public List<SubCommodity> getSubCommodities() {
      return subCommodities;
   }

   public Commodity(int count, String name, String id, List<SubCommodity> subCommodities) {
      this.count = count;
      this.name = name;
      this.id = id;
      this.subCommodities = subCommodities;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(count);
      dest.writeString(name);
      dest.writeString(id);
      // writeTypedList writes a null list as a marker, and createTypedArrayList reads it back as
      // null, so an absent list survives the round trip.
      dest.writeTypedList(subCommodities);
   }

   /**
    * Fields must be read in the same order writeToParcel writes them: count, name, id,
    * sub-commodities.
    */
   protected Commodity(Parcel in) {
      count = in.readInt();
      name = in.readString();
      id = in.readString();
      subCommodities = in.createTypedArrayList(SubCommodity.CREATOR);
   }

   public static final Creator<Commodity> CREATOR = new Creator<Commodity>() {
      @Override
      public Commodity createFromParcel(Parcel in) {
         return new Commodity(in);
      }

      @Override
      public Commodity[] newArray(int size) {
         return new Commodity[size];
      }
   };
}
