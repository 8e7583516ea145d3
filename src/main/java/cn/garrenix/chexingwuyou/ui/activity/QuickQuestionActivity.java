/*
 * Lets a logged-in user type a quick question and then sends them to the next screen, based on the
 * vehicle records the server returns. A tap on the next-step view runs a chain of checks in order:
 * the login flag in preferences, then non-empty input, then a POST carrying the stored serial and
 * access token. On a success code, the question text is saved to preferences. Each returned record
 * is then inserted or updated in the local database, keyed by serial and record id. The user then
 * goes to the record chooser, or to the expert list with empty extras when there are no records. A
 * progress dialog covers the request, and pending requests are cancelled by tag in onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.interfaces.InfoHindDialogViewListener;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 *      快速提问页面
 */

public class QuickQuestionActivity extends BaseActivity implements InfoHindDialogViewListener {

    /**
     * The bound view fields are filled by ButterKnife.bind in onCreate and set back to null by
     * unbind in onDestroy, so they must not be touched outside that span.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.next_step_tv)
    TextView nextStepTv;
    @Bind(R.id.question_content_et)
    EditText questionContentEt;
    /**
     * Created once in initData and shared by the click path and the async callbacks, which both
     * show and dismiss it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Captured when the input passes the empty check and read later in the success callback, so it
     * holds the text that was last submitted.
     */
    private String questionContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_question);
        // Binding must come before initView, which dereferences the bound views. initData also
        // runs first, so the dialog exists before any click can happen.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
    }

    private void initView() {

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickQuestionActivity.this.finish();
            }
        });

        nextStepTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 步骤：1：检查用户是否已经登录
                 *      2：检查输入内容是否非空
                 *      3：获取对应车型的相关档案信息
                 *      4：若用户在上一步骤拥有其下相关车型档案信息，则弹出跳转至选择对应档案信息的页面；若用户未拥有其下相关车型档案信息，则直接跳转至选择"专家"页面
                 */
                loginVerification();
            }
        });
    }

    /**
     * 检查用户是否已经登录
     */
    private void loginVerification() {
        // The flag defaults to false when it was never stored, so a fresh install always goes to
        // the login screen here.
        if (PreferencesUtils.getInstance().getBoolean(this, "isLogin", false)){
            verificationInputInfo();
        }else {
            ToastUtils.showShort(this, "请先登录");
            // Nothing is submitted on this path; after logging in, the user has to tap next again.
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * 检查输入内容是否非空
     */
    private void verificationInputInfo() {
        questionContent = questionContentEt.getText().toString();//获取输入内容
        // isEmpty catches both null and "", but whitespace-only input such as "  " passes and is
        // sent.
        if (TextUtils.isEmpty(questionContent)){
            ToastUtils.showShort(this, "请输入提问内容");
        }else {//显示进度条弹窗框
           // The dialog is shown before the request starts, so every response branch below is
           // responsible for dismissing it.
           loadingAnimationDialog.buildProgressDialog();
            getVehicleRecord();
        }
    }

    /**
     * 获取对应车型的相关档案信息
     */
    private void getVehicleRecord() {
        // Declared final because the anonymous callback captures it for the database writes.
        // Missing preferences give empty strings, which are still sent as parameters.
        final String serial = PreferencesUtils.getInstance().getString(this,"Serial","");
        String access_token = PreferencesUtils.getInstance().getString(this,"access_token","");

        Map<String,String> params = new HashMap<>();
        params.put("serial",serial);
        params.put("access_token",access_token);
        // The tag ties this request to the activity, so cancelTag in onDestroy can drop it.
        OkGo.<String>post("https://api.example/v2/bind/all")
                .tag(this)
                .params(params,true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // A body that fails to parse, or any later exception in this block,
                            // lands in the catch below and shows the failure toast.
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Code 0 means success, 2 means the session expired or the account
                            // logged in elsewhere, and any other value is a generic failure.
                            // fastjson's getIntValue returns 0 for a missing key, so a body
                            // without "code" takes the success branch.
                            if (jsonObject.getIntValue("code")==0){//获取列表信息成功

                                // Saved only on code 0 and before the records are inspected, so
                                // either destination screen can read the question from
                                // preferences.
                                PreferencesUtils.getInstance().putString(QuickQuestionActivity.this,"quickQuestionContent",questionContent);

                                JSONArray vehicleRecordJsonArray = jsonObject.getJSONArray("result");
                                // A null result and an empty array both take the expert-list
                                // branch.
                                if (vehicleRecordJsonArray!=null&&vehicleRecordJsonArray.size()>0){//含有车辆档案信息
                                    KLog.i("有车辆档案信息，更新本地车辆档案信息后，进入选择车辆档案界面");

                                    // Every record is written to the database before navigating,
                                    // so the chooser screen sees the refreshed rows.
                                    for (int i = 0; i < vehicleRecordJsonArray.size(); i++) {
                                        JSONObject vehicleRecordJSONObject = vehicleRecordJsonArray.getJSONObject(i);
                                        // getString returns null for an absent key, and that null
                                        // is stored as the field value.
                                        String vehicleRecordId = vehicleRecordJSONObject.getString("Id");
                                        String content = vehicleRecordJSONObject.getString("Content");
                                        String contentSecret = vehicleRecordJSONObject.getString("ContentSecret");
                                        String cjh = vehicleRecordJSONObject.getString("Cjh");
                                        String cclzrq = vehicleRecordJSONObject.getString("Cclzrq");
                                        String bxdqrq = vehicleRecordJSONObject.getString("Bxdqrq");
                                        String scrq = vehicleRecordJSONObject.getString("Scrq");
                                        String logoUrl = vehicleRecordJSONObject.getString("LogoUrl");
                                        String brandItem = vehicleRecordJSONObject.getString("BrandItem");
                                        String carYear = vehicleRecordJSONObject.getString("CarYear");
                                        String pailiang = vehicleRecordJSONObject.getString("Pailiang");
                                        String brandImg = vehicleRecordJSONObject.getString("BrandImg");

                                        insOrUpdateVehicleRecord(serial,vehicleRecordId,content,contentSecret,cjh,cclzrq,bxdqrq,scrq,
                                                logoUrl,brandItem,carYear,pailiang,brandImg);
                                    }
                                    //页面未关闭时关闭进度条
                                    if (!QuickQuestionActivity.this.isFinishing()){
                                        // The response can arrive after the user has closed the
                                        // page. The isFinishing guard skips the dialog work and
                                        // navigation for a closing activity.
                                        loadingAnimationDialog.dismissProgressDialog();
                                        //进入选择车辆档案的页面
                                        startActivity(new Intent(QuickQuestionActivity.this,ChooseVehicleRecordActivity.class));
                                    }
                                }else {//无车辆档案信息
                            /*
                            直接跳转至选择"专家"页面
                             */
                                    if (!QuickQuestionActivity.this.isFinishing()){
                                        loadingAnimationDialog.dismissProgressDialog();
                                        // All four extras are empty strings, because no record
                                        // exists to supply brand, displacement, content or bind
                                        // id.
                                        startActivity(new Intent(QuickQuestionActivity.this, ExpertListActivity.class).
                                                putExtra("brandItem", "")
                                                .putExtra("displacement", "")
                                                .putExtra("content","")
                                                .putExtra("bindVehicleId",""));
                                    }

                                }
                            }else if (jsonObject.getIntValue("code")==2) {//token过期或在其它处登录
                                // The progress dialog is dismissed before the alert is built, so
                                // the two never overlap.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(QuickQuestionActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming opens the login screen. This activity
                                                // stays on the back stack, so the user can return
                                                // and retry.
                                                startActivity(new Intent(QuickQuestionActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                // Built unconditionally but shown only while the activity is
                                // alive.
                                if (!QuickQuestionActivity.this.isFinishing()){
                                    dialog.show();
                                }

                            }else {
                                if (!QuickQuestionActivity.this.isFinishing()){
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(QuickQuestionActivity.this, "问题信息提交失败");
                                }
                            }

                        }catch (Exception e){
                            // Records written before the exception stay in the database even
                            // though the user sees the failure toast.
                            e.printStackTrace();
                            if (!QuickQuestionActivity.this.isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(QuickQuestionActivity.this, "问题信息提交失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Runs on network failure or timeout. It shows a string resource rather
                        // than the generic submit-failure text.
                        if (!QuickQuestionActivity.this.isFinishing()){
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(QuickQuestionActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });

    }

    /**
     * 更新本地车型档案信息
     */
    private void insOrUpdateVehicleRecord(String serial, String vehicleRecordId, String content, String contentSecret,
                                          String cjh, String cclzrq, String bxdqrq, String scrq, String logoUrl,
                                          String brandItem, String carYear, String pailiang, String brandImg) {
        // A new manager is created for each record and closed at the end, so a response with n
        // records opens and closes n sessions.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        // (serial, record id) is treated as a unique pair. greenDAO's unique() throws if the query
        // matches more than one row, and the caller's catch handles that.
        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao
                .queryBuilder()
                .where(VehicleRecordBeanDao.Properties.Serial.eq(serial),
                        VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId)
                )
                .build()
                .unique();
        // An existing row keeps its key, serial and record id; only the eleven content fields are
        // overwritten.
        if (vehicleRecordBean!=null){//更新
            vehicleRecordBean.setContent(content);
            vehicleRecordBean.setContentSecret(contentSecret);
            vehicleRecordBean.setCjh(cjh);
            vehicleRecordBean.setCclzrq(cclzrq);
            vehicleRecordBean.setBxdqrq(bxdqrq);
            vehicleRecordBean.setScrq(scrq);
            vehicleRecordBean.setLogoUrl(logoUrl);
            vehicleRecordBean.setBrandItem(brandItem);
            vehicleRecordBean.setCarYear(carYear);
            vehicleRecordBean.setPailiang(pailiang);
            vehicleRecordBean.setBrandImg(brandImg);

            vehicleRecordBeanDao.update(vehicleRecordBean);
        }else {//插入
            // Example: record "7" not yet stored for serial S is inserted here. When a later
            // response contains "7" again, the query above finds it and the same row is updated.
            VehicleRecordBean newVehicleRecordBean = new VehicleRecordBean(null,serial,vehicleRecordId,content,contentSecret,
                    cjh,cclzrq,bxdqrq,scrq,logoUrl,brandItem,carYear,pailiang,brandImg);
            vehicleRecordBeanDao.insert(newVehicleRecordBean);
        }
        // Closed on both paths, after the update or the insert.
        greenDaoManager.close();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);//解绑辅助工具，防止内存泄漏
        // Cancelling by tag keeps a late response from running its callback against a destroyed
        // activity and its unbound views.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void knownedViewOnClickListener(Dialog dialog) {
        // The null check lets callers pass a missing dialog without crashing; dismissal happens
        // only when one is given.
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
