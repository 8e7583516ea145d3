/*
 * Shows each saved vehicle record as a list row and starts the record's actions: editing, deletion
 * through the server, and a traffic-violation query. getView fills a recycled row from one
 * VehicleRecordBean and attaches click listeners. The menu button opens a bottom dialog built by
 * showVehicleRecordDialog. From that dialog, deleteVehicleRecord posts to the server, removes the
 * local greenDAO row and reports back through ChooseVehicleRecordInterface. The violation query
 * hands this adapter to VehicleIllegalsQueryNum as its callback. The plate fields are stored on
 * the adapter before that call and read again in vehicleIllegalsQueryOkMethod.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.illegals.VehicleIllegalsQueryNum;
import cn.garrenix.chexingwuyou.illegals.dataDealMethod.VehicleIllegalsQueryOkInterface;
import cn.garrenix.chexingwuyou.interfaces.ChooseVehicleRecordInterface;
import cn.garrenix.chexingwuyou.ui.activity.AddVehicleRecordActivity;
import cn.garrenix.chexingwuyou.ui.activity.ExpertListActivity;
import cn.garrenix.chexingwuyou.ui.activity.IllegalActivity;
import cn.garrenix.chexingwuyou.ui.activity.IllegalsStatisticsQueryActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.activity.VehicleRecordDetailActivity;
import cn.garrenix.chexingwuyou.utils.DateUtils;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车辆档案适配器
 */
public class ChooseVehicleRecordAdapter extends BaseAdapter implements VehicleIllegalsQueryOkInterface{

    /**
     * Used to inflate layouts, load images, read preferences and start activities; the network
     * callbacks check it for null before touching UI.
     */
    private Context context;
    /**
     * getCount treats a null list as empty, but getItem and getView index into it directly, so
     * they are only reached when it is non-null.
     */
    private List<VehicleRecordBean> vehicleRecordBeanList;

    /**
     * Created on first use by the delete or violation-query click and reused after that; the
     * network and query callbacks dismiss it and rely on one of those clicks having created it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * hphm, hpzl, fdjh and cjh hold the vehicle being queried; the query click sets them before
     * starting VehicleIllegalsQueryNum and vehicleIllegalsQueryOkMethod reads them back, so a
     * second query started before the first returns overwrites them.
     */
    private String hphm;
    private String hpzl;
    private String fdjh;
    private String cjh;//车架号

    /**
     * Told about a record after the server has confirmed its deletion, so the hosting screen can
     * drop that row.
     */
    private ChooseVehicleRecordInterface chooseVehicleRecordInterface;

    public ChooseVehicleRecordAdapter(Context context, List<VehicleRecordBean> vehicleRecordBeanList,
                                      ChooseVehicleRecordInterface chooseVehicleRecordInterface) {
        this.context = context;
        this.vehicleRecordBeanList = vehicleRecordBeanList;
        this.chooseVehicleRecordInterface = chooseVehicleRecordInterface;
    }

    @Override
    public int getCount() {
        return vehicleRecordBeanList == null ? 0 : vehicleRecordBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicleRecordBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        /**
         * 尽可能的减少findViewById()的调用
         */
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the row's root are not applied
            // against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_vehicle_record, null);
            viewHolder = new ViewHolder(convertView);
            // The holder rides on the view's tag so a recycled view skips the ButterKnife binding
            // in the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the first row hides its separator line; both branches set visibility because
        // recycled rows keep the last state.
        if (position == 0) {
            viewHolder.spliteLineView.setVisibility(View.GONE);
        } else {
            viewHolder.spliteLineView.setVisibility(View.VISIBLE);
        }

        // Declared final so the anonymous click listeners below can capture this row's record and
        // derived values.
        final VehicleRecordBean vehicleRecordBean = vehicleRecordBeanList.get(position);

        // 车牌号码
        final String content = vehicleRecordBean.getContent();
        // 发动机号
        final String contentSecret = vehicleRecordBean.getContentSecret();
        final String cjh = vehicleRecordBean.getCjh();//车架号
        final String brandItem = vehicleRecordBean.getBrandItem();
        final String carYear  = vehicleRecordBean.getCarYear();
        final String pailiang  = vehicleRecordBean.getPailiang();
        String brandImg  = vehicleRecordBean.getBrandImg();

        // A null or empty icon URL becomes "" before Glide is called; with memory and disk caching
        // both off, the icon is fetched again on every bind, and avatar_default is shown when
        // loading fails.
        if (TextUtils.isEmpty(brandImg)) {
            brandImg = "";
        }
        // 加载车辆品牌图标
        final String finalBrandImg = brandImg;
        Glide.with(context)
                .load(brandImg)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.avatar_default)
                .into(viewHolder.carLogoImg);

        // 车牌号码
        String content1;
        // Plates of 9 or more characters show characters 2 to 8: "XYABCDEFG" displays as
        // "ABCDEFG", while "ABC" is shown whole and an empty plate shows the placeholder text.
        if (TextUtils.isEmpty(content)) {
            content1 = "未填写车牌";
        } else {
            if (content.length() >= 9) {
                content1 = content.substring(2 , 9);
            } else {
                content1 = content;
            }
        }

        viewHolder.hphmTv.setText(content1);

        // 车辆品牌 车辆型号
        String brand;
        String series;
        if (TextUtils.isEmpty(brandItem)) {
            brand = "暂无车辆品牌";
            series = "";
        } else {
            // brandItem is split at the first "!": "A!B" gives brand "A" and series "B", "A!B!C"
            // gives series "B!C", and "A!" gives an empty series.
            if (brandItem.contains("!")) {
                // 获取品牌名称所在位置
                int locationIndex = brandItem.indexOf("!");
                brand = brandItem.substring(0 , locationIndex);//品牌名称
                series = brandItem.substring(locationIndex + 1 , brandItem.length());//车辆型号
            } else {
                brand = brandItem;
                series = "";
            }
        }

        viewHolder.brandTv.setText(brand);
        viewHolder.seriesTv.setText(series);

        // 排量
        final String finalPailiang;
        // Null displacement is normalised to "" so the later emptiness check and the detail intent
        // see the same value.
        if (TextUtils.isEmpty(pailiang)) {
            finalPailiang = "";
        } else {
            finalPailiang = pailiang;
        }
        viewHolder.displacementTv.setText(finalPailiang);

        // 年限
        final String finalCarYear;
        // With no year the label is hidden, but its text is still set to the suffix alone so a
        // recycled row does not keep another record's year.
        if (TextUtils.isEmpty(carYear)) {
            finalCarYear = "";
            viewHolder.productiveYearTv.setVisibility(View.GONE);
        } else {
            viewHolder.productiveYearTv.setVisibility(View.VISIBLE);
            finalCarYear = carYear;
        }
        viewHolder.productiveYearTv.setText(finalCarYear + "年生产");

        // 判断提示设置车辆品牌信息信息
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(brandItem) && TextUtils.isEmpty(finalPailiang)) {
                viewHolder.setVehicleInfoTv.setVisibility(View.VISIBLE);
                viewHolder.setVehicleInfoTv.setText("立即前往设置>>");
            } else {
                if (content.contains("贵")) {
                    if (TextUtils.isEmpty(contentSecret)) {
                        viewHolder.setVehicleInfoTv.setVisibility(View.VISIBLE);
                        viewHolder.setVehicleInfoTv.setText("立即前往设置发动机号>>");
                    } else {
                        viewHolder.setVehicleInfoTv.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(cjh)) {
                        viewHolder.setVehicleInfoTv.setVisibility(View.VISIBLE);
                        viewHolder.setVehicleInfoTv.setText("立即前往设置车架号>>");
                    } else {
                        viewHolder.setVehicleInfoTv.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            viewHolder.setVehicleInfoTv.setVisibility(View.VISIBLE);
            viewHolder.setVehicleInfoTv.setText("立即前往设置>>");
        }

        // 为item内部控件设置Onclick事件
        viewHolder.menuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehicleRecordDialog(vehicleRecordBean);
            }
        });

        viewHolder.setVehicleInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the display test. Only a plate with neither brand nor displacement
                // goes to AddVehicleRecordActivity; every other case, including an empty plate,
                // opens VehicleRecordDetailActivity with the normalised year, displacement and
                // icon values.
                if (!TextUtils.isEmpty(content)) {
                    if (TextUtils.isEmpty(brandItem) && TextUtils.isEmpty(finalPailiang)) {
                        // The plate plus this adapter's class name is stored under
                        // "setBrandByContent" before AddVehicleRecordActivity starts, so that
                        // screen can find it in preferences.
                        PreferencesUtils.getInstance().putString(context , "setBrandByContent" , content + "ChooseVehicleRecordAdapter");
                        context.startActivity(new Intent(context , AddVehicleRecordActivity.class));
                    } else {
                        context.startActivity(new Intent(context , VehicleRecordDetailActivity.class)
                                .putExtra("brandID" , vehicleRecordBean.getVehicleRecordId())
                                .putExtra("content" , content)
                                .putExtra("contentSecret" , contentSecret)
                                .putExtra("cjh" , cjh)
                                .putExtra("bxdqrq" , vehicleRecordBean.getBxdqrq())
                                .putExtra("scrq" , vehicleRecordBean.getScrq())
                                .putExtra("brandItem" , brandItem)
                                .putExtra("carYear" , finalCarYear)
                                .putExtra("pailiang" , finalPailiang)
                                .putExtra("brandImg" , finalBrandImg)
                                .putExtra("fromContext" , "ChooseVehicleRecordAdapter"));
                    }
                } else {
                    context.startActivity(new Intent(context , VehicleRecordDetailActivity.class)
                            .putExtra("brandID" , vehicleRecordBean.getVehicleRecordId())
                            .putExtra("content" , content)
                            .putExtra("contentSecret" , contentSecret)
                            .putExtra("cjh" , cjh)
                            .putExtra("bxdqrq" , vehicleRecordBean.getBxdqrq())
                            .putExtra("scrq" , vehicleRecordBean.getScrq())
                            .putExtra("brandItem" , brandItem)
                            .putExtra("carYear" , finalCarYear)
                            .putExtra("pailiang" , finalPailiang)
                            .putExtra("brandImg" , finalBrandImg)
                            .putExtra("fromContext" , "ChooseVehicleRecordAdapter"));
                }
            }
        });

        // Tapping the row body opens the expert list for this vehicle, passing the bean's raw
        // values rather than the normalised copies used above.
        viewHolder.listViewItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("服务端车辆档案id = " + vehicleRecordBean.getVehicleRecordId());
                context.startActivity(new Intent(context, ExpertListActivity.class)
                        .putExtra("brandItem" , vehicleRecordBean.getBrandItem())
                        .putExtra("displacement" , vehicleRecordBean.getPailiang())
                        .putExtra("content" , vehicleRecordBean.getContent())
                        .putExtra("bindVehicleId" , vehicleRecordBean.getVehicleRecordId()));
            }
        });

        return convertView;
    }

    /**
     * 显示车辆档案对话框
     */
    private void showVehicleRecordDialog(final VehicleRecordBean vehicleRecordBean) {

        // The dialog shows the record's icon and a summary line, plus edit, delete and
        // violation-query actions.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_vehicle_record, null);
        ImageView brandImg = (ImageView) layout.findViewById(R.id.brand_img);
        TextView brandInfoTv = (TextView) layout.findViewById(R.id.brand_info_tv);
        LinearLayout editLl = (LinearLayout) layout.findViewById(R.id.edit_ll);
        LinearLayout askQuestionLl = (LinearLayout) layout.findViewById(R.id.ask_question_ll);
        LinearLayout queryIllegalsLl = (LinearLayout) layout.findViewById(R.id.query_illegals_ll);
        ImageView deleteImg = (ImageView) layout.findViewById(R.id.delete_img);
        TextView deleteTv = (TextView) layout.findViewById(R.id.delete_tv);

        // The delete action's icon and label are set here in code and are not taken from the
        // layout.
        deleteImg.setImageResource(R.mipmap.delete_black);
        deleteTv.setText("删除");

        askQuestionLl.setVisibility(View.VISIBLE);
        String brandImgUrl = vehicleRecordBean.getBrandImg();
        if (TextUtils.isEmpty(brandImgUrl)) {
            brandImgUrl = "";
        }
        Glide.with(context)
                .load(brandImgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.avatar_default)
                .into(brandImg);

        // Summary example: brandItem "A!B", displacement "1.6L" and plate "XYABCDEFG" give "A B
        // 1.6L ABCDEFG". An empty brandItem leaves a leading space, and a plate shorter than 9
        // characters is left out.
        String brandInfo = "";
        if(!TextUtils.isEmpty(vehicleRecordBean.getBrandItem())){
            brandInfo += vehicleRecordBean.getBrandItem().replace("!" , " ");
        }

        if(!TextUtils.isEmpty(vehicleRecordBean.getPailiang())){
            brandInfo += " " + vehicleRecordBean.getPailiang();
        }

        if (!TextUtils.isEmpty(vehicleRecordBean.getContent()) && vehicleRecordBean.getContent().length() >= 9) {
            brandInfo += " " + vehicleRecordBean.getContent().substring(2 , 9);
        }

        brandInfoTv.setText(brandInfo);
        dialog.setContentView(layout);
        // The window sits at the bottom and spans the full display width, giving the bottom-sheet
        // look.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        lp.width = displayWidth - 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();


        // Edit passes the bean's raw values, so carYear, pailiang or brandImg may arrive null
        // here, unlike the normalised values sent from getView.
        editLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                context.startActivity(new Intent(context , VehicleRecordDetailActivity.class)
                        .putExtra("brandID" , vehicleRecordBean.getVehicleRecordId())
                        .putExtra("content" , vehicleRecordBean.getContent())
                        .putExtra("contentSecret" , vehicleRecordBean.getContentSecret())
                        .putExtra("cjh" , vehicleRecordBean.getCjh())
                        .putExtra("bxdqrq" , vehicleRecordBean.getBxdqrq())
                        .putExtra("scrq" , vehicleRecordBean.getScrq())
                        .putExtra("brandItem" , vehicleRecordBean.getBrandItem())
                        .putExtra("carYear" , vehicleRecordBean.getCarYear())
                        .putExtra("pailiang" , vehicleRecordBean.getPailiang())
                        .putExtra("brandImg" , vehicleRecordBean.getBrandImg())
                        .putExtra("fromContext" , "ChooseVehicleRecordAdapter"));
            }
        });

        // This action shows the spinner and then runs deleteVehicleRecord; the spinner is
        // dismissed by that request's callbacks.
        askQuestionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (loadingAnimationDialog == null) {
                    loadingAnimationDialog = new LoadingAnimationDialog(context);
                }
                loadingAnimationDialog.buildProgressDialog();

                deleteVehicleRecord(vehicleRecordBean.getVehicleRecordId());
            }
        });

        queryIllegalsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Only a plate of exactly 9 characters is queried directly. Any other length opens
                // IllegalsStatisticsQueryActivity with just the record id.
                if (!TextUtils.isEmpty(vehicleRecordBean.getContent()) && vehicleRecordBean.getContent().length() == 9) {
                    // 填写车牌号码时
                    if (TextUtils.isEmpty(vehicleRecordBean.getContentSecret()) && TextUtils.isEmpty(vehicleRecordBean.getCjh())) {
                        // 未填写发动机号和车架号时进入车辆查询违章
                        hphm = vehicleRecordBean.getContent().substring(2 , 9);
                        // With hphm "ABCDEFG", prefix is "A" and hphmhlw is "BCDEFG"; this path is
                        // used when neither engine nor frame number is stored.
                        String prefix = hphm.substring(0 , 1);
                        String hphmhlw = hphm.substring(1 , hphm.length());

                        context.startActivity(new Intent(context , IllegalsStatisticsQueryActivity.class)
                                .putExtra("prefix" , prefix)
                                .putExtra("hphmhlw" , hphmhlw));
                    } else {
                        if (loadingAnimationDialog == null) {
                            loadingAnimationDialog = new LoadingAnimationDialog(context);
                        }

                        loadingAnimationDialog.buildProgressDialog();

                        // A "1" is stored under "vehicleIllegalsQuery" just before the query
                        // starts, so other code reading that preference can tell the query ran.
                        PreferencesUtils.getInstance().putString(context , "vehicleIllegalsQuery" , "1");

                        // The first two plate characters become hpzl and the remaining seven hphm,
                        // so "XYABCDEFG" gives hpzl "XY" and hphm "ABCDEFG". These fields are what
                        // the result callback uses as the database key.
                        hphm = vehicleRecordBean.getContent().substring(2 , 9);
                        hpzl = vehicleRecordBean.getContent().substring(0 , 2);
                        fdjh = vehicleRecordBean.getContentSecret();
                        cjh = vehicleRecordBean.getCjh();

                        KLog.i("当前车辆可进行违章查询 = " + hpzl + hphm);
                        // Passing this adapter makes the three interface methods below the result
                        // handlers; the spinner is passed on as well.
                        new VehicleIllegalsQueryNum(context , loadingAnimationDialog, ChooseVehicleRecordAdapter.this)
                                .start(hphm , hpzl , fdjh , cjh , "");
                    }

                } else {
                    // Without a 9-character plate, only the record id is passed on.
                    context.startActivity(new Intent(context , IllegalsStatisticsQueryActivity.class).putExtra("vehicleRecordId" , vehicleRecordBean.getVehicleRecordId()));
                }
            }
        });
    }

    /**
     * 删除车辆档案信息
     */
    private void deleteVehicleRecord(final String vehicleRecordId) {

        // Serial and access token come from preferences and default to empty strings; the serial
        // also scopes the local database lookup.
        final String serial = PreferencesUtils.getInstance().getString(context, "Serial", "");
        final String access_token = PreferencesUtils.getInstance().getString(context, "access_token", "");

        Map<String, String> params = new HashMap<>();
        params.put("serial" , serial);
        params.put("access_token" , access_token);
        params.put("id" , vehicleRecordId);

        // The request is tagged with this adapter, so it can be cancelled by tag.
        OkGo.<String>post("https://backend.example/v2/bind/delete")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Code 0 means deleted, code 2 means the session is no longer valid,
                            // and any other code or a parsing exception gets the failure toast.
                            if (jsonObject.getIntValue("code") == 0) {
                                // 提交成功并删除对应本地数据库
                                GreenDaoManager greenDaoManager = new GreenDaoManager();
                                VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
                                // The local row is matched by both serial and server record id, so
                                // another account's record with the same id on the device is left
                                // alone.
                                VehicleRecordBean vehicleRecordBeanQueryBuilder = vehicleRecordBeanDao.queryBuilder()
                                        .where(VehicleRecordBeanDao.Properties.Serial.eq(serial),
                                                VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId))
                                        .build()
                                        .unique();

                                // A missing local row does not block success: the toast is still
                                // shown and the interface receives null.
                                if (vehicleRecordBeanQueryBuilder != null) {
                                    vehicleRecordBeanDao.delete(vehicleRecordBeanQueryBuilder);
                                }
                                greenDaoManager.close();

                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(context , "车辆档案信息删除成功");
                                }

                                // 回调删除通知页面更新界面信息UI
                                chooseVehicleRecordInterface.deleteViewOnClickListener(vehicleRecordBeanQueryBuilder);
                            } else if (jsonObject.getIntValue("code") == 2) {
                                // A session problem dismisses the spinner and shows a dialog that
                                // cannot be cancelled; its only button leads to LoginActivity.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("温馨提示").setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                        .setPositiveButton("确定" , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                context.startActivity(new Intent(context , LoginActivity.class));
                                            }
                                        });

                                builder.setCancelable(false);
                                Dialog dialog = builder.create();
                                if (context != null) {
                                    dialog.show();
                                }

                            } else {
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(context , "车辆档案信息删除失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (context != null) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(context , "车辆档案信息删除失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        if (context != null) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(context , context.getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    static class ViewHolder {
        @Bind(R.id.splite_line_view)
        View spliteLineView;
        @Bind(R.id.list_view_item_rl)
        RelativeLayout listViewItemRl;
        @Bind(R.id.car_logo_img)
        ImageView carLogoImg;
        @Bind(R.id.hphm_tv)
        TextView hphmTv;
        @Bind(R.id.brand_tv)
        TextView brandTv;
        @Bind(R.id.series_tv)
        TextView seriesTv;
        @Bind(R.id.displacement_tv)
        TextView displacementTv;
        @Bind(R.id.productive_year_tv)
        TextView productiveYearTv;
        @Bind(R.id.set_vehicle_info_tv)
        TextView setVehicleInfoTv;
        @Bind(R.id.menu_img)
        ImageView menuImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called when a query succeeds. It saves the count, fine total and points for the account and
     * queried plate, either by updating the existing row or inserting a new one. It then dismisses
     * the spinner, shows the count and opens IllegalActivity.
     */
    @Override
    public void vehicleIllegalsQueryOkMethod(String datasources, String wzts, String fkzje, String wzzjf) {

        // One timestamp is taken at the start and used for both the update and insert paths.
        String dataUpdateTime = DateUtils.strTodate(System.currentTimeMillis());

        String serial = PreferencesUtils.getInstance().getString(context, "Serial", "");
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();

        // The key joins hpzl and hphm back into the full 9-character plate, the same value stored
        // as Content on insert, so a later query updates this row instead of adding another.
        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder()
                .where(IllegalsStatisticsDao.Properties.Serial.eq(serial),
                        IllegalsStatisticsDao.Properties.Content.eq(hpzl + hphm))
                .build()
                .unique();

        if (illegalsStatistics != null) {
            // An update replaces the engine and frame numbers with the ones just queried, clears
            // syr and marks the row with isVip "1".
            illegalsStatistics.setContentSecret(fdjh);
            illegalsStatistics.setCjh(cjh);//车架号
            illegalsStatistics.setSyr("");
            illegalsStatistics.setClwzts(wzts);
            illegalsStatistics.setClfkzje(fkzje);
            illegalsStatistics.setClwzzjf(wzzjf);
            illegalsStatistics.setIsVip("1");
            illegalsStatistics.setDataUpdateTime(dataUpdateTime);
            illegalsStatisticsDao.update(illegalsStatistics);
            KLog.e("违章统计数据更新成功");

        } else {
            // The null first argument leaves the id to be assigned by the database. The columns
            // not filled from this query are written as empty strings, and isVip is written as
            // "1", matching the update path.
            IllegalsStatistics illegalsStatisticsDbInsert = new IllegalsStatistics(
                    null,
                    serial,
                    hpzl + hphm,
                    fdjh,
                    cjh,
                    "",
                    wzts,
                    fkzje,
                    wzzjf,
                    "",
                    "",
                    "",
                    "",
                    "1",
                    dataUpdateTime);
            illegalsStatisticsDao.insert(illegalsStatisticsDbInsert);
            KLog.e("违章统计数据插入成功");
        }
        greenDaoManager.close();
        loadingAnimationDialog.dismissProgressDialog();
        ToastUtils.showShort(context , "违章条数" + wzts);
        context.startActivity(new Intent(context , IllegalActivity.class));
    }

    @Override
    public void appAccountLogout() {
        if (context != null) {
            context.startActivity(new Intent(context , LoginActivity.class));
        }
    }

    @Override
    public void guiZhouForbidQuery() {
        if (context != null) {
            loadingAnimationDialog.dismissProgressDialog();
            ToastUtils.showLong(context , "违章查询失败");
        }
    }
}
