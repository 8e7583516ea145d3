/*
 * Runs the about screen. It shows a version label, links that open a website, a Weibo page, the
 * dialer and a mail composer, a share panel, and a manual update check. onCreate sets the layout,
 * binds the nine views through the generated binder, then calls init to attach every click
 * listener. onDestroy unbinds the views again. Tapping the version row posts to a version endpoint
 * with OkGo, and when the server reports a newer version, updateAppDialog shows a dialog that can
 * open the app market. Share outcomes arrive at umShareListener, helped by onActivityResult
 * passing results on to the Umeng share API.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.SuperTextView;
import cn.garrenix.chexingwuyou.utils.JudgeThridAppAvilible;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.TDevice;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class AboutAsActivity extends BaseActivity {
    /**
     * These fields are package-private so the generated ViewBinder in the same package can assign
     * them during bind and null them during unbind.
     */
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.version)
    LinearLayout mVersion;
    @Bind(R.id.version_name)
    TextView version_name;
    @Bind(R.id.tv_shared)
    TextView sharedTV;
    @Bind(R.id.officialWebsite)
    TextView officialWebsite;
    @Bind(R.id.officialPhoneNumber)
    TextView officialPhoneNumber;
    @Bind(R.id.officialEmail)
    TextView officialEmail;
    @Bind(R.id.officialSinaWeiboURL)
    TextView officialSinaWeiboURL;

    //分享
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform's toString is mapped to a Chinese display name for the five platforms
            // offered in the share panel. Any other platform leaves the name empty, so the toast
            // begins directly with the success text.
            String sharePingTai = "";
            if (platform.toString().equals("QQ")) {
                sharePingTai = "QQ";
            } else if (platform.toString().equals("QZONE")) {
                sharePingTai = "QQ空间";
            } else if (platform.toString().equals("WEIXIN")) {
                sharePingTai = "微信好友";
            } else if (platform.toString().equals("WEIXIN_CIRCLE")) {
                sharePingTai = "微信朋友圈";
            } else if (platform.toString().equals("WEIXIN_FAVORITE")) {
                sharePingTai = "微信收藏";
            }
            ToastUtils.show(AboutAsActivity.this, sharePingTai + "分享成功，无忧姐感谢您的分享！", 6000);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // t may be null, in which case the log shows null as the reason.
            KLog.e(platform + "分享失败的原因：" + (t != null ? t.getMessage() : null));
            String sharePingTai = "";
            if (platform.toString().equals("QQ")) {
                sharePingTai = "QQ";
            } else if (platform.toString().equals("QZONE")) {
                sharePingTai = "QQ空间";
            } else if (platform.toString().equals("WEIXIN")) {
                sharePingTai = "微信好友";
            } else if (platform.toString().equals("WEIXIN_CIRCLE")) {
                sharePingTai = "微信朋友圈";
            } else if (platform.toString().equals("WEIXIN_FAVORITE")) {
                sharePingTai = "微信收藏";
            }
            // The not-installed toast appears only when t and its message are both non-null and
            // the message contains the not-installed phrase. Every other case, including a null t,
            // gets the generic failure toast.
            if (t != null) {
                if (t.getMessage() != null && t.getMessage().contains("没有安装应用")) {
                    ToastUtils.show(AboutAsActivity.this, sharePingTai + "分享失败,您未安装该应用", 6000);
                } else {
                    ToastUtils.show(AboutAsActivity.this, sharePingTai + "分享失败", 6000);
                }
            } else {
                ToastUtils.show(AboutAsActivity.this, sharePingTai + "分享失败", 6000);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share only logs and shows nothing to the user.
            KLog.e("取消分享");
            if (platform.toString().equals("QQ")
                    || platform.toString().equals("QZONE")
                    || platform.toString().equals("WEIXIN")
                    || platform.toString().equals("WEIXIN_CIRCLE")) {

            } else if (platform.toString().equals("WEIXIN_FAVORITE")) {

            }
        }
    };

    /**
     * @descrption 将结果转发给友盟分享SDK
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives the results of screens it launched. Without this forwarding,
        // share callbacks that come back as activity results would never reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: bind must follow setContentView because views are looked up in the
        // inflated layout, and init must follow bind because it dereferences the bound fields.
        setContentView(R.layout.activity_about_as);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        KLog.i("versionCode", TDevice.getVersionCode());
        String versionName = TDevice.getVersionName();
        // The label is a fixed prefix plus "v" plus the version name, so a versionName of "1.2.0"
        // displays as the prefix followed by "v1.2.0".
        version_name.setText("当前版本v" + versionName);
        officialWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no installed app can handle the intent. Catching the
                // exception and printing it keeps the tap from crashing the screen.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://app-site.example");
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        officialSinaWeiboURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://weibo.com/exampleaccount");
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        officialPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in but
                    // does not place the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tel:0000-00000"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        officialEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Uri uri = Uri.parse("mailto:contact@app-site.example");
                    // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle
                    // email.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update check runs only on this tap, never automatically when the screen
                // opens.
                updateApp();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sharedTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The launcher icon becomes the share thumbnail. setDisplayList limits the
                    // panel to the same five platforms that onResult and onError map to names.
                    // open() shows the panel, and the outcome goes to umShareListener.
                    UMImage image = new UMImage(AboutAsActivity.this, R.mipmap.icon);
                    new ShareAction(AboutAsActivity.this).withText("违章查询：车辆违章记录、违章图片、处罚标准，一键处理违章；开四停四：拟定出行计划，纪录出行历史，规划出行方案；找代驾：e代驾一键搞定；购车：提供本地各类新车打折信息；专属会员管家式推送服务，省心省力，用车烦恼一网打尽，您还等什么？")
                            .withTitle("快装个车行无忧，车主手机上都用它！")
                            .withTargetUrl("http://app-site.example")
                            .withMedia(image)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                            .setCallback(umShareListener)
                            .open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateApp() {
        // The tag groups this request so OkGo can cancel it by tag. The device parameter tells the
        // endpoint which platform's version record to return.
        OkGo.<String>post("https://api.app-site.example/v2/version/version")
                .tag("updateapp")
                .params("device", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Any parse or lookup failure, such as a malformed body or a missing
                            // result object, is caught and printed without any toast.
                            String body = response.body();
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            // A non-zero code is treated the same as being up to date and shows
                            // the same toast.
                            if (code == 0) {
                                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                                String id = resultJsonObject.getString("Id");
                                String version = resultJsonObject.getString("Version");
                                String url = resultJsonObject.getString("Url");
                                String description = resultJsonObject.getString("Description");
                                String versionName = TDevice.getVersionName();
                                KLog.e("versionName", versionName);
                                // The dialog opens only when compareVersionName, given the
                                // installed version and then the server version, returns below
                                // zero. A result of zero or above shows the up-to-date toast.
                                if (JudgeThridAppAvilible.compareVersionName(versionName, version) < 0) {
                                    KLog.e("更新");
                                    try {
                                        updateAppDialog(description, version);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    KLog.e("不用更新");
                                    ToastUtils.show(AboutAsActivity.this, "当前已是最新版本", 3000);
                                }

                            } else {
                                ToastUtils.show(AboutAsActivity.this, "当前已是最新版本", 3000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a request failure the user gets a retry message. No dialog or other
                        // toast is shown on this path.
                        super.onError(response);
                        ToastUtils.show(AboutAsActivity.this, "检查更新失败，请稍后重试", 3000);
                    }
                });
    }

    private void updateAppDialog(String message, String version) {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(AboutAsActivity.this);
        // The layout is inflated with no parent, and the AlertDialog supplies the window once the
        // view is passed to setView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_app, null);
        if (view != null) {
            builder.setView(view);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            // The response can arrive after the user has left the screen, and showing a dialog on
            // a finishing activity can throw. Listeners below are still attached even when show is
            // skipped.
            if (!AboutAsActivity.this.isFinishing()) {
                dialog.show();
            }
            // Each lookup is null-checked separately, so a view missing from the dialog layout
            // just skips its text or listener.
            TextView contentTV = (TextView) view.findViewById(R.id.update_app_content);
            SuperTextView cancelTV = (SuperTextView) view.findViewById(R.id.update_confirm_cancel);
            TextView confirmTV = (TextView) view.findViewById(R.id.update_confirm_sure);
            TextView versionNowTV = (TextView) view.findViewById(R.id.versionNow);
            TextView versionNewTV = (TextView) view.findViewById(R.id.versionNew);
            String versionNowName = TDevice.getVersionName();
            if (versionNowTV != null) {
                versionNowTV.setText("当前版本：" + versionNowName);
            }
            if (versionNewTV != null) {
                versionNewTV.setText("最新版本：" + version);
            }
            if (contentTV != null) {
                // The server description can carry a literal backslash followed by n. This step
                // turns each such pair into a real line break, so "a\nb" as text shows as two
                // lines.
                if (message.contains("\\n")) {
                    message = message.replace("\\n", "\n");
                }
                contentTV.setText(message);
            }
            if (confirmTV != null) {
                confirmTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            try {
                                // A failure to open the market is caught and printed, and the
                                // dialog is dismissed either way.
                                TDevice.openAppInMarket(AboutAsActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }
            if (cancelTV != null) {
                cancelTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            // Cancel only dismisses. Touching outside the dialog dismisses it too,
                            // because of setCanceledOnTouchOutside.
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
        // Unbinding runs the binder's unbind, which nulls every bound view field of this activity.
        ButterKnife.unbind(this);
    }
}
