/*
 * Stand-in for the app's server, older screens' calls under /open/2/ (form posts, replies
 * {code, msg, result}, code 0 = done): login against the accounts table, register by carrier
 * (rows in "registrations"), and feedback questions (rows in "questions", seeded from oldmembers.json).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class OldMembers {
    private final StubServer server;

    OldMembers(StubServer server) {
        this.server = server;
        server.load("oldmembers.json");
        server.route("/open/2/CxwyLoginAPI", this::login);
        server.route("/open/2/CxwyRegisterAPI", this::register);
        server.route("/open/2/CxwyQuestionAPI", this::questions);
        server.route("/open/2/CxwyQuestionAddAPI", this::addQuestion);
    }

    static JSONObject fail(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject login(Call call) {
        for (Object row : server.table("accounts")) {
            JSONObject account = (JSONObject) row;
            if (account.getString("Phone").equals(call.get("phone"))) {
                if (account.getString("Password").equals(call.get("password"))) {
                    return StubServer.reply(0, call.get("phone"));
                }
                break;
            }
        }
        return fail(1, "手机号或密码错误");
    }

    // Carrier 1 Mobile, 2 Telecom, 3 Unicom; a vehicle (hpzl + hphm) or a licence (jszh); once each.
    private JSONObject register(Call call) {
        String phone = call.get("phone"), hphm = call.get("hphm"), jszh = call.get("jszh");
        if (!phone.matches("1\\d{10}") || !call.get("mobileType").matches("[123]")) {
            return fail(1, "手机号不正确");
        }
        if (hphm.isEmpty() == jszh.isEmpty() || (!hphm.isEmpty() && call.get("hpzl").isEmpty())) {
            return fail(1, "请填写车辆或驾驶证");
        }
        JSONArray rows = server.table("registrations");
        for (Object row : rows) {
            JSONObject r = (JSONObject) row;
            if (phone.equals(r.getString("phone")) && hphm.equals(r.getString("hphm")) && jszh.equals(r.getString("jszh"))) {
                return fail(8, "已经注册过了");
            }
        }
        JSONObject row = new JSONObject(true);
        for (String name : new String[]{"phone", "mobileType", "hpzl", "hphm", "jszh"}) {
            row.put(name, call.get(name));
        }
        row.put("time", now());
        rows.add(row);
        return StubServer.reply(0, rows.size());
    }

    // The questions of the phone sent, or of the device when no phone is sent; newest first.
    private JSONObject questions(Call call) {
        String key = call.get("phone").isEmpty() ? "deviceId" : "phone";
        JSONArray result = new JSONArray();
        for (Object row : server.table("questions")) {
            JSONObject q = (JSONObject) row;
            if (!call.get(key).isEmpty() && call.get(key).equals(q.getString(key))) {
                result.add(0, q.clone());
            }
        }
        return StubServer.reply(0, result);
    }

    private JSONObject addQuestion(Call call) {
        if (call.get("content").trim().isEmpty()) {
            return fail(1, "问题内容不能为空");
        }
        if (call.get("phone").isEmpty() && call.get("deviceId").isEmpty()) {
            return fail(1, "缺少手机号或设备号");
        }
        JSONArray rows = server.table("questions");
        JSONObject row = new JSONObject(true);
        row.put("questionId", String.valueOf(rows.size() + 1));
        row.put("phone", call.get("phone"));
        row.put("deviceId", call.get("deviceId"));
        row.put("question", call.get("content").trim());
        row.put("questionTime", now());
        row.put("answerStatus", 0);
        rows.add(row);
        return StubServer.reply(0, row.getString("questionId"));
    }
}
