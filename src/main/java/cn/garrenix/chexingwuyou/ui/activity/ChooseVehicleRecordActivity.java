/*
 * Shows the signed-in account's vehicle records in a list. Each time the screen resumes they are
 * fetched from the server and mirrored into the local greenDAO table. onCreate binds the views and
 * builds the adapter over vehicleRecordBeanList. onResume shows a loading dialog and calls
 * getVehicleRecord, whose callback refills that list, upserts every record through
 * insOrUpdateVehicleRecord and notifies the adapter. The adapter calls back into
 * deleteViewOnClickListener, which reloads the list from the local table instead of the server. A
 * footer row opens the add-vehicle screen, and the skip button opens the expert list with empty
 * vehicle details.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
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
import cn.garrenix.chexingwuyou.interfaces.ChooseVehicleRecordInterface;
import cn.garrenix.chexingwuyou.ui.adapter.ChooseVehicleRecordAdapter;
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

//选择车辆档案页
public class ChooseVehicleRecordActivity extends BaseActivity implements ChooseVehicleRecordInterface {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.vehicle_record_lv)
    ListView vehicleRecordLv;
    /**
     * Built once in initView over vehicleRecordBeanList; every later change to that list is
     * followed by notifyDataSetChanged on this adapter.
     */
    private ChooseVehicleRecordAdapter chooseVehicleRecordAdapter;
    /**
     * The list handed to the adapter; the code never reassigns it, only clears and refills it, so
     * the reference given to the adapter stays the current one.
     */
    private List<VehicleRecordBean> vehicleRecordBeanList = new ArrayList<>();
    /**
     * Created in initData, which onCreate runs before onResume first needs it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Bind(R.id.skip_tv)
    TextView skipTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_vehicle_record);

        // Must run before initView, which uses the bound backImg, vehicleRecordLv and skipTv
        // fields.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
    }

    private void initView() {
        chooseVehicleRecordAdapter = new ChooseVehicleRecordAdapter(ChooseVehicleRecordActivity.this, vehicleRecordBeanList, this);
        vehicleRecordLv.setAdapter(chooseVehicleRecordAdapter);
        // Inflated without a parent and added below the records as a fixed last row of the list.
        View vehicleRecordLvFooter = LayoutInflater.from(ChooseVehicleRecordActivity.this).inflate(R.layout.view_choose_vehicle_record_footer, null);
        TextView addVehicleTv = (TextView) vehicleRecordLvFooter.findViewById(R.id.add_vehicle_tv);
        //添加车辆（车辆档案）
        addVehicleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blanks the stored setBrandByContent value and stores this screen's name under
                // addVehicleFlag before opening AddVehicleRecordActivity; when the user comes
                // back, onResume reloads the list, so a newly added record shows without extra
                // code here.
                PreferencesUtils.getInstance().putString(ChooseVehicleRecordActivity.this, "setBrandByContent", "");
                PreferencesUtils.getInstance().putString(ChooseVehicleRecordActivity.this, "addVehicleFlag", "ChooseVehicleRecordActivity");

                startActivity(new Intent(ChooseVehicleRecordActivity.this, AddVehicleRecordActivity.class).putExtra("isFromVehicleRecordActivity", false));
            }
        });
        vehicleRecordLv.addFooterView(vehicleRecordLvFooter);

        //点击返回
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //点击跳过
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continues to ExpertListActivity without a vehicle: brand, displacement, content
                // and bound vehicle id are all passed as empty strings, and this screen stays on
                // the back stack.
                startActivity(new Intent(ChooseVehicleRecordActivity.this, ExpertListActivity.class)
                        .putExtra("brandItem", "")
                        .putExtra("displacement", "")
                        .putExtra("content", "")
                        .putExtra("bindVehicleId", ""));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not just the first, so the dialog and reload also
        // follow a return from AddVehicleRecordActivity; each branch of the request callback
        // dismisses the dialog again.
        loadingAnimationDialog.buildProgressDialog();

        getVehicleRecord();
    }

    /**
     * Posts the stored Serial and access_token, which are empty strings when absent. Code 0
     * refreshes the list and the database. Code 2 means the login is no longer valid and offers
     * the login screen. Any other code, a parse failure or a network error ends in a toast. The
     * request is tagged with this activity so OkGo can cancel it by tag.
     */
    private void getVehicleRecord() {
        String serial = PreferencesUtils.getInstance().getString(ChooseVehicleRecordActivity.this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(ChooseVehicleRecordActivity.this, "access_token", "");

        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);

        OkGo.<String>post("https://api.example/v2/bind/all")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseData = response.body();
                        try {
                            JSONObject responseJSONObject = JSON.parseObject(responseData);
                            int code = responseJSONObject.getIntValue("code");
                            if (code == 0) {
                                JSONArray vehicleRecordJsonArray = responseJSONObject.getJSONArray("result");

                                // Cleared only on code 0, so a failed reload leaves the previous
                                // records on screen.
                                vehicleRecordBeanList.clear();

                                // A missing or empty result array skips the loop, leaving an empty
                                // list that the adapter then shows as no records.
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

                                        // A null first argument leaves the local row id unset;
                                        // serial comes from preferences, not from the reply.
                                        VehicleRecordBean vehicleRecordBean = new VehicleRecordBean(null, serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
                                        // Each record is also written to the local table as it is
                                        // parsed, through a separate insOrUpdateVehicleRecord call
                                        // per record.
                                        vehicleRecordBeanList.add(vehicleRecordBean);

                                        //插入或更新车辆档案信息
                                        insOrUpdateVehicleRecord(serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
                                    }
                                }

                                //列表数据倒序
                                List<VehicleRecordBean> tempVehicleRecordBeanList = new ArrayList<>();
                                // Reverses the server order for display, e.g. a result [A, B, C]
                                // is shown as C, B, A; with an empty list the loop does nothing.
                                for (int j = vehicleRecordBeanList.size() - 1; j >= 0; j--) {
                                    tempVehicleRecordBeanList.add(vehicleRecordBeanList.get(j));
                                }
                                vehicleRecordBeanList.clear();
                                vehicleRecordBeanList.addAll(tempVehicleRecordBeanList);

                                chooseVehicleRecordAdapter.notifyDataSetChanged();

                                // Skips the dismissal when the reply arrives after the activity
                                // has started finishing.
                                if (!ChooseVehicleRecordActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (code == 2) {
                                // Dismissed without the isFinishing check used on the other paths;
                                // only showing the new dialog is guarded.
                                loadingAnimationDialog.dismissProgressDialog();

                                AlertDialog.Builder builder = new AlertDialog.Builder(ChooseVehicleRecordActivity.this);
                                builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the login screen on top of this one; this activity
                                        // is not finished here.
                                        startActivity(new Intent(ChooseVehicleRecordActivity.this, LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                                Dialog dialog = builder.create();
                                if (!ChooseVehicleRecordActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!ChooseVehicleRecordActivity.this.isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(ChooseVehicleRecordActivity.this, "车辆档案信息加载失败");
                                }
                            }
                        } catch (Exception e) {
                            // Catches anything thrown while parsing or saving, such as a body that
                            // is not a JSON object, a non-integer code or a database error from
                            // insOrUpdateVehicleRecord, and reports it the same way as a server
                            // failure.
                            e.printStackTrace();
                            if (!ChooseVehicleRecordActivity.this.isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(ChooseVehicleRecordActivity.this, "车辆档案信息加载失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures and timeouts end here, and the list keeps whatever it
                        // showed before.
                        super.onError(response);
                        if (!ChooseVehicleRecordActivity.this.isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(ChooseVehicleRecordActivity.this, getString(R.string.network_request_timeout));
                        }
                    }

                });
    }

    /**
     * Upserts one record keyed on the (serial, vehicleRecordId) pair. An existing row gets every
     * server field overwritten and is updated in place; otherwise a new row is inserted. unique()
     * expects at most one matching row, and more than one makes it throw, which the caller's catch
     * reports as a load failure.
     */
    private void insOrUpdateVehicleRecord(String serial, String vehicleRecordId, String content, String contentSecret, String cjh, String cclzrq, String bxdqrq, String scrq, String logoUrl, String brandItem, String carYear, String pailiang, String brandImg) {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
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
            VehicleRecordBean vehicleRecordBean1 = new VehicleRecordBean(null, serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
            vehicleRecordBeanDao.insert(vehicleRecordBean1);
        }
        // Each call creates and closes its own GreenDaoManager, so a reply with n records goes
        // through n managers in turn.
        greenDaoManager.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the view fields through the generated binder, which sets them to null.
        ButterKnife.unbind(this);
    }

    /**
     * Called from the adapter. It rebuilds the displayed list from every locally stored record for
     * the current Serial rather than from the server, and keeps the query order instead of
     * reversing it like the server load.
     */
    @Override
    public void deleteViewOnClickListener(VehicleRecordBean vehicleRecordBean) {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        List<VehicleRecordBean> vehicleRecordBeanList = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(PreferencesUtils.getInstance().getString(ChooseVehicleRecordActivity.this, "Serial", ""))).build().list();
        if (vehicleRecordBeanList != null) {
            // The local variable shadows the field, so this. is what targets the list the adapter
            // was given.
            this.vehicleRecordBeanList.clear();
            this.vehicleRecordBeanList.addAll(vehicleRecordBeanList);
            chooseVehicleRecordAdapter.notifyDataSetChanged();
        }
        greenDaoManager.close();
    }
}
