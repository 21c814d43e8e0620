/*
 * A fixed implementation of PrintItem whose four values are set once in the constructor and only
 * returned afterwards.
 */
package com.taltelin.mobile.printing;

/**
 * A {@link PrintItem} holding its values.
 */
public class DefaultPrintItem implements PrintItem {

    private final String name;
    private final String aisleDescription;
    private final int quantity;
    private final boolean checked;

    /**
     * Stores the values as given: name and aisle may be null, and quantity is not checked for zero
     * or negative values.
     */
    public DefaultPrintItem(String name, String aisleDescription, int quantity, boolean checked) {
        this.name = name;
        this.aisleDescription = aisleDescription;
        this.quantity = quantity;
        this.checked = checked;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAisleDescription() {
        return aisleDescription;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }
}
