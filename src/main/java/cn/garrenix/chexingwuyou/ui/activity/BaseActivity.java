/*
 * Base activity that locks every subclass to portrait, saves no instance state, and logs each
 * start of an activity from its own package.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.garrenix.chexingwuyou.utils.UserActLogUtil;

/**
 * @description: 活动父类
 */
public class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //只允许竖屏，如需横屏请重写此方法
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        String name = this.getClass().getName();
        if(!TextUtils.isEmpty(name)){
            // Only classes in this package are logged, with the prefix stripped, so
            // cn.garrenix.chexingwuyou.ui.activity.AnswererListActivity is saved as
            // AnswererListActivity.
            if(name.startsWith("cn.garrenix.chexingwuyou.ui.activity.")){
                name = name.replace("cn.garrenix.chexingwuyou.ui.activity.","");
                //保存日志信息
                UserActLogUtil.saveLogOfActivity(this,name);
            }
        }
    }
}
