/*
 * After login, fetches the account's bound vehicles, membership records and answerer flag using
 * the stored serial and access token. The results go into the local database and preferences. Each
 * request is handled by a Step, which parses the reply and calls its save only when the reply's
 * code is 0. The three Steps share one counter, so whichever of them succeeds last sets the ready
 * flag. The bind and vip rows stored for this serial are replaced, not merged.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;

import cn.garrenix.chexingwuyou.bean.BindDataBean;
import cn.garrenix.chexingwuyou.bean.Vip;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.BindDataBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.VipDao;
import cn.garrenix.chexingwuyou.illegals.VipJudge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆后初始化默认数据：绑定车辆、会员信息、答主身份。
 * All three loads run at once; "isAllDefaultDataInit" becomes true when each has succeeded.
 */
public class DataInit {

    private DataInit() {
        throw new UnsupportedOperationException("cannot be init");
    }

    public static void allDefaultData(Context context) {
        final Context app = context.getApplicationContext();
        final String serial = PreferencesUtils.getInstance().getString(app, "Serial", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", PreferencesUtils.getInstance().getString(app, "access_token", ""));
        // Reset before the requests go out, so a true left over from an earlier login cannot
        // survive a load that fails this time.
        PreferencesUtils.getInstance().putBoolean(app, "isAllDefaultDataInit", false);
        // A one-element array so all three anonymous Steps can decrement the same count. It starts
        // at 3, the number of requests.
        final int[] pending = {3};

        //绑定车辆
        OkGo.<String>post("https://app.example/v2/bind/all").tag(DataInit.class).params(params, true).execute(new Step(app, pending) {
            @Override
            void save(JSONObject jsonObject) {
                JSONArray result = jsonObject.getJSONArray("result");
                GreenDaoManager greenDaoManager = new GreenDaoManager();
                BindDataBeanDao dao = greenDaoManager.getSession().getBindDataBeanDao();
                // This serial's old bind rows are deleted first so the server's list fully
                // replaces them. A missing or empty result leaves no rows.
                dao.queryBuilder().where(BindDataBeanDao.Properties.Serial.eq(serial)).buildDelete().executeDeleteWithoutDetachingEntities();
                long now = System.currentTimeMillis();
                // The null check sits in the loop condition, so a missing result array simply
                // means zero iterations.
                for (int i = 0; result != null && i < result.size(); i++) {
                    JSONObject bind = result.getJSONObject(i);
                    // Every row from this reply gets the same now timestamp and the fixed values 0
                    // and "0".
                    dao.insert(new BindDataBean(null, bind.getIntValue("Id"), serial, bind.getString("Content"),
                            bind.getString("ContentSecret"), bind.getString("Cjh"), 0, "0", now));
                }
                greenDaoManager.close();
            }
        });

        //会员信息：BeginTime 有效且不为 0001-01-01、EndTime 存在才算会员
        OkGo.<String>post("https://app.example/v2/bind/allvip").tag(DataInit.class).params(params, true).execute(new Step(app, pending) {
            @Override
            void save(JSONObject jsonObject) {
                JSONArray result = jsonObject.getJSONArray("result");
                GreenDaoManager greenDaoManager = new GreenDaoManager();
                VipDao dao = greenDaoManager.getSession().getVipDao();
                // Same replace-all step for membership rows of this serial.
                dao.queryBuilder().where(VipDao.Properties.Serial.eq(serial)).buildDelete().executeDeleteWithoutDetachingEntities();
                boolean hasVip = false;
                long now = System.currentTimeMillis();
                for (int i = 0; result != null && i < result.size(); i++) {
                    JSONObject vip = result.getJSONObject(i).getJSONObject("vip");
                    String beginTime = vip.getString("BeginTime");
                    String endTime = vip.getString("EndTime");
                    // The literal text "null" counts as a missing EndTime. A BeginTime shorter
                    // than 10 characters is rejected.
                    if (beginTime != null && beginTime.length() >= 10 && !beginTime.startsWith("0001-01-01")
                            && endTime != null && endTime.length() != 0 && !endTime.equals("null")) {
                        dao.insert(new Vip(null, serial, vip.getString("Id"), vip.getString("AccountSerial"), vip.getString("MemberType"),
                                vip.getString("ServiceContent"), beginTime, endTime, now));
                        hasVip = true;
                    }
                }
                greenDaoManager.close();
                // Status is "1" if at least one record passed the check, and "0" otherwise,
                // including when the result is empty or missing.
                VipJudge.updateVipStatus(app, hasVip ? "1" : "0");
            }
        });

        //答主身份
        OkGo.<String>post("https://api.example/v2/accountextend/read").tag(DataInit.class).params(params, true).execute(new Step(app, pending) {
            @Override
            void save(JSONObject jsonObject) {
                JSONObject result = jsonObject.getJSONObject("result");
                // The account is an answerer only when IsExpert equals 1. A missing result gives
                // false.
                PreferencesUtils.getInstance().putBoolean(app, "isAnswerer", result != null && result.getIntValue("IsExpert") == 1);
            }
        });
    }

    // One load: a reply with code 0 is saved, and the last of the loads to be saved marks the data ready.
    private abstract static class Step extends StringCallback {
        private final Context app;
        /**
         * Shared with the other two Steps created by the same allDefaultData call.
         */
        private final int[] pending;

        Step(Context app, int[] pending) {
            this.app = app;
            this.pending = pending;
        }

        abstract void save(JSONObject jsonObject);

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getIntValue("code") == 0) {
                    save(jsonObject);
                    // Decremented only after save returns normally. If save throws, the catch logs
                    // it and the count never reaches 0, so the flag stays false.
                    if (--pending[0] == 0) {
                        PreferencesUtils.getInstance().putBoolean(app, "isAllDefaultDataInit", true);
                    }
                } else {
                    KLog.e("默认数据加载失败", jsonObject.getString("result"));
                }
            } catch (Exception e) {
                KLog.e("默认数据加载失败", e);
            }
        }
    }
}
