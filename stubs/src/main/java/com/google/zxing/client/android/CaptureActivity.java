/*
 * Stand-in for the zxing Barcode Scanner app's CaptureActivity
 * (com.google.zxing.client.android.CaptureActivity), which is not published to any registry.
 * Started with the SCAN action; there is no camera scanner here, so it shows the intent's
 * PROMPT_MESSAGE and, when closed, answers RESULT_CANCELED with no SCAN_RESULT.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    public static final String PROMPT_MESSAGE = "PROMPT_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        TextView prompt = new TextView(this);
        prompt.setGravity(Gravity.CENTER);
        String message = getIntent() != null ? getIntent().getStringExtra(PROMPT_MESSAGE) : null;
        prompt.setText(message != null ? message : "");
        setContentView(prompt);
    }
}
