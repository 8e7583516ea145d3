/*
 * Shows a screen with a back button and a text view that leads to BecomeAnswererActivity. That
 * screen opens only when the stored "isLogin" flag is true; otherwise the user sees a "log in
 * first" toast and is sent to LoginActivity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

public class EvaluateActivity extends BaseActivity {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.show_user_view_ll)
    LinearLayout showUserViewLl;
    @Bind(R.id.become_answerer_tv)
    TextView becomeAnswererTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        becomeAnswererTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "isLogin" preference defaults to false, so a user who has never logged
                // in is sent to the login screen.
                if (PreferencesUtils.getInstance().getBoolean(EvaluateActivity.this, "isLogin", false)) {
                    startActivity(new Intent(EvaluateActivity.this, BecomeAnswererActivity.class));
                } else {
                    ToastUtils.showShort(EvaluateActivity.this, "请先登录");
                    startActivity(new Intent(EvaluateActivity.this, LoginActivity.class));
                }
            }
        });
    }
}
