package com.taltelin.mobile.qrcode.domain;

import android.content.Context;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.GeneralUtil;

/**
 * Utility class that does processing on barcode data
 */
public class BarCode {

  /**
   * Check to see if barcode data has expected formatting.
   *
   * @param context context of calling activity
   * @param dataToEncode This value would be 11, 12 or 13 digits long.
   * @return an error message describing the invalid data, or null if the data is valid
   */
  public static String checkIfBarcodeDataIsValid(Context context, String dataToEncode) {
    String errorMessageFormat = context.getString(R.string.bar_code_invalid_text);

    // A null input counts as length zero, so the checks below never call methods on null.
    int dataLength = dataToEncode == null ? 0 : dataToEncode.length();

    // Make sure input exists
    if (dataToEncode == null || dataLength == 0) {
      // With no data there is nothing to show, so the message format is returned without a prefix.
      return errorMessageFormat;
    }

    if (!GeneralUtil.checkIfDataIsNumeric(dataToEncode)) {
      // the input displayed does not come from user input but can be read on the barcode image
      // itself.
      return dataToEncode + ": " + errorMessageFormat;
    }

    // internal handling always needs 11, 12 or 13 long bar code values
    if (dataLength < 11 || dataLength > 13) {
      // the input displayed does not come from user input but can be read on the barcode image
      // itself.
      return dataToEncode + ": " + errorMessageFormat;
    }

    // everything is ok
    return null;
  }

}
