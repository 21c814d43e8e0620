package com.taltelin.mobile.qrcode;

import android.app.Activity;
import android.os.Bundle;

import com.taltelin.mobile.qrcode.domain.QrCode;
import com.taltelin.mobile.util.log.Log;

/**
 * An activity designed to capture requests for processing QR code URLs opened from the browser.
 **/
public class BrowserRequestIntercept extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.v("BrowserRequestIntercept", "onCreate invoked");
    // The launching intent's data URI is the URL the browser opened, and it is forwarded as the QR
    // code contents.
    String interceptedUrl = getIntent().getData().toString();
    Log.v("BrowserRequestIntercept", "onCreate processing URL <" + interceptedUrl + ">");
    // false is passed for internalQrCodeReaderUsed, while QrCodeReaderActivity passes true for
    // scans it reads itself.
    QrCode.forwardToAppropriateProcessingPerQrCodeContents(false, this, interceptedUrl);

    // Now that the request has been forwarded there's no reason to keep this activity open.
    finish();
  }

}
