/*
 * Shows the account's saved violation-query records as a list, reloaded from the local greenDAO
 * database on every resume, and sends taps on its buttons to the query, fine payment, navigation
 * and VIP screens. initData reads the stored serial first, and every query here is filtered by
 * that serial. initView then builds the adapter, which receives the same list and map instances
 * that onResume later refills in place. A tap on a record opens vehicle details, offers a VIP
 * purchase or shows a limit message, depending on the record's content length. A long press opens
 * a dialog to renew VIP or delete the record, and deletion asks the server to unbind first when a
 * local bind row exists.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BindDataBean;
import cn.garrenix.chexingwuyou.bean.ClInfoDataBean;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.bean.Vip;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.BindDataBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.ClInfoDataBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.dao.greendao.VipDao;
import cn.garrenix.chexingwuyou.illegals.VipJudge;
import cn.garrenix.chexingwuyou.ui.adapter.IllegalStatisticsAdapter;
import cn.garrenix.chexingwuyou.ui.amap.LocationAMapActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆违章
 */

public class IllegalActivity extends BaseActivity implements android.view.View.OnClickListener {
    @Bind(R.id.iv_break)
    ImageView breakIV;
    @Bind(R.id.add_new_car)
    FloatingActionButton addNewCar;
    @Bind(R.id.lv_illegalsRecord)
    ListView illegalsRecordLV;
    @Bind(R.id.illegalsRecordIsEmpty)
    View illegalsRecordIsEmptyView;
    @Bind(R.id.ll_add_vehicle_illegal)
    LinearLayout addVehicleIllegalLL;
    @Bind(R.id.tv_haveMessageFlag)
    TextView haveMessageFlagTV;
    @Bind(R.id.illegal_fragment_djfk)
    LinearLayout illegalFragmentDjfk;
    @Bind(R.id.jtBang)
    LinearLayout jtBang;
    @Bind(R.id.whxx)
    LinearLayout whxx;
    @Bind(R.id.message_img)
    ImageView messageImg;
    @Bind(R.id.queryIllegals)
    LinearLayout queryIllegalsLL;
    @Bind(R.id.myIllegal)
    LinearLayout myIllegal;
    @Bind(R.id.routeNavi)
    LinearLayout routeNavi;
    @Bind(R.id.moreServices)
    LinearLayout moreServices;
    @Bind(R.id.changePhone)
    LinearLayout changePhone;
    /**
     * Backing list for the adapter, which is given this same instance, so it is always cleared and
     * refilled rather than reassigned; a new list would leave the list view showing old rows.
     */
    private List<IllegalsStatistics> illegalsStatisticsList = new ArrayList<>();
    String jszhm;
    /**
     * Account serial read in initData; every database query in this activity filters on it.
     */
    private String serial;
    private LoadingAnimationDialog loadingAnimationDialog;
    private IllegalStatisticsAdapter illegalStatisticsAdapter;
    /**
     * Vehicle info keyed by hpzl followed by hphm, for example "02" and "ABC123" give the key
     * "02ABC123"; rebuilt in onResume and shared with the adapter.
     */
    private Map<String, ClInfoDataBean> clInfoDataBeanMap = new HashMap<>();
    /**
     * Mirrors the stored isHaveMessageFlag preference and decides whether the badge text view is
     * visible.
     */
    private boolean haveMessageFlag;
    /**
     * Content of the record that was last long-pressed, handed on to the options dialog.
     */
    String content;
    Dialog dialog;
    /**
     * Position of the last tapped or long-pressed row; deleteFromIllegalsStatistics removes the
     * list entry at this index, so it must still point at the chosen row when the delete finishes.
     */
    int selectedPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal);
        // Binding must happen before initView, because every listener there is attached to a bound
        // view field.
        ButterKnife.bind(this);
        // initData runs first so that serial is set before onResume runs its queries.
        initData();
        initView();
    }

    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        // Read here and again in onResume, so the badge also reflects changes made while another
        // screen was in front.
        haveMessageFlag = PreferencesUtils.getInstance().getBoolean(this, "isHaveMessageFlag", false);
        if (haveMessageFlag) {
            haveMessageFlagTV.setVisibility(View.VISIBLE);
        } else {
            haveMessageFlagTV.setVisibility(View.GONE);
        }
        // The adapter receives the shared list and map plus the loading dialog and list view, so
        // in-place changes made here show up after notifyDataSetChanged.
        illegalStatisticsAdapter = new IllegalStatisticsAdapter(this, illegalsStatisticsList, clInfoDataBeanMap, loadingAnimationDialog, illegalsRecordLV);
        illegalsRecordLV.setAdapter(illegalStatisticsAdapter);
        if (illegalFragmentDjfk != null) {
            illegalFragmentDjfk.setOnClickListener(this);
        }
        messageImg.setOnClickListener(this);
        //监听
        illegalsRecordIsEmptyView.setOnClickListener(this);
        queryIllegalsLL.setOnClickListener(this);
        myIllegal.setOnClickListener(this);
        jtBang.setOnClickListener(this);
        whxx.setOnClickListener(this);
        routeNavi.setOnClickListener(this);
        moreServices.setOnClickListener(this);
        changePhone.setOnClickListener(this);
        addNewCar.setOnClickListener(this);
        addVehicleIllegalLL.setOnClickListener(this);
        breakIV.setOnClickListener(this);
        // The empty-state view carries its own query button, which is looked up inside that view
        // instead of being bound as a field.
        illegalsRecordIsEmptyView.findViewById(R.id.ll_queruIllegals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IllegalActivity.this, IllegalsStatisticsQueryActivity.class));
            }
        });
        illegalsRecordLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into illegalsStatisticsList, the same list the
                // adapter draws its rows from.
                IllegalsStatistics illegalsStatistics = illegalsStatisticsList.get(position);
                selectedPosition = position;
                String content = illegalsStatistics.getContent();
                String isVip = illegalsStatistics.getIsVip();
                //判断用户是否是会员
                if (content.length() == 9) {
                    // Only the exact string "1" counts as VIP; null or any other value leads to
                    // the purchase prompt instead.
                    if ("1".equals(isVip)) {
                        startActivity(new Intent(IllegalActivity.this, VehicleInfoActivity.class).putExtra("content", content));
                    } else {
                        try {
                            showBuyVip(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (content.length() == 18) {
                    runToast();
                }
            }
        });
        illegalsRecordLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                KLog.e("点击zzz");
                IllegalsStatistics illegalsStatistics = illegalsStatisticsList.get(position);
                selectedPosition = position;
                // Stored in the field as well as passed on, so the content of the pressed row
                // stays available after the handler returns.
                content = illegalsStatistics.getContent();
                getMoreMessageOnLongClick(content);
                return true;//执行后不在进行其它点击事件
            }
        });
    }

    /**
     * Shows the loading dialog, waits two seconds on a worker thread, then hides it and shows a
     * long toast saying today's query limit is reached; no request is sent during the wait.
     */
    private void runToast() {
        loadingAnimationDialog.buildProgressDialog();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    if (IllegalActivity.this == null) {
                        KLog.e("getActivity()为空");
                        loadingAnimationDialog.dismissProgressDialog();
                    } else {
                        // Dismissing the dialog and showing the toast must happen on the main
                        // thread, so the worker posts them with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingAnimationDialog.dismissProgressDialog();
                                // Skips the toast when the activity is already finishing by the
                                // time the two seconds pass.
                                if (!isFinishing()) {
                                    ToastUtils.showLong(IllegalActivity.this, "抱歉,本日查询已达上限");
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Prompts a non-VIP user to buy a membership. The positive button opens AccountVipPayActivity,
     * while the negative button still opens VehicleInfoActivity with the same content, so
     * declining does not block the details screen.
     */
    private void showBuyVip(final String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("温馨提示")
                .setMessage(R.string.buy_vip_des)
                .setPositiveButton("成为会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(IllegalActivity.this, AccountVipPayActivity.class));
                    }
                }).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(IllegalActivity.this, VehicleInfoActivity.class).putExtra("content", content));
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Builds the long-press menu for one record: a Vip row matching this content and the serial
     * sets the label of the first action, and the second action leads to a delete confirmation.
     */
    private void getMoreMessageOnLongClick(final String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_illegal_item_long_click, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView updateVip = (TextView) view.findViewById(R.id.updateVip);
        TextView deleteItem = (TextView) view.findViewById(R.id.deleteItem);
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VipDao vipDao = greenDaoManager.getSession().getVipDao();
        // greenDAO's unique() returns null when no row matches, which selects the upgrade label,
        // and it throws if more than one row matches.
        Vip vip = vipDao.queryBuilder()
                .where(VipDao.Properties.Servicecontent.eq(content),
                        VipDao.Properties.Serial.eq(serial))
                .build()
                .unique();
        // Closed right after the query, because the dialog only needs the Vip entity that is
        // already loaded.
        greenDaoManager.close();
        if (vip != null) {
            updateVip.setText("会员续费");
        } else {
            updateVip.setText("升级会员");
        }
        updateVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels lead to the same payment screen; only the button text differs.
                startActivity(new Intent(IllegalActivity.this, AccountVipPayActivity.class));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    if (!isFinishing()) {
                        // Reads the serial again from preferences into a local variable instead of
                        // using the field.
                        String serial = "" + PreferencesUtils.getInstance().getString(IllegalActivity.this, "Serial");
                        // The cast unboxes the "isVip" entry, so a missing or null entry would
                        // throw a NullPointerException here.
                        Map<String, Object> vip = VipJudge.vip(serial, content, IllegalActivity.this);
                        boolean isVip = (boolean) vip.get("isVip");
                        // Either result leads to the same confirmation dialog.
                        if (isVip == true) {
                            //是会员
                            showDeleteVehicleDialog(content);
                        } else {
                            //不是会员,提示用户是否删除车辆
                            showDeleteVehicleDialog(content);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows an informational dialog whose tv_known button only closes it. It is skipped when the
     * activity is finishing, and any exception while inflating or showing is printed instead of
     * propagated.
     */
    private void showForbidDeleteVehicleDialog() {
        try {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IllegalActivity.this);
                View view = LayoutInflater.from(IllegalActivity.this).inflate(R.layout.dialog_car_logo_modify_forbid_vehicle, null);
                builder.setView(view);
                final Dialog dialog = builder.create();
                dialog.show();
                TextView knownTV = (TextView) view.findViewById(R.id.tv_known);
                knownTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms a deletion. tv_go_ok closes the dialog, raises the loading dialog and starts
     * deleteIllegalsItem, whose later steps dismiss the loading dialog; tv_think_again only closes
     * the dialog.
     */
    private void showDeleteVehicleDialog(final String content) {
        try {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IllegalActivity.this);
                View view = LayoutInflater.from(IllegalActivity.this).inflate(R.layout.dialog_car_logo_modify_delete_vehicle, null);
                builder.setView(view);
                final Dialog dialog = builder.create();
                dialog.show();
                TextView goOkTV = (TextView) view.findViewById(R.id.tv_go_ok);
                TextView thinkAgainTV = (TextView) view.findViewById(R.id.tv_think_again);
                goOkTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //goOkDeleteIllegalItem
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        loadingAnimationDialog.buildProgressDialog();
                        deleteIllegalsItem(content);
                    }
                });
                thinkAgainTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a record in two stages. If a bind row exists for this serial and content, the server
     * is asked to delete the binding first. Only when it answers with code 0 is the bind row
     * marked deleted locally and the statistics row removed. With no bind row, the code goes
     * straight to removing the local statistics row.
     */
    private void deleteIllegalsItem(final String content) {
        String serial = "" + PreferencesUtils.getInstance().getString(this, "Serial");
        // Declared final and kept open across the asynchronous request, because the callback still
        // uses bindDataBeanDao; it is closed once the request has finished.
        final GreenDaoManager greenDaoManager = new GreenDaoManager();
        final BindDataBeanDao bindDataBeanDao = greenDaoManager.getSession().getBindDataBeanDao();
        final BindDataBean bindDataBean = bindDataBeanDao
                .queryBuilder()
                .where(BindDataBeanDao.Properties.Serial.eq(serial), BindDataBeanDao.Properties.Content.eq(content))
                .build()
                .unique();
        if (bindDataBean == null) {
            greenDaoManager.close();
            deleteFromIllegalsStatistics(content);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("serial", serial);
            params.put("access_token", PreferencesUtils.getInstance().getString(IllegalActivity.this, "access_token"));
            // The server identifies the binding by its bindID, sent as a string together with the
            // serial and the stored access_token.
            params.put("id", String.valueOf(bindDataBean.getBindID()));
            //更新服务器数据
            OkGo.<String>post("https://api.carservice.example/v2/bind/delete")
                    .tag(this)
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            JSONObject jsonObject = JSON.parseObject(body);
                            // The body is JSON with an integer code: 0 means the unbind succeeded,
                            // 2 means the login session is no longer valid, and any other value is
                            // reported as a failed delete.
                            int innerCode = jsonObject.getIntValue("code");
                            if (innerCode == 0) {
                                // Soft delete: the bind row is flagged with deleted = 1 and
                                // updated, not removed.
                                bindDataBean.setDeleted(1);
                                bindDataBeanDao.update(bindDataBean);
                                greenDaoManager.close();
                                loadingAnimationDialog.dismissProgressDialog();
                                // The local statistics row is removed only after the server has
                                // confirmed the unbind.
                                deleteFromIllegalsStatistics(content);
                            } else if (jsonObject.getIntValue("code") == 2) {
                                greenDaoManager.close();
                                // Session-expired branch: the record is left untouched, and a
                                // non-cancelable dialog sends the user to LoginActivity when they
                                // tap OK.
                                try {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(IllegalActivity.this);
                                    builder.setTitle("温馨提示")
                                            .setMessage("您的账号在其它地方登录或登录已超时，请重新登录!")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //跳转去登录
                                                    startActivity(new Intent(IllegalActivity.this, LoginActivity.class));
                                                }
                                            });
                                    builder.setCancelable(false);
                                    Dialog dialog = builder.create();
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                greenDaoManager.close();
                                loadingAnimationDialog.dismissProgressDialog();
                                // Any other code leaves both local rows untouched and shows a
                                // failure toast, with 6000 passed as the duration.
                                ToastUtils.show(IllegalActivity.this, "删除失败", 6000);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Transport or response failures only hide the loading dialog and show
                            // the same failure toast; local data is not changed.
                            super.onError(response);
                            greenDaoManager.close();
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.show(IllegalActivity.this, "删除失败", 6000);
                        }
                    });
        }
    }

    /**
     * Removes the statistics row that matches the serial field and the given content, then drops
     * the list entry at selectedPosition and refreshes the adapter. The list entry is removed by
     * position, not by content. When no row matches, nothing is removed and no success toast is
     * shown.
     */
    private void deleteFromIllegalsStatistics(String content) {
        final GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder()
                .where(IllegalsStatisticsDao.Properties.Serial.eq(serial), IllegalsStatisticsDao.Properties.Content.eq(content))
                .build()
                .unique();
        if (illegalsStatistics != null) {
            // deleteByKey uses the primary key of the row just found, so exactly that one row is
            // deleted.
            illegalsStatisticsDao.deleteByKey(illegalsStatistics.getId());
            illegalsStatisticsList.remove(selectedPosition);
            illegalStatisticsAdapter.notifyDataSetChanged();
            loadingAnimationDialog.dismissProgressDialog();
            ToastUtils.show(IllegalActivity.this, "删除成功", 6000);
        }
        greenDaoManager.close();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, since one listener serves all the bound views.
        switch (v.getId()) {
            //返回键
            case R.id.iv_break:
                finish();
                break;
            case R.id.queryIllegals:
                startActivity(new Intent(this, IllegalsStatisticsQueryActivity.class));
                break;
            case R.id.illegal_fragment_djfk:
                startActivity(new Intent(this, PayFineActivity.class));
                break;
            case R.id.routeNavi:
                try {
                    // 判断GPS是否正常启动
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_open = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gps_open) {
                        // The stored start coordinates and city name are reset to empty strings
                        // before the map screen opens, so it does not reuse a previous route's
                        // start.
                        PreferencesUtils.getInstance().putString(this, "start_Latitude", "");//导航前清除历史记录
                        PreferencesUtils.getInstance().putString(this, "start_Longitude", "");//导航前清除历史记录
                        PreferencesUtils.getInstance().putString(this, "city_name", "");//导航前清除历史记录
                        startActivity(new Intent(this, LocationAMapActivity.class));
                    } else {
                        // 转到手动设置界面，用户设置GPS
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示")
                                .setMessage("使用导航功能需要开启GPS")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        // Opens the system location settings; GPS is checked again
                                        // on the next tap of routeNavi.
                                        IllegalActivity.this.startActivityForResult(intent, 0);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_add_vehicle_illegal:
                // Unlike queryIllegals and add_new_car, this entry point passes
                // isFromIllegalActivity = true to the query screen.
                startActivity(new Intent(IllegalActivity.this, IllegalsStatisticsQueryActivity.class).putExtra("isFromIllegalActivity", true));
                break;
            case R.id.add_new_car:
                startActivity(new Intent(IllegalActivity.this, IllegalsStatisticsQueryActivity.class));
                break;
        }
    }

    private void initData() {
        // Concatenating onto an empty string guarantees serial is never null, even if the
        // preference lookup returns null.
        serial = "" + PreferencesUtils.getInstance().getString(this, "Serial", "");
        loadingAnimationDialog = new LoadingAnimationDialog(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the views after super.onDestroy, so the bound view fields must not be used after
        // this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        haveMessageFlag = PreferencesUtils.getInstance().getBoolean(this, "isHaveMessageFlag", false);
        if (haveMessageFlag) {
            haveMessageFlagTV.setVisibility(View.VISIBLE);
        } else {
            haveMessageFlagTV.setVisibility(View.GONE);
        }
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        List<ClInfoDataBean> clInfoDataBeanList = clInfoDataBeanDao
                .queryBuilder()
                .where(ClInfoDataBeanDao.Properties.Serial.eq(serial))
                .build()
                .list();
        // The map is cleared only when at least one vehicle row exists; with zero rows it keeps
        // its previous entries.
        if (clInfoDataBeanList != null && clInfoDataBeanList.size() > 0) {
            clInfoDataBeanMap.clear();
            for (int i = 0; i < clInfoDataBeanList.size(); i++) {
                ClInfoDataBean clInfoDataBean = clInfoDataBeanList.get(i);
                clInfoDataBeanMap.put(clInfoDataBean.getHpzl() + clInfoDataBean.getHphm(), clInfoDataBean);
            }
        }
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        // This local list shadows the field; the rows are ordered by DataUpdateTime with the
        // newest first.
        List<IllegalsStatistics> illegalsStatisticsList = illegalsStatisticsDao
                .queryBuilder()
                .where(IllegalsStatisticsDao.Properties.Serial.eq(serial))
                .orderDesc(IllegalsStatisticsDao.Properties.DataUpdateTime)
                .build()
                .list();
        if (illegalsStatisticsList != null) {
            // Updated in place, because the adapter holds the field's list instance.
            this.illegalsStatisticsList.clear();
            this.illegalsStatisticsList.addAll(illegalsStatisticsList);
            illegalStatisticsAdapter.notifyDataSetChanged();
            // Scrolls back to the first row after every refresh.
            illegalsRecordLV.setSelection(0);
        }
        // The manager is closed only after both queries, since they share one session.
        greenDaoManager.close();
        KLog.e("数据刷新成功");
    }
}
