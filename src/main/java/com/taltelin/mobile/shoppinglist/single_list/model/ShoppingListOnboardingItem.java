package com.taltelin.mobile.shoppinglist.single_list.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row model for the onboarding list; parcelled as the enum ordinal plus a swiped flag.
 */
public class ShoppingListOnboardingItem implements Parcelable {

    private ShoppingListOnboardingItemType type;
    private boolean hasBeenSwiped;

    public ShoppingListOnboardingItem(ShoppingListOnboardingItemType type) {
        this.type = type;
        this.hasBeenSwiped = false;
    }

    public ShoppingListOnboardingItem(Parcel in) {
        // Reads by ordinal, so reordering or inserting enum constants breaks previously written
        // parcels.
        type = ShoppingListOnboardingItemType.values()[in.readInt()];
        // Must read the same fields in the same order as writeToParcel.
        hasBeenSwiped = in.readByte() != 0;
    }

    public static final Creator<ShoppingListOnboardingItem> CREATOR = new Creator<ShoppingListOnboardingItem>() {
        @Override
        public ShoppingListOnboardingItem createFromParcel(Parcel in) {
            return new ShoppingListOnboardingItem(in);
        }

        @Override
        public ShoppingListOnboardingItem[] newArray(int size) {
            return new ShoppingListOnboardingItem[size];
        }
    };

    public ShoppingListOnboardingItemType getItemType() {
        return this.type;
    }

    public void setItemType(ShoppingListOnboardingItemType newType) {
        this.type = newType;
    }

    public boolean isHeaderType() {
        return this.type == ShoppingListOnboardingItemType.CHECKED_HEADER ||
            this.type == ShoppingListOnboardingItemType.UNCHECKED_HEADER;
    }

    public boolean isSwipedAlready() {
        return this.hasBeenSwiped;
    }

    public void setAsSwiped() {
        this.hasBeenSwiped = true;
    }

    /**
     * Lower values sort first: unchecked header 1, fresh unchecked item 2, delete item 3, swiped
     * unchecked item 19, checked header 20, checked item 21, swiped checked item 22. A swiped
     * unchecked item therefore moves to just above the checked header.
     */
    public int getSortValue() {
        if (this.type == ShoppingListOnboardingItemType.UNCHECKED_HEADER) {
            return 1;
        } else if (this.type == ShoppingListOnboardingItemType.UNCHECKED_ITEM) {
            return this.hasBeenSwiped ? 19 : 2;
        } else if (this.type == ShoppingListOnboardingItemType.DELETE_ITEM) {
            return 3;
        } else if (this.type == ShoppingListOnboardingItemType.CHECKED_HEADER) {
            return 20;
        } else if (this.type == ShoppingListOnboardingItemType.CHECKED_ITEM) {
            return this.hasBeenSwiped ? 22 : 21;
        }

        // Only reached if a new type is added without a value; it then sorts with the unchecked
        // header.
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ordinal, not getId, is written; both sides must keep using the ordinal.
        dest.writeInt(this.type.ordinal());
        dest.writeByte((byte) (hasBeenSwiped ? 1 : 0));
    }

    public enum ShoppingListOnboardingItemType {
        UNCHECKED_HEADER(1),
        CHECKED_HEADER(2),
        CHECKED_ITEM(3),
        UNCHECKED_ITEM(4),
        DELETE_ITEM(5);

        /**
         * Constant is not referenced by the code here.
         */
        public static final int SWIPED_ID_MODIFIER = 2048;

        private final int id;

        ShoppingListOnboardingItemType(int value) {
            this.id = value;
        }

        public int getId() {
            return this.id;
        }
    }
}
