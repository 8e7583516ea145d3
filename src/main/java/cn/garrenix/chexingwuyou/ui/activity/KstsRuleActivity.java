/*
 * Shows the activity_ksts_rule layout and wires only its tv_back view, whose tap finishes the
 * screen and returns to the caller.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.garrenix.chexingwuyou.R;

/**
 * @module 开四停四规则说明
 **/
public class KstsRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksts_rule);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
