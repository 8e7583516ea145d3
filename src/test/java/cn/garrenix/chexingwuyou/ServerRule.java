package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a loopback port and points the app at it (api.server), and gives
 * each test a fresh database: the app keeps one open for its lifetime, in static fields.
 */
public class ServerRule extends ExternalResource {
    public static final String SERIAL = "U20160301001";
    public static final String PHONE = "13800138000";

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        for (String name : new String[]{"daoMaster", "instance"}) {
            Field field = GreenDaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        server = StubServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("api.server");
        server.stop();
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Text of the latest toast, also when ToastUtils showed it in its own view; null if none. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Stores the seeded account's session, as a login does. */
    public void login() {
        login(SERIAL, PHONE);
    }

    /** Stores the session of another seeded account (the answerers E20160801001, E20160802002). */
    public void login(String serial, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils preferences = PreferencesUtils.getInstance();
        preferences.putString(context, "Serial", serial);
        preferences.putString(context, "access_token", server.token(serial));
        preferences.putString(context, "User", phone);
        preferences.putBoolean(context, "isLogin", true);
    }

    /** Runs the main looper until every request the app started is answered and its reply handled. */
    public static void settle() throws Exception {
        await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form (name, value, ...) to the server stand-in as the seeded account of this serial. */
    public JSONObject post(String path, String serial, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder().add("serial", serial).add("access_token", server.token(serial));
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(server.url() + path).post(body.build()).build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /**
     * Adds the paid history the seed leaves out (paid-orders.json beside this class): a paid and a
     * refunded fine order and a paid membership of the seeded account, and two paid consultations
     * with it as answerer by 15985100000 (U20170512002), one already settled.
     */
    public void paidOrders() {
        java.io.InputStream in = ServerRule.class.getResourceAsStream("paid-orders.json");
        for (Object order : JSON.parseArray(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next())) {
            server.add("orders", (JSONObject) order);
        }
    }
}
