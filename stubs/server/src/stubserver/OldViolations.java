/*
 * Stand-in for the app's server: the older version's calls under /open/2/ (form posts answered with
 * one flat JSON object, code 0 = done, otherwise msg says why). Violations by plate (Guizhou-wide or
 * by area) and by driver licence, and online handling, all over the "vehicles" table of the main
 * version's query; licences (archive number, licence number = owner's ID number, name, score) live
 * in "oldLicences" (oldviolations.json). Handling marks the record handled and adds its points.
 * A camera record (Category 电子警察) has one picture under /open/jktp/.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class OldViolations {
    static final int SCORE_LIMIT = 12;

    private final StubServer server;
    // token -> {record, licence} waiting to be handled
    private final Map<String, JSONObject[]> pending = new HashMap<>();

    OldViolations(StubServer server) {
        this.server = server;
        server.load("oldviolations.json");
        server.route("/open/2/CxwyVehicleAPI", this::guizhou);
        server.route("/open/2/CxwyWfcxAPI", this::byArea);
        server.route("/open/2/CxwyLicenceAPI", this::byLicence);
        server.route("/open/2/CxwyDxbaTokenAPI", this::dxbaToken);
        server.route("/open/2/CxwyDxbaAPI", this::dxba);
    }

    // Guizhou-wide: the engine number (full or its last digits) is required; records made in Guizhou (52....).
    private JSONObject guizhou(Call call) {
        JSONObject vehicle = vehicle(call);
        if (vehicle == null) {
            return answer(1, "没有该车辆的信息，请核对号牌种类和号牌号码");
        }
        if (call.get("fdjh").isEmpty() || !matches(vehicle, call, "fdjh")) {
            return answer(2, "发动机号不正确");
        }
        return illegals(vehicle, "52");
    }

    // One area: records made there (Locationid = areaCode); an engine or frame number sent must match.
    private JSONObject byArea(Call call) {
        JSONObject vehicle = vehicle(call);
        if (vehicle == null) {
            return answer(1, "没有该车辆的信息，请核对号牌种类和号牌号码");
        }
        if (!matches(vehicle, call, "fdjh")) {
            return answer(2, "发动机号不正确");
        }
        if (!matches(vehicle, call, "cjh")) {
            return answer(3, "车架号不正确");
        }
        return illegals(vehicle, call.get("areaCode"));
    }

    // A licence's records: those of the vehicles it owns and those handled with it.
    private JSONObject byLicence(Call call) {
        JSONObject licence = licence(call);
        if (licence == null) {
            return answer(1, "驾驶证号或档案编号不正确");
        }
        JSONArray list = new JSONArray();
        for (Object row : server.table("vehicles")) {
            JSONObject v = (JSONObject) row;
            for (Object r : v.getJSONArray("Records")) {
                JSONObject record = (JSONObject) r;
                if (licence.getString("jszh").equals(v.getString("syr")) || licence.getString("jszh").equals(record.getString("HandledBy"))) {
                    list.add(illegal(v, record));
                }
            }
        }
        JSONObject reply = answer(0, "");
        reply.put("licence", licence.clone());
        reply.put("illegals", list);
        return reply;
    }

    // Asks to handle one record online with a licence: answers a one-time token and what will be handled.
    private JSONObject dxbaToken(Call call) {
        JSONObject licence = licence(call);
        JSONObject vehicle = null;
        JSONObject record = null;
        for (Object row : server.table("vehicles")) {
            for (Object r : ((JSONObject) row).getJSONArray("Records")) {
                if (call.get("recordId").equals(((JSONObject) r).getString("UniqueCode"))) {
                    vehicle = (JSONObject) row;
                    record = (JSONObject) r;
                }
            }
        }
        if (record == null) {
            return answer(1, "没有该违法记录");
        }
        if (licence == null) {
            return answer(2, "驾驶证号或档案编号不正确");
        }
        if (!"0".equals(record.getString("Status"))) {
            return answer(4, "该违法已处理");
        }
        if (!"1".equals(record.getString("CanProcess"))) {
            return answer(5, "该违法不能网上处理，请到交警部门处理");
        }
        if (licence.getIntValue("score") + record.getIntValue("Degree") >= SCORE_LIMIT) {
            return answer(6, "驾驶证累积记分将满12分，不能网上处理");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        pending.put(token, new JSONObject[] { record, licence });
        JSONObject violation = new JSONObject(true);
        violation.put("hphm", vehicle.getString("hphm"));
        violation.put("time", time(record));
        violation.put("place", record.getString("Location"));
        violation.put("content", record.getString("Reason"));
        violation.put("fine", record.getIntValue("Count"));
        violation.put("points", record.getIntValue("Degree"));
        JSONObject reply = answer(0, "");
        reply.put("token", token);
        reply.put("processTime", System.currentTimeMillis());
        reply.put("violation", violation);
        reply.put("licence", licence.clone());
        return reply;
    }

    // Handles the record the token stands for, once.
    private JSONObject dxba(Call call) {
        JSONObject[] held = pending.remove(call.get("token"));
        if (held == null) {
            return answer(1, "处理令牌无效，请重新申请");
        }
        if (!"0".equals(held[0].getString("Status"))) {
            return answer(4, "该违法已处理");
        }
        held[0].put("Status", "1");
        held[0].put("CanProcess", "0");
        held[0].put("CanprocessMsg", "已处理");
        held[0].put("HandledBy", held[1].getString("jszh"));
        held[1].put("score", held[1].getIntValue("score") + held[0].getIntValue("Degree"));
        return answer(0, "处理成功");
    }

    // GET /open/jktp/{record}/{record}_s1.jpg or _b1.jpg (record = its UniqueCode's letters and
    // digits): a camera record's one picture, small and large, the stand-in's own; 404 for others.
    static void cameraPicture(StubServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean held = false;
        synchronized (server) {
            for (Object row : server.table("vehicles")) {
                for (Object r : ((JSONObject) row).getJSONArray("Records")) {
                    String dir = ((JSONObject) r).getString("UniqueCode").replaceAll("[^A-Za-z0-9]", "");
                    held |= "电子警察".equals(((JSONObject) r).getString("Category")) && path.matches("/open/jktp/" + dir + "/" + dir + "_[sb]1\\.jpg");
                }
            }
        }
        StubServer.sendPicture(exchange, held ? StubServer.picture() : null);
    }

    private JSONObject vehicle(Call call) {
        for (Object row : server.table("vehicles")) {
            JSONObject v = (JSONObject) row;
            if (call.get("hphm").equalsIgnoreCase(v.getString("hphm")) && call.get("hpzl").equals(v.getString("hpzl"))) {
                return v;
            }
        }
        return null;
    }

    private JSONObject licence(Call call) {
        for (Object row : server.table("oldLicences")) {
            JSONObject l = (JSONObject) row;
            if (call.get("jszh").equalsIgnoreCase(l.getString("jszh")) && call.get("dabh").equals(l.getString("dabh"))) {
                return l;
            }
        }
        return null;
    }

    private JSONObject illegals(JSONObject vehicle, String areaCode) {
        JSONArray list = new JSONArray();
        for (Object r : vehicle.getJSONArray("Records")) {
            JSONObject record = (JSONObject) r;
            if (!areaCode.isEmpty() && String.valueOf(record.getString("Locationid")).startsWith(areaCode)) {
                list.add(illegal(vehicle, record));
            }
        }
        JSONObject reply = answer(0, "");
        reply.put("illegals", list);
        return reply;
    }

    // The older record shape. type: 0 unhandled with camera pictures, 3 unhandled otherwise,
    // 1 handled with points on a licence, 2 handled on the vehicle alone.
    private static JSONObject illegal(JSONObject vehicle, JSONObject record) {
        boolean handled = "1".equals(record.getString("Status"));
        int points = record.getIntValue("Degree");
        String licence = record.getString("HandledBy") != null ? record.getString("HandledBy") : vehicle.getString("syr");
        JSONObject o = new JSONObject(true);
        o.put("recordId", record.getString("UniqueCode"));
        o.put("type", handled ? (points > 0 ? 1 : 2) : ("电子警察".equals(record.getString("Category")) ? 0 : 3));
        o.put("time", time(record));
        o.put("location", record.getString("Location"));
        o.put("content", record.getString("Reason"));
        o.put("result", handled ? "已处理，处罚决定书编号 " + record.getString("Archive") : "未处理");
        o.put("points", points);
        o.put("fine", record.getIntValue("Count"));
        o.put("status", handled ? 1 : 0);
        o.put("notice", "驾驶证 " + licence + " 记 " + points + " 分");
        o.put("detail", "车辆 " + vehicle.getString("hphm"));
        return o;
    }

    private static long time(JSONObject record) {
        return LocalDateTime.parse(record.getString("Time")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // A field sent blank is not asked for; otherwise it is the full number or its last characters.
    private static boolean matches(JSONObject vehicle, Call call, String field) {
        String sent = call.get(field).toUpperCase();
        String held = vehicle.getString(field);
        return sent.isEmpty() || (held != null && held.toUpperCase().endsWith(sent));
    }

    private static JSONObject answer(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }
}
