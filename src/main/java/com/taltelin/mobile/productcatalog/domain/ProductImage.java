package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Parcelable data structure to hold information for a product image.
 * 
 * 
 */
public class ProductImage implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, which reads the four fields in the same
     * order writeToParcel writes them.
     */
    public static final Creator<ProductImage> CREATOR = new Creator<ProductImage>() {
        //CHECKSTYLE:OFF
        @Override
        public ProductImage createFromParcel(final Parcel source) {
            //CHECKSTYLE:ON
            return new ProductImage(source);
        }

        //CHECKSTYLE:OFF
        @Override
        public ProductImage[] newArray(final int size) {
            //CHECKSTYLE:ON
            return new ProductImage[size];
        }
    };

    @Expose
    private String imageUrl;

    @Expose
    private String thumbnailUrl;

    private String mUpc;

    private int mRank = 0;

    /**
     * Constructor.
     * 
     * @param parcel Source parcel to read from
     */
    public ProductImage(final Parcel parcel) {
        // Read order must match writeToParcel exactly: image URL, thumbnail URL, UPC, then rank.
        imageUrl = parcel.readString();
        thumbnailUrl = parcel.readString();
        mUpc = parcel.readString();
        mRank = parcel.readInt();
    }

    /**
     * Constructor.
     * 
     * @param imageUrl Url for the image
     * @param thumbnailUrl Url for a thumbnail
     * @param upc UPC of the product
     * @param rank The rank/order of this image
     */
    public ProductImage(final String imageUrl, final String thumbnailUrl, final String upc,
                        final int rank) {
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        mUpc = upc;
        mRank = rank;
    }

    /**
     * Get the url of the image.
     * 
     * @return Url of the image
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Set the image url.
     * 
     * @param imageUrl Url of the image.
     */
    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Get the url of the thumbnail.
     * 
     * @return Url of the thumbnail
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Set the thumbnail url.
     * 
     * @param thumbnailUrl Url of the thumbnail.
     */
    public void setThumbnailUrl(final String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUpc() {
        return mUpc;
    }

    public void setUpc(final String upc) {
        mUpc = upc;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(final int rank) {
        mRank = rank;
    }

    @Override
    //CHECKSTYLE:OFF
    public int describeContents() {
    //CHECKSTYLE:ON
        return 0;
    }

    /**
     * The write order is the parcel format the Parcel constructor relies on. Change both together.
     */
    @Override
    //CHECKSTYLE:OFF
    public void writeToParcel(final Parcel dest, final int flags) {
    //CHECKSTYLE:ON
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(mUpc);
        dest.writeInt(mRank);
    }
}
