/*
 * Backs a list of vehicle records. getView fills each recycled row from a VehicleRecordBean,
 * splitting the content and brandItem strings for display and choosing a prompt that opens
 * AddVehicleRecordActivity or VehicleRecordDetailActivity. The row's menu icon opens a bottom
 * dialog with edit, ask and illegals-query actions. The query action stores hpzl, hphm, fdjh and
 * cjh in adapter fields and starts VehicleIllegalsQueryNum with this adapter as callback, so
 * vehicleIllegalsQueryOkMethod later reads those same fields to update or insert an
 * IllegalsStatistics row.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.illegals.VehicleIllegalsQueryNum;
import cn.garrenix.chexingwuyou.illegals.dataDealMethod.VehicleIllegalsQueryOkInterface;
import cn.garrenix.chexingwuyou.ui.activity.AddVehicleRecordActivity;
import cn.garrenix.chexingwuyou.ui.activity.FindAnswererActivity;
import cn.garrenix.chexingwuyou.ui.activity.IllegalActivity;
import cn.garrenix.chexingwuyou.ui.activity.IllegalsStatisticsQueryActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.activity.VehicleRecordDetailActivity;
import cn.garrenix.chexingwuyou.utils.DateUtils;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Serves both as the list adapter and as the query callback. context must be an Activity, because
 * the click handlers cast it in order to call finish().
 */
public class VehicleRecordAdapter extends BaseAdapter implements VehicleIllegalsQueryOkInterface
{
    /**
     * Used for inflation, Glide, preferences and starting activities.
     */
    private Context context;

    /**
     * Held by reference, so changes to the caller's list show up on the next redraw; a null list
     * gives zero rows.
     */
    private List<VehicleRecordBean> vehicleRecordBeanList;

    /**
     * Set only by the illegals-query action in showVehicleRecordDialog and read later by
     * vehicleIllegalsQueryOkMethod, so they must be filled before the query starts; hpzl holds the
     * first two characters of content.
     */
    private String hpzl;
    private String hphm;
    private String fdjh;
    private String cjh;

    /**
     * Created on the first query and reused afterwards; the query callbacks dismiss it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    public VehicleRecordAdapter(Context context, List<VehicleRecordBean> vehicleRecordBeanList)
    {
        this.context = context;
        this.vehicleRecordBeanList = vehicleRecordBeanList;
    }

    @Override
    public int getCount()
    {
        return vehicleRecordBeanList == null ? 0 : vehicleRecordBeanList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return vehicleRecordBeanList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // Holder pattern: a row is inflated and bound only when there is no recycled view;
        // otherwise the holder stored in its tag is reused.
        if (convertView == null)
        {
            // With a null parent, the layout_* attributes on the row root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_record, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else
        {
            // A recycled row still shows the previous record, which is why every view below is
            // reset on each bind.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanList.get(position);

        final String content = vehicleRecordBean.getContent();
        final String contentSecret = vehicleRecordBean.getContentSecret();
        final String cjh = vehicleRecordBean.getCjh();
        final String brandItem = vehicleRecordBean.getBrandItem();
        String carYear = vehicleRecordBean.getCarYear();
        String pailiang = vehicleRecordBean.getPailiang();
        String brandImg = vehicleRecordBean.getBrandImg();

        String hphm;
        String brand;
        String series;

        // A null image URL becomes "", so Glide always receives a string.
        brandImg = TextUtils.isEmpty(brandImg) ? "" : brandImg;

        // Memory and disk caching are both off, so the logo is loaded again on every bind;
        // avatar_default is shown when loading fails.
        Glide.with(context).load(brandImg).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.avatar_default).into(viewHolder.carLogoImg);

        // This local hphm shadows the field, so it does not affect the query state. For example,
        // content "AB1234567" displays as "1234567", and content shorter than 9 characters is
        // shown whole.
        if (TextUtils.isEmpty(content))
        {
            hphm = "未填写车牌";
        } else
        {
            if (content.length() >= 9)
            {
                hphm = content.substring(2, 9);
            } else
            {
                hphm = content;
            }
        }
        viewHolder.hphmTv.setText(hphm);

        // "!" separates brand and series, and only the first one splits: "Foo!Bar" gives "Foo" and
        // "Bar", while "A!B!C" gives brand "A" and series "B!C".
        if (TextUtils.isEmpty(brandItem))
        {
            brand = "暂无车辆品牌";
            series = "";
        } else
        {
            if (brandItem.contains("!"))
            {
                int sIndex = brandItem.indexOf("!");
                brand = brandItem.substring(0, sIndex);
                series = brandItem.substring(sIndex + 1, brandItem.length());
            } else
            {
                brand = brandItem;
                series = "";
            }
        }
        viewHolder.brandTv.setText(brand);
        viewHolder.seriesTv.setText(series);
        // pailiang is normalised to "" before display; the later check and the detail intent use
        // this normalised value.
        pailiang = TextUtils.isEmpty(pailiang) ? "" : pailiang;
        viewHolder.displacementTv.setText(pailiang);
        // The text is set in both cases; for an empty year it is only the suffix, but the view is
        // then hidden.
        if (TextUtils.isEmpty(carYear))
        {
            carYear = "";
            viewHolder.productiveYearTv.setVisibility(View.GONE);
        } else
        {
            viewHolder.productiveYearTv.setVisibility(View.VISIBLE);
        }
        viewHolder.productiveYearTv.setText(carYear + "年生产");

        // Every branch sets visibility explicitly because the view may be recycled. With no
        // content, or with content but neither brandItem nor pailiang, the generic prompt shows.
        // Content containing 贵 needs contentSecret, and any other content needs cjh; the prompt is
        // hidden once the needed value is present.
        if (!TextUtils.isEmpty(content))
        {
            if (TextUtils.isEmpty(brandItem) && TextUtils.isEmpty(pailiang))
            {
                viewHolder.setVehicleInfoTv.setVisibility(View.VISIBLE);
                viewHolder.setVehicleInfoTv.setText("立即前往设置>>");
            } else
            {
                if (content.contains("贵"))
                {
                    if (TextUtils.isEmpty(contentSecret))
                    {
                        viewHolder.setVehicleInfoTv.setVisibility(View.VISIBLE);
                        viewHolder.setVehicleInfoTv.setText("立即前往设置发动机号>>");
                    } else
                    {
                        viewHolder.setVehicleInfoTv.setVisibility(View.GONE);
                    }
                } else
                {
                    if (TextUtils.isEmpty(cjh))
                    {
                        viewHolder.setVehicleInfoTv.setVisibility(View.VISIBLE);
                        viewHolder.setVehicleInfoTv.setText("立即前往设置车架号>>");
                    } else
                    {
                        viewHolder.setVehicleInfoTv.setVisibility(View.GONE);
                    }
                }
            }
        } else
        {
            viewHolder.setVehicleInfoTv.setVisibility(View.VISIBLE);
            viewHolder.setVehicleInfoTv.setText("立即前往设置>>");
        }

        // A new listener is set on every bind so that it captures this row's bean and not the
        // record the recycled view showed before.
        viewHolder.menuImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showVehicleRecordDialog(vehicleRecordBean);
            }
        });

        // Final copies are needed because pailiang and carYear were reassigned above and so cannot
        // be captured by the anonymous listener directly.
        final String finalPailiang = pailiang;
        final String finalCarYear = carYear;
        final String finalBrandImg = brandImg;
        viewHolder.setVehicleInfoTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The branches mirror the prompt conditions. Only content without brandItem and
                // pailiang leads to AddVehicleRecordActivity; every other case opens
                // VehicleRecordDetailActivity. The current activity is finished either way.
                if (!TextUtils.isEmpty(content))
                {
                    if (TextUtils.isEmpty(brandItem) && TextUtils.isEmpty(finalPailiang))
                    {
                        // Hands content to the next screen through preferences under
                        // "setBrandByContent" rather than through an intent extra.
                        PreferencesUtils.getInstance().putString(context, "setBrandByContent", content);
                        context.startActivity(new Intent(context, AddVehicleRecordActivity.class));
                        ((Activity) context).finish();
                    } else
                    {
                        // carYear, pailiang and brandImg are passed in their normalised form, so
                        // they arrive as "" instead of null.
                        context.startActivity(
                                new Intent(context, VehicleRecordDetailActivity.class)
                                        .putExtra("brandID", vehicleRecordBean.getVehicleRecordId())
                                        .putExtra("content", content)
                                        .putExtra("contentSecret", contentSecret)
                                        .putExtra("cjh", cjh)
                                        .putExtra("bxdqrq", vehicleRecordBean.getBxdqrq())
                                        .putExtra("scrq", vehicleRecordBean.getScrq())
                                        .putExtra("brandItem", brandItem)
                                        .putExtra("carYear", finalCarYear)
                                        .putExtra("pailiang", finalPailiang)
                                        .putExtra("brandImg", finalBrandImg));
                        ((Activity) context).finish();
                    }
                } else
                {
                    // A row without content goes straight to the detail screen, carrying whatever
                    // fields it has.
                    context.startActivity(
                            new Intent(context, VehicleRecordDetailActivity.class)
                                    .putExtra("brandID", vehicleRecordBean.getVehicleRecordId())
                                    .putExtra("content", content)
                                    .putExtra("contentSecret", contentSecret)
                                    .putExtra("cjh", cjh)
                                    .putExtra("bxdqrq", vehicleRecordBean.getBxdqrq())
                                    .putExtra("scrq", vehicleRecordBean.getScrq())
                                    .putExtra("brandItem", brandItem)
                                    .putExtra("carYear", finalCarYear)
                                    .putExtra("pailiang", finalPailiang)
                                    .putExtra("brandImg", finalBrandImg));
                    ((Activity) context).finish();
                }
            }
        });

        return convertView;
    }

    /**
     * ButterKnife assigns these package-private fields through the generated ViewBinder; all ten
     * ids are required in item_vehicle_record.
     */
    static class ViewHolder
    {
        @Bind(R.id.menu_img)
        ImageView menuImg;
        @Bind(R.id.car_logo_img)
        ImageView carLogoImg;
        @Bind(R.id.hphm_tv)
        TextView hphmTv;
        @Bind(R.id.vehicle_logo_ll)
        LinearLayout vehicleLogoLl;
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
        @Bind(R.id.vehicle_info_ll)
        LinearLayout vehicleInfoLl;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 车辆记录弹框
     */
    private void showVehicleRecordDialog(final VehicleRecordBean vehicleRecordBean)
    {
        // Builds a bottom dialog for one record; its three action rows each dismiss the dialog
        // before acting.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_vehicle_record, null);

        ImageView brandImg = (ImageView) inflate.findViewById(R.id.brand_img);
        TextView brandInfoTv = (TextView) inflate.findViewById(R.id.brand_info_tv);
        LinearLayout editLl = (LinearLayout) inflate.findViewById(R.id.edit_ll);
        LinearLayout askQuestionLl = (LinearLayout) inflate.findViewById(R.id.ask_question_ll);
        LinearLayout queryIllegalsLl = (LinearLayout) inflate.findViewById(R.id.query_illegals_ll);

        String brandImgUrl = vehicleRecordBean.getBrandImg();
        brandImgUrl = TextUtils.isEmpty(brandImgUrl) ? "" : brandImgUrl;

        Glide.with(context).load(brandImgUrl).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.avatar_default).into(brandImg);

        // brandInfo is built from up to three parts separated by spaces. For example, "Foo!Bar",
        // "1.6L" and content "AB1234567" give "Foo Bar 1.6L 1234567". When brandItem is empty the
        // result starts with a space.
        String brandInfo = "";

        if (!TextUtils.isEmpty(vehicleRecordBean.getBrandItem()))
        {
            brandInfo += vehicleRecordBean.getBrandItem().replace("!", " ");
        }

        if (!TextUtils.isEmpty(vehicleRecordBean.getPailiang()))
        {
            brandInfo += " " + vehicleRecordBean.getPailiang();
        }

        if (!TextUtils.isEmpty(vehicleRecordBean.getContent())
                && vehicleRecordBean.getContent().length() >= 9)
        {
            brandInfo += " " + vehicleRecordBean.getContent().substring(2, 9);
        }

        brandInfoTv.setText(brandInfo);

        dialog.setContentView(inflate);
        // Anchoring the window at the bottom with the full screen width and y = 0 makes the dialog
        // sit flush at the screen's bottom edge.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        int width = dm.widthPixels; // 得到宽度
        lp.width = width; // 设置宽度
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();

        // Unlike the row prompt, this passes the bean's raw values, so empty fields may arrive as
        // null.
        editLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dialog != null)
                    dialog.dismiss();

                context.startActivity(new Intent(context, VehicleRecordDetailActivity.class)
                        .putExtra("brandID", vehicleRecordBean.getVehicleRecordId())
                        .putExtra("content", vehicleRecordBean.getContent())
                        .putExtra("contentSecret", vehicleRecordBean.getContentSecret())
                        .putExtra("cjh", vehicleRecordBean.getCjh())
                        .putExtra("bxdqrq", vehicleRecordBean.getBxdqrq())
                        .putExtra("scrq", vehicleRecordBean.getScrq())
                        .putExtra("brandItem", vehicleRecordBean.getBrandItem())
                        .putExtra("carYear", vehicleRecordBean.getCarYear())
                        .putExtra("pailiang", vehicleRecordBean.getPailiang())
                        .putExtra("brandImg", vehicleRecordBean.getBrandImg()));
                ((Activity) context).finish();
            }
        });

        askQuestionLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dialog != null)
                    dialog.dismiss();

                context.startActivity(
                        new Intent(context, FindAnswererActivity.class));
            }
        });

        queryIllegalsLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dialog != null)
                    dialog.dismiss();

                // A query needs content of exactly 9 characters. For example, "AB1234567" splits
                // into hpzl "AB" and hphm "1234567"; any other length goes to the record-id branch
                // below.
                if (!TextUtils.isEmpty(vehicleRecordBean.getContent()) && vehicleRecordBean.getContent().length() == 9)
                {
                    // A direct query runs when either contentSecret or cjh is present.
                    if (!TextUtils.isEmpty(vehicleRecordBean.getContentSecret()) || !TextUtils.isEmpty(vehicleRecordBean.getCjh()))
                    {
                        if (loadingAnimationDialog == null)
                        {
                            loadingAnimationDialog = new LoadingAnimationDialog(context);
                        }
                        loadingAnimationDialog.buildProgressDialog();

                        // The preference "vehicleIllegalsQuery" is set to "1" before the query
                        // starts.
                        PreferencesUtils.getInstance().putString(context, "vehicleIllegalsQuery", "1");
                        // The fields are filled before start() so that the success callback can
                        // rebuild the lookup key hpzl + hphm.
                        hphm = vehicleRecordBean.getContent().substring(2, 9);
                        hpzl = vehicleRecordBean.getContent().substring(0, 2);
                        fdjh = vehicleRecordBean.getContentSecret();
                        cjh = vehicleRecordBean.getCjh();

                        KLog.i("当前车辆可进行违章查询 = " + hpzl + hphm);

                        VehicleIllegalsQueryNum vehicleIllegalsQueryNum = new VehicleIllegalsQueryNum(context, loadingAnimationDialog, VehicleRecordAdapter.this);
                        vehicleIllegalsQueryNum.start(hphm, hpzl, fdjh, cjh, "");
                    } else
                    {
                        // Without contentSecret or cjh, hphm is split into its first character and
                        // the rest: "1234567" gives prefix "1" and hphmhlw "234567".
                        hphm = vehicleRecordBean.getContent().substring(2, 9);
                        String prefix = hphm.substring(0, 1);
                        String hphmhlw = hphm.substring(1, hphm.length());

                        context.startActivity(new Intent(context, IllegalsStatisticsQueryActivity.class)
                                .putExtra("prefix", prefix)
                                .putExtra("hphmhlw", hphmhlw));
                    }
                } else
                {
                    // When content is missing or not 9 characters long, only the record id is
                    // passed on.
                    context.startActivity(new Intent(context, IllegalsStatisticsQueryActivity.class)
                            .putExtra("vehicleRecordId", vehicleRecordBean.getVehicleRecordId()));
                }
            }
        });
    }

    /**
     * 违章查询成功后回调
     */
    @Override
    public void vehicleIllegalsQueryOkMethod(String datasources, String wzts, String fkzje, String wzzjf)
    {
        // The current time is formatted with DateUtils and stored as the row's update time.
        String dataUpdateTime = DateUtils.strTodate(System.currentTimeMillis());

        // The serial comes from preferences and defaults to "" when none is stored, which is then
        // used as part of the key.
        String serial = PreferencesUtils.getInstance().getString(context, "Serial", "");

        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        // Looks up the stats row by serial plus hpzl + hphm, using the adapter fields set by the
        // query action.
        IllegalsStatistics illegalsStatistics =
                illegalsStatisticsDao.queryBuilder()
                        .where(IllegalsStatisticsDao.Properties.Serial.eq(serial),
                                IllegalsStatisticsDao.Properties.Content.eq(hpzl + hphm))
                        .build()
                        .unique();
        // An existing row gets its count, fine total and points overwritten, syr cleared and isVip
        // set to "1".
        if (illegalsStatistics != null)
        {
            illegalsStatistics.setContentSecret(fdjh);
            illegalsStatistics.setCjh(cjh);
            illegalsStatistics.setSyr("");
            illegalsStatistics.setClwzts(wzts);
            illegalsStatistics.setClfkzje(fkzje);
            illegalsStatistics.setClwzzjf(wzzjf);
            illegalsStatistics.setIsVip("1");
            illegalsStatistics.setDataUpdateTime(dataUpdateTime);
            illegalsStatisticsDao.update(illegalsStatistics);

            KLog.e("违章统计数据更新成功");
        } else
        {
            // With no matching row, a new one is inserted carrying the same values as the update
            // path.
            IllegalsStatistics illegalsStatistics1 = new IllegalsStatistics(null, serial,
                    hpzl + hphm, fdjh, cjh, "", wzts, fkzje, wzzjf,
                    "", "", "", "", "1", dataUpdateTime);
            illegalsStatisticsDao.insert(illegalsStatistics1);

            KLog.e("违章统计数据插入成功");
        }
        // The manager is closed right after the write, before any UI work.
        greenDaoManager.close();

        // Relies on loadingAnimationDialog having been created by the query action that led to
        // this callback.
        loadingAnimationDialog.dismissProgressDialog();

        ToastUtils.showShort(context, "违章条数" + wzts);

        context.startActivity(new Intent(context, IllegalActivity.class));
    }

    /**
     * 账号已登出，前往登录界面
     */
    @Override
    public void appAccountLogout()
    {
        // The login screen is started only when a context is held.
        if (context != null)
        {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * 贵州禁止查询时回调此方法
     */
    @Override
    public void guiZhouForbidQuery()
    {
        // The progress dialog is hidden first, then the failure toast is shown.
        if (context != null)
        {
            loadingAnimationDialog.dismissProgressDialog();
            ToastUtils.showLong(context, "违章查询失败");
        }
    }
}
