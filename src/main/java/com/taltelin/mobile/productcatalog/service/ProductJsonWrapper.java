package com.taltelin.mobile.productcatalog.service;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Envelope of a products response: "metadata", "items" and "espots". Any of these may be null when
 * missing from the JSON.
 */
public class ProductJsonWrapper<T> {
   @Expose
   @SerializedName("metadata")
   public MetaData metaData;
   @Expose
   @SerializedName("items")
   @Nullable
   public List<T> productList;

   @SerializedName("espots")
   @Nullable
   @Expose
   public List<Espot> eSpots;

   public ProductJsonWrapper(List<T> productList){
      this.productList = productList;
   }

   public List<T> getProductList() {
      return productList;
   }

   public static class MetaData {
      @Expose public Facets facets;
      @Expose public int totalCount;
      @Expose public String id;

      /**
       * False when facets are missing or when all three facet lists are null; an empty list still
       * counts as present.
       */
      public boolean hasFacets(){
         return (facets != null && facets.hasAny());
      }

   }

   public static class Facets {
      @Expose public ArrayList<Department> departments;
      @Expose public ArrayList<Brand> brands;
      @Expose @SerializedName("nutrition") public ArrayList<Nutrition> nutritions;

      /**
       * True for an empty list as well, since only null is checked.
       */
      public boolean hasDept(){
         return departments != null;
      }

      public boolean hasBrand(){
         return brands != null;
      }

      public boolean hasNutrition(){
         return nutritions != null;
      }

      public boolean hasAny(){
         return hasDept() || hasBrand() || hasNutrition();
      }
   }

   /**
    * An eSpot entry returned alongside the product list.
    */
   public static class Espot {
      @Expose public String impressionId;
      @Expose public String slotId;
      @Expose public String imageUrl;
      @Expose public String url;
      @Expose public int position;
      @Expose public String espotId;
      @Expose public String name;
      /**
       * A Boolean that stays null when the JSON omits it, so callers must check for null before
       * unboxing.
       */
      @Expose public Boolean hasMobileUrl;
      @Expose public Map<String, String> queryItems;

      public Espot(final String impressionId, final String slotId, final String imageUrl, final String url, final int position, final String espotId, final String name, final Boolean hasMobileUrl, final Map<String, String> queryItems) {
         this.impressionId= impressionId;
         this.slotId = slotId;
         this.imageUrl = imageUrl;
         this.url = url;
         this.position = position;
         this.espotId = espotId;
         this.name = name;
         this.hasMobileUrl = hasMobileUrl;
         this.queryItems = queryItems;
      }

      /**
       * No-argument constructor used when the object is created empty, for example during
       * deserialization.
       */
      public Espot() {

      }
   }
}
