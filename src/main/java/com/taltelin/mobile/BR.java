package com.taltelin.mobile;

/**
 * Binding ids of the app's data binding variables and bindable properties; the values are the
 * ones DataBinderMapperImpl and the generated bindings use.
 */
public class BR {
    public static final int _all = 0;

    public static final int lastName = 1;

    public static final int ingredient = 2;

    public static final int contactInfo = 3;

    public static final int presenter = 4;

    public static final int recipe = 5;

    public static final int validData = 6;

    public static final int selectedStatePosition = 7;

    public static final int streetAddressLine1Error = 8;

    public static final int checkoutFirstNameError = 9;

    public static final int checkoutPhoneError = 10;

    public static final int checkoutLastNameError = 11;

    public static final int zipError = 12;

    public static final int checked = 13;

    public static final int model = 14;

    public static final int cityError = 15;

    public static final int primaryButtonText = 16;
}
