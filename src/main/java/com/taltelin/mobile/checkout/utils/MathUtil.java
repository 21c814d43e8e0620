package com.taltelin.mobile.checkout.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic for checkout.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * @return the amount rounded half up to cents, e.g. 4.995 gives 5.00
     */
    public static BigDecimal roundToTwoDecimals(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }
}
