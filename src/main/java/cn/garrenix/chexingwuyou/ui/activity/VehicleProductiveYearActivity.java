/*
 * Lets the user pick a production year for a vehicle already narrowed down by brand, model and
 * displacement, all read from the launching intent. On creation it posts the displacement key to
 * the server, fills a shared list with the returned years, sorts it newest-first and shows it
 * through an adapter that calls back into this activity when a year is tapped. What follows
 * depends on the stored "setBrandByContent" preference: when empty, the full selection is
 * forwarded to plate entry; otherwise the year is submitted for an existing record, all records
 * are re-fetched and upserted into the local greenDAO store, and the screen routes onward or
 * closes. Every request is tagged with the activity so onDestroy can cancel it.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.interfaces.VehicleProductiveYearInterface;
import cn.garrenix.chexingwuyou.ui.adapter.VehicleProductiveYearAdapter;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the year-picked callback so the adapter, which receives this activity as its
 * listener, can hand back the tapped year.
 */
public class VehicleProductiveYearActivity extends BaseActivity implements VehicleProductiveYearInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.brand_icon_img)
    ImageView brandIconImg;
    @Bind(R.id.brand_tv)
    TextView brandTv;
    @Bind(R.id.vehicle_productive_year_lv)
    ListView vehicleProductiveYearLv;
    /**
     * These selection fields are set once in initData and then reused as request parameters and as
     * extras when navigating; getStringExtra gives null for any extra the launcher omitted.
     */
    private String brandFirstBrand;//品牌
    private String brandFirstLogo;//品牌logo
    private String brandFirstKeyw;//品牌标示
    private String brandSecondVehicle;//车辆名称
    private String brandSecondProductId;//车辆id
    private String vehicleDisplacement;//车辆排量
    private String vehicleDisplacementKey;//车辆排量key
    /**
     * The same list instance is filled by the year request callback and read by the adapter, so it
     * must be changed in place and never replaced, or the adapter would keep showing the old list.
     */
    private List<String> vehicleProductiveYearList = new ArrayList<>();//产年列表
    /**
     * One dialog covers each network step; it is shown before the year request and before a
     * submission, and the response callbacks dismiss it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    private VehicleProductiveYearAdapter vehicleProductiveYearAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_productive_year);
        ButterKnife.bind(this);
        // initData must run first because initView reads the brand, logo and model fields for the
        // header; the year request it starts answers asynchronously, and its callback relies on
        // the adapter that initView creates.
        initData();
        initView();
    }

    private void initView() {
        // Falls back to the default avatar image when the logo URL fails to load or is missing.
        Glide.with(this).load(brandFirstLogo).error(R.mipmap.avatar_default).into(brandIconImg);
        // A missing extra shows up as the text "null" here, since string concatenation renders
        // null that way.
        brandTv.setText(brandFirstBrand + " " + brandSecondVehicle + " " + vehicleDisplacement);

        // Returns to displacement selection with only the brand and model extras, because that
        // screen is where the displacement is chosen again.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VehicleProductiveYearActivity.this, VehicleDisplacementActivity.class)
                        .putExtra("brandFirstBrand", brandFirstBrand)
                        .putExtra("brandFirstLogo", brandFirstLogo)
                        .putExtra("brandFirstKeyw", brandFirstKeyw)
                        .putExtra("brandSecondVehicle", brandSecondVehicle)
                        .putExtra("brandSecondProductId", brandSecondProductId));
                finish();
            }
        });

        // Reversed compareTo gives a descending string order, which for four-digit years is
        // newest-first: "2012", "2016" becomes "2016", "2012". At this point the list holds only
        // what has already arrived, so the response callback sorts again after appending.
        Collections.sort(vehicleProductiveYearList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });
        // The adapter wraps the shared year list and receives this activity as the listener for a
        // chosen year.
        vehicleProductiveYearAdapter = new VehicleProductiveYearAdapter(this, vehicleProductiveYearList, this);
        vehicleProductiveYearLv.setAdapter(vehicleProductiveYearAdapter);
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        brandFirstBrand = getIntent().getStringExtra("brandFirstBrand");
        brandFirstLogo = getIntent().getStringExtra("brandFirstLogo");
        brandFirstKeyw = getIntent().getStringExtra("brandFirstKeyw");
        brandSecondVehicle = getIntent().getStringExtra("brandSecondVehicle");
        brandSecondProductId = getIntent().getStringExtra("brandSecondProductId");
        vehicleDisplacement = getIntent().getStringExtra("vehicleDisplacement");
        vehicleDisplacementKey = getIntent().getStringExtra("vehicleDisplacementKey");
        // The loading dialog is shown before the request starts so it covers the whole load.
        loadingAnimationDialog.buildProgressDialog();
        getVehicleProductiveYear();
    }

    /**
     * 获取车辆产年
     */
    private void getVehicleProductiveYear() {
        // Token and serial come from preferences with an empty-string default and are sent as
        // stored.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", access_token);
        params.put("serial", serial);
        // The displacement key selects which years to list; page 0 with size 999 asks for all
        // years in a single page.
        params.put("key", vehicleDisplacementKey);
        params.put("page", "0");
        params.put("size", "999");
        // Tagging with the activity ties this request to the cancelTag call in onDestroy.
        OkGo.<String>post("https://api.vehicle-app.example/v2/brand/caryearlst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Code 0 means success, 2 means the session is no longer valid and a
                            // login prompt is shown, and any other code shows a load-failure
                            // toast.
                            if (jsonObject.getIntValue("code") == 0) {
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                if (resultJSONArray != null && resultJSONArray.size() > 0) {
                                    for (int i = 0; i < resultJSONArray.size(); i++) {
                                        // Each element's "Val" string is appended to the existing
                                        // list; duplicates are kept as received.
                                        String vehicleProductiveYear = resultJSONArray.getJSONObject(i).getString("Val");
                                        vehicleProductiveYearList.add(vehicleProductiveYear);
                                    }
                                    // Sorting again here is needed because the sort in initView
                                    // ran before these years were appended.
                                    Collections.sort(vehicleProductiveYearList, new Comparator<String>() {
                                        @Override
                                        public int compare(String o1, String o2) {
                                            return o2.compareTo(o1);
                                        }
                                    });
                                    vehicleProductiveYearAdapter.notifyDataSetChanged();
                                }
                                // Dialog calls are skipped once the activity is finishing, so
                                // no window is touched after the screen is going away.
                                if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                // Same session-expired prompt as the other two requests;
                                // confirming opens login.
                                AlertDialog.Builder builder = new AlertDialog.Builder(VehicleProductiveYearActivity.this);
                                builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Login is started on top, leaving this screen in
                                                // place underneath.
                                                startActivity(new Intent(VehicleProductiveYearActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(VehicleProductiveYearActivity.this, "数据加载失败");
                                }
                            }
                        } catch (Exception e) {
                            // Covers unparseable bodies and anything thrown while reading the
                            // fields, reporting them as a load failure.
                            e.printStackTrace();
                            if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(VehicleProductiveYearActivity.this, "数据加载失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures and timeouts end here and show the timeout message
                        // instead of the load-failure text.
                        super.onError(response);
                        if (!VehicleProductiveYearActivity.this.isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VehicleProductiveYearActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(VehicleProductiveYearActivity.this, VehicleDisplacementActivity.class)
                .putExtra("brandFirstBrand", brandFirstBrand)
                .putExtra("brandFirstLogo", brandFirstLogo)
                .putExtra("brandFirstKeyw", brandFirstKeyw)
                .putExtra("brandSecondVehicle", brandSecondVehicle)
                .putExtra("brandSecondProductId", brandSecondProductId));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancelling the tagged requests keeps callbacks from running against a destroyed activity
        // and unbound views.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void getVehicleProductiveYear(String vehicleProductiveYear) {
        KLog.i(vehicleProductiveYear);
        String setBrandByContent = PreferencesUtils.getInstance().getString(this, "setBrandByContent", "");
        if (TextUtils.isEmpty(setBrandByContent)) {
            startActivity(new Intent(this, InputHphmActivity.class)
                    .putExtra("brandFirstBrand", brandFirstBrand)
                    .putExtra("brandFirstLogo", brandFirstLogo)
                    .putExtra("brandFirstKeyw", brandFirstKeyw)
                    .putExtra("brandSecondVehicle", brandSecondVehicle)
                    .putExtra("brandSecondProductId", brandSecondProductId)
                    .putExtra("vehicleDisplacement", vehicleDisplacement)
                    .putExtra("vehicleDisplacementKey", vehicleDisplacementKey)
                    .putExtra("vehicleProductiviYear", vehicleProductiveYear));
            finish();
        } else {
            // The dialog shown here stays up through the submission and the following re-fetch;
            // updateVehicleRecord dismisses it.
            loadingAnimationDialog.buildProgressDialog();
            submitVehicleRecord(setBrandByContent.substring(0, 9), vehicleProductiveYear);
        }
    }

    /**
     * 更新车辆档案
     *
     * @param content           车牌号
     * @param vehicleProductiveYear 产年
     */
    private void submitVehicleRecord(String content, String vehicleProductiveYear) {
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        // Brand and model are joined with "!", e.g. brand "A" and model "B" give "A!B".
        params.put("branditem", brandFirstBrand + "!" + brandSecondVehicle);
        params.put("brandimg", brandFirstLogo);
        params.put("caryear", vehicleProductiveYear);
        params.put("pailiang", vehicleDisplacement);
        params.put("serial", serial);
        params.put("access_token", access_token);
        // 日志中不输出access_token
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("access_token");
        KLog.i(logParams);
        OkGo.<String>post("https://api.vehicle-app.example/v2/bind/updatebrand")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                // On success the progress dialog is deliberately left open; the
                                // re-fetch below dismisses it when the local store has been
                                // refreshed.
                                KLog.i("车辆档案信息更新成功");
                                //重新下拉出来到最新版本
                                updateVehicleRecord();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(VehicleProductiveYearActivity.this);
                                builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(VehicleProductiveYearActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(VehicleProductiveYearActivity.this, "车辆信息提交失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(VehicleProductiveYearActivity.this, "车辆信息提交失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!VehicleProductiveYearActivity.this.isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VehicleProductiveYearActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * 更新车辆档案
     * 重新从服务器上下拉到最新的车辆档案信息
     */
    private void updateVehicleRecord() {
        // Final because the anonymous callback captures it; it also keys the local records.
        final String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        OkGo.<String>post("https://api.vehicle-app.example/v2/bind/all")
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
                                // Each returned record is upserted; local records missing from the
                                // response are left as they are, because only insert or update is
                                // done.
                                if (vehicleRecordJsonArray != null && vehicleRecordJsonArray.size() > 0) {
                                    for (int i = 0; i < vehicleRecordJsonArray.size(); i++) {
                                        JSONObject vehicleRecordJSONObject = vehicleRecordJsonArray.getJSONObject(i);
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
                                        insOrUpdateVehicleRecord(serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
                                    }
                                }
                                // This runs even when the result array is empty or absent, so
                                // routing still happens.
                                KLog.i("本地车辆档案信息更新结束");
                                loadingAnimationDialog.dismissProgressDialog();
                                String setBrandByContent = PreferencesUtils.getInstance().getString(VehicleProductiveYearActivity.this, "setBrandByContent", "");
                                // Exactly nine characters opens the vehicle record screen; a
                                // longer value whose text after index 9 is
                                // "ChooseVehicleRecordAdapter" just closes this screen; any other
                                // value leaves it open. E.g. nine characters plus that suffix is
                                // 35 characters and substring(9) yields the suffix.
                                if (!TextUtils.isEmpty(setBrandByContent) && setBrandByContent.length() == 9) {
                                    startActivity(new Intent(VehicleProductiveYearActivity.this, VehicleRecordActivity.class));
                                    finish();
                                } else if (!TextUtils.isEmpty(setBrandByContent) && setBrandByContent.substring(9, setBrandByContent.length()).equals("ChooseVehicleRecordAdapter")) {
                                    finish();
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(VehicleProductiveYearActivity.this);
                                builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(VehicleProductiveYearActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(VehicleProductiveYearActivity.this, "车辆档案信息更新失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!VehicleProductiveYearActivity.this.isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(VehicleProductiveYearActivity.this, "车辆档案信息更新失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!VehicleProductiveYearActivity.this.isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VehicleProductiveYearActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * 更新或者新增本地车辆档案信息
     */
    private void insOrUpdateVehicleRecord(String serial, String vehicleRecordId, String content, String contentSecret, String cjh, String cclzrq, String bxdqrq, String scrq,
                                          String logoUrl, String brandItem, String carYear, String pailiang, String brandImg) {
        // A new manager is created and closed on every call, so syncing N records opens and closes
        // the session N times.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        // Matching on both serial and server record id keeps other serials' records untouched;
        // unique() expects at most one row for that pair.
        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(serial),
                VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId)).build().unique();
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
            // Every synced field is overwritten with the server value, including nulls for absent
            // keys.
            vehicleRecordBeanDao.update(vehicleRecordBean);
        } else {
            // No row matched, so a new record is inserted with the same fields in the
            // constructor's order.
            VehicleRecordBean newVehicleRecordBean = new VehicleRecordBean(null
                    , serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
            vehicleRecordBeanDao.insert(newVehicleRecordBean);
        }
        greenDaoManager.close();
    }
}
