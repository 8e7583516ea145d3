package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.bean.IllegalAddextra;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VehicleIllegalsDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        rule.login();
    }

    // a handled, unpaid 200 yuan fine, opened with the extras VehicleInfoActivity's list sets
    private static VehicleIllegalsDetailActivity open(String clsj) {
        String e = "";
        new GreenDaoManager().getSession().getIllegalAddextraDao().insert(new IllegalAddextra(null, ServerRule.SERIAL, "贵A12345", "02",
                e, e, "车行易", e, e, "贵阳市公安交通管理局云岩分局", "2017-08-21T08:42:00", e, "中华北路", "1625-闯红灯", e, "0", e, "1",
                clsj, e, "200", "6", e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleIllegalsDetailActivity.class).putExtra("hphm", "贵A12345")
                .putExtra("hpzl", "02").putExtra("wfsj", "2017-08-21T08:42:00").putExtra("wfxw", "1625-闯红灯");
        return Robolectric.buildActivity(VehicleIllegalsDetailActivity.class, intent).setup().get();
    }

    private static String text(VehicleIllegalsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // handled 30 days ago: 3% a day from the 16th day, 15 days of 6 yuan; Guiyang's service fee 10
    @Test
    public void aHandlingDateBringsTheLateFeeAndTotal() throws Exception {
        String clsj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis() - 30 * 86400000L);
        VehicleIllegalsDetailActivity activity = open(clsj);
        ServerRule.await(() -> text(activity, R.id.tv_znje).equals("￥90.00元"));
        assertEquals("￥10.00元", text(activity, R.id.tv_sxfy));
        assertEquals("￥300.0元", text(activity, R.id.amount_price));
        assertEquals("【已处理】", text(activity, R.id.tv_clbj));
        assertEquals("【未交款】", text(activity, R.id.tv_jkbj));
    }
}
