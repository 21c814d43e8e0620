/*
 * An immutable value that Jackson builds through the annotated constructor. Any JSON property
 * other than the four mapped ones is ignored. It can also be passed in a Parcel, where the four
 * strings are written and read in one fixed order. equals and hashCode both cover all four fields
 * through Objects, which accepts nulls, so the two stay consistent for sets and map keys.
 */
package com.taltelin.mobile.promotion.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A store promotion as the bootstrap and the promotion content services return it: its id, the
 * image shown, its caption and the link it opens. Two promotions are equal when all of these
 * are, which tells a refreshed bootstrap from the cached one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Promotion implements Parcelable {

    public final String promotionId;

    public final String imageUrl;

    public final String caption;

    public final String link;

    /**
     * JSON names are matched as written, with their capitals. A property sent under any other name
     * is dropped by ignoreUnknown and leaves the field null.
     */
    @JsonCreator
    public Promotion(@JsonProperty("PromotionID")
    String promotionId, @JsonProperty("ImageURL")
    String imageUrl, @JsonProperty("Caption")
    String caption, @JsonProperty("Link")
    String link) {
        this.promotionId = promotionId;
        this.imageUrl = imageUrl;
        this.caption = caption;
        this.link = link;
    }

    /**
     * Reads must follow writeToParcel's order: id, image URL, caption, link.
     */
    protected Promotion(Parcel in) {
        promotionId = in.readString();
        imageUrl = in.readString();
        caption = in.readString();
        link = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Promotion)) {
            return false;
        }
        Promotion that = (Promotion) o;
        return Objects.equals(promotionId, that.promotionId)
                && Objects.equals(imageUrl, that.imageUrl)
                && Objects.equals(caption, that.caption)
                && Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal promotions hash alike.
        return Objects.hash(promotionId, imageUrl, caption, link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promotionId);
        dest.writeString(imageUrl);
        dest.writeString(caption);
        dest.writeString(link);
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
