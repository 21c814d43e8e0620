/*
 * Stand-in for Google Play services wallet (com.google.android.gms.wallet), which no registry serves here.
 * The environment constants the app names.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
