/*
 * Records screen visits as rows in a local log table and later uploads the pending rows.
 * saveLogOfActivity inserts one row per visit, marked as not yet submitted. submitLog reads every
 * unsubmitted row and posts each one as its own asynchronous request. It deletes a row only when
 * the server answers with code 0, so rows whose upload fails stay in the table and are sent again
 * on the next call.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.garrenix.chexingwuyou.bean.UserActLogBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.UserActLogBeanDao;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收集用户操作日志并提交
 */

public class UserActLogUtil {

    //私有化默认构造方法
    private UserActLogUtil() {
        throw new UnsupportedOperationException("当前类不支持实例化");
    }

    /**
     * 本地保存用户操作界面日志
     *
     * @param context               上下文
     * @param activityName 操作产生的activity名称
     */
    public static void saveLogOfActivity(Context context, String activityName) {
        // An empty or null activity name is logged, and nothing is stored.
        if (TextUtils.isEmpty(activityName)) {
            KLog.e("Activity名称为空，不对此数据项进行操作");
            return;
        }

        try {
            GreenDaoManager greenDaoManager = new GreenDaoManager();
            UserActLogBeanDao userActLogBeanDao = greenDaoManager.getSession().getUserActLogBeanDao();
            // The serial falls back to 游客 when none is stored. The data field is left empty, and
            // the submitted flag starts as false so that submitLog picks the row up.
            UserActLogBean insertData = new UserActLogBean(null, "android", TDevice.getVersionName(), activityName, "", PreferencesUtils.getInstance().getString(context, "Serial", "游客"), DateUtils.getCurrentTime(), false);
            userActLogBeanDao.insert(insertData);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("本地保存用户打开界面操作数据错误");
        }
    }

    /**
     * 提交数据库中用户操作记录
     */
    public static void submitLog() {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        final UserActLogBeanDao userActLogBeanDao = greenDaoManager.getSession().getUserActLogBeanDao();

        try {
            // Only rows still flagged as unsubmitted are read. Nothing here sets the flag, so a
            // successful row leaves this query only by being deleted.
            final List<UserActLogBean> userActLogBeanList = userActLogBeanDao.queryBuilder().where(UserActLogBeanDao.Properties.IsActLogSubmitOk.eq(false)).build().list();
            if (userActLogBeanList != null && userActLogBeanList.size() != 0) {
                for (int i = 0; i < userActLogBeanList.size(); i++) {
                    final UserActLogBean userActLogBean = userActLogBeanList.get(i);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("platform", userActLogBean.getPlatform());
                    params.put("version", userActLogBean.getVersionName());
                    params.put("act", userActLogBean.getAct());
                    params.put("data", userActLogBean.getData());
                    params.put("serial", userActLogBean.getSerial());
                    // The loop index is copied into a final local so that each callback can tell
                    // whether it belongs to the last row of the list.
                    final int index = i;
                    OkGo.<String>post("https://api.service.example/v2/actlog/add").params(params).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            try {
                                // A body that is not JSON throws and lands in the catch, so the
                                // row is kept, just as for a nonzero code.
                                if (JSON.parseObject(body).getIntValue("code") == 0) {
                                    userActLogBeanDao.delete(userActLogBean);
                                } else {
                                    KLog.e("用户操作日志提交失败，日志id=" + userActLogBean.getId() + "，body=" + body);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.e("用户操作日志提交失败，日志id=" + userActLogBean.getId() + "，body=" + body);
                            } finally {
                                // The finish message is logged by the callback for the last list
                                // position, which need not be the last response to arrive.
                                if (index == userActLogBeanList.size() - 1) {
                                    KLog.i("用户操作日志提交结束，已提交的日志已删除");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A network failure leaves the row in the table, so the row is sent
                            // again the next time submitLog runs.
                            KLog.e("用户操作日志提交失败（网络请求错误），日志id=" + userActLogBean.getId());

                            if (index == userActLogBeanList.size() - 1) {
                                KLog.i("用户操作日志提交结束，已提交的日志已删除");
                            }
                        }
                    });
                }
            } else {
                KLog.i("无用户操作数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("提交的用户操作数据错误");
        }
    }
}
