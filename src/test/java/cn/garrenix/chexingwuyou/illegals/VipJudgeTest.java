/*
 * Robolectric tests for the membership rules in VipJudge and JudgeAccountVip, driven by Vip rows
 * that member inserts into the GreenDao database for the logged-in account. Each test inserts rows
 * with chosen begin and end dates and checks whether the account has bought a membership, whether
 * it has expired, and the isVip flag and content text that VipJudge.vip returns for plate
 * "02贵A12345".
 */
package cn.garrenix.chexingwuyou.illegals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.Vip;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.utils.DateUtils;
import cn.garrenix.chexingwuyou.utils.JudgeAccountVip;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipJudgeTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        rule.login();
    }

    /**
     * Every row gets the same fixed fields and plate, so only the account serial and the two dates
     * vary between cases.
     */
    private static void member(String serial, String begin, String end) {
        new GreenDaoManager().getSession().getVipDao().insert(
                new Vip(null, serial, "1", serial, "1", "02贵A12345", begin, end, 0L));
    }

    private boolean isVip() {
        // VipJudge.vip returns a map; only its isVip entry is read here, cast to boolean.
        return (boolean) VipJudge.vip(ServerRule.SERIAL, "02贵A12345", context).get("isVip");
    }

    // the latest end date counts, and a membership ending today still holds
    @Test
    public void aMembershipEndingTodayOrLaterIsInForce() {
        member(ServerRule.SERIAL, "2016-03-01T00:00:00", "2017-03-01T00:00:00");
        // The end date is today at midnight, so this row only passes if a membership ending today
        // still counts as in force.
        member(ServerRule.SERIAL, "2017-03-01T00:00:00", DateUtils.getNowTimeStr() + "T00:00:00");
        assertTrue(JudgeAccountVip.isAccountBuyVip(context));
        assertTrue(isVip());
        assertEquals("会员", VipJudge.vip(ServerRule.SERIAL, "02贵A12345", context).get("content"));
    }

    @Test
    public void aMembershipPastItsEndDateIsNone() {
        member(ServerRule.SERIAL, "2016-03-01T00:00:00", "2017-03-01T00:00:00");
        assertTrue(JudgeAccountVip.isAccountBuyVip(context));
        // A bought but expired membership counts as bought and past due, yet isVip is false.
        assertTrue(JudgeAccountVip.isAccountVipPastDue(context));
        assertFalse(isVip());
        assertEquals("不是会员", VipJudge.vip(ServerRule.SERIAL, "02贵A12345", context).get("content"));
    }

    // an SMS membership (end 0001-01-01) has no end; an unset begin date or another account's row is no membership
    @Test
    public void smsMembershipHoldsAndUnsetOrOthersDoNot() {
        // With no rows at all the account has bought nothing.
        assertFalse(JudgeAccountVip.isAccountBuyVip(context));
        // A row under another serial, even one ending in 2099, must not count for this account.
        member("U20170512002", "2017-03-01T00:00:00", "2099-03-01T00:00:00");
        assertFalse(JudgeAccountVip.isAccountBuyVip(context));
        assertFalse(isVip());

        member(ServerRule.SERIAL, "0001-01-01T00:00:00", "2099-03-01T00:00:00");
        assertFalse(isVip());
        // The earlier row is deleted, so the SMS case is judged on its row alone.
        new GreenDaoManager().getSession().getVipDao().deleteAll();
        member(ServerRule.SERIAL, "2017-03-01T00:00:00", "0001-01-01T00:00:00");
        assertEquals("短信会员", JudgeAccountVip.getAccountVipEndTime(context));
        assertTrue(isVip());
    }
}
