/*
 * Maps a scanned barcode and its symbology name to the 13-digit lookup code in one static call
 * with no shared state. The barcode is trimmed, a digit-extraction path is chosen by symbology,
 * and the check digit is dropped where the symbology carries one. The call then checks that 1 to
 * 13 digits remain and left-pads them with zeros.
 */
package com.taltelin.mobile.barcode.converter;

import com.taltelin.mobile.barcode.converter.model.BarCodeItem;
import com.taltelin.mobile.barcode.converter.model.UpcTransformResponseWithCficCode;

/**
 * Turns a scanned barcode into the 13-digit product code (CFIC code) products are looked up by:
 * the item's digits without their check digit, left-padded with zeros. A UPC-E code is first
 * expanded to its UPC-A form; a GS1 DataBar code gives its GTIN (application identifier 01).
 */
public final class ConvertAndFilterToCficCode {

    private static final int CFIC_LENGTH = 13;

    private ConvertAndFilterToCficCode() {
    }

    /**
     * @throws IllegalArgumentException when the barcode holds no product code
     */
    public static UpcTransformResponseWithCficCode convertToCficCode(BarCodeItem barCodeItem) {
        // A null barcode becomes empty and is then rejected by the digit check below.
        String barcode = barCodeItem.getBarcode() == null ? "" : barCodeItem.getBarcode().trim();
        // valueOf throws IllegalArgumentException for a name outside Symbology and
        // NullPointerException for null, before any digit check runs.
        Symbology symbology = Symbology.valueOf(barCodeItem.getSymbology());
        String digits;
        switch (symbology) {
            case UPC_A:
            case EAN_13:
            case EAN_8:
                digits = withoutCheckDigit(barcode);
                break;
            case UPC_E:
                digits = withoutCheckDigit(expandUpcE(barcode));
                break;
            case GS1_DATABAR:
                digits = withoutCheckDigit(gtin(barcode));
                break;
            // ITF and CODE_128 land here: every character is kept and no check digit is removed.
            default:
                digits = barcode;
                break;
        }
        // Example: UPC-A 012345678905 leaves 01234567890, which passes and is padded to
        // 0001234567890.
        if (digits.isEmpty() || digits.length() > CFIC_LENGTH || !digits.matches("[0-9]+")) {
            throw new IllegalArgumentException("No product code in barcode " + barcode);
        }
        return new UpcTransformResponseWithCficCode(barcode, symbology.name(), padded(digits));
    }

    private static String withoutCheckDigit(String code) {
        // Codes under two characters leave nothing, which the caller rejects as empty.
        return code.length() < 2 ? "" : code.substring(0, code.length() - 1);
    }

    private static String padded(String digits) {
        StringBuilder builder = new StringBuilder();
        for (int i = digits.length(); i < CFIC_LENGTH; i++) {
            builder.append('0');
        }
        return builder.append(digits).toString();
    }

    /**
     * The GTIN that follows application identifier 01, or the code itself.
     */
    private static String gtin(String code) {
        String stripped = code.replace("(", "").replace(")", "");
        // (01)00012345678905 strips to 0100012345678905; characters 2 to 15 give the GTIN
        // 00012345678905, whose check digit the caller then drops.
        if (stripped.startsWith("01") && stripped.length() >= 16) {
            return stripped.substring(2, 16);
        }
        return stripped;
    }

    /**
     * Expands an 8-digit (or 6-digit, number system 0) UPC-E code to its 12-digit UPC-A form.
     */
    static String expandUpcE(String upcE) {
        String code = upcE;
        String numberSystem = "0";
        String checkDigit = "";
        // Eight characters are the number system, six data digits and a check digit; the scanned
        // check digit is kept as given and not recomputed.
        if (code.length() == 8) {
            numberSystem = code.substring(0, 1);
            checkDigit = code.substring(7);
            code = code.substring(1, 7);
        } else if (code.length() == 7) {
            numberSystem = code.substring(0, 1);
            code = code.substring(1);
        }
        // Any other length is returned unchanged.
        if (code.length() != 6) {
            return upcE;
        }
        String manufacturer;
        String product;
        char last = code.charAt(5);
        // The sixth data digit picks the layout: for 01234565 the digit 6 gives manufacturer 12345
        // and product 00006, so the result is 012345000065.
        switch (last) {
            case '0':
            case '1':
            case '2':
                manufacturer = code.substring(0, 2) + last + "00";
                product = "00" + code.substring(2, 5);
                break;
            case '3':
                manufacturer = code.substring(0, 3) + "00";
                product = "000" + code.substring(3, 5);
                break;
            case '4':
                manufacturer = code.substring(0, 4) + "0";
                product = "0000" + code.charAt(4);
                break;
            default:
                manufacturer = code.substring(0, 5);
                product = "0000" + last;
                break;
        }
        String upcA = numberSystem + manufacturer + product;
        return upcA + (checkDigit.isEmpty() ? checkDigit(upcA) : checkDigit);
    }

    private static String checkDigit(String elevenDigits) {
        int sum = 0;
        for (int i = 0; i < elevenDigits.length(); i++) {
            int digit = elevenDigits.charAt(i) - '0';
            // Weights 3,1,3,... from the left; for 01234500006 the sum is 36 + 9 = 45, so the
            // digit is (10 - 5) % 10 = 5, and a sum ending in 0 gives 0.
            sum += (i % 2 == 0) ? digit * 3 : digit;
        }
        return String.valueOf((10 - sum % 10) % 10);
    }
}
