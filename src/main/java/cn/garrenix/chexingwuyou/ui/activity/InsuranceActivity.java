/*
 * Shows the partner car insurance page through the shared web page screen, loading a fixed address
 * with no rewrite and no extras.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Bundle;

import cn.garrenix.chexingwuyou.R;

/**
 * @module 车险：合作方的车险页面
 **/
public class InsuranceActivity extends WebPageActivity {
    static final String INSURANCE_URL = "https://m.insurance-partner.example/car/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.layout.activity_insurance, R.id.insurance_webview, INSURANCE_URL);
    }
}
