/*
 * Shows one vehicle's saved details and stored violation records for the current account, and lets
 * the user change the car logo, the inspection date and the insurance date, or delete everything
 * stored for the vehicle. onCreate splits the intent's "content" extra into plate type and plate
 * number. It reads the matching greenDAO rows into fields, renders them, and starts a
 * VehicleIllegalsQueryNum lookup that reports back through the VehicleIllegalsQueryOkInterface
 * callbacks at the end of the class. Every local read and write is keyed by the account serial
 * plus plate type and plate number. Each helper opens its own GreenDaoManager, and onResume
 * re-reads the info row so changes made in child screens appear on return.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ClInfoDataBean;
import cn.garrenix.chexingwuyou.bean.IllegalAddextra;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.ClInfoDataBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalAddextraDao;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.illegals.VehicleIllegalsQueryNum;
import cn.garrenix.chexingwuyou.illegals.dataDealMethod.VehicleIllegalsQueryOkInterface;
import cn.garrenix.chexingwuyou.ui.adapter.VehicleInfoAdapter;
import cn.garrenix.chexingwuyou.utils.DateUtils;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/***
 * 修改机动车相关信息，删除机动车相关信息
 */

public class VehicleInfoActivity extends BaseActivity implements View.OnClickListener,VehicleIllegalsQueryOkInterface {
    /**
     * Views from this group are injected by ButterKnife.bind in onCreate and released in
     * onDestroy, so they are only valid between those two calls.
     */
    @Bind(R.id.iv_break)
    ImageView backTV;
    @Bind(R.id.ll_vip)
    LinearLayout vipLL;
    @Bind(R.id.ll_menu)
    LinearLayout menuLL;
    @Bind(R.id.ll_illegalsIsEmpty)
    RelativeLayout illegalsIsEmptyLL;
    @Bind(R.id.lv_illegals)
    ListView illegalsLV;
    /**
     * These plain view fields are not injected; initHeadView fills them with findViewById, and it
     * must run before showData or onResume touches them.
     */
    TextView hphmTV,hpzlTV,vehicleZtTV,scrqTV,bxrqTV,fdjhTV,cjhTV,djkwzTV,wzfkgjTV,wclwzTV,wzkfgjTV,vipNoteTV;
    TextView modifyVehinfoTV,vehicleScrqTV,vehicleBxrqTV;
    @Bind(R.id.tv_vip)
    TextView vipTV;
    @Bind(R.id.tv_menuvip)
    TextView menuvipTV;

    LinearLayout vehicleFdjhLL,vehicleCjhLL;
    @Bind(R.id.rl_menuView)
    RelativeLayout menuViewRL;
    @Bind(R.id.ll_menuDelete)
    LinearLayout menuDeleteLL;
    @Bind(R.id.ll_menuUpdateVehicleInfo)
    LinearLayout menuUpdateVehicleInfoLL;
    @Bind(R.id.ll_menuVip)
    LinearLayout menuVipLL;
    @Bind(R.id.ll_ui)
    LinearLayout uiLL;

    RelativeLayout vehicleInfoRL;
    /**
     * Account serial read from preferences in initData; it is part of the key of every row this
     * screen reads, updates, inserts or deletes.
     */
    private String serial;
    ImageView vipIV;
    ImageView setBxrqIV;
    private VehicleInfoAdapter vehicleInfoAdapter;

    /**
     * This list instance is handed to the adapter once and never replaced; getLocalIllegalsData
     * clears and refills it in place, so notifyDataSetChanged on the adapter shows the new rows.
     */
    private List<IllegalAddextra> illegalAddextraList= new ArrayList<>();
    /**
     * Info row and statistics row for this vehicle as last loaded by getLocalIllegalsData; either
     * can be null when nothing is stored, and showData checks for that before every use.
     */
    private ClInfoDataBean clInfoDataBean;
    private IllegalsStatistics illegalsStatistics;
    /**
     * Shared progress dialog: built in initData, also handed to VehicleIllegalsQueryNum, and
     * dismissed by whichever network or query callback finishes.
     */
    private LoadingAnimationDialog loadingAnimationDialog;


    //保存界面传过来的车牌号码，车牌类型
    private String hphm,hpzl,content;
    /**
     * Dialog ids passed to showDialog, and also the values of dateFlag, which tells the shared
     * date listener which date field it is filling.
     */
    private final int VEHICLE_SCRQ=0;
    private final int VEHICLE_BXRQ=1;
    /**
     * Starts at -1 so the date listener writes nothing until onCreateDialog or onPrepareDialog has
     * set it to one of the two ids.
     */
    private int dateFlag=-1;
    ImageView vehicleIconIV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_info);
        // Binding must come before initHeadView and initData, because showData in initData writes
        // to injected views such as vipTV and illegalsIsEmptyLL.
        ButterKnife.bind(this);
        // Order matters: the manual views must exist before initData renders into them, and
        // initData fills illegalAddextraList before initView gives that list to the adapter.
        initHeadView();
        initData();
        initView();
    }

    private void initHeadView() {
        vehicleInfoRL=((RelativeLayout)findViewById(R.id.rl_vehicleInfo));
        hphmTV=((TextView)findViewById(R.id.tv_hphm));
        hpzlTV=((TextView)findViewById(R.id.tv_hpzl));
        vehicleZtTV=((TextView)findViewById(R.id.tv_vehicleZt));
        scrqTV=((TextView)findViewById(R.id.tv_scrq));
        bxrqTV=((TextView)findViewById(R.id.tv_bxrq));
        vehicleFdjhLL=((LinearLayout)findViewById(R.id.ll_vehicleFdjh));
        fdjhTV=((TextView)findViewById(R.id.tv_fdjh));
        vehicleCjhLL=((LinearLayout)findViewById(R.id.ll_vehicleCjh));
        cjhTV=((TextView)findViewById(R.id.tv_cjh));
        wclwzTV=((TextView)findViewById(R.id.tv_wclwz));
        wzkfgjTV=((TextView)findViewById(R.id.tv_wzkfgj));
        vipIV=((ImageView) findViewById(R.id.iv_vip));
        djkwzTV =((TextView)findViewById(R.id.tv_djkwz));
        wzfkgjTV=((TextView)findViewById(R.id.tv_wzfkgj));
        vehicleIconIV=((ImageView)findViewById(R.id.iv_vehicleIcon));
        vipNoteTV=((TextView)findViewById(R.id.tv_vipNote)); //温馨提示
        setBxrqIV=((ImageView)findViewById(R.id.iv_setBxrq));
        modifyVehinfoTV=(TextView)findViewById(R.id.tv_modify_vehinfo);
        vehicleScrqTV=(TextView)findViewById(R.id.tv_vehicle_scrq);
        vehicleBxrqTV=(TextView)findViewById(R.id.tv_vehicle_bxrq);
    }

    private void initView() {
        // The adapter gets the same list object the activity keeps refilling, so later reloads
        // need only a notifyDataSetChanged call.
        vehicleInfoAdapter = new VehicleInfoAdapter(illegalAddextraList, this);
        illegalsLV.setAdapter(vehicleInfoAdapter);

        backTV.setOnClickListener(this);
        menuLL.setOnClickListener(this);
        vehicleInfoRL.setOnClickListener(this);
        vipLL.setOnClickListener(this);
        menuVipLL.setOnClickListener(this);
        menuDeleteLL.setOnClickListener(this);
        menuUpdateVehicleInfoLL.setOnClickListener(this);
        modifyVehinfoTV.setOnClickListener(this);
        vehicleIconIV.setOnClickListener(this);
        uiLL.setOnClickListener(this);
        vipNoteTV.setOnClickListener(this);
        setBxrqIV.setOnClickListener(this);
        vehicleBxrqTV.setOnClickListener(this);
        vehicleScrqTV.setOnClickListener(this);

        // Any touch on the list closes the overflow menu panel first.
        illegalsLV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(menuViewRL!=null){
                    menuViewRL.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and fires
                // item clicks.
                return false;
            }
        });
        illegalsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuViewRL.setVisibility(View.GONE);
                // The guard skips the detail screen when no records are loaded; the four extras
                // identify one violation for VehicleIllegalsDetailActivity.
                if((illegalAddextraList!=null) && (illegalAddextraList.size()>0)){
                    IllegalAddextra illegalAddextra= illegalAddextraList.get(position);
                    startActivity(new Intent(VehicleInfoActivity.this,VehicleIllegalsDetailActivity.class)
                            .putExtra("hphm",illegalAddextra.getHphm())
                            .putExtra("hpzl",illegalAddextra.getHpzl())
                            .putExtra("wfsj",illegalAddextra.getWfsj())
                            .putExtra("wfxw",illegalAddextra.getWfxw())
                    );
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Apart from the back and menu buttons, every branch hides the overflow panel before
        // acting, so the panel never stays open over another screen or dialog.
        switch (v.getId()) {
            case R.id.iv_setBxrq:
                menuViewRL.setVisibility(View.GONE);
                modifyVehicleInfo();
                break;
            case R.id.iv_break:
                finish();
                break;
            case R.id.ll_ui:
                menuViewRL.setVisibility(View.GONE);
                break;
            case R.id.ll_menu:
                menuViewRL.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_vehicleInfo:
                menuViewRL.setVisibility(View.GONE);
                break;
            case R.id.tv_vipNote:
                menuViewRL.setVisibility(View.GONE);
                buyVip();
                break;
            case R.id.iv_vehicleIcon:
                menuViewRL.setVisibility(View.GONE);
                // Request code 0 is the only code onActivityResult handles; the chosen logo URL
                // comes back under the "carLogoIconUrl" extra.
                startActivityForResult(new Intent(VehicleInfoActivity.this, CarLogoActivity.class).putExtra("hphm", hphm).putExtra("hpzl", hpzl), 0);
                break;
            case R.id.tv_modify_vehinfo:
                menuViewRL.setVisibility(View.GONE);
                modifyVehicleInfo();
                break;
            case R.id.tv_vehicle_scrq: //审车日期设置
                menuViewRL.setVisibility(View.GONE);
                // showDialog goes through onCreateDialog on first use and onPrepareDialog on every
                // use, and those two set dateFlag so the picked date lands in the inspection
                // field.
                showDialog(VEHICLE_SCRQ);
                break;
            case R.id.tv_vehicle_bxrq: //保险日期设置
                menuViewRL.setVisibility(View.GONE);
                // Same path as the inspection picker, but with VEHICLE_BXRQ, so the picked date is
                // written to the insurance field.
                showDialog(VEHICLE_BXRQ);
                break;
            case R.id.ll_vip:
                menuViewRL.setVisibility(View.GONE);
                KLog.e("购买VIP");
                buyVip();
                break;
            case R.id.ll_menuVip: //购买VIP
                menuViewRL.setVisibility(View.GONE);
                KLog.e("购买VIP");
                buyVip();
                break;
            case R.id.ll_menuDelete: //删除机动车相关数据
                menuViewRL.setVisibility(View.GONE);
                KLog.e("删除机动车相关数据");
                showDeleteVehicleDataDialog();
             break;
            case R.id.ll_menuUpdateVehicleInfo: //修改机动车信息
                menuViewRL.setVisibility(View.GONE);
                KLog.e("修改机动车信息");
                modifyVehicleInfo();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored silently; only RESULT_OK with a non-blank URL changes the
        // logo, and every other RESULT_OK case shows the failure toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if(data!=null){
                        final Bundle extras = data.getExtras();
                        if(extras!=null){
                            final String carLogoIconUrl = extras.getString("carLogoIconUrl");
                            // A null, empty or whitespace-only URL counts as failure, for example
                            // "  " after trim has length 0.
                            if(carLogoIconUrl==null || carLogoIconUrl.trim().length()==0){
                                if(!isFinishing()){
                                    ToastUtils.showLong(this,"车标修改失败");
                                }
                            }else {
                                KLog.e(carLogoIconUrl);
                                // The server takes the logo first; its success shows and saves it.
                                submitCarLogoUrl(carLogoIconUrl);
                            }
                        }else {
                            if(!isFinishing()){
                                ToastUtils.showLong(this,"车标修改失败");
                            }
                        }
                    }else {
                        if(!isFinishing()){
                            ToastUtils.showLong(this,"车标修改失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /***
     * 提交车标地址到服务器更新
     * @param carLogoIconUrl
     */
    private void submitCarLogoUrl(final String carLogoIconUrl) {
        // Builds the full update request for the vehicle. The server call carries all dates and
        // the logo together, so the values not being changed are taken from the local row.
        final String logo_url= carLogoIconUrl;
        final String content=hpzl+hphm;
        //获取本地保存的审车日期，保险日期
        String cclzrq=" ";
        String bxdqrq=" ";
        String scrq=" ";
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        // unique() expects at most one row for serial, plate type and plate number, which the save
        // helpers keep true by updating before they ever insert.
        ClInfoDataBean clInfoDataBean = clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial), ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl), ClInfoDataBeanDao.Properties.Hphm.eq(hphm)).build().unique();
        if(clInfoDataBean!=null){
            if(clInfoDataBean.getScrq()!=null) scrq=clInfoDataBean.getScrq();
            if(clInfoDataBean.getBxrq()!=null) bxdqrq=clInfoDataBean.getBxrq();
        }
        greenDaoManager.close();
        // The token falls back to an empty string when none is stored, and the request is sent
        // anyway.
        String access_token= PreferencesUtils.getInstance().getString(this,"access_token","");
        Map<String,String> params = new HashMap<>();
        params.put("content",content);
        params.put("logo_url",logo_url);
        params.put("cclzrq",cclzrq);
        params.put("bxdqrq",bxdqrq);
        params.put("scrq",scrq);
        params.put("serial",serial);
        params.put("access_token",access_token);
        OkGo.<String>post("https://api.example/v2/bind/updatedate").tag(this).params(params,true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                JSONObject jsonObject = JSON.parseObject(body);
                // Code 0 means the server accepted the change; only then is the logo shown and
                // saved locally, and the progress dialog is dismissed in both Glide outcomes.
                if(jsonObject.getIntValue("code")==0){
                    Glide.with(VehicleInfoActivity.this).load(carLogoIconUrl).error(R.mipmap.logo_header).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            vehicleIconIV.setImageDrawable(resource);
                            loadingAnimationDialog.dismissProgressDialog();
                            saveCarLogoUrl(carLogoIconUrl);
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e,errorDrawable);
                            vehicleIconIV.setImageResource(R.mipmap.logo_header);
                            loadingAnimationDialog.dismissProgressDialog();
                            if(!isFinishing()){
                                ToastUtils.showLong(VehicleInfoActivity.this,"车标修改失败");
                            }
                        }
                    });
                }else if(jsonObject.getIntValue("code")==2){
                    try{
                        loadingAnimationDialog.dismissProgressDialog();
                        AlertDialog.Builder builder= new AlertDialog.Builder(VehicleInfoActivity.this);
                        builder.setTitle("温馨提示")
                                .setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(dialog!=null){
                                            dialog.dismiss();
                                        }
                                        startActivity(new Intent(VehicleInfoActivity.this,LoginActivity.class));
                                    }
                                });
                        // Not cancelable, so the only way out is the button that opens the login
                        // screen.
                        builder.setCancelable(false);
                        Dialog dialog = builder.create();
                        if(!isFinishing()){
                            dialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    loadingAnimationDialog.dismissProgressDialog();
                    if(!isFinishing()){
                        ToastUtils.showLong(VehicleInfoActivity.this,"车标修改失败");
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingAnimationDialog.dismissProgressDialog();
                if(!isFinishing()){
                    ToastUtils.showLong(VehicleInfoActivity.this,"网络请求超时，请稍后重试");
                }
            }
        });
    }
    /***
     * 保存车标的地址到本地数据库
     * @param carLogoIconUrl
     */
    private void saveCarLogoUrl(String carLogoIconUrl) {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        ClInfoDataBean clInfoDataBean= clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial), ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl), ClInfoDataBeanDao.Properties.Hphm.eq(hphm)).build().unique();
        if(clInfoDataBean!=null){
            clInfoDataBean.setCarLogoIconUrl(carLogoIconUrl);
            clInfoDataBeanDao.update(clInfoDataBean);
            KLog.e("车标地址更新成功");
        }else {
            // No row yet, so one is inserted with a null id and empty strings for every field
            // except the keys and the logo URL.
            ClInfoDataBean clInfoDataBeanOne= new ClInfoDataBean(null,serial,hphm,hpzl,"","","","",carLogoIconUrl);
            clInfoDataBeanDao.insert(clInfoDataBeanOne);
            KLog.e("车标地址插入成功");
        }
        greenDaoManager.close();
    }
    /*************************************************机动车信息管理************************************************************/
    /*********************************车箱日期设置****************************************/
    //作为监听器传递到 DatePickerDialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =  new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            String mm;
            String dd;
            // DatePicker months are zero-based, so one is added; indexes 0 to 8 (months 1 to 9)
            // get a leading zero, for example index 8 gives "09" and index 9 gives "10".
            int month= monthOfYear+1;
            if(monthOfYear<9){
               mm="0"+month;
            }else {
                mm=String.valueOf(month);
            }
            // Days 1 to 9 are padded the same way, so day 5 gives "05" and every date has the form
            // yyyy-MM-dd.
            if(dayOfMonth<=9){
                dd="0"+dayOfMonth;
            }else {
                dd=String.valueOf(dayOfMonth);
            }
            // The date goes to the server, and on its success to the label and the local database.
            if (dateFlag==VEHICLE_SCRQ) {
                String scrq=String.valueOf(year) + "-" + mm + "-" + dd;
                sbumitVehicleScrq(scrq);
            }
            if (dateFlag==VEHICLE_BXRQ) {
                String bxrq=String.valueOf(year) + "-" + mm + "-" + dd;
                submitVehicleBxrq(bxrq);
            }
        }

    };

    //创建dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called once per id by the managed dialog system; the cached dialog is reused afterwards,
        // so the picker starts on today's date only the first time it is shown.
        Dialog dialog = null;
        // Year, month and day come from a calendar in the China locale; month stays zero-based, as
        // DatePickerDialog expects.
        Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

        int mYear=dateAndTime.get(Calendar.YEAR);
        int mMonth=dateAndTime.get(Calendar.MONTH);
        int mDay=dateAndTime.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case  VEHICLE_SCRQ:
                dateFlag=VEHICLE_SCRQ;
                dialog=new DatePickerDialog(this, mDateSetListener, mYear, mMonth,mDay);
                break;
            case  VEHICLE_BXRQ:
                dateFlag=VEHICLE_BXRQ;
                dialog=new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
        }


        return dialog;
    }


    //准备dialog
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs before every showDialog, including reuse of a cached dialog, so dateFlag always
        // matches the picker that is about to open.
        switch (id) {
            case  VEHICLE_SCRQ:
                dateFlag=VEHICLE_SCRQ;
                break;
            case  VEHICLE_BXRQ:
                dateFlag=VEHICLE_BXRQ;
                break;
        }
    }
    /***
     * 提交保险日期到服务器更新
     * @param bxrq
     */
    private void submitVehicleBxrq(final String bxrq) {
        // Sends a new insurance date to the server, together with the stored inspection date and
        // logo URL so those are not lost; it is saved locally only after the server replies with
        // code 0.
        String logo_url= " ";
        final String content=hpzl+hphm;
        //获取本地保存的审车日期，车标地址
        String cclzrq=" ";
        String scrq=" ";
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        // Missing or null stored values leave the single-space defaults in the request.
        ClInfoDataBean clInfoDataBean = clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial), ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl), ClInfoDataBeanDao.Properties.Hphm.eq(hphm)).build().unique();
        if(clInfoDataBean!=null){
            if(clInfoDataBean.getScrq()!=null) scrq=clInfoDataBean.getScrq();
            if(clInfoDataBean.getCarLogoIconUrl()!=null) logo_url=clInfoDataBean.getCarLogoIconUrl();
        }
        greenDaoManager.close();
        String access_token= PreferencesUtils.getInstance().getString(this,"access_token","");
        Map<String,String> params = new HashMap<>();
        params.put("content",content);
        params.put("logo_url",logo_url);
        params.put("cclzrq",cclzrq);
        params.put("bxdqrq",bxrq);
        params.put("scrq",scrq);
        params.put("serial",serial);
        params.put("access_token",access_token);
        OkGo.<String>post("https://api.example/v2/bind/updatedate").tag(this).params(params,true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                JSONObject jsonObject = JSON.parseObject(body);
                // On success the label, the progress dialog and the local row are all updated;
                // codes 2 and other codes follow the same handling as the logo request, with an
                // insurance-specific toast.
                if(jsonObject.getIntValue("code")==0){
                  vehicleBxrqTV.setText(bxrq);
                  loadingAnimationDialog.dismissProgressDialog();
                  saveVehicleBxrq(bxrq);
                }else if(jsonObject.getIntValue("code")==2){
                    try{
                        loadingAnimationDialog.dismissProgressDialog();
                        AlertDialog.Builder builder= new AlertDialog.Builder(VehicleInfoActivity.this);
                        builder.setTitle("温馨提示")
                                .setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(dialog!=null){
                                            dialog.dismiss();
                                        }
                                        startActivity(new Intent(VehicleInfoActivity.this,LoginActivity.class));
                                    }
                                });
                        builder.setCancelable(false);
                        Dialog dialog = builder.create();
                        if(!isFinishing()){
                            dialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    loadingAnimationDialog.dismissProgressDialog();
                    if(!isFinishing()){
                        ToastUtils.showLong(VehicleInfoActivity.this,"保险日期设置失败，请稍后重试");
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingAnimationDialog.dismissProgressDialog();
                if(!isFinishing()){
                    ToastUtils.showLong(VehicleInfoActivity.this,"网络请求超时，请稍后重试");
                }
            }
        });
    }
    /***
     * 保存保险日期到本地数据库
     * @param bxrq
     */
    private void saveVehicleBxrq(String bxrq) {
        // Update-or-insert of the insurance date for this vehicle; the other columns of a new row
        // start as empty strings.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        ClInfoDataBean clInfoDataBean= clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial), ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl), ClInfoDataBeanDao.Properties.Hphm.eq(hphm)).build().unique();
        if(clInfoDataBean!=null){
            clInfoDataBean.setBxrq(bxrq);
            clInfoDataBeanDao.update(clInfoDataBean);
            KLog.e("保险日期更新成功");
        }else {
            // In this constructor the insurance date sits in the position after the inspection
            // date, before the logo URL.
            ClInfoDataBean clInfoDataBeanOne= new ClInfoDataBean(null,serial,hphm,hpzl,"","","",bxrq,"");
            clInfoDataBeanDao.insert(clInfoDataBeanOne);
            KLog.e("保险日期插入成功");
        }
        // Each helper closes the manager it opened, so no session outlives the call.
        greenDaoManager.close();
    }

    /***
     * 提交审车日期到服务器更新
     * @param scrq
     */
    private void sbumitVehicleScrq(final String scrq) {
        // Counterpart of submitVehicleBxrq for the inspection date: it sends the stored insurance
        // date and logo URL along with the new value.
        String logo_url= " ";
        final String content=hpzl+hphm;
        //获取本地保存的保险日期，车标地址
        String cclzrq=" ";
        String bxdqrq=" ";

        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        ClInfoDataBean clInfoDataBean = clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial), ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl), ClInfoDataBeanDao.Properties.Hphm.eq(hphm)).build().unique();
        if(clInfoDataBean!=null){
            if(clInfoDataBean.getBxrq()!=null) bxdqrq=clInfoDataBean.getBxrq();
            if(clInfoDataBean.getCarLogoIconUrl()!=null) logo_url=clInfoDataBean.getCarLogoIconUrl();
        }
        greenDaoManager.close();

        String access_token= PreferencesUtils.getInstance().getString(this,"access_token","");
        Map<String,String> params = new HashMap<>();
        params.put("content",content);
        params.put("logo_url",logo_url);
        params.put("cclzrq",cclzrq);
        params.put("bxdqrq",bxdqrq);
        params.put("scrq",scrq);
        params.put("serial",serial);
        params.put("access_token",access_token);
        OkGo.<String>post("https://api.example/v2/bind/updatedate").tag(this).params(params,true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                JSONObject jsonObject = JSON.parseObject(body);
                // Code 0 updates the inspection label and saves locally; code 2 leads to the login
                // dialog; any other code shows an inspection-specific failure toast.
                if(jsonObject.getIntValue("code")==0){
                   vehicleScrqTV.setText(scrq);
                   loadingAnimationDialog.dismissProgressDialog();
                   saveVehicleScrq(scrq);
                }else if(jsonObject.getIntValue("code")==2){
                    try{
                        loadingAnimationDialog.dismissProgressDialog();
                        AlertDialog.Builder builder= new AlertDialog.Builder(VehicleInfoActivity.this);
                        builder.setTitle("温馨提示")
                                .setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(dialog!=null){
                                            dialog.dismiss();
                                        }
                                        startActivity(new Intent(VehicleInfoActivity.this,LoginActivity.class));
                                    }
                                });
                        builder.setCancelable(false);
                        Dialog dialog = builder.create();
                        if(!isFinishing()){
                            dialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    loadingAnimationDialog.dismissProgressDialog();
                    if(!isFinishing()){
                        ToastUtils.showLong(VehicleInfoActivity.this,"审车日期设置失败，请稍后重试");
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingAnimationDialog.dismissProgressDialog();
                if(!isFinishing()){
                    ToastUtils.showLong(VehicleInfoActivity.this,"网络请求超时，请稍后重试");
                }
            }
        });
    }
    /***
     * 保存审车日期到本地数据库
     * @param scrq
     */
    private void saveVehicleScrq(String scrq) {
        // Update-or-insert of the inspection date for this vehicle, with the same key and the same
        // empty-string defaults as the other save helpers.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        ClInfoDataBean clInfoDataBean= clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial), ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl), ClInfoDataBeanDao.Properties.Hphm.eq(hphm)).build().unique();
        if(clInfoDataBean!=null){
            clInfoDataBean.setScrq(scrq);
            clInfoDataBeanDao.update(clInfoDataBean);
            KLog.e("审车日期更新成功");
        }else {
            ClInfoDataBean clInfoDataBeanOne= new ClInfoDataBean(null,serial,hphm,hpzl,"","",scrq,"","");
            clInfoDataBeanDao.insert(clInfoDataBeanOne);
            KLog.e("审车日期插入成功");
        }
        greenDaoManager.close();
    }

    /***********************************************************************************************/
    //修改机动车信息
    private void modifyVehicleInfo() {
        // Opens the vehicle edit screen with plate number and type; onResume reloads the info row
        // when the user comes back.
        Intent intent = new Intent();
        intent.putExtra("hphm",hphm);
        intent.putExtra("hpzl", hpzl);
        intent.setClass(VehicleInfoActivity.this, CarLogoModifyActivity.class);
        startActivity(intent);
    }
    /***
     * 展示用户删除机动车的相关数据
     */
    private void showDeleteVehicleDataDialog() {
        try{
            AlertDialog.Builder builder= new AlertDialog.Builder(VehicleInfoActivity.this);
            // Not cancelable by back press or outside touch, so the user must pick confirm or
            // cancel.
            builder.setCancelable(false);
            builder.setTitle("温馨提示")
                    .setMessage("是否确定删除机动车相关查询数据？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                            // Deletion finishes before finish(), so the previous screen sees the
                            // vehicle gone when it resumes.
                            deleteVehicleData();
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(dialog!=null){
                                dialog.dismiss();
                            }

                        }
                    });
            Dialog dialog = builder.create();
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除机动车相关数据
     */
    private void deleteVehicleData() {
        // Removes the info row, the statistics row and every violation row stored for this
        // vehicle; each removal is skipped when nothing matches.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        final ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        ClInfoDataBean clInfoDataBean = clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial),ClInfoDataBeanDao.Properties.Hphm.eq(hphm),ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl)).build().unique();
        if(clInfoDataBean!=null){
            clInfoDataBeanDao.delete(clInfoDataBean);
        }
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        // Statistics rows are keyed by the combined content string, the plate type followed by the
        // plate number, not by separate columns.
        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(serial),IllegalsStatisticsDao.Properties.Content.eq(content)).build().unique();
        if(illegalsStatistics!=null){
            illegalsStatisticsDao.delete(illegalsStatistics);
        }
        IllegalAddextraDao illegalAddextraDao = greenDaoManager.getSession().getIllegalAddextraDao();
        // Violation rows are fetched as a list because a vehicle can have many, and each is
        // deleted one by one.
        List<IllegalAddextra> illegalAddextraList = illegalAddextraDao.queryBuilder().where(IllegalAddextraDao.Properties.Serial.eq(serial),IllegalAddextraDao.Properties.Hphm.eq(hphm),IllegalAddextraDao.Properties.Hpzl.eq(hpzl)).build().list();
        if((illegalAddextraList!=null) && (illegalAddextraList.size()>0)){
            for (int i = 0; i < illegalAddextraList.size(); i++) {
                illegalAddextraDao.delete(illegalAddextraList.get(i));
            }
        }
        greenDaoManager.close();
    }
    /***
     * 购买VIP
     */
    private void buyVip() {
        startActivity(new Intent(VehicleInfoActivity.this,AccountVipPayActivity.class));
    }

    private void initData() {
        // The serial is read with no default, so its value depends on PreferencesUtils when the
        // key is missing.
        serial= PreferencesUtils.getInstance().getString(this,"Serial");
        loadingAnimationDialog= new LoadingAnimationDialog(this);
        content=getIntent().getStringExtra("content");
        // content must be non-null and at least two characters long: the first two characters are
        // the plate type and the rest is the plate number, for example "02" followed by the plate.
        // This runs outside the try block, so bad input stops onCreate.
        hpzl= content.substring(0,2);
        hphm= content.substring(2,content.length());
        // Any exception while loading or rendering, such as a non-numeric fine amount in showData,
        // is only logged, and the screen keeps whatever it had already rendered.
        try{
            getLocalIllegalsData();
            showData();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The progress dialog is shown before the query starts; the query callbacks or the dialog
        // owner dismiss it.
        loadingAnimationDialog.buildProgressDialog();
        PreferencesUtils.getInstance().putString(this,"vehicleIllegalsQuery","1");

        // With no stored statistics the query starts with empty identification fields; otherwise
        // it reuses the stored engine-number secret, chassis number and owner values.
        if(illegalsStatistics==null){
            new VehicleIllegalsQueryNum(this,loadingAnimationDialog,VehicleInfoActivity.this).start(hphm,hpzl,"","","");
        }else {
            new VehicleIllegalsQueryNum(this,loadingAnimationDialog,VehicleInfoActivity.this).start(hphm,hpzl,illegalsStatistics.getContentSecret(),illegalsStatistics.getCjh(),illegalsStatistics.getSyr());
        }
    }

    private void getLocalIllegalsData() {
        // Reloads all three tables for this vehicle into the activity fields that showData and the
        // adapter read.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        clInfoDataBean= clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial),ClInfoDataBeanDao.Properties.Hphm.eq(hphm),ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl)).build().unique();
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        illegalsStatistics = illegalsStatisticsDao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(serial),IllegalsStatisticsDao.Properties.Content.eq(content)).build().unique();
        IllegalAddextraDao illegalAddextraDao = greenDaoManager.getSession().getIllegalAddextraDao();
        // Rows are sorted ascending by handling flag, then by payment flag.
        List<IllegalAddextra> list =  illegalAddextraDao.queryBuilder().where(IllegalAddextraDao.Properties.Serial.eq(serial),IllegalAddextraDao.Properties.Hphm.eq(hphm),IllegalAddextraDao.Properties.Hpzl.eq(hpzl)).orderAsc(IllegalAddextraDao.Properties.Clbj,IllegalAddextraDao.Properties.Jkbj).build().list();
        // The list is cleared even when the query returns nothing, so stale rows never stay
        // visible after a reload.
        illegalAddextraList.clear();
        if(list!=null){
            illegalAddextraList.addAll(list);
        }
        if(illegalAddextraList.size()>0){
            if(illegalsIsEmptyLL!=null) illegalsIsEmptyLL.setVisibility(View.GONE);
        }else if(illegalsIsEmptyLL!=null) illegalsIsEmptyLL.setVisibility(View.VISIBLE);
        greenDaoManager.close();
    }
    private void showData() {
        hphmTV.setText(hphm);
        // Only types "02" and "01" get a label and a colour; any other type keeps the layout's
        // default text.
        if("02".equals(hpzl)){
            hpzlTV.setText("蓝牌");
            hpzlTV.setTextColor(getResources().getColor(R.color.blue));
            hpzlTV.setBackgroundResource(R.drawable.border_illegal_record_hpzl02);
        }
        if("01".equals(hpzl)){
            hpzlTV.setText("黄牌");
            hpzlTV.setTextColor(getResources().getColor(R.color.main_tonality));
            hpzlTV.setBackgroundResource(R.drawable.border_illegal_record_hpzl01);
        }
        // A missing statistics row or a null or blank VIP flag is treated the same as "0": the
        // upgrade prompt and the note are shown.
        if(illegalsStatistics==null || illegalsStatistics.getIsVip()==null || illegalsStatistics.getIsVip().trim().length()==0){
            vipIV.setImageResource(R.mipmap.unvip_listview);
            vipTV.setText("升级会员");
            menuvipTV.setText("升级会员");
            vipNoteTV.setVisibility(View.VISIBLE);
        }else {
            // A flag of "1" switches to the renewal text and hides the note; any other non-blank
            // value leaves the views as the layout set them.
            if("0".equals(illegalsStatistics.getIsVip())){
                vipIV.setImageResource(R.mipmap.unvip_listview);
                vipTV.setText("升级会员");
                menuvipTV.setText("升级会员");
                vipNoteTV.setVisibility(View.VISIBLE);
            }else if("1".equals(illegalsStatistics.getIsVip())){
                vipIV.setImageResource(R.mipmap.vip_listview);
                vipTV.setText("会员续费");
                menuvipTV.setText("会员续费");
                vipNoteTV.setVisibility(View.GONE);
            }
        }
        // A stored non-blank status wins; otherwise the status is derived from the loaded
        // violation rows.
        if(clInfoDataBean==null || clInfoDataBean.getClzt()==null || clInfoDataBean.getClzt().trim().length()==0){
            if(illegalAddextraList==null || illegalAddextraList.size()==0){
                vehicleZtTV.setTextColor(getResources().getColor(R.color.illegals_list_normal));
                vehicleZtTV.setText("正常");
            }else {
                // Any row with handling flag "0" gives the unhandled status at once; only when the
                // last row has been checked without such a hit does the inner loop look at payment
                // flags.
                for (int i = 0; i < illegalAddextraList.size(); i++) {
                    if("0".equals(illegalAddextraList.get(i).getClbj())){
                        vehicleZtTV.setTextColor(getResources().getColor(R.color.main_tonality));
                        vehicleZtTV.setText("违章未处理");
                        break;
                    }
                    // Inner pass: the first row with payment flag "0" gives the unpaid status; if
                    // none has it, "--" is shown. For example, flags (1,1),(1,0) give unpaid,
                    // while (1,1),(1,1) give "--".
                    if(i==illegalAddextraList.size()-1){
                        for (int j= 0;j< illegalAddextraList.size();j++){
                            if("0".equals( illegalAddextraList.get(j).getJkbj())){
                                vehicleZtTV.setTextColor(getResources().getColor(R.color.main_tonality));
                                vehicleZtTV.setText("违章未交款");
                                break;
                            }
                            if(j==illegalAddextraList.size()-1){
                                vehicleZtTV.setTextColor(getResources().getColor(R.color.vip_overdue));
                                vehicleZtTV.setText("--");
                            }
                        }
                    }
                }
            }
        }else {
            if("正常".equals(clInfoDataBean.getClzt())){
                vehicleZtTV.setTextColor(getResources().getColor(R.color.illegals_list_normal));
                vehicleZtTV.setText("正常");
            }else if("违章未处理".equals(clInfoDataBean.getClzt())){
                vehicleZtTV.setTextColor(getResources().getColor(R.color.main_tonality));
                vehicleZtTV.setText("违章未处理");
            }else {
                vehicleZtTV.setTextColor(getResources().getColor(R.color.main_tonality));
                vehicleZtTV.setText(clInfoDataBean.getClzt());
            }
        }
        // A blank inspection date is shown as the zero placeholder "0000-00-00", while a blank
        // insurance date gets a text label instead.
        if(clInfoDataBean==null || clInfoDataBean.getScrq()==null || clInfoDataBean.getScrq().trim().length()==0){
            scrqTV.setText("0000-00-00");
        }else {
            scrqTV.setText(clInfoDataBean.getScrq());
        }
        if(clInfoDataBean==null || clInfoDataBean.getBxrq()==null || clInfoDataBean.getBxrq().trim().length()==0){
            bxrqTV.setText("未设定");
            setBxrqIV.setVisibility(View.GONE);
        }else {
            bxrqTV.setText(clInfoDataBean.getBxrq());
            setBxrqIV.setVisibility(View.GONE);
        }
        // The engine-number and chassis rows stay hidden in both branches; the text is still
        // filled when a value exists.
        if(illegalsStatistics==null || illegalsStatistics.getContentSecret()==null || illegalsStatistics.getContentSecret().trim().length()==0){
            vehicleFdjhLL.setVisibility(View.GONE);
        }else {
            vehicleFdjhLL.setVisibility(View.GONE);
            fdjhTV.setText(illegalsStatistics.getContentSecret());
        }
        if(illegalsStatistics==null || illegalsStatistics.getCjh()==null || illegalsStatistics.getCjh().trim().length()==0){
            vehicleCjhLL.setVisibility(View.GONE);
        }else {
            vehicleCjhLL.setVisibility(View.GONE);
            cjhTV.setText(illegalsStatistics.getCjh());
        }
        // Header totals: fines and points are summed over all rows, unhandled counts rows with
        // handling flag "0", and awaiting-payment counts rows handled but unpaid.
        if(illegalAddextraList==null || illegalAddextraList.size()==0){
            djkwzTV.setText("0");
            wzfkgjTV.setText("0");
            wclwzTV.setText("0");
            wzkfgjTV.setText("0");
        }else {
            int djkwz=0;
            int wzfkgj=0;
            int wclwz=0;
            int wzkfgj=0;
            for (int i = 0; i < illegalAddextraList.size(); i++) {
                IllegalAddextra illegalAddextra = illegalAddextraList.get(i);
                // parseInt throws on a null or non-numeric amount, which aborts the rest of
                // showData. Worked example: rows (flag 0, fine 200, points 3), (1/0, 100, 0),
                // (1/1, 50, 1) give fines 350, points 4, unhandled 1, awaiting payment 1.
                wzfkgj=wzfkgj+Integer.parseInt(illegalAddextra.getFkje());
                wzkfgj= wzkfgj+Integer.parseInt(illegalAddextra.getWfjfs());
                if("1".equals(illegalAddextra.getClbj()) && "0".equals(illegalAddextra.getJkbj())){
                    djkwz=djkwz+1;
                }
                if("0".equals(illegalAddextra.getClbj())){
                    wclwz=wclwz+1;
                }
            }
            djkwzTV.setText(""+djkwz);
            wzfkgjTV.setText(""+wzfkgj);
            wclwzTV.setText(""+wclwz);
            wzkfgjTV.setText(""+wzkfgj);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the info row on every resume so dates and logo changed in child screens, or in
        // this screen's date pickers, are shown again.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        ClInfoDataBean clInfoDataBean= clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial),ClInfoDataBeanDao.Properties.Hphm.eq(hphm),ClInfoDataBeanDao.Properties.Hpzl.eq(hpzl)).build().unique();
        String bxrq;
        String carLogoIconUrl;
        if(clInfoDataBean!=null ){
            // Blank insurance or inspection dates show the choice prompt string on the picker
            // labels and a text placeholder on the header label.
            if(clInfoDataBean.getBxrq()==null || clInfoDataBean.getBxrq().trim().length()<=0){
                bxrq="未设定";
                setBxrqIV.setVisibility(View.GONE);
                vehicleBxrqTV.setText(R.string.choice);
            }else {
                bxrq= clInfoDataBean.getBxrq();
                setBxrqIV.setVisibility(View.GONE);
                vehicleBxrqTV.setText(clInfoDataBean.getBxrq());
            }
            if(clInfoDataBean.getCarLogoIconUrl()==null || clInfoDataBean.getCarLogoIconUrl().trim().length()<=0){
                carLogoIconUrl="";
            }else {
                carLogoIconUrl= clInfoDataBean.getCarLogoIconUrl();
            }

            if(clInfoDataBean.getScrq()==null || clInfoDataBean.getScrq().trim().length()<=0){
                vehicleScrqTV.setText(R.string.choice);
            }else {
                vehicleScrqTV.setText(clInfoDataBean.getScrq());
            }
        }else {
            bxrq="未设定";
            setBxrqIV.setVisibility(View.GONE);
            carLogoIconUrl="";
            vehicleScrqTV.setText(R.string.choice);
            vehicleBxrqTV.setText(R.string.choice);
        }
        greenDaoManager.close();
        bxrqTV.setText(bxrq);
        // An empty URL is passed when no logo is stored, and logo_header is the fallback image
        // whenever the load fails.
        Glide.with(VehicleInfoActivity.this).load(carLogoIconUrl).error(R.mipmap.logo_header).into(vehicleIconIV);
    }

    @Override
    public void vehicleIllegalsQueryOkMethod(String datasources, String wzts, String fkzje, String wzzjf) {
        // Called when the remote query succeeds; it stores the new count, fine total, point total
        // and update time on the existing statistics row, and inserts nothing if no row exists.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(serial),IllegalsStatisticsDao.Properties.Content.eq(hpzl+hphm)).build().unique();
        if(illegalsStatistics!=null){
            // The timestamp string comes from DateUtils.strTodate applied to the current time in
            // milliseconds.
            String updateTime = DateUtils.strTodate(System.currentTimeMillis());
            illegalsStatistics.setClwzts(wzts);
            illegalsStatistics.setClfkzje(fkzje);
            illegalsStatistics.setClwzzjf(wzzjf);
            illegalsStatistics.setDataUpdateTime(updateTime);
            illegalsStatisticsDao.update(illegalsStatistics);
            KLog.e("机动车统计信息更新成功");
        }
        greenDaoManager.close();

        // Reloads the shared list and the cached rows, then refreshes the adapter; showData is not
        // run again here, so the header totals keep the values rendered in initData.
        getLocalIllegalsData();
        vehicleInfoAdapter.notifyDataSetChanged();
        loadingAnimationDialog.dismissProgressDialog();
    }

    @Override
    public void appAccountLogout() {
        // Query callback for a logged-out account; the login screen opens only while this activity
        // is still alive.
        if(!isFinishing()){
            startActivity(new Intent(VehicleInfoActivity.this, LoginActivity.class));
        }
    }

    @Override
    public void guiZhouForbidQuery() {
        // Query callback for a region that cannot be queried: it closes the progress dialog and
        // tells the user with a toast.
        loadingAnimationDialog.dismissProgressDialog();
        if(!isFinishing()){
            ToastUtils.showLong(this,"该地区无法查询");
        }
    }
}
