/*
 * Collects a plate type and a plate number, combines them with brand, model, year and displacement
 * values that arrive as Intent extras, and posts the vehicle record to the server. The next-step
 * or skip click shows the loading dialog and calls submitVehicleRecord. On success that calls
 * updateVehicleRecord, which refetches every record bound to the stored serial and upserts each
 * one into the local greenDAO table through insOrUpdateVehicleRecord, then routes on the stored
 * "addVehicleFlag". The plate type is shared state set by the chooser dialog callback, and both
 * requests are tagged with the activity so onDestroy can cancel them.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.interfaces.HpzlChooseDialogInterface;
import cn.garrenix.chexingwuyou.utils.BottomDialog;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 输入号牌号码的界面
 */
public class InputHphmActivity extends BaseActivity implements HpzlChooseDialogInterface {

    /**
     * Bound by ButterKnife.bind in onCreate and set back to null by ButterKnife.unbind in
     * onDestroy, so these views are only usable between those two calls.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.skip_tv)
    TextView skipTv;
    @Bind(R.id.hpzl_ll)
    LinearLayout hpzlLl;
    @Bind(R.id.hphm_et)
    EditText hphmEt;
    @Bind(R.id.next_step_btn)
    Button nextStepBtn;

    /**
     * Created in initData and shown before every submission; each outcome path of the two requests
     * dismisses it, except the success path of the first request, which leaves it up for the
     * second request.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Overwritten only by hpzlTvOnClickListener, and prefixed to the typed number when content is
     * built.
     */
    private String hpzl = "02";//号牌种类，01=黄牌，02=蓝牌
    /**
     * Replaced with the EditText text on each next-step click before it is checked or used.
     */
    private String hphm = "02";//号牌号码
    /**
     * Sent as the "content" parameter; it is the empty string when the user skips.
     */
    private String content;//完整的号牌信息

    /**
     * Read once in initData from the launching Intent; forwarded unchanged when navigating back,
     * and partly sent by submitVehicleRecord.
     */
    private String brandFirstBrand;
    private String brandFirstLogo;
    private String brandFirstKeyw;
    private String brandSecondVehicle;
    private String brandSecondProductId;
    private String vehicleProductiviYear;
    private String vehicleDisplacement;
    private String vehicleDisplacementKey;
    @Bind(R.id.hpzl_tv)
    TextView hpzlTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_hphm);
        // Binding must happen before initView, because the listeners are attached to the bound
        // views; initData runs before initView so that loadingAnimationDialog exists when any
        // click handler fires.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        // Returns to the previous step with the same brand and displacement extras (the year is
        // not forwarded), then finishes so this screen is not left on the stack.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InputHphmActivity.this, VehicleProductiveYearActivity.class).putExtra("brandFirstBrand", brandFirstBrand).putExtra("brandFirstLogo", brandFirstLogo).putExtra("brandFirstKeyw", brandFirstKeyw).putExtra("brandSecondVehicle", brandSecondVehicle).putExtra("brandSecondProductId", brandSecondProductId).putExtra("vehicleDisplacement", vehicleDisplacement).putExtra("vehicleDisplacementKey", vehicleDisplacementKey));
                finish();
            }
        });

        hpzlLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed as the listener, so the choice comes back through
                // hpzlTvOnClickListener.
                BottomDialog.showHpzlChooseDialog(InputHphmActivity.this, InputHphmActivity.this);
            }
        });

        //设置输入小写自动转换成大写
        hphmEt.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(7)});

        hphmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is clickable and in the main colour only while text is present;
                // clearing the field greys it out and disables it again.
                if (s.toString().length() > 0) {
                    nextStepBtn.setClickable(true);
                    nextStepBtn.setBackgroundColor(getResources().getColor(R.color.main_tonality));
                } else {
                    nextStepBtn.setClickable(false);
                    nextStepBtn.setBackgroundColor(getResources().getColor(R.color.line_color));
                }
            }
        });

        nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty input shows a prompt, a length other than 7 shows the
                // length hint, and only a 7-character number starts the submission.
                hphm = hphmEt.getText().toString();
                if (TextUtils.isEmpty(hphm)) {
                    ToastUtils.showShort(InputHphmActivity.this, "请输入号牌号码");
                } else {
                    if (hphm.length() != 7) {
                        ToastUtils.showShort(InputHphmActivity.this, "号牌号码长度为7位");
                    } else {
                        loadingAnimationDialog.buildProgressDialog();
                        // For example, type "02" and input "A123456" give content "02A123456".
                        content = hpzl + hphm;
                        submitVehicleRecord();
                    }
                }
            }
        });

        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping still submits the brand, year and displacement, just with an empty
                // plate.
                loadingAnimationDialog.buildProgressDialog();
                content = "";
                submitVehicleRecord();
            }
        });
    }

    /**
     * 提交车辆档案信息
     */
    private void submitVehicleRecord() {
        // Serial and token come from preferences; the same values are read again by
        // updateVehicleRecord.
        String serial = PreferencesUtils.getInstance().getString(InputHphmActivity.this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(InputHphmActivity.this, "access_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // Joined with "!": brand "A" and vehicle "B" give "A!B"; a missing extra appears as "null"
        // through string concatenation.
        params.put("branditem", brandFirstBrand + "!" + brandSecondVehicle);
        params.put("brandimg", brandFirstLogo);
        params.put("caryear", vehicleProductiviYear);
        params.put("pailiang", vehicleDisplacement);
        params.put("serial", serial);
        params.put("access_token", access_token);
        //日志中不输出access_token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("access_token");
        KLog.i(logParams);
        // Tagging with the activity lets onDestroy cancel the request so its callbacks do not run
        // against destroyed views.
        OkGo.<String>post("https://app.example/v2/bind/updatebrand")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // Code 0 chains into updateVehicleRecord with the loading dialog still
                            // visible; code 2 means the session is no longer valid; any other code
                            // shows a failure toast.
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                KLog.i("车辆档案信息更新成功");
                                updateVehicleRecord();
                            } else {
                                if (jsonObject.getIntValue("code") == 2) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    // Confirming opens LoginActivity; this activity is not
                                    // finished by that button.
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(InputHphmActivity.this);
                                    builder1.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(InputHphmActivity.this, LoginActivity.class));
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog dialog = builder1.create();
                                    // The isFinishing check keeps a dialog from being shown on an
                                    // activity that is already finishing.
                                    if (!isFinishing()) {
                                        dialog.show();
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showShort(InputHphmActivity.this, "车辆信息提交失败");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or handling the body, such as a null
                            // parsed object, lands here and is treated as a submission failure.
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(InputHphmActivity.this, "车辆信息提交失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport-level failures end here and show the timeout message.
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(InputHphmActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * 更新车辆档案信息到本地
     */
    private void updateVehicleRecord() {
        // The request carries only serial and token; the response lists every vehicle record bound
        // to that serial.
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        OkGo.<String>post("https://app.example/v2/bind/all")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray vehicleRecordJsonArray = jsonObject.getJSONArray("result");
                                // A null or empty result skips the loop but still continues to the
                                // dismissal and navigation below.
                                if (vehicleRecordJsonArray != null && vehicleRecordJsonArray.size() > 0) {
                                    for (int i = 0; i < vehicleRecordJsonArray.size(); i++) {
                                        JSONObject vehicleRecordJSONObject = vehicleRecordJsonArray.getJSONObject(i);
                                        // Missing keys come back as null and are stored as null in
                                        // the local row.
                                        String vehicleRecordId = vehicleRecordJSONObject.getString("Id");//车辆档案Id
                                        String content = vehicleRecordJSONObject.getString("Content");//车牌号码
                                        String contentSecret = vehicleRecordJSONObject.getString("ContentSecret");//车牌号码（*）
                                        String cjh = vehicleRecordJSONObject.getString("Cjh");//车架号
                                        String cclzrq = vehicleRecordJSONObject.getString("Cclzrq");//车辆上路时间
                                        String bxdqrq = vehicleRecordJSONObject.getString("Bxdqrq");//保险到期时间
                                        String scrq = vehicleRecordJSONObject.getString("Scrq");//首次上路时间
                                        String logoUrl = vehicleRecordJSONObject.getString("LogoUrl");//车标URL
                                        String brandItem = vehicleRecordJSONObject.getString("BrandItem");//完整品牌
                                        String carYear = vehicleRecordJSONObject.getString("CarYear");//年款
                                        String pailiang = vehicleRecordJSONObject.getString("Pailiang");//排量
                                        String brandImg = vehicleRecordJSONObject.getString("BrandImg");//品牌LOGO
                                        // Each record opens and closes its own database session
                                        // inside insOrUpdateVehicleRecord; an exception thrown
                                        // there is caught below and reported as an update failure.
                                        insOrUpdateVehicleRecord(serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
                                    }
                                }
                                KLog.i("本地车辆档案信息更新结束");
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    // Routing by flag: empty, unknown or
                                    // "ChooseVehicleRecordActivity" just finish;
                                    // "QuickQuestionActivity" opens ChooseVehicleRecordActivity
                                    // first; "VehicleRecordActivity" opens VehicleRecordActivity
                                    // first.
                                    String addVehicleFlag = PreferencesUtils.getInstance().getString(InputHphmActivity.this, "addVehicleFlag", "");
                                    if (TextUtils.isEmpty(addVehicleFlag)) {
                                        finish();
                                    } else if ("QuickQuestionActivity".equals(addVehicleFlag)) {
                                        //从快速提问界面过来，完整车辆档案选择后，进入车辆档案选择界面
                                        startActivity(new Intent(InputHphmActivity.this, ChooseVehicleRecordActivity.class));
                                        finish();
                                    } else if ("VehicleRecordActivity".equals(addVehicleFlag)) {
                                        //完整车辆档案添加车辆档案
                                        startActivity(new Intent(InputHphmActivity.this, VehicleRecordActivity.class));
                                        finish();
                                    } else if ("ChooseVehicleRecordActivity".equals(addVehicleFlag)) {
                                        //车辆档案选择界面添加车辆档案
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            } else {
                                // Code 2 and other failures are handled the same way as in
                                // submitVehicleRecord, with an update-specific message.
                                if (jsonObject.getIntValue("code") == 2) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(InputHphmActivity.this);
                                    builder1.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(InputHphmActivity.this, LoginActivity.class));
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog dialog = builder1.create();
                                    if (!isFinishing()) {
                                        dialog.show();
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        loadingAnimationDialog.dismissProgressDialog();
                                        ToastUtils.showShort(InputHphmActivity.this, "车辆档案信息更新失败");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(InputHphmActivity.this, "车辆档案信息更新失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(InputHphmActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * Upserts one row keyed by the pair of serial and vehicleRecordId: an existing match has all
     * its other fields overwritten, otherwise a new row is inserted.
     */
    private void insOrUpdateVehicleRecord(String serial, String vehicleRecordId, String content, String contentSecret, String cjh, String cclzrq, String bxdqrq, String scrq, String logoUrl, String brandItem, String carYear, String pailiang, String brandImg) {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        // unique() returns null when nothing matches and throws when more than one row matches, so
        // duplicate local rows for one pair make the whole refresh report failure.
        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(serial), VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId)).build().unique();
        if (vehicleRecordBean != null) {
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
        } else {
            // The constructor takes the fields in the same order as the setters above, with null
            // as its first argument.
            VehicleRecordBean newVehicleRecordBean = new VehicleRecordBean(null, serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
            vehicleRecordBeanDao.insert(newVehicleRecordBean);
        }
        // The manager is created and closed on every call, so no session outlives one record.
        greenDaoManager.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancelling by tag stops any pending submit or refresh callback from running after the
        // views have been unbound.
        OkGo.getInstance().cancelTag(this);
    }

    private void initData() {
        // The dialog is built here once and reused for every submission.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        brandFirstBrand = getIntent().getStringExtra("brandFirstBrand");
        brandFirstLogo = getIntent().getStringExtra("brandFirstLogo");
        brandFirstKeyw = getIntent().getStringExtra("brandFirstKeyw");
        brandSecondVehicle = getIntent().getStringExtra("brandSecondVehicle");
        brandSecondProductId = getIntent().getStringExtra("brandSecondProductId");
        vehicleDisplacement = getIntent().getStringExtra("vehicleDisplacement");
        vehicleDisplacementKey = getIntent().getStringExtra("vehicleDisplacementKey");
        // The year is read here but only sent to the server; neither back path forwards it.
        vehicleProductiviYear = getIntent().getStringExtra("vehicleProductiviYear");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base call runs first, then the previous step is reopened with the same extras as the
        // back image click.
        startActivity(new Intent(this, VehicleProductiveYearActivity.class).putExtra("brandFirstBrand", brandFirstBrand).putExtra("brandFirstLogo", brandFirstLogo).putExtra("brandFirstKeyw", brandFirstKeyw).putExtra("brandSecondVehicle", brandSecondVehicle).putExtra("brandSecondProductId", brandSecondProductId).putExtra("vehicleDisplacement", vehicleDisplacement).putExtra("vehicleDisplacementKey", vehicleDisplacementKey));
        finish();
    }

    @Override
    public void hpzlTvOnClickListener(Dialog dialog, String hpzl) {
        if (dialog != null) {
            dialog.dismiss();
        }
        this.hpzl = hpzl;
        KLog.i("号牌种类 = " + this.hpzl);
        if ("02".equals(hpzl)) {
            hpzlTv.setText("蓝牌");
        }
        if ("01".equals(hpzl)) {
            hpzlTv.setText("黄牌");
        }
    }
}
