/*
 * Turns the account's membership state into a small result map, and writes a string membership
 * flag onto stored violation-query statistics rows. vip asks JudgeAccountVip whether the
 * membership has lapsed. The two updateVipStatus overloads read the current Serial from
 * preferences, query IllegalsStatistics rows through a new GreenDaoManager session, set the flag
 * on the rows that match, and close the manager once the updates are done.
 */
package cn.garrenix.chexingwuyou.illegals;

import android.content.Context;

import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.utils.JudgeAccountVip;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipJudge {

    /**
     * A lapsed membership gives isVip=false with the non-member label; any other answer from the
     * check gives isVip=true with the member label.
     */
    public static Map<String, Object> vip(String serial, String content, Context context) {
        Map<String, Object> map;
        if (JudgeAccountVip.isAccountVipPastDue(context)) {
            //会员已过期，视为非会员
            map = vipMap(false, "不是会员");
        } else {
            map = vipMap(true, "会员");
        }
        return map;
    }

    /**
     * Builds a new HashMap on each call; isVip is stored autoboxed as a Boolean under "isVip", and
     * the label is stored under "content".
     */
    private static Map<String, Object> vipMap(boolean isVip, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("isVip", isVip);
        map.put("content", content);
        return map;
    }

    /**
     * 更新车辆违章查询的状态，改变会员或是非会员
     *
     * @param content
     * @param context
     */
    public static void updateVipStatus(String content, Context context, String isVip) {
        // Uses the two-argument getString, so this reads the Serial without the empty-string
        // fallback used by the other overload.
        String serial = PreferencesUtils.getInstance().getString(context, "Serial");
        GreenDaoManager manager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = manager.getSession().getIllegalsStatisticsDao();
        // greenDAO's unique() returns null when no row matches Serial and content together and
        // throws when more than one does, so at most one row is updated here.
        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(serial), IllegalsStatisticsDao.Properties.Content.eq(content)).build().unique();
        if (illegalsStatistics != null) {
            illegalsStatistics.setIsVip(isVip);
            illegalsStatisticsDao.update(illegalsStatistics);
        }
        manager.close();
    }

    public static void updateVipStatus(Context context, String isVip) {
        // Falls back to an empty Serial, which then matches only rows stored with an empty Serial.
        String serial = PreferencesUtils.getInstance().getString(context, "Serial", "");
        GreenDaoManager manager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = manager.getSession().getIllegalsStatisticsDao();
        // Selects by Serial alone, so every row of that Serial gets the same flag whatever its
        // content.
        List<IllegalsStatistics> illegalsStatisticsList = illegalsStatisticsDao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(serial)).build().list();
        if (illegalsStatisticsList != null && illegalsStatisticsList.size() > 0) {
            for (int x = 0; x < illegalsStatisticsList.size(); x++) {
                IllegalsStatistics illegalsStatistics = illegalsStatisticsList.get(x);
                illegalsStatistics.setIsVip(isVip);
                // Each row is written back with its own update call.
                illegalsStatisticsDao.update(illegalsStatistics);
            }
        }
        manager.close();
    }
}
