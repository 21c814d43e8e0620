package com.taltelin.mobile.qrcode;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.google.zxing.client.android.CaptureActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * Class that provides a wrapper for the ZXing open source library for QR code and bar code
 * scanning.
 */
public class TaltelinCaptureActivity extends CaptureActivity {

  /**
   * Builds a scan intent for one-dimensional bar codes. It uses the same scan window size as the
   * QR code intent but the bar code prompt.
   */
  public static Intent buildReadBarcodeIntent(Context context) {
    Intent intent = new Intent(context, TaltelinCaptureActivity.class);
    intent.setAction("com.google.zxing.client.android.SCAN");
    intent.putExtra("SCAN_MODE", "ONE_D_MODE");
    // Sizes are converted from dp to pixels so the scan window keeps the same physical size across
    // screen densities.
    intent.putExtra("SCAN_HEIGHT", GUIUtil.dpToPx(275));
    intent.putExtra("SCAN_WIDTH", GUIUtil.dpToPx(325));

    String scanQrCodePrompt = context.getString(R.string.scan_barcode_text);
    intent.putExtra("PROMPT_MESSAGE", scanQrCodePrompt);

    return intent;
  }

  /**
   * Builds an intent linking to the ZXing QR code reader activity.
   *
   * @param context the context of the calling activity
   * @return an intent linking to the ZXing QR code reader activity
   */
  public static Intent buildReadQrCodeIntent(Context context) {

    Intent intent = new Intent(context, TaltelinCaptureActivity.class);

    // The scan action handled by the ZXing capture activity.
    intent.setAction("com.google.zxing.client.android.SCAN");

    // Set flags to specify that we're looking for a QR code.
    intent.putExtra("SCAN_MODE", "QR_CODE_MODE");

    intent.putExtra("SCAN_HEIGHT", GUIUtil.dpToPx(275));

    intent.putExtra("SCAN_WIDTH", GUIUtil.dpToPx(325));

    String scanQrCodePrompt = context.getString(R.string.scan_qr_text);
    intent.putExtra("PROMPT_MESSAGE", scanQrCodePrompt);

    return intent;
  }

  /**
   * No SCAN_MODE is set here; the scan is narrowed to CODE_128 through SCAN_FORMATS instead.
   */
  public static Intent buildReadPharmacyRefillBarcodeIntent(Context context) {
    Intent intent = new Intent(context, TaltelinCaptureActivity.class);
    intent.setAction("com.google.zxing.client.android.SCAN");
    String scanQrCodePrompt = context.getString(R.string.scan_barcode_text);
    intent.putExtra("SCAN_HEIGHT", GUIUtil.dpToPx(275));
    intent.putExtra("SCAN_WIDTH", GUIUtil.dpToPx(325));
    intent.putExtra("PROMPT_MESSAGE", scanQrCodePrompt);
    // Restrict scanning to CODE_128 bar codes.
    intent.putExtra("SCAN_FORMATS", "CODE_128");
    return intent;
  }

  /**
   * super still runs so the capture activity's own menu setup happens, but its return value is
   * ignored.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    // returning false means we don't want the Menu to display or user to see it
    return false;
  }

}
