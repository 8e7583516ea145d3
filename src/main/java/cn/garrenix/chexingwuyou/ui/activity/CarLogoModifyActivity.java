/*
 * Shows and edits one vehicle's stored details, found by the serial from preferences and the
 * hpzl/hphm extras. initData must run before initView, because initView fills the labels from
 * greenDAO queries that use those three keys. Picking a date or a logo updates the fields and sets
 * one of three isSet flags, and those flags decide whether saving is allowed and whether leaving
 * asks to save first. Saving posts every current value to the server and, when the reply code is
 * 0, writes the changes to the local ClInfoDataBean table. Deleting checks the result of VipJudge,
 * then marks the bind row deleted and removes the statistics row.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BindDataBean;
import cn.garrenix.chexingwuyou.bean.ClInfoDataBean;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.BindDataBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.ClInfoDataBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.illegals.VipJudge;
import cn.garrenix.chexingwuyou.ui.amap.LocationAMapActivity;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the single click listener for all of its bound views, and dispatches on the view id in
 * onClick.
 */
public class CarLogoModifyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_back)
    TextView backTV;
    @Bind(R.id.hi_carLogoIcon)
    HeadImage carLogoIconHI;
    @Bind(R.id.ll_bxrq)
    LinearLayout bxrqLL;
    @Bind(R.id.iv_setBxrq)
    ImageView setBxrqIV;
    @Bind(R.id.tv_bxrq)
    TextView bxrqTV;
    @Bind(R.id.tv_hpzl)
    TextView hpzlTV;
    @Bind(R.id.tv_hphm)
    TextView hphmTV;
    @Bind(R.id.tv_fdjh_or_cjh)
    TextView fdjhOrCjhTV;
    @Bind(R.id.tv_fdjh_or_cjh_value)
    TextView fdjhOrCjhValueTV;
    @Bind(R.id.tv_modifyIcon)
    TextView modifyIconTV;
    @Bind(R.id.tv_save)
    TextView saveTV;
    @Bind(R.id.ll_gps)
    LinearLayout gpsLL;
    @Bind(R.id.ll_ksts)
    LinearLayout kstsLL;
    @Bind(R.id.ll_jtb)
    LinearLayout jtbLL;
    @Bind(R.id.ll_changePhone)
    LinearLayout changePhoneLL;
    @Bind(R.id.tv_scrq)
    TextView scrqTV;

    @Bind(R.id.iv_delete_vehicle)
    ImageView deleteVehicleIV;
    /**
     * hpzl, hphm and serial key every local query and request here, and the string hpzl + hphm
     * serves as the "content" key in the bind and statistics tables.
     */
    private String hpzl;
    private String hphm;
    private String serial;
    /**
     * Built before each network request; the request callbacks dismiss it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * 0 sends the picked date to bxrq and 1 sends it to scrq. Both onClick and onPrepareDialog set
     * it before a picker appears.
     */
    private int timeFlag = 0;// 判断点击事件来自哪个时间
    /**
     * Hold today's date while onCreateDialog runs, then the picked date after onDateSet, with the
     * month 1-based from that point.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * These start empty and are filled from the local row, then replaced by the user's choices.
     * submitVehicleSetData sends a single space in place of any of them that is blank.
     */
    private String bxrq = "";
    private String scrq = "";
    private String carLogoIconUrl = "";
    /**
     * The three flags are only ever set to true in this class, so once a change is made the screen
     * counts as modified until it finishes.
     */
    private boolean isSetCarLogoUrl = false;//是否已经修改车标
    private boolean isSetVehicleScrq = false;//是否已经修改生产日期
    private boolean isSetVehicleBxrq = false;//是否已经修改保险到期日期

    /**
     * Views must be bound before initView attaches listeners, and initData must supply the keys
     * before initView runs its queries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_logo_modify);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * A missing extra leaves hphm or hpzl null, and string concatenation then turns it into the
     * text "null" inside the content key.
     */
    private void initData() {
        hphm = getIntent().getStringExtra("hphm");
        hpzl = getIntent().getStringExtra("hpzl");
        serial = PreferencesUtils.getInstance().getString(this, "Serial");
        loadingAnimationDialog = new LoadingAnimationDialog(this);
    }

    /**
     * Attaches the listeners, then fills the labels from two local tables: the statistics row
     * supplies the six-character field and the ClInfoDataBean row supplies the dates and the logo.
     */
    private void initView() {
        backTV.setOnClickListener(this);
        bxrqLL.setOnClickListener(this);
        carLogoIconHI.setOnClickListener(this);
        modifyIconTV.setOnClickListener(this);
        saveTV.setOnClickListener(this);
        gpsLL.setOnClickListener(this);
        kstsLL.setOnClickListener(this);
        jtbLL.setOnClickListener(this);
        changePhoneLL.setOnClickListener(this);
        scrqTV.setOnClickListener(this);
        deleteVehicleIV.setOnClickListener(this);
        if (!isFinishing()) {
            hphmTV.setText(hphm);
            // Only the codes "02" and "01" get a label; any other hpzl leaves hpzlTV with its
            // layout text.
            if ("02".equals(hpzl)) {
                hpzlTV.setText("蓝牌");
            }
            if ("01".equals(hpzl)) {
                hpzlTV.setText("黄牌");
            }
        }
        //显示车辆数据
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        //添加了统计表就根据统计表中的【发动机号】或【车架号】控制
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        // Looked up by serial plus the combined hpzl + hphm content; unique() returns null when no
        // row matches.
        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder()
                .where(IllegalsStatisticsDao.Properties.Serial.eq(serial), IllegalsStatisticsDao.Properties.Content.eq(hpzl + hphm))
                .build()
                .unique();
        // With no statistics row, both the caption and the value are hidden.
        if (illegalsStatistics == null) {
            fdjhOrCjhTV.setVisibility(View.GONE);
            fdjhOrCjhValueTV.setVisibility(View.GONE);
        } else {
            // getContentSecret is preferred, and cjh is consulted only when that value is null or
            // blank.
            String fdjh = illegalsStatistics.getContentSecret();
            if (fdjh == null || fdjh.trim().length() == 0) {
                String cjh = illegalsStatistics.getCjh();
                if (cjh == null || cjh.trim().length() == 0) {
                    fdjhOrCjhTV.setVisibility(View.GONE);
                    fdjhOrCjhValueTV.setVisibility(View.GONE);
                } else {
                    fdjhOrCjhTV.setVisibility(View.VISIBLE);
                    fdjhOrCjhValueTV.setVisibility(View.VISIBLE);
                    fdjhOrCjhTV.setText("车架号：");
                    // Only the last six characters are shown. For example, a 17-character cjh
                    // gives substring(11, 17), a six-character value is shown as is, and anything
                    // shorter shows "--".
                    if (cjh.length() == 6) {
                        fdjhOrCjhValueTV.setText(cjh);
                    } else if (cjh.length() > 6) {
                        cjh = cjh.substring(cjh.length() - 6, cjh.length());
                        fdjhOrCjhValueTV.setText(cjh);
                    } else {
                        fdjhOrCjhValueTV.setText("--");
                    }
                }
            } else {
                fdjhOrCjhTV.setVisibility(View.VISIBLE);
                fdjhOrCjhValueTV.setVisibility(View.VISIBLE);
                fdjhOrCjhTV.setText("发动机号：");
                // Same six-character rule as the cjh branch, applied to fdjh.
                if (fdjh.length() == 6) {
                    fdjhOrCjhValueTV.setText(fdjh);
                } else if (fdjh.length() > 6) {
                    fdjh = fdjh.substring(fdjh.length() - 6, fdjh.length());
                    fdjhOrCjhValueTV.setText(fdjh);
                } else {
                    fdjhOrCjhValueTV.setText("--");
                }
            }
        }
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        // This table is keyed by serial, hphm and hpzl as three separate columns, not by the
        // combined content string.
        ClInfoDataBean clInfoDataBean = clInfoDataBeanDao.queryBuilder()
                .where(ClInfoDataBeanDao.Properties.Serial.eq(serial), ClInfoDataBeanDao.Properties.Hphm.eq(hphm), ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl))
                .build()
                .unique();
        if (clInfoDataBean != null) {
            // The bxrq field is copied only when the stored value is non-blank; setBxrqIV is
            // hidden in every branch.
            if (clInfoDataBean.getBxrq() != null && clInfoDataBean.getBxrq().trim().length() > 0) {
                bxrq = clInfoDataBean.getBxrq();
                setBxrqIV.setVisibility(View.GONE);
                bxrqTV.setText(clInfoDataBean.getBxrq());
            } else {
                bxrqTV.setText("请选择");
                setBxrqIV.setVisibility(View.GONE);
            }
            //车标
            if (clInfoDataBean.getCarLogoIconUrl() != null && clInfoDataBean.getCarLogoIconUrl().trim().length() > 0) {
                carLogoIconUrl = clInfoDataBean.getCarLogoIconUrl();
            } else {
                carLogoIconUrl = "";
            }
            // When the stored scrq is blank, the field stays "" and only the label shows the
            // prompt.
            if (clInfoDataBean.getScrq() != null && clInfoDataBean.getScrq().trim().length() != 0) {
                scrqTV.setText(clInfoDataBean.getScrq());
                scrq = clInfoDataBean.getScrq();
            } else {
                scrqTV.setText("请选择");
            }
        } else {
            // No local row exists, so all three values stay empty and both date labels show the
            // prompt.
            bxrqTV.setText("请选择");
            setBxrqIV.setVisibility(View.GONE);
            //车标
            carLogoIconUrl = "";
            scrqTV.setText("请选择");
        }
        // The session can be closed here because the needed values are already copied into fields.
        // After this, Glide loads carLogoIconUrl and falls back to the logo_header mipmap on
        // failure.
        greenDaoManager.close();
        //显示车标
        Glide.with(this).load(carLogoIconUrl).error(R.mipmap.logo_header).into(carLogoIconHI);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the ids listed below do anything; clicks from any other registered view fall to the
        // default case.
        switch (v.getId()) {
            //返回
            case R.id.tv_back:
                try {
                    // May open a save prompt instead of finishing.
                    returnMethor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //保存
            case R.id.tv_save:
                // Without a changed flag nothing is sent. With one, the progress dialog is shown
                // first and the request callbacks close it.
                if (isSubmitVehicleSetData()) {
                    loadingAnimationDialog.buildProgressDialog();
                    submitVehicleSetData();
                } else {
                    ToastUtils.showLong(this, "您未修改任何信息，无需保存");
                }
                break;
            //车标
            case R.id.hi_carLogoIcon:
                // Request code 0 is handled in onActivityResult, which reads a "carLogoIconUrl"
                // extra from the result.
                startActivityForResult(new Intent(this, CarLogoActivity.class).putExtra("hphm", hphm).putExtra("hpzl", hpzl), 0);
                break;
            case R.id.tv_modifyIcon:
                //修改车标
                startActivityForResult(new Intent(this, CarLogoActivity.class).putExtra("hphm", hphm).putExtra("hpzl", hpzl), 0);
                break;
            //删除车辆
            case R.id.iv_delete_vehicle:
                try {
                    Map<String, Object> map;
                    // VipJudge returns a map whose "isVip" entry is cast and unboxed. If that
                    // throws, the catch below logs it and neither dialog is shown.
                    map = VipJudge.vip(serial, hpzl + hphm, this);
                    boolean isVip = (boolean) map.get("isVip");
                    if (isVip) {
                        showForbidDeleteVehicleDialog();
                    } else {
                        showDeleteVehicleDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_scrq:
                // timeFlag is set before showDialog so the shared date listener writes into scrq.
                timeFlag = 1;
                // With managed dialogs, onCreateDialog runs only on the first showDialog for an
                // id, and later calls reuse that dialog after onPrepareDialog.
                showDialog(1);
                break;
            //保险到期日期
            case R.id.ll_bxrq:
                // Routes the shared date listener to bxrq.
                timeFlag = 0;
                showDialog(0);
                break;
            //驾车导航
            case R.id.ll_gps:
                try {
                    LocationManager levelManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Navigation opens only when the GPS provider is enabled; otherwise a dialog
                    // offers the system location settings.
                    boolean gps = levelManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
                    if (gps) {
                        // The three preference entries are set to empty strings before
                        // LocationAMapActivity starts, so anything it reads from them begins
                        // blank.
                        PreferencesUtils.getInstance().putString(this, "start_Latitude", "");
                        PreferencesUtils.getInstance().putString(this, "start_Longitude", "");
                        PreferencesUtils.getInstance().putString(this, "city_name", "");
                        startActivity(new Intent(this, LocationAMapActivity.class));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("温馨提示").setMessage("使用导航功能需要开启GPS！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Uses the same request code 0 as the logo picker, and
                                // onActivityResult acts only on RESULT_OK.
                                startActivityForResult(intent, 0);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        Dialog dialog = builder.create();
                        // Taps outside do not close this dialog; only its buttons or the back key
                        // do.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirming closes the dialog, shows the progress dialog and starts deleteVehicleData; the
     * other button only closes the dialog.
     */
    private void showDeleteVehicleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_logo_modify_delete_vehicle, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
        // Listeners are attached after show() through the inflated view reference, which still
        // works because the dialog holds the same view.
        TextView goOkTV = (TextView) view.findViewById(R.id.tv_go_ok);
        TextView thinkAgainTV = (TextView) view.findViewById(R.id.tv_think_again);
        goOkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                loadingAnimationDialog.buildProgressDialog();
                //删除车辆请求网络
                deleteVehicleData();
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

    /**
     * When a bind row exists, a delete request is sent with its bind id. Code 0 marks the row
     * deleted, removes the statistics row and finishes; code 2 sends the user to login; any other
     * code shows a toast.
     */
    private void deleteVehicleData() {
        final String content = hpzl + hphm;
        // The session stays open across the async request because the callbacks use
        // bindDataBeanDao and bindDataBean. Each callback branch closes it.
        final GreenDaoManager greenDaoManager = new GreenDaoManager();
        final BindDataBeanDao bindDataBeanDao = greenDaoManager.getSession().getBindDataBeanDao();
        final BindDataBean bindDataBean = bindDataBeanDao.queryBuilder()
                .where(BindDataBeanDao.Properties.Serial.eq(serial), BindDataBeanDao.Properties.Content.eq(content))
                .build()
                .unique();
        // With no bind row there is nothing to delete on the server, so only the local statistics
        // row is removed before finishing.
        if (bindDataBean == null) {
            greenDaoManager.close();
            deleteFromIllegalsStatistics(content);
            finish();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("serial", serial);
            params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token"));
            // The server identifies the binding by its bind id, not by the plate content.
            params.put("id", String.valueOf(bindDataBean.getBindID()));
            OkGo.<String>post("https://app.vehicle-service.example/v2/bind/delete")
                    .tag(this)
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                //删除成功更新绑定表的状态
                                bindDataBean.setDeleted(1);
                                bindDataBeanDao.update(bindDataBean);
                                greenDaoManager.close();
                                loadingAnimationDialog.dismissProgressDialog();
                                //删除统计表中的数据
                                deleteFromIllegalsStatistics(content);
                                finish();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                greenDaoManager.close();
                                loadingAnimationDialog.dismissProgressDialog();
                                //登录状态发生变化(比如在其他设备登录了)提示后做相应事件重新登录
                                AlertDialog.Builder builder = new AlertDialog.Builder(CarLogoModifyActivity.this);
                                builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录!")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                Intent intent = new Intent(CarLogoModifyActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                builder.setCancelable(false);
                                Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                greenDaoManager.close();
                                loadingAnimationDialog.dismissProgressDialog();
                                // Guarded because the reply can arrive after the activity has
                                // started finishing.
                                if (!isFinishing()) {
                                    ToastUtils.showLong(CarLogoModifyActivity.this, "机动车删除失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            greenDaoManager.close();
                            loadingAnimationDialog.dismissProgressDialog();
                            if (!isFinishing()) {
                                ToastUtils.showLong(CarLogoModifyActivity.this, "网络请求超时，请稍后重试");
                            }
                        }
                    });
        }

    }

    /**
     * Opens its own session, so it can run after the caller has closed its own. When no row
     * matches, nothing is deleted.
     */
    private void deleteFromIllegalsStatistics(String content) {
        //删除统计表中的数据
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder()
                .where(IllegalsStatisticsDao.Properties.Serial.eq(serial), IllegalsStatisticsDao.Properties.Content.eq(content))
                .build()
                .unique();
        if (illegalsStatistics != null) {
            // Deletes by the primary key of the matched row.
            illegalsStatisticsDao.deleteByKey(illegalsStatistics.getId());
        }
        greenDaoManager.close();
    }

    /**
     * Shown in place of the delete prompt when VipJudge reports isVip true; its single button only
     * closes it.
     */
    private void showForbidDeleteVehicleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_logo_modify_forbid_vehicle, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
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

    /**
     * With unsaved changes, a dialog that cannot be cancelled offers two choices: save, where the
     * activity finishes only after a code 0 reply, or discard, which finishes at once.
     */
    private void returnMethor() {
        if (isSubmitVehicleSetData()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示").setMessage("机动车信息已修改，暂未保存，是否保存修改信息？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    loadingAnimationDialog.buildProgressDialog();
                    // finish() is not called here; the success callback of submitVehicleSetData
                    // calls it.
                    submitVehicleSetData();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
            builder.setCancelable(false);
            Dialog dialog = builder.create();
            if (!isFinishing()) {
                dialog.show();
            }
        } else {
            finish();
        }

    }

    /**
     * 功能描述：判断机动车的信息是否进行了修改
     */
    private boolean isSubmitVehicleSetData() {
        // True as soon as any of the three flags is set, even if the same date is picked again.
        return isSetCarLogoUrl || isSetVehicleScrq || isSetVehicleBxrq;

    }

    /**
     * Sends the current logo, scrq and bxrq values together, not just the changed ones. A blank
     * value goes as a single space, and cclzrq is always a single space.
     */
    private void submitVehicleSetData() {
        String logo_url = " ";
        String cclzrq = " ";
        String bxdqrq = " ";
        // This local variable shadows the field, so the field is read as this.scrq.
        String scrq = " ";
        if (carLogoIconUrl != null && carLogoIconUrl.trim().length() > 0) {
            logo_url = carLogoIconUrl;
        }
        // For example, if no scrq was loaded or picked, this.scrq is "" and the parameter stays "
        // ".
        if (this.scrq != null && this.scrq.trim().length() > 0) {
            scrq = this.scrq;
        }
        if (bxrq != null && bxrq.trim().length() > 0) {
            bxdqrq = bxrq;
        }
        // A missing token is sent as an empty string.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("content", (hpzl + hphm));
        params.put("logo_url", logo_url);
        params.put("cclzrq", cclzrq);
        params.put("bxdqrq", bxdqrq);
        params.put("scrq", scrq);
        params.put("serial", serial);
        params.put("access_token", access_token);
        OkGo.<String>post("https://app.vehicle-service.example/v2/bind/updatedate")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JSONObject jsonObject = JSON.parseObject(body);
                        // The local table is updated only after the server accepts the change. The
                        // screen finishes only in this branch.
                        if (jsonObject.getIntValue("code") == 0) {
                            //本地也需要保存一份
                            saveVehicleData();
                            loadingAnimationDialog.dismissProgressDialog();
                            finish();
                        } else if (jsonObject.getIntValue("code") == 2) {
                            try {
                                loadingAnimationDialog.dismissProgressDialog();
                                //登录状态发生变化(比如在其他设备登录了)提示后做相应事件重新登录
                                AlertDialog.Builder builder = new AlertDialog.Builder(CarLogoModifyActivity.this);
                                builder.setTitle("温馨提示").setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                Intent intent = new Intent(CarLogoModifyActivity.this, LoginActivity.class);
                                                startActivity(intent);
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
                            // Any other code keeps the screen open with its changes, so the user
                            // can save again.
                            loadingAnimationDialog.dismissProgressDialog();
                            if (!isFinishing()) {
                                ToastUtils.showLong(CarLogoModifyActivity.this, "机动车信息修改失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // After a transport failure the flags stay set, so the back button will
                        // prompt again.
                        super.onError(response);
                        loadingAnimationDialog.dismissProgressDialog();
                        if (!isFinishing()) {
                            ToastUtils.showLong(CarLogoModifyActivity.this, "网络请求超时，请稍后重试");
                        }
                    }
                });
    }


    /**
     * 功能描述：接收跳转到本页面带回来的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 0 is handled. A null intent, missing extras or a blank
        // URL each show the same failure toast.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // This local variable shadows the field; the field is assigned through
                            // this.carLogoIconUrl.
                            String carLogoIconUrl = extras.getString("carLogoIconUrl");
                            if (carLogoIconUrl != null && carLogoIconUrl.trim().length() != 0) {
                                KLog.e(carLogoIconUrl);
                                this.carLogoIconUrl = carLogoIconUrl;
                                // Setting the flag enables saving and makes the back button
                                // prompt.
                                isSetCarLogoUrl = true;
                                //加载车标图标
                                Glide.with(this).load(carLogoIconUrl).into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        if (!isFinishing()) {
                                            carLogoIconHI.setImageDrawable(resource);
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        if (!isFinishing()) {
                                            // On a failed load the default logo_header mipmap is
                                            // shown, but the new URL is still kept for saving.
                                            carLogoIconHI.setImageResource(R.mipmap.logo_header);
                                        }
                                    }
                                });
                            } else {
                                if (!isFinishing()) {
                                    ToastUtils.showLong(this, "车标修改失败");
                                }
                            }
                        } else {
                            if (!isFinishing()) {
                                ToastUtils.showLong(this, "车标修改失败");
                            }
                        }
                    } else {
                        if (!isFinishing()) {
                            ToastUtils.showLong(this, "车标修改失败");
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * @param id
     * 0：保险到期日期的时间选择
     * 1：生产日期的时间选择
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Both ids build an identical picker that starts at today's date and uses the same
        // listener; timeFlag decides which field receives the result. Any other id returns null.
        DatePickerDialog dialog = null;
        // Sets mYear, mMonth and mDay to today as the picker's initial date. mMonth stays 0-based
        // here, as DatePickerDialog expects.
        Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
        mYear = dateAndTime.get(Calendar.YEAR);
        mMonth = dateAndTime.get(Calendar.MONTH);
        mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case 0:
                // 设置DatePickerDialog
                // 在dialog上显示一个DatePicker，参数分别为：上下文、点击确定按钮后调用回调函数的参数、
                // 弹出dialog上DatePicker的年、月、日
                dialog = new DatePickerDialog(CarLogoModifyActivity.this, mDateSetListener, mYear, mMonth, mDay);
                break;
            case 1:
                dialog = new DatePickerDialog(CarLogoModifyActivity.this, mDateSetListener, mYear, mMonth, mDay);
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * 日期设置事件
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Formats the picked date as year-MM-dd with zero padding. For example, year 2020,
        // monthOfYear 2 and dayOfMonth 5 give "2020-03-05".
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            String mm;
            String dd;
            // monthOfYear is 0-based, so values 0 to 8 become months 1 to 9 and need a leading
            // zero, while 9 to 11 become "10" to "12".
            if (monthOfYear < 9) {
                mMonth = monthOfYear + 1;
                mm = "0" + mMonth;
            } else {
                mMonth = monthOfYear + 1;
                mm = String.valueOf(mMonth);
            }
            // Days 1 to 9 get a leading zero, for example 7 becomes "07".
            if (dayOfMonth <= 9) {
                mDay = dayOfMonth;
                dd = "0" + mDay;
            } else {
                mDay = dayOfMonth;
                dd = String.valueOf(mDay);
            }
            mDay = dayOfMonth;
            KLog.i("月份", mm);
            // timeFlag selects which date, label and flag are updated; the two checks are
            // exclusive because timeFlag holds only 0 or 1.
            if (timeFlag == 0) {
                KLog.i("月份", mm);
                bxrqTV.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
                setBxrqIV.setVisibility(View.GONE);
                bxrq = String.valueOf(mYear) + "-" + mm + "-" + dd;
                isSetVehicleBxrq = true;
            }
            if (timeFlag == 1) {
                scrqTV.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
                scrq = String.valueOf(mYear) + "-" + mm + "-" + dd;
                isSetVehicleScrq = true;
            }
        }
    };

    /**
     * 当一个Dialog对象被初始化后并且在show（）显示给用户之前调用的方法
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs before every show of a managed dialog, so timeFlag always matches the picker
        // actually shown, even when the dialog is reused.
        switch (id) {
            case 0:
                timeFlag = 0;
                break;
            case 1:
                timeFlag = 1;
                break;
        }

    }

    /**
     * 功能描述：保存数据到本地数据库
     */
    private void saveVehicleData() {
        //ClInfoDataBean存储数据到本地数据库
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        // The row is looked up by the same serial, hphm and hpzl keys as in initView.
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        ClInfoDataBean clInfoDataBean1 = clInfoDataBeanDao.queryBuilder()
                .where(ClInfoDataBeanDao.Properties.Serial.eq(serial), ClInfoDataBeanDao.Properties.Hphm.eq(hphm), ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl))
                .build().unique();
        if (clInfoDataBean1 != null) {
            //修改信息
            if (isSetCarLogoUrl) {
                clInfoDataBean1.setCarLogoIconUrl(carLogoIconUrl);
            }
            if (isSetVehicleBxrq) {
                clInfoDataBean1.setBxrq(bxrq);
            }
            if (isSetVehicleScrq) {
                clInfoDataBean1.setScrq(scrq);
            }
            clInfoDataBeanDao.update(clInfoDataBean1);
            KLog.e("车辆信息修改成功");
        } else {
            //插入新的数据
            ClInfoDataBean clInfoDataBean = new ClInfoDataBean(null, serial, hphm, hpzl, "", "", scrq, bxrq, carLogoIconUrl);
            clInfoDataBeanDao.insert(clInfoDataBean);
            KLog.e("车辆信息插入成功");
        }
        // Closed after the write; this method opens and closes its own session.
        greenDaoManager.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy releases the bound view references.
        ButterKnife.unbind(this);
    }
}
