/*
 * Binds a list of IllegalsStatistics rows to list items and lets the user refresh a row or open
 * its details. The length of each row's content string decides how the row is shown. Nine
 * characters are split into a two-character hpzl and a seven-character hphm, shown with counts, a
 * logo and a detail link. Eighteen characters are shown as jszh with a different set of three
 * numbers. Tapping the update-time area of a nine-character row stores that content in
 * vehicleObject and starts VehicleIllegalsQueryNum with this adapter as its callback.
 * vehicleIllegalsQueryOkMethod later uses the same vehicleObject to update and reload rows from
 * the database, then refreshes the shared list and map in place.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ClInfoDataBean;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.ClInfoDataBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.illegals.VehicleIllegalsQueryNum;
import cn.garrenix.chexingwuyou.illegals.dataDealMethod.VehicleIllegalsQueryOkInterface;
import cn.garrenix.chexingwuyou.ui.activity.AccountVipPayActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.activity.VehicleInfoActivity;
import cn.garrenix.chexingwuyou.utils.DateUtils;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class IllegalStatisticsAdapter extends BaseAdapter implements VehicleIllegalsQueryOkInterface {

    /**
     * Used for inflating, resources, starting activities and dialogs. The delayed helpers cast it
     * to Activity, so it must be an Activity for those paths.
     */
    private Context context;
    private List<IllegalsStatistics> illegalsStatisticsList;
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Content of the last vehicle row whose update area was tapped. It is written on click and
     * read when the query callback arrives, so a second tap before the first answer returns
     * changes which row gets updated.
     */
    private String vehicleObject;
    private ListView listView;
    /**
     * Overwritten with the current row's content on every getView call. The click listeners read
     * their row's own content instead, so later bindings do not affect them.
     */
    String content;
    /**
     * Keyed by hpzl followed by hphm, the same nine-character form as a vehicle row's content, so
     * getView can find a logo by content. The query callback rebuilds it in place.
     */
    private Map<String, ClInfoDataBean> clInfoDataBeanMap;

    /**
     * Stores the caller's list and map references rather than copies, so the refresh in
     * vehicleIllegalsQueryOkMethod also changes the caller's objects.
     */
    public IllegalStatisticsAdapter(Context context, List<IllegalsStatistics> illegalsStatisticsList, Map<String, ClInfoDataBean> clInfoDataBeanMap, LoadingAnimationDialog loadingAnimationDialog, ListView listView) {
        this.context = context;
        this.illegalsStatisticsList = illegalsStatisticsList;
        this.clInfoDataBeanMap = clInfoDataBeanMap;
        this.loadingAnimationDialog = loadingAnimationDialog;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return illegalsStatisticsList.size();
    }

    @Override
    public Object getItem(int position) {
        return illegalsStatisticsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since rows carry no id of their own here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up once when a row is inflated and cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_illegals_statistics, null);
            viewHolder = new ViewHolder();
            viewHolder.illegalsRecordItemLL = (LinearLayout) convertView.findViewById(R.id.ll_illegalsRecordItem);
            viewHolder.vipIV = (ImageView) convertView.findViewById(R.id.iv_vip);
            viewHolder.hpzlTV = (TextView) convertView.findViewById(R.id.tv_hpzl);
            viewHolder.hphmTV = (TextView) convertView.findViewById(R.id.tv_hphm);
            viewHolder.jszhTV = (TextView) convertView.findViewById(R.id.tv_jszh);
            viewHolder.num1TV = (TextView) convertView.findViewById(R.id.tv_num1);
            viewHolder.num1desTV = (TextView) convertView.findViewById(R.id.tv_num1des);
            viewHolder.num2TV = (TextView) convertView.findViewById(R.id.tv_num2);
            viewHolder.num2desTV = (TextView) convertView.findViewById(R.id.tv_num2des);
            viewHolder.num3TV = (TextView) convertView.findViewById(R.id.tv_num3);
            viewHolder.num3desTV = (TextView) convertView.findViewById(R.id.tv_num3des);
            viewHolder.carlogoIV = (ImageView) convertView.findViewById(R.id.iv_carlogo);
            viewHolder.seeDetailTV = (TextView) convertView.findViewById(R.id.tv_see_detail);
            viewHolder.illegalUpdatetimeTV=(TextView)convertView.findViewById(R.id.tv_illegal_updatetime);
            viewHolder.illegalUpdatetimeLL=(LinearLayout)convertView.findViewById(R.id.ll_illegal_updatetime);
            viewHolder.itemBottomView=convertView.findViewById(R.id.item_bottom_view);
            viewHolder.itemBottomSpliteView=convertView.findViewById(R.id.item_bottom_splite_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The last row hides its bottom spacer and divider. With three rows, position 2 hides them
        // while positions 0 and 1 show them. Both branches set visibility because a recycled view
        // keeps whatever state it had before.
        if(position==illegalsStatisticsList.size()-1){
            viewHolder.itemBottomView.setVisibility(View.GONE);
            viewHolder.itemBottomSpliteView.setVisibility(View.GONE);
        }else{
            viewHolder.itemBottomView.setVisibility(View.VISIBLE);
            viewHolder.itemBottomSpliteView.setVisibility(View.VISIBLE);
        }
        final IllegalsStatistics illegalsStatistics = illegalsStatisticsList.get(position);
        content = illegalsStatistics.getContent();

        // Nine-character content is treated as a vehicle: characters 0-1 become hpzl and
        // characters 2-8 become hphm. A content starting with 02 gets the blue-bordered 蓝牌 label,
        // with the remaining seven characters shown as the number.
        if (content.length() == 9) {
            viewHolder.carlogoIV.setVisibility(View.VISIBLE);
            viewHolder.hpzlTV.setVisibility(View.VISIBLE);
            viewHolder.hphmTV.setVisibility(View.VISIBLE);
            viewHolder.jszhTV.setVisibility(View.GONE);
            viewHolder.seeDetailTV.setVisibility(View.VISIBLE);

            String hpzl = content.substring(0, 2);
            String hphm = content.substring(2, 9);
            if ("02".equals(hpzl)) {
                viewHolder.hpzlTV.setBackgroundResource(R.drawable.border_illegal_record_hpzl02);
                viewHolder.hpzlTV.setTextColor(context.getResources().getColor(R.color.blue));
                viewHolder.hpzlTV.setText("蓝牌");
            } else if ("01".equals(hpzl)) {
                viewHolder.hpzlTV.setBackgroundResource(R.drawable.border_illegal_record_hpzl01);
                viewHolder.hpzlTV.setTextColor(context.getResources().getColor(R.color.main_tonality));
                viewHolder.hpzlTV.setText("黄牌");
            } else {
                viewHolder.hpzlTV.setBackgroundResource(0);
                viewHolder.hpzlTV.setText("");
            }
            viewHolder.hphmTV.setText(hphm);

            viewHolder.num1desTV.setText("违章条数");
            // A missing or blank value shows -- instead of an empty cell. The same rule applies to
            // each of the six number fields that follow.
            if (illegalsStatistics.getClwzts() == null || (illegalsStatistics.getClwzts().trim().length() == 0)) {
                viewHolder.num1TV.setText("--");
            } else {
                viewHolder.num1TV.setText(illegalsStatistics.getClwzts());
            }

            viewHolder.num2desTV.setText("扣分");
            if (illegalsStatistics.getClwzzjf() == null || (illegalsStatistics.getClwzzjf().trim().length() == 0)) {
                viewHolder.num2TV.setText("--");
            } else {
                viewHolder.num2TV.setText(illegalsStatistics.getClwzzjf());
            }

            viewHolder.num3desTV.setText("罚款（元）");
            if (illegalsStatistics.getClfkzje() == null || (illegalsStatistics.getClfkzje().trim().length() == 0)) {
                viewHolder.num3TV.setText("--");
            } else {
                viewHolder.num3TV.setText(illegalsStatistics.getClfkzje());
            }


            // Starts empty so Glide falls back to the logo_scrol error image in three cases: there
            // is no map, the map has no entry for this content, or the entry's URL is blank.
            String carLogoIconUrl = "";
            if (clInfoDataBeanMap == null) {
                Glide.with(context).load(carLogoIconUrl).error(R.mipmap.logo_scrol).into(viewHolder.carlogoIV);
            } else {
                if (clInfoDataBeanMap.containsKey(content)) {
                    ClInfoDataBean clInfoDataBean = clInfoDataBeanMap.get(content);
                    if (clInfoDataBean.getCarLogoIconUrl() != null && clInfoDataBean.getCarLogoIconUrl().trim().length() > 0) {
                        carLogoIconUrl = clInfoDataBean.getCarLogoIconUrl();
                    }
                }
                Glide.with(context).load(carLogoIconUrl).error(R.mipmap.logo_scrol).into(viewHolder.carlogoIV);
            }
        }
        // Eighteen-character content is shown as jszh with the vehicle-only views hidden. Its
        // three slots show jszljkf, jszsyfs and jszwjkzje under their own captions.
        if (content.length() == 18) {
            viewHolder.carlogoIV.setVisibility(View.GONE);
            viewHolder.hpzlTV.setVisibility(View.GONE);
            viewHolder.hphmTV.setVisibility(View.GONE);
            viewHolder.jszhTV.setVisibility(View.VISIBLE);
            viewHolder.seeDetailTV.setVisibility(View.GONE);

            viewHolder.jszhTV.setText(content);

            viewHolder.num1desTV.setText("扣分");
            if (illegalsStatistics.getJszljkf() == null || (illegalsStatistics.getJszljkf().trim().length() == 0)) {
                viewHolder.num1TV.setText("--");
            } else {
                viewHolder.num1TV.setText(illegalsStatistics.getJszljkf());
            }

            viewHolder.num2desTV.setText("剩余分数");
            if (illegalsStatistics.getJszsyfs() == null || (illegalsStatistics.getJszsyfs().trim().length() == 0)) {
                viewHolder.num2TV.setText("--");
            } else {
                viewHolder.num2TV.setText(illegalsStatistics.getJszsyfs());
            }

            viewHolder.num3desTV.setText("罚款（元）");
            if (illegalsStatistics.getJszwjkzje() == null || (illegalsStatistics.getJszwjkzje().trim().length() == 0)) {
                viewHolder.num3TV.setText("--");
            } else {
                viewHolder.num3TV.setText(illegalsStatistics.getJszwjkzje());
            }

        }

        // Only "1" and "0" set an icon. Any other value leaves whatever image the reused view last
        // showed.
        String isVip = illegalsStatistics.getIsVip();
        if ("1".equals(isVip)) {
            viewHolder.vipIV.setImageResource(R.mipmap.vip_listview);
        }
        if ("0".equals(isVip)) {
            viewHolder.vipIV.setImageResource(R.mipmap.unvip_listview);
        }


        // Shows only the first ten characters of the stored update time. A blank value, or one
        // shorter than ten characters, shows -- instead.
        String dataUpdateTime=illegalsStatistics.getDataUpdateTime();
        if(dataUpdateTime==null || dataUpdateTime.trim().length()==0){
            viewHolder.illegalUpdatetimeTV.setText("--");
        }else{
            if(dataUpdateTime.length()>=10){
                viewHolder.illegalUpdatetimeTV.setText(dataUpdateTime.substring(0,10));
            }else{
                viewHolder.illegalUpdatetimeTV.setText("--");
            }
        }

        // The listener is reattached on every bind so it captures this position's
        // illegalsStatistics, not the row the recycled view was first built for.
        viewHolder.illegalUpdatetimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Eighteen-character rows are not refreshed; they get the delayed daily-limit
                // toast instead.
                if (illegalsStatistics.getContent().length() == 18) {
                    runToast();
                }
                if(illegalsStatistics.getContent().length() == 9){
                    vehicleObject = illegalsStatistics.getContent();
                    String hphm = vehicleObject.substring(2, 9);
                    String hpzl = vehicleObject.substring(0, 2);

                    KLog.e("更新机动车统计信息 " + vehicleObject);
                    // Both vehicleIllegalsQueryOkMethod and guiZhouForbidQuery dismiss the loading
                    // dialog opened here.
                    loadingAnimationDialog.buildProgressDialog();
                    PreferencesUtils.getInstance().putString(context, "vehicleIllegalsQuery", "1");

                    // Passes hphm before hpzl, followed by the row's contentSecret, cjh and syr.
                    // This adapter receives the result callbacks.
                    new VehicleIllegalsQueryNum(context, loadingAnimationDialog, IllegalStatisticsAdapter.this)
                            .start(hphm, hpzl, illegalsStatistics.getContentSecret(), illegalsStatistics.getCjh(), illegalsStatistics.getSyr());
                }
            }
        });

        viewHolder.seeDetailTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = illegalsStatistics.getContent();
                String isVip = illegalsStatistics.getIsVip();
                // Only vehicle rows open details. Members go straight to VehicleInfoActivity, and
                // others see the membership prompt, which still opens the details if declined.
                if (content.length() == 9) {
                    if ("1".equals(isVip)) {
                        context.startActivity(new Intent(context, VehicleInfoActivity.class).putExtra("content", content));
                    } else {
                        try {
                            // Any exception while building or showing the prompt is printed and
                            // swallowed, so the tap then shows nothing.
                            showBuyVip(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }else{
                    // Rows that are not vehicles get the delayed daily-limit toast.
                    runToast();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views; it is created once per inflated row and reused through the view tag.
     */
    class ViewHolder {
        LinearLayout illegalsRecordItemLL;
        ImageView vipIV;
        TextView hpzlTV;
        TextView hphmTV;
        TextView jszhTV;
        TextView num1TV;
        TextView num1desTV;
        TextView num2TV;
        TextView num2desTV;
        TextView num3TV;
        TextView num3desTV;
        ImageView carlogoIV;
        TextView seeDetailTV;
        TextView illegalUpdatetimeTV;
        LinearLayout illegalUpdatetimeLL;
        View itemBottomView;
        View itemBottomSpliteView;
    }

    /**
     * Shows the loading dialog and waits two seconds on a background thread. It then closes the
     * dialog on the UI thread and opens the service dialog.
     */
    private void guiZhouVehicleIllegalsUpdateNote() {
        loadingAnimationDialog.buildProgressDialog();
        //主界面延时关闭loadingAnimationDialog
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    // context is only assigned in the constructor. When it is null, the dialog is
                    // dismissed from the background thread; otherwise the cast to Activity is
                    // needed to reach the UI thread.
                    if (null == context) {
                        KLog.e("getActivity()为空");
                        loadingAnimationDialog.dismissProgressDialog();
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingAnimationDialog.dismissProgressDialog();
                                if (context != null) {
                                    showOutlineServeDialog();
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
     * Builds a custom dialog with two actions: one only closes it, and the other closes it and
     * then opens the dialer.
     */
    private void showOutlineServeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vehicle_statistics_query_outline_serve, null);
        final TextView outlineServeTV = (TextView) view.findViewById(R.id.tv_outline_serve);
        final TextView callPhoneTV = (TextView) view.findViewById(R.id.tv_call_phone);

        builder.setView(view);
        final Dialog dialog = builder.create();

        dialog.show();

        outlineServeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        callPhoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog != null) {
                    dialog.dismiss();
                }

                Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:96699"));
                // Checks that some activity can handle the dial intent before starting it, because
                // startActivity with no handler throws. If none is found, a short error toast
                // appears instead.
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(callPhoneIntent, 0);
                if (resolveInfos != null && resolveInfos.size() != 0) {
                    context.startActivity(callPhoneIntent);
                } else {
                    ToastUtils.showShort(context, "系统错误");
                }
            }
        });
    }

    /**
     * Used for rows that cannot be queried: it shows the loading dialog for two seconds, then
     * hides it on the UI thread and shows the daily-limit toast.
     */
    private void runToast() {
        loadingAnimationDialog.buildProgressDialog();
        //主界面延时关闭loadingAnimationDialog
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    if (null == context) {
                        KLog.e("getActivity()为空");
                        loadingAnimationDialog.dismissProgressDialog();
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingAnimationDialog.dismissProgressDialog();
                                // Skips the toast if the activity began finishing during the
                                // two-second wait.
                                if (!((Activity) context).isFinishing()) {
                                    ToastUtils.showLong(context, "抱歉,本日查询已达上限");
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
     * Asks a non-member whether to pay for membership. Calling setCanceledOnTouchOutside(true) on
     * the created dialog lets a tap outside close it without running either button's action.
     */
    private void showBuyVip(final String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("温馨提示")
                .setMessage(R.string.buy_vip_des)
                .setPositiveButton("成为会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        context.startActivity(new Intent(context, AccountVipPayActivity.class));
                    }
                })
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining still opens the details screen for this content, so the prompt
                        // never blocks access to it.
                        context.startActivity(new Intent(context, VehicleInfoActivity.class).putExtra("content", content));
                        dialogInterface.dismiss();
                    }
                });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Runs after a vehicle query succeeds. It finds the stored row whose serial equals the saved
     * Serial preference and whose content equals vehicleObject, writes the new counts and the
     * current time into it, rebuilds the logo map and reloads every row for that serial. If no row
     * matches, only the session close and dialog dismissal at the end run.
     */
    @Override
    public void vehicleIllegalsQueryOkMethod(String datasources, String wzts, String fkzje, String wzzjf) {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();

        String serial = PreferencesUtils.getInstance().getString(context, "Serial", "");

        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(serial), IllegalsStatisticsDao.Properties.Content.eq(vehicleObject)).build().unique();
        if(illegalsStatistics!=null){
        // This is the same field that getView trims to ten characters and that the reload below
        // sorts by.
        String updateTime = DateUtils.strTodate(System.currentTimeMillis());
        illegalsStatistics.setClwzts(wzts);
        illegalsStatistics.setClfkzje(fkzje);
        illegalsStatistics.setClwzzjf(wzzjf);
        illegalsStatistics.setDataUpdateTime(updateTime);
        illegalsStatisticsDao.update(illegalsStatistics);
        KLog.e("机动车统计信息更新成功");

        ClInfoDataBeanDao clInfoDataBeanDao = greenDaoManager.getSession().getClInfoDataBeanDao();
        List<ClInfoDataBean> clInfoDataBeanList = clInfoDataBeanDao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(serial)).build().list();
        if (clInfoDataBeanList != null && clInfoDataBeanList.size() > 0) {
            // The map is cleared and refilled only when the query returns entries, so an empty
            // result keeps the old logos. Keys are hpzl plus hphm, matching nine-character
            // content.
            clInfoDataBeanMap.clear();
            for (int i = 0; i < clInfoDataBeanList.size(); i++) {
                ClInfoDataBean clInfoDataBean = clInfoDataBeanList.get(i);
                clInfoDataBeanMap.put(clInfoDataBean.getHpzl() + clInfoDataBean.getHphm(), clInfoDataBean);
            }
        }

        // Reloads this serial's rows in descending DataUpdateTime order.
        List<IllegalsStatistics> illegalsStatisticsList = illegalsStatisticsDao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(serial)).orderDesc(IllegalsStatisticsDao.Properties.DataUpdateTime).build().list();
        if (illegalsStatisticsList != null && illegalsStatisticsList.size() > 0) {
            // Replaces the contents of the list the adapter was built with rather than swapping
            // the reference, so the caller's list stays in step. notifyDataSetChanged redraws the
            // rows, and setSelection(0) scrolls to the first one.
            this.illegalsStatisticsList.clear();
            this.illegalsStatisticsList.addAll(illegalsStatisticsList);
            this.notifyDataSetChanged();
            listView.setSelection(0);
            KLog.e("UI刷新结束");
        }
        }
        // The close and the dismissal run whether or not a matching row was found.
        greenDaoManager.close();
        loadingAnimationDialog.dismissProgressDialog();
    }

    @Override
    public void appAccountLogout() {
        // Opens the login screen when this callback fires, as long as a context is set.
        if (context != null) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public void guiZhouForbidQuery() {
        // Closes the loading dialog opened on tap and shows the region-unavailable toast.
        loadingAnimationDialog.dismissProgressDialog();
        if (context != null) {
            ToastUtils.showLong(context, "该地区无法查询");
        }
    }
}
