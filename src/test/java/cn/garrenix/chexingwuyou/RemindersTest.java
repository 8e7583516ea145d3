/*
 * Drives the reminder receivers for a logged-in member and checks the notifications the reminder
 * services post. ReceiverAlarm schedules the next alarm and starts ServiceWHXXRemind and
 * ServiceKSTWRemind; the test creates both by hand and compares the posted texts with a set
 * computed from tomorrow's date. ReceiverNetChange starts ServiceIllegalRemind on its first call
 * but not on a second straight after, and that service's two notifications are awaited.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.MemberDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    @Rule public ServerRule rule = new ServerRule();
    /**
     * The Robolectric application, used as the Context for receivers, services and the
     * system-service shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // As the older login leaves them.
    @Before
    public void login() {
        CXWYApplication.sharedPreferences.edit().putString("phone", ServerRule.PHONE).putBoolean("phone_success2", true).commit();
    }

    /**
     * Collects the EXTRA_TEXT of every posted notification into a sorted set, so comparisons
     * ignore order and equal texts count once.
     */
    private Set<String> notified() {
        Set<String> texts = new TreeSet<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        return texts;
    }

    @Test
    public void theAlarmNotifiesPlatesRestrictedTomorrowAndRearms() {
        StringBuilder vehicles = new StringBuilder();
        // Plates 贵A12340 to 贵A12349 give one plate for each tail digit.
        for (int tail = 0; tail < 10; tail++) {
            vehicles.append("{hpzl:'02',hphm:'贵A1234").append(tail).append("'},");
        }
        // Two more plates ending in 5 and 4 cover the odd and even sides of the 8-day cycle.
        new MemberDatabase(app).save(JSON.parseObject("{vehicles:[" + vehicles + "{hpzl:'02',hphm:'川A12345'},{hpzl:'02',hphm:'川A12344'}]}"));
        // Calling onReceive directly with an empty intent runs the alarm handling without a
        // broadcast.
        new ReceiverAlarm().onReceive(app, new Intent());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals(ServiceWHXXRemind.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ServiceKSTWRemind.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Robolectric only records started services, so each is created here to run its work.
        Robolectric.buildService(ServiceWHXXRemind.class).create();
        Robolectric.buildService(ServiceKSTWRemind.class).create();

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        Set<String> expected = new TreeSet<>();
        // The tail-digit rule applies only when tomorrow is Monday to Friday, two digits a day:
        // the day value d and (d + 5) % 10, so Wednesday (3) gives 3 and 8 and Friday (5) gives 5
        // and 0.
        if (tomorrow.getDayOfWeek().compareTo(DayOfWeek.FRIDAY) <= 0) {
            int digit = tomorrow.getDayOfWeek().getValue();
            expected.add("您的车辆贵A1234" + digit + "明日限行(来自车行无忧)");
            expected.add("您的车辆贵A1234" + (digit + 5) % 10 + "明日限行(来自车行无忧)");
        }
        // Remainders 4..7 mean the odd plate 川A12345 is restricted tomorrow, otherwise the even
        // plate 川A12344.
        boolean oddStops = Math.floorMod(ChronoUnit.DAYS.between(LocalDate.of(2014, 1, 1), tomorrow), 8) >= 4;
        expected.add("您的车辆" + (oddStops ? "川A12345" : "川A12344") + "明日限行(来自车行无忧)");
        assertEquals(expected, notified());
    }

    @Test
    public void aNetworkChangeNotifiesNewRecordsOnceADay() throws Exception {
        // The first network change starts ServiceIllegalRemind.
        new ReceiverNetChange().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceIllegalRemind.class.getName(), started.getComponent().getClassName());
        // A second change straight after starts nothing.
        new ReceiverNetChange().onReceive(app, new Intent());
        assertEquals(null, shadowOf(app).getNextStartedService());

        Robolectric.buildService(ServiceIllegalRemind.class).create();
        // The service posts once its request answers, so the test waits for any notification
        // before counting.
        ServerRule.await(() -> !notified().isEmpty());
        assertEquals(2, notified().size());
        // TreeSet order puts the smallest text first, and it must name the plate 贵A12345.
        assertEquals(true, notified().iterator().next().startsWith("您的车辆贵A12345有"));
    }
}
