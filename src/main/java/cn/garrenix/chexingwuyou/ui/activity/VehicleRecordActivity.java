/*
 * Shows the vehicle records bound to the saved account and keeps a local database copy of them.
 * onCreate binds the views, wires the back, add and pull-to-refresh listeners, then builds the
 * adapter and progress dialog. Every onResume and every pull-to-refresh posts one request. The
 * callback refills the list that the adapter shares, upserts each record into greenDAO, reverses
 * the order and clears both progress indicators on every path. onDestroy unbinds the views and
 * cancels requests tagged with this activity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.ui.adapter.VehicleRecordAdapter;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleRecordActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by unbind in
     * onDestroy, which is why the callbacks check refreshSrl for null.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.add_vehicle_ll)
    LinearLayout addVehicleLl;
    @Bind(R.id.vehicle_record_lv)
    ListView vehicleRecordLv;
    @Bind(R.id.refresh_srl)
    SwipeRefreshLayout refreshSrl;

    /**
     * This same instance is handed to the adapter in initData, so it must be changed in place with
     * clear and add and never reassigned, or the list view would keep drawing the old list.
     */
    private List<VehicleRecordBean> vehicleRecordBeanList = new ArrayList<>();
    private VehicleRecordAdapter vehicleRecordAdapter;
    /**
     * Created in initData; onResume calls it, so initData must have run first.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_record);
        // Binding must precede initView, which calls methods on the bound views.
        ButterKnife.bind(this);
        initView();
        // Runs before the first onResume, which needs loadingAnimationDialog and the adapter to
        // exist.
        initData();
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        vehicleRecordAdapter = new VehicleRecordAdapter(this, vehicleRecordBeanList);
        vehicleRecordLv.setAdapter(vehicleRecordAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen. The dialog opened here is closed in each branch
        // of the callback.
        loadingAnimationDialog.buildProgressDialog();
        getVehicleRecord();
    }

    /**
     * 获取账号所绑定的车辆档案信息
     */
    private void getVehicleRecord() {
        // Missing preferences default to empty strings, which are still sent as they are.
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);

        // Tagging with this activity lets onDestroy cancel the request before its callback touches
        // released views.
        OkGo.<String>post("https://app.vehicle-service.example/v2/bind/all").tag(this).params(params, true).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // A null or malformed body makes the parse or getIntValue throw, which ends in the
                // catch block with a failure toast.
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONArray vehicleRecordJsonArray = jsonObject.getJSONArray("result");
                        // The list is cleared even when result is absent or empty, so an empty
                        // reply empties the screen.
                        vehicleRecordBeanList.clear();
                        if (vehicleRecordJsonArray != null && vehicleRecordJsonArray.size() > 0) {
                            for (int i = 0; i < vehicleRecordJsonArray.size(); i++) {
                                JSONObject vehicleRecordJSONObject = vehicleRecordJsonArray.getJSONObject(i);
                                String vehicleRecordId = vehicleRecordJSONObject.getString("Id"); // 档案信息ID
                                String content = vehicleRecordJSONObject.getString("Content"); // 车牌号码
                                String contentSecret = vehicleRecordJSONObject.getString("ContentSecret"); // 打码的车牌号码
                                String cjh = vehicleRecordJSONObject.getString("Cjh"); // 车架号
                                String cclzrq = vehicleRecordJSONObject.getString("Cclzrq"); // 初次领证日期
                                String bxdqrq = vehicleRecordJSONObject.getString("Bxdqrq"); // 商业险到期日期
                                String scrq = vehicleRecordJSONObject.getString("Scrq"); // 年检日期
                                String logoUrl = vehicleRecordJSONObject.getString("LogoUrl"); // 品牌Logo，url访问路径
                                String brandItem = vehicleRecordJSONObject.getString("BrandItem"); // 车型
                                String carYear = vehicleRecordJSONObject.getString("CarYear"); // 年款
                                String pailiang = vehicleRecordJSONObject.getString("Pailiang"); // 排量
                                String brandImg = vehicleRecordJSONObject.getString("BrandImg"); // 配图，url访问地址

                                // The first argument is left null for the in-memory copy; only the
                                // database rows written below carry stored ids.
                                VehicleRecordBean vehicleRecordBean = new VehicleRecordBean(null, serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
                                vehicleRecordBeanList.add(vehicleRecordBean);

                                // 向数据库插入车辆档案信息，没有就插入，有了就更新
                                insOrUpdateVehicleRecord(serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
                            }
                        }

                        // 倒序排列
                        List<VehicleRecordBean> tempVehicleRecordBeanList = new ArrayList<>();
                        for (int i = vehicleRecordBeanList.size() - 1; i >= 0; i--) {
                            tempVehicleRecordBeanList.add(vehicleRecordBeanList.get(i));
                        }
                        vehicleRecordBeanList.clear();
                        vehicleRecordBeanList.addAll(tempVehicleRecordBeanList);

                        // Needed after the in-place changes, or the ListView keeps its stale rows.
                        vehicleRecordAdapter.notifyDataSetChanged();

                        // Skips dismissing when the activity is already finishing.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                        }

                        // isRefreshing is false when the load came from onResume, so only a
                        // swipe-started load turns the spinner off.
                        if (refreshSrl != null && refreshSrl.isRefreshing()) {
                            refreshSrl.setRefreshing(false);
                        }

                    } else if (jsonObject.getIntValue("code") == 2) {
                        // Code 2 leaves the previous list on screen and asks the user to log in
                        // again. Unlike the other branches, the progress dialog is dismissed here
                        // without the isFinishing check.
                        if (refreshSrl != null && refreshSrl.isRefreshing()) {
                            refreshSrl.setRefreshing(false);
                        }

                        loadingAnimationDialog.dismissProgressDialog();

                        final AlertDialog.Builder builder = new AlertDialog.Builder(VehicleRecordActivity.this);
                        builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the login screen without finishing this one, so it stays
                                // on the back stack.
                                startActivity(new Intent(VehicleRecordActivity.this, LoginActivity.class));
                                dialog.dismiss();
                            }
                        });
                        Dialog dialog = builder.create();
                        if (!isFinishing()) {
                            dialog.show();
                        }

                    } else {
                        // Any other code keeps the old list and only reports failure.
                        if (refreshSrl != null && refreshSrl.isRefreshing()) {
                            refreshSrl.setRefreshing(false);
                        }

                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VehicleRecordActivity.this, "车辆档案信息加载失败");
                        }
                    }
                } catch (Exception e) {
                    // If the exception comes mid-loop, the list may already be cleared and partly
                    // refilled, so the adapter is notified here, and earlier records may already be
                    // written to the database.
                    e.printStackTrace();

                    vehicleRecordAdapter.notifyDataSetChanged();

                    if (refreshSrl != null && refreshSrl.isRefreshing()) {
                        refreshSrl.setRefreshing(false);
                    }

                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(VehicleRecordActivity.this, "车辆档案信息加载失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures and timeouts leave the list untouched.
                super.onError(response);

                if (refreshSrl != null && refreshSrl.isRefreshing()) {
                    refreshSrl.setRefreshing(false);
                }

                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showShort(VehicleRecordActivity.this, getString(R.string.network_request_timeout));
                }
            }
        });
    }

    /**
     * 向数据库插入车辆档案信息，没有就插入，有了就更新
     */
    private void insOrUpdateVehicleRecord(String serial, String vehicleRecordId, String content, String contentSecret, String cjh, String cclzrq, String bxdqrq, String scrq, String logoUrl, String brandItem, String carYear, String pailiang, String brandImg) {
        // Uses the serial and record id pair as the key for each row.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        // unique() returns null when no row matches and throws when more than one does; that
        // exception reaches the catch block in getVehicleRecord.
        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(serial), VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId)).build().unique();
        // Updating the fetched entity keeps its stored id, serial and record id, and overwrites
        // every other field.
        if (vehicleRecordBean != null) { // 更新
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
        } else { // 插入
            VehicleRecordBean vehicleRecordBean1 = new VehicleRecordBean(null, serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
            vehicleRecordBeanDao.insert(vehicleRecordBean1);
        }
        greenDaoManager.close();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addVehicleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the brand preference and records this screen as the origin before opening
                // the add screen. This activity then finishes, so the add screen takes its place
                // on the back stack.
                PreferencesUtils.getInstance().putString(VehicleRecordActivity.this, "setBrandByContent", "");
                PreferencesUtils.getInstance().putString(VehicleRecordActivity.this, "addVehicleFlag", "VehicleRecordActivity");
                startActivity(new Intent(VehicleRecordActivity.this, AddVehicleRecordActivity.class).putExtra("isFromVehicleRecordActivity", true));
                finish();
            }
        });

        // 设置进度指示器的颜色
        refreshSrl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The swipe reuses the same request without the progress dialog, and every callback path
        // resets the spinner.
        refreshSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getVehicleRecord();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null. Cancelling by tag then drops pending requests, so
        // their callbacks do not run against this destroyed screen.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }
}
