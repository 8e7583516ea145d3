/*
 * Runs the settings screen. After binding its views, it shows the image cache size and sends every
 * row's click through one onClick switch keyed on view id. Rows open another screen, clear the
 * image cache, open the market listing, or start the logout confirmation dialog. Login state is
 * kept in preferences through PreferencesUtils: the "isLogin" flag decides whether the password
 * row opens, and logout clears the stored token, user, password and both flags.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.SuperTextView;
import cn.garrenix.chexingwuyou.utils.GlideCacheUtil;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.TDevice;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.tv_back)
    TextView tvBack;

    @Bind(R.id.setting_change_password)
    LinearLayout settingChangePassword;//修改密码

    @Bind(R.id.setting_user_agreement)
    LinearLayout settingUserAgreement;//用户协议

    @Bind(R.id.setting_comment)
    LinearLayout settingComment;//我要评论

    @Bind(R.id.setting_clean_cache)
    LinearLayout settingCleanCache;//清楚缓存

    @Bind(R.id.setting_about_us)
    LinearLayout settingAboutUs;//关于我们

    @Bind(R.id.setting_exit)
    LinearLayout settingExit;//退出登录

    /**
     * Filled once in onCreate from GlideCacheUtil and overwritten with fixed zero text after
     * clearing; it is not read again anywhere else.
     */
    @Bind(R.id.cache_size)
    TextView cacheSize;//缓存大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binder finds the views in
        // the inflated layout; initClick must follow bind, since every field is null until then.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initClick();
        cacheSize.setText(GlideCacheUtil.getInstance().getCacheSize(this));
    }

    private void initClick() {
        tvBack.setOnClickListener(this);
        settingChangePassword.setOnClickListener(this);
        settingUserAgreement.setOnClickListener(this);
        settingComment.setOnClickListener(this);
        settingCleanCache.setOnClickListener(this);
        settingAboutUs.setOnClickListener(this);
        settingExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all seven views, so a new row needs both a setOnClickListener call
        // in initClick and a case here; ids with no case do nothing.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.setting_change_password://修改密码
                // A missing key reads as false, so a user who never logged in, or who logged out
                // through exitLogin, gets a toast and is sent to LoginActivity.
                boolean isLogin = PreferencesUtils.getInstance().getBoolean(this,"isLogin",false);
                if (isLogin){
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                }else {
                    ToastUtils.showShort(this,"请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.setting_user_agreement://用户协议
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.setting_comment://我要评论
                // settingComment becomes null only once onDestroy has unbound the views, so the
                // market is opened whenever the activity is live.
                if (settingComment != null){
                    TDevice.openAppInMarket(this);
                }
                break;
            case R.id.setting_clean_cache://清楚缓存
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                ToastUtils.show(this,"清除成功",1000);
                // The label is set to fixed text rather than asking GlideCacheUtil for the size
                // again after clearing.
                cacheSize.setText("0.0KB");
                break;
            case R.id.setting_about_us://关于我们
                startActivity(new Intent(this, AboutAsActivity.class));
                break;
            case R.id.setting_exit://退出登录
                exitLogin();
                break;
        }
    }

    /**
     * 退出登录
     * */
    private void exitLogin(){
        // A finishing activity has no window for the dialog to attach to, so the method returns at
        // once; the same check is repeated just before show.
        if (isFinishing()) return;
        final Dialog dialog;
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_exit, null);
        if (view != null){
            builder.setView(view);
            dialog = builder.create();
            // Touching outside does not close the dialog, so it ends only through its two buttons
            // or the back key.
            dialog.setCanceledOnTouchOutside(false);
            if (!isFinishing()){
                dialog.show();
            }
            TextView settingDialogContent = (TextView) view.findViewById(R.id.setting_dialog_content);
            SuperTextView settingDialogConfirmSure = (SuperTextView) view.findViewById(R.id.setting_dialog_confirm_sure);
            TextView settingDialogConfirmCancel = (TextView) view.findViewById(R.id.setting_dialog_confirm_cancel);
            if (settingDialogContent!=null) {
                settingDialogContent.setText(R.string.setting_dialog_content);
            }
            if (settingDialogConfirmSure!=null){
                settingDialogConfirmSure.setText(R.string.setting_dialog_confirm_sure);
            }
            if (settingDialogConfirmCancel != null){
                settingDialogConfirmCancel.setText(R.string.setting_dialog_confirm_cancel);
            }
            if (settingDialogConfirmSure != null){
                settingDialogConfirmSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the token, user, password, nickname and avatar are overwritten
                        // and both flags are set to false (the same "isLogin" key the password row
                        // reads). The login screen is then started and the dialog closed, while this
                        // activity stays on the stack.
                        if (dialog != null){
                            PreferencesUtils.getInstance().putString(SettingActivity.this,"access_token","");
                            PreferencesUtils.getInstance().putString(SettingActivity.this,"User","");
                            PreferencesUtils.getInstance().putString(SettingActivity.this,"Password","");
                            PreferencesUtils.getInstance().putString(SettingActivity.this,"nickName","");
                            PreferencesUtils.getInstance().putString(SettingActivity.this,"avatar","");
                            PreferencesUtils.getInstance().putBoolean(SettingActivity.this,"isLogin",false);
                            PreferencesUtils.getInstance().putBoolean(SettingActivity.this,"isAnswerer",false);
                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                            dialog.dismiss();
                        }
                    }
                });
            }

            if (settingDialogConfirmCancel != null){
                settingDialogConfirmCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind sets every bound field to null through the ViewBinder, which is why
        // settingComment is tested for null in onClick.
        ButterKnife.unbind(this);
    }
}
