/*
 * Shows a fixed set of question categories and a link to become an answerer, and sends each tap to
 * another screen. onCreate inflates the layout and lets ButterKnife fill the @Bind fields. It then
 * registers this activity as the one click listener for all seven views, so every tap reaches
 * onClick and is told apart by view id. Each category opens AnswererListActivity with a fixed
 * category label in the "category" extra, while the become-answerer entry first checks the stored
 * login flag.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

public class FindAnswererActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.become_answerer)
    RelativeLayout becomeAnswerer;
    @Bind(R.id.category_by)
    LinearLayout categoryBy;
    @Bind(R.id.category_gz)
    LinearLayout categoryGz;
    @Bind(R.id.category_fg)
    LinearLayout categoryFg;
    @Bind(R.id.category_zjy)
    LinearLayout categoryZjy;
    @Bind(R.id.category_cx)
    LinearLayout categoryCx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_answerer);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout; initView then relies on every bound field being non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        becomeAnswerer.setOnClickListener(this);
        categoryBy.setOnClickListener(this);
        categoryGz.setOnClickListener(this);
        categoryFg.setOnClickListener(this);
        categoryZjy.setOnClickListener(this);
        categoryCx.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all seven views, so the view id picks the action; an id with no case
        // does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.become_answerer:
                // "isLogin" defaults to false, so a device with no stored flag counts as logged
                // out and gets the toast plus LoginActivity instead of BecomeAnswererActivity.
                if (PreferencesUtils.getInstance().getBoolean(this, "isLogin", false)) {
                    startActivity(new Intent(FindAnswererActivity.this, BecomeAnswererActivity.class));
                } else {
                    ToastUtils.showShort(this, "请先登录");
                    startActivity(new Intent(FindAnswererActivity.this, LoginActivity.class));
                }
                break;
            case R.id.category_by:
                KLog.e("保养");
                // The extra carries the literal category label under the key "category"; the four
                // cases below differ from this one only in that label.
                startActivity(new Intent(FindAnswererActivity.this, AnswererListActivity.class).putExtra("category", "保养"));
                break;
            case R.id.category_gz:
                KLog.e("故障");
                startActivity(new Intent(FindAnswererActivity.this, AnswererListActivity.class).putExtra("category", "故障"));
                break;
            case R.id.category_fg:
                KLog.e("法规");
                startActivity(new Intent(FindAnswererActivity.this, AnswererListActivity.class).putExtra("category", "法规"));
                break;
            case R.id.category_zjy:
                KLog.e("自驾游");
                startActivity(new Intent(FindAnswererActivity.this, AnswererListActivity.class).putExtra("category", "自驾游"));
                break;
            case R.id.category_cx:
                KLog.e("车险");
                startActivity(new Intent(FindAnswererActivity.this, AnswererListActivity.class).putExtra("category", "车险"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound fields back to null once the activity is destroyed.
        ButterKnife.unbind(this);
    }

}
