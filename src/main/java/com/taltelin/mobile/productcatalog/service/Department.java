package com.taltelin.mobile.productcatalog.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.productcatalog.contract.FilterViewModelContract;

import java.util.List;

/**
 * Represents a department facet in products microservice response.
 */
public class Department implements FilterViewModelContract {
   /**
    * Department facet parsed from the products response; the JSON field "commodities" maps to
    * subCategories.
    */
   @Expose public String name;
   @Expose public String id;
   @Expose public int count;
   @Expose @SerializedName("commodities") public List<Commodity> subCategories;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
      dest.writeString(id);
      dest.writeInt(count);
      // The order written here, name, id, count, sub-categories, is the order Department(Parcel)
      // reads; changing one without the other corrupts the unparcelled object.
      dest.writeTypedList(subCategories);
   }

   public Department(String name, String id, int count, List<Commodity> subCategories) {
      this.name = name;
      this.id = id;
      this.count = count;
      this.subCategories = subCategories;
   }

   protected Department(Parcel in) {
      name = in.readString();
      id = in.readString();
      count = in.readInt();
      // Reads a null list back as null, matching what writeTypedList wrote.
      subCategories = in.createTypedArrayList(Commodity.CREATOR);
   }

   public static final Parcelable.Creator<Department> CREATOR = new Parcelable.Creator<Department>() {
      @Override
      public Department createFromParcel(Parcel in) {
         return new Department(in);
      }

      @Override
      public Department[] newArray(int size) {
         return new Department[size];
      }
   };

   @Override public String getId() {
      return id;
   }

   @Override public String getName() {
      return name;
   }

   @Override public int getCount() {
      return count;
   }

   @Override public List<Commodity> getSubCategories() {
      return subCategories;
   }
}
