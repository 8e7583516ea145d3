/*
 * Answers VIP questions for the account whose serial is stored under the preference key Serial.
 * Each method reads that serial, queries the local Vip table for rows with the same serial, and
 * closes the database manager before it uses the rows. isAccountBuyVip only checks that at least
 * one row exists. getAccountVipEndTime reduces the rows to the latest end date or to a marker
 * string, and isAccountVipPastDue compares that result with today's date.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.garrenix.chexingwuyou.bean.Vip;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.VipDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 判断账号是否为VIP账号工具类
 */

public class JudgeAccountVip {

    //私有化默认构造方法
    private JudgeAccountVip() {
        // Any code that reaches this constructor, for example through reflection, fails, so the
        // class is used only through its static methods.
        throw new UnsupportedOperationException("不支持使用构造器初始化类");
    }

    /**
     * 判断该账号是否为VIP账号
     *
     * @param context 上下文
     * @return 如果是VIP账号则返回true，否则返回false
     */
    public static boolean isAccountBuyVip(Context context) {
        boolean result = false;
        if (context != null) {
            String serial = PreferencesUtils.getInstance().getString(context, "Serial", "");
            // An empty or missing serial skips the database entirely, so the result stays false.
            if (!TextUtils.isEmpty(serial)) {
                GreenDaoManager greenDaoManager = new GreenDaoManager();
                VipDao vipDao = greenDaoManager.getSession().getVipDao();
                List<Vip> vipList = vipDao.queryBuilder().where(VipDao.Properties.Serial.eq(serial)).build().list();
                // The query result is already a list in memory, so the rows stay usable after the
                // manager is closed here.
                greenDaoManager.close();
                if (vipList != null && vipList.size() != 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 获取用户VIP到期时间
     *
     * @param context 上下文
     * @return 如果能获取到VIP则返回到期时间（yyyy-MM-dd）,如果未获取到则返回""
     */
    public static String getAccountVipEndTime(Context context) {
        String vipEndTime = "";
        List<String> vipEndTimeList = new ArrayList<>();
        if (context != null) {
            String serial = PreferencesUtils.getInstance().getString(context, "Serial", "");
            if (!TextUtils.isEmpty(serial)) {
                GreenDaoManager greenDaoManager = new GreenDaoManager();
                VipDao vipDao = greenDaoManager.getSession().getVipDao();
                List<Vip> vipList = vipDao.queryBuilder().where(VipDao.Properties.Serial.eq(serial)).build().list();
                greenDaoManager.close();
                if (vipList != null && vipList.size() != 0) {
                    for (int i = 0; i < vipList.size(); i++) {
                        Vip vip = vipList.get(i);
                        String BeginTime = vip.getBegintime();
                        String EndTime = vip.getEndtime();
                        // A single row without a usable begin time ends the whole lookup with an
                        // empty result, even if earlier rows already added end dates.
                        if (BeginTime == null || BeginTime.length() == 0 || BeginTime.equals("null")) {
                            return vipEndTime;
                        }
                        // Only the first ten characters, the yyyy-MM-dd part, are compared. A
                        // begin date of 0001-01-01 is treated the same as a missing one.
                        String BeginTime_str = BeginTime.substring(0, 10);
                        if (BeginTime_str.equals("0001-01-01")) {
                            return vipEndTime;
                        }
                        if (EndTime == null || EndTime.length() == 0 || EndTime.equals("null")) {
                            return vipEndTime;
                        }
                        String EndTime_str = EndTime.substring(0, 10);
                        if (EndTime_str.equals("0001-01-01")) {
                            // An end date of 0001-01-01 is reported as this marker text, and
                            // isAccountVipPastDue treats that marker as never expiring.
                            vipEndTime = "短信会员";
                            return vipEndTime;
                        }
                        vipEndTimeList.add(EndTime_str);
                    }
                    // yyyy-MM-dd strings sort in calendar order, so after sorting the last element
                    // is the latest end date among the rows.
                    Collections.sort(vipEndTimeList);
                    KLog.i(vipEndTimeList.toString());
                    vipEndTime = vipEndTimeList.get(vipEndTimeList.size() - 1);
                }
            }
        }
        return vipEndTime;
    }

    /**
     * 判断该账号VIP是否过期
     *
     * @return 如果VIP过期则返回true，否则返回false
     */
    public static boolean isAccountVipPastDue(Context context) {
        boolean result = true;
        if (context == null) {
            KLog.e("参数为空");
            return result;
        }

        String vipEndTime = getAccountVipEndTime(context);
        if (TextUtils.isEmpty(vipEndTime)) {
            return result;
        }

        if ("短信会员".equals(vipEndTime)) {
            return false;
        } else {
            String nowTimeStr = DateUtils.getNowTimeStr();
            long timeInterval = DateUtils.getIntervalDays(nowTimeStr, vipEndTime);
            if (timeInterval >= 0) {
                result = false;
            }
        }

        return result;
    }
}
