/*
 * Binds a vehicle to the user's account from a plate type, a one-character region prefix and the
 * typed rest of the plate, and then refreshes the local vehicle table. onCreate wires the click
 * listeners and starts a single location fix whose result may preset the prefix. onResume shows a
 * prefix saved in preferences, or "贵" if none is saved. Confirming validates the input, shows the
 * loading dialog and calls bindVehicleInfo; a success there chains into getVehicleRecord, which
 * upserts each returned record through GreenDao and then finishes. Both requests are tagged with
 * this activity, so onDestroy can cancel them along with the location client.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加快速通使车辆
 */
@SuppressWarnings("ALL")
public class AddKstsClActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView mBack;                            //返回健
    @Bind(R.id.ll_choiceHpzl)
    LinearLayout choiceHpzlLl;                 //选择号牌种类
    @Bind(R.id.ll_choiceHphmCity)
    LinearLayout choiceHphmCityLL;             //选择号牌所在地市(缩写)
    @Bind(R.id.tv_hphmCity)
    TextView hphmCityTV;                       //显示号牌所在地市缩写
    @Bind(R.id.hpzl)
    TextView hpzl;                             //号牌种类
    @Bind(R.id.hphm)
    EditText hphm;                             //号牌号码
    @Bind(R.id.iv_hphmNote)
    ImageView hphmNoteIV;                      //号牌说明
    @Bind(R.id.fdjh)
    EditText fdjh;                             //发动机号
    @Bind(R.id.iv_fdjhNote)
    ImageView fdjhNoteIV;                      //发动机号说明
    @Bind(R.id.btn_sure)
    Button btnSure;                            //确认按钮
    /**
     * Kept in a field so hpzlBtnListener can dismiss it after a choice; showHpzlChooseDialog
     * replaces it with a new Dialog on each call.
     */
    Dialog hpzlDialog;                            //选择号牌种类Dialog
    /**
     * Code placed in front of the plate in the bind content; it keeps its previous value when the
     * hpzl text matches neither label in judgeChooseType.
     */
    private String hpzlFlag = "02";                    //号牌种类标识(默认蓝牌)
    /**
     * Created in initView, shown by judgeChooseType just before the bind request, and dismissed by
     * the request callbacks.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Created by initAmapLocation with the application context; onDestroy destroys it and sets it
     * to null.
     */
    private AMapLocationClient mLocationClient;        //高德定位客户端


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ksts_cl);
        // Must run after setContentView so the @Bind fields can find their views in the inflated
        // layout; onDestroy undoes it with unbind.
        ButterKnife.bind(this);

        initView();                            //初始化View
    }

    //初始化View
    private void initView() {
        // Created before any listener is attached, so judgeChooseType and the callbacks can use it
        // without a null check.
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        if (mBack != null) {
            mBack.setOnClickListener(this);    //返回健
        }
        // Location setup errors are only printed, so the listeners below are still attached; the
        // prefix then stays at whatever onResume shows.
        try {      //高德定位初始化
            initAmapLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each listener goes to this activity's onClick, which dispatches on the view id.
        if (choiceHpzlLl != null) {
            choiceHpzlLl.setOnClickListener(this);        //选择号牌种类
        }
        if (choiceHphmCityLL != null) {
            choiceHphmCityLL.setOnClickListener(this);    //选择号牌所在地市(缩写)
        }
        if (btnSure != null) {
            btnSure.setOnClickListener(this);             //确认按钮
        }
        if (hphmNoteIV != null) {
            hphmNoteIV.setOnClickListener(this);          //号牌号码说明
        }
        if (fdjhNoteIV != null) {
            fdjhNoteIV.setOnClickListener(this);          //发动机号说明
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch also checks isFinishing and its bound view, so clicks that arrive while the
        // activity is closing do nothing; exceptions from the dialog and validation calls are only
        // printed.
        switch (view.getId()) {
            case R.id.back:              //返回健
                if (mBack != null && !isFinishing()) {
                    finish();
                }
                break;
            case R.id.ll_choiceHphmCity:             //选择号牌所在地市(缩写)
                if (!isFinishing() && choiceHphmCityLL != null) {
                    showHphmCityDialog();            //显示选择号牌所在地市(缩写)Dialog
                }
                break;
            // Both note icons open the same explanation dialog.
            case R.id.iv_hphmNote:                   //号牌号码说明
                if (!isFinishing() && hphmNoteIV != null) {
                    try {
                        showParameterExplain();      //车辆信息参数说明
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_fdjhNote:                   //发动机号说明
                if (!isFinishing() && fdjhNoteIV != null) {
                    try {
                        showParameterExplain();     //车辆信息参数说明
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_choiceHpzl:                      //选择号牌种类
                if (hpzl != null && !isFinishing()) {
                    try {
                        showHpzlChooseDialog();     //显示选择号牌种类Dialog
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_sure:                     //确认按钮
                if (!isFinishing() && btnSure != null) {
                    try {
                        judgeChooseType();          //验证输入的号牌种类和号牌号码是否正确
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    //显示选择号牌所在地市(缩写)Dialog
    private void showHphmCityDialog(){

        // Inflated with no parent because the AlertDialog builder becomes its container.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hphm_city, null);
        GridView hphmCityGV = (GridView)view.findViewById(R.id.gv_hphm_city);

        //数据源
        final String[] hphmCitys ={"辽", "吉", "苏", "浙", "鲁", "豫", "鄂", "湘", "粤", "琼", "贵",
                "渝", "皖", "新", "藏", "京", "云", "闽", "川", "甘", "宁", "蒙", "沪", "冀", "陕", "津",
                "黑", "晋", "赣", "桂", "青"};

        // Each character becomes a one-entry map under "hphmCity", so the 31 characters give 31
        // grid cells in array order.
        List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
        for(String hphmCity :hphmCitys){
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("hphmCity", hphmCity);
            data.add(map);
        }

        //创建adpter容器
        String [] from ={"hphmCity"};
        // SimpleAdapter pairs from and to by position, so the "hphmCity" value goes into
        // tv_hphm_city of item_hphm_city.
        int [] to ={R.id.tv_hphm_city};
        SimpleAdapter adapter =new SimpleAdapter(this, data, R.layout.item_hphm_city, from, to);
        hphmCityGV.setAdapter(adapter); //设置复用的适配器

        //设置dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // Declared final so the item listener below can dismiss it.
        final Dialog dialog = builder.create();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Anchors the dialog to the bottom of the screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.show();

        //设置监听
        hphmCityGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes hphmCitys directly, because the adapter data was built from
                // that array in the same order.
                hphmCityTV.setText(hphmCitys[position]);
                // Saved under "prefix", where onResume and the location listener read it; once it
                // is saved, later visits show this choice and a location fix no longer overwrites
                // it.
                PreferencesUtils.getInstance().putString(AddKstsClActivity.this, "prefix", hphmCitys[position]);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //车辆信息参数说明
    private void showParameterExplain() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflates the explanation layout and wires nothing into it, so the dialog closes only
        // through the system dismiss paths.
        builder.setView(R.layout.view_vehicle_parameter_explain);
        Dialog dialog = builder.create();
        dialog.show();
    }

    //验证输入的号牌种类和号牌号码是否正确
    private void judgeChooseType() {

        // Reads the displayed label, which is empty until a choice is made in the type dialog.
        String hpzl_str = hpzl.getText().toString().trim();          //号牌种类
        String hphmhlw = hphm.getText().toString().trim().toUpperCase();  //号牌号码后六位
        // Full plate = prefix + upper-cased typed text; for example, "贵" + "b12345" gives
        // "贵B12345".
        String hphm_str = (hphmCityTV.getText().toString() + hphmhlw).toUpperCase();   //号牌号码

        //做出判断
        if (TextUtils.isEmpty(hpzl_str)) {
            ToastUtils.show(this, "请选择号牌种类", 3000);
        } else if (TextUtils.isEmpty(hphmhlw)) {
            ToastUtils.show(this, "请输入号牌号码", 3000);
        } else if (hphm_str.length() != 7) {
            ToastUtils.show(this, "号牌号码输入错误", 3000);
        } else if (hphm_str.substring(0, 2).equals("贵A")) {
            ToastUtils.show(this, "贵阳市号牌车辆不受开四停四规则限制！", 3000);
        } else {
            //拼接号牌类型标识
            if (hpzl_str.equals("蓝牌(02)")) {
                hpzlFlag = "02";
            } else if (hpzl_str.equals("黄牌(01)")) {
                hpzlFlag = "01";
            }

            //加载动画
            loadingAnimationDialog.buildProgressDialog();

            //调用接口绑定车辆信息
            bindVehicleInfo(hpzlFlag+hphm_str);
        }
    }

    //绑车接口
    private void bindVehicleInfo(String content){

        //serial和access_token
        String serial = PreferencesUtils.getInstance().getString(AddKstsClActivity.this, "Serial", "");
        // Both values come from preferences with an empty default and are sent as they are, even
        // when empty.
        final String access_token = PreferencesUtils.getInstance().getString(AddKstsClActivity.this, "access_token", "");

        // contentsecret and cjh are always sent as empty strings by this screen.
        Map<String,String> params = new HashMap<>();
        params.put("content",content);      //车牌+车牌号(车牌种类 02 01)
        params.put("contentsecret", "");    //ContentSecret
        params.put("cjh","");               //cjh
        params.put("serial", serial);            //serial
        params.put("access_token", access_token);  //access_token

        // The tag(this) call lets onDestroy cancel this request through cancelTag.
        OkGo.<String>post("https://app.vehicle-service.example/v2/bind/bindcontent")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 String body = response.body();
                                 try {
                                     JSONObject jsonObject = JSON.parseObject(body);
                                     // With fastjson, getIntValue reads a missing "code" as 0. On
                                     // 0 the loading dialog is left open and getVehicleRecord
                                     // continues the flow.
                                     if (jsonObject.getIntValue("code") == 0) {  //绑定成功，获取当前登录用户绑定的所有车辆
                                         getVehicleRecord();
                                     } else if (jsonObject.getIntValue("code") == 2) {
                                         // In this branch the dialog is dismissed even if the
                                         // activity is finishing; only showing the re-login prompt
                                         // is guarded.
                                         loadingAnimationDialog.dismissProgressDialog();
                                         AlertDialog.Builder builder = new AlertDialog.Builder(AddKstsClActivity.this);
                                         builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").
                                                 setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                     @Override
                                                     public void onClick(DialogInterface dialogInterface, int i) {
                                                         // Opens the login screen without finishing this
                                                         // activity, so the user can come back to the form.
                                                         startActivity(new Intent(CXWYApplication.getContext(), LoginActivity.class));
                                                         dialogInterface.dismiss();
                                                     }
                                                 });

                                         Dialog dialog = builder.create();
                                         // Avoids showing a dialog on an activity that is already
                                         // closing.
                                         if (!isFinishing()){
                                             dialog.show();
                                         }
                                     } else {
                                         if (!isFinishing()) {
                                             loadingAnimationDialog.dismissProgressDialog();
                                             ToastUtils.showShort(AddKstsClActivity.this, "车辆信息保存失败");
                                         }
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     if (!isFinishing()) {
                                         loadingAnimationDialog.dismissProgressDialog();
                                         ToastUtils.showShort(AddKstsClActivity.this, "车辆信息保存失败");
                                     }
                                 }
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 if (!isFinishing()) {
                                     loadingAnimationDialog.dismissProgressDialog();
                                     ToastUtils.showShort(CXWYApplication.getContext(), getString(R.string.network_request_timeout));
                                 }
                             }
                         }
                );
    }

    //获取当前登录用户绑定的所有车辆
    private void getVehicleRecord() {
        //serial和access_token
        final String serial = PreferencesUtils.getInstance().getString(AddKstsClActivity.this, "Serial", "");
        // Same preference keys as bindVehicleInfo; serial is final because the callback also
        // stores it with each record.
        String access_token = PreferencesUtils.getInstance().getString(AddKstsClActivity.this, "access_token", "");

        Map<String,String> params = new HashMap<>();
        params.put("serial", serial);            //serial
        params.put("access_token", access_token);  //access_token

        // Fetches every vehicle bound to the account, not just the one just added, so the local
        // table is brought up to date as a whole.
        OkGo.<String>post("https://app.vehicle-service.example/v2/bind/all")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 String body = response.body();
                                 try {
                                     JSONObject jsonObject = JSON.parseObject(body);
                                     if (jsonObject.getIntValue("code") == 0) {
                                         // A missing or empty "result" skips the loop, but the
                                         // success path below still runs.
                                         JSONArray vehicleRecordJsonArray = jsonObject.getJSONArray("result");
                                         if (vehicleRecordJsonArray != null && vehicleRecordJsonArray.size() > 0) {
                                             for (int i = 0; i < vehicleRecordJsonArray.size(); i++) {
                                                 JSONObject vehicleRecordJSONObject = vehicleRecordJsonArray.getJSONObject(i);
                                                 // getString returns null for keys that are absent,
                                                 // and those nulls are passed on to the database.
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
                                                 //将车辆信息保存到数据库
                                                 insOrUpdateVehicleRecord(serial,vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl,
                                                         brandItem, carYear, pailiang, brandImg);
                                             }
                                         }
                                         // Reached after every record is stored; a database
                                         // exception thrown in the loop skips this and lands in
                                         // the catch, with the loading-failure toast.
                                         if (!isFinishing()) {
                                             loadingAnimationDialog.dismissProgressDialog();
                                             ToastUtils.showShort(AddKstsClActivity.this, "车辆信息保存成功");
                                             finish();
                                         }
                                     } else if (jsonObject.getIntValue("code") == 2) {
                                         // Same session-expired flow as in bindVehicleInfo,
                                         // opening LoginActivity with this activity as the
                                         // context.
                                         loadingAnimationDialog.dismissProgressDialog();
                                         AlertDialog.Builder builder = new AlertDialog.Builder(AddKstsClActivity.this);
                                         builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").
                                                 setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                     @Override
                                                     public void onClick(DialogInterface dialogInterface, int i) {
                                                         startActivity(new Intent(AddKstsClActivity.this, LoginActivity.class));
                                                         dialogInterface.dismiss();
                                                     }
                                                 });

                                         Dialog dialog = builder.create();
                                         if (!isFinishing()){
                                             dialog.show();
                                         }
                                     } else {
                                         // Any other code means the bind succeeded but the list
                                         // could not be loaded, which the toast reports.
                                         if (!isFinishing()) {
                                             loadingAnimationDialog.dismissProgressDialog();
                                             ToastUtils.showShort(AddKstsClActivity.this, "车辆档案信息加载失败");
                                         }
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     if (!isFinishing()) {
                                         loadingAnimationDialog.dismissProgressDialog();
                                         ToastUtils.showShort(AddKstsClActivity.this, "车辆档案信息加载失败");
                                     }
                                 }
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 if (!isFinishing()) {
                                     loadingAnimationDialog.dismissProgressDialog();
                                     ToastUtils.showShort(AddKstsClActivity.this, getString(R.string.network_request_timeout));
                                 }
                             }
                         }
                );
    }

    //将车辆信息保存到数据库
    private void insOrUpdateVehicleRecord(String serial,String vehicleRecordId,String content, String contentSecret, String cjh,
                                          String cclzrq, String bxdqrq, String scrq, String logoUrl, String brandItem, String carYear,
                                          String pailiang,String brandImg){
        // A new manager is opened and closed for each record, so a list of n vehicles opens n
        // sessions one after another.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();

        //检测是否重复存储该条数据
        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(serial),
                VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId)).build().unique();
        // greenDAO's unique() returns null when no row matches and throws when more than one does;
        // that exception reaches the caller's catch.
        if (vehicleRecordBean != null) {
            // Every field except the lookup key is overwritten, so an existing row keeps its
            // primary key and picks up the server's values.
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
            // A null id lets greenDAO assign the key on insert; serial and record id make the row
            // findable by the query above next time.
            VehicleRecordBean vehicleRecordBean1 = new VehicleRecordBean(null,serial,vehicleRecordId,content,contentSecret,cjh,
                    cclzrq,bxdqrq,scrq,logoUrl,brandItem,carYear,pailiang,brandImg);
            vehicleRecordBeanDao.insert(vehicleRecordBean1);
        }
        greenDaoManager.close();
    }

    //*******************************定位开始**************************

    //初始化高德定位
    private void initAmapLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位一次，且设置了不会被频繁调用。
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置网络连接超时时间
        mLocationOption.setHttpTimeOut(30000);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);   //关闭缓存机制 高精度定位模式下才有效
        // Options are applied before startLocation; with setOnceLocation the listener is called
        // once per start.
        mLocationClient.setLocationOption(mLocationOption);
        //开始定位
        mLocationClient.startLocation();
    }

    //定位回调
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A prefix the user saved, which onResume shows, is kept; a location result fills only an unsaved one
            boolean noSavedPrefix = "null".equals(
                    PreferencesUtils.getInstance().getString(AddKstsClActivity.this, "prefix", "null"));
            // Three outcomes: no location object, a location with a nonzero error code, or a
            // success that is matched against the resource arrays.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //省
                    String province = aMapLocation.getProvince();
                    //市
                    String city = aMapLocation.getCity();

                    KLog.e("定位位置："+province+city);

                    // Stays -1 when neither the province nor the city is in the list, which leaves
                    // the displayed prefix unchanged.
                    int index = -1;
                    // The two resource arrays are used in parallel: the index of a match in
                    // province_and_city selects the entry at the same index in
                    // provinceAbbreviation.
                    String[] provinceArray = getResources().getStringArray(R.array.province_and_city);
                    String[] abbreviationArray = getResources().getStringArray(R.array.provinceAbbreviation);
                    List<String> provinceList = new ArrayList<>();
                    for (int i = 0; i < provinceArray.length; i++) {
                        provinceList.add(provinceArray[i]);
                    }
                    // The province is tried before the city, so the city is used only when the
                    // province name is not listed.
                    if (provinceList.contains(province)) {
                        index = provinceList.indexOf(province);
                    } else if (provinceList.contains(city)) {
                        index = provinceList.indexOf(city);
                    }
                    // The fix is asynchronous and may arrive after onResume has shown "贵"; it
                    // replaces that only while no prefix is saved.
                    if (index >= 0 && hphmCityTV != null && noSavedPrefix) {
                        hphmCityTV.setText(abbreviationArray[index]);    //按照定位信息显示默认的省市缩写
                    }
                } else {
                    // An error result falls back to "贵" under the same saved-prefix condition.
                    if (hphmCityTV != null && noSavedPrefix) {
                        hphmCityTV.setText("贵");             //       定位失败则默认显示"贵"
                    }
                    KLog.e("ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            } else {
                // A null location gets the same fallback and logging as an error result.
                if (hphmCityTV != null && noSavedPrefix) {
                    hphmCityTV.setText("贵");                 //定位失败则默认显示"贵"
                }
                KLog.e("定位失败");
            }
        }
    };

    //*******************************定位结束**************************

    //显示选择号牌种类Dialog
    private void showHpzlChooseDialog() {
        // Built with a custom style and a fresh content view on each call, instead of reusing the
        // previous dialog.
        hpzlDialog = new Dialog(this, R.style.dialog_user_choose);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_hpzl_choose, null);
        // Both options share hpzlBtnListener, which tells them apart by view id.
        root.findViewById(R.id.hpzl_blue).setOnClickListener(hpzlBtnListener);
        root.findViewById(R.id.hpzl_yellow).setOnClickListener(hpzlBtnListener);
        hpzlDialog.setContentView(root);
        Window dialogWindow = hpzlDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        // The window is made as wide as the screen.
        lp.width = (getResources().getDisplayMetrics().widthPixels);
        // Measuring with 0, 0 passes UNSPECIFIED for both dimensions, so the measured height is
        // the layout's natural height, which is then used as the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        // A touch outside closes the dialog without changing the hpzl text.
        hpzlDialog.setCanceledOnTouchOutside(true);
        hpzlDialog.show();
    }

    //号牌种类选择监听
    private View.OnClickListener hpzlBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each option writes the exact label that judgeChooseType compares against before it
            // closes the dialog.
            switch (v.getId()) {
                case R.id.hpzl_blue:  //蓝牌
                    hpzl.setText("蓝牌(02)");
                    if (hpzlDialog != null) {
                        hpzlDialog.dismiss();
                    }
                    break;
                case R.id.hpzl_yellow:  //黄牌
                    hpzl.setText("黄牌(01)");
                    if (hpzlDialog != null) {
                        hpzlDialog.dismiss();
                    }
                    break;
                // Clicks from any other view id are ignored and the dialog stays open.
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        // Runs after onCreate and again on each return from another screen, such as the login
        // screen.
        super.onResume();
        try {
            if (!isFinishing() && hphmCityTV != null) {
                // Uses the text "null" as the default, so a missing key and a stored "null" are
                // treated the same way.
                String prefix = PreferencesUtils.getInstance().getString(this, "prefix", "null");
                if (!"null".equals(prefix)) {
                    hphmCityTV.setText(prefix);
                } else {
                    hphmCityTV.setText("贵");    //未保存前缀时默认显示"贵"
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views, cancels the pending requests tagged with this activity, and destroys
        // the location client so a late fix is not delivered.
        super.onDestroy();
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
