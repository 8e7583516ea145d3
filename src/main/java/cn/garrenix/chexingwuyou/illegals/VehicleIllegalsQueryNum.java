/*
 * Queries a vehicle's traffic violations from a remote service and mirrors the answer into the
 * local IllegalAddextra table. start validates the plate number and type, then
 * queryIllegalsFromCXY posts the vehicle details and parses the JSON reply. A reply with records
 * goes to saveIllegalsCxy, which replaces the cached rows and computes totals. An empty reply goes
 * to deleteLocalData, which clears the cached rows. Both end by passing counts to
 * vehicleIllegalsQueryOkMethod. Every failure path dismisses the loading dialog itself and shows a
 * toast or dialog, or opens IllegalsStatisticsQueryActivity instead. The vehicle fields set by
 * start are shared by the callback and the database methods, so start must run before any of them.
 */
package cn.garrenix.chexingwuyou.illegals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.garrenix.chexingwuyou.bean.IllegalAddextra;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalAddextraDao;
import cn.garrenix.chexingwuyou.illegals.dataDealMethod.VehicleIllegalsQueryOkInterface;
import cn.garrenix.chexingwuyou.ui.activity.IllegalsStatisticsQueryActivity;
import cn.garrenix.chexingwuyou.utils.DateUtils;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleIllegalsQueryNum {
    private Context context;
    private LoadingAnimationDialog loadingAnimationDialog;
    private VehicleIllegalsQueryOkInterface vehicleIllegalsQueryOkInterface;
    /**
     * serial and access_token come from preferences at construction time. The vehicle fields below
     * are filled by start and also serve as the local-cache key.
     */
    private String serial;
    private String access_token;
    private String hphm;
    private String hpzl;
    private String fdjh;
    private String cjh;
    private String syr;

    public VehicleIllegalsQueryNum(Context context, LoadingAnimationDialog loadingAnimationDialog, VehicleIllegalsQueryOkInterface vehicleIllegalsQueryOkInterface) {
        this.context = context;
        this.loadingAnimationDialog = loadingAnimationDialog;
        this.vehicleIllegalsQueryOkInterface = vehicleIllegalsQueryOkInterface;

        // Both values are read once here, so later preference changes are not seen by this
        // instance.
        serial = PreferencesUtils.getInstance().getString(context, "Serial");
        access_token = PreferencesUtils.getInstance().getString(context, "access_token");
    }

    public void start(String hphm, String hpzl, String fdjh, String cjh, String syr) {
        // The plate number and engine number are uppercased before use and storage. cjh and syr
        // are kept exactly as given.
        this.hphm = hphm.toUpperCase();
        this.hpzl = hpzl;
        this.fdjh = fdjh.toUpperCase();
        this.cjh = cjh;
        this.syr = syr;

        // An empty plate number or plate type stops the query before any request is made, and the
        // dialog is closed because no callback will run.
        if (TextUtils.isEmpty(this.hphm) || TextUtils.isEmpty(this.hpzl)) {
            loadingAnimationDialog.dismissProgressDialog();

            ToastUtils.show(context, "号牌号码或号牌种类为空，无法查询", 6000);

            return;
        }

        // Only a plate number of exactly 7 characters is queried; any other length closes the
        // dialog and shows a toast.
        if (this.hphm.length() == 7) {
            if ("贵".equals(hphm.substring(0, 1))) {//贵字开头的
                queryIllegalsFromCXY();
            } else {
                queryIllegalsFromCXY();
            }
        } else {
            loadingAnimationDialog.dismissProgressDialog();

            ToastUtils.show(context, "号牌号码长度为7", 6000);
        }
    }

    //删除本地数据
    private void deleteLocalData(String datasources) {
        // Opens its own GreenDaoManager and closes it before returning, so the session does not
        // outlive this call.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalAddextraDao illegalAddextraDao = greenDaoManager.getSession().getIllegalAddextraDao();
        // Cached rows are matched on serial, plate number and plate type together, the same key
        // that saveIllegalsCxy uses.
        List<IllegalAddextra> illegalAddextraList = illegalAddextraDao.queryBuilder()
                .where(IllegalAddextraDao.Properties.Serial.eq(serial), IllegalAddextraDao.Properties.Hphm.eq(hphm), IllegalAddextraDao.Properties.Hpzl.eq(hpzl))
                .build().list();
        if (illegalAddextraList != null) {
            for (int i = 0; i < illegalAddextraList.size(); i++) {
                illegalAddextraDao.delete(illegalAddextraList.get(i));
            }
        }
        greenDaoManager.close();
        // With no records, the callback receives the source label and "0" for the count, fine
        // total and point total.
        vehicleIllegalsQueryOkInterface.vehicleIllegalsQueryOkMethod(datasources, "0", "0", "0");
    }

    //查询交通违法(车行易)
    private void queryIllegalsFromCXY() {
        // Sends every vehicle field as a form parameter along with the stored serial and access
        // token. cjh and syr may be empty strings.
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("hpzl", hpzl);
        params.put("hphm", hphm);
        params.put("fdjh", fdjh);
        params.put("cjh", cjh);
        params.put("syr", syr);
        params.put("access_token", access_token);
        // Tagging the request with this instance lets OkGo cancel it by tag.
        OkGo.<String>post("https://app.vehicle-service.example/v2/cxy/violations")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JSONObject jsonObject = JSON.parseObject(body);
                        // The top-level code selects the branch: 0 means a reply to inspect, 1 a
                        // failure, 2 an expired session, 10 too many failed attempts; any other
                        // value shows a generic failure toast.
                        if (jsonObject.getIntValue("code") == 0) {
                            JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                            int errorCode = resultJsonObject.getIntValue("ErrorCode");
                            // Success needs ErrorCode 0 and an ErrMessage that is present but
                            // blank. For example, ErrorCode 0 with ErrMessage "  " passes, while
                            // ErrorCode 0 with a missing ErrMessage falls to the last else branch.
                            if (errorCode == 0 && resultJsonObject.getString("ErrMessage") != null && resultJsonObject.getString("ErrMessage").trim().length() == 0) {
                                KLog.e("违章信息查询成功");
                                // On both success paths this class never dismisses the loading
                                // dialog; control passes on through vehicleIllegalsQueryOkMethod.
                                if (resultJsonObject.getJSONArray("Records") != null && resultJsonObject.getJSONArray("Records").size() > 0) {
                                    KLog.e("有违章信息，保存违章信息");
                                    saveIllegalsCxy(resultJsonObject.getJSONArray("Records"), "车行易");
                                } else {
                                    KLog.e("无违章信息，删除本地违章数据");
                                    deleteLocalData("车行易");
                                }
                            } else if (resultJsonObject.getString("ErrMessage") != null && resultJsonObject.getString("ErrMessage").trim().length() > 0) {
                                loadingAnimationDialog.dismissProgressDialog();
                                if (PreferencesUtils.getInstance().getString(context, "vehicleIllegalsQuery").equals("1")) {
                                    // The plate number is split into its first character and the
                                    // rest. For example, "A123456" gives prefix "A" and hphmhlw
                                    // "123456".
                                    String prefix = hphm.substring(0, 1);
                                    String hphmhlw = hphm.substring(1, hphm.length());

                                    // Redirecting finishes the current screen by casting context
                                    // to Activity, so this path requires the constructor to have
                                    // been given an Activity.
                                    context.startActivity(new Intent(context, IllegalsStatisticsQueryActivity.class)
                                            .putExtra("prefix", prefix)
                                            .putExtra("hphmhlw", hphmhlw));

                                    ((Activity) context).finish();
                                } else {
                                    ToastUtils.show(context, resultJsonObject.getString("ErrMessage"), 6000);
                                }
                            } else {
                                loadingAnimationDialog.dismissProgressDialog();
                                if (PreferencesUtils.getInstance().getString(context, "vehicleIllegalsQuery").equals("1")) {
                                    String prefix = hphm.substring(0, 1);
                                    String hphmhlw = hphm.substring(1, hphm.length());

                                    context.startActivity(new Intent(context, IllegalsStatisticsQueryActivity.class)
                                            .putExtra("prefix", prefix)
                                            .putExtra("hphmhlw", hphmhlw));

                                    ((Activity) context).finish();
                                } else {
                                    ToastUtils.show(context, "查询失败，请稍后重试", 6000);
                                }
                            }
                        } else if (jsonObject.getIntValue("code") == 1) {
                            loadingAnimationDialog.dismissProgressDialog();
                            if (PreferencesUtils.getInstance().getString(context, "vehicleIllegalsQuery").equals("1")) {
                                String prefix = hphm.substring(0, 1);
                                String hphmhlw = hphm.substring(1, hphm.length());

                                context.startActivity(new Intent(context, IllegalsStatisticsQueryActivity.class)
                                        .putExtra("prefix", prefix)
                                        .putExtra("hphmhlw", hphmhlw));

                                ((Activity) context).finish();
                            } else {
                                ToastUtils.show(context, "查询失败，请稍后重试", 6000);
                            }
                        } else if (jsonObject.getIntValue("code") == 2) {
                            try {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录!")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The listener hands logout to the interface; this
                                                // class itself clears no state.
                                                vehicleIllegalsQueryOkInterface.appAccountLogout();
                                            }
                                        });
                                builder.setCancelable(false);
                                Dialog dialog = builder.create();
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (jsonObject.getIntValue("code") == 10) {
                            loadingAnimationDialog.dismissProgressDialog();
                            if (PreferencesUtils.getInstance().getString(context, "vehicleIllegalsQuery").equals("1")) {
                                String prefix = hphm.substring(0, 1);
                                String hphmhlw = hphm.substring(1, hphm.length());

                                context.startActivity(new Intent(context, IllegalsStatisticsQueryActivity.class)
                                        .putExtra("prefix", prefix)
                                        .putExtra("hphmhlw", hphmhlw));

                                ((Activity) context).finish();
                            } else {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("温馨提示")
                                            .setMessage("您查询失败次数过多，请24小时之后重新查询")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.setCancelable(false);
                                    Dialog dialog = builder.create();
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.show(context, "查询失败，请稍后重试", 6000);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport errors only close the dialog and show a toast; the local cache
                        // is left unchanged.
                        super.onError(response);

                        apiOnErrorDeal();
                    }
                });
    }

    //保存交通违法(车行易)
    private void saveIllegalsCxy(JSONArray illegals, String datasources) {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalAddextraDao illegalAddextraDao = greenDaoManager.getSession().getIllegalAddextraDao();

        // Existing rows for this vehicle are deleted before the inserts, so the table holds only
        // the latest reply and never duplicates earlier records.
        List<IllegalAddextra> illegalAddextraList = illegalAddextraDao.queryBuilder()
                .where(IllegalAddextraDao.Properties.Serial.eq(serial), IllegalAddextraDao.Properties.Hphm.eq(hphm), IllegalAddextraDao.Properties.Hpzl.eq(hpzl))
                .build().list();
        if (illegalAddextraList != null) {
            for (int i = 0; i < illegalAddextraList.size(); i++) {
                illegalAddextraDao.delete(illegalAddextraList.get(i));
            }
        }

        // wzts is the record count, fkzje is the sum of Count and wzzjf is the sum of Degree
        // across all records.
        int wzts = illegals.size();
        int fkzje = 0;
        int wzzjf = 0;
        // One timestamp is taken before the loop, so every row from this reply carries the same
        // update time.
        String updatetime = DateUtils.strTodate(System.currentTimeMillis());


        for (int i = 0; i < illegals.size(); i++) {
            JSONObject illegalJSONObject = illegals.getJSONObject(i);
            String wfsj = illegalJSONObject.getString("Time"); //违法时间
            String wfdz = illegalJSONObject.getString("Location"); //违法地址
            // Code and Reason are joined with a hyphen. For example, Code "1234" and Reason "X"
            // give "1234-X"; a missing part appears as "null".
            String wfxw = illegalJSONObject.getString("Code") + "-" + illegalJSONObject.getString("Reason");  //违法行为
            String fkje = illegalJSONObject.getString("Count");  //罚款金额
            String clbj = illegalJSONObject.getString("Status");  //处理标记
            // The flag is always stored as "0"; the reply supplies no value for it.
            String jkbj = "0";                                  //缴款标记
            String cjjgmc = illegalJSONObject.getString("Department");  //处理机构
            String wfjfs = illegalJSONObject.getString("Degree"); //违法积分
            String reason = illegalJSONObject.getString("Reason");  //违法原因
            String code = illegalJSONObject.getString("Code"); //违法代码
            String archive = illegalJSONObject.getString("Archive"); //档案编号
            String telephone = illegalJSONObject.getString("Telephone"); //电话
            String excutelocation = illegalJSONObject.getString("Excutelocation"); //执法地点
            String excutedepartment = illegalJSONObject.getString("Excutedepartment"); //执法单位
            String category = illegalJSONObject.getString("Category");
            String latefine = illegalJSONObject.getString("Latefine"); //滞纳金
            String punishmentaccording = illegalJSONObject.getString("Punishmentaccording");
            String illegalentry = illegalJSONObject.getString("Illegalentry");
            String locationid = illegalJSONObject.getString("Locationid"); //地点id
            String locationName = illegalJSONObject.getString("LocationName");
            String dataSourceID = illegalJSONObject.getString("DataSourceID");
            String recordType = illegalJSONObject.getString("RecordType");
            String poundage = illegalJSONObject.getString("Poundage");
            String canProcess = illegalJSONObject.getString("CanProcess");
            String uniqueCode = illegalJSONObject.getString("UniqueCode");
            String secondaryUniqueCode = illegalJSONObject.getString("SecondaryUniqueCode");
            String degreePoundage = illegalJSONObject.getString("DegreePoundage");
            String other = illegalJSONObject.getString("Other");
            String canprocessMsg = illegalJSONObject.getString("CanprocessMsg");

            // Count and Degree must be integer strings. For example, records with Count "200" and
            // "100" and Degree "3" and "0" give fkzje 300 and wzzjf 3.
            fkzje += Integer.parseInt(fkje);
            wzzjf += Integer.parseInt(wfjfs);

            // The id argument is null and the fields the reply does not supply are empty strings.
            // The argument order must match the IllegalAddextra constructor exactly.
            IllegalAddextra illegalAddextra = new IllegalAddextra(null, serial, hphm, hpzl, fdjh, updatetime, datasources, "", "", cjjgmc, wfsj, "", wfdz, wfxw, "", jkbj, "", clbj, "", "", fkje, wfjfs, "", "", "",
                    reason, code, archive, telephone, excutelocation, excutedepartment, category, latefine, punishmentaccording, illegalentry, locationid, locationName, dataSourceID, recordType, poundage, canProcess, uniqueCode, secondaryUniqueCode, degreePoundage,other,canprocessMsg);
            illegalAddextraDao.insert(illegalAddextra);
        }

        // The manager is closed only after all inserts have run.
        greenDaoManager.close();

        // The totals are passed as strings. For the two-record example this becomes (datasources,
        // "2", "300", "3").
        vehicleIllegalsQueryOkInterface.vehicleIllegalsQueryOkMethod(datasources, "" + wzts, "" + fkzje, "" + wzzjf);
    }

    //api请求失败处理
    private void apiOnErrorDeal() {
        // Shared by every transport error; it undoes the loading dialog started before the
        // request.
        loadingAnimationDialog.dismissProgressDialog();

        ToastUtils.show(context, "网络请求失败，请稍后重试", 6000);
    }
}
