/*
 * Stand-in for zxing-library's CaptureActivity (com.uuzuche.lib_zxing): the code scanner screen.
 * Scanning needs a camera, a device this host lacks, so the screen reads no code and returns at
 * once as cancelled; the caller then asks for the number to be typed by hand.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
