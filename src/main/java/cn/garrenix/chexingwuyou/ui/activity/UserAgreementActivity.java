/*
 * Shows the activity_user_agreement layout and wires only the back_img view.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.garrenix.chexingwuyou.R;

//用户协议
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // Tapping back_img finishes the activity, so the previous screen shows again; nothing else
        // on this screen reacts.
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
