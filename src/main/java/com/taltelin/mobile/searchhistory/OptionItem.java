package com.taltelin.mobile.searchhistory;

/**
 * An option row of the search screen (scan, favorites): its title, description and image
 * resources. Two items are equal when all three resources are.
 */
public class OptionItem {

    private final int titleId;
    private final int descriptionId;
    private final int imageResId;

    public OptionItem(int titleId, int descriptionId, int imageResId) {
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.imageResId = imageResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    public int getImageResId() {
        return imageResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionItem that = (OptionItem) o;
        return titleId == that.titleId && descriptionId == that.descriptionId && imageResId == that.imageResId;
    }

    @Override
    public int hashCode() {
        int result = titleId;
        result = 31 * result + descriptionId;
        result = 31 * result + imageResId;
        return result;
    }
}
