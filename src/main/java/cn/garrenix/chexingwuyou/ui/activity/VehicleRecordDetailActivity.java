/*
 * Shows one saved vehicle record passed in through Intent extras, lets the user edit its plate,
 * dates, engine and frame numbers, and saves or deletes it with HTTP POST requests. initData
 * copies the extras into fields. initView installs the plate watcher and input filters, then fills
 * the views. initOnClick sends every tappable view to onClick. When the plate reaches seven
 * characters, the watcher asks the server which of the fdjh and cjh rows to show and how long
 * their input may be. Save and delete both show the loading dialog, read serial and access_token
 * from preferences, and on success leave the screen by the same fromContext rule that back
 * navigation uses.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for every tappable view. It is also the HpzlChooseDialogInterface
 * callback, so the plate type picked in BottomDialog comes back to hpzlTvOnClickListener.
 */
public class VehicleRecordDetailActivity extends BaseActivity implements View.OnClickListener, HpzlChooseDialogInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.hpzl_tv)
    TextView hpzlTv;
    @Bind(R.id.hpzl_ll)
    LinearLayout hpzlLl;
    @Bind(R.id.hphm_et)
    EditText hphmEt;
    @Bind(R.id.scrq_tv)
    TextView scrqTv;
    @Bind(R.id.bxrq_tv)
    TextView bxrqTv;
    @Bind(R.id.fdjh_et)
    EditText fdjhEt;
    @Bind(R.id.cjh_et)
    EditText cjhEt;
    @Bind(R.id.modify_brand_tv)
    TextView modifyBrandTv;
    @Bind(R.id.brand_icon_img)
    ImageView brandIconImg;
    @Bind(R.id.brand_tv)
    TextView brandTv;
    @Bind(R.id.delete_vehicle_record_tv)
    TextView deleteVehicleRecordTv;
    @Bind(R.id.save_modify_vehicle_info_btn)
    Button saveModifyVehicleInfoBtn;
    @Bind(R.id.fdjh_ll)
    LinearLayout fdjhLl;
    @Bind(R.id.cjh_ll)
    LinearLayout cjhLl;
    @Bind(R.id.fdjh_splite_line_view)
    View fdjhSpliteLineView;
    @Bind(R.id.cjh_splite_line_view)
    View cjhSpliteLineView;

    /**
     * Created in initData, which must run before initView attaches it to hphmEt; otherwise the
     * field would still be null when it is attached.
     */
    private HphmEtTextChangeListener hphmEtTextChangeListener;
    private String hphm;
    /**
     * Combined plate string from the Intent. When it has at least nine characters, characters 0-1
     * are read as hpzl and characters 2-8 as hphm.
     */
    private String content;
    /**
     * Two-character prefix that starts as "02". It is replaced by the first two characters of
     * content or by the bottom-dialog choice, and it is put in front of hphm when saving or
     * handing over to brand editing.
     */
    private String hpzl = "02";
    /**
     * contentSecret and cjh come from the Intent and are sent instead whenever the matching
     * EditText is left empty on save.
     */
    private String contentSecret;
    private String cjh;

    private LoadingAnimationDialog loadingAnimationDialog;
    private int timeFlag;//区分所选日期  0代表保险到期日期，1代表生产日期
    /**
     * onCreateDialog overwrites mYear, mMonth and mDay with today's date, month 0-based.
     * mDateSetListener overwrites them with the picked date, month 1-based.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * bxdqrq and scrq hold the dates as strings from the Intent; picking a date rewrites the
     * chosen one in yyyy-MM-dd form.
     */
    private String bxdqrq;
    private String scrq;
    /**
     * Taken from the brandID extra. It is sent as id on save and delete and is used to find the
     * local row to remove.
     */
    private String vehicleRecordId;
    private String brandItem;
    private String brandImg;
    private String carYear;
    private String pailiang;

    /**
     * Builds a zero-padded date string and writes it to the field and TextView chosen by timeFlag.
     * For example, monthOfYear 2 and dayOfMonth 5 become month 3 and day 5, giving the suffix
     * "-03-05" after the year.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            String mm;
            String dd;
            mYear = year;
            // monthOfYear values 0 to 8 become months 1 to 9 and need a leading zero; 9 to 11
            // become 10 to 12 and are used as they are.
            if (monthOfYear < 9) {// 月份从0开始
                mMonth = monthOfYear + 1;
                mm = "0" + mMonth;
            } else {
                mMonth = monthOfYear + 1;
                mm = String.valueOf(mMonth);
            }
            if (dayOfMonth <= 9) {// 日期从1开始
                mDay = dayOfMonth;
                dd = "0" + mDay;
            } else {
                mDay = dayOfMonth;
                dd = String.valueOf(mDay);
            }
            mDay = dayOfMonth;

            // onClick sets timeFlag and onPrepareDialog sets it again, so it matches the picker
            // that fired this callback.
            if (timeFlag == 0) {//保险到期日期
                bxdqrq = mYear + "-" + mm + "-" + dd;
                bxrqTv.setText(bxdqrq);
            }

            if (timeFlag == 1) {//生产日期
                scrq = mYear + "-" + mm + "-" + dd;
                scrqTv.setText(scrq);
            }

        }
    };

    /**
     * The order matters. Views are bound first. initData then creates the watcher and reads the
     * extras, and initView attaches the watcher before filling hphmEt, so a stored plate starts
     * the length query at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_record_detail);
        ButterKnife.bind(this);
        initData();
        initView();
        initOnClick();
    }

    /**
     * Every registered view routes to onClick below.
     */
    private void initOnClick() {
        backImg.setOnClickListener(this);
        hpzlLl.setOnClickListener(this);
        bxrqTv.setOnClickListener(this);
        scrqTv.setOnClickListener(this);
        modifyBrandTv.setOnClickListener(this);
        saveModifyVehicleInfoBtn.setOnClickListener(this);
        deleteVehicleRecordTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // A null fromContext reopens the record list before closing.
                // "ChooseVehicleRecordAdapter" only closes. For this button, finish runs in every
                // case, including any other fromContext value.
                if (getIntent().getStringExtra("fromContext") == null) {
                    startActivity(new Intent(VehicleRecordDetailActivity.this, VehicleRecordActivity.class));
                    finish();
                } else if ("ChooseVehicleRecordAdapter".equals(getIntent().getStringExtra("fromContext"))) {
                    finish();
                }

                finish();
                break;
            case R.id.hpzl_ll:
                // The chosen type returns through hpzlTvOnClickListener.
                BottomDialog.showHpzlChooseDialog(this, this);
                break;
            case R.id.modify_brand_tv://修改品牌
                modifyVehicleBrandInfo();
                break;
            case R.id.bxrq_tv://保险到期日期
                timeFlag = 0;
                // showDialog with ids 0 and 1 goes through onCreateDialog the first time and
                // through onPrepareDialog on every show.
                showDialog(0);
                break;
            case R.id.scrq_tv://生产日期
                timeFlag = 1;
                showDialog(1);
                break;
            case R.id.save_modify_vehicle_info_btn:
                verificationInputInfo();
                break;
            case R.id.delete_vehicle_record_tv:
                // The loading dialog is raised before the request, and the reply branches of
                // deleteVehicleRecord dismiss it.
                loadingAnimationDialog.buildProgressDialog();
                deleteVehicleRecord();
                break;
        }
    }

    /**
     * Asks the server to delete the record by id. On code 0 it removes the matching local row and
     * leaves the screen. Code 2 opens a non-cancelable dialog that leads to LoginActivity. Any
     * other code, an exception while handling the reply, or a network error shows a failure toast.
     */
    private void deleteVehicleRecord() {
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("id", vehicleRecordId);
        OkGo.<String>post("https://app.vehicle-service.example/v2/bind/delete")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            // The local row is removed only after the server confirms, and only
                            // while the activity is not finishing.
                            if (code == 0) {
                                if (!isFinishing()) {
                                    GreenDaoManager greenDaoManager = new GreenDaoManager();
                                    VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
                                    // The row is matched on both serial and record id. unique()
                                    // gives null when nothing matches, hence the check; an
                                    // exception thrown here falls into the catch below and is
                                    // reported as a failed delete.
                                    VehicleRecordBean bean = vehicleRecordBeanDao.queryBuilder()
                                            .where(VehicleRecordBeanDao.Properties.Serial.eq(serial),
                                                    VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId))
                                            .build().unique();
                                    if (bean != null) {
                                        vehicleRecordBeanDao.delete(bean);
                                    }
                                    // Closes the manager created just above for this one delete.
                                    greenDaoManager.close();
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(VehicleRecordDetailActivity.this, "车辆档案信息删除成功");
                                    if (getIntent().getStringExtra("fromContext") == null) {
                                        startActivity(new Intent(VehicleRecordDetailActivity.this, VehicleRecordActivity.class));
                                        finish();
                                    } else if ("ChooseVehicleRecordAdapter".equals(getIntent().getStringExtra("fromContext"))) {
                                        finish();
                                    }
                                }
                            } else if (code == 2) {//账号在其它地方登录或登录已超时
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(VehicleRecordDetailActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The button closes the dialog and opens
                                                // LoginActivity; because the dialog is not
                                                // cancelable, this button is the only way out.
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                startActivity(new Intent(VehicleRecordDetailActivity.this, LoginActivity.class));
                                            }
                                        });
                                builder.setCancelable(false);
                                Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(VehicleRecordDetailActivity.this, "车辆档案信息删除失败");
                                }
                            }

                        } catch (Exception e) {
                            // Parse errors in the body and errors from the local delete both end
                            // here and are shown like a refused delete.
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(VehicleRecordDetailActivity.this, "车辆档案信息删除失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures are reported only while the screen is still open.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VehicleRecordDetailActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * Checks only that hphm is present and exactly seven characters. The LengthFilter already
     * stops longer input, so in practice this rejects shorter plates. It also stores hphm for
     * saveModifyVehicleInfo to use.
     */
    private void verificationInputInfo() {
        hphm = hphmEt.getText().toString();
        if (TextUtils.isEmpty(hphm)) {
            ToastUtils.showShort(this, "请输入车牌号码");
        } else {
            if (hphm.length() != 7) {
                ToastUtils.showShort(this, "车牌号码长度为7位");
            } else {
                loadingAnimationDialog.buildProgressDialog();
                saveModifyVehicleInfo();
            }
        }
    }

    /**
     * Posts every field of the record. Each empty input falls back to the value that came in the
     * Intent, so rows the user did not touch keep their stored values.
     */
    private void saveModifyVehicleInfo() {
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String fdjh = fdjhEt.getText().toString();
        if (TextUtils.isEmpty(fdjh)) {
            fdjh = contentSecret;
        }
        String cjh = cjhEt.getText().toString();
        if (TextUtils.isEmpty(cjh)) {
            cjh = this.cjh;
        }
        // scrqTv is filled either by showViewValue or by the picker, and both also set this.scrq.
        // So this fallback only passes a stored value that is not the zero date; otherwise the
        // empty text is sent.
        String scrq = scrqTv.getText().toString();
        if (TextUtils.isEmpty(scrq)) {
            if (!TextUtils.isEmpty(this.scrq) && !this.scrq.contains("0000-00-00")) {
                scrq = this.scrq;
            }
        }
        // Same fallback rule as scrq, applied to bxrqTv and bxdqrq.
        String bxrq = bxrqTv.getText().toString();
        if (TextUtils.isEmpty(bxrq)) {
            if (!TextUtils.isEmpty(bxdqrq) && !bxdqrq.contains("0000-00-00")) {
                bxrq = bxdqrq;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", vehicleRecordId);
        // content is rebuilt as hpzl followed by hphm, the same two-plus-seven layout that
        // showViewValue splits apart.
        params.put("content", hpzl + hphm);
        params.put("contentsecret", fdjh);
        params.put("cjh", cjh);
        // cclzrq is always sent empty; logourl and brandimg both carry brandImg.
        params.put("cclzrq", "");
        params.put("bxdqrq", bxrq);
        params.put("scrq", scrq);
        params.put("logourl", brandImg);
        params.put("branditem",brandItem);
        params.put("caryear", carYear);
        params.put("pailiang", pailiang);
        params.put("brandimg", brandImg);
        params.put("serial", serial);
        params.put("access_token", access_token);
        OkGo.<String>post("https://app.vehicle-service.example/v2/bind/bindall")
                .tag(VehicleRecordDetailActivity.this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            // Success leaves the screen by the same fromContext rule as back
                            // navigation; a fromContext matching neither case keeps the screen
                            // open.
                            if (code == 0) {
                                KLog.i("车辆绑定信息提交成功");
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(VehicleRecordDetailActivity.this, "车辆档案信息保存成功");
                                    if (getIntent().getStringExtra("fromContext") == null) {
                                        startActivity(new Intent(VehicleRecordDetailActivity.this, VehicleRecordActivity.class));
                                        finish();
                                    } else if ("ChooseVehicleRecordAdapter".equals(getIntent().getStringExtra("fromContext"))) {
                                        finish();
                                    }
                                }
                            } else if (code == 2) {//账号在其它地方登录或登录已超时
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(VehicleRecordDetailActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                // Opens LoginActivity without closing this screen.
                                                startActivity(new Intent(VehicleRecordDetailActivity.this, LoginActivity.class));
                                            }
                                        });
                                builder.setCancelable(false);
                                Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(VehicleRecordDetailActivity.this, "车辆档案信息保存失败");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(VehicleRecordDetailActivity.this, "车辆档案信息保存失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VehicleRecordDetailActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }


    /**
     * Requires a seven-character hphm, then stores hpzl plus hphm under setBrandByContent, adding
     * a ChooseVehicleRecordAdapter suffix when the screen was opened from there. It then starts
     * AddVehicleRecordActivity and closes this screen. For example, hpzl "02" and plate P store
     * "02P". With any other non-null fromContext nothing is stored, but the hand-over still
     * happens.
     */
    private void modifyVehicleBrandInfo() {
        hphm = hphmEt.getText().toString();
        if (TextUtils.isEmpty(hphm)) {
            ToastUtils.showLong(this, "请输入车牌号码后再进行修改");
        } else {
            if (hphm.length() != 7) {
                ToastUtils.showShort(this, "号牌号码长度为7位");
            } else {
                if (getIntent().getStringExtra("fromContext") == null) {
                    PreferencesUtils.getInstance().putString(VehicleRecordDetailActivity.this, "setBrandByContent", hpzl + hphm);
                } else if ("ChooseVehicleRecordAdapter".equals(getIntent().getStringExtra("fromContext"))) {
                    PreferencesUtils.getInstance().putString(VehicleRecordDetailActivity.this, "setBrandByContent", hpzl + hphm + "ChooseVehicleRecordAdapter");
                }
                startActivity(new Intent(VehicleRecordDetailActivity.this, AddVehicleRecordActivity.class));
                finish();
            }
        }
    }

    /**
     * The framework calls this only the first time showDialog runs with each id; later shows reuse
     * the same dialog. So each picker opens on today's date once, then keeps the user's last pick.
     * Calendar.MONTH is 0-based, as DatePickerDialog expects. Ids 0 and 1 build identical pickers;
     * the shared listener tells them apart through timeFlag.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
        mYear = dateAndTime.get(Calendar.YEAR);
        mMonth = dateAndTime.get(Calendar.MONTH);
        mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
                break;
            case 1:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 0:
                timeFlag = 0;
                break;
            case 1:
                timeFlag = 1;
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getStringExtra("fromContext") == null) {
            startActivity(new Intent(VehicleRecordDetailActivity.this, VehicleRecordActivity.class));
            finish();
        } else if ("ChooseVehicleRecordAdapter".equals(getIntent().getStringExtra("fromContext"))) {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        hphmEt.addTextChangedListener(hphmEtTextChangeListener);
        //号牌号码长度限制为7位，输入自动转为大写
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(7), new InputFilter.AllCaps()};
        hphmEt.setFilters(filters);

        showViewValue();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showViewValue() {
        // A missing brandImg becomes an empty string before loading. Failed loads show
        // R.mipmap.avatar_default, and both Glide caches are skipped, so the image is fetched on
        // every open.
        if (TextUtils.isEmpty(brandImg)) {
            brandImg = "";
        }
        Glide.with(this)
                .load(brandImg)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.avatar_default)
                .into(brandIconImg);
        String brandInfo = "";
        // Without brandItem, the title falls back to the plate part of content, or to a fixed
        // title when content is too short. Otherwise every "!" in brandItem becomes a space,
        // followed by pailiang and carYear. For example, "A!B" with "P" and "Y" gives "A B P Y".
        if (TextUtils.isEmpty(brandItem)) {
            if (content != null && content.length() >= 9) {
                brandInfo = content.substring(2, 9);
            } else {
                brandInfo = "车辆档案详情";
            }
        } else {
            brandInfo = brandInfo + brandItem.replace("!", " ") + " " + pailiang + " " + carYear;
        }
        brandTv.setText(brandInfo);
        // The engine number is filled before the plate, whose watcher may limit its length.
        if (!TextUtils.isEmpty(contentSecret)) {
            fdjhEt.setText(contentSecret);
            fdjhEt.setSelection(fdjhEt.length());
        }
        // For a content of nine or more characters, characters 0-1 become hpzl and 2-8 become
        // hphm. Only "02" and "01" change the type label.
        if (!TextUtils.isEmpty(content)) {
            if (content.length() >= 9) {
                hphm = content.substring(2, 9);
                hphmEt.setText(hphm);
                hphmEt.setSelection(hphm.length());
                hpzl = content.substring(0, 2);
                KLog.i("号牌种类初始化 = " + hpzl);
                if ("02".equals(hpzl)) {
                    hpzlTv.setText("蓝牌");
                }
                if ("01".equals(hpzl)) {
                    hpzlTv.setText("黄牌");
                }
            }
        }
        // Stored dates that begin with the zero date are treated as unset and leave the TextView
        // empty. Other dates are cut to their first ten characters, the yyyy-MM-dd part the picker
        // also writes.
        if (!TextUtils.isEmpty(scrq) && !scrq.startsWith("0000-00-00")) {
            scrqTv.setText(scrq.substring(0, 10));
        }
        if (!TextUtils.isEmpty(bxdqrq) && !bxdqrq.startsWith("0000-00-00")) {
            bxrqTv.setText(bxdqrq.substring(0, 10));
        }
        // The cursor is moved to the end of each prefilled field so further typing appends.
        if (!TextUtils.isEmpty(cjh)) {
            cjhEt.setText(cjh);
            cjhEt.setSelection(cjhEt.length());
        }
    }

    /**
     * Watches hphmEt and starts the region lookup once the plate is complete; only
     * afterTextChanged does any work.
     */
    private class HphmEtTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a full seven-character plate starts a lookup. The prefix is the first character
            // when the plate contains 京, 津, 沪 or 渝, and the first two characters otherwise; a
            // plate starting with AB sends "AB".
            if (s.toString().length() == 7) {
                if (s.toString().contains("京") || s.toString().contains("津") || s.toString().contains("沪") || s.toString().contains("渝")) {
                    vehicleQueryCondition(s.toString().substring(0, 1));
                } else {
                    vehicleQueryCondition(s.toString().substring(0, 2));
                }
            }
        }
    }

    /**
     * Decides which of the fdjh and cjh rows the plate's region needs. One prefix is answered
     * locally, and every other prefix is sent to the server, whose code picks updateUI, goneView
     * or the login dialog.
     */
    private void vehicleQueryCondition(String hphmCity) {
        // A prefix containing 贵 needs no request: the cjh row stays hidden and the fdjh row is
        // limited to six characters.
        if (hphmCity.contains("贵")) {
            updateUI(0, 6, 0);
        } else {
            String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
            String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
            Map<String, String> params = new HashMap<>();
            params.put("serial", serial);
            params.put("access_token", access_token);
            params.put("prefix", hphmCity);
            OkGo.<String>post("https://app.vehicle-service.example/v2/cxy/condition")
                    .tag(this)
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            // Carcodelen drives the cjh row and Carenginelen the fdjh row;
                            // Carownerlen is only logged.
                            if (code == 0) {
                                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                                int carcodelen = resultJsonObject.getIntValue("Carcodelen");
                                int carenginelen = resultJsonObject.getIntValue("Carenginelen");
                                int carownerlen = resultJsonObject.getIntValue("Carownerlen");
                                KLog.e("carcodelen：" + carcodelen);
                                KLog.e("carenginelen：" + carenginelen);
                                KLog.e("carownerlen：" + carownerlen);
                                updateUI(carcodelen, carenginelen, carownerlen);
                            } else if (code == 5) {
                                goneView();
                            } else if (code == 2) {//账号在其它地方登录或登录已超时
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(VehicleRecordDetailActivity.this);
                                    builder.setTitle("温馨提示")
                                            .setMessage("您的账号在其它地方登录或登录已超时，请重新登录！")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    startActivity(new Intent(VehicleRecordDetailActivity.this, LoginActivity.class));
                                                }
                                            });
                                    builder.setCancelable(false);
                                    Dialog dialog = builder.create();
                                    if (!isFinishing()) {
                                        dialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                goneView();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * Starts with both rows hidden, then handles each length the same way. 0 keeps the row hidden.
     * 99 shows it with a plain hint and drops its filters. Any other value shows it
     * with a hint naming that count and a LengthFilter of that many characters. For example,
     * carenginelen 6 gives fdjh a six-character limit with input forced to upper case; the cjh
     * filter does not change case.
     */
    private void updateUI(int carcodelen, int carenginelen, int carownerlen) {
        goneView();
        try {
            if (carenginelen == 0) {

                fdjhSpliteLineView.setVisibility(View.GONE);
                fdjhLl.setVisibility(View.GONE);

            } else if (carenginelen == 99) {
                fdjhSpliteLineView.setVisibility(View.VISIBLE);
                fdjhLl.setVisibility(View.VISIBLE);
                fdjhEt.setHint("点击输入发动机号");
                fdjhEt.setFilters(new InputFilter[0]);
            } else {
                fdjhSpliteLineView.setVisibility(View.VISIBLE);
                fdjhLl.setVisibility(View.VISIBLE);
                fdjhEt.setHint("点击输入发动机号后" + carenginelen + "位");
                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(carenginelen), new InputFilter.AllCaps()};
                fdjhEt.setFilters(filters);
            }

            if (carcodelen == 0) {
                cjhSpliteLineView.setVisibility(View.GONE);
                cjhLl.setVisibility(View.GONE);

            } else if (carcodelen == 99) {
                cjhSpliteLineView.setVisibility(View.VISIBLE);
                cjhLl.setVisibility(View.VISIBLE);
                cjhEt.setHint("点击输入车架号");
                cjhEt.setFilters(new InputFilter[0]);
            } else {
                cjhSpliteLineView.setVisibility(View.VISIBLE);
                cjhLl.setVisibility(View.VISIBLE);
                cjhEt.setHint("点击输入车架号后" + carcodelen + "位");
                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(carcodelen)};
                cjhEt.setFilters(filters);
            }

        } catch (Exception e) {
            // Reached when a bound view is missing; the rows are then left as goneView set them.
            e.printStackTrace();
            KLog.e("组件为空");
        }
    }

    /**
     * Each view is null-checked, so this can run even when views are no longer bound.
     */
    private void goneView() {
        if (fdjhSpliteLineView != null) {
            fdjhSpliteLineView.setVisibility(View.GONE);
        }
        if (fdjhLl != null) {
            fdjhLl.setVisibility(View.GONE);
        }
        if (cjhSpliteLineView != null) {
            cjhSpliteLineView.setVisibility(View.GONE);
        }
        if (cjhLl != null) {
            cjhLl.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every record value from the Intent extras. A missing extra stays null, and most of
     * these are tested for emptiness in showViewValue and saveModifyVehicleInfo before use.
     */
    private void initData() {
        hphmEtTextChangeListener = new HphmEtTextChangeListener();
        loadingAnimationDialog = new LoadingAnimationDialog(this);

        // The record id arrives under the brandID key.
        vehicleRecordId = getIntent().getStringExtra("brandID");
        content = getIntent().getStringExtra("content");
        contentSecret = getIntent().getStringExtra("contentSecret");
        cjh = getIntent().getStringExtra("cjh");
        bxdqrq = getIntent().getStringExtra("bxdqrq");
        scrq = getIntent().getStringExtra("scrq");
        brandItem = getIntent().getStringExtra("brandItem");
        carYear = getIntent().getStringExtra("carYear");
        pailiang = getIntent().getStringExtra("pailiang");
        brandImg = getIntent().getStringExtra("brandImg");
    }

    @Override
    public void hpzlTvOnClickListener(Dialog dialog, String hpzl) {
        if (dialog != null) {
            dialog.dismiss();
        }
        this.hpzl = hpzl;
        KLog.i("选择的号牌种类 = " + this.hpzl);
        if ("02".equals(this.hpzl)) {
            hpzlTv.setText("蓝牌");
        }
        if ("01".equals(this.hpzl)) {
            hpzlTv.setText("黄牌");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
