/*
 * Gson fills the five final fields by their serialized names, while code builds it through the
 * constructors. The four-argument constructor leaves the sub caption null. Parcelling writes and
 * reads the five strings in one order, with the sub caption last. Because equals and hashCode
 * cover all five fields, two images that differ only in their sub caption are unequal.
 */
package com.taltelin.mobile.promotion.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A hero promotion: the image to show, its caption (also its content description), the line
 * under the caption, the link it opens and its id. Two promotions are equal when all of these
 * are.
 */
public class PromotionImage implements Parcelable {

    /**
     * Gson sets these final fields by reflection and bypasses the constructors, so a key missing
     * from the JSON leaves its field null.
     */
    @SerializedName("image")
    private final String image;

    @SerializedName("caption")
    private final String caption;

    @SerializedName("link")
    private final String link;

    @SerializedName("promotionId")
    private final String promotionId;

    @SerializedName("subCaption")
    private final String subCaption;

    /**
     * Same as the full constructor with a null sub caption. equals treats that as different from
     * an image with any non-null sub caption.
     */
    public PromotionImage(String image, String caption, String link, String promotionId) {
        this(image, caption, link, promotionId, null);
    }

    public PromotionImage(String image, String caption, String link, String promotionId, String subCaption) {
        this.image = image;
        this.caption = caption;
        this.link = link;
        this.promotionId = promotionId;
        this.subCaption = subCaption;
    }

    /**
     * Reads must follow writeToParcel's order: image, caption, link, promotion id, sub caption. A
     * null string comes back as null.
     */
    protected PromotionImage(Parcel in) {
        image = in.readString();
        caption = in.readString();
        link = in.readString();
        promotionId = in.readString();
        subCaption = in.readString();
    }

    public String getImage() {
        return image;
    }

    public String getCaption() {
        return caption;
    }

    public String getLink() {
        return link;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getSubCaption() {
        return subCaption;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PromotionImage)) {
            return false;
        }
        PromotionImage that = (PromotionImage) o;
        return Objects.equals(image, that.image)
                && Objects.equals(caption, that.caption)
                && Objects.equals(link, that.link)
                && Objects.equals(promotionId, that.promotionId)
                && Objects.equals(subCaption, that.subCaption);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal images hash alike.
        return Objects.hash(image, caption, link, promotionId, subCaption);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(caption);
        dest.writeString(link);
        dest.writeString(promotionId);
        dest.writeString(subCaption);
    }

    public static final Creator<PromotionImage> CREATOR = new Creator<PromotionImage>() {
        @Override
        public PromotionImage createFromParcel(Parcel in) {
            return new PromotionImage(in);
        }

        @Override
        public PromotionImage[] newArray(int size) {
            return new PromotionImage[size];
        }
    };
}
