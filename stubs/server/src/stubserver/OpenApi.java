/*
 * Stand-in for the app's server: the older frame's calls under /open. app.xml, the APK and the
 * partner app's jtbang.apk (which the older home downloads) come from "openConfig"; the member API
 * joins "openMembers" (phone -> vehicles, licences) with the "vehicles" table (engine number,
 * violation Records); holidays, notices, news and weather come from their tables; sessions and page
 * hits are kept in "openSessions" and "openStatistics".
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Registers the older frame's routes on the shared StubServer: the raw routes answer a {content
 * type, bytes} pair, and the others answer a JSON object built by ok() or fail(), where fail()
 * adds a non-zero code and a msg. Lookups go through find(), which never matches an empty value,
 * so a blank phone, device or city always gets a failure code. The member reply works on clones of
 * each vehicle, licence and licence violation before adding or removing fields, so the stored rows
 * stay unchanged. The session and statistics handlers append new rows to the server's tables.
 */
class OpenApi {
    private final StubServer server;

    OpenApi(StubServer server) {
        this.server = server;
        server.load("openapi.json");
        server.rawRoute("/open/app.xml", this::appXml);
        server.rawRoute("/open/chexingwuyou.apk", call -> apk("apkSize"));
        server.rawRoute("/jtbang.apk", call -> apk("jtbangApkSize"));
        server.route("/open/2/CxwyMemberAPI", this::member);
        server.route("/open/2/CxwyDataAPI", this::data);
        server.route("/open/2/CxwyNoticeAPI", this::notice);
        server.route("/open/2/CxwySessionAPI", this::session);
        server.route("/open/2/CxwyStatisticsAPI", this::statistics);
        server.route("/open/2/CxwyInformationAPI", this::information);
        server.route("/open/2/CxwyWeatherAPI", this::weather);
    }

    // <chexingwuyou a0=versionCode a1=title a2=version><content>note</content>...</chexingwuyou>
    private Object[] appXml(Call call) {
        JSONObject config = server.data.getJSONObject("openConfig");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<chexingwuyou a0=\"")
                .append(config.getIntValue("versionCode")).append("\" a1=\"").append(escape(config.getString("title")))
                .append("\" a2=\"").append(config.getString("version")).append("\">");
        for (Object note : config.getJSONArray("notes")) {
            xml.append("<content>").append(escape((String) note)).append("</content>");
        }
        xml.append("</chexingwuyou>\n");
        return new Object[]{"text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8)};
    }

    // A placeholder package of the configured size (the update check reads its Content-Length).
    private Object[] apk(String size) {
        return new Object[]{"application/vnd.android.package-archive",
                new byte[server.data.getJSONObject("openConfig").getIntValue(size)]};
    }

    // 1: no phone or no such member; 0: the member's vehicles, licences and all their violations.
    private JSONObject member(Call call) {
        JSONObject member = find("openMembers", "phone", call.get("phone"));
        if (member == null) {
            return fail(1, "没有该会员");
        }
        JSONArray vehicles = new JSONArray();
        JSONArray licences = new JSONArray();
        JSONArray illegals = new JSONArray();
        for (Object row : member.getJSONArray("vehicles")) {
            JSONObject v = ((JSONObject) row).clone();
            JSONObject held = vehicle(v.getString("hphm"), v.getString("hpzl"));
            v.put("fdjh", held == null ? "" : held.getString("fdjh"));
            vehicles.add(v);
            for (Object r : held == null ? new JSONArray() : held.getJSONArray("Records")) {
                illegals.add(illegal(v.getString("hphm"), (JSONObject) r));
            }
        }
        for (Object row : member.getJSONArray("licences")) {
            JSONObject l = ((JSONObject) row).clone();
            for (Object r : l.getJSONArray("illegals")) {
                JSONObject record = ((JSONObject) r).clone();
                record.put("owner", l.getString("jszh"));
                illegals.add(record);
            }
            l.remove("illegals");
            licences.add(l);
        }
        JSONObject reply = ok();
        reply.put("vehicles", vehicles);
        reply.put("licences", licences);
        reply.put("illegals", illegals);
        return reply;
    }

    // A vehicle Record as the member API gives it: unhandled camera records are type 0, other
    // unhandled ones 3, handled ones 2 (linked to the vehicle).
    private static JSONObject illegal(String owner, JSONObject r) {
        boolean handled = "1".equals(r.getString("Status"));
        JSONObject record = new JSONObject(true);
        record.put("recordId", r.getString("UniqueCode"));
        record.put("owner", owner);
        record.put("type", handled ? 2 : "电子警察".equals(r.getString("Category")) ? 0 : 3);
        record.put("time", r.getString("Time").replace('T', ' '));
        record.put("location", r.getString("Location"));
        record.put("content", r.getString("Reason"));
        record.put("result", handled ? "已处理" : "未处理");
        record.put("points", Integer.parseInt(r.getString("Degree")));
        record.put("fine", Integer.parseInt(r.getString("Count")));
        record.put("status", Integer.parseInt(r.getString("Status")));
        record.put("notice", "");
        record.put("detail", handled ? r.getString("Excutedepartment") : "");
        return record;
    }

    private JSONObject data(Call call) {
        JSONObject reply = ok();
        reply.put("holidays", server.table("openHolidays"));
        return reply;
    }

    // The latest notice; 0 with no notice when there is none.
    private JSONObject notice(Call call) {
        JSONArray notices = server.table("openNotices");
        JSONObject reply = ok();
        if (!notices.isEmpty()) {
            reply.putAll(notices.getJSONObject(notices.size() - 1));
        }
        return reply;
    }

    // One guest session per device: a device asking again gets the one it has.
    private JSONObject session(Call call) {
        String device = call.get("deviceId");
        if (device.isEmpty()) {
            return fail(1, "缺少设备号");
        }
        JSONObject row = find("openSessions", "deviceId", device);
        if (row == null) {
            row = new JSONObject(true);
            row.put("deviceId", device);
            row.put("session", UUID.randomUUID().toString().replace("-", ""));
            server.table("openSessions").add(row);
        }
        JSONObject reply = ok();
        reply.put("session", row.getString("session"));
        return reply;
    }

    private JSONObject statistics(Call call) {
        if (call.get("page").isEmpty()) {
            return fail(1, "缺少页面");
        }
        JSONObject row = new JSONObject(true);
        row.put("page", call.get("page"));
        row.put("deviceId", call.get("deviceId"));
        row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.table("openStatistics").add(row);
        return ok();
    }

    // Pages of 20 x step items, page counted from 1; past the end the list is empty.
    private JSONObject information(Call call) {
        int step;
        int page;
        try {
            step = Integer.parseInt(call.get("step"));
            page = Integer.parseInt(call.get("page"));
        } catch (NumberFormatException e) {
            return fail(1, "参数错误");
        }
        if (step < 1 || page < 1) {
            return fail(1, "参数错误");
        }
        JSONArray all = server.table("openInformation");
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * 20 * step; i < Math.min(all.size(), page * 20 * step); i++) {
            items.add(all.get(i));
        }
        JSONObject reply = ok();
        reply.put("items", items);
        return reply;
    }

    private JSONObject weather(Call call) {
        JSONObject row = find("openWeather", "city", call.get("city"));
        if (row == null) {
            return fail(1, "没有该城市的天气");
        }
        JSONObject reply = ok();
        for (String key : new String[]{"icon", "location", "weather", "temperature"}) {
            reply.put(key, row.get(key));
        }
        return reply;
    }

    private JSONObject find(String table, String key, String value) {
        for (Object row : server.table(table)) {
            if (!value.isEmpty() && value.equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    private JSONObject vehicle(String hphm, String hpzl) {
        for (Object row : server.table("vehicles")) {
            JSONObject v = (JSONObject) row;
            if (hphm.equals(v.getString("hphm")) && hpzl.equals(v.getString("hpzl"))) {
                return v;
            }
        }
        return null;
    }

    private static JSONObject ok() {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        return reply;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject reply = ok();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
