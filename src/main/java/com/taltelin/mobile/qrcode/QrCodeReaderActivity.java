package com.taltelin.mobile.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.analytics.events.common.PageViewEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.qrcode.domain.QrCode;
import com.taltelin.mobile.util.log.Log;

/**
 * Auxiliary activity designed to read a qr code, process the response & then finish. The activity
 * presents a user interface consistent with ZXing which will process screens. Upon complete, the
 * activity will be finished-ed via standard mechanisms.
 *
 **/
public class QrCodeReaderActivity extends Activity {

  /**
   * Callers start this activity, and it launches the scanner itself as soon as it is first
   * created.
   */
  public static Intent buildQrCodeReaderActivity(Context context) {
    return new Intent(context, QrCodeReaderActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The scanner is started and the page view posted only on first creation. After recreation,
    // such as a rotation, the scan already running delivers its result to onActivityResult, so
    // neither is repeated.
    if (savedInstanceState == null) {
      Log.v("QrCodeReaderActivity", "onCreate issuing startActivityForResult");
      Intent intent = TaltelinCaptureActivity.buildReadQrCodeIntent(this);
      // 27 is the request code matched in onActivityResult, and the two values must stay equal.
      startActivityForResult(intent, 27);

      // initialize analytics
      PageViewEvent event =
          new PageViewEvent(SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE,
              "QR Code Scan", "QR Code Scan", null);
      event.post();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    Log.v("QrCodeReaderActivity", "onActivityResult returned requestCode:" + requestCode
        + "  resultCode:" + resultCode);

    switch (requestCode) {
      case 27:
        // Any other result, such as the user backing out of the scanner, just closes this activity
        // without processing anything.
        if (resultCode == Activity.RESULT_OK) {
          // process the QR code contents returned to us (typically a URL)
          String qrCodeContents = intent.getStringExtra("SCAN_RESULT");
          Log.v("QrCodeReaderActivity", "onActivityResult processing url <" + qrCodeContents + ">");

          // forward to central processing logic
          QrCode.forwardToAppropriateProcessingPerQrCodeContents(true, this, qrCodeContents);

          // finish this current activity so that when the user returns to their
          // summary screen we don't ask them if they again want to lay their eyeballs on the QR code
          // reader
          finish();
        } else {
          // return to the summary view
          finish();
        }
        break;
      default:
        // We don't know what this request was for, so process it the same way
        // the parent activity would.
        super.onActivityResult(requestCode, resultCode, intent);
        break;
    }

  }
}
